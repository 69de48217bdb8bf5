/*
 * Builds a survey answer field for dates. It is a one-line TextView that opens a date picker when
 * tapped, with a small status icon laid over its left edge. A picked date is written into the text
 * as yyyy-MM-dd and reported through the AnswerChangeListener, using the question id given to
 * setListener. The field is then restyled as completed. Callers switch the look between default,
 * hint (unanswered) and completed with defaultInput, hintInput and completedInput; only
 * completedInput also stores the colour that later picks reuse. setValue fills the text without
 * notifying the listener or changing the style.
 */
package com.dratelor.retail.zhiwei.view.survey;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.ui.adapter.SurveyAdapter2;
import com.dratelor.retail.zhiwei.ui.date.DatePickDialog;
import com.dratelor.retail.zhiwei.ui.date.OnSureListener;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CustomDateEditText extends RelativeLayout {

    TextView txtView;
    ImageView imgStatus;
    /**
     * Border colour for the completed look. It stays this green until completedInput stores
     * another, and a date picked in the dialog is styled with whatever is stored here.
     */
    int mCompletedColor = Color.parseColor("#5AA700");
    /**
     * Both this and questionId stay null until setListener is called. A pick made before then
     * still updates the text and style but reports nothing.
     */
    SurveyAdapter2.AnswerChangeListener mListener;
    private String questionId;

    public CustomDateEditText(Context context) {
        super(context);
        initView();
    }

    public CustomDateEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomDateEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    /**
     * Runs from every constructor. The icon gets no horizontal rule, so it sits at the left edge
     * on top of the text view. The states that show it widen the text's left padding to 36dp, so
     * text starts past the icon's 22dp size plus its 5dp margin.
     */
    public void initView() {
        txtView = new TextView(getContext());
        LayoutParams params1 = new LayoutParams(LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(45));
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        txtView.setLayoutParams(params1);
        txtView.setEnabled(true);
        txtView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        txtView.setMinHeight(LocalDisplay.dp2px(45));
        txtView.setPadding(LocalDisplay.dp2px(10), LocalDisplay.dp2px(3), LocalDisplay.dp2px(10), LocalDisplay.dp2px(3));
        txtView.setTextColor(Color.parseColor("#27347D"));
        txtView.setTextSize(LocalDisplay.px2dp(getContext().getResources().getDimension(R.dimen.font_size_txt)));
        txtView.setHint(R.string.select_date_hint);
        txtView.setMaxLines(1);
        addView(txtView);

        imgStatus = new ImageView(getContext());
        LayoutParams params2 = new LayoutParams(LocalDisplay.dp2px(22), LocalDisplay.dp2px(22));
        params2.addRule(RelativeLayout.CENTER_VERTICAL);
        params2.setMargins(LocalDisplay.dp2px(5), 0, 0, 0);
        imgStatus.setLayoutParams(params2);
        imgStatus.setPadding(LocalDisplay.dp2px(5), 0, 0, 0);
        imgStatus.setImageResource(R.mipmap.common_icon_completed);
        imgStatus.setVisibility(View.GONE);
        addView(imgStatus);


        txtView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds and shows a new dialog. The three ints are passed unchanged to
                // the dialog builder's setTypes.
                showDatePickDialog(1, 2, 4);
            }
        });
    }


    /**
     * Marks the field as unanswered: uncompleted icon, and hint and border in the given colour.
     * The colour is not stored, so a later pick is still styled with mCompletedColor.
     */
    public void hintInput(int mCompletedColor) {
        imgStatus.setVisibility(View.VISIBLE);
        imgStatus.setImageResource(R.mipmap.common_icon_uncompleted);
        txtView.setHintTextColor(mCompletedColor);
        txtView.setBackground(DrawableUtil.createLabelComplete2(getContext(), mCompletedColor, Color.WHITE));
        txtView.setPadding(LocalDisplay.dp2px(36), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3));
    }


    /**
     * Returns to the neutral look with a grey border. Image resource 0 clears the icon before it
     * is hidden, and the left padding goes back to the 10dp set in initView.
     */
    public void defaultInput(){
        txtView.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#dcdcdc"), Color.WHITE));
        imgStatus.setImageResource(0);
        imgStatus.setVisibility(View.GONE);
        txtView.setHintTextColor(Color.parseColor("#666666"));
        txtView.setPadding(LocalDisplay.dp2px(10), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3));
    }

    /**
     * The passed colour is applied directly and then stored, so it also governs the styling after
     * any later date pick.
     */
    public void completedInput(int mCompletedColor, String time) {
        txtView.setText(time);
        completedInputColor(mCompletedColor);
        this.mCompletedColor = mCompletedColor;
    }

    /**
     * Shared by completedInput and the picker callback. It changes only the look, not the text or
     * the stored colour.
     */
    public void completedInputColor(int mCompletedColor){
        imgStatus.setImageResource(R.mipmap.common_icon_completed);
        txtView.setBackground(DrawableUtil.createLabelComplete2(getContext(), mCompletedColor, Color.WHITE));
        imgStatus.setVisibility(View.VISIBLE);//设置完成图标
        txtView.setPadding(LocalDisplay.dp2px(36), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3));

    }



    public void setListener(SurveyAdapter2.AnswerChangeListener mListener, String questionId) {
        this.mListener = mListener;
        this.questionId = questionId;
    }

    private void showDatePickDialog(int... types) {

        // The selectable range runs from the moment of the tap to the same moment plus 50 years,
        // with the current time preselected.
        Calendar currentCalendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.add(Calendar.YEAR, 50);

        new DatePickDialog.Builder()
                .setTypes(types)//年月日显示type
                .setCurrentDate(currentCalendar.getTime())//设置当前时间
                .setStartDate(startCalendar.getTime())
                .setEndDate(endCalendar.getTime())//设置结束时间，默认使用当前时间的后50年
                .setOnSureListener(new OnSureListener() {
                    @Override
                    public void onSure(Date date) {
                        // Produces a four-digit year, two-digit month and two-digit day joined by
                        // hyphens. The same string is shown in the field and sent to the listener.
                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                        String formatDate = simpleDateFormat.format(date);
                        txtView.setText(formatDate);
                        if (mListener != null) {
                            mListener.answerChangeListener(questionId, formatDate);
                        }
                        completedInputColor(mCompletedColor);
                    }
                })
                .show(getContext());
    }

    /**
     * Null or empty input clears the text. Icon, border and listener are left untouched, so
     * callers set the style separately.
     */
    public void setValue(String value){
        if (!TextUtils.isEmpty(value)){
            txtView.setText(value);
        }else {
            txtView.setText("");
        }
    }

}
