/*
 * Home screen with two tabs, a plan list (PlanFragment) and a personal page (MineFragment), shown
 * in a pager that cannot be swiped and switched from a custom bottom bar. initParam fills the tab
 * data and bar items, and uses views found in initView. initEvent attaches the adapter and wires
 * the title-bar add and search buttons plus the add-plan dialog. Adding a custom store chains two
 * requests: addVisitPlan creates the store, then addPlanToList adds it to the plan list and hands
 * the result to PlanFragment. onActivityResult reacts to request codes 1 (store picked), 2 (back
 * from plan work, possibly opening the summary) and 9 (back from the summary).
 */
package com.dratelor.retail.zhiwei.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.Store;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.UserConfig;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.network.result.BaseResult;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.dialog.PlanAddDialog;
import com.dratelor.retail.zhiwei.ui.fragment.MineFragment;
import com.dratelor.retail.zhiwei.ui.fragment.PlanFragment;
import com.dratelor.retail.zhiwei.ui.service.AutoUploadService;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.utils.TaskUtils;
import com.dratelor.retail.zhiwei.view.CustomViewPager;
import com.google.gson.Gson;

import java.util.List;

public class MainTabActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so it is shared by every instance of this activity; it is built in initParam and
     * nulled in onDestroy. Several handlers cast fragments[0] to PlanFragment, so index 0 must
     * stay a PlanFragment.
     */
    static Fragment[] fragments = null;

    LinearLayout llyNavigation;

    private CustomViewPager mViewPager;

    FragmentPagerAdapter pagerAdapter;

    /**
     * Tab labels from R.array.main_tabs; their count drives both the adapter's page count and the
     * bottom bar loop.
     */
    String[] tabNames = null;

    String[] tabTitles = null;

    int[] icons = null;

    int[] iconDefaults = null;

    ImageView[] imgIcons = null;

    TextView[] txtNames = null;

    PlanAddDialog mPlanAddDialog = null;

    public MainTabActivity() {

        // The adapter is built in the constructor, but getCount reads tabNames, which is null
        // until initParam runs. It is only attached to the pager in initEvent.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                // Positions beyond the fragment array yield null rather than throwing.
                return position < fragments.length ? fragments[position] : null;
            }

            @Override
            public int getCount() {
                return tabNames.length;
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);
    }

    @Override
    protected void initView() {
        super.initView();

        mViewPager = (CustomViewPager) findViewById(R.id.main_fragment);
        llyNavigation = (LinearLayout) findViewById(R.id.navigation);

        imgOperaIcon.setVisibility(View.GONE);

        //设置是否可以滑动
        mViewPager.setScanScroll(false);

        // Created here because initEvent attaches its listeners and the title-bar button shows it.
        mPlanAddDialog = new PlanAddDialog(this);
    }

    @Override
    protected void initParam() {
        super.initParam();

        //启动自动上传服务
        startService(new Intent(this, AutoUploadService.class));

        // Fragments are created only when the static array is empty, so a second instance reuses
        // the existing ones.
        if (fragments == null) {
            fragments = new Fragment[2];
            fragments[0] = PlanFragment.getInstance();
            fragments[1] = MineFragment.getInstance();
        }
        // After a restore the pager reuses the fragments the manager kept, so point at those.
        for (int i = 0; i < fragments.length; i++) {
            // The tag is the one FragmentPagerAdapter gives the fragments it adds,
            // "android:switcher:<pagerId>:<position>", for example the position 1 page ends with
            // ":1".
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.main_fragment + ":" + i);
            if (restored != null) {
                fragments[i] = restored;
            }
        }

        tabNames = getResources().getStringArray(R.array.main_tabs);
        tabTitles = getResources().getStringArray(R.array.main_titles);
        // The default and selected icon arrays are parallel to tabNames and hold two entries, as
        // do imgIcons and txtNames (sized from fragments), so main_tabs must not list more than
        // two tabs.
        iconDefaults = new int[]{R.mipmap.icon_task_n, R.mipmap.icon_me_n};
        icons = new int[]{R.mipmap.icon_task_s, R.mipmap.icon_me_s};

        imgIcons = new ImageView[fragments.length];
        txtNames = new TextView[fragments.length];

        // Clears any earlier items so that re-running the setup does not duplicate the bar.
        llyNavigation.removeAllViews();

        llyNavigation.setBackground(DrawableUtil.getColorDrawableButton(MainTabActivity.this));
        for (int i = 0; i < tabNames.length; i++) {
            View llyItem = LinearLayout.inflate(this, R.layout.layout_bottom_item, null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            // Equal weight splits the bar evenly among the tabs.
            params.weight = 1.0f;

            imgIcons[i] = (ImageView) llyItem.findViewById(R.id.bottom_icon_item);
            imgIcons[i].setImageResource(iconDefaults[i]);

            txtNames[i] = (TextView) llyItem.findViewById(R.id.bottom_name_item);
            txtNames[i].setText(tabNames[i]);

            llyItem.setLayoutParams(params);

            // One listener is shared by the icon, the label and the container, so a tap on any
            // part of an item selects that tab.
            ItemClick itemClick = new ItemClick(i);
            imgIcons[i].setOnClickListener(itemClick);
            llyItem.setOnClickListener(itemClick);
            txtNames[i].setOnClickListener(itemClick);

            llyNavigation.addView(llyItem);
        }

        // Highlights the first tab and sets its title before the user interacts.
        changeTab(0);

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void initEvent() {
        super.initEvent();

        mViewPager.addOnPageChangeListener(this);
        // Attached only now, after initParam has set tabNames, which getCount reads.
        mViewPager.setAdapter(pagerAdapter);

        llyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示添加弹框或进入网点列表
                LogUtil.actionLog("VisitPlanList", "Button_AddPlan", "", "", LogUtil.getLineInfo());
                // Shows the add dialog when the isAllowAddStore config value is non-zero. A zero
                // or missing value opens the store list with request code 1 instead. A non-numeric
                // value makes parseInt throw.
                UserConfig.CustomConfig customConfig = TaskUtils.getCustomConfig("isAllowAddStore");
                if (customConfig != null && Integer.parseInt(customConfig.getValue()) != 0) {
                    mPlanAddDialog.show();
                } else {
                    startActivityForResult(MainStoreActivity.class, 1);
                }
            }
        });

        imgOperaIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showSearchController reports whether the search panel is now visible, and the
                // icon flips between the up arrow and the search glyph to match.
                boolean isShow = ((PlanFragment) fragments[0]).showSearchController(0);
                if (isShow) {
                    imgOperaIcon.setImageResource(R.mipmap.search_up);
                } else {
                    imgOperaIcon.setImageResource(R.mipmap.icon_search);
                }
            }
        });

        mViewPager.setCurrentItem(0);

        //设置添加计划的交互事件
        mPlanAddDialog.setCancelClickListener(null);

        mPlanAddDialog.setConfirmAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third field's text is passed as the storeNumber argument of addVisitPlan.
                String name = mPlanAddDialog.editName.getText().toString();
                String address = mPlanAddDialog.editAddress.getText().toString();
                String storeType = mPlanAddDialog.editType.getText().toString();

                addVisitPlan(name, address, storeType);

            }
        });

        mPlanAddDialog.setFromListClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses request code 1, the same code as the title-bar path, so both store pickers
                // are handled by one branch in onActivityResult.
                startActivityForResult(MainStoreActivity.class, 1);
            }
        });

        mPlanAddDialog.setFromCustomClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPlanAddDialog.changeView();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Also reached when ItemClick calls setCurrentItem with a different page, since swiping is
        // disabled.
        changeTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Resets every tab to its default icon and the disabled text color, then highlights the chosen
     * one and sets the matching title. Tab 0 shows the add and search buttons and sizes the add
     * icon to 18dp with 8dp left padding; any other tab hides both buttons.
     */
    public void changeTab(int selectIndex) {

        for (int i = 0; i < imgIcons.length; i++) {
            imgIcons[i].setImageResource(iconDefaults[i]);
            txtNames[i].setTextColor(getResources().getColor(R.color.enabled_false));
        }

        txtNames[selectIndex].setTextColor(getResources().getColor(R.color.white));
        imgIcons[selectIndex].setImageResource(icons[selectIndex]);

        txtTitle.setText(tabTitles[selectIndex]);

        if (selectIndex == 0) {
            imgOperaIcon.setVisibility(View.VISIBLE);

            llyBack.setVisibility(View.VISIBLE);
            imgBack.setImageResource(R.mipmap.icon_add_task);
            imgOperaIcon.setImageResource(R.mipmap.icon_search);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgBack.getLayoutParams();
            params.width = LocalDisplay.dp2px(18);
            params.height = LocalDisplay.dp2px(18);
            imgBack.setLayoutParams(params);
            llyBack.setPadding(LocalDisplay.dp2px(8), 0, 0, 0);
        } else {
            imgOperaIcon.setVisibility(View.GONE);
            llyBack.setVisibility(View.GONE);
        }

    }

    /**
     * 添加计划到Api后台
     *
     * @param name
     * @param address
     * @param storeNumber
     */
    public void addVisitPlan(final String name, final String address, final String storeNumber) {
        // The loading dialog opened here is closed on each failure branch, or by addPlanToList
        // once the chain finishes.
        DialogHelper.showLoadingDialog(this);
        HttpRequest.getInstance().addVisitPlan(this, name, address, storeNumber, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BaseResult baseResult = gson.fromJson(result, BaseResult.class);
                // The result field is compared ignoring case. On success the msg field carries the
                // new store id, which is passed on as storeId.
                if (baseResult.getResult().equalsIgnoreCase("success")) {
                    addPlanToList(baseResult.getMsg(), name, address, storeNumber);
                } else {
                    ShowUtils.dialogHintUserNotTitle(MainTabActivity.this, getString(R.string.save_fail));
                    DialogHelper.dismissLoadingDialog();
                }
            }

            @Override
            public void onFailure(String error) {
                ShowUtils.dialogHintUserNotTitle(MainTabActivity.this, getString(R.string.network_error));
                DialogHelper.dismissLoadingDialog();
            }
        });
    }

    /**
     * 往计划列表添加计划
     *
     * @param storeId
     * @param name
     * @param address
     * @param storeNumber
     */
    public void addPlanToList(final String storeId, final String name, final String address, final String storeNumber) {

        // Second step of the add flow: attaches the newly created store to the plan list.
        HttpRequest.getInstance().addPlanByStore(this, storeId, new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                BaseResult returnResult = new Gson().fromJson(result, BaseResult.class);
                // Any result other than "success" shows the save-failed hint and stops before the
                // dialog or the list is touched.
                if (!returnResult.getResult().equalsIgnoreCase("success")) {
                    ShowUtils.dialogHintUserNotTitle(MainTabActivity.this, getString(R.string.save_fail));
                    DialogHelper.dismissLoadingDialog();
                    return;
                }
                DialogHelper.dismissLoadingDialog(3000);

                if (mPlanAddDialog != null && mPlanAddDialog.isShowing()) {
                    mPlanAddDialog.dismiss();
                }
                Store store = new Store();
                store.setAddress(address);
                store.setName(name);
                store.setNumber(storeNumber);
                // storeId comes from the first response's msg and the plan id from this response's
                // msg; either failing parseInt throws NumberFormatException.
                store.setStoreId(Integer.parseInt(storeId));
                ((PlanFragment) fragments[0]).addTmpPlan(store, Integer.parseInt(returnResult.getMsg()));

            }

            @Override
            public void onFailure(String errorMsg) {
                ShowUtils.dialogHintUserNotTitle(MainTabActivity.this, getString(R.string.network_error));
                DialogHelper.dismissLoadingDialog();
            }
        });
    }

    /**
     * Remembers the tab index an item was built for, so the shared listener knows which tab to
     * select.
     */
    public class ItemClick implements View.OnClickListener {

        private int index = 0;

        public ItemClick(int i) {
            this.index = i;
        }

        @Override
        public void onClick(View view) {
            // Updates the bar first and then moves the pager to the matching page.
            changeTab(index);
            mViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Runs for request code 2 whatever the result code, before the RESULT_OK check below.
        if (requestCode == 2) {
            ((PlanFragment) fragments[0]).filterLocationData(false);
        }

        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                //将选中的网点添加到计划

                String storeStr = intent.getStringExtra("data");
                // The picked store arrives as JSON in the "data" extra. A missing or empty planId
                // becomes "0", so parseInt receives a valid number.
                Store store = new Gson().fromJson(storeStr, Store.class);
                String planId = intent.getStringExtra("planId");
                if (TextUtils.isEmpty(planId)) {
                    planId = "0";
                }
                ((PlanFragment) fragments[0]).addTmpPlan(store, Integer.parseInt(planId));
            } else if (requestCode == 2) {
                //刷新首页数据
                ((PlanFragment) fragments[0]).refreshData();

                // The summary opens only when some task of the plan is not of collection type. For
                // example, tasks [collection, collection] return early, while [collection, other]
                // open it. A null or empty task list also leads to the summary.
                boolean isShowReport = intent.getBooleanExtra("show_report", false);
                if (isShowReport) {
                    //如果任务全部是采集类型，则不进入报告界面
                    int planId = intent.getIntExtra("planId", 0);
                    List<Task> tasks = RealmTask.getInstance().queryTaskByPlanId(planId);
                    if (tasks != null && tasks.size() > 0) {
                        boolean isContinue = false;
                        for (int i = 0; i < tasks.size(); i++) {
                            if (tasks.get(i).getActionType() != Task.ActionType.ACTION_TYPE_COLLECTION.value()) {
                                isContinue = true;
                                break;
                            }
                        }
                        if (!isContinue) {
                            return;
                        }
                    }

                    //进入报告界面
                    Bundle bundle = new Bundle();
                    bundle.putInt("planId", planId);
                    // Request code 9 brings the user back to the branch below, which refreshes the
                    // plan list.
                    startActivityForResult(PlanSummaryActivity.class, 9, bundle);
                }
            } else if (requestCode == 9) {
                //刷新后重新拉取新的数据

                intent.getIntExtra("planId", 0);
                ((PlanFragment) fragments[0]).refreshData();

            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideInputMode();
        // Clearing the static array makes the next creation of this activity build fresh
        // fragments.
        fragments = null;

    }
}
