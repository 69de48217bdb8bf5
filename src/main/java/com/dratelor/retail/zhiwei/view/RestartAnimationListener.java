/*
 * Animation listener that restarts the animation on its AnimImageView every time it ends, so it
 * plays in a loop; the start and repeat callbacks do nothing.
 */
package com.dratelor.retail.zhiwei.view;

import android.view.animation.Animation;

class RestartAnimationListener implements Animation.AnimationListener {

    final AnimImageView imageView;

    RestartAnimationListener(AnimImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Passes the same Animation object back, so it plays again with the same interpolator and
        // settings.
        imageView.startAnimation(animation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
