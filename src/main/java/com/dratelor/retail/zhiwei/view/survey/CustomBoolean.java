/*
 * Builds a row of two equally weighted buttons, No then Yes, separated by a fixed 10 dp spacer,
 * for answering a yes/no survey question. A click reports "YES" or "NO" with the stored question
 * id to the listener given through setListener. It then recolors both buttons so the clicked one
 * looks selected. setAnswer recolors the same buttons from a stored answer without calling the
 * listener, and can mark both as invalid. Selection is shown only through colors; no selected
 * state is kept in a field.
 */
package com.dratelor.retail.zhiwei.view.survey;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.ui.adapter.SurveyAdapter2;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;

public class CustomBoolean extends LinearLayout{
    Button btnYes, btnNo;
    SurveyAdapter2.AnswerChangeListener mListener;
    String questionId;
    /**
     * Answer values sent to the listener on click and compared against in setAnswer.
     */
    String booleanYes = "YES";
    String booleanNo = "NO";
    /**
     * initView takes no arguments, so every constructor builds the same children in code.
     */
    public CustomBoolean(Context context) {
        super(context);
        initView();
    }

    public CustomBoolean(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomBoolean(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView(){
        // Shared by both button wrappers: 45 dp high with 5 dp margins, and an equal weight of 1
        // so the two split the width the spacer leaves.
        LayoutParams lpMargin = new LayoutParams(LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(45)); // 第一组数值是宽，后一组是高
        lpMargin.weight= 1;
        lpMargin.setMargins(LocalDisplay.dp2px(5),LocalDisplay.dp2px(5),LocalDisplay.dp2px(5),LocalDisplay.dp2px(5));
        // Each button fills its RelativeLayout wrapper, so the margins belong to the wrapper
        // rather than the button.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);


        RelativeLayout rl_btnNo = new RelativeLayout(getContext());
        rl_btnNo.setLayoutParams(lpMargin);

        btnNo = new Button(getContext());
        btnNo.setLayoutParams(lp);
        btnNo.setBackgroundResource(R.drawable.round_button_white);
        btnNo.setGravity(Gravity.CENTER);

        btnNo.setText(getContext().getString(R.string.no));
        btnNo.setAllCaps(false);
        btnNo.setTextColor(Color.parseColor("#999999"));
        // setTextSize(float) reads its value as sp, so the pixel dimension is converted back to a
        // plain number first.
        btnNo.setTextSize(LocalDisplay.px2dp(getResources().getDimensionPixelSize(R.dimen.font_size_txt )));
        rl_btnNo.addView(btnNo);
        addView(rl_btnNo);

        View view = new View(getContext());
        LayoutParams lp2 = new LayoutParams(LocalDisplay.dp2px(10), LocalDisplay.dp2px(45));
        // Weight 0 keeps the spacer at its fixed 10 dp.
        lp2.weight = 0;
        view.setLayoutParams(lp2);
        addView(view);

        RelativeLayout rl_btnYes = new RelativeLayout(getContext());
        rl_btnYes.setLayoutParams(lpMargin);

        btnYes = new Button(getContext());
        btnYes.setLayoutParams(lp);
        btnYes.setBackgroundResource(R.drawable.round_button_white);
        btnYes.setGravity(Gravity.CENTER);

        btnYes.setText(getContext().getString(R.string.yes));
        btnYes.setAllCaps(false);
        btnYes.setTextColor(Color.parseColor("#999999"));
        btnYes.setTextSize(LocalDisplay.px2dp(getResources().getDimensionPixelSize(R.dimen.font_size_txt )));
        rl_btnYes.addView(btnYes);
        addView(rl_btnYes);

        // These backgrounds replace the round_button_white resource set above and give both
        // buttons the same unselected look as the last branch of setAnswer.
        btnYes.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#dcdcdc"), Color.WHITE));
        btnNo.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#dcdcdc"), Color.WHITE));
        btnYes.setTextColor(getResources().getColor(R.color.textColor_gray));
        btnNo.setTextColor(getResources().getColor(R.color.textColor_gray));



        btnNo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; without setListener a click still recolors the buttons
                // but reports nothing.
                if (mListener != null){
                    mListener.answerChangeListener(questionId, booleanNo);
                }

                btnYes.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#dcdcdc"), Color.WHITE));
                // The clicked button takes the checked color resource, while setAnswer uses the
                // caller's colorPrimaryDark instead.
                btnNo.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#905AA700"), getResources().getColor(R.color.checked)));
                btnYes.setTextColor(getResources().getColor(R.color.textColor_gray));
                btnNo.setTextColor(getResources().getColor(R.color.white));
            }
        });

        btnYes.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.answerChangeListener(questionId, booleanYes);
                }

                btnNo.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#dcdcdc"), Color.WHITE));
                btnYes.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#905AA700"), getResources().getColor(R.color.checked)));
                btnYes.setTextColor(getResources().getColor(R.color.white));
                btnNo.setTextColor(getResources().getColor(R.color.textColor_gray));
            }
        });

    }

    /**
     * Clicks are reported only after this call; the question id is passed back unchanged with each
     * answer.
     */
    public void setListener(SurveyAdapter2.AnswerChangeListener listener, String questionId){
        this.mListener = listener;
        this.questionId = questionId;
    }

    /**
     * Branch order sets priority: a YES or NO answer wins. An empty or other answer gets the
     * invalid look only when correctIndex is at least 0 and showInvalidAnswer is true, and
     * anything else resets both buttons. Example: answer "maybe" with correctIndex 0 and
     * showInvalidAnswer true paints both buttons with colorAccent.
     */
    public void setAnswer(String answer, int colorPrimaryDark, int colorAccent, boolean showInvalidAnswer, int correctIndex){
        // equalsIgnoreCase lets a stored "yes" or "Yes" select the Yes button.
        if (!TextUtils.isEmpty(answer) && answer.equalsIgnoreCase(booleanYes)) {
            btnNo.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#dcdcdc"), Color.WHITE));
            btnYes.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#905AA700"), colorPrimaryDark));
            btnYes.setTextColor(getResources().getColor(R.color.white));
            btnNo.setTextColor(getResources().getColor(R.color.textColor_gray));
        }else if (!TextUtils.isEmpty(answer) && answer.equalsIgnoreCase(booleanNo)){
            btnYes.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#dcdcdc"), Color.WHITE));
            btnNo.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#905AA700"), colorPrimaryDark));
            btnYes.setTextColor(getResources().getColor(R.color.textColor_gray));
            btnNo.setTextColor(getResources().getColor(R.color.white));
        }else if (correctIndex >= 0 && showInvalidAnswer){
            // Invalid marking builds both backgrounds with createLabel and the same accent, so
            // neither button looks chosen.
            btnYes.setBackground(DrawableUtil.createLabel(getContext(), Color.parseColor("#90D0021B"), colorAccent));
            btnNo.setBackground(DrawableUtil.createLabel(getContext(), Color.parseColor("#90D0021B"), colorAccent));
            btnYes.setTextColor(colorAccent);
            btnNo.setTextColor(colorAccent);
        }else {
            btnYes.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#dcdcdc"), Color.WHITE));
            btnNo.setBackground(DrawableUtil.createLabelComplete2(getContext(), Color.parseColor("#dcdcdc"), Color.WHITE));
            btnYes.setTextColor(getResources().getColor(R.color.textColor_gray));
            btnNo.setTextColor(getResources().getColor(R.color.textColor_gray));
        }
    }
}
