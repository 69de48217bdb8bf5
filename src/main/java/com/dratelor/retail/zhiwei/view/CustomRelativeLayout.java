/*
 * Gives a RelativeLayout a press effect: each touch-down widens both side margins by 3 pixels, and
 * up or cancel narrows them by 3 again, whatever the layout's width and height. The parent must
 * supply MarginLayoutParams for the casts to hold. Clicks go to a listener stored here and are
 * called from onTouch on ACTION_UP.
 */
package com.dratelor.retail.zhiwei.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class CustomRelativeLayout extends RelativeLayout implements View.OnTouchListener {
    public CustomRelativeLayout(Context context) {
        super(context);
        this.setOnTouchListener(this);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setOnTouchListener(this);
    }

    public CustomRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) getLayoutParams();
                params.leftMargin += 3;
                params.rightMargin += 3;
                setLayoutParams(params);
                // Claiming the down means UP or CANCEL arrives here, so the margins are restored.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                params = (ViewGroup.MarginLayoutParams) getLayoutParams();
                params.leftMargin -= 3;
                params.rightMargin -= 3;
                setLayoutParams(params);
                // This is the last case, so the missing break falls into the final return; moves
                // and other actions also return false.
                if (event.getAction() == MotionEvent.ACTION_UP && onClickListener != null) onClickListener.onClick(this);
        }
        return false;
    }

    private OnClickListener onClickListener;

    @Override
    public void setOnClickListener(OnClickListener onClickListener) {
        // Only stored, never passed to super, so the click comes from onTouch alone.
        this.onClickListener = onClickListener;
    }
}
