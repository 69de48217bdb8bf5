/*
 * Shows one dropdown row per remark configured for the task's scene and writes the chosen values
 * back to the task. initParam loads the task from Realm by the bundled taskId, and initSupply
 * builds the rows. Each row's SupplyClickListener fills one shared popup with that row's options,
 * and SpinnerClickListener stores the pick in selectResult at the row's index. The confirm button
 * turns selectResult into TaskRemark entries, may advance the task state, saves the task and
 * returns it as JSON in the "data" extra. runnable asks StitchingSDK for recognition results and
 * TimeOutRunnable shows a timeout dialog; onDestroy removes both from the Handler.
 */
package com.dratelor.retail.zhiwei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dratelor.retail.stitch.StitchingSDK;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.TaskRemark;
import com.dratelor.retail.zhiwei.bean.UserConfig;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.dialog.ConfirmDialog;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.google.gson.Gson;

import io.realm.RealmList;

import java.util.List;

public class TaskSupplyActivity extends BaseActivity {
    LinearLayout llySupply;
    Button btnSeeConfirm;
    /**
     * A single popup and content layout are shared by every row, so each open rebuilds the content
     * for the row that was tapped.
     */
    PopupWindow popupWindow = null;
    LinearLayout contentView = null;
    int marginLeft;
    long startUploadTime = 0;
    private Task mTask = null;
    /**
     * Holds the current choice per remark, in the same order as remarks; the default placeholder
     * stays here until the user picks something else.
     */
    private String[] selectResult;
    /**
     * Set by initSupply from the matching scene config; getTaskRemark walks it in parallel with
     * selectResult.
     */
    private List<UserConfig.Remark> remarks;
    int margin;
    int padding;
    int height;
    Handler mHandler = new Handler();
    /**
     * Checks mHandler before showing its dialog; onDestroy sets mHandler to null, so a timeout
     * that runs after destroy shows nothing.
     */
    TimeOutRunnable mTimeOutRunnable = null;
    boolean isReRequest = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_supply);
        bindView("RemarkInput");
    }

    @Override
    public void initView() {
        super.initView();
        llySupply = (LinearLayout) findViewById(R.id.task_supply_list);
        btnSeeConfirm = (Button) findViewById(R.id.task_supply_confirm);
        btnSeeConfirm.setBackground(DrawableUtil.getColorDrawable(this));
    }

    @Override
    public void initParam() {
        super.initParam();
        txtTitle.setText(getString(R.string.supply_info));
        // Converts the popup spacing to pixels once, so every popup item uses the same 10dp
        // padding, 35dp height, 5dp margin and 85dp left offset.
        padding = LocalDisplay.dp2px(10);
        height = LocalDisplay.dp2px(35);
        margin = LocalDisplay.dp2px(5);
        marginLeft = LocalDisplay.dp2px(85);
        contentView = new LinearLayout(this);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setPadding(padding, padding, padding, padding);
        contentView.setBackground(getResources().getDrawable(R.drawable.round_spinner_bg));
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // The task is looked up by its mobile task id, and initSupply reads its config id.
        // initSupply clears llySupply, so initView must have run before this.
        String taskId = mBundle.getString("taskId");
        mTask = RealmTask.getInstance().queryTaskByMobileTaskId(taskId);
        initSupply();
    }

    public void initSupply() {
        llySupply.removeAllViews();
        // Only the first scene config whose id equals the task's config id is used; null entries
        // are skipped and the loop stops after a match.
        List<UserConfig.SceneConfig> configs = Session.getUserConfig().getSceneConfigs();
        String[] mContents = null;
        for (int i = 0; i < configs.size(); i++) {
            if (configs.get(i) != null && configs.get(i).getSceneConfigId() == mTask.getConfigId()) {
                remarks = configs.get(i).getRemarks();
                selectResult = new String[remarks.size()];
                for (int j = 0; j < remarks.size(); j++) {
                    UserConfig.Remark remark = remarks.get(j);
                    String values = remark.getValues();
                    // Puts the default-select text first when it is missing. For example, values
                    // "A,B" become the default text followed by ",A,B", giving three entries of
                    // which the popup lists only A and B.
                    if (!values.startsWith(getString(R.string.default_select))) {
                        values = getString(R.string.default_select) + ',' + values;
                    }
                    mContents = values.split(",");
                    View mView = LinearLayout.inflate(this, R.layout.layout_supply_item, null);
                    View mContentView = mView.findViewById(R.id.task_supply_content);
                    TextView txtSmallName = (TextView) mView.findViewById(R.id.supply_name_small_item);
                    TextView txtContent = (TextView) mView.findViewById(R.id.supply_content_item);
                    TextView txtName = (TextView) mView.findViewById(R.id.supply_name_item);
                    txtSmallName.setText(remark.getName());
                    // The row starts out showing entry 0, which is always the default-select text,
                    // and selectResult gets the same value.
                    txtContent.setText(mContents[0]);
                    txtName.setText(remark.getName());
                    selectResult[j] = mContents[0];
                    // Each listener captures this row's view, options array and index j, so a pick
                    // updates this row's slot in selectResult.
                    mContentView.setOnClickListener(new SupplyClickListener(mView, mContentView, mContents, j, remark));
                    llySupply.addView(mView);
                }
                break;
            }
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        btnSeeConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reloads the task from Realm by its id before changing it, so the remarks and
                // state are applied to the stored record, not the copy loaded in initParam.
                mTask = RealmTask.getInstance().queryTaskByMobileTaskId(mTask.getMobileTaskId());
                mTask.setRemarks(getTaskRemark());
                LogUtil.actionLog(LOG_VIEW,"CollectionEndWithRemark", "CollectionEndWithRemark", JSONUtils.getJSONString("mobileTaskId", mTask.getMobileTaskId()), LogUtil.getLineInfo());
                // A task waiting for confirmation is saved and returned as it is. Any other state
                // is saved after a WAIT_FOR_RECOG task is moved to PROCESS.
                if (mTask.getState() == Task.TaskStatus.WAIT_FOR_CONFIRM.value()) {
                    Intent data = new Intent();
                    data.putExtra("data", new Gson().toJson(mTask));
                    RealmTask.getInstance().insertOrUpdateTask(mTask, "TaskSupplyActivity");
                    setResult(RESULT_OK, data);
                    TaskSupplyActivity.this.finish();
                } else {
                    if (mTask.getState() == Task.TaskStatus.WAIT_FOR_RECOG.value()) {
                        mTask.setState(Task.TaskStatus.PROCESS.value());
                        mTask.setStateDes(Task.TaskStatus.PROCESS.getStatusDesc(TaskSupplyActivity.this));
                    }
                    RealmTask.getInstance().insertOrUpdateTask(mTask, "TaskSupplyActivity");
                    // Logs the action count and the image count of action 0, so this branch reads
                    // the task's first action.
                    LogUtil.actionLogD(LOG_VIEW, TAG, TAG, JSONUtils.getJSONString("ActionSize", mTask.getTaskActions().size(), "ImageSize", mTask.getTaskActions().get(0).getImages().size()), LogUtil.getLineInfo());
                    Intent data = new Intent();
                    data.putExtra("data", new Gson().toJson(mTask));
                    setResult(RESULT_OK, data);
                    TaskSupplyActivity.this.finish();
                }
            }
        });
    }

    public RealmList<TaskRemark> getTaskRemark() {
        // Builds one TaskRemark per configured remark, pairing remarks.get(j) with
        // selectResult[j].
        RealmList<TaskRemark> tmpRemark = new RealmList();
        for (int j = 0; j < remarks.size(); j++) {
            TaskRemark tr = new TaskRemark();
            tr.setName(remarks.get(j).getName());
            // A row still on the default-select text, compared ignoring case, is saved as an empty
            // value, not as the placeholder.
            tr.setValues(selectResult[j].equalsIgnoreCase(getString(R.string.default_select)) ? "" : selectResult[j]);
            tmpRemark.add(tr);
        }
        return tmpRemark;
    }

    /**
     * The body is empty and super is not called, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Opens the shared popup for one remark row with the options that follow the default entry.
     */
    public class SupplyClickListener implements View.OnClickListener {
        private View mView;
        private View mContentView;
        private String[] mContents;
        private int index;
        private UserConfig.Remark remark;

        public SupplyClickListener(View view, View mContentView, String[] mContents, int index, UserConfig.Remark remark) {
            this.mView = view;
            this.mContents = mContents;
            this.mContentView = mContentView;
            this.index = index;
            this.remark = remark;
        }

        @Override
        public void onClick(View view) {
            // Clears the items left by the row that opened the popup last.
            contentView.removeAllViews();
            // Starts at 1 so the default-select placeholder is never offered as an option.
            for (int i = 1; i < mContents.length; i++) {
                TextView txtView = new TextView(TaskSupplyActivity.this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(margin, margin, margin, margin);
                txtView.setHeight(height);
                txtView.setText(mContents[i]);
                txtView.setGravity(Gravity.CENTER_VERTICAL);
                txtView.setOnClickListener(new SpinnerClickListener(mView, mContents[i], index));
                contentView.addView(txtView);
            }
            // The popup is as wide as the row minus the 85dp left offset. It is shifted right by
            // that offset and up by 2dp, so it lines up under the value area.
            popupWindow.setWidth(mContentView.getWidth() - marginLeft);
            popupWindow.setOutsideTouchable(true);
            popupWindow.showAsDropDown(mContentView, marginLeft, LocalDisplay.dp2px(2) * -1);
            LogUtil.actionLog(LOG_VIEW,"Button_ShowDropDown", "", JSONUtils.getJSONString("Name", remark.getName(), "List", new Gson().toJson(mContents)), LogUtil.getLineInfo());
        }
    }

    public class SpinnerClickListener implements View.OnClickListener {
        private View mView;
        private String itemContent;
        private int index;

        public SpinnerClickListener(View view, String itemContent, int index) {
            this.mView = view;
            this.itemContent = itemContent;
            this.index = index;
        }

        /**
         * Records the choice and marks the row as filled: the small name and the completed marker
         * appear, and the large name becomes INVISIBLE, so it keeps its space in the layout.
         */
        @Override
        public void onClick(View view) {
            selectResult[index] = itemContent;
            ((TextView) mView.findViewById(R.id.supply_content_item)).setText(itemContent);
            mView.findViewById(R.id.supply_name_small_item).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.supply_completed_item).setVisibility(View.VISIBLE);
            mView.findViewById(R.id.supply_name_item).setVisibility(View.INVISIBLE);
            popupWindow.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogHelper.dismissLoadingDialog();
        // Sets isReRequest and removes any pending recognition or timeout callbacks before the
        // Handler is dropped.
        isReRequest = true;
        mHandler.removeCallbacks(runnable);
        if (mTimeOutRunnable != null) {
            mHandler.removeCallbacks(mTimeOutRunnable);
        }
        // TimeOutRunnable checks for null here, so a timeout that still runs shows no dialog.
        mHandler = null;
    }

    /**
     * Clears isReRequest and requests the recognition result for the task's recogId from
     * StitchingSDK.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // 向服务器请求识别结果
            isReRequest = false;
            StitchingSDK.getInstance().getRecognitionResult(mTask.getRecogId());
        }
    };


    //抽出来的一个 处理超时的 过程
    public class TimeOutRunnable implements Runnable {
        public Task mTmpTask;

        public TimeOutRunnable(Task pTask) {
            this.mTmpTask = pTask;
        }

        @Override
        public void run() {
            // The dialog's confirm button returns the activity's mTask as JSON with RESULT_OK and
            // closes the screen.
            if (mHandler != null) {
                DialogHelper.dismissLoadingDialog();
                ConfirmDialog dialog = new ConfirmDialog(TaskSupplyActivity.this);
                dialog.setTitle(getString(R.string.more_image_hint_title));
                dialog.setMessage(getString(R.string.image_hint_message));
                dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent data = new Intent();
                        data.putExtra("data", new Gson().toJson(mTask));
                        setResult(RESULT_OK, data);
                        TaskSupplyActivity.this.finish();
                    }
                });
                dialog.show();
            }

        }

    }

}
