/*
 * Gives a button a press effect by editing its layout params on touch. On down it shrinks a
 * fixed-size button by 3 pixels, or widens both side margins by 3 when a dimension is negative. Up
 * or cancel undoes the same change. Because the view handles touches itself and returns true for
 * down, the click listener is kept in a field and called from onTouch on ACTION_UP. Text keeps the
 * case it was given.
 */
package com.dratelor.retail.zhiwei.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class CustomButtonView extends AppCompatButton implements View.OnTouchListener {
    public CustomButtonView(Context context) {
        super(context);
        this.setOnTouchListener(this);
        setAllCaps(false);
    }

    public CustomButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
        setAllCaps(false);
    }

    public CustomButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnTouchListener(this);
        setAllCaps(false);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // Negative values (MATCH_PARENT, WRAP_CONTENT) cannot be reduced, so the side
                // margins grow instead.
                // The cast requires the parent to supply MarginLayoutParams. If only one side is
                // negative, neither side is shrunk.
                if (layoutParams.width < 0 || layoutParams.height < 0) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                    params.leftMargin += 3;
                    params.rightMargin += 3;
                    setLayoutParams(params);
                } else {
                    layoutParams.height -= 3;
                    layoutParams.width -= 3;
                    setLayoutParams(layoutParams);
                }
                // Returning true claims the gesture, so the later UP or CANCEL reaches this
                // listener and the size change is undone.
                return true;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // The branch is chosen again from the current params; down changed only margins or
                // positive sizes, so the same branch runs and the 3 pixels are given back. For
                // example, 100x40 becomes 97x37 on down and 100x40 on up.
                layoutParams = getLayoutParams();
                if (layoutParams.width < 0 || layoutParams.height < 0) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                    params.leftMargin -= 3;
                    params.rightMargin -= 3;
                    setLayoutParams(params);
                } else {
                    layoutParams.height += 3;
                    layoutParams.width += 3;
                    setLayoutParams(layoutParams);
                }
                // CANCEL restores the size without clicking. No position check is made, so UP
                // clicks wherever the finger is lifted.
                if (event.getAction() == MotionEvent.ACTION_UP && this.onClickListener != null) onClickListener.onClick(this);
                break;
        }
        // For every action other than DOWN, false lets the button's own onTouchEvent also handle
        // the event.
        return false;
    }


    /**
     * Holds the listener here instead of passing it to super, so onTouch is the only place it is
     * called.
     */
    private OnClickListener onClickListener;

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
