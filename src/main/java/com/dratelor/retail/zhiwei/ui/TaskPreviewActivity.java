/*
 * Shows the capture groups (task actions) of one task and lets the user add groups with the
 * stitching camera or the photo album, delete groups, and hand all groups to the stitching SDK for
 * upload. The task arrives as JSON under "data". dataImages backs the adapter and is the list
 * handed to mTask, and each change to it is saved through RealmTask. A broadcast receiver
 * registered in initView appends an empty group when the camera starts one and reloads the list
 * when an upload completes. onActivityResult fills in stitch results or adds an album picture.
 * initParam needs the views found in initView, and initEvent needs the adapter built in initParam.
 */
package com.dratelor.retail.zhiwei.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.bean.StitchInfo;
import com.dratelor.retail.stitch.MainCameraActivity;
import com.dratelor.retail.stitch.StitchingSDK;
import com.dratelor.retail.utils.Constants;
import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.ActionLog;
import com.dratelor.retail.zhiwei.bean.StoreCusConfig;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.TaskAction;
import com.dratelor.retail.zhiwei.dbcache.RealmActionLog;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.ui.adapter.TaskActionAdapter;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.FileUtils;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.utils.TaskUtils;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenu;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuCreator;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuItem;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuRecyclerView;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;
import io.realm.RealmList;

import java.io.File;
import java.util.List;

public class TaskPreviewActivity extends BaseActivity implements View.OnClickListener {

    LinearLayout llyRecognize;
    SwipeMenuRecyclerView rcyGroupPicture;
    TextView txtRecognize;
    Task mTask;
    /**
     * Timing record for this task. The start-take time is set on open, the start-upload time when
     * the camera opens or an album picture is added, and the end-upload time when an upload
     * broadcast arrives.
     */
    ActionLog mActionLog;
    String mBasePath;
    String mPanoramaPath;
    /**
     * Backing list for the adapter, which is built over this same instance. It is changed in place
     * (clear, addAll, add, remove) rather than replaced, and each change is followed by
     * notifyDataSetChanged.
     */
    RealmList<TaskAction> dataImages;
    TaskActionAdapter mActionAdapter;

    /**
     * Request id of the group the camera is filling. startCamera clears it and the
     * START_PICTURE_ACTION broadcast sets it, so a non-empty value on a cancelled camera result
     * means a group was started.
     */
    private String mRequestId = null;

