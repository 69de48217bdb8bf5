package com.dratelor.retail.zhiwei.view;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * Text view with letter spacing set together with the text, and an outline stroke.
 */
public class CustomTextView extends AppCompatTextView {

    public CustomTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param spacing letter spacing in ems
     */
    public void setText(CharSequence text, float spacing) {
        setLetterSpacing(spacing);
        setText(text);
    }

    public void setStrokeWidth(float width) {
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        getPaint().setStrokeWidth(width);
        invalidate();
    }
}
