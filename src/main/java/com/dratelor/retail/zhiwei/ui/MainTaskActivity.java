/*
 * Shows the tasks of one store visit plan as a swipeable list and lets the user add a task from a
 * scene, open a task in the screen its status calls for, delete it, and end the visit. initParam
 * reads planId and the Plan JSON from mBundle, picks the "planFinishType" config, and fills the
 * shared tasks list from RealmTask. Every refresh clears and refills that same list in place,
 * because the adapter holds it. Updates from the bound AutoUploadService (task change callback)
 * and from upload broadcasts are routed back into the list, either as a full re-query or as a
 * single-row update. initParam uses views found in initView, and initEvent uses the adapter built
 * in initParam, so these must run in that order; the service binding from onCreate and the
 * receiver registered in initParam are both released in onDestroy.
 */
package com.dratelor.retail.zhiwei.ui;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.utils.Constants;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.CacheRequest;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.SceneConfig;
import com.dratelor.retail.zhiwei.bean.StoreCusConfig;
import com.dratelor.retail.zhiwei.bean.Survey;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.TaskAction;
import com.dratelor.retail.zhiwei.dbcache.RealmCacheRequest;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.network.result.BaseResult;
import com.dratelor.retail.zhiwei.network.result.BaseResult2;
import com.dratelor.retail.zhiwei.ui.adapter.SceneAdapter;
import com.dratelor.retail.zhiwei.ui.adapter.TaskItemAdapter;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.ui.dialog.ConfirmDialog;
import com.dratelor.retail.zhiwei.ui.service.AutoUploadService;
import com.dratelor.retail.zhiwei.ui.v2.PhotoListActivity;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.utils.TaskUtils;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenu;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuBridge;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuCreator;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuItem;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuItemClickListener;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuRecyclerView;
import com.google.gson.Gson;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Acts as the click listener for both the end-visit button and the enableScenes view, which
 * initEvent registers; onClick only reacts to the end-visit button id.
 */
