/*
 * Shows a dimmed, dialog-style confirmation with the time span from a given start timestamp to
 * now, in hours and rounded-up minutes. Confirming sends a request that marks the plan finished.
 * Only a successful response sets RESULT_OK and closes the screen, while cancel closes it without
 * a result. The product list is hidden and backed by an empty list.
 */
package com.dratelor.retail.zhiwei.ui;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.Product;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.ui.adapter.TaskConfirmAdapter;
import com.dratelor.retail.zhiwei.ui.base.BaseDialogActivity;
import com.dratelor.retail.zhiwei.utils.DateUtils;

import java.util.ArrayList;

public class TaskConfirmActivity extends BaseDialogActivity implements View.OnClickListener{

    private LinearLayout llyFrame;

    TextView txtTime;
    RecyclerView rcyItems;

    AppCompatButton btnConfirm,  btnCancel;

    private TaskConfirmAdapter mAdapter;
    String mPlanId = null;
    ArrayList<Product> datas = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // 0x4c000000 is ARGB black with alpha 0x4c, about 30% opacity, which gives the dimmed
        // backdrop.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x4c000000));
        setContentView(R.layout.activity_task_confirm);
    }

    @Override
    protected void initView() {
        // Stretching the window to full screen lets the translucent background cover everything
        // behind the dialog.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        llyFrame = (LinearLayout)findViewById(R.id.frame);

        txtTime = (TextView)findViewById(R.id.confirm_time_content);
        rcyItems = (RecyclerView)findViewById(R.id.confirm_check_content);

        btnConfirm = (AppCompatButton)findViewById(R.id.task_confirm);
        btnCancel = (AppCompatButton)findViewById(R.id.task_cancel);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcyItems.setLayoutManager(manager);

        rcyItems.setVisibility(View.GONE);
    }

    @Override
    protected void initParam() {
        super.initParam();
        mPlanId = mBundle.getString("planId");
        // The start time comes from the intent extras, while the plan id is read from mBundle.
        long time = getIntent().getExtras().getLong("time");
        String confirmString = getString(R.string.empty_access);
        // A start time that is missing (read as 0) or not positive keeps the empty_access text.
        if(time > 0){
            long end = System.currentTimeMillis();

            String startTime = DateUtils.fromTimeToHour(time);
            String endTime = DateUtils.fromTimeToHour(end);
            // Integer division drops leftover seconds. For example, 10:00:00 to 11:59:30 is
            // 7,170,000 ms, which gives 119 minutes, so hour 1 and remainder 59. Rounding up gives
            // 60, which carries into 2 hours and 0 minutes.
            long duration =(end - time)/1000/60;
            long hour = duration / 60;
            duration = duration % 60;
            // a non-zero minute remainder is rounded up by one
            if(duration == 0)
                duration = duration % 60;
            else duration = duration % 60 + 1;
            // rounding up a remainder of 59 carries into the next hour
            if(duration == 60){
                hour++;
                duration = 0;
            }
            // The format arguments are passed in the order start, end, hours, minutes.
            confirmString = String.format(getString(R.string.confirm_check_time), startTime, endTime, hour, duration);
        }

        txtTime.setText(confirmString);


        datas = new ArrayList<>();

        mAdapter = new TaskConfirmAdapter(this, datas);
        // The adapter is bound to an empty list, and the view stays hidden.
        rcyItems.setAdapter(mAdapter);
    }

    @Override
    protected void initEvent() {
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.task_cancel:
                finish();
                break;
            case R.id.task_confirm:
                updatePlanStatus(mPlanId);
                break;
            default:
                break;
        }
    }

    //=====================================  http
    public void updatePlanStatus(String planId){
        // planId must be a decimal integer string; Integer.parseInt throws NumberFormatException
        // on null or non-numeric input.
        HttpRequest.getInstance().updatePlanStatus(this, Integer.parseInt(planId), Plan.PlanStatus.finished, new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                // The caller receives RESULT_OK with no data intent.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String message) {

            }
        });
    }
}
