/*
 * Shows a product's name and reported question from the launching bundle and lets the user pick a
 * status from a drop-down popup and enter a comment. Submitting returns the status as 0 or 1, plus
 * the comment, in a RESULT_OK intent. initParam fills the views found in initView, so initView
 * must run first. The popup and its container are built once in initParam, and their rows are
 * rebuilt each time the status row is tapped.
 */
package com.dratelor.retail.zhiwei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.view.CustomRelativeLayout;

public class PlanQuestionActivity extends BaseActivity {

    LinearLayout contentView;
    PopupWindow popupWindow = null;

    TextView txtName, txtQuestion, txtStatus;
    CustomRelativeLayout rlyStatus;
    EditText editComment;
    Button btnSubmit;

    String[] status;
    int padding, height, margin, marginLeft;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plan_question);
        this.bindView("VisitAction");
    }

    @Override
    protected void initView() {
        super.initView();
        this.enabledBack();
        txtTitle.setText(R.string.question_detail);

        txtName = (TextView) findViewById(R.id.plan_product_name);
        txtQuestion = (TextView) findViewById(R.id.plan_product_question);

        rlyStatus = (CustomRelativeLayout) findViewById(R.id.plan_question_status);
        editComment = (EditText) findViewById(R.id.plan_action_comment);

        txtStatus = (TextView) findViewById(R.id.question_status);

        btnSubmit = (Button) findViewById(R.id.submit);
    }

    @Override
    protected void initParam() {
        super.initParam();

        txtName.setText(mBundle.getString("name"));
        txtQuestion.setText(mBundle.getString("reasons"));

        status = getResources().getStringArray(R.array.question_status);
        // Only a stored status of 1 shows the second entry; any other value, including a missing
        // key (read as 0), shows the first. The array must hold at least two entries.
        txtStatus.setText(mBundle.getInt("status") == 1 ? status[1] : status[0]);

        padding = LocalDisplay.dp2px(10);
        height = LocalDisplay.dp2px(35);
        margin = LocalDisplay.dp2px(5);
        marginLeft = LocalDisplay.dp2px(85);

        contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setBackground(getResources().getDrawable(R.drawable.round_spinner_bg));
        // One popup is reused for every opening; only its child rows change.
        popupWindow = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        rlyStatus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showStatusList();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishSuccess();
            }
        });
    }


    public void showStatusList() {
        // Clearing first stops rows from piling up when the list is opened more than once.
        contentView.removeAllViews();

        for (int i = 0; i < status.length; i++) {
            TextView txtView = new TextView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, margin, margin, margin);
            txtView.setHeight(height);
            txtView.setText(status[i]);
            txtView.setGravity(Gravity.CENTER_VERTICAL);
            // Each row gets its own listener holding its label, so a tap copies that exact text
            // into the status view.
            txtView.setOnClickListener(new SpinnerClickListener(status[i]));

            contentView.addView(txtView, params);
        }
        // The popup is shifted right by marginLeft, so its width is reduced by the same amount to
        // end at the row's right edge. For example, a 1000px row with marginLeft of 255px (85dp at
        // 3x density) gives a 745px popup.
        popupWindow.setWidth(rlyStatus.getWidth() - marginLeft);
        popupWindow.setOutsideTouchable(true);
        // The negative 2dp vertical offset pulls the list up slightly so it overlaps the bottom of
        // the status row.
        popupWindow.showAsDropDown(rlyStatus, marginLeft, LocalDisplay.dp2px(2) * -1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers destruction before initParam has created the popup.
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }

    public class SpinnerClickListener implements View.OnClickListener {
        private String name;

        public SpinnerClickListener(String statusName) {
            name = statusName;
        }

        @Override
        public void onClick(View v) {
            txtStatus.setText(name);
            popupWindow.dismiss();
        }
    }

    private void finishSuccess() {
        Intent returnData = new Intent();
        // The status is recovered from the displayed text: a case-insensitive match with the first
        // array entry gives 0, and anything else gives 1, which matches the mapping used when the
        // screen opened. Writing into mBundle means the incoming extras are returned along with
        // the result.
        mBundle.putInt("status", status[0].equalsIgnoreCase(txtStatus.getText().toString()) ? 0 : 1);
        mBundle.putString("data", editComment.getText().toString());
        returnData.putExtras(mBundle);
        setResult(RESULT_OK, returnData);
        finish();
    }

}
