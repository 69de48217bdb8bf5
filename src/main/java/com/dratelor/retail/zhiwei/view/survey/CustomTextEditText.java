/*
 * Wraps a five-line EditText for free-text survey answers and styles its border by state: default
 * grey, a hint colour passed in, or a completed colour. A text watcher is attached only while the
 * field has focus. Text set from code through setValue or completedInput while the field is
 * unfocused therefore reaches neither the answer listener nor the border logic. Typing reports
 * every change with the question id stored by setListener, and switches between the completed and
 * the default border.
 */
package com.dratelor.retail.zhiwei.view.survey;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.ui.adapter.SurveyAdapter2;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;

public class CustomTextEditText extends RelativeLayout {
    EditText editText;
    /**
     * A single instance is kept so that the focus handler removes the same watcher object it
     * added.
     */
    CustomTextWatcher mCustomTextWatcher = new CustomTextWatcher();
    /**
     * Stored by completedInput and used by the watcher whenever the text is non-empty; it stays 0
     * until completedInput runs.
     */
    int mCompletedColor; // 已完成输入框颜色
    SurveyAdapter2.AnswerChangeListener mListener = null; // 监听输入框改变，提交答案
    String questionId;

    public CustomTextEditText(Context context) {
        super(context);
        initView();
    }

    public CustomTextEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomTextEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        editText = new EditText(getContext());
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        editText.setLayoutParams(params);
        editText.setEnabled(true);
        editText.setGravity(Gravity.LEFT | Gravity.TOP);
        // Equal minimum and maximum keep the box five lines tall whatever it contains.
        editText.setMaxLines(5);
        editText.setMinLines(5);
        editText.setHint(R.string.hint_empty);
        editText.setPadding(LocalDisplay.dp2px(10),LocalDisplay.dp2px(3),LocalDisplay.dp2px(10),LocalDisplay.dp2px(3));
        editText.setTextColor(Color.parseColor("#27347D"));
        // getDimension returns pixels, so the value is converted back to dp before it is passed to
        // setTextSize.
        editText.setTextSize(LocalDisplay.px2dp(getContext().getResources().getDimension(R.dimen.font_size_txt)));
        addView(editText);
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                    // The watcher is attached on gaining focus and detached on losing it, so only
                    // edits made while focused are reported.
                    if (hasFocus) {
                        editText.addTextChangedListener(mCustomTextWatcher);
                    } else {
                        editText.removeTextChangedListener(mCustomTextWatcher);
                    }
            }
        });
    }

    // 设置提示性trxt input boder 颜色
    public void hintInput(int color) {
        editText.setHintTextColor(color);
        // The hint text and the border share the given colour, over a white fill.
        editText.setBackground(DrawableUtil.createLabelComplete2(getContext(), color, Color.WHITE));
    }

    // 设置默认输入框颜色
    public void defaultInput() {
        editText.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#dcdcdc"), Color.WHITE));
        editText.setHintTextColor(Color.parseColor("#666666")); // text
    }

    /**
     * 输入值且正常输入+完成颜色
     *
     * @param color
     */
    public void completedInput(int color, String text) {
        // If the field has focus, setText fires the watcher with the previous mCompletedColor; the
        // call that follows sets the border with the new colour anyway.
        editText.setText(text);
        completedInputColor(color);
        mCompletedColor = color;
    }

    public void completedInputColor(int color) {
        editText.setBackground(DrawableUtil.createLabelComplete2(getContext(), color, Color.WHITE));
    }

    /**
     * 用于监听多行输入：输入、删除改变输入框颜色
     */
    public class CustomTextWatcher implements TextWatcher {
        String beforeChar;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            beforeChar = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the whole field rather than s; an empty string is also reported to the
            // listener.
            String resultText = editText.getText().toString();
            // 监听修改输入值
            if (mListener != null) {
                mListener.answerChangeListener(questionId, resultText);
            }
            // 根据是否有内容切换输入框颜色
            if (!TextUtils.isEmpty(resultText)) {
                // 输入状态
                completedInputColor(mCompletedColor);
            } else {
                // 默认未输入状态
                defaultInput();
            }
        }
    }

    public void setListener(SurveyAdapter2.AnswerChangeListener mListener, String questionId) {
        this.mListener = mListener;
        this.questionId = questionId;
    }

    public void setValue(String answer) {
        // Null and empty input both clear the field.
        if (!TextUtils.isEmpty(answer)) {
            editText.setText(answer);
        } else {
            editText.setText("");
        }
    }
}
