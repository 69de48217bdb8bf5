/*
 * Shows plans in a swipeable list that is loaded page by page from the server, mirrored into the
 * RealmPlan cache and filtered locally by a row of status tags and a row of time tags. initParam
 * builds the tags, the adapter and the swipe delete, and initRecyclerView starts the first full
 * load. getPlanList merges each server page into the cache, then filterLocationData rebuilds the
 * shown list from the whole cache under the current tags. planLists is only changed in place. An
 * upload banner is refreshed from onResume and from a broadcast receiver, and EventBus location
 * events trigger a full reset and reload.
 */
package com.dratelor.retail.zhiwei.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.Store;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.UserConfig;
import com.dratelor.retail.zhiwei.dbcache.RealmPicture;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.network.result.BaseResult;
import com.dratelor.retail.zhiwei.network.result.PlanResult;
import com.dratelor.retail.zhiwei.ui.MainTaskActivity;
import com.dratelor.retail.zhiwei.ui.PlanSummaryActivity;
import com.dratelor.retail.zhiwei.ui.adapter.PlanListAdapter;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.base.BaseFragment;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.utils.CustomConfig;
import com.dratelor.retail.zhiwei.utils.DateUtils;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.NetUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.utils.TaskUtils;
import com.dratelor.retail.zhiwei.view.CustomTagsView;
import com.dratelor.retail.zhiwei.view.DefineLoadMoreView;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also acts as the click listener for the search icon and the upload banner; onClick acts only on
 * the search icon's id.
 */
public class PlanFragment extends BaseFragment implements View.OnClickListener {
    SwipeMenuRecyclerView rcyPlans;

    EditText editSearch;

    ImageView imgSearch, imgUploadIcon;

    TextView txtUploadStatus;

    SwipeRefreshLayout refreshPlan;

    LinearLayout llySearchView;

    RelativeLayout rlySearchEdit, rlyUploadStatus;

    CustomTagsView mTagsView;

    //筛选数据缓存
    HashMap<Integer, String> selectTags = new HashMap<>();

    /**
     * Built in initParam over planLists; initEvent attaches its item click, so initParam has to
     * run before initEvent.
     */
    PlanListAdapter mAdapter;

    /**
     * The list instance handed to PlanListAdapter; it is only cleared, filled or trimmed in place,
     * never reassigned.
     */
    List<Plan> planLists;

    /**
     * Row 0 holds the status tag labels and row 1 the time tag labels, so the row index matches
     * the selectTags key; filterLocationData and getSearchTagsParam compare selected values
     * against fixed positions in these rows (0 to 2 in row 0, 0 to 3 in row 1).
     */
    String[][] dataTags;

    //修改选中tag的颜色、大小，需要设置这组字体颜色值
    int defaultColors[];
    /**
     * One flag per tag row (status not hollow, time hollow), passed to the tags view both when it
     * is built and when its selection is cleared.
     */
    boolean[] isHollows;


    public static PlanFragment getInstance() {
        PlanFragment mFragemt = new PlanFragment();
        return mFragemt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(R.layout.fragment_item_list, container, false);
        super.init(mRootView);
        return mRootView;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        llySearchView = view.findViewById(R.id.layout_search);
        rlySearchEdit = view.findViewById(R.id.search_edit_layout);
        rcyPlans = view.findViewById(R.id.plan_list);
        refreshPlan = view.findViewById(R.id.refresh_layout_plan);
        imgSearch = view.findViewById(R.id.search_action);
        editSearch = view.findViewById(R.id.search_edit_content);
        imgUploadIcon = view.findViewById(R.id.image_upload_status_icon);
        txtUploadStatus = view.findViewById(R.id.image_upload_status_name);
        rlyUploadStatus = view.findViewById(R.id.image_upload_status);

        // The search bar is shown at once, but its edit row stays hidden until
        // showSearchController opens it.
        llySearchView.setVisibility(View.VISIBLE);
        rlySearchEdit.setVisibility(View.GONE);

        mTagsView = view.findViewById(R.id.search_layout_tags);

        // Plays the upload icon as an animated GIF inside the upload banner.
        Glide.with(getContext())
                .asGif()
                .load(R.mipmap.img_upload)
                .into(imgUploadIcon);
    }