public class MainTaskActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Built over the very same tasks list instance, so refreshes must mutate that list rather than
     * assign a new one, or the adapter would keep showing the old rows.
     */
    TaskItemAdapter mTaskAdapter;

    /**
     * Created empty in initParam and refilled by notifyTaskListDataChange; swipe menu and row
     * positions index straight into it, so its order must match the adapter's.
     */
    List<Task> tasks = null;

    Button btnEndTask;

    /**
     * Rebuilt on each non-survey item click with planId and the fresh Realm copy of the task, then
     * handed to TaskPreviewActivity.
     */
    Bundle mTaskBundle;

    View emptyView;

    TextView txtEmptyTitle, txtEmptyMsg, txtLocation;

    /**
     * Guards against a double tap on a scene starting two new tasks; set on the first tap and
     * cleared in onResume once the user returns.
     */
    boolean isClickScenes = false;

    int planId;

    SwipeMenuRecyclerView mStoreTaskRecycler;

    ImageView imgNotData;
    RecyclerView rcyScenes;
    View enableScenes;

    /**
     * Set by notifyTaskData when a row update arrived while a swipe menu was open; the idle scroll
     * listener then does the deferred full refresh, and notifyTaskListDataChange clears it again.
     */
    boolean isNotifyData = false;

    /**
     * Created lazily on the first non-survey item click; the null check keeps it from being added
     * to the recycler more than once.
     */
    RecyclerView.OnScrollListener mIdleScrollListener;

    /**
     * Recognition id of a PROCESS task whose latest result was requested from the service;
     * recognResultCallback matches the callback against it and clears it.
     */
    String recogId = null;

    /**
     * Pending WebTaskResultActivity intent for that PROCESS task, started by recognResultCallback
     * only when the refreshed task is neither still processing nor in error.
     */
    Intent jumpIntent;
    Plan mPlan;

    /**
     * Store-level "planFinishType" config, falling back to the project-level one; its configValue
     * ("0", "1", "2" or null config) selects how tasks open and how the visit ends.
     */
    private StoreCusConfig mStoreCusConfig = null;

    /**
     * Null until the service connects and again after it disconnects; every use checks for null
     * first.
     */
    AutoUploadService mAutoService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store_task);
        bindView("Plan");

        // BIND_AUTO_CREATE starts the service if needed; once connected, its task change callback
        // is what feeds recognResultCallback.
        bindService(new Intent(this, AutoUploadService.class), autoConnection, Context.BIND_AUTO_CREATE);
    }

    ServiceConnection autoConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to the service's own binder type to reach the service instance;
            // this only works for an in-process bind.
            mAutoService = ((AutoUploadService.AutoUploadBinder)service).getService();

            mAutoService.setTaskChangeCallback(new AutoUploadService.TaskChangeCallback() {
                @Override
                public void taskChangeCallback(final String recogIdCallback, final Task mTaskCallback) {
                    // Posts to the UI thread because recognResultCallback touches the tasks list,
                    // dialogs and the adapter, whatever thread the service calls back on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            recognResultCallback(recogIdCallback, mTaskCallback);
                        }
                    });
                }
            });
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Detaches the callback so the service stops calling into this activity after the
            // connection drops.
            if (mAutoService != null){
                mAutoService.setTaskChangeCallback(null);
                mAutoService = null;
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        enabledBack();
        btnEndTask = (Button) findViewById(R.id.end_access_task);
        btnEndTask.setBackground(DrawableUtil.getColorDrawableButton(this));
        emptyView = findViewById(R.id.store_task_empty);
        txtEmptyMsg = (TextView) findViewById(R.id.emptyText_message);
        txtEmptyTitle = (TextView) findViewById(R.id.emptyText);

        mStoreTaskRecycler = (SwipeMenuRecyclerView) findViewById(R.id.store_task_list);
        imgNotData = (ImageView) findViewById(R.id.footer_not_data_icon);
        imgNotData.setImageResource(R.mipmap.task_icon_none);

        // Horizontal strip of scene configs; tapping one creates a new task in readCacheConfig.
        rcyScenes = (RecyclerView) findViewById(R.id.task_config_scene);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyScenes.setLayoutManager(linearLayoutManager);
        enableScenes = findViewById(R.id.enable_scenes_task);
        // Stays hidden until changeCompleteButton shows it, which only happens for plans in state
        // 98.
        enableScenes.setVisibility(View.GONE);
        txtOperaName.setVisibility(View.GONE);

        //日程列表
        LinearLayoutManager linearVerManager = new LinearLayoutManager(this);
        linearVerManager.setOrientation(LinearLayoutManager.VERTICAL);
        mStoreTaskRecycler.setLayoutManager(linearVerManager);

        txtLocation = (TextView) findViewById(R.id.task_location);
    }

    @Override
    protected void initParam() {
        super.initParam();
        tasks = new ArrayList<>();

        txtTitle.setText(getString(R.string.visit_task));
        Gson gson = new Gson();
        // mBundle is filled by the base activity; planId keys every Realm query and server request
        // made here.
        planId = mBundle.getInt("planId");
        // The Plan comes from the JSON in the "data" extra and is dereferenced later without a
        // null check, so that extra must be present.
        mPlan = gson.fromJson(mBundle.getString("data"), Plan.class);

        // Store-specific config wins; the project-level value is only consulted when no store
        // value exists.
        mStoreCusConfig = TaskUtils.getStoreCustomConfig("planFinishType", planId);

        if (mStoreCusConfig == null){
            mStoreCusConfig = TaskUtils.getCustomConfig(mPlan.getProject().getProjectId(), "planFinishType");
        }


        txtEmptyTitle.setText(getString(R.string.task_empty_title) );
        txtEmptyMsg.setText(getString(R.string.task_empty_message));

        // The adapter receives the finish-type config too, so rows can reflect the same
        // configValue this activity branches on.
        mTaskAdapter = new TaskItemAdapter(this, tasks, mStoreTaskRecycler, mStoreCusConfig);

        txtLocation.setText(getIntent().getExtras().getString("name"));

        // The only refresh that passes true for needDelMsg; every later refresh passes false.
        notifyTaskListDataChange(true);

        initRecycler();

        // Upload results arrive as broadcasts; the receiver stays registered until onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.RECOGNIZED_RESULT_ACTION);
        intentFilter.addAction(Constants.IMAGE_UPLOAD_ACTION);
        intentFilter.addAction(Constants.SINGLE_UPLOAD_ACTION);
        registerReceiver(broadcastReceiver, intentFilter);

        // Scenes listed on the plan's store take precedence; if there are none, the scenes cached
        // in Session for this project and period are used.
        if (mPlan != null && mPlan.getStore().getScenes() != null && mPlan.getStore().getScenes().size() > 0) {
            readCacheConfig(mPlan.getStore().getScenes());
        } else {
            readCacheConfig(Session.getScene(mPlan.getProject().getProjectId(), mPlan.getPeriod().getPeriodId()));
        }
    }

    public void initRecycler()
    {
        mStoreTaskRecycler.setHasFixedSize(false);
        mStoreTaskRecycler.setItemAnimator(new DefaultItemAnimator());
        mStoreTaskRecycler.addItemDecoration(new ListViewDecoration());

        // Plans in state 98 get no swipe menu, so their tasks can be neither deleted nor opened
        // through the menu.
        if(mPlan.getState() != 98) {
            //设置右侧滑菜单
            mStoreTaskRecycler.setSwipeMenuCreator(mSwipeRightMenu);
        }

        mStoreTaskRecycler.smoothOpenLeftMenu(0);
        mStoreTaskRecycler.smoothOpenRightMenu(0);

        //是否还有更多数据
        mStoreTaskRecycler.loadMoreFinish(false, false);

    }

    @Override
    protected void initEvent() {
        super.initEvent();
        btnEndTask.setOnClickListener(this);
        enableScenes.setOnClickListener(this);

        //准备采集任务
        mTaskAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object v) {
                final Task tmpTask = (Task) v;
                Task realTask = RealmTask.getInstance().queryTaskByMobileTaskId(tmpTask.getMobileTaskId());
                // This branch tests the row's state, not the Realm copy's; survey-waiting tasks
                // open SurveyActivity with can_back and skip the status switch.
                if (tmpTask.getState() == Task.TaskStatus.WAIT_COLLECTION_SURVEY.value()) {
                    LogUtil.actionLog(LOG_VIEW, "Table_SelectTask", "", JSONUtils.getJSONTask(tmpTask), LogUtil.getLineInfo());

                    Intent intent = new Intent();
                    intent.putExtra("can_back", true);
                    intent.putExtra("data", new Gson().toJson( realTask) );
                    intent.putExtra("planId", mPlan.getPlanId());
                    intent.setClass(MainTaskActivity.this, SurveyActivity.class);
                    startActivityForResult(intent, 5);

                } else {
                    LogUtil.actionLog(LOG_VIEW, "Table_SelectTask", "", JSONUtils.getJSONTask(realTask), LogUtil.getLineInfo());
                    // Re-queries the list before navigating so rows match Realm when the user
                    // comes back.
                    notifyTaskListDataChange(false);

                    mTaskBundle = new Bundle();
                    mTaskBundle.putInt("planId", planId);
                    mTaskBundle.putString("data", new Gson().toJson( realTask));

                    LogUtil.actionLog(LOG_VIEW, "Table_SelectTask", "", JSONUtils.getJSONTask(realTask), LogUtil.getLineInfo());

                    // Picks the target screen from the Realm copy's status; branches that return
                    // also skip installing the idle scroll listener below.
                    switch (Task.TaskStatus.parse(realTask.getState()) ) {
                        case WAIT_FOR_START:     //预览
                            startActivity(TaskPreviewActivity.class, mTaskBundle);
                            break;
                        case WAIT_FOR_UPLOAD:     //预览
                            startActivity(TaskPreviewActivity.class, mTaskBundle);
                            break;
                        case WAIT_FOR_CONFIRM:     //去确认页面
                            // With configValue "2" the task's photos are shown instead of the
                            // confirmation page.
                            if (mStoreCusConfig != null && mStoreCusConfig.getConfigValue().equalsIgnoreCase("2")) {
                                startPreviewPicture(realTask);
                                return;
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("data", new Gson().toJson( realTask));
                                intent.putExtra("look", false);
                                intent.putExtra("taskId", realTask.getRecogId());
                                intent.putExtra("planId", mPlan.getPlanId());
                                intent.setClass(MainTaskActivity.this, WebTaskResultActivity.class);
                                startActivityForResult(intent, 5);
                            }
                            break;
                        case FINISHED:      //强制查看
                            // FINISHED: actionType 1 reopens the preview (request 6); actionType 2
                            // in a state-98 plan does nothing; actionType 2 otherwise shows the
                            // survey read-only (request 13); other types show photos when
                            // configValue is "2", else the web result.
                            if (realTask.getActionType() == 1) {
                                startActivityForResult(TaskPreviewActivity.class, 6, mTaskBundle);
                                return;
                            } else if (realTask.getActionType() == 2 && mPlan.getState() == 98) {
                                return;
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("data", new Gson().toJson( realTask));
                                intent.putExtra("look", true);
                                intent.putExtra("taskId", realTask.getRecogId());
                                intent.putExtra("planId", mPlan.getPlanId());
                                if (realTask.getActionType() == 2) {
                                    intent.setClass(MainTaskActivity.this, SurveyActivity.class);
                                    startActivityForResult(intent, 13);
                                    return;
                                } else {
                                    if (mStoreCusConfig != null && mStoreCusConfig.getConfigValue().equalsIgnoreCase("2")) {
                                        startPreviewPicture(realTask);
                                        return;
                                    } else {
                                        intent.setClass(MainTaskActivity.this, WebTaskResultActivity.class);
                                        startActivityForResult(intent, 5);
                                    }
                                }
                            }
                            break;
                        // UNFINISHED tasks go back into the survey so it can be completed; no
                        // "look" extra is set here.
                        case UNFINISHED:
                            Intent intent = new Intent();
                            intent.putExtra("data", new Gson().toJson( realTask));
                            intent.putExtra("planId", mPlan.getPlanId());
                            intent.setClass(MainTaskActivity.this, SurveyActivity.class);
                            startActivityForResult(intent, 5);
                            break;
                        // PROCESS: rather than opening the result at once, the intent is parked in
                        // jumpIntent and the service is asked for the latest result;
                        // recognResultCallback finishes the job. If the service is not bound,
                        // nothing is requested and the intent just waits.
                        case PROCESS:
                            if (mStoreCusConfig != null && mStoreCusConfig.getConfigValue().equalsIgnoreCase("2")) {
                                startPreviewPicture(realTask);
                                return;
                            } else {
                                jumpIntent = new Intent();
                                jumpIntent.putExtra("data", new Gson().toJson( realTask));
                                jumpIntent.putExtra("look", true);
                                jumpIntent.putExtra("taskId", realTask.getRecogId());
                                jumpIntent.putExtra("planId", mPlan.getPlanId());
                                jumpIntent.setClass(MainTaskActivity.this, WebTaskResultActivity.class);

                                if (mAutoService != null) {
                                    recogId = realTask.getRecogId();
                                    DialogHelper.showLoadingDialog(MainTaskActivity.this);
                                    mAutoService.getRecognitionResultByRecognId(recogId, planId);
                                }
                            }
                            break;
                        // ERROR: with configValue "2" the tap is ignored; otherwise the
                        // recognition id is copied to the clipboard and an error hint is shown.
                        case ERROR :
                            if (mStoreCusConfig != null && mStoreCusConfig.getConfigValue().equalsIgnoreCase("2")) {
                                return;
                            } else {
                                TaskUtils.copyToClipboard(MainTaskActivity.this, realTask.getRecogId());
                                ShowUtils.dialogHintUserNotTitle(MainTaskActivity.this, getString(R.string.process_error));
                                break;
                            }
                    }

                    if (mIdleScrollListener == null) {
                        mIdleScrollListener = new RecyclerView.OnScrollListener() {
                            @Override
                            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                                super.onScrollStateChanged(recyclerView, newState);
                                // Only when scrolling stops, so a pending refresh does not disturb
                                // an open swipe menu mid-gesture.
                                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                                    // 滚动停止后刷新挂起的数据变化
                                    if (isNotifyData){
                                        notifyTaskListDataChange(false);
                                    }
                                }
                            }
                        };
                        mStoreTaskRecycler.addOnScrollListener(mIdleScrollListener);
                    }
                }

            }
        });

        // Menu positions follow the order mSwipeRightMenu adds items: view type 1 rows have survey
        // at 0 and delete at 1, all other rows have only delete at 0.
        mStoreTaskRecycler.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // 任务执行中的菜单单独处理
                menuBridge.closeMenu();
                // Closing the menu first keeps it from lingering while the survey screen or delete
                // dialog opens.
                if (mStoreTaskRecycler.getItemViewType(menuBridge.getAdapterPosition()) == 1) {
                    if (menuBridge.getPosition() == 0){
                        // Adapter position is used directly as the list index, which relies on the
                        // adapter having no header rows.
                        Task storeTask = tasks.get(menuBridge.getAdapterPosition());
                        Intent intent = new Intent();
                        intent.putExtra("data", new Gson().toJson( storeTask));
                        intent.putExtra("look", true);
                        intent.putExtra("taskId", storeTask.getRecogId());
                        intent.putExtra("planId", mPlan.getPlanId());
                        intent.setClass(MainTaskActivity.this, SurveyActivity.class);
                        startActivityForResult(intent, 13);
                    }
                    else {
                        confirmDeleteTask(menuBridge);
                    }
                } else {
                    if (menuBridge.getPosition() == 0){
                        confirmDeleteTask(menuBridge);
                    }
                }
            }
        });
        // The adapter is attached only after the click listeners are in place.
        mStoreTaskRecycler.setAdapter(mTaskAdapter);
    }

    /**
     * Asks for confirmation before deleting the task at the swiped row.
     */
    public void confirmDeleteTask(SwipeMenuBridge menuBridge) {
        // Index and task are captured when the dialog is built, so a refresh while it is open
        // cannot change which task gets deleted.
        final int index = menuBridge.getAdapterPosition();
        final ConfirmDialog deleteTaskDialog = new ConfirmDialog(this);
        deleteTaskDialog.setMessage(getString(R.string.delete_confirm_task));
        final Task tmpTask = tasks.get(index);
        //取消
        deleteTaskDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

            public void onClick(View v) {
                // Cancelling also closes the swipe menu so the row slides back.
                mStoreTaskRecycler.smoothCloseMenu();
                if (deleteTaskDialog != null)
                    deleteTaskDialog.dismiss();
            }
        });

        //确认
        deleteTaskDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (deleteTaskDialog != null)
                    deleteTaskDialog.dismiss();

                // The loading dialog shown here is dismissed on every path of deleteTaskByServer,
                // including the local-only one.
                DialogHelper.showLoadingDialog(MainTaskActivity.this);

                deleteTaskByServer(tmpTask);
                LogUtil.actionLog(LOG_VIEW, "Table_DeleteTask", "Delete", JSONUtils.getJSONTask(tmpTask), LogUtil.getLineInfo());
            }
        });
        deleteTaskDialog.show();
    }

    ////////////////////////////////////滑动删除条目功能////////////////////////
    private SwipeMenuCreator mSwipeRightMenu = new SwipeMenuCreator() {
        @Override
        public int onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {

            int width = getResources().getDimensionPixelSize(R.dimen.menu_width);
            // View type 1 rows get an extra survey item, added before delete so it lands at
            // position 0.
            if (viewType == 1) {
                // 查看问卷
                SwipeMenuItem surveyItem = new SwipeMenuItem(MainTaskActivity.this);
                surveyItem.setBackgroundColor(Color.parseColor("#F5A623"))
                        .setText(getString(R.string.task_look_survey))
                        .setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setTextSize(
                                LocalDisplay.px2dp(getResources().getDimension(R.dimen.font_size_default)))
                        .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                rightMenu.addMenuItem(surveyItem); //设置参数
            }
            // Every row that has a menu gets a delete item.
            SwipeMenuItem deleteItem = new SwipeMenuItem(MainTaskActivity.this);
            deleteItem.setBackgroundColor(getResources().getColor(R.color.red))
                    .setText(getString(R.string.delete))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setTextSize(
                            LocalDisplay.px2dp(getResources().getDimension(R.dimen.font_size_default)))
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            rightMenu.addMenuItem(deleteItem); //设置参数
            return 0;
        }
    };

    /**
     * Flattens a task's photos into one path list: each action's panorama path followed by its
     * images. For example, two actions with 2 and 0 images give [pano1, img1, img2, pano2]. A task
     * without actions opens nothing.
     */
    public void startPreviewPicture(Task task) {
        List<TaskAction> actions = task.getTaskActions();
        if (actions != null && actions.size() > 0) {
            ArrayList<String> filePath = new ArrayList<>();
            for(int i = 0; i < actions.size(); i ++) {
                // The panorama path is added even when an action has no images, so every action
                // contributes at least one entry.
                filePath.add(actions.get(i).getPanoramaPath());
                List<Picture> pictures = actions.get(i).getImages();
                if (pictures != null && pictures.size() > 0) {
                    for(int j = 0; j < pictures.size() ; j++) {
                        filePath.add(pictures.get(j).getPath());
                    }
                }
            }
            // Opens the photo list read-only: both delete and add are turned off.
            Intent intent = new Intent(this, PhotoListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("data", filePath);
            bundle.putBoolean("isDel", false);
            bundle.putBoolean("isAdd", false);
            intent.putExtras(bundle);
            startActivityForResult(intent, 18);
        }
    }

    /**
     * 初始化配置
     */
    private void readCacheConfig(List<SceneConfig> sceneConfigs) {

        // Each scene tap builds a fresh Task in memory and opens the screen that starts it; the
        // task is only serialized into the bundle here.
        final SceneAdapter sceneAdapter = new SceneAdapter(MainTaskActivity.this, sceneConfigs);
        rcyScenes.setAdapter(sceneAdapter);
        sceneAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object v) {
                // Rejects taps until onResume clears the flag, so one tap yields one task.
                if (isClickScenes) return;
                isClickScenes = true;

                SceneConfig config = (SceneConfig) v;
                Task task = new Task();
                task.setState(Task.TaskStatus.WAIT_FOR_START.value());   //待执行
                task.setStateDes(Task.TaskStatus.WAIT_FOR_START.getStatusDesc(MainTaskActivity.this));

                task.setName(getString(R.string.task_preview_title, config.getName()));
                task.setPlanId(planId);
                // A random mobileTaskId is the key later used to look the task up in Realm and to
                // match upload broadcasts.
                task.setMobileTaskId(UUID.randomUUID().toString());
                task.setSegmentId(config.getSegmentId());
                task.setActionType(config.getActionType());
                task.setDisplayType(config.getSceneType());
                task.setSceneId(config.getSceneId());
                task.setConfigName(config.getName());
                // An empty recogId marks the task as unknown to the server, which lets
                // deleteTaskByServer remove it locally without a request.
                task.setRecogId("");
                task.setPeriodId(mPlan.getPeriod().getPeriodId());
                task.setProjectId(mPlan.getProject().getProjectId());
                task.setStoreId(mPlan.getStore().getStoreId());
                task.setUser(Session.getUserName());
                task.setType(config.getType());
                // The new index continues from the last row: if the last task has index 4, this
                // one gets 5; an empty list starts at 1.
                if (tasks.size() > 0) {
                    task.setIndex(tasks.get(tasks.size()- 1).getIndex() + 1);
                } else {
                    task.setIndex(1);
                }

                task.setCreateTime(System.currentTimeMillis());
                LogUtil.actionLog(LOG_VIEW, "Table_AddTask", "TaskStart", JSONUtils.getJSONTask(task), LogUtil.getLineInfo());

                Bundle bundle = new Bundle();
                bundle.putInt("planId", planId);
                // Defaults to 1 and drops to 0 only when questions are attached; onClick refuses
                // to end the visit while any task has surveyState 0.
                task.setSurveyState(1);

                // Questions are copied for survey tasks (actionType 2) and for tasks whose type is
                // "IR", compared case-insensitively.
                if (config.getActionType() == 2 || (!
                        TextUtils.isEmpty(config.getType()) &&
                        config.getType().equalsIgnoreCase("IR")
                )) {
                    if (config.getQuestions() != null) {
                        RealmList<Survey> surveys = new RealmList<>();
                        int i = 0;
                        for (i = 0; i < config.getQuestions().size(); i++) {
                            // Each question gets its own UUID and an empty answer, so answers for
                            // this task are tracked separately from the scene config.
                            Survey survey = new Survey(config.getQuestions().get(i));
                            survey.setId(UUID.randomUUID().toString());
                            survey.setAnswer("");
                            surveys.add(survey);
                        }
                        // A non-null but empty question list leaves surveyState at 1, so it does
                        // not block ending the visit.
                        if (config.getQuestions().size() > 0) {
                            task.setSurveyState(0);
                        }
                        task.setQuestions(surveys);
                    }
                }

                // Survey tasks start as UNFINISHED, mark the plan status 1 in Realm and open
                // SurveyActivity (request 13); others stay WAIT_FOR_START and open the preview
                // (request 6).
                if (config.getActionType() == 2) {
                    task.setState(Task.TaskStatus.UNFINISHED.value());
                    task.setStateDes(Task.TaskStatus.UNFINISHED.getStatusDesc(MainTaskActivity.this));

                    bundle.putString("data", new Gson().toJson(task));

                    RealmPlan.getInstance().updatePlanStatus(task.getPlanId(), 1);

                    startActivityForResult(SurveyActivity.class, 13, bundle);
                } else {
                    bundle.putString("data", new Gson().toJson(task));
                    startActivityForResult(TaskPreviewActivity.class, 6, bundle);
                }
                LogUtil.actionLogD(LOG_VIEW, "Table_AddTask", "Table_AddTask", new Gson().toJson(task), LogUtil.getLineInfo());
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.end_access_task){
            //查询是否所有日程均已完成
            if (tasks == null || tasks.size() <= 0){
                ShowUtils.dialogHintUser(this, getString(R.string.end_task_check_title1), getString(R.string.end_task_check_message1));
                return ;
            }

            // The first offending task decides the message: an unfinished survey task, a task not
            // started yet, or a task whose survey still has unanswered questions.
            for(int i = 0; i < tasks.size(); i++){
                if (tasks.get(i).getActionType() == 2 && tasks.get(i).getState() == Task.TaskStatus.UNFINISHED.value()
                        ) {
                    ShowUtils.dialogHintUser(this, getString(R.string.end_task_check_title2), getString(R.string.end_task_check_message3));
                    return ;
                } else if (tasks.get(i).getState() == Task.TaskStatus.WAIT_FOR_START.value()){
                    ShowUtils.dialogHintUser(this, getString(R.string.end_task_check_title2), getString(R.string.end_task_check_message4));
                    return ;
                } else if (tasks.get(i).getSurveyState() == 0) {
                    ShowUtils.dialogHintUser(this, getString(R.string.end_task_check_title2), getString(R.string.end_task_check_message3));
                    return;
                }
            }

            LogUtil.actionLog(LOG_VIEW, "Button_Finish", "", JSONUtils.getJSONString("hint", getString(R.string.visit_end_message),
                    "taskCount", tasks.size(), "planFinishType", mStoreCusConfig == null ? " " : mStoreCusConfig.getConfigValue()),
                    LogUtil.getLineInfo());
            // With configValue "0", every task must also be FINISHED or ERROR; any other value, or
            // no config, skips this check. Both routes end in the same confirmation dialog.
            if (mStoreCusConfig != null && mStoreCusConfig.getConfigValue().equalsIgnoreCase("0")) {
                for(int i = 0; i < tasks.size(); i++){
                    if (tasks.get(i).getState() != Task.TaskStatus.FINISHED.value() && tasks.get(i).getState() != Task.TaskStatus.ERROR.value()){
                        ShowUtils.dialogHintUser(this, getString(R.string.end_task_check_title2), getString(R.string.end_task_check_message2));
                        return ;
                    }
                }

                confirmEndVisitPlan(mStoreCusConfig);
            } else {
                confirmEndVisitPlan(mStoreCusConfig);
            }
        }
    }

    /**
     * Shows a confirm dialog; only the positive button goes on to endVisitPlan with the given
     * config.
     */
    public void confirmEndVisitPlan(StoreCusConfig config) {
        LogUtil.actionLog(LOG_VIEW, "Dialog", "ConfirmEndVisitPlan", "", LogUtil.getLineInfo());
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setMessage(getString(R.string.visit_end_message));
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

            public void onClick(View v) {

                if (dialog != null)
                    dialog.dismiss();

                LogUtil.actionLog(LOG_VIEW, "Cancel", "ConfirmEndVisitPlan", "", LogUtil.getLineInfo());
            }
        });

        //确认
        dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();

                LogUtil.actionLog(LOG_VIEW, "Confirm", "ConfirmEndVisitPlan", "", LogUtil.getLineInfo());

                endVisitPlan(config);
            }
        });
        dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) return;
    }

    /**
     * Runs after returning from any child screen: re-enables scene taps, re-queries tasks from
     * Realm and toggles the empty view.
     */
    @Override
    public void onResume() {
        super.onResume();
        isClickScenes = false;
        notifyTaskListDataChange(false);
        displayView();
    }

    /**
     * Shows the empty view instead of the list whenever there are no tasks.
     */
    public void displayView () {
        if (tasks != null && tasks.size() > 0){
            emptyView.setVisibility(View.GONE);
            mStoreTaskRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
            mStoreTaskRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterReceiver(broadcastReceiver);

        if (mAutoService != null){
            mAutoService.setTaskChangeCallback(null);
        }
        unbindService(autoConnection);
    }

    /**
     * Tasks with no recogId exist only locally and are deleted from Realm at once; others are
     * deleted on the server first, and locally only once it answers.
     */
    public void deleteTaskByServer(final Task tmpTask) {
        if (TextUtils.isEmpty(tmpTask.getRecogId())) {
            DialogHelper.dismissLoadingDialog();
            mStoreTaskRecycler.smoothCloseMenu();
            RealmTask.getInstance().delTaskByMobileTaskId(tmpTask.getMobileTaskId());
            notifyTaskListDataChange(false);
            mStoreTaskRecycler.smoothCloseMenu();
            displayView();
            return;
        }
        //请求网络
        HttpRequest.getInstance().delTaskToPlan(this, tmpTask.getRecogId(), new RequestCallback() {
            @Override
            public void onSuccess(String response) {
                DialogHelper.dismissLoadingDialog();
                BaseResult result = new Gson().fromJson(response, BaseResult.class);
                // The result string is compared case-insensitively with "success"; any other
                // result shows the server message and keeps the task.
                if (result.getResult().equalsIgnoreCase("success")) {
                    RealmTask.getInstance().delTaskByMobileTaskId(tmpTask.getMobileTaskId());
                    mStoreTaskRecycler.smoothCloseMenu();
                    notifyTaskListDataChange(false);
                    displayView();
                } else {
                    ShowUtils.dialogHintUserNotTitle(MainTaskActivity.this, result.getMessage());
                }
            }

            @Override
            public void onFailure(String error) {
                //网络请求错误
                DialogHelper.dismissLoadingDialog();
                ShowUtils.dialogHintUser(MainTaskActivity.this);
            }
        });

    }

    /** 结束访店 **/
    public void endVisitPlan(final StoreCusConfig config) {
        // With no config, or configValue "1" or "2", the end-of-visit request is not sent now but
        // queued: a CacheRequest carrying planId, the tasks JSON and the visit start and end times
        // is stored in Realm with status 1.
        if (config == null ||
                config.getConfigValue().equalsIgnoreCase("2") ||
                config.getConfigValue().equalsIgnoreCase("1")) {
            CacheRequest cacheRequest = new CacheRequest();
            String id = UUID.randomUUID().toString();
            cacheRequest.setId(id);
            cacheRequest.setRequestUrl("3");

            List params = new ArrayList<>();
            params.add(TaskUtils.addCacheRequestParam("planId", 1, String.valueOf(planId)) );
            // The whole current task list is serialized into the queued request, so it reflects
            // the list as last refreshed.
            params.add(TaskUtils.addCacheRequestParam("tasks", 4, new Gson().toJson( tasks)) );
            params.add(TaskUtils.addCacheRequestParam("timeIn", 7, String.valueOf(mPlan.getStartVisitTime())) );   // 从何时开始造访
            params.add(TaskUtils.addCacheRequestParam("timeOut", 7, String.valueOf(System.currentTimeMillis() )) );
            cacheRequest.setParams( new Gson().toJson(params));
            cacheRequest.setStatus(1);
            cacheRequest.setNotifyId("");

            RealmCacheRequest.getInstance().insertOrUpdate(cacheRequest);

            // Wakes the upload service to process the queue; if it is not bound, the request is
            // only stored.
            if (mAutoService != null){
                mAutoService.notifyServiceThread();
            }

            // The plan is marked finished locally right away, without waiting for the queued
            // request.
            mPlan.setState(Plan.PlanStatus.finished.value());
            RealmPlan.getInstance().insertOrUpdatePlan(mPlan);

            Intent intent = new Intent();
            intent.putExtra("planId", planId);
            // show_report tells the caller whether to show the report: true for no config or "1",
            // false for "2".
            if (config == null || config.getConfigValue().equalsIgnoreCase("1")) {
                intent.putExtra("show_report", true);
            } else {
                intent.putExtra("show_report", false);
            }
            setResult(RESULT_OK, intent);
            finish();

            LogUtil.actionLog(LOG_VIEW, "Table_PlanEnd", "PlanEnd", JSONUtils.getJSONString(
                    "planId", planId,
                    "taskSize", tasks.size(),
                    "timeIn", mPlan.getStartVisitTime()
            ), LogUtil.getLineInfo());

            return ;
        }

        // Any other configValue (for example "0") ends the visit with a direct request and waits
        // for the server before finishing.
        DialogHelper.showLoadingDialog(this);
        //请求网络
        HttpRequest.getInstance().endPlanToServerV170(this, planId, tasks,
                mPlan.getStartVisitTime(), System.currentTimeMillis(), new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        DialogHelper.dismissLoadingDialog();
                        BaseResult2 result = new Gson().fromJson(response, BaseResult2.class);
                        // Code 0 counts as success; the plan is then marked finished and the
                        // activity returns, with show_report false only when configValue is "2".
                        if (result.getCode() == 0) {
                            LogUtil.actionLog(LOG_VIEW, "Table_PlanEnd", "PlanEnd", JSONUtils.getJSONString(
                                    "planId", planId,
                                    "taskSize", tasks.size()
                            ), LogUtil.getLineInfo());

                            if (mStoreCusConfig != null && mStoreCusConfig.getConfigValue().equalsIgnoreCase("2")) {
                                mPlan.setState(Plan.PlanStatus.finished.value());
                                RealmPlan.getInstance().insertOrUpdatePlan(mPlan);

                                Intent intent = new Intent();
                                intent.putExtra("planId", planId);
                                intent.putExtra("show_report", false);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                mPlan.setState(Plan.PlanStatus.finished.value());
                                RealmPlan.getInstance().insertOrUpdatePlan(mPlan);

                                Intent intent = new Intent();
                                intent.putExtra("planId", planId);
                                intent.putExtra("show_report", true);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        } else {
                            // A non-zero code shows the server's message and leaves the activity
                            // open so the user can retry.
                            ShowUtils.dialogHintUserNotTitle(MainTaskActivity.this, result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String error) {
                        DialogHelper.dismissLoadingDialog();
                        //网络请求错误
                        ShowUtils.dialogHintUser(MainTaskActivity.this);
                    }
                });

    }

    /////////////////////////// recyclerview 分割线 ////////////////////////
    public class ListViewDecoration extends RecyclerView.ItemDecoration {
        /**
         * Divider drawable, loaded once and reused for every row.
         */
        private Drawable mDrawable;
        public ListViewDecoration() {
            //获取分割线
            mDrawable = ResourcesCompat.getDrawable(
                    getResources(), R.drawable.list_divider_line, null);
        }

        //为每个item底部留出分割线的高度
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves room below each row equal to the divider's intrinsic height.
            outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // The divider spans the recycler's width minus its left and right padding.
            final int left = parent.getPaddingLeft();
            final int right = parent.getWidth() - parent.getPaddingRight();

            final int childCount = parent.getChildCount();
            // Stops one child short, so the last visible row gets no divider: 5 visible children
            // draw 4 lines.
            for (int i = 0; i < childCount - 1; i++) {

                //获取每一个item，也就是拿到了每一个需要画分割线的地方
                final View child = parent.getChildAt(i);
                final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();//获取view的logoParams
                // The divider starts just below the child's bottom margin and is exactly one
                // intrinsic height tall.
                final int top = child.getBottom() + layoutParams.bottomMargin;
                final int bottom = top + mDrawable.getIntrinsicHeight();
                //setBounds 是设置每一个item的范围
                mDrawable.setBounds(left, top, right, bottom);// 当前view绘制的四个坐标点

                mDrawable.draw(c);//绘制View
            }
        }
    }

    /**
     * Full refresh: refills the shared list from Realm for this plan, redraws every row, updates
     * the finish button and clears any pending deferred refresh.
     */
    public void notifyTaskListDataChange (boolean needDelMsg){
        //刷新日程
        tasks.clear();
        tasks.addAll(RealmTask.getInstance().queryTaskByPlanId(planId, needDelMsg));
        mTaskAdapter.notifyDataSetChanged();
        changeCompleteButton();

        isNotifyData = false;
    }

    /**
     * Finds the first task owning an action whose requestId matches, case-insensitively, and
     * refreshes only that task; if none matches, nothing changes.
     */
    public void notifyTaskDataChangeByRequestId (String requestId) {
        if (tasks != null &&  tasks.size() > 0 ) {
            for (int i = 0; i < tasks.size(); i++) {
                List<TaskAction> taskActions = tasks.get(i).getTaskActions();
                if (taskActions != null && taskActions.size() > 0) {
                    for (int j = 0; j < taskActions.size(); j++) {
                        if (taskActions.get(j).getRequestId().equalsIgnoreCase(requestId)) {
                            notifyTaskData(tasks.get(i), i);
                            return ;
                        }
                    }
                }

            }
        }
    }

    /**
     * Updates one row after an upload or recognition change; if no swipe menu is open, a full
     * refresh is simpler and is done instead.
     */
    public void notifyTaskData (Task task, int position) {
        // Broadcasts can still arrive while the activity is being torn down, so updates are
        // dropped once it is destroyed.
        if (isDestroyed()) return;
        if (task == null || position < 0) return;
        if (mStoreTaskRecycler.getMenuOpenPosition() < 0) {
            notifyTaskListDataChange(false);
            return ;
        } else {
            // With a menu open, a full refresh would disturb it, so only this row is replaced and
            // the idle scroll listener picks up the full refresh later.
            isNotifyData = true;
        }
        Task realTask = RealmTask.getInstance().queryTaskByMobileTaskId(task.getMobileTaskId());
        if (realTask != null){
            // The row is swapped for the fresh Realm copy; if Realm no longer has the task, the
            // stale row is kept.
            tasks.set(position, realTask );
            mTaskAdapter.notifyItemChangedByTaskId(position, realTask);
        }
        changeCompleteButton();
    }

    /**
     * Only plans in state 98 change the button. If any task is neither FINISHED nor ERROR, the
     * button is disabled and gray; otherwise it is enabled and offers the report. An empty list
     * leaves the button as it was.
     */
    public void changeCompleteButton () {
        if(mPlan.getState() != 98) {
            return ;
        }
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).getState() != Task.TaskStatus.FINISHED.value() && tasks.get(i).getState() != Task.TaskStatus.ERROR.value()) {
                    btnEndTask.setText(getString(R.string.generate_report));
                    enableScenes.setVisibility(View.VISIBLE);
                    btnEndTask.setBackgroundColor(getResources().getColor(R.color.textColor_gray));
                    btnEndTask.setEnabled(false);
                    return;
                }
            }
            btnEndTask.setEnabled(true);
            enableScenes.setVisibility(View.VISIBLE);
            btnEndTask.setText(getString(R.string.view_report));
            btnEndTask.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        }
    }

    /**
     * Does two things with each service callback: refreshes the row whose recogId matches and
     * whose state changed, and completes a pending PROCESS lookup started from an item click.
     */
    public void recognResultCallback (String recogIdCallback, Task mTaskCallback) {
        if (mTaskCallback != null) {
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.get(i).getRecogId().equalsIgnoreCase(recogIdCallback) && mTaskCallback.getState() != tasks.get(i).getState()) {
                    // A full refresh if no menu is open, else the single-row update; only the
                    // first matching task is handled.
                    if (mStoreTaskRecycler.getMenuOpenPosition() < 0) {
                        notifyTaskListDataChange(false);
                        break;
                    } else {
                        notifyTaskData(tasks.get(i), i);
                        break;
                    }
                }
            }

        }


        // No pending lookup, so just close any loading dialog and stop.
        if(TextUtils.isEmpty(recogId)) {
            DialogHelper.dismissLoadingDialog();
            return ;
        }

        // Only the callback for the awaited recogId resolves the lookup; callbacks for other ids
        // leave the loading dialog up.
        if(!TextUtils.isEmpty(recogId) &&
                !TextUtils.isEmpty(recogIdCallback) &&
                recogIdCallback.equalsIgnoreCase(recogId) ) {
            DialogHelper.dismissLoadingDialog();
            Task recogTask = RealmTask.getInstance().queryTaskByRecogId(recogId);
            // Cleared before dispatching, so a later callback for the same id cannot open the
            // result screen a second time.
            recogId = null;
            if (recogTask == null) {
                ShowUtils.dialogHintUserNotTitle(MainTaskActivity.this, getString(R.string.process_wait));
            } else {
                // Still processing or failed: the user gets a hint and jumpIntent stays unused;
                // only a task in another state opens the result screen with fresh data.
                if (recogTask.getState() == Task.TaskStatus.PROCESS.value()) {
                    ShowUtils.dialogHintUserNotTitle(MainTaskActivity.this, getString(R.string.process_wait));
                } else if (recogTask.getState() == Task.TaskStatus.ERROR.value()) {
                    TaskUtils.copyToClipboard(MainTaskActivity.this, recogIdCallback);
                    ShowUtils.dialogHintUserNotTitle(MainTaskActivity.this, getString(R.string.process_error));
                } else if (jumpIntent != null) {
                    jumpIntent.putExtra("data", new Gson().toJson(recogTask));
                    startActivityForResult(jumpIntent, 5);
                    jumpIntent = null;
                }
            }
        }
    }

    /**
     * 接收轮询服务上传的信息更新
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Single-upload broadcasts carry a request_id matched against task actions;
            // image-upload broadcasts carry a groupId matched against mobileTaskId.
            String action = intent.getAction();
            if(action.equalsIgnoreCase(Constants.SINGLE_UPLOAD_ACTION)) {
                String mRequestId = intent.getStringExtra("request_id");
                notifyTaskDataChangeByRequestId(mRequestId);
            } else if (action.equalsIgnoreCase(Constants.IMAGE_UPLOAD_ACTION)) {
                String mobileTaskId = intent.getStringExtra("groupId");
                for (int i = 0; i < tasks.size(); i++) {
                    // Only the first task with a matching mobileTaskId is updated.
                    if (tasks.get(i).getMobileTaskId().equalsIgnoreCase(mobileTaskId)) {
                        notifyTaskData(tasks.get(i), i );
                        break;
                    }
                }
            }
        }
    };

}
