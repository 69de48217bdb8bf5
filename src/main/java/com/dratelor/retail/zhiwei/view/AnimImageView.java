/*
 * Adds a looping-style animation on top of the pressable image view from CustomImageView.
 * startAnimation loads R.anim.img_animation once, gives it a linear interpolator, plays it, and
 * sets the isAnim flag; stopAnimation clears both. The flag outlasts window visibility changes, so
 * the animation is cleared while the window is hidden and played again when the window becomes
 * visible.
 */
package com.dratelor.retail.zhiwei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.dratelor.retail.zhiwei.R;

public class AnimImageView extends CustomImageView {

    public AnimImageView(Context context) {
        super(context);
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Records whether the caller wants the animation running; onWindowVisibilityChanged reads it
     * to decide whether to replay.
     */
    boolean isAnim = false;

    /**
     * Loaded on the first startAnimation call and reused by every later call, so the resource is
     * parsed only once.
     */
    Animation animation = null;

    public void startAnimation(){
        isAnim = true;
        if (animation == null) {
            LinearInterpolator lir = new LinearInterpolator();
            animation = AnimationUtils.loadAnimation(getContext(), R.anim.img_animation);
            animation.setInterpolator(lir);
        }
        startAnimation(animation);
    }

    public void stopAnimation() {
        isAnim = false;
        super.clearAnimation();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            // isAnim becomes true only in startAnimation, which assigns animation in the same
            // call, so the replay has an animation to start.
            if (isAnim) startAnimation(animation);
        } else if (visibility == INVISIBLE || visibility == GONE) {
            // isAnim is left untouched here, so the animation comes back on the next VISIBLE.
            clearAnimation();
        }
    }
}
