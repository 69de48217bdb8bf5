/*
 * Lists the stores available to the signed-in partner for the period of the plan passed in, and
 * lets the user pick one to attach a temporary plan to. Tapping a store opens a confirmation
 * dialog. When no planId was supplied, confirming creates a new plan at that store. Otherwise it
 * replaces the existing plan, sending the cancel reason, the remark and the image paths from the
 * launch bundle. Either success saves the returned plan to Realm, sets Constants.isRefreshPlan,
 * returns RESULT_OK and finishes. Search filters the last fetched list in memory and makes no
 * further request.
 */
package com.dratelor.retail.zhiwei.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.CacheRequest;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.StoreBean;
import com.dratelor.retail.zhiwei.dbcache.RealmCacheRequest;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.network.result.PlanDetailResult;
import com.dratelor.retail.zhiwei.network.result.StoreResult2;
import com.dratelor.retail.zhiwei.ui.adapter.StoreListAdapter;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.ui.dialog.ConfirmDialog;
import com.dratelor.retail.zhiwei.ui.service.AutoUploadService;
import com.dratelor.retail.zhiwei.utils.Constants;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.ImageUtil;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.view.DefineLoadMoreView;
import com.dratelor.retail.zhiwei.view.swipeMenu.SwipeMenuRecyclerView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 门店列表
 */
