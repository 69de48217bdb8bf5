/*
 * Shows the user's visit plans as a paged list that can be filtered by status or searched, with
 * the local plan cache as its data source, and sends each plan to the screen that matches its
 * state. getPlanList fetches plans from the server, updatePlanList merges them with cached state
 * and rewrites the cache, and the full cache is then reloaded into mPlanAllList.
 * filterLocationData pages mPlanAllList by the selected status tab into planLists, while the two
 * searchDataByAll overloads fill planLists by project and text instead. planLists is the list the
 * adapter renders, so each filtering path writes into it and then notifies the adapter. Swipe-menu
 * actions and row taps start other screens with request codes that onActivityResult uses to
 * refresh the list, and broadcasts, location events and onResume also trigger a re-filter.
 */
package com.dratelor.retail.zhiwei.ui.v2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.dratelor.retail.utils.Constants;
import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.Project;
import com.dratelor.retail.zhiwei.bean.Store;
import com.dratelor.retail.zhiwei.bean.StoreCusConfig;
import com.dratelor.retail.zhiwei.dbcache.RealmCacheRequest;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.network.result.PlanDetailResult;
import com.dratelor.retail.zhiwei.ui.MainTaskActivity;
import com.dratelor.retail.zhiwei.ui.PlanCancelActivity;
import com.dratelor.retail.zhiwei.ui.PlanDoorActivity;
import com.dratelor.retail.zhiwei.ui.PlanSummaryActivity;
import com.dratelor.retail.zhiwei.ui.adapter.PlanListAdapter;
import com.dratelor.retail.zhiwei.ui.adapter.PlanStatusAdapter;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity2;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.ui.dialog.ConfirmDialog;
import com.dratelor.retail.zhiwei.utils.DataCleanManager;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.utils.SkxDrawableHelper;
import com.dratelor.retail.zhiwei.utils.TaskUtils;
import com.dratelor.retail.zhiwei.view.ActionSheetDialog;
import com.dratelor.retail.zhiwei.view.DefineLoadMoreView;
import com.dratelor.retail.zhiwei.view.SheetDialogUtil;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenu;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuBridge;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuCreator;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuItem;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuItemClickListener;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fields used here but not declared here, such as editSearch, llySearch, llyBack, txtHint,
 * txtTitle, txtSubTitle, txtCancelSearch, imgSearch and imgOperaIcon, are inherited from
 * BaseActivity2.
 */
public class MainTabActivity extends BaseActivity2 implements View.OnClickListener {

    RecyclerView rcyFilter;
    SwipeMenuRecyclerView rcyPlans;
    SwipeRefreshLayout refreshPlan;

    PlanStatusAdapter mPlanStatusAdapter;
    PlanListAdapter mAdapter;

    ImageView imgSearchDown;
    LinearLayout llySearchType;
    TextView txtSearchType;

    /**
     * Labels for the status tabs. The tapped index is kept in checkStatusPosition and read by
     * filterLocationData.
     */
    String filterStatus[] = null;
    /**
     * projectType holds the "all projects" label at index 0 and then the names of projects in the
     * same order, so projectType index k (k >= 1) matches projects index k - 1.
     */
    List<Project> projects = new ArrayList<>();
    List<String> projectType = new ArrayList<>();
    /**
     * Selected status tab: 0 means all states, 1 means state 0, 2 means states 1, 2 and 98, and 3
     * means states -1, 3, 99, -2 and -3.
     */
    int checkStatusPosition = 0;
    /**
     * Null means the search is not limited to one project. Otherwise only plans with the same
     * projectId pass the search.
     */
    Project searchProject;

