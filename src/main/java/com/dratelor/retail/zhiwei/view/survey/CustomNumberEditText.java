/*
 * Builds a survey answer field that takes a whole number: an EditText limited to digit keys, with
 * a status icon over its left edge. While the field has focus, a TextWatcher rolls back any edit
 * whose text no longer parses as an int. It then reports the resulting text to the
 * AnswerChangeListener under the question id from setListener. It also switches between completed
 * and default styling depending on whether any text remains. The watcher is attached only on
 * focus, so text set by setValue or completedInput while unfocused is neither checked nor
 * reported.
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

public class CustomNumberEditText extends RelativeLayout {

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
     * One instance is reused so the focus listener removes exactly the watcher it added, and never
     * stacks duplicates.
     */
    CustomTextWatcher mCustomTextWatcher = new CustomTextWatcher();

    public CustomNumberEditText(Context context) {
        super(context);
        initView();
    }

    public CustomNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomNumberEditText(Context context, AttributeSet attrs, int defStyleAttr) {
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
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        // The key listener accepts only the ten digit characters, so signs, spaces and separators
        // cannot be typed.
        editText.setKeyListener(DigitsKeyListener.getInstance("1234567890"));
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


        // Attaching on focus gain and detaching on focus loss keeps setText calls on an unfocused
        // field from reaching the watcher.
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
     * Shows the unanswered look in the given colour without storing it, and widens the left
     * padding to clear the icon.
     */
    public void hintInput(int mCompletedColor) {
        imgStatus.setVisibility(View.VISIBLE);
        imgStatus.setImageResource(R.mipmap.common_icon_uncompleted);
        editText.setHintTextColor(mCompletedColor);
        editText.setBackground(DrawableUtil.createLabelComplete2(getContext(), mCompletedColor, Color.WHITE));
        editText.setPadding(LocalDisplay.dp2px(36), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3));
    }


    /**
     * Neutral look: grey border, icon cleared and hidden, and left padding back to 10dp. The
     * watcher also lands here when the user empties the field.
     */
    public void defaultInput(){
        editText.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#dcdcdc"), Color.WHITE));
        imgStatus.setImageResource(0);
        imgStatus.setVisibility(View.GONE);
        editText.setHintTextColor(Color.parseColor("#666666"));
        editText.setPadding(LocalDisplay.dp2px(10), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3));
    }

    /**
     * Setting the text here notifies the listener only if the field holds focus, since the watcher
     * exists only then. The colour is stored after being applied.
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
     * Null or empty input clears the text. With focus, the watcher sees the change, reports it
     * and, for empty text, restores the default style.
     */
    public void setValue(String value){
        if (!TextUtils.isEmpty(value)){
            editText.setText(value);
        }else {
            editText.setText("");
        }
    }

    /**
     * Validates each edit against the text captured just before it, and reports every change that
     * survives.
     */
    public class CustomTextWatcher implements TextWatcher {

        String beforeChar;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Captured before every change, including the rollback's own setText. It therefore
            // always holds the text as it was just before the current edit.
            beforeChar = s.toString();
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            try {
                // Empty text is allowed so the user can delete everything; it is not treated as
                // invalid.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                // The parsed value is discarded; only the exception matters. Anything above
                // Integer.MAX_VALUE fails, so typing 8 onto 214748364 (giving 2147483648) rolls
                // back to 214748364.
                Integer.parseInt(s.toString());
            } catch (Exception e) {
                // Restores the previous text and puts the cursor where the rejected edit began.
                // This setText re-enters the watcher, and the restored text parses, so it stays.
                editText.setText(beforeChar);
                editText.setSelection(start);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads the view's current text rather than s, so after a rollback the restored value
            // is what gets reported.
            String content = editText.getText().toString();
            if (mListener != null) {
                mListener.answerChangeListener(questionId, content);
            }

            // Non-empty text shows the completed look in the stored colour. Clearing the field
            // returns it to default, dropping any hint styling.
            if (!TextUtils.isEmpty(content)) {
                completedInputColor(mCompletedColor);
            }else {
             defaultInput();
            }
        }
    }
}
