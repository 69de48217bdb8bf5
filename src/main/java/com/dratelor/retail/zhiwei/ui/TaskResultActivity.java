/*
 * Shows the recognition results of one task and lets the user review and correct them. A Task
 * parsed from the bundle's "data" JSON fills a result list and a pager of panorama images with a
 * dot indicator. Tapping a row or a region of the enlarged image selects one product id, and that
 * id is pushed to both the list adapter and the banner adapter. Two lists share the same
 * RecogResult entries: allResultDatas keeps every result, and recogResultDatas holds the
 * search-filtered subset the adapter draws. initRecyclerView, reached from initView, creates both
 * lists, so initView has to run before initParam fills them.
 */
package com.dratelor.retail.zhiwei.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.ImageQuality;
import com.dratelor.retail.zhiwei.bean.RecogLocation;
import com.dratelor.retail.zhiwei.bean.RecogResult;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.UserConfig;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.ui.adapter.BannerAdapter;
import com.dratelor.retail.zhiwei.ui.adapter.TaskResultAdapter;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.base.BaseRecyclerViewAdapter;
import com.dratelor.retail.zhiwei.utils.CanvasPoints;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.view.CustomViewPager;
import com.dratelor.retail.zhiwei.view.PinchImageView;
import com.dratelor.retail.zhiwei.view.ScrollChoice;
import com.google.gson.Gson;
import com.yanzhenjie.recyclerview.swipe.SwipeMenu;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItem;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuItemClickListener;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.realm.RealmList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TaskResultActivity extends BaseActivity implements View.OnTouchListener {

    SwipeMenuRecyclerView rcyRecogResult;
    View emptyView;
    CustomViewPager panoramaPager;
    ScrollChoice mScrollChoice;
    TextView txtConfirm;
    TextView txtCancel;
    ScrollView mScroll;
    LinearLayout llyCirce;
    PinchImageView pivResultImages;
    /**
     * Reasons offered in the picker. They are split from the user config, or a single "--" entry
     * when the config has none.
     */
    String[] lackReasons;
    /**
     * Reason currently highlighted in the picker. It is written to a row only when the user
     * confirms.
     */
    private String mCurrentReason;

    private TaskResultAdapter mResultAdapter;


    BannerAdapter mBannerAdapter = null;

    Task mTask = null;
    /**
     * Unfiltered results. Search rebuilds recogResultDatas from this list, and count edits are
     * mirrored into it by id.
     */
    RealmList<RecogResult> allResultDatas = null;
    /**
     * Rows the adapter draws. This same instance is handed to TaskResultAdapter, so clearing or
     * refilling it followed by notifyDataSetChanged changes the screen.
     */
    RealmList<RecogResult> recogResultDatas = null;
    /**
     * Adapter position of the row whose swipe menu opened the reason picker. The confirm step
     * writes into that index of recogResultDatas.
     */
    private int mSelectPosition = 0;
    /**
     * Reason label of that row, updated in place on confirm so the list does not need a refresh.
     */
    TextView mSelectText;
    /**
     * Read-only mode. When true, no swipe menu is attached, and the flag is passed to the adapter.
     */
    boolean isLook = false;
    View view;
    /**
     * Time of the last window focus gain, used to delay enabling the key display.
     */
    long startTime = 0L;
    /**
     * Product id currently highlighted in the list and the images. 0 means nothing is selected.
     */
    int mSelectProductId = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LinearLayout.inflate(this, R.layout.activity_task_result, null);
        setContentView(view);
        bindView("RecogResult");
    }

    @Override
    public void initView() {
        super.initView();

        mScrollChoice = (ScrollChoice) findViewById(R.id.task_result_scroll);
        rcyRecogResult = (SwipeMenuRecyclerView) findViewById(R.id.task_result_list);
        emptyView = findViewById(R.id.emptyView);
        panoramaPager = (CustomViewPager) findViewById(R.id.task_result_panorama_list);
        txtConfirm = (TextView) findViewById(R.id.result_scroll_confirm);
        txtCancel = (TextView) findViewById(R.id.result_scroll_cancel);
        mScroll = (ScrollView) findViewById(R.id.activity_result_scroll);
        llyCirce = (LinearLayout) findViewById(R.id.show_circe_list);
        pivResultImages = (PinchImageView) findViewById(R.id.task_result_images);

        pivResultImages.setVisibility(View.GONE);

        imgOperaIcon.setVisibility(View.VISIBLE);
        imgOperaIcon.setImageResource(R.mipmap.icon_search);

        llySearch = (LinearLayout) findViewById(R.id.layout_search);
        // The flag defaults to true (read-only) when the intent lacks "look". It must be read
        // before initRecyclerView, which builds the adapter and swipe menu from it.
        isLook = getIntent().getBooleanExtra("look", true);
        initRecyclerView();
    }

    @Override
    public void initParam() {
        super.initParam();
        String title = getString(R.string.check_result);
        txtTitle.setText(title);
        super.enabledBack();
        super.enabledSearch(false, true);
        UserConfig userConfig = Session.getUserConfig();
        // With reasons "a,b,c,d,e" the picker gets five items and starts at index 5/2 = 2. With
        // the "--" fallback it starts at 1/2 = 0.
        if (!TextUtils.isEmpty(userConfig.getReasons())) {
            lackReasons = userConfig.getReasons().split(",");
        } else {
            lackReasons = new String[]{"--"};
        }
        mScrollChoice.addItems(Arrays.asList(lackReasons), lackReasons.length / 2);
        mTask = new Gson().fromJson(mBundle.getString("data"), Task.class);
        List<RecogResult> tmpResults = mTask.getRecogResult();
        // A task without results yields an empty list instead of failing on addAll.
        if (tmpResults == null) {
            tmpResults = new ArrayList<>();
        }
        recogResultDatas.addAll(tmpResults);
        // Colors are assigned before the entries are copied into allResultDatas, so the full list
        // used when search restores rows holds the colored entries.
        colorPoint();
        allResultDatas.addAll(recogResultDatas);
        mResultAdapter.notifyDataSetChanged();
        initBanner();
    }


    /**
     * 主表数据分配颜色
     */
    public void colorPoint() {
        if (recogResultDatas != null && recogResultDatas.size() > 0) {
            int flag = 0;
            int startColor = Color.parseColor("#3498db");
            int endColor = Color.parseColor("#e74c3c");
            int size = recogResultDatas.size();
            for (int i = 0; i < size; i++) {
                RecogResult mapResult = recogResultDatas.get(i);
                mapResult.setColor(DrawableUtil.getColorChanges(startColor, endColor, flag, size));
                recogResultDatas.set(i, mapResult);
                flag++;
            }
        }
    }

    /**
     * Sets up the panorama pager from the task's image qualities. When the task has none, it
     * builds one entry per task action from that action's panorama path. The dot row is hidden
     * whenever fewer than two images exist.
     */
    public void initBanner() {
        if (mTask == null || mTask.getImageQualitys() == null || mTask.getImageQualitys().size() <= 1) {
            llyCirce.setVisibility(View.GONE);
        }
        RealmList<ImageQuality> qualities = mTask.getImageQualitys();
        if (qualities == null) {
            qualities = new RealmList<>();
        }
        // The fallback entries use the panorama path as both local path and URL, so the click
        // handler below can load them either way.
        if (qualities.size() <= 0 && mTask.getTaskActions() != null) {
            for (int i = 0; i < mTask.getTaskActions().size(); i++) {
                ImageQuality quality = new ImageQuality();
                quality.setPath(mTask.getTaskActions().get(i).getPanoramaPath());
                quality.setImgUrl(quality.getPath());
                qualities.add(quality);
            }
            mTask.setImageQualitys(qualities);
        }
        if (qualities.size() > 0)
        {
            mBannerAdapter = new BannerAdapter(this, mTask.getImageQualitys(), panoramaPager, mTask);
            panoramaPager.setAdapter(mBannerAdapter);
            // Swiping and the dot indicator are enabled only with more than one image.
            // changeSelectPosition(0) draws the first dot as active.
            if (mTask.getImageQualitys().size() > 1) {
                panoramaPager.setScanScroll(true);
                changeSelectPosition(0);
            } else {
                panoramaPager.setScanScroll(false);
            }

            mBannerAdapter.setOnItemListener(new BannerAdapter.OnItemListener() {
                @Override
                public void onItemListener(ImageQuality quality, int position) {
                    pivResultImages.setVisibility(View.VISIBLE);
                    String loadPath = quality.getImgUrl();
                    // A local file that still exists is preferred over the remote URL.
                    if (!TextUtils.isEmpty(quality.getPath()) && new File(quality.getPath()).exists()) {
                        loadPath = quality.getPath();
                    }
                    // The old bitmap is cleared first, so the previous image does not show while
                    // CanvasPoints draws the new one with its locations and the selected product.
                    pivResultImages.setImageBitmap(null);
                    CanvasPoints.createBitmapPoint(TaskResultActivity.this, loadPath, quality.getLocations(), pivResultImages, mSelectProductId, recogResultDatas, null);
                }
            });

            panoramaPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    if (mTask.getImageQualitys() != null && mTask.getImageQualitys().size() > 0) {
                        // The page position is reduced modulo the image count before it picks a
                        // dot. With 3 images, position 7 selects dot 1.
                        changeSelectPosition(position % mTask.getImageQualitys().size());
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        }
    }

    /**
     * Wires the result list: the reason swipe menu, the two backing lists and the adapter. It runs
     * from initView before initParam fills the lists.
     */
    public void initRecyclerView() {
        rcyRecogResult.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge closeable) {
                // Menu position 0 is the only item swipeMenuCreator adds, the reason entry.
                if (closeable.getPosition() == 0) {
                    int mAdapterPosition = closeable.getAdapterPosition();
                    TaskResultActivity.this.showOrHideScrollReason(true, false);
                    // The picker is reset to its first entry, matching the mCurrentReason reset
                    // inside showOrHideScrollReason.
                    mScrollChoice.setSelectedItemPosition(0);
                    mSelectPosition = mAdapterPosition;
                    mSelectText = ((TaskResultAdapter.ViewHolder) rcyRecogResult.findViewHolderForAdapterPosition(mAdapterPosition)).txtEssential;
                    TaskResultActivity.this.hideInputMode();
                }
            }
        });

        recogResultDatas = new RealmList<>();
        allResultDatas = new RealmList<>();

        mResultAdapter = new TaskResultAdapter(this, recogResultDatas, isLook);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rcyRecogResult.setLayoutManager(linearLayoutManager);
        rcyRecogResult.setHasFixedSize(true);
        rcyRecogResult.setItemAnimator(new DefaultItemAnimator());
        // Only editable mode gets the swipe menu for choosing a lack reason.
        if (!isLook) {
            rcyRecogResult.setSwipeMenuCreator(swipeMenuCreator);
            rcyRecogResult.smoothOpenLeftMenu(0);
            rcyRecogResult.smoothOpenRightMenu(0);
        }
        rcyRecogResult.setAdapter(mResultAdapter);
    }

    /**
     * Each focus gain restarts the timer and attaches the layout listener. Adding the same
     * listener instance again does not create duplicates in the view's listener list.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (hasFocus) {
            startTime = System.currentTimeMillis();
            view.addOnLayoutChangeListener(layoutChange);
        }
    }

    View.OnLayoutChangeListener layoutChange = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                   int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Layout changes in the first second after focus are ignored. The first later one
            // turns on the adapter's key display and detaches the listener, so it fires once per
            // focus gain.
            if (System.currentTimeMillis() - startTime >= 1000) {
                mResultAdapter.setIsShowKey(true);
                view.removeOnLayoutChangeListener(layoutChange);
            }
        }
    };

    @Override
    public void initEvent() {
        super.initEvent();
        mScrollChoice.setOnItemSelectedListener(new ScrollChoice.OnItemSelectedListener() {
            @Override
            public void onItemSelected(ScrollChoice scrollChoice, int position, String name) {
                // The bounds check keeps a picker position beyond the reasons array from throwing.
                if (lackReasons != null && lackReasons.length > position) {
                    mCurrentReason = lackReasons[position];
                }
            }
        });

        mResultAdapter.setOnItemEditTextChangedListener(new TaskResultAdapter.OnItemEditTextChangedListener() {
            @Override
            public void onEditTextAfterTextChanged(int position, String data) {
                // Empty text counts as 0. The new count is stored on the visible row and then
                // copied to the first entry in allResultDatas with the same id, so the count
                // survives a later search.
                int count = TextUtils.isEmpty(data) ? 0 : Integer.parseInt(data);
                recogResultDatas.get(position).setCount(count);
                for (int i = 0; i < allResultDatas.size(); i++) {
                    if (allResultDatas.get(i).getId() == recogResultDatas.get(position).getId()) {
                        allResultDatas.get(i).setCount(count);
                        break;
                    }
                }
            }
        });

        mResultAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                RecogResult result = (RecogResult) data;
                int productId = result.getId();
                // Tapping the selected product again clears the selection (0). Tapping another
                // product switches to it.
                if (productId == mSelectProductId) {
                    mSelectProductId = 0;
                } else {
                    mSelectProductId = productId;
                }
                if (mBannerAdapter != null) {
                    mBannerAdapter.setSelectProductId(mSelectProductId);
                    mBannerAdapter.notifyDataSetChanged();
                }
                // The outer view scrolls back to the top so the pager with the highlighted product
                // is in view.
                mScroll.scrollTo(0, 0);
            }
        });

        txtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskResultActivity.this.showOrHideScrollReason(false, true);
            }
        });
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskResultActivity.this.showOrHideScrollReason(false, false);
            }
        });
        pivResultImages.setOnClickItemListener(new PinchImageView.OnClickItemListener() {
            @Override
            public void onClickItem(float x, float y) {
                pivResultImages.setVisibility(View.GONE);
                // The enlarged image is closed and the tapped pixel is mapped back to bitmap
                // coordinates. Dividing the first two returned values by the third and fourth
                // gives fractions that are compared with each location's bounds, for example
                // (300,150) in 1200×600 gives 0.25, 0.25.
                int item = panoramaPager.getCurrentItem() % mTask.getImageQualitys().size();
                ImageQuality qualities = mTask.getImageQualitys().get(item);
                int[] realSize = LocalDisplay.getRealImgShowSize(pivResultImages);
                float[] points = LocalDisplay.getBitmapPoints(pivResultImages, x, y, realSize);
                if (points != null) {
                    float xPercent = (float) points[0] / points[2];
                    float yPercent = (float) points[1] / points[3];
                    boolean isChange = false;
                    int i = 0;
                    // The first location containing the point wins. If none does, mSelectProductId
                    // keeps its old value and no scrolling happens.
                    for (; i < qualities.getLocations().size(); i++) {
                        RecogLocation location = qualities.getLocations().get(i);
                        if (xPercent >= location.getxMin() && xPercent <= location.getxMax() && yPercent >= location.getyMin() && yPercent <= location.getyMax()) {
                            mSelectProductId = location.getProductId();
                            isChange = true;
                            break;
                        }
                    }
                    mResultAdapter.setSelectProductId(mSelectProductId);
                    mResultAdapter.notifyDataSetChanged();
                    int index = 0;
                    int size = recogResultDatas.size();
                    for (i = 0; i < size; i++) {
                        if (recogResultDatas.get(i).getId() == mSelectProductId) {
                            // A match on the last row is encoded as index = size, so the view
                            // scrolls to the very bottom instead of using the row estimate.
                            if (i + 1 == size) {
                                index = size;
                            } else {
                                index = i;
                            }
                            break;
                        }
                    }
                    mBannerAdapter.setSelectProductId(mSelectProductId);
                    mBannerAdapter.notifyDataSetChanged();
                    if (isChange) {
                        if (index == size) {
                            // fullScroll is posted so it runs after the adapter refresh has laid
                            // out the list.
                            mScroll.post(new Runnable() {
                                @Override
                                public void run() {
                                    mScroll.fullScroll(ScrollView.FOCUS_DOWN);
                                }
                            });
                        } else {
                            // The offset is the pager height plus the average row height times the
                            // index. With a 600 px pager, a 1000 px list of 5 rows and index 2, it
                            // is 600 + 200·2 = 1000 px.
                            mScroll.scrollTo(0, panoramaPager.getHeight() + (rcyRecogResult.getHeight() / size) * index);
                        }
                    }
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A touch on the result list hides the reason picker. The return value is whatever the
        // activity's own onTouchEvent gives.
        switch (v.getId()) {
            case R.id.task_result_list:
                mScrollChoice.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Builds one right-side menu item per row, at full row height and the width from
     * R.dimen.menu_width. The click listener in initRecyclerView treats menu position 0 as this
     * item.
     */
    private SwipeMenuCreator swipeMenuCreator = new SwipeMenuCreator() {
        @Override
        public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
            int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;
            int mWidth = getResources().getDimensionPixelSize(R.dimen.menu_width);

            SwipeMenuItem deleteItem = new SwipeMenuItem(TaskResultActivity.this)
                    .setBackgroundColor(Color.parseColor("#61b0ff"))
                    .setText(getString(R.string.stock_reasons_title))
                    .setTextColor(Color.WHITE)
                    .setWidth(mWidth)
                    .setTextSize(12)
                    .setHeight(mHeight);
            swipeRightMenu.addMenuItem(deleteItem);
        }
    };

    /**
     * Draws a divider below every visible child except the last one. Every item, including the
     * last, still gets the divider's height as bottom space.
     */
    public class ListViewDecoration extends RecyclerView.ItemDecoration {

        /**
         * The drawable comes from the activity's resources, which is why this is an inner,
         * non-static class.
         */
        private Drawable mDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.list_divider_line, null);

        @Override
        public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
            int left = parent.getPaddingLeft(), top, right = parent.getWidth() - parent.getPaddingRight(), bottom;
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount - 1; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
                top = child.getBottom() + params.bottomMargin;
                bottom = top + mDrawable.getIntrinsicHeight();

                mDrawable.setBounds(left, top, right, bottom);
                mDrawable.draw(c);
            }
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.set(0, 0, 0, mDrawable.getIntrinsicHeight());
        }
    }

    @Override
    public void onDestroy() {
        // The soft keyboard is hidden before the base class tears the activity down.
        hideInputMode();
        super.onDestroy();
    }

    /**
     * 显示原因选谐
     */
    public void showOrHideScrollReason(boolean isShow, boolean isChange) {
        // Any open swipe menu is closed first, whether the picker is being shown or hidden.
        rcyRecogResult.smoothCloseMenu();
        if (isShow) {
            txtConfirm.setVisibility(View.VISIBLE);
            txtCancel.setVisibility(View.VISIBLE);
            mScrollChoice.setVisibility(View.VISIBLE);
            // Showing the picker resets the pending reason to the first entry, because the picker
            // was just reset to position 0.
            mCurrentReason = lackReasons[0];
        } else {
            txtConfirm.setVisibility(View.GONE);
            txtCancel.setVisibility(View.GONE);
            mScrollChoice.setVisibility(View.GONE);
            if (isChange) {
                // Confirming writes the reason into the row at mSelectPosition of the filtered
                // list. Cancel leaves the row unchanged.
                recogResultDatas.get(mSelectPosition).setReason(mCurrentReason);
                if (mSelectText != null) {
                    // The label keeps only the text before the first "-", or the whole reason
                    // when it has none. The "--" fallback gives
                    // an empty label.
                    mSelectText.setText(TaskResultAdapter.reasonLabel(mCurrentReason));
                }
            }
            String s = "";
            // The log holds the row as JSON when mSelectPosition is still inside the list, and
            // otherwise the bare reason. It is written on both confirm and cancel.
            if (recogResultDatas != null && recogResultDatas.size() > mSelectPosition) {
                s = new Gson().toJson(recogResultDatas.get(mSelectPosition));
            } else {
                s = mCurrentReason;
            }
            LogUtil.actionLog(LOG_VIEW, "Button_SelectReason", "", JSONUtils.getJSONString("Reason", s), LogUtil.getLineInfo());
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the enlarged image, and only then leaves the activity.
        if (pivResultImages.getVisibility() == View.VISIBLE) {
            pivResultImages.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void editSearchData(String str) {
        super.editSearchData(str);
        hideInputMode();
        // The filtered list is rebuilt from allResultDatas with a case-insensitive substring match
        // on the name. An empty query restores every row.
        recogResultDatas.clear();
        if (TextUtils.isEmpty(str)) {
            recogResultDatas.addAll(allResultDatas);
        } else {
            for (int i = 0; i < allResultDatas.size(); i++) {
                if (allResultDatas.get(i).getName().toLowerCase().indexOf(str.toLowerCase()) != -1) {
                    recogResultDatas.add(allResultDatas.get(i));
                }
            }
        }
        mResultAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds the dot indicator from scratch on every call: one 10 dp square per image with a 5
     * dp left margin. The dot at the given position is drawn opaque and the others translucent.
     * With one image or none, the row is hidden.
     */
    public void changeSelectPosition(int position) {
        if (mTask != null && mTask.getImageQualitys() != null && mTask.getImageQualitys().size() > 1) {
            llyCirce.setVisibility(View.VISIBLE);
            llyCirce.removeAllViews();
            int r = LocalDisplay.dp2px(10f);
            int left = LocalDisplay.dp2px(5f);
            for (int i = 0; i < mTask.getImageQualitys().size(); i++) {
                ImageView imgView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(r, r);
                params.leftMargin = left;
                imgView.setLayoutParams(params);
                if (i == position) {
                    imgView.setBackground(DrawableUtil.createComplete(this, Color.parseColor("#f5f5f5")));
                } else {
                    imgView.setBackground(DrawableUtil.createComplete(this, Color.parseColor("#60f5f5f5")));
                }
                llyCirce.addView(imgView);
            }
        } else {
            llyCirce.setVisibility(View.GONE);
        }
    }
}