    @Override
    protected void initParam() {
        super.initParam();

        String[] searchTagsTime = getResources().getStringArray(R.array.tag_time);
        String[] searchTagsDefalt = getResources().getStringArray(R.array.tag_status);
        // Status labels go to row 0 and time labels to row 1, the reverse of the order they are
        // read, so the rows match the keys used in selectTags.
        dataTags = new String[2][];
        dataTags[1] = searchTagsTime;
        dataTags[0] = searchTagsDefalt;

        // Each of these arrays has two entries, one per row of dataTags.
        int defaultSize[] = new int[]{LocalDisplay.dp2px(40), LocalDisplay.dp2px(35)};
        defaultColors = new int[]{
                Color.parseColor("#efefef"), Color.parseColor("#666666")
        };
        int defaultSelects[] = new int[]{
                Color.parseColor("#8A8BA9"), Color.parseColor("#8A8BA9")
        };

        isHollows = new boolean[]{false, true};

        mTagsView.addTags(dataTags, defaultSize, defaultColors, isHollows, defaultSelects);
        // The same show(0) call is made when showSearchController closes the search row, and
        // show() when it opens it.
        mTagsView.show(0);
        mTagsView.setVisibility(View.VISIBLE);

        planLists = new ArrayList<>();
        mAdapter = new PlanListAdapter(getContext(), planLists);

        rcyPlans.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // The menu item at index 0 is the delete item that swipeMenuCreator adds to every
                // row, so this deletes the plan at the row's adapter position.
                if (menuBridge.getPosition() == 0) {
                    int curPosition = menuBridge.getAdapterPosition();
                    deletePlan(planLists.get(curPosition), curPosition);
                    LogUtil.actionLog("PlanList", "DeletePlan", "delete",
                            JSONUtils.getJSONString("Position", curPosition, "PlanId", planLists.get(curPosition).getPlanId()), LogUtil.getLineInfo());
                }

            }
        });

        // Also starts the first full load.
        initRecyclerView(rcyPlans, mAdapter, refreshPlan);

        // Registered here and unregistered in onDestroy; both actions lead to uploadChange, so the
        // banner follows upload progress and network changes.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.dratelor.retail.SINGLE_UPLOAD_ACTION");
        mIntentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getContext().registerReceiver(singleUploadBroadReceiver, mIntentFilter);
    }


    /**
     * Sets up the list with a divider decoration and a right-side delete menu, adds a footer that
     * also serves as the load-more view, and wires pull-to-refresh and load-more before starting
     * the first full load.
     */
    public void initRecyclerView(SwipeMenuRecyclerView rcyPlans, PlanListAdapter mAdapter, SwipeRefreshLayout refreshLayout) {
        rcyPlans.setLayoutManager(new LinearLayoutManager(getContext()));
        rcyPlans.setHasFixedSize(true);
        rcyPlans.setItemAnimator(new DefaultItemAnimator());
        rcyPlans.addItemDecoration(new ListViewDecoration());
        rcyPlans.setSwipeMenuCreator(swipeMenuCreator);
        rcyPlans.smoothOpenLeftMenu(0);
        rcyPlans.smoothOpenRightMenu(0);
        rcyPlans.setAdapter(mAdapter);

        DefineLoadMoreView defineLoadMoreView = new DefineLoadMoreView(getContext());
        rcyPlans.addFooterView(defineLoadMoreView);
        rcyPlans.setLoadMoreView(defineLoadMoreView);
        rcyPlans.setLoadMoreListener(new LoadMoreListener(refreshLayout));
        defineLoadMoreView.setEmptyDataHint(String.format(getString(R.string.empty_all_plan)));

        //刷新控件的属性设置
        refreshLayout.setOnRefreshListener(new RefreshListener(refreshLayout));
        // Set by hand because setRefreshing does not call the refresh listener; for full loads
        // getPlanList turns the spinner off in both callbacks.
        refreshLayout.setRefreshing(true);
        getPlanList(true);
    }

    @Override
    protected void initEvent() {
        rlyUploadStatus.setOnClickListener(this);

        mTagsView.setTagClickListener(new CustomTagsView.TagClickListener() {
            @Override
            public void tagClick(String[] selectTagsNow) {
                // Copies the selection row by row, index i going to key i (0 status, 1 time), then
                // refilters the cached plans locally without a server request.
                for (int i = 0; i < selectTagsNow.length; i++) {
                    selectTags.put(i, selectTagsNow[i]);
                }
                filterLocationData(false);
            }
        });

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object obj) {
                Plan mPlan = (Plan) obj;
                LogUtil.actionLog("PlanList", "ClickItem", "",
                        JSONUtils.getJSONString("PlanId", mPlan.getPlanId(), "PlanState", mPlan.getState()), LogUtil.getLineInfo());
                // Complete or finished plans may open the summary screen; every other state opens
                // the task screen with the store name and plan id.
                if (mPlan.getState() == Plan.PlanStatus.complete.value() || mPlan.getState() == Plan.PlanStatus.finished.value()) {

                    UserConfig.CustomConfig mCustomConfig = TaskUtils.getCustomConfig("planFinishType");
                    // The summary opens unless the planFinishType config is present and parses to
                    // FREE; a missing config counts as not FREE.
                    if (mCustomConfig == null
                            || !CustomConfig.PlanFinishType.parse(mCustomConfig.getValue()).equals(CustomConfig.PlanFinishType.FREE)) {
                        List<Task> tasks = RealmTask.getInstance().queryTaskByPlanId(mPlan.getPlanId());
                        // A plan whose cached tasks are all collection actions opens nothing,
                        // while a plan with no cached tasks at all still opens the summary.
                        if (tasks != null && tasks.size() > 0) {
                            boolean isShow = false;
                            for (int i = 0; i < tasks.size(); i++) {
                                if (tasks.get(i).getActionType() != Task.ActionType.ACTION_TYPE_COLLECTION.value()) {
                                    isShow = true;
                                    break;
                                }
                            }
                            if (!isShow) {
                                return;
                            }
                        }
                        Intent intent = new Intent(getContext(), PlanSummaryActivity.class);
                        intent.putExtra("planId", mPlan.getPlanId());
                        // Started through the activity, so request code 9 (and 2 below) comes back
                        // to the activity's onActivityResult, not to this fragment.
                        getActivity().startActivityForResult(intent, 9);
                    }
                } else {
                    Intent intent = new Intent(getContext(), MainTaskActivity.class);
                    // Precondition: the plan has a store, since its name is read here.
                    intent.putExtra("name", mPlan.getStore().getName());
                    intent.putExtra("planId", mPlan.getPlanId());
                    getActivity().startActivityForResult(intent, 2);
                }
            }
        });


        imgSearch.setOnClickListener(this);

        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search action runs the same full reload as the search icon;
                // returning false leaves the event unconsumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    refreshPlan.setRefreshing(true);
                    getPlanList(true);
                    hideInputMode();
                }
                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the search icon is handled; the upload banner, also registered with this listener,
        // falls through without action.
        switch (v.getId()) {
            case R.id.search_action:
                refreshPlan.setRefreshing(true);
                getPlanList(true);
                hideInputMode();
                break;
        }
    }


    public void refreshData() {
        // editSearch is null until the view is created, so a call made before that does nothing.
        if (editSearch != null) {
            editSearch.setText("");
            selectTags.clear();
            mTagsView.clearSelectTags(isHollows, defaultColors);
            refreshPlan.setRefreshing(true);
            getPlanList(true);
        }
    }

    /**
     * 添加计划
     */
    public void addTmpPlan(Store store, int planId) {
        // The plan covers today in the device time zone, from 00:00:00 to 23:59:59. Milliseconds
        // are not reset, so a plan added at 14:05:12.345 starts at 00:00:00.345 and ends at
        // 23:59:59.345.
        Plan plan = new Plan();
        plan.setPlanId(planId);
        plan.setStore(store);

        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);//时
        c.set(Calendar.MINUTE, 0);//分
        c.set(Calendar.SECOND, 0);//秒
        plan.setStartTime(c.getTime().getTime());

        c.set(Calendar.HOUR_OF_DAY, 23);//时
        c.set(Calendar.MINUTE, 59);//分
        c.set(Calendar.SECOND, 59);//秒
        plan.setEndTime(c.getTime().getTime());

        plan.setDistance(-9999);
        // The new plan goes first. The whole plan cache is then cleared and rewritten with the
        // new plan and every plan cached before it.
        List<Plan> tmps = new ArrayList<>();
        tmps.add(plan);
        tmps.addAll(planLists);
        // Emptied and refilled in place because the adapter was built with this instance.
        planLists.clear();
        planLists.addAll(tmps);
        List<Plan> cached = new ArrayList<>();
        cached.add(plan);
        cached.addAll(RealmPlan.getInstance().queryPlanByAll());
        RealmPlan.getInstance().delPlanByAll();
        RealmPlan.getInstance().insertOrUpdatePlan(cached);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Toggles the search edit row and returns whether it ends open. A row that is already visible
     * always closes, whatever the argument; otherwise View.GONE closes it and any other value
     * opens it. For example, a visible row with View.VISIBLE passed closes and returns false.
     * Before the view exists nothing changes and true is returned.
     */
    public boolean showSearchController(int percage) {
        boolean isOpen = true;

        if (rlySearchEdit != null) {
            if (rlySearchEdit.getVisibility() == View.VISIBLE) {
                percage = View.GONE;
            }
            if (percage == View.GONE) {
                ((BaseActivity) getActivity()).imgOperaIcon.setImageResource(R.mipmap.icon_search);
                hideInputMode();
                rlySearchEdit.setVisibility(View.GONE);
                mTagsView.show(0);
            } else {
                editSearch.requestFocus();
                showInputMode();

                rlySearchEdit.setVisibility(View.VISIBLE);
                mTagsView.show();
            }

            isOpen = percage == View.VISIBLE;
        }
        return isOpen;
    }

    /**
     * A full load (isRereash true) asks for the first page with planId -1 and replaces both list
     * and cache; a load-more sends the id of the last plan in planLists, so a list that ends with
     * plan 5230 sends 5230.
     */
    public void getPlanList(final boolean isRereash) {
        int planId = -1;

        if (!isRereash && planLists.size() < 0) {
            rcyPlans.loadMoreFinish(true, false);
            return;
        } else {
            if (!isRereash && planLists.size() > 0) {
                Plan mPlan = planLists.get(planLists.size() - 1);
                planId = mPlan.getPlanId();
            }
        }

        // The search text is sent as typed; with nothing typed it is an empty string.
        String mContent = editSearch.getText().toString();

        // Computed once and captured, so the callback merges the page using the tags that were
        // sent, even if the selection changes while the request runs.
        final Object[] objects = getSearchTagsParam();

        // Requires a logged-in user in Session.
        HttpRequest.getInstance().getPlanList(getActivity(), Session.getUserInfo().getUserId(), planId, mContent,
                new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Only full loads own the pull-to-refresh spinner.
                        if (isRereash) {
                            refreshPlan.setRefreshing(false);
                        }

                        Gson gson = new Gson();
                        PlanResult mResult = gson.fromJson(result, PlanResult.class);

                        // With no usable body, loadMoreFinish(dataEmpty, hasMore) is told the data
                        // is not empty and more may come when plans are shown, and that it is
                        // empty otherwise.
                        if (mResult == null || mResult.getData() == null || mResult.getData().getPlansWhere() == null) {
                            if (planLists.size() > 0) {
                                rcyPlans.loadMoreFinish(false, true);
                            } else {
                                rcyPlans.loadMoreFinish(true, true);
                            }
                        } else {
                            try {
                                int size = mResult.getData().getPlansWhere().size();
                                // An empty page marks the list empty on a full load; on a
                                // load-more it ends loading without emptying the list.
                                if (size <= 0) {
                                    if (isRereash) {
                                        rcyPlans.loadMoreFinish(true, false);
                                    } else {
                                        rcyPlans.loadMoreFinish(false, false);
                                    }

                                } else {
                                    List<Plan> tmps = mResult.getData().getPlansWhere();

                                    // 本地状态更新时保留本地状态
                                    for (int i = 0; i < tmps.size(); i++) {
                                        // For example, a cached state of 3 against a server state
                                        // of 1 keeps 3; when the server's state is equal or
                                        // higher, the server's state is kept.
                                        Plan server = tmps.get(i);
                                        Plan local = RealmPlan.getInstance().queryPlanById(server.getPlanId());
                                        if (local != null && local.getState() > server.getState()) {
                                            server.setState(local.getState());
                                            tmps.set(i, server);
                                        }
                                    }

                                    // The cache is wiped only after the loop above has read the
                                    // local states, so the merge must stay before this step.
                                    if (isRereash) {
                                        planLists.clear();
                                        mAdapter.notifyDataSetChanged();
                                        RealmPlan.getInstance().delPlanByAll();
                                    }

                                    // With no tags, the page is merged into the cache and the list
                                    // is rebuilt from the whole cache, in queryPlanByAll order.
                                    // With tags, plans already cached are dropped from the page,
                                    // the rest are appended and written to the cache.
                                    if (objects.length <= 0) {
                                        planLists.clear();
                                        RealmPlan.getInstance().insertOrUpdatePlan(tmps);
                                        planLists.addAll(RealmPlan.getInstance().queryPlanByAll());
                                    } else {
                                        // Each removal is followed by i-- so the element that
                                        // shifts into index i is checked next. On a full load the
                                        // cache was just emptied, so nothing is dropped.
                                        if (tmps != null && tmps.size() > 0) {
                                            for (int i = 0; i < tmps.size(); i++) {
                                                Plan tmpPlan = RealmPlan.getInstance().queryPlanById(tmps.get(i).getPlanId());
                                                if (tmpPlan != null) {
                                                    tmps.remove(i);
                                                    i--;
                                                }
                                            }
                                        }
                                        RealmPlan.getInstance().insertOrUpdatePlan(tmps);
                                        planLists.addAll(tmps);
                                    }

                                    // 每页 101 条，不足一页说明没有更多
                                    if (size < 101) {
                                        // For example, a page of 57 plans ends load-more, while a
                                        // page of 101 keeps it on.
                                        rcyPlans.loadMoreFinish(false, false);
                                    } else {
                                        rcyPlans.loadMoreFinish(false, true);
                                    }
                                }
                            } catch (Exception e) {
                                // An exception here is only printed; the finally block still
                                // refreshes the rows and refilters.
                                e.printStackTrace();
                            } finally {
                                mAdapter.notifyDataSetChanged();
                                // Replaces planLists with the whole cache under the current tags,
                                // so the shown list is the filtered cache rather than only the
                                // pages fetched.
                                filterLocationData(isRereash);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        if (isRereash) {
                            refreshPlan.setRefreshing(false);
                        }

                        // When the request fails and the list is empty, it falls back to every
                        // cached plan; a list that already has plans is left as it is.
                        if (planLists.size() <= 0) {
                            planLists.addAll(RealmPlan.getInstance().queryPlanByAll());
                        }

                        if (planLists.size() > 0) {
                            // With no response to go by, more data is assumed when the count is a
                            // multiple of 101: 202 plans give true, 150 give false.
                            rcyPlans.loadMoreFinish(false, planLists.size() % 101 == 0);
                        } else {
                            rcyPlans.loadMoreFinish(true, false);
                        }
                    }
                }, objects);
    }

    /**
     * 按选中的标签过滤本地计划并刷新列表
     *
     * @param isRereash
     */
    public void filterLocationData(boolean isRereash) {
        // Rebuilds planLists from the whole cache, dropping each plan that fails any selected tag,
        // so several selections combine as AND. Entries with a null key or an empty value are
        // skipped, and an empty selectTags shows the whole cache.
        if (rcyPlans == null) {
            // Before the view exists, only a log entry is written.
            LogUtil.actionLogD("PlanList", "", "", "", LogUtil.getLineInfo());
        } else {
            Iterator<Map.Entry<Integer, String>> iterator = selectTags.entrySet().iterator();

            // Today's bounds are widened by one second on each side, so plans that start or end
            // exactly on a bound stay in.
            long dayStart = DateUtils.getDateTodayStart() - 1000;
            long dayEnd = DateUtils.getDateTodayEnd() + 1000;

            long weekStart = DateUtils.getTimeStampWeekStart();
            long weekEnd = DateUtils.getTimeStampWeekEnd();

            long monthStart = DateUtils.getTimeStampMonthStart();
            long monthEnd = DateUtils.getTimeStampMonthEnd();
            long curTime = System.currentTimeMillis();

            List<Plan> tmps = RealmPlan.getInstance().queryPlanByAll();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                Integer key = entry.getKey();
                String value = entry.getValue();

                if (key == null || TextUtils.isEmpty(value)) {

                } else {
                    for (int i = 0; i < tmps.size(); i++) {
                        Plan tmp = tmps.get(i);
                        //日期
                        if (key.equals(1)) {
                            // First time tag: a plan stays when it lies wholly within the widened
                            // day, or when its end minus one second or its start plus one second
                            // falls inside it. A plan from yesterday 09:00 to today 18:00 fails
                            // the first test, but its end is inside, so it stays.
                            if (value.equalsIgnoreCase(dataTags[1][0])) {
                                if ((tmp.getStartTime() < dayStart || tmp.getEndTime() > dayEnd)
                                        && (tmp.getEndTime() - 1000 < dayStart || tmp.getEndTime() - 1000 > dayEnd)
                                        && (tmp.getStartTime() + 1000 < dayStart || tmp.getStartTime() + 1000 > dayEnd)) {
                                    // i-- makes the loop revisit index i, which now holds the next
                                    // plan.
                                    tmps.remove(i);
                                    i--;
                                }
                            } else if (value.equalsIgnoreCase(dataTags[1][1])) {
                                // Second time tag: a plan stays when its start or its end falls in
                                // the week, so one that runs from before the week to after it is
                                // dropped.
                                if ((tmp.getStartTime() < weekStart || tmp.getStartTime() > weekEnd)
                                        && (tmp.getEndTime() < weekStart || tmp.getEndTime() > weekEnd)) {
                                    tmps.remove(i);
                                    i--;
                                }
                            } else if (value.equalsIgnoreCase(dataTags[1][2])) {
                                // Third time tag: in effect a plan stays only when its end time
                                // falls in the month (given the end is not before the start); one
                                // that starts last month and ends this month stays.
                                if ((tmp.getStartTime() < monthStart || tmp.getEndTime() > monthEnd)
                                        && (tmp.getEndTime() < monthStart || tmp.getEndTime() > monthEnd)) {
                                    tmps.remove(i);
                                    i--;
                                }
                            } else if (value.equalsIgnoreCase(dataTags[1][3])) {
                                // Fourth time tag: keeps plans whose end time has passed and that
                                // are not complete.
                                if (tmp.getEndTime() > curTime || tmp.getState() == Plan.PlanStatus.complete.value()) {
                                    tmps.remove(i);
                                    i--;
                                }
                            }
                        }
                        //状态
                        else if (key.equals(0)) {
                            // Status tags: position 1 keeps started or generate plans, position 0
                            // keeps created ones and position 2 keeps complete ones.
                            if (value.equalsIgnoreCase(dataTags[0][1])) {
                                if (tmp.getState() != Plan.PlanStatus.started.value()
                                        && tmp.getState() != Plan.PlanStatus.generate.value()
                                        ) {
                                    tmps.remove(i);
                                    i--;
                                }
                            } else if (value.equalsIgnoreCase(dataTags[0][0])) {
                                if (tmp.getState() != Plan.PlanStatus.created.value()) {
                                    tmps.remove(i);
                                    i--;
                                }
                            } else if (value.equalsIgnoreCase(dataTags[0][2])) {
                                if (tmp.getState() != Plan.PlanStatus.complete.value()) {
                                    tmps.remove(i);
                                    i--;
                                }
                            }
                        }
                    }
                }
            }

            // The footer is told the data is empty when no plans remain; otherwise more data is
            // assumed when the count is a multiple of 101, so 101 gives true and 100 gives false.
            if (tmps.size() <= 0) {
                rcyPlans.loadMoreFinish(true, false);
            } else {
                rcyPlans.loadMoreFinish(false, tmps.size() % 101 == 0);
            }

            planLists.clear();
            planLists.addAll(tmps);
            mAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Turns selectTags into a flat key, value array for the plan request, such as {"state",
     * created value, "timeSection", label}. State tags send a state value, the first three time
     * tags send their own label as timeSection, and the fourth sends the current time as endTime.
     * Unmatched or empty values add nothing, so no selection gives an empty array, which
     * getPlanList treats as no tags.
     */
    public Object[] getSearchTagsParam() {
        Iterator<Map.Entry<Integer, String>> iterator = selectTags.entrySet().iterator();
        List<Object[]> tmps = new ArrayList<>();
        Object params[];

        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = iterator.next();
            Integer key = entry.getKey();
            String value = entry.getValue();

            if (key == null || TextUtils.isEmpty(value)) {

            } else {
                //日期
                if (key.equals(1)) {
                    if (value.equalsIgnoreCase(dataTags[1][0])) {
                        tmps.add(new Object[]{"timeSection", dataTags[1][0]});
                    } else if (value.equalsIgnoreCase(dataTags[1][1])) {
                        tmps.add(new Object[]{"timeSection", dataTags[1][1]});
                    } else if (value.equalsIgnoreCase(dataTags[1][2])) {
                        tmps.add(new Object[]{"timeSection", dataTags[1][2]});
                    } else if (value.equalsIgnoreCase(dataTags[1][3])) {
                        tmps.add(new Object[]{"endTime", System.currentTimeMillis()});
                    }
                }
                //状态
                else if (key.equals(0)) {
                    if (value.equalsIgnoreCase(dataTags[0][0])) {
                        tmps.add(new Object[]{"state", Plan.PlanStatus.created.value()});
                    } else if (value.equalsIgnoreCase(dataTags[0][1])) {
                        tmps.add(new Object[]{"state", Plan.PlanStatus.finished.value()});
                    } else if (value.equalsIgnoreCase(dataTags[0][2])) {
                        tmps.add(new Object[]{"state", Plan.PlanStatus.complete.value()});
                    }
                }
            }
        }

        // Each pair fills two slots, the key at the even index and the value at the odd one, so
        // two pairs give four elements.
        params = new Object[tmps.size() * 2];

        for (int i = 0; i < tmps.size(); i++) {
            params[i * 2] = tmps.get(i)[0];
            params[i * 2 + 1] = tmps.get(i)[1];
        }

        return params;
    }

    /**
     * 删除计划
     *
     * @param plan
     * @param pos
     */
    public void deletePlan(final Plan plan, final int pos) {
        // The loading dialog is dismissed in both callbacks.
        DialogHelper.showLoadingDialog(getContext());
        HttpRequest.getInstance().delPlanById(getContext(), plan.getPlanId(),
                new RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        DialogHelper.dismissLoadingDialog();
                        Gson gson = new Gson();
                        BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                        // Only a "success" result, in any letter case, removes the plan from the
                        // cache and from planLists at pos; any other result shows the
                        // delete-failed dialog. Removing the last row triggers a full reload.
                        if (baseResult.getResult().equalsIgnoreCase("success")) {
                            RealmPlan.getInstance().delPlanById(plan.getPlanId());
                            planLists.remove(pos);
                            mAdapter.notifyDataSetChanged();
                            // Closes the open swipe menu once the row is gone.
                            rcyPlans.smoothCloseMenu();
                            if (planLists.size() <= 0) {
                                refreshPlan.setRefreshing(true);
                                getPlanList(true);
                            }
                        } else {
                            ShowUtils.dialogHintUserNotTitle(getContext(), getString(R.string.delete_fail));
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.dialogHintUserNotTitle(getContext(), getString(R.string.delete_fail));
                    }
                });
    }


    @Override
    public void onPause() {
        super.onPause();
        hideInputMode();
        // Pairs with the register call in onResume, so locationCallback runs only while the
        // fragment is resumed.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Passing true means that, with no pending pictures, the banner is left unchanged instead
        // of showing the completion message.
        uploadChange(true);
        EventBus.getDefault().register(this);
    }

    /**
     * Updates the upload banner from the count of pictures not yet uploaded. Offline with pending
     * pictures shows the network hint with the count, online with pending pictures shows the
     * uploading hint, and with none pending and isFirstInit false it shows the completion hint for
     * 3 seconds. A null query result counts as none pending.
     */
    public void uploadChange(boolean isFirstInit) {
        List<Picture> pictures = RealmPicture.getInstance().queryPictureByUnUpload();
        if (!NetUtil.isNetworkAvailable(getContext()) && pictures != null && pictures.size() > 0) {
            txtUploadStatus.setText(getString(R.string.upload_network_hint, pictures.size()));
            rlyUploadStatus.setVisibility(View.VISIBLE);
            rlyUploadStatus.setBackgroundResource(R.drawable.round_notnetwork_bg);
        } else {
            if (pictures != null && pictures.size() > 0) {
                txtUploadStatus.setText(getString(R.string.upload_ing_hint, pictures.size()));
                rlyUploadStatus.setVisibility(View.VISIBLE);
                rlyUploadStatus.setBackgroundResource(R.drawable.round_notnetwork_bg);
            } else if (!isFirstInit) {
                rlyUploadStatus.setBackgroundResource(R.drawable.round_notnetwork_bg);
                txtUploadStatus.setText(getString(R.string.upload_complete_hint));
                rlyUploadStatus.setVisibility(View.VISIBLE);

                // new Handler() binds to the calling thread's Looper; onResume and the receiver
                // call this method on the main thread.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        rlyUploadStatus.setVisibility(View.GONE);
                    }
                }, 3000);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initParam.
        getContext().unregisterReceiver(singleUploadBroadReceiver);
    }

    /**
     * Every row gets one right-side red delete item, as wide as menu_width and as tall as the row;
     * its index 0 is what the click listener in initParam checks.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int width = getResources().getDimensionPixelSize(R.dimen.menu_width);
            SwipeMenuItem deleteItem = new SwipeMenuItem(getContext())
                    .setBackgroundColor(getResources().getColor(R.color.red))
                    .setText(getString(R.string.delete))
                    .setTextColor(Color.WHITE)
                    .setWidth(width)
                    .setTextSize(14)
                    .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * 分割线
     */
    public class ListViewDecoration extends RecyclerView.ItemDecoration {

        /**
         * Divider drawable, loaded once when the decoration is constructed.
         */
        private Drawable mDrawable;

        {
            mDrawable = ResourcesCompat.getDrawable(PlanFragment.this.getResources(), R.drawable.list_divider, null);
        }

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            // Draws the divider across the padded width just below each attached child except the
            // last one, starting at the child's bottom plus its bottom margin.
            int left = parent.getPaddingLeft();
            int right = parent.getWidth() - parent.getPaddingRight();
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                View view = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                int top = view.getBottom() + params.bottomMargin;
                int bottom = top + mDrawable.getIntrinsicHeight();
                mDrawable.setBounds(left, top, right, bottom);
                mDrawable.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Reserves the divider's height below every item, including the last, so the gap
            // exists even where nothing is drawn.
            outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
            ;
        }
    }

    /**
     * An upload broadcast calls uploadChange(false), so an emptied queue shows the completion
     * message; a connectivity change calls uploadChange(true), which leaves the banner alone when
     * nothing is pending.
     */
    BroadcastReceiver singleUploadBroadReceiver = new BroadcastReceiver() {
        String action;

        @Override
        public void onReceive(Context context, Intent intent) {
            action = intent.getAction();
            if (action.equalsIgnoreCase("com.dratelor.retail.SINGLE_UPLOAD_ACTION")
                    || action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION)) {
                uploadChange(action.equalsIgnoreCase(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    };

    /**
     * 下拉刷新
     */
    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        SwipeRefreshLayout recyclerLayout;

        public RefreshListener(SwipeRefreshLayout recyclerLayout) {
            this.recyclerLayout = recyclerLayout;
        }

        @Override
        public void onRefresh() {
            // Pull-to-refresh clears the search text and the tag selection before reloading; the
            // widget has already shown the spinner, and getPlanList hides it.
            editSearch.setText("");
            selectTags.clear();
            mTagsView.clearSelectTags(isHollows, defaultColors);
            getPlanList(true);
        }
    }

    /**
     * 加载更多
     */
    public class LoadMoreListener implements SwipeMenuRecyclerView.LoadMoreListener {
        SwipeRefreshLayout recyclerLayout;

        public LoadMoreListener(SwipeRefreshLayout recyclerLayout) {
            this.recyclerLayout = recyclerLayout;
        }

        @Override
        public void onLoadMore() {
            // Asks for the page after the last plan in planLists.
            getPlanList(false);
        }
    }

    /**
     * Delivered on the main thread while the fragment is resumed; any non-null location resets the
     * search and tags and reloads from the first page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void locationCallback(BDLocation bdLocation) {
        if (bdLocation != null) {
            refreshData();
        }
    }
}
