/*
 * Wraps a Spinner in a RelativeLayout, with a drop-down arrow on the right and a status icon on
 * the left, and fills it with survey answers headed by a placeholder entry. Picking an entry
 * reports the answer's 1-based position to the answer-change listener, or null for the
 * placeholder, and then restyles the control as answered, unanswered or flagged. The flagged style
 * is chosen over the unanswered one by isCheckError. Each of the three state methods resets the
 * background, the selected text colour, the left padding, the status icon and the arrow tint
 * together, so they can be called in any order. Selections are reported only after setAdapterList
 * has installed the adapter and listener.
 */
package com.dratelor.retail.zhiwei.view.survey;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.Answer;
import com.dratelor.retail.zhiwei.ui.adapter.SurveyAdapter2;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.SkxDrawableHelper;

import io.realm.RealmList;

public class CustomSpinner extends RelativeLayout {
    Spinner spinner;
    ImageView imgDown;
    ImageView imgStatus; //未完成，已完成
    /**
     * Set by setCheckError and read only when the placeholder is selected, to pick the flagged
     * style over the plain unanswered one; changing it does not restyle the view until the next
     * selection event.
     */
    boolean isCheckError = false;

    public CustomSpinner(Context context) {
        super(context);
        initView();
    }

    public CustomSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CustomSpinner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void initView() {
        spinner = new Spinner(getContext());
        // Full width and 45dp high, starting with the white background that the unanswered state
        // also uses.
        RelativeLayout.LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LocalDisplay.dp2px(45));
        spinner.setLayoutParams(params);
        spinner.setBackgroundResource(R.drawable.spinner_drop_down_white);
        addView(spinner);

        imgDown = new ImageView(getContext());
        RelativeLayout.LayoutParams paramsDropDown = new LayoutParams(LocalDisplay.dp2px(15), LocalDisplay.dp2px(15));
        // Pinned to the right edge, vertically centred, 5dp in from the edge; it is added after
        // the spinner, so it is drawn over it.
        paramsDropDown.addRule(ALIGN_PARENT_RIGHT);
        paramsDropDown.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramsDropDown.setMargins(0, 0, LocalDisplay.dp2px(5), 0);
        imgDown.setLayoutParams(paramsDropDown);
        imgDown.setImageResource(R.mipmap.icon_down);
        addView(imgDown);