public class MainStoreActivity extends BaseActivity {
    StoreListAdapter mStoreAdapter;
    ConfirmDialog mConfirmDialog;
    /**
     * Backing list shared with mStoreAdapter: it is cleared and refilled in place, never
     * reassigned, so the adapter keeps seeing the same instance.
     */
    List<StoreBean> stores;
    SwipeMenuRecyclerView mRecyclerStore;
    View emptyView;
    /**
     * Last full store list from the server; keyword filtering always starts from this copy, so
     * clearing the search can restore every store.
     */
    List<StoreBean> cacheStores = new ArrayList<>();
    SwipeRefreshLayout mRefresh;
    private int page = 1;
    /**
     * Previous keyword, used to skip re-filtering when the text has not changed apart from letter
     * case.
     */
    private String lastSearch = "";
    /**
     * -1 means add mode (addPlanToStore); any other value is the plan being replaced
     * (replacePlanToStore).
     */
    int mPlanId = -1;
    List<String> images;
    int cancelReasonId;
    String remark;
    /**
     * Upload requests built from images; filled only once, so a retried replace reuses the same
     * request ids.
     */
    List<CacheRequest> cacheRequests;
    /**
     * Parsed from the "data" extra; requestData reads its period id without a null check, so the
     * launcher must supply a plan with a period.
     */
    Plan mPlan = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_store);
        bindView("StoreList");
    }

    @Override
    protected void initView() {
        super.initView();
        enabledBack();
        txtTitle.setText(getString(R.string.add_tmp_plan));
        mRecyclerStore = findViewById(R.id.store_list);
        mRefresh = findViewById(R.id.refresh_layout);
        emptyView = findViewById(R.id.emptyView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerStore.setLayoutManager(layoutManager);
        mConfirmDialog = new ConfirmDialog(this);
        llySearch = findViewById(R.id.layout_search);
        enabledSearch(false);
        imgOperaIcon.setImageResource(R.mipmap.common_icon_search);
        llySearch.setBackgroundColor(Color.WHITE);
        llySearchType = findViewById(R.id.search_types);
        llySearchType.setVisibility(View.GONE);
        findViewById(R.id.search_edit_layout).setBackgroundResource(R.drawable.round_actionsheet_grey);
    }

    @Override
    protected void initParam() {
        super.initParam();
        stores = new ArrayList<>();
        cacheRequests = new ArrayList<>();
        
        if(mBundle != null){
            mPlanId = mBundle.getInt("planId",-1);
            images = mBundle.getStringArrayList("images");
            cancelReasonId = mBundle.getInt("cancelId");
            remark = mBundle.getString("remark");
            mPlan = new Gson().fromJson(mBundle.getString("data"),Plan.class);
        }

        mStoreAdapter = new StoreListAdapter(this,stores);
        mRecyclerStore.setAdapter(mStoreAdapter);
        initRecyclerView(mRecyclerStore,mStoreAdapter,mRefresh);
    }

    /**
     * Wires the list with a DefineLoadMoreView footer and the refresh and load-more listeners. It
     * then shows the refresh spinner and starts the first refresh request, so the list loads as
     * soon as the screen opens.
     */
    public void initRecyclerView(SwipeMenuRecyclerView recyclerView, StoreListAdapter adapter, SwipeRefreshLayout refreshLayout){
        recyclerView.setLayoutManager(new LinearLayoutManager(this ));  // 布局管理器。
        recyclerView.setHasFixedSize(true);                            // 如果Item够简单，高度是确定的，打开FixSize将提高性能。
        recyclerView.setItemAnimator(new DefaultItemAnimator());       // 设置Item默认动画，加也行，不加也行。
        recyclerView.smoothOpenLeftMenu(0);                            // 自动打开左面菜单。
        recyclerView.smoothOpenRightMenu(0);                           // 自动打开右面菜单。
        recyclerView.setAdapter(adapter);
        DefineLoadMoreView loadMoreView = new DefineLoadMoreView(this);
        recyclerView.addFooterView(loadMoreView);
        recyclerView.setLoadMoreView(loadMoreView);
        recyclerView.setLoadMoreListener(new LoadMoreListener(refreshLayout));
        loadMoreView.setEmptyDataHint("",getString(R.string.empty_store_hint),R.mipmap.store_icon_none);
        refreshLayout.setOnRefreshListener(new RefreshListener(refreshLayout));
        refreshLayout.setRefreshing(true);
        requestData(true);
    }

    @Override
    protected void initEvent() {
        super.initEvent();
        mStoreAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object) {
                // The confirmation text and the confirm action both branch on mPlanId, so the
                // dialog always describes the action that confirming will perform.
                final StoreBean store = (StoreBean)object;
                if(mPlanId == -1){
                    mConfirmDialog.setMessage(String.format(getString(R.string.add_plan_message),store.getName()));
                }else {
                    mConfirmDialog.setMessage(String.format(getString(R.string.replace_plan_message),store.getName()));
                }
                // Both buttons are re-bound on every tap so that the listeners capture the store
                // that was just clicked.
                mConfirmDialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mConfirmDialog.dismiss();
                        if(mPlanId == -1){
                            addPlanToStore(store);
                        }else {
                            replacePlanToStore(store);
                        }
                    }
                });
                mConfirmDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        mConfirmDialog.dismiss();
                    }
                });
                mConfirmDialog.show();
            }
        });
        imgOperaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the toolbar for the search bar and focuses the input so the keyboard opens
                // on it.
                llySearch.setVisibility(View.VISIBLE);
                llyToolbar.setVisibility(View.GONE);
                editSearch.requestFocus();
                showInputMode();
            }
        });

        txtCancelSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideInputMode();
                llySearch.setVisibility(View.GONE);
                llyToolbar.setVisibility(View.VISIBLE);
                editSearch.setText("");
                // Passing an empty keyword makes editSearchData copy the full cacheStores back
                // into the list.
                editSearchData("");
            }
        });
        
    }

    @Override
    public void editSearchData(String keyword) {
        super.editSearchData(keyword);
        if (lastSearch.equalsIgnoreCase(keyword)) {
            return;
        }
        lastSearch = keyword;
        // With no cached stores the method returns without touching the list, although lastSearch
        // has already been updated.
        if (cacheStores != null && cacheStores.size() > 0) {
            if (TextUtils.isEmpty(keyword)) {
                stores.clear();
                stores.addAll(cacheStores);
            } else {
                keyword = keyword.toLowerCase();
                List<StoreBean> filterStore = new ArrayList<>();
                for (int i = 0; i < cacheStores.size(); i++) {
                    StoreBean store = cacheStores.get(i);
                    if ((!TextUtils.isEmpty(store.getName())
                            && store.getName().toLowerCase().contains(keyword))
                            || ((!TextUtils.isEmpty(store.getAddress()))
                            && store.getAddress().toLowerCase().contains(keyword))
                            || ((!TextUtils.isEmpty(store.getNumber())
                            && store.getNumber().toLowerCase().contains(keyword)))) {
                        filterStore.add(store);
                    }
                }
                stores.clear();
                stores.addAll(filterStore);
            }
            mStoreAdapter.notifyDataSetChanged();
            // loadMoreFinish gets true as its first argument only when no store is left after
            // filtering.
            if (stores.size() <= 0) {
                mRecyclerStore.loadMoreFinish(true,false);
            } else {
                mRecyclerStore.loadMoreFinish(false,false);
            }
        }
    }

    /**
     * Only a refresh reaches the network call; any other call returns at once. On a successful
     * response with code 0, the result is appended to the cleared list and copied into
     * cacheStores. The list is redrawn whether or not the code was 0.
     */
    public synchronized void requestData(final boolean isRefresh) {
        if(!isRefresh || stores.size() < 0){
            return;
        }

        int storeId = -1;
        if(!isRefresh && stores.size() > 0){
            storeId = stores.get(stores.size()-1).getStoreId();
        }

        // The request is keyed by the user's partner id and the period id of mPlan.
        HttpRequest.getInstance().getStoreList160(MainStoreActivity.this, Session.getUserInfo().getPartnerId(), storeId, mPlan.getPeriod().getPeriodId(), new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                if(isRefresh){
                    // A refresh empties the list before the new results are appended, so the list
                    // holds only the latest response.
                    stores.clear();
                    mRefresh.setRefreshing(false);
                }

                StoreResult2 storeResult = new Gson().fromJson(result,StoreResult2.class);
                if(storeResult != null && storeResult.getCode() == 0){
                    stores.addAll(storeResult.getResult());
                    cacheStores.clear();
                    cacheStores.addAll(stores);
                }
                mStoreAdapter.notifyDataSetChanged();

                // Worked case: on page 1, 25 stores satisfy 25 >= 20 and 5 stores fall to the else
                // branch. Both call loadMoreFinish(false,false); only an empty list passes true.
                if(stores.size() >= page*20){
                    mRecyclerStore.loadMoreFinish(false,false);
                }else {
                    if(stores.size() > 0){
                        mRecyclerStore.loadMoreFinish(false,false);
                    }else {
                        mRecyclerStore.loadMoreFinish(true,false);
                    }
                }
            }

            @Override
            public void onFailure(String result) {
                // Failure reports the list as empty to the load-more view but keeps whatever
                // stores are already shown.
                mRecyclerStore.loadMoreFinish(true,false);
                if(isRefresh){
                    mRefresh.setRefreshing(false);
                }
                mStoreAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Shows the loading dialog and sends the replacement with the chosen store, mPlanId,
     * cancelReasonId, remark and one upload request per image. The images extra must be present
     * when cacheRequests is still empty, because the loop reads images.size().
     */
    public void replacePlanToStore(final StoreBean store) {
        DialogHelper.showLoadingDialog(this);
        if(cacheRequests == null || cacheRequests.size() <= 0){
            for (int i = 0; i < images.size(); i++) {
                CacheRequest request = new CacheRequest();
                // Each image gets a random UUID id, status 1, request URL "0" and image info built
                // from its path by ImageUtil.
                request.setId(UUID.randomUUID().toString());
                request.setFiles(images.get(i));
                request.setNotifyId("");
                request.setStatus(1);
                request.setRequestUrl("0");
                request.setParams(ImageUtil.createImageInfo(images.get(i)));
                cacheRequests.add(request);
            }
        }

        HttpRequest.getInstance().replacePlan(store.getStoreId(),mPlanId,"","","",0,cacheRequests,cancelReasonId,remark,new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                try{
                    PlanDetailResult planDetailResult = new Gson().fromJson(result,PlanDetailResult.class);
                    // A nonzero code or missing data shows the generic hint; finally still closes
                    // the loading dialog on this early return.
                    if(planDetailResult.getCode() != 0 || planDetailResult.getData() == null){
                        ShowUtils.dialogHintUser(MainStoreActivity.this);
                        return;
                    }else {
                        for (int i = 0; i < cacheRequests.size(); i++) {
                            // The image requests are saved to Realm before AutoUploadService is
                            // started below, so the service starts only after they are stored.
                            RealmCacheRequest.getInstance().insertOrUpdate(cacheRequests.get(i));
                        }
                        // The replaced plan is marked with status -2 and its tasks are deleted
                        // locally, while the plan returned by the server is stored as a new
                        // temporary plan.
                        RealmPlan.getInstance().updatePlanStatus(mPlanId,-2);
                        startService(new Intent(MainStoreActivity.this, AutoUploadService.class));
                        RealmTask.getInstance().delTaskByPlanId(mPlanId);

                        Constants.isRefreshPlan = true;
                        Plan plan = planDetailResult.getData().get(0);
                        addTmpPlan(plan);
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ShowUtils.dialogHintUser(MainStoreActivity.this);
                    // Any exception while parsing or saving is logged together with the raw
                    // response, and the user sees the same hint as for a rejected response.
                    LogUtil.actionLog(LOG_VIEW,"","replacePlanToStore", JSONUtils.getJSONString("error",e.getMessage(),"result",result), LogUtil.getLineInfo());
                } finally {
                    DialogHelper.dismissLoadingDialog();
                }
            }
            @Override
            public void onFailure(String result) {
                ShowUtils.dialogHintUser(MainStoreActivity.this);
                DialogHelper.dismissLoadingDialog();
            }
        });
    }

    /**
     * Creates a plan at the store. Success is judged by a msg equal to "success", ignoring case,
     * plus at least one returned plan; the first returned plan is saved through addTmpPlan before
     * the activity finishes with RESULT_OK.
     */
    public void addPlanToStore(final StoreBean store) {
        DialogHelper.showLoadingDialog(this);
        HttpRequest.getInstance().addPlanByStore(this, String.valueOf(store.getStoreId()), new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                try{
                    PlanDetailResult planDetailResult = new Gson().fromJson(result,PlanDetailResult.class);
                    if(TextUtils.isEmpty(planDetailResult.getMsg()) || !planDetailResult.getMsg().equalsIgnoreCase("success")
                            || planDetailResult.getData() == null || planDetailResult.getData().size() < 1){
                        ShowUtils.dialogHintUser(MainStoreActivity.this);
                        return;
                    }else {
                        Constants.isRefreshPlan = true;
                        Plan plan = planDetailResult.getData().get(0);
                        addTmpPlan(plan);
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    ShowUtils.dialogHintUser(MainStoreActivity.this);
                    LogUtil.actionLog(LOG_VIEW,"","addPlanToStore", JSONUtils.getJSONString("error",e.getMessage(),"result",result), LogUtil.getLineInfo());
                }finally {
                    DialogHelper.dismissLoadingDialog();
                }

            }

            @Override
            public void onFailure(String result) {
                // Unlike replacePlanToStore, a network failure here only closes the loading dialog
                // and shows no hint.
                DialogHelper.dismissLoadingDialog();
            }
        });
    }

    /**
     * Marks the plan as new, sets distance -9999 and sort index 0, then writes it through
     * RealmPlan.insertOrUpdatePlan. A null plan is ignored.
     */
    public void addTmpPlan(Plan tmpPlan){
        if(tmpPlan == null){
            return;
        }
        List<Plan> plans = new ArrayList<>();
        tmpPlan.setNew(true);
        tmpPlan.setDistance(-9999);
        tmpPlan.setSortIndex(0);
        plans.add(tmpPlan);
        RealmPlan.getInstance().insertOrUpdatePlan(tmpPlan);
    }

    public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {
        SwipeRefreshLayout recyclerLayout;
        public RefreshListener(SwipeRefreshLayout recyclerLayout) {
            this.recyclerLayout = recyclerLayout;
        }
        @Override
        public void onRefresh() {
            // A refresh reloads the unfiltered list, so the search text is cleared to match it.
            editSearch.setText("");
            mRefresh.setRefreshing(true);
            requestData(true);
        }
    }

    public class LoadMoreListener implements SwipeMenuRecyclerView.LoadMoreListener {
        SwipeRefreshLayout recyclerLayout;
        public LoadMoreListener(SwipeRefreshLayout recyclerLayout) {
            this.recyclerLayout = recyclerLayout;
        }
        @Override
        public void onLoadMore() {
            page++;
            requestData(false);
        }
    }
}