    /**
     * mPlanAllList is the full snapshot from RealmPlan.queryPlanByAll and is reloaded after each
     * cache write. planLists is the instance handed to the adapter, so it is only cleared and
     * refilled in place and never replaced.
     */
    List<Plan> mPlanAllList;
    List<Plan> planLists;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tab2);
        bindView("PlanList");
    }

    @Override
    public void initView() {
        super.initView();
        rcyFilter = (RecyclerView) findViewById(R.id.layout_filter_tag);
        // The status tags are laid out in a grid four columns wide.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        rcyFilter.setLayoutManager(gridLayoutManager);

        llyToolbar = (LinearLayout) findViewById(R.id.layout_plan_title);

        rcyPlans = (SwipeMenuRecyclerView) findViewById(R.id.plan_list);
        refreshPlan = (SwipeRefreshLayout) findViewById(R.id.refresh_layout_plan);

        imgSearchDown = (ImageView) findViewById(R.id.search_types_down);
        imgSearchDown.setBackground(SkxDrawableHelper.tintDrawable(getResources().getDrawable(R.mipmap.icon_down), Color.parseColor("#4A4A4A")));

        llySearchType = (LinearLayout) findViewById(R.id.search_types);
        txtSearchType = (TextView) findViewById(R.id.search_type_name);
        txtCancelSearch.setTextColor(Color.WHITE);
        imgOperaIcon.setVisibility(View.VISIBLE);

    }

    @Override
    public void initParam() {
        super.initParam();
        txtTitle.setText(getString(R.string.mine_user_name, Session.getUserName()));
        txtSubTitle.setText(Session.getUserInfo().getPartner().getClientName());


        // The tab adapter needs these labels before it is created on the next lines.
        filterStatus = getResources().getStringArray(R.array.tag_status);
        editSearch.setHint(this.getString(R.string.input_store_hint));


        mPlanStatusAdapter = new PlanStatusAdapter(this, filterStatus);
        rcyFilter.setAdapter(mPlanStatusAdapter);

        planLists = new ArrayList<>();
        // The adapter keeps this same list instance, which is why every filter method mutates
        // planLists instead of assigning a new list.
        mAdapter = new PlanListAdapter(this, planLists);

        rcyPlans.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The adapter position indexes planLists directly, because the list shown is
                // exactly planLists.
                int position = menuBridge.getAdapterPosition();
                rcyPlans.smoothCloseMenu();

                final Plan tmp = planLists.get(position);
                // The action is identified by the item's title text, so these strings must stay
                // identical to the titles set in swipeMenuCreator.
                String name = menuBridge.getTitle();
                if (name.equalsIgnoreCase(getString(R.string.re_visit))) {
                    reVisit(tmp);
                } else if (name.equalsIgnoreCase(getString(R.string.replace))) {
                    Intent intent = new Intent(MainTabActivity.this, PlanReplaceActivity.class);
                    intent.putExtra("planId", tmp.getPlanId());
                    intent.putExtra("data", new Gson().toJson(tmp));
                    intent.putExtra("name", tmp.getStore().getName());
                    // Request code 21 makes onActivityResult rebuild the project list after a
                    // replacement.
                    startActivityForResult(intent, 21);
                } else if (name.equalsIgnoreCase(getString(R.string.cancel))) {
                    // A plan already in state -1 only gets a hint dialog, and the cancel screen is
                    // not opened.
                    if (tmp.getState() == -1) {
                        ShowUtils.dialogHintUserNotTitle(MainTabActivity.this, getString(R.string.cancel_again_hint));
                        return;
                    }
                    Intent intent = new Intent(MainTabActivity.this, PlanCancelActivity.class);
                    intent.putExtra("planId", tmp.getPlanId());
                    intent.putExtra("data", new Gson().toJson(tmp));
                    intent.putExtra("name", tmp.getStore().getName());
                    // Request code 5 makes onActivityResult clear the search, re-filter from page
                    // 0 and close the open swipe menu.
                    startActivityForResult(intent, 5);
                }
            }
        });

        // This also shows the refresh spinner and starts the first server fetch.
        initRecyclerView(rcyPlans, mAdapter, refreshPlan);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.SINGLE_UPLOAD_ACTION);
        filter.addAction(Constants.IMAGE_UPLOAD_ACTION);
        filter.addAction("com.dratelor.retail.zhiwei.PLAN_STATUS_ACTION");
        filter.addAction("com.dratelor.retail.zhiwei.IMAGE_ACTION");
        // The receiver stays registered until onDestroy. Any of these four actions refreshes the
        // plans in state 2 from the cache and re-filters.
        this.registerReceiver(imageBroadReceiver, filter);

        checkProcessed();
    }

    /**
     * For a plan in state -2 the dialog offers only one choice, which creates a new revisit plan.
     * For other states, Yes overwrites the existing plan and No creates a new one. The overwrite
     * is refused when a cancel request for the plan is still cached.
     */
    public void reVisit(Plan plan) {
        final Plan tmp = plan;
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setButtonColor(Color.BLACK);
        if (plan.getState() == -2) {
            dialog.setMessage(getString(R.string.dialog_replace_revisit));
            dialog.setPositiveButton(getString(R.string.revisit_yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reVisitNewAdd(tmp);
                }
            });
        } else {
            dialog.setMessage(getString(R.string.dialog_revisit));
            dialog.setPositiveButton(getString(R.string.yes), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A non-null result means a cancel request for this plan is still cached, so
                    // overwriting is blocked and a hint dialog is shown.
                    if (RealmCacheRequest.getInstance().getCancelCacheRequestById(tmp.getPlanId()) == null) {
                        reVisitOverwrote(tmp);
                    } else {
                        ShowUtils.dialogHintUserNotTitle(MainTabActivity.this, getString(R.string.not_revisit));
                    }
                }
            });

            dialog.setNegativeButton(getString(R.string.no), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reVisitNewAdd(tmp);
                }
            });
        }

        dialog.show();
    }


    /**
     * Sends the revisit request with the overwrite flag true. On success the returned plan is
     * cached as a new entry, the original plan is saved with state -3 and the snapshot is
     * reloaded.
     */
    public void reVisitOverwrote(final Plan plan) {
        DialogHelper.showLoadingDialog(this);
        HttpRequest.getInstance().reVisit(plan, true, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    PlanDetailResult baseResult = new Gson().fromJson(result, PlanDetailResult.class);
                    // A reply counts as successful only when msg equals "success"
                    // (case-insensitive) and data has at least one plan. Anything else shows the
                    // generic error dialog.
                    if (!TextUtils.isEmpty(baseResult.getMsg()) && baseResult.getMsg().equalsIgnoreCase("success") && baseResult.getData() != null && baseResult.getData().size() >= 1) {
                        // Sets a global flag that other code can read to know the plan list
                        // changed.
                        com.dratelor.retail.zhiwei.utils.Constants.isRefreshPlan = true;
                        addTmpPlan(baseResult.getData().get(0));
                        // State -3 puts the original plan in status tab 3, and tapping the row
                        // then does nothing.
                        plan.setState(-3);
                        RealmPlan.getInstance().insertOrUpdatePlan(plan);
                        mPlanAllList = RealmPlan.getInstance().queryPlanByAll();
                    } else {
                        ShowUtils.dialogHintUser(MainTabActivity.this);
                    }
                } catch (Exception e) {
                    ShowUtils.dialogHintUser(MainTabActivity.this);
                    e.printStackTrace();
                } finally {
                    // Runs in finally, so the list is rebuilt from page 0 and the loading dialog
                    // is closed even when parsing throws.
                    filterLocationData(true, 0);
                    DialogHelper.dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(String result) {
                DialogHelper.dismissLoadingDialog();
                ShowUtils.dialogHintUser(MainTabActivity.this);
            }
        });
    }


    /**
     * Same flow as reVisitOverwrote but with the overwrite flag false. The original plan keeps its
     * state, and only the returned plan is added to the cache.
     */
    public void reVisitNewAdd(Plan plan) {
        DialogHelper.showLoadingDialog(this);
        HttpRequest.getInstance().reVisit(plan, false, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                try {
                    PlanDetailResult baseResult = new Gson().fromJson(result, PlanDetailResult.class);
                    if (!TextUtils.isEmpty(baseResult.getMsg()) && baseResult.getMsg().equalsIgnoreCase("success") && baseResult.getData() != null && baseResult.getData().size() >= 1) {
                        com.dratelor.retail.zhiwei.utils.Constants.isRefreshPlan = true;
                        addTmpPlan(baseResult.getData().get(0));
                        mPlanAllList = RealmPlan.getInstance().queryPlanByAll();
                    } else {
                        ShowUtils.dialogHintUser(MainTabActivity.this);
                    }
                } catch (Exception e) {
                    ShowUtils.dialogHintUser(MainTabActivity.this);
                    e.printStackTrace();
                } finally {
                    filterLocationData(true, 0);
                    DialogHelper.dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(String result) {
                ShowUtils.dialogHintUser(MainTabActivity.this);
                DialogHelper.dismissLoadingDialog();
            }
        });
    }

    @Override
    public void initEvent() {
        super.initEvent();
        imgSearch.setOnClickListener(this);
        imgOperaIcon.setOnClickListener(this);
        llyBack.setOnClickListener(this);
        llySearchType.setOnClickListener(this);

        mPlanStatusAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                // The tab adapter passes the tapped position as data. Changing the tab always
                // restarts paging at page 0 and clears the current rows.
                checkStatusPosition = (int) data;
                filterLocationData(true, 0);
            }
        });

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Pressing the keyboard's search key runs the uncapped search. Returning false
                    // lets the editor go on with its default handling.
                    searchDataByAll(editSearch.getText().toString());
                    hideInputMode();
                }
                return false;
            }
        });

        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each text change runs a search capped at 20 matches. A load-more in search mode
                // later re-runs the uncapped overload.
                searchDataByAll(s.toString(), 20);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                final Plan plan = (Plan) data;
                LogUtil.actionLog("PlanList", "ClickPlanItem", "ClickPlan", JSONUtils.getJSONString("planId", plan.getPlanId(), "PlanState", plan.getState()), LogUtil.getLineInfo());

                // Plans in states -1, -2 and -3 are intentionally not opened.
                if (plan.getState() == -1 || plan.getState() == -2 || plan.getState() == -3) {

                } else if (plan.getState() == 99 || plan.getState() == 2 || plan.getState() == 3) {
                    // The store-level planFinishType setting is checked first, and the
                    // project-level setting is used only when none exists. A value of "2" leaves
                    // the tap without effect.
                    StoreCusConfig storeCusConfig = TaskUtils.getStoreCustomConfig("planFinishType", plan.getPlanId());
                    if (storeCusConfig == null)
                        storeCusConfig = TaskUtils.getCustomConfig(plan.getProject().getProjectId(), "planFinishType");
                    if (storeCusConfig != null && storeCusConfig.getConfigValue().equalsIgnoreCase("2")) {

                    } else {
                        Intent intent = new Intent(MainTabActivity.this, PlanSummaryActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("planId", plan.getPlanId());
                        intent.putExtras(intent);
                        // The bundle passed here carries planId to the summary screen under
                        // request code 9.
                        startActivityForResult(PlanSummaryActivity.class, 9, bundle);
                    }
                } else { // 在非closed情况下跳转activity_plan_door界面
                    // Every other state opens the door screen with request code 14.
                    // onActivityResult then reuses the returned intent to open MainTaskActivity.
                    Intent intent = new Intent(MainTabActivity.this, PlanDoorActivity.class);
                    intent.putExtra("name", plan.getStore().getName());
                    intent.putExtra("planId", plan.getPlanId());
                    intent.putExtra("data", new Gson().toJson(plan));
                    intent.putExtra("store_address", plan.getStore().getAddress());
                    startActivityForResult(intent, 14);
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.window_back:// 个人中心
                // Opens the user center with request code 19.
                startActivityForResult(new Intent(this, UserCenterActivity.class), 19);
                break;
            case R.id.window_opera_search:
                // Entering search mode swaps the toolbar for the search panel and shrinks txtHint
                // to 84dp. onCancelSearch sets it back to 128dp.
                llySearch.setVisibility(View.VISIBLE);
                llyToolbar.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = txtHint.getLayoutParams();
                layoutParams.height = LocalDisplay.dp2px(84);
                txtHint.setLayoutParams(layoutParams);
                editSearch.requestFocus();
                showInputMode();
                break;
            case R.id.window_opera_icon:
                // Request code 1 makes onActivityResult clear the search, re-filter and rebuild
                // the project list after a plan is added.
                startActivityForResult(PlanAddActivity.class, 1);
                break;
            case R.id.search_types:
                // The project choices are built lazily from mPlanAllList if nothing has been
                // collected yet.
                if (projects == null || projects.size() <= 0) {
                    initProject();
                }
                hideInputMode();
                String title = getString(R.string.add_store_project);
                SheetDialogUtil.showActionSheetDialog(this, title, projectType, new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // The sheet reports a 1-based which. which 1 selects "all projects" and
                        // clears the filter, and which k >= 2 selects projects[k - 2]. For
                        // example, which 3 shows projectType[2] and filters by projects[1].
                        txtSearchType.setText(projectType.get(which - 1));
                        if (which - 1 == 0) {
                            searchProject = null;
                        } else {
                            searchProject = projects.get(which - 2);
                        }
                        searchDataByAll(editSearch.getText().toString());
                        showInputMode();
                    }
                });
                break;
        }
    }


    /**
     * Rebuilds both lists from the current snapshot. Each distinct project, as judged by
     * Project.equals through contains, is added once, and the list is sorted by projectId in
     * ascending order. When no plans are cached, only the "all projects" label remains.
     */
    public void initProject() {
        projectType.clear();
        projects.clear();
        projectType.add(this.getString(R.string.all_project));
        if (mPlanAllList == null || mPlanAllList.size() <= 0) {
            return;
        }

        for (int i = 0; i < mPlanAllList.size(); i++) {
            Project project = mPlanAllList.get(i).getProject();
            if (!projects.contains(project))
                projects.add(mPlanAllList.get(i).getProject());
        }

        // Uses explicit comparisons instead of subtraction, so the sort order cannot be flipped by
        // int overflow between large ids.
        Collections.sort(projects, new Comparator<Project>() {
            @Override
            public int compare(Project o1, Project o2) {
                if (o1.getProjectId() > o2.getProjectId()) {
                    return 1;
                } else if (o1.getProjectId() < o2.getProjectId()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        // The labels are appended after the sort so that label positions line up with projects
        // indices, offset by one.
        for (int j = 0; j < projects.size(); j++) {
            projectType.add(projects.get(j).getName());
        }
    }

    @Override
    public void onCancelSearch() {
        super.onCancelSearch();
        // Resets the project filter to "all" only if the labels have been built, since index 0
        // must exist.
        if (projectType != null && projectType.size() > 0) {
            txtSearchType.setText(this.projectType.get(0));
            searchProject = null;
        }

        ViewGroup.LayoutParams layoutParams = txtHint.getLayoutParams();
        layoutParams.height = LocalDisplay.dp2px(128);
        txtHint.setLayoutParams(layoutParams);

        // Clearing the text fires afterTextChanged, which runs a capped search first. The status
        // filter on the next line then replaces those rows with page 0 of the selected tab.
        editSearch.setText("");
        filterLocationData(true, 0);
        hideInputMode();
    }

    /**
     * Builds the right-side menu from viewType. Revisit appears for 99, -2 and -1, replace for 0
     * and 1, and cancel for 0, 1, 2, 3 and 99. For example, viewType 1 gets replace and cancel,
     * and viewType -2 gets only revisit.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        /**
         * 创建菜单：
         */
        @Override
        public int onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.menu_width);
            int height = ViewGroup.LayoutParams.MATCH_PARENT;

            // The default font dimension is converted from pixels to dp before it is passed to the
            // menu items.
            int fontSize = LocalDisplay.px2dp(getResources().getDimension(R.dimen.font_size_default));
            // 1. 设置完了状态：可以回访
            // 2. 设置运行状态：可以替换
            // 3. 设置运行／完了状态：可以取消、
            if (viewType == 99 || viewType == -2 || viewType == -1) {
                SwipeMenuItem cus = new SwipeMenuItem(MainTabActivity.this)
                        .setBackgroundColor(Color.parseColor("#F9C38E"))
                        .setText(getString(R.string.re_visit))
                        .setTextColor(Color.WHITE)
                        .setImage(R.mipmap.plan_action_icon_revisit)
                        .setWidth(width).setTextSize(fontSize)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(cus);
            }

            if (viewType == 1 || viewType == 0) {
                SwipeMenuItem cus = new SwipeMenuItem(MainTabActivity.this)
                        .setBackgroundColor(Color.parseColor("#F5A623"))
                        .setText(getString(R.string.replace))
                        .setImage(R.mipmap.plan_action_icon_replace)
                        .setTextColor(Color.WHITE)
                        .setWidth(width).setTextSize(fontSize)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(cus);
            }

            if (viewType == 1 || viewType == 0 ||
                    viewType == 3 || viewType == 2 ||
                    viewType == 99) {
                SwipeMenuItem cus = new SwipeMenuItem(MainTabActivity.this)
                        .setBackgroundColor(getResources().getColor(R.color.red))
                        .setText(getString(R.string.cancel)).setTextColor(Color.WHITE)
                        .setWidth(width)
                        .setTextSize(fontSize)
                        .setImage(R.mipmap.plan_action_icon_cancel)
                        .setHeight(height);
                swipeRightMenu.addMenuItem(cus);
            }

            return 5;
        }
    };

    /**
     * Sets up the plan list with a fast smooth scroller, the swipe menu, a load-more footer and
     * pull-to-refresh, and then starts the first fetch.
     */
    public void initRecyclerView(SwipeMenuRecyclerView recyclerView, PlanListAdapter adapter, SwipeRefreshLayout refreshLayout) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, final int position) {
                LinearSmoothScroller linearSmoothScroller =
                        new LinearSmoothScroller(recyclerView.getContext()) {
                            @Override
                            protected float calculateSpeedPerPixel
                                    (DisplayMetrics displayMetrics) {
                                // LinearSmoothScroller treats this value as milliseconds per
                                // pixel. At density 2 it gives 0.005 ms per pixel, so a 1000 px
                                // scroll takes about 5 ms.
                                return 0.01f / displayMetrics.density;
                            }
                        };
                linearSmoothScroller.setTargetPosition(position);
                startSmoothScroll(linearSmoothScroller);
            }

            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }

            // 解决java.lang.IndexOutOfBoundsException：Inconsistency detected的错误
            // !!解决问题的方法是：通过重写LinearLayoutManager然后重写其onLayoutChildren方法，并在里面catch相关异常来实现。
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setSwipeMenuCreator(swipeMenuCreator);
        recyclerView.smoothOpenLeftMenu(0);
        recyclerView.smoothOpenRightMenu(0);
        recyclerView.setAdapter(adapter);

        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(this);
        // The same footer view is added to the list and set as the load-more view, and
        // loadMoreFinish calls report to it.
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);// 将加载更多布局添加到RecyclerView中。
        recyclerView.setLoadMoreListener(new LoadMoreListener(refreshLayout));

        // Sets the title, text and icon the footer shows when the filtered list is empty.
        loadMoreView.setEmptyDataHint(getString(R.string.empty_plan_title), getString(R.string.empty_all_plan), R.mipmap.plan_icon_none);

        refreshLayout.setOnRefreshListener(new RefreshListener(refreshLayout));
        // The spinner is shown before the fetch. Both fetch callbacks turn it off because
        // isRefresh is true.
        refreshLayout.setRefreshing(true);
        getPlanList(true);
    }


    public void getPlanList(final boolean isRefresh) {
        if (!isRefresh && planLists.size() < 0) { // 加载更多返回
            rcyPlans.loadMoreFinish(true, false);
            return;
        }
        // The query is read before the request, so the callbacks re-run the search that was
        // current when the fetch started.
        final String search = editSearch.getText().toString();

        HttpRequest.getInstance().getPlanList(this, search, new RequestCallback() {
            @Override
            public void onSuccess(final String result) {
                // Parsing and cache writes run on a new background thread. The UI work is posted
                // back with runOnUiThread from finally, so the list refreshes even when parsing
                // fails.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            PlanDetailResult baseResult = new Gson().fromJson(result, PlanDetailResult.class);
                            updatePlanList(baseResult);

                            DataCleanManager.clearRealmData(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (isRefresh) {
                                        refreshPlan.setRefreshing(false);
                                    }
                                    // Reloads the snapshot that updatePlanList just rewrote and
                                    // rebuilds the project choices. It then shows either the
                                    // status page or a 25-match search, depending on whether the
                                    // search panel is open.
                                    mPlanAllList = RealmPlan.getInstance().queryPlanByAll();
                                    initProject();
                                    if (llySearch.getVisibility() != View.VISIBLE) {
                                        filterLocationData(true, 0);
                                    } else {
                                        searchDataByAll(search, 25);
                                    }
                                }
                            });
                        }
                    }
                }.start();
            }

            @Override
            public void onFailure(String result) {
                // On failure the cached data is shown instead. The choice here depends on whether
                // the search text is empty, not on whether the panel is visible.
                if (isRefresh) {
                    refreshPlan.setRefreshing(false);
                }
                if (TextUtils.isEmpty(editSearch.getText().toString())) {
                    filterLocationData(true, 0);
                } else {
                    searchDataByAll(search, 25);
                }
            }
        }, null);

    }

    // 用服务端返回的计划更新数据库中的计划
    public void updatePlanList(PlanDetailResult baseResult) {
        // Every server plan starts as new. For a plan already cached, a negative server state
        // keeps the cached sortIndex. Otherwise the cached state wins when it is higher (unless
        // the server state is 2) or negative. For example, cached 3 with server 1 keeps 3, cached
        // 3 with server 2 takes 2, and cached -1 with server 1 keeps -1. Plans not in the cache
        // keep their server values.
        try {
            // A non-zero code or null data leaves the cache untouched. Empty data wipes every
            // cached plan.
            if (baseResult != null && baseResult.getCode() == 0 && baseResult.getData() != null) { // 说明有数据，则更新缓存
                if (baseResult.getData().size() > 0) {
                    List<Plan> newPlans = baseResult.getData();
                    Plan tmp;
                    for (int i = 0; i < newPlans.size(); i++) {
                        tmp = newPlans.get(i);
                        Plan cachePlan = RealmPlan.getInstance().queryPlanById(tmp.getPlanId());
                        tmp.setNew(true);
                        if (cachePlan != null) {
                            if (tmp.getState() < 0) {
                                tmp.setSortIndex(cachePlan.getSortIndex());
                                tmp.setNew(false);// 强制修改为非新数据
                            } else if ((cachePlan.getState() > tmp.getState() && tmp.getState() != 2) || cachePlan.getState() < 0) { // 保留缓存中的状态
                                tmp.setState(cachePlan.getState());
                                tmp.setSortIndex(cachePlan.getSortIndex());
                                tmp.setNew(false);
                            } else { // 非新数据
                                if (cachePlan != null) {
                                    tmp.setNew(false);
                                    tmp.setSortIndex(cachePlan.getSortIndex());
                                }
                            }
                            // The check uses the merged state, so a plan that kept a cached -1,
                            // -2, -3 or 99 also has its store scenes cleared.
                            if (tmp.getState() == -2 || tmp.getState() == -1 ||
                                    tmp.getState() == -3 || tmp.getState() == 99) {
                                tmp.getStore().setScenes(null); // 场景清空
                            }

                            newPlans.set(i, tmp);
                        }
                    }

                    // The whole cache is deleted before the merged list is inserted, so cached
                    // plans missing from the server reply are removed.
                    RealmPlan.getInstance().delPlanByAll();
                    RealmPlan.getInstance().insertOrUpdatePlan(newPlans);
                } else {
                    RealmPlan.getInstance().delPlanByAll();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Fills planLists with every plan that passes the project filter and whose store name, address
     * or number contains the text, ignoring case. Plans without a store are never listed. Empty
     * text matches every plan that has a store.
     */
    public void searchDataByAll(String searchStr) {
        if (rcyPlans == null) return;

        // Loads the snapshot on first use, so a search can run before any fetch has finished.
        if (mPlanAllList == null) {
            mPlanAllList = RealmPlan.getInstance().queryPlanByAll();
        }
        planLists.clear();

        // The text is lower-cased once here, and each store field is lower-cased before it is
        // compared.
        searchStr = searchStr.toLowerCase();
        for (int i = 0; i < mPlanAllList.size(); i++) {
            Plan plan = mPlanAllList.get(i);
            // Projects are compared by projectId, not by object equality.
            if (searchProject != null && searchProject.getProjectId() != plan.getProject().getProjectId()) { // 项目筛选
                continue;
            }
            Store store = plan.getStore();

            if (store != null) {
                if (TextUtils.isEmpty(searchStr) ||
                        ((!TextUtils.isEmpty(store.getName()) && store.getName().toLowerCase().contains(searchStr)) ||
                                (!TextUtils.isEmpty(store.getAddress()) && store.getAddress().toLowerCase().contains(searchStr)) ||
                                (!TextUtils.isEmpty(store.getNumber()) && store.getNumber().toLowerCase().contains(searchStr))
                        )) { // 添加
                    planLists.add(plan);
                }
            }
        }


        // An empty result reports loadMoreFinish(true, false). Otherwise the second argument is
        // true only when the match count is a multiple of 101.
        if (planLists.size() <= 0) { // 加载更多返回
            rcyPlans.loadMoreFinish(true, false);
        } else {
            rcyPlans.loadMoreFinish(false, (planLists.size() % 101 == 0));
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Uses the same matching as the one-argument overload but stops once len matches are
     * collected, keeping snapshot order. It does not update the load-more footer. For example,
     * with len 20 and 35 matches, only the first 20 are listed.
     */
    public void searchDataByAll(String searchStr, int len) {
        if (rcyPlans == null) return;

        if (mPlanAllList == null) {
            mPlanAllList = RealmPlan.getInstance().queryPlanByAll();
        }
        planLists.clear();

        searchStr = searchStr.toLowerCase();
        for (int i = 0; i < mPlanAllList.size(); i++) {
            Plan plan = mPlanAllList.get(i);
            if (searchProject != null && searchProject.getProjectId() != plan.getProject().getProjectId()) { // 项目筛选
                continue;
            }
            Store store = plan.getStore();

            if (store != null) {
                if (TextUtils.isEmpty(searchStr) ||
                        ((!TextUtils.isEmpty(store.getName()) && store.getName().toLowerCase().contains(searchStr)) ||
                                (!TextUtils.isEmpty(store.getAddress()) && store.getAddress().toLowerCase().contains(searchStr)) ||
                                (!TextUtils.isEmpty(store.getNumber()) && store.getNumber().toLowerCase().contains(searchStr))
                        )) { // 添加
                    planLists.add(plan);
                    if (planLists.size() >= len) {
                        break;
                    }
                }
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    public void filterLocationData(boolean isclear, int page) {
        if (rcyPlans == null) {
            LogUtil.actionLogD(LOG_VIEW, "", "filterLocationData", "", LogUtil.getLineInfo());
            return;
        }
        // With isclear false the page is appended to the rows already shown, which is how
        // load-more grows the list.
        if (isclear) {
            planLists.clear();
            mAdapter.notifyDataSetChanged();
        }

        // Pages are 20 matches wide. pos counts matches from 1, and a plan is kept when start <
        // pos <= end. For example, page 1 gives start 20 and end 40, so matches 21 to 40 are added
        // and the loop stops at the 40th.
        int start = page * 20;
        int end = (page + 1) * 20;
        int pos = 0; // 符合条件的总数, 就它和start\end进行比较

        int state;
        Plan plan;
        // Reads mPlanAllList without loading it, unlike the search methods, so the snapshot must
        // already be set when this runs.
        for (int i = 0; i < mPlanAllList.size(); i++) {
            plan = mPlanAllList.get(i);
            state = plan.getState();

            boolean isok = false;
            if ((checkStatusPosition) == 0) {
                pos++;
                isok = true;
            } else if (checkStatusPosition == 1 &&
                    (state == 0)) {
                pos++;
                isok = true;
            } else if (checkStatusPosition == 2 &&
                    (state == 1 || state == 2 || state == 98)) {
                pos++;
                isok = true;
            } else if (checkStatusPosition == 3 &&
                    (state == -1 || state == 3 || state == 99
                            || state == -2 || state == -3)) {
                pos++;
                isok = true;
            }

            if (isok && pos > start && pos <= end) {
                planLists.add(plan);
                if (pos >= end)
                    break;
            }

        }

        if (planLists.size() <= 0) { // 加载更多返回
            rcyPlans.loadMoreFinish(true, false);
        } else {
            // More pages are reported only when the shown count is a whole multiple of 20. For
            // example, 40 rows report more, and 33 rows report the end.
            rcyPlans.loadMoreFinish(false, planLists.size() % 20 == 0);
        }
        mAdapter.notifyDataSetChanged();

        // checkProcessed runs again whenever the tab shown can include in-progress plans, which
        // means the all tab or tab 2.
        if (checkStatusPosition == 0 || checkStatusPosition == 2) {
            checkProcessed();
        }
    }

    /**
     * Pull-to-refresh refetches from the server with isRefresh true, so the spinner is turned off
     * in the fetch callbacks.
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        SwipeRefreshLayout recyclerLayout;

        public RefreshListener(SwipeRefreshLayout refreshLayout) {
            this.recyclerLayout = refreshLayout;
        }

        @Override
        public void onRefresh() {
            getPlanList(true);
        }
    }

    /**
     * In search mode a load-more re-runs the uncapped search over the whole list. Otherwise it
     * requests the next status page from the row count. For example, 40 rows give page 2, which
     * appends matches 41 to 60.
     */
    public class LoadMoreListener implements SwipeMenuRecyclerView.LoadMoreListener {
        SwipeRefreshLayout recyclerLayout;

        public LoadMoreListener(SwipeRefreshLayout refreshLayout) {
            this.recyclerLayout = refreshLayout;
        }

        @Override
        public void onLoadMore() {
            if (llySearch.getVisibility() == View.VISIBLE) {
                searchDataByAll(editSearch.getText().toString());
                return;
            }
            filterLocationData(false, planLists != null ? (planLists.size() / 20) : 0);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs before the result-code check, so returning from the task screen with request code 2
        // refreshes the list even when that screen was cancelled.
        if (requestCode == 2) {
            filterLocationData(true, 0);
        }


        if (resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == 1) {
            editSearch.setText("");
            filterLocationData(true, 0);
            initProject();
        } else if (requestCode == 2) {
            // The task screen can ask for the report to open at once. Its planId is passed on to
            // the summary screen under request code 9.
            boolean isok = data.getBooleanExtra("show_report", false);
            if (isok) {
                int planId = data.getIntExtra("planId", 0);
                Bundle bundle = new Bundle();
                bundle.putInt("planId", planId);
                startActivityForResult(PlanSummaryActivity.class, 9, bundle);// 跳转查看报告
            }
        } else if (requestCode == 9) {
            // 报告页面返回，无需处理
        } else if (requestCode == 5) {
            editSearch.setText("");
            filterLocationData(true, 0);
            rcyPlans.smoothCloseMenu();
        } else if (requestCode == 14) {
            // The intent returned by the door screen, with all its extras, is retargeted to
            // MainTaskActivity and started with request code 2.
            data.setClass(this, MainTaskActivity.class);
            startActivityForResult(data, 2);
        } else if (requestCode == 21) { // 替换成功的界面, 立即更新项目数据
            initProject();
        }
    }


    /**
     * Returns early when editSearch is not yet set. Otherwise it clears the search and refetches
     * from the server with the spinner shown.
     */
    public void refreshData() {
        if (editSearch == null)
            return;
        editSearch.setText("");
        refreshPlan.setRefreshing(true);
        getPlanList(true);
    }


    /**
     * Only entries in state 2 are re-read from the cache, and entries whose id is no longer cached
     * keep their old object. The list then restarts at page 0.
     */
    BroadcastReceiver imageBroadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mPlanAllList == null || mPlanAllList.size() <= 0)
                return;

            // 接收通知完成计划状态或者图片上传成功的状态, 类似finish需要自己筛选
            Plan plan;
            for (int i = 0; i < mPlanAllList.size(); i++) {
                plan = mPlanAllList.get(i);
                if (plan.getState() == 2) {
                    Plan tmp = RealmPlan.getInstance().queryPlanById(plan.getPlanId());
                    if (tmp != null) {
                        mPlanAllList.set(i, tmp);
                    }
                }
            }
            filterLocationData(true, 0);
        }
    };

    /**
     * Goes through the finished plans from the cache. When the second value returned by
     * queryPlanByUnUploadPicture is -1, the plan id is recorded through
     * addCacheChangeFinishPlanState and the snapshot is reloaded. Afterwards the auto-upload
     * service thread is notified if the service exists.
     */
    public void checkProcessed() { // 在完成的列表中，每个plan都要检测是否有未上传的图片
        List<Plan> plans = RealmPlan.getInstance().queryPlanByFinished();

        if (plans == null || plans.size() <= 0) {
            return;
        }

        for (int i = 0; i < plans.size(); i++) {
            int[] nums = RealmPlan.getInstance().queryPlanByUnUploadPicture(plans.get(i).getPlanId());
            if (nums[1] == -1) {
                com.dratelor.retail.zhiwei.utils.Constants.addCacheChangeFinishPlanState(plans.get(i).getPlanId());
                mPlanAllList = RealmPlan.getInstance().queryPlanByAll();
            }
        }
        if (MainApplication.getInstance().mAutoUploadService != null) {
            MainApplication.getInstance().mAutoUploadService.notifyServiceThread();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the register call in onResume, so location events are only received while
        // this screen is in the foreground.
        hideInputMode();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen reloads the snapshot from the cache and shows page 0 of the
        // selected tab, so state changes made on other screens appear.
        mPlanAllList = RealmPlan.getInstance().queryPlanByAll();
        filterLocationData(true, 0);
        EventBus.getDefault().register(this);
        this.checkProcessed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in initParam.
        unregisterReceiver(imageBroadReceiver);
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationCallback(BDLocation location) {// 定位监听（在主线程中）
        if (location != null) { // 定位成功
            refreshData();
        }
    }


    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing this activity, so the
        // list and its state survive.
        moveTaskToBack(true);
    }

    /**
     * Caches a plan returned by a revisit as a new entry with distance -9999.0 and sortIndex 0. A
     * null plan is ignored.
     */
    public void addTmpPlan(Plan plan) {
        if (plan == null) {
            return;
        }

        plan.setNew(true);// 新添加的
        plan.setDistance(-9999.0);// 距离
        plan.setSortIndex(0);// 序列号
        RealmPlan.getInstance().insertOrUpdatePlan(plan);
    }
}