        imgStatus = new ImageView(getContext());
        // No horizontal rule places the icon at the left edge; its 22dp width plus the 5dp margin
        // fits inside the 30dp left padding that the checked and flagged states give the spinner.
        RelativeLayout.LayoutParams paramsImgStatus = new LayoutParams(LocalDisplay.dp2px(22), LocalDisplay.dp2px(22));
        paramsImgStatus.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        paramsImgStatus.setMargins(LocalDisplay.dp2px(5), 0, 0, 0);
        imgStatus.setLayoutParams(paramsImgStatus);
        imgStatus.setPadding(LocalDisplay.dp2px(5), 0, 0, 0);
        imgStatus.setImageResource(R.mipmap.common_icon_completed);
        // Starts hidden, matching the unanswered state's 10dp left padding.
        imgStatus.setVisibility(GONE);
        addView(imgStatus);
    }

    /**
     * 已选择,item选中文字
     *
     * @param mCompletedColor
     */
    public void setCheckedSpinner(int mCompletedColor) {
        spinner.setBackgroundResource(R.drawable.spinner_drop_down_blue);
        // getSelectedView may be null before an item view exists, hence the check; the cast relies
        // on layout_spinner_item producing a TextView, as the ArrayAdapter here requires.
        final View selectedView = (View) spinner.getSelectedView();
        if (selectedView != null) {
            ((TextView)selectedView).setTextColor(mCompletedColor); // 选中后下来显示框颜色
        }
        // The 30dp left padding keeps the selected text clear of the status icon, which is made
        // visible next.
        spinner.setPadding(LocalDisplay.dp2px(30), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3));
        imgStatus.setVisibility(VISIBLE);
        imgStatus.setImageResource(R.mipmap.common_icon_completed);
        spinner.setBackgroundResource(R.drawable.spinner_drop_down_blue);
        // Tints the arrow's current drawable with the same colour as the text, so the arrow
        // follows the state.
        imgDown.setImageDrawable(SkxDrawableHelper.tintDrawable(imgDown.getDrawable(), mCompletedColor));
    }

    /**
     * 未填写，最初状态
     *
     */
    public void setUnCheckedSpinner(int defaultHintTxtColor) {
        spinner.setBackgroundResource(R.drawable.spinner_drop_down_white);

        final View selectedView = (View) spinner.getSelectedView();
        if (selectedView != null) {
            ((TextView)selectedView).setTextColor(defaultHintTxtColor);
        }

        imgStatus.setVisibility(GONE);
        spinner.setBackgroundResource(R.drawable.spinner_drop_down_white);
        // Drops back to 10dp because the status icon is hidden in this state.
        spinner.setPadding(LocalDisplay.dp2px(10), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3));
        imgDown.setImageDrawable(SkxDrawableHelper.tintDrawable(imgDown.getDrawable(), defaultHintTxtColor));
    }

    /**
     * 提示性未输入，顾客忘记了请填写
     *
     */
    public void setHintSelectSpinner(int hintTxtColor) {
        spinner.setBackgroundResource(R.drawable.spinner_drop_down_error);

        final View selectedView = (View) spinner.getSelectedView();
        if (selectedView != null) {
            ((TextView)selectedView).setTextColor(hintTxtColor);
        }
        imgStatus.setVisibility(VISIBLE);
        // Uses the same icon slot as the checked state, but with the uncompleted image.
        imgStatus.setImageResource(R.mipmap.common_icon_uncompleted);
        spinner.setPadding(LocalDisplay.dp2px(30), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3), LocalDisplay.dp2px(3));
        imgDown.setImageDrawable(SkxDrawableHelper.tintDrawable(imgDown.getDrawable(), hintTxtColor));
    }

    public void setAdapterList(RealmList<Answer>  answers, String questionId, SurveyAdapter2.AnswerChangeListener mListener) {
        // With null or empty answers, nothing is set up: no adapter and no selection listener.
        if (answers != null && answers.size() > 0) {
            int count = answers.size();
            // One extra slot for the placeholder; for example, 3 answers give 4 entries, with the
            // placeholder at 0 and the answers at 1 to 3.
            String[] values = new String[count + 1];
            values[0] = getResources().getString(R.string.default_select);
            for (int i = 0; i < answers.size(); i++) {
                values[i+1] = answers.get(i).getValue();
            }

        ArrayAdapter<String> kindAdapter = new ArrayAdapter<String>(getContext(),
                R.layout.layout_spinner_item, values);
        kindAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(kindAdapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (mListener != null) {
                    // Reports the position, not the answer value; choosing the second answer gives
                    // position 2 and reports "2", while the placeholder reports null.
                    mListener.answerChangeListener(questionId, position == 0 ? null : String.valueOf(position));
                }
                // The view passed in may be null, hence the null checks below; each state method
                // colours the selected view, and the same colour is then applied to this view.
                TextView tv = (TextView)view;
                // 未选择状态，选择status改变
                if (position == 0) {
                    if (isCheckError) { // 校验出错时显示错误状态
                        setHintSelectSpinner(Color.parseColor("#D0021B"));
                        if (tv != null) {
                            tv.setTextColor(Color.parseColor("#D0021B"));
                        }
                    } else {
                        setUnCheckedSpinner(Color.parseColor("#999999"));
                        if (tv != null) {
                            tv.setTextColor(Color.parseColor("#999999"));
                        }
                    }
                } else {
                    setCheckedSpinner(Color.parseColor("#27347D"));
                    if (tv != null) {
                        tv.setTextColor(Color.parseColor("#27347D"));
                    }
                }
                // Here position is already the current selection, so setSpinnerValue does not call
                // setSelection again.
                setSpinnerValue(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        }

    }

    public void setCheckError(boolean checkError) {
        isCheckError = checkError;
    }

    public void setSpinnerValue(int position) {
        // Calls setSelection only when the position differs from the current selection.
        if (spinner.getSelectedItemPosition() != position) spinner.setSelection(position);
    }
}