    /**
     * Time of the most recent SINGLE_UPLOAD_ACTION broadcast, written by the receiver.
     */
    long lastCallbackTime = 0l;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_preview);
        bindView("Scene");
    }

    @Override
    protected void initView() {
        super.initView();
        enabledBack();
        llyRecognize = findViewById(R.id.task_preview_recognize);
        rcyGroupPicture = findViewById(R.id.picture_preview_list);
        txtRecognize = findViewById(R.id.preview_start_recognize);
        llyRecognize.setBackground(DrawableUtil.getColorDrawable(this));

        // Only broadcasts carrying this package name as a category match. The receiver is
        // unregistered in onDestroy, so it lives only as long as the activity.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.SINGLE_UPLOAD_ACTION);
        filter.addAction(Constants.START_PICTURE_ACTION);
        filter.addAction(Constants.IMAGE_ROLLBACK_ACTION);
        filter.addCategory(getPackageName());
        registerReceiver(broadcastReceiver, filter);

        rcyGroupPicture.setLayoutManager(new LinearLayoutManager(this));
        rcyGroupPicture.setHasFixedSize(true);
        rcyGroupPicture.setItemAnimator(new DefaultItemAnimator());
        // Adds a divider below the items; see ListViewDecoration.
        rcyGroupPicture.addItemDecoration(new ListViewDecoration());
        rcyGroupPicture.smoothOpenLeftMenu(0);
        rcyGroupPicture.smoothOpenRightMenu(0);
        rcyGroupPicture.loadMoreFinish(false, false);
    }

    @Override
    protected void initParam() {
        super.initParam();
        mBasePath = getExternalFilesDir("pictures").getAbsolutePath() + File.separator;
        // The adapter gets the very list instance that later calls fill, so no second setAdapter
        // is needed when the list changes.
        dataImages = new RealmList<>();
        mActionAdapter = new TaskActionAdapter(this, dataImages, true);
        rcyGroupPicture.setAdapter(mActionAdapter);
        String dataJson = mBundle.getString("data");
        // Gson returns null for a missing "data" string, in which case the activity closes at
        // once.
        mTask = new Gson().fromJson(dataJson, Task.class);
        if (mTask == null) {
            finish();
            return;
        }
        txtTitle.setText(mTask.getName());
        // Global id of the open task; onDestroy resets it to an empty string.
        com.dratelor.retail.zhiwei.utils.Constants.mCurrentTaskId = mTask.getMobileTaskId();
        mActionLog = new ActionLog();
        mActionLog.setTaskId(mTask.getMobileTaskId());
        mActionLog.setStartTakeTime(System.currentTimeMillis());
        // A task that already has groups shows them. A task with none goes straight to the camera,
        // or to the album for action type 99, once the permission is granted.
        if (mTask.getTaskActions() != null && mTask.getTaskActions().size() > 0) {
            dataImages.clear();
            dataImages.addAll(mTask.getTaskActions());
            mActionAdapter.notifyDataSetChanged();
        } else {
            startCamera(new String[]{Manifest.permission.CAMERA});
        }
        // Any task not in WAIT_FOR_START is locked: the submit area is disabled and dimmed, and
        // the adapter's max size is capped at the current count, for example 3 groups gives a cap
        // of 3.
        if (Task.TaskStatus.WAIT_FOR_START.value() != mTask.getState()) {
            llyRecognize.setEnabled(false);
            llyRecognize.setAlpha(0.5f);
            mActionAdapter.setAllowMaxSize(dataImages.size());
        }
        // Only action types 3 and 1 allow more than one capture group
        if (mTask.getActionType() != 3 && mTask.getActionType() != 1) {
            mActionAdapter.setAllowMaxSize(1);
            mActionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        llyRecognize.setOnClickListener(this);
        llyBack.setOnClickListener(this);
        // The adapter reports either the string "add" for the add cell or an Integer position for
        // a delete.
        mActionAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object item) {
                if (item instanceof String && item.toString().equalsIgnoreCase("add")) {
                    LogUtil.actionLog(LOG_VIEW, "Start_Camera", "CameraStart", JSONUtils.getJSONString("type", "button", "requestId", mRequestId, "taskId", mTask.getMobileTaskId(), "serverId", "", "sceneId", mTask.getSceneId(), "planId", mTask.getPlanId()), LogUtil.getLineInfo());
                    startCamera(new String[]{Manifest.permission.CAMERA});

                } else if (item instanceof Integer) {
                    // A delete clears the SDK cache for the request id, with failures only
                    // printed. It then deletes the stored action, drops the group from the list
                    // and re-saves the task with the shorter list.
                    TaskAction action = dataImages.get((int) item);
                    if (action != null) {
                        LogUtil.actionLog(LOG_VIEW, "delAction", "delAction", JSONUtils.getJSONString("taskId", mTask.getMobileTaskId(), "requestId", action.getRequestId(), "index", item), LogUtil.getLineInfo());
                    }
                    try {
                        StitchingSDK.getInstance().clearDataByRequestId(action.getRequestId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    RealmTask.getInstance().delTaskActionByRequestId(action.getRequestId());
                    dataImages.remove(((int) item));
                    mActionAdapter.notifyDataSetChanged();
                    mTask.setTaskActions(dataImages);
                    RealmTask.getInstance().insertOrUpdateTask(mTask, "removedTask");
                }
            }
        });
        rcyGroupPicture.setAdapter(mActionAdapter);
    }

    @Override
    public void onClick(View v) {
        // window_opera_icon opens the album; the back view and the submit area route here from
        // initEvent.
        switch (v.getId()) {
            case R.id.window_back:
                onBackPressed();
                break;
            case R.id.window_opera_icon:
                startAlbum();
                break;
            case R.id.task_preview_recognize:
                // actionSize stays 0 when the list is null and is logged; an upload is started
                // only if at least one group exists.
                int actionSize = 0;
                if (dataImages != null) {
                    actionSize = dataImages.size();
                }
                LogUtil.actionLog(LOG_VIEW, "Button_UploadImage", "", JSONUtils.getJSONString("actionSize", actionSize, "mobileTaskId", mTask.getMobileTaskId()), LogUtil.getLineInfo());
                if (dataImages != null && dataImages.size() > 0) {
                    uploadTaskImage(true);
                }
                break;
        }
    }

    private void startCamera(String[] permissions) {
        // requestEach emits one Permission per requested name, so with only CAMERA the consumer
        // runs once.
        new RxPermissions(this).requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // Action type 99 picks from the album instead of the camera
                    if (mTask.getActionType() == 99) {
                        startAlbum();
                    } else {
                        startCamera();
                    }
                } else if (permission.shouldShowRequestPermissionRationale) {
                    // Both denial cases, whether a rationale should be shown or not, show the same
                    // hint dialog.
                    ShowUtils.dialogHintConfirmQuit(TaskPreviewActivity.this, getString(R.string.permission_take), null, false);
                } else {
                    ShowUtils.dialogHintConfirmQuit(TaskPreviewActivity.this, getString(R.string.permission_take), null, false);
                }
            }
        });
    }

    public void startAlbum() {
        // Request code 12 routes the picked image to the album branch of onActivityResult.
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, 12);
    }

    private void startCamera() {
        // The start-upload time is stamped one second ahead and saved before the camera opens.
        mActionLog.setStartUploadTime(System.currentTimeMillis() + 1000);
        RealmActionLog.getInstance().insertOrUpdateActionLog(mActionLog);
        // Cleared so that onActivityResult can tell whether the camera actually started a new
        // group.
        mRequestId = null;
        com.dratelor.retail.stitch.StitchingSDK.getInstance().setCacheUpload(false);
        Intent intent = new Intent(this, MainCameraActivity.class);
        intent.putExtra("isGroup", true);
        intent.putExtra("isStitch", true);
        intent.putExtra("planId", String.valueOf(mTask.getPlanId()));
        intent.putExtra("groupId", mTask.getMobileTaskId());
        // Optional per-project angle limits: CaptureYawLimit goes out as "roll" and
        // CapturePitchLimit as "pitch", each parsed as a float, so "15" becomes 15.0f. A missing
        // or empty value leaves that extra unset.
        StoreCusConfig cusConfig = TaskUtils.getCustomConfig(mTask.getProjectId(), "CaptureYawLimit");
        if (cusConfig != null && !TextUtils.isEmpty(cusConfig.getConfigValue())) {
            intent.putExtra("roll", Float.parseFloat(cusConfig.getConfigValue()));
        }
        cusConfig = TaskUtils.getCustomConfig(mTask.getProjectId(), "CapturePitchLimit");
        if (cusConfig != null && !TextUtils.isEmpty(cusConfig.getConfigValue())) {
            intent.putExtra("pitch", Float.parseFloat(cusConfig.getConfigValue()));
        }
        intent.putExtra("isExitClear", false);
        intent.putExtra("sceneId", mTask.getSceneId());
        // Request code 3 marks a camera result in onActivityResult.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For a camera result, logs how many images the last group holds, or 0 when there is no
        // group or its image list is null.
        if (requestCode == 3) {
            int size = 0;
            if (dataImages != null && dataImages.size() > 0) {
                TaskAction action = dataImages.get(dataImages.size() - 1);
                size = action.getImages() == null ? 0 : action.getImages().size();
            }
            LogUtil.actionLog(LOG_VIEW, "End_Camera", "CameraEnd", JSONUtils.getJSONString("planId", mTask.getPlanId(), "taskId", mTask.getMobileTaskId(), "serverId", "", "requestId", mRequestId, "count", size, "requestCode", requestCode, "resultCode", resultCode), LogUtil.getLineInfo());
        }
        if (resultCode != RESULT_OK) {
            // A cancelled camera run that had started a group drops the last entry, which is the
            // group START_PICTURE_ACTION appended, and re-saves the task.
            if (requestCode == 3 && !TextUtils.isEmpty(mRequestId)) {
                dataImages.remove(dataImages.size() - 1);
                RealmTask.getInstance().insertOrUpdateTask(mTask, "removeTask");
            }
            // If no groups remain after any non-OK result, the stored task is deleted and the
            // activity closes. For example, a new task opens the camera at once; backing out of it
            // removes the task.
            if (dataImages == null || dataImages.size() <= 0) {
                RealmTask.getInstance().delTaskByMobileTaskId(mTask.getMobileTaskId());
                finish();
            }
            return;
        }

        // The stitch result arrives as JSON under "stitch_info". Every group whose request id
        // matches it, ignoring case, receives the result.
        if (requestCode == 3) {
            Bundle bundle = data.getExtras();
            String stitchInfoJson = bundle.getString("stitch_info");
            Gson gson = new Gson();
            com.dratelor.retail.bean.StitchInfo stitchInfo = gson.fromJson(stitchInfoJson, com.dratelor.retail.bean.StitchInfo.class);
            for (int i = 0; i < dataImages.size(); i++) {
                if (dataImages.get(i).getRequestId().equalsIgnoreCase(stitchInfo.getRequestId())) {
                    synchronizedStitchInfo(i, stitchInfo);
                }
            }
        } else if (requestCode == 12) {
            // The file path is read from the MediaStore DATA column. If the query or the lookup
            // throws, the Uri's own path is used instead, and the cursor is closed in every case.
            Uri uri = data.getData();
            String picturePath;
            Cursor cursor = null;
            try {
                String[] proj = {MediaStore.Images.Media.DATA};

                cursor = this.getContentResolver().query(uri, proj, null, null, null);
                cursor.moveToFirst();
                //最后根据索引值获取图片路径
                picturePath = cursor.getString(cursor.getColumnIndex(proj[0]));
            } catch (Exception e) {
                e.printStackTrace();
                picturePath = uri.getPath();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            // A compressed copy is made, and a group is added only if that copy exists on disk.
            String createPicturePath = FileUtils.compressPicture(this, picturePath);
            if (!TextUtils.isEmpty(createPicturePath) && new File(createPicturePath).exists()) {
                TaskAction action = TaskUtils.createTaskAction(createPicturePath, mTask.getSceneId(), mTask.getMobileTaskId(), String.valueOf(mTask.getPlanId()));
                dataImages.add(action);
                mActionAdapter.notifyDataSetChanged();
                mTask.setTaskActions(dataImages);
                RealmTask.getInstance().insertOrUpdateTask(mTask, "collectionAction");
                // Stamps the start-upload time again, now that the album picture has been added.
                mActionLog.setStartUploadTime(System.currentTimeMillis());
                RealmActionLog.getInstance().insertOrUpdateActionLog(mActionLog);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registerReceiver call in initView.
        unregisterReceiver(broadcastReceiver);
        com.dratelor.retail.zhiwei.utils.Constants.mCurrentTaskId = "";
        // Wakes the auto-upload service thread, if one exists, when the screen closes.
        if (MainApplication.getInstance().mAutoUploadService != null) {
            MainApplication.getInstance().mAutoUploadService.notifyServiceThread();
        }
    }

    /**
     * Builds a single red delete item on the right side, as wide as the menu_width dimension and
     * as tall as the row.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public int onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.menu_width);
            SwipeMenuItem upMenu = new SwipeMenuItem(TaskPreviewActivity.this).setBackgroundColor(getResources().getColor(R.color.red))
                    .setText(getString(R.string.delete)).setTextColor(Color.WHITE).setWidth(width).setTextSize(14).setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(upMenu);
            return 0;
        }
    };

    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The end-upload time goes on the stored action log for this task when one exists,
            // otherwise on the in-memory log. The list is then reloaded from the store.
            if (action.equalsIgnoreCase(Constants.SINGLE_UPLOAD_ACTION)) {
                lastCallbackTime = System.currentTimeMillis();
                ActionLog log = RealmActionLog.getInstance().queryActionLogByTaskId(mTask.getMobileTaskId());
                if (log != null) {
                    log.setEndUploadTime(System.currentTimeMillis());
                    RealmActionLog.getInstance().insertOrUpdateActionLog(log);
                } else {
                    mActionLog.setEndUploadTime(System.currentTimeMillis());
                    RealmActionLog.getInstance().insertOrUpdateActionLog(mActionLog);
                }
                intent.getBooleanExtra("status", false);
                notifyChangeData();
            } else if (action.equalsIgnoreCase(Constants.START_PICTURE_ACTION)) {
                // The camera has begun a new group. An empty group with that request id is
                // appended and saved, so a later camera result can find it by request id.
                mRequestId = intent.getStringExtra("request_id");
                TaskAction taskAction = new TaskAction();
                taskAction.setRequestId(mRequestId);
                taskAction.setMobileTaskId(mTask.getMobileTaskId());
                taskAction.setImages(new RealmList<>());
                dataImages.add(taskAction);
                mTask.setTaskActions(dataImages);
                RealmTask.getInstance().insertOrUpdateTask(mTask, "startPictureAction");
                LogUtil.actionLog(LOG_VIEW, "Start_Camera", "CameraStart", JSONUtils.getJSONString("type", "button", "requestId", mRequestId, "taskId", mTask.getMobileTaskId(), "serverId", "", "sceneId", mTask.getSceneId(), "planId", mTask.getPlanId()), LogUtil.getLineInfo());
            } else if (action.equalsIgnoreCase(Constants.IMAGE_ROLLBACK_ACTION)) {
                // A rollback is only logged; the list is not changed.
                String requestId = intent.getStringExtra("request_id");
                String imagePath = intent.getStringExtra("imagePath");
                LogUtil.actionLog(LOG_VIEW, "Rollback", "", JSONUtils.getJSONString("requestId", requestId, "path", imagePath), LogUtil.getLineInfo());
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void notifyChangeData() {
        // Replaces the list contents with the stored task's actions. If the task is no longer
        // stored, the list becomes empty.
        Task task = RealmTask.getInstance().queryTaskByMobileTaskId(mTask.getMobileTaskId());
        dataImages.clear();
        if (task != null && task.getTaskActions() != null) {
            dataImages.addAll(task.getTaskActions());
        }
        mActionAdapter.notifyDataSetChanged();
    }

    /**
     * The divider is drawn under every visible child but the last, while the offset reserves the
     * divider's height under every item. For example, 3 visible rows get 2 drawn dividers and 3
     * gaps.
     */
    public class ListViewDecoration extends RecyclerView.ItemDecoration {

        private Drawable mDrawable;

        public ListViewDecoration() {
            mDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.list_divider, null);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                        .getLayoutParams();

                // Each divider starts at the child's bottom plus its bottom margin and spans the
                // parent's width inside its padding.
                final int top = child.getBottom() + params.bottomMargin;
                final int bottom = top + mDrawable.getIntrinsicHeight();

                mDrawable.setBounds(left, top, right, bottom);
                mDrawable.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
        }
    }

    /**
     * Copies the stitch fields onto the group at the given position, merges the pictures, then
     * refreshes the view and saves the task.
     */
    public void synchronizedStitchInfo(int position, StitchInfo stitchInfo) {
        LogUtil.actionLog(LOG_VIEW, "Stitch_Result", "", JSONUtils.getJSONString("Index", position, "data", new Gson().toJson(stitchInfo)), LogUtil.getLineInfo());
        TaskAction taskActions = dataImages.get(position);
        taskActions.setResize((float) stitchInfo.getResize());
        taskActions.setPanoramaPath(stitchInfo.getPanorama());
        taskActions.setPairs(stitchInfo.getPairs());
        taskActions.setBestPOV(stitchInfo.getBestPov());
        List<Picture> pictureList = StitchingSDK.getInstance().getPictureByRequestId(stitchInfo.getRequestId());
        RealmList<Picture> pictures = stitchInfo.getImages();
        // Replace the stitched pictures with the SDK's cached ones that share the same path
        if (pictureList != null && pictures != null) {
            for (int i = 0; i < pictures.size(); i++) {
                for (int k = 0; k < pictureList.size(); k++) {
                    if (pictureList.get(k).getPath().equalsIgnoreCase(pictures.get(i).getPath())) {
                        pictures.set(i, pictureList.get(k));
                        pictureList.remove(k);
                        break;
                    }
                }
            }
        }
        taskActions.setImages(pictures);
        dataImages.set(position, taskActions);
        mTask.setTaskActions(dataImages);
        mActionAdapter.notifyDataSetChanged();
        RealmTask.getInstance().insertOrUpdateTask(mTask, "synchronizedStitch");
    }

    public void uploadTaskImage(boolean isAllRe) {
        // Without an SDK service, the service is started and given the session token, a failure
        // hint is shown and nothing is uploaded, so the user must tap again.
        if (com.dratelor.retail.stitch.StitchingSDK.getInstance().getService() == null) {
            DialogHelper.dismissLoadingDialog();
            com.dratelor.retail.stitch.StitchingSDK.getInstance().initService(TaskPreviewActivity.this);
            com.dratelor.retail.stitch.StitchingSDK.getInstance().setAccessToken(Session.getSessionToken());
            ShowUtils.dialogHintUserNotTitle(TaskPreviewActivity.this, getString(R.string.sdk_init_fail));
            return;
        }
        // Builds one StitchInfo per group, in list order.
        StitchInfo[] stitchInfos = new StitchInfo[dataImages.size()];
        for (int i = 0; i < dataImages.size(); i++) {
            StitchInfo stitchInfo = new StitchInfo();
            TaskAction taskActions = dataImages.get(i);
            stitchInfo.setResize(taskActions.getResize());
            stitchInfo.setPanorama(taskActions.getPanoramaPath());
            stitchInfo.setPairs(taskActions.getPairs());
            stitchInfo.setBestPov(taskActions.getBestPOV());
            stitchInfo.setRequestId(taskActions.getRequestId());
            stitchInfo.setImages(taskActions.getImages());
            // If any group has no images, the method returns before the task state changes or
            // anything is sent.
            if (taskActions.getImages() == null || taskActions.getImages().size() <= 0) {
                return;
            }
            stitchInfo.setSceneId(mTask.getSceneId());
            stitchInfo.setGroupId(mTask.getMobileTaskId());
            stitchInfos[i] = stitchInfo;
        }
        if (stitchInfos.length <= 0) {
            return;
        }
        // Reloads the stored task so the newest saved copy is the one marked. If none is stored,
        // the in-memory task is used.
        Task queryTask = RealmTask.getInstance().queryTaskByMobileTaskId(mTask.getMobileTaskId());
        if (queryTask != null) {
            mTask = queryTask;
        }
        // The task is marked WAIT_FOR_UPLOAD both in memory and in the store, then added to the
        // cached upload set before all groups go to the SDK in one endTakePicture call.
        mTask.setState(Task.TaskStatus.WAIT_FOR_UPLOAD.value());
        mTask.setStateDes(Task.TaskStatus.WAIT_FOR_UPLOAD.getStatusDesc(this));
        mTask.setUploadState(1);
        RealmTask.getInstance().updateTaskState(this, mTask.getMobileTaskId(), Task.TaskStatus.WAIT_FOR_UPLOAD);
        com.dratelor.retail.zhiwei.utils.Constants.addCacheUploadTask(mTask.getMobileTaskId());
        com.dratelor.retail.stitch.StitchingSDK.getInstance().setMaxReUpload(1);
        com.dratelor.retail.stitch.StitchingSDK.getInstance().endTakePicture(stitchInfos);
        // IR tasks that have questions open SurveyActivity with the task JSON and can_back, and IR
        // tasks without questions just log and close. Other types log the request. The activity
        // finishes in every path that reaches this point.
        if (!TextUtils.isEmpty(mTask.getType()) && mTask.getType().equalsIgnoreCase("IR")) {
            Intent intent = new Intent();
            intent.putExtra("can_back", true);
            intent.putExtra("planId", mTask.getPlanId());
            if (mTask == null || mTask.getQuestions() == null || mTask.getQuestions().size() <= 0) {
                LogUtil.actionLog(LOG_VIEW, "StitchRequest", "StitchRequest", JSONUtils.getJSONTask(mTask), LogUtil.getLineInfo());
                finish();
                return;
            }
            intent.putExtra("data", new Gson().toJson(mTask));
            intent.setClass(TaskPreviewActivity.this, SurveyActivity.class);
            startActivity(intent);
            LogUtil.actionLog(LOG_VIEW, "CollectionEnd", "CollectionEnd", JSONUtils.getJSONTask(mTask), LogUtil.getLineInfo());
        } else {
            LogUtil.actionLog(LOG_VIEW, "StitchRequest", "StitchRequest", JSONUtils.getJSONTask(mTask), LogUtil.getLineInfo());
        }
        finish();
    }
}
