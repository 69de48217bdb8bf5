/*
 * Gives the same press effect to an image view, with a step held in size. The step is 1 pixel
 * until setOnClickListener sets it to 3dp through LocalDisplay.dp2px. Only MATCH_PARENT (-1)
 * switches to widening the margins; WRAP_CONTENT dimensions are left as they are while fixed ones
 * shrink. Every event except down is also handed to the image view's onTouchEvent, and its result
 * is returned. AnimImageView inherits this behaviour.
 */
package com.dratelor.retail.zhiwei.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dratelor.retail.zhiwei.utils.LocalDisplay;

public class CustomImageView extends AppCompatImageView implements View.OnTouchListener {
    public CustomImageView(Context context) {
        super(context);
        this.setOnTouchListener(this);
    }

    public CustomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    public CustomImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // -1 is MATCH_PARENT, and the cast needs MarginLayoutParams from the parent. With
                // width MATCH_PARENT and height 48, the margins grow by size and the height stays
                // 48.
                if (layoutParams.width == -1 || layoutParams.height == -1) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                    params.leftMargin += size;
                    params.rightMargin += size;
                    setLayoutParams(params);
                } else {
                    // WRAP_CONTENT (-2) is skipped so it never becomes a smaller negative value.
                    // With width 120, height WRAP_CONTENT and a step of 9, the width becomes 111
                    // and the height is unchanged.
                    if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) layoutParams.height -= size;
                    if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) layoutParams.width -= size;
                    setLayoutParams(layoutParams);
                }
                // True keeps the later UP or CANCEL coming here, and skips super.onTouchEvent for
                // the down.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                layoutParams = getLayoutParams();
                if (layoutParams.width == -1 || layoutParams.height == -1) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                    params.leftMargin -= size;
                    params.rightMargin -= size;
                    setLayoutParams(params);
                } else {
                    if (layoutParams.height != ViewGroup.LayoutParams.WRAP_CONTENT) layoutParams.height += size;
                    if (layoutParams.width != ViewGroup.LayoutParams.WRAP_CONTENT) layoutParams.width += size;
                    setLayoutParams(layoutParams);
                }
                // The click fires only from here, because the listener is never given to the
                // platform.
                if (event.getAction() == MotionEvent.ACTION_UP && this.onClickListener != null) onClickListener.onClick(this);
                break;
        }
        // For UP, CANCEL and any other action, the result of AppCompatImageView's own touch
        // handling is returned.
        return super.onTouchEvent(event);
    }

    /**
     * The step must stay the same between down and up or the restore will not mirror the shrink.
     * Only setOnClickListener changes it.
     */
    int size = 1;
    private OnClickListener onClickListener;

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
        // The step switches to 3dp in pixels; views that never get a listener keep the 1-pixel
        // step.
        size = LocalDisplay.dp2px(3f);
    }
}
