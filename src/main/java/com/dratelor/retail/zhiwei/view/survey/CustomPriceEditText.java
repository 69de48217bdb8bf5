/*
 * Builds a survey answer field for a decimal amount: an EditText limited to digit and dot keys,
 * with a status icon over its left edge. While the field is focused, a TextWatcher keeps the value
 * within eleven integer digits and two decimal places, rolling back or rounding the text in place.
 * It then reports the result to the AnswerChangeListener under the question id from setListener,
 * and switches between completed and default styling. Text set by setValue or completedInput while
 * the field lacks focus bypasses the watcher, so it is neither checked nor reported.
 */
package com.dratelor.retail.zhiwei.view.survey;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.ui.adapter.SurveyAdapter2;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;

import java.math.BigDecimal;

public class CustomPriceEditText extends RelativeLayout {

    EditText editText;
    ImageView imgStatus;
    /**
     * Completed border colour, green until completedInput stores another. The watcher uses it
     * whenever the field becomes non-empty.
     */
    int mCompletedColor = Color.parseColor("#5AA700");
    SurveyAdapter2.AnswerChangeListener mListener;
    private String questionId;
    /**
     * A single shared instance, so the focus listener removes the same watcher it added and never
     * attaches two.
     */
    CustomTextWatcher mCustomTextWatcher = new CustomTextWatcher();

    public CustomPriceEditText(Context context) {
        super(context);
        initView();
    }

    public CustomPriceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomPriceEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void initView() {
        editText = new EditText(getContext());
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(45));
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        editText.setLayoutParams(params1);
        editText.setEnabled(true);
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        editText.setMinHeight(LocalDisplay.dp2px(45));
        editText.setPadding(LocalDisplay.dp2px(10), LocalDisplay.dp2px(3), LocalDisplay.dp2px(10), LocalDisplay.dp2px(3));
        editText.setTextColor(Color.parseColor("#27347D"));
        editText.setTextSize(LocalDisplay.px2dp(getContext().getResources().getDimension(R.dimen.font_size_txt)));
        editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // Only digits and the dot can be typed. A second dot still reaches the watcher, where
        // parsing fails and the edit is undone.
        editText.setKeyListener(DigitsKeyListener.getInstance("1234567890."));
        editText.setHint(R.string.hint_empty);
        editText.setMaxLines(1);
        addView(editText);

        imgStatus = new ImageView(getContext());
        LayoutParams params2 = new LayoutParams(LocalDisplay.dp2px(22), LocalDisplay.dp2px(22));
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.setMargins(LocalDisplay.dp2px(5), 0, 0, 0);
        imgStatus.setLayoutParams(params2);
        imgStatus.setPadding(LocalDisplay.dp2px(5), 0, 0, 0);
        imgStatus.setImageResource(R.mipmap.common_icon_completed);
        imgStatus.setVisibility(View.GONE);
        addView(imgStatus);


        // The watcher is active only while focused, so programmatic text changes on an unfocused
        // field skip validation and reporting.
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editText.addTextChangedListener(mCustomTextWatcher);
                } else {
                    editText.removeTextChangedListener(mCustomTextWatcher);
                }
            }
        });

    }


    /**
     * Unanswered look in the given colour. The colour is not stored, so later edits still style
     * with mCompletedColor.
     */
    public void hintInput(int mCompletedColor) {
        imgStatus.setVisibility(View.VISIBLE);
        imgStatus.setImageResource(R.mipmap.common_icon_uncompleted);
        editText.setHintTextColor(mCompletedColor);
        editText.setBackground(DrawableUtil.createLabelComplete2(getContext(), mCompletedColor, Color.WHITE));
        editText.setPadding(LocalDisplay.dp2px(36), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3));
    }


    /**
     * Neutral look with a grey border and the icon cleared and hidden. The watcher also returns
     * here when the field is emptied.
     */
    public void defaultInput(){
        editText.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#dcdcdc"), Color.WHITE));
        imgStatus.setImageResource(0);
        imgStatus.setVisibility(View.GONE);
        editText.setHintTextColor(Color.parseColor("#666666"));
        editText.setPadding(LocalDisplay.dp2px(10), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3));
    }

    /**
     * Setting the text reaches the watcher, and so the listener, only while the field is focused.
     * The colour is stored after being applied.
     */
    public void completedInput(int mCompletedColor, String time) {
        editText.setText(time);
        completedInputColor(mCompletedColor);
        this.mCompletedColor = mCompletedColor;
    }

    public void completedInputColor(int mCompletedColor){
        imgStatus.setImageResource(R.mipmap.common_icon_completed);
        editText.setBackground(DrawableUtil.createLabelComplete2(getContext(), mCompletedColor, Color.WHITE));
        imgStatus.setVisibility(View.VISIBLE);//设置完成图标
        editText.setPadding(LocalDisplay.dp2px(36), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3));
    }



    public void setListener(SurveyAdapter2.AnswerChangeListener mListener, String questionId) {
        this.mListener = mListener;
        this.questionId = questionId;
    }


    /**
     * Null or empty input clears the text. Any rounding or limit applies only if the watcher is
     * attached at that moment.
     */
    public void setValue(String value){
        if (!TextUtils.isEmpty(value)){
            editText.setText(value);
        }else {
            editText.setText("");
        }

    }

    public class CustomTextWatcher implements TextWatcher {

        String beforeChar;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Taken before every change, including setText calls made by this watcher. It is the
            // text a rollback restores.
            beforeChar = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Empty text is accepted so the field can be cleared.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                String text = s.toString();
                //整数最多11位
                if (Double.parseDouble(text) > 99999999999d) {
                    editText.setText(beforeChar);
                    editText.setSelection(start);
                    return;
                }
                //小数后最多2位
                if (text.contains(".") && text.substring(text.indexOf(".") + 1, text.length()).length() > 2) {
                    String toPlainString = new BigDecimal(text).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
                    editText.setText(toPlainString);
                    // Keeps the cursor within the rounded text. If the edit began beyond its
                    // length, the cursor goes one before the end; otherwise it goes to the edit's
                    // start.
                    if (start > toPlainString.length()) {
                        editText.setSelection(toPlainString.length() - 1);
                    } else {
                        editText.setSelection(start);
                    }
                    return;
                }

            } catch (Exception e) {
                // Any parse failure restores the text from before the edit and puts the cursor at
                // the edit's start.
                editText.setText(beforeChar);
                editText.setSelection(start);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the view's current text rather than s, so a rolled-back or rounded value is
            // what gets reported.
            String content = editText.getText().toString();
            if (mListener != null) {
                mListener.answerChangeListener(questionId, content);
            }

            // Non-empty text shows the completed look in the stored colour; an empty field goes
            // back to the default look.
            if (!TextUtils.isEmpty(content)) {
                completedInputColor(mCompletedColor);
            }else {
                defaultInput();
            }
        }
    }
}
