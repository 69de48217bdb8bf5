/*
 * Collects storefront photos for one visit plan and, once confirmed, marks the plan as started and
 * queues the photos for upload. Camera shots are compressed off the UI thread and added to
 * mPictures, which the grid adapter shares and displays. On every pause the list is written back
 * to the local image store, replacing the plan's stored door photos. The Next button goes ahead
 * only when the configured minimum number of photos is reached; it then queues one upload request
 * per photo plus a start request that names them, starts the upload service and returns the
 * updated plan in the result bundle.
 */
package com.dratelor.retail.zhiwei.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.CacheRequest;
import com.dratelor.retail.zhiwei.bean.ImageItem;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.StoreCusConfig;
import com.dratelor.retail.zhiwei.dbcache.RealmCacheRequest;
import com.dratelor.retail.zhiwei.dbcache.RealmImageItem;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.ui.adapter.GridImageListAdapter;
import com.dratelor.retail.zhiwei.ui.service.AutoUploadService;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.v2.StoreEditActivity;
import com.dratelor.retail.zhiwei.utils.CameraUtil;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.FileUtils;
import com.dratelor.retail.zhiwei.utils.ImageUtil;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.utils.TaskUtils;
import com.dratelor.retail.zhiwei.view.PinchImageView;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

public class PlanDoorActivity extends BaseActivity implements View.OnClickListener {
    RecyclerView rcyPictures;
    TextView txtAddress, txtName;
    Button btnNext;
    /**
     * mBasePath is the app-specific external pictures directory with a trailing separator.
     * mCurrentPath is the file the camera was last asked to write, read back when the camera
     * result arrives.
     */
    String mBasePath, mCurrentPath;
    /**
     * The adapter holds this same list instance, so adding or removing entries shows up only after
     * notifyDataSetChanged. initParam swaps in a fresh list before it builds the adapter.
     */
    List<String> mPictures = new ArrayList<>();
    /**
     * Stays -1 when the bundle has no planId.
     */
    int planId = -1;
    GridImageListAdapter mAdapter;
    /**
     * Minimum number of photos Next requires; 0 when no config has a parseable value.
     */
    int value;
    TextView txtEdit;
    PinchImageView imgShowPicture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front. Without restoring the
        // pending path, onActivityResult would find it empty and drop the new photo.
        if (savedInstanceState!=null){
            mCurrentPath=savedInstanceState.getString("currentPath");
        }
        setContentView(R.layout.activity_plan_door);
        bindView("StoreBanner");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPath",mCurrentPath);
    }

    @Override
    public void initView() {
        super.initView();
        enabledBack();
        rcyPictures = (RecyclerView) findViewById(R.id.plan_door_pictures);
        txtAddress = (TextView) findViewById(R.id.door_store_address);
        txtName = (TextView) findViewById(R.id.door_store_name);
        btnNext = (Button) findViewById(R.id.plan_door_next);
        txtEdit = (TextView) findViewById(R.id.door_store_edit);
        // setFlags replaces every paint flag with the underline flag alone, which is why
        // anti-aliasing is switched back on right after.
        txtEdit.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        txtEdit.getPaint().setAntiAlias(true);
        imgShowPicture = (PinchImageView) findViewById(R.id.show_big_picture);
        btnNext.setBackground(DrawableUtil.getColorDrawable(PlanDoorActivity.this));
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rcyPictures.setLayoutManager(manager);
    }

    @Override
    public void initParam() {
        super.initParam();
        txtTitle.setText(R.string.camera_door);
        planId = mBundle.getInt("planId", -1);
        txtAddress.setText(getIntent().getStringExtra("store_address"));
        txtName.setText(getIntent().getStringExtra("name"));
        mBasePath = getExternalFilesDir("pictures").getAbsolutePath() + File.separator;
        mPictures = new ArrayList<>();
        // The add tile does not open the camera directly; it goes through the permission request
        // in startCamera.
        mAdapter = new GridImageListAdapter(this, mPictures, R.mipmap.common_bg_add, 4, R.mipmap.common_icon_add,
                new GridImageListAdapter.OnAddPicClickListener() {
                    @Override
                    public void onAddPicClick() {
                        startCamera(new String[]{Manifest.permission.CAMERA}, 4);
                    }
                });
        rcyPictures.setAdapter(mAdapter);
        mAdapter.setShowDelete(true);
        Plan plan = new Gson().fromJson(mBundle.getString("data"), Plan.class);
        // The plan-level "MustStoreBanner" setting wins, and the project-level one is the
        // fallback. The parse sits inside the try, so a null config, a null value or text such as
        // "abc" all give 0, while "3" requires three photos.
        StoreCusConfig config = TaskUtils.getStoreCustomConfig("MustStoreBanner", planId);
        if (config == null) {
            config = TaskUtils.getCustomConfig(plan.getProject().getProjectId(), "MustStoreBanner");
        }
        try {
            value = Integer.parseInt(config.getConfigValue());
        } catch (Exception ex) {
            value = 0;
        }
        // Photos saved by earlier pauses are reloaded, so leaving and reopening the screen keeps
        // them.
        List<ImageItem> pictures = RealmImageItem.getInstance().queryBannerPhotoByPlan(planId);
        if (pictures != null && pictures.size() > 0) {
            for (int i = 0; i < pictures.size(); i++) {
                mPictures.add(pictures.get(i).getPath());
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initEvent() {
        super.initEvent();
        btnNext.setOnClickListener(this);
        txtEdit.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new GridImageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int i, View view) {
                // The photo opens full size in the pinch view overlay, and onBackPressed hides it
                // again.
                Glide.with(PlanDoorActivity.this).asBitmap().load(mPictures.get(i)).into(imgShowPicture);
                imgShowPicture.setVisibility(View.VISIBLE);
            }

            @Override
            public void onDeleteClick(int position, View view) {
                // Deleting removes the file from disk as well as the list entry. The stored record
                // disappears on the next pause, when submitStoreDoor rewrites the plan's photos.
                File file = new File(mPictures.get(position));
                if (file.exists()) {
                    file.delete();
                }
                mPictures.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.plan_door_next:
                // With value 2, one photo shows the hint and two photos proceed. With value 0,
                // Next proceeds even with no photos.
                if (value <= mPictures.size()) {
                    submitNext();
                } else {
                    ShowUtils.dialogHintUser(PlanDoorActivity.this, "", getString(R.string.min_take_hint, value));
                }
                break;
            case R.id.door_store_edit:
                Intent intent = new Intent(this, StoreEditActivity.class);
                intent.putExtras(mBundle);
                // Request 17 returns the edited bundle, and onActivityResult swaps it in for
                // mBundle.
                startActivityForResult(intent, 17);
                break;
        }
    }

    /**
     * Deletes the plan's stored door photos first, then inserts one record per current path. Each
     * record gets a fresh random id, which also serves as its task id, and is marked not uploaded
     * and not cached. Each call therefore rewrites the stored set from mPictures.
     */
    public void submitStoreDoor() {
        RealmImageItem.getInstance().delBannerPhotoByPlan(planId);
        for (int i = 0; i < mPictures.size(); i++) {
            ImageItem item = new ImageItem();
            item.setId(UUID.randomUUID().toString());
            item.setPath(mPictures.get(i));
            item.setPlanId(planId);
            item.setTaskId(item.getId());
            item.setUpload(false);
            item.setCacheRequest(false);
            item.setType(0);
            RealmImageItem.getInstance().insertOrUpdateImageItem(item);
        }
    }

    public void submitNext() {
        // Gson returns null for a missing "data" string, so the whole state update is skipped and
        // only the result is sent.
        Plan plan = new Gson().fromJson(mBundle.getString("data"), Plan.class);
        if (plan != null) {
            // State 1 counts as already started, so this branch runs only on the first start. It
            // logs the start, stamps the current time and saves the plan before queuing uploads.
            if (plan.getState() != 1) {
                LogUtil.actionLog(LOG_VIEW, "Table_PlanStart", "PlanStart", JSONUtils.getJSONString("planId",
                        planId), LogUtil.getLineInfo());
                plan.setState(1);
                plan.setStartVisitTime(System.currentTimeMillis());
                RealmPlan.getInstance().insertOrUpdatePlan(plan);
                // Queued for the upload service: a request "0" per door photo, then the start ("1").
                List<String> images = new ArrayList<>();
                for (String picture : mPictures) {
                    CacheRequest image = new CacheRequest();
                    image.setId(UUID.randomUUID().toString());
                    image.setFiles(picture);
                    image.setNotifyId("");
                    image.setStatus(1);
                    image.setRequestUrl("0");
                    image.setParams(ImageUtil.createImageInfo(picture));
                    RealmCacheRequest.getInstance().insertOrUpdate(image);
                    // The generated ids are collected so the start request can point at the photo
                    // requests queued just above.
                    images.add(image.getId());
                }
                CacheRequest request = new CacheRequest();
                request.setId(UUID.randomUUID().toString());
                request.setRequestUrl("1");
                // The params are a JSON list of two entries: planId with type 1, and "images" with
                // type 6, whose value is itself a JSON array of the photo request ids, e.g.
                // ["a1","b2"].
                request.setParams(new Gson().toJson(Arrays.asList(TaskUtils.addCacheRequestParam("planId", 1, String.valueOf(planId)),
                        TaskUtils.addCacheRequestParam("images", 6, new Gson().toJson(images)))));
                request.setStatus(1);
                request.setNotifyId("");
                RealmCacheRequest.getInstance().insertOrUpdate(request);
                // The service starts only after every request has been saved, so its first pass
                // can see them all.
                startService(new Intent(this, AutoUploadService.class));
            } else {
                // A plan that is started but has no start time gets only a timestamp. No new
                // upload requests are queued for it.
                if (plan.getStartVisitTime() <= 0) {
                    LogUtil.actionLog(LOG_VIEW, "Table_PlanStart", "PlanStart", JSONUtils.getJSONString("planId", planId,
                            "timeIn", plan.getStartVisitTime()), LogUtil.getLineInfo());
                    plan.setStartVisitTime(System.currentTimeMillis());
                    RealmPlan.getInstance().insertOrUpdatePlan(plan);
                }
            }
            // The modified plan is written back into the bundle so the caller gets its new state
            // and start time.
            mBundle.putString("data", new Gson().toJson(plan));
        }
        Intent intent = new Intent();
        intent.putExtras(mBundle);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // This also runs when the camera app covers the screen and when finish() follows
        // submitNext, so the photo list is saved in both cases.
        submitStoreDoor();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 15) {
            // A cancelled shot or a missing file adds nothing; non-OK results already returned
            // above.
            if (TextUtils.isEmpty(mCurrentPath) || !new File(mCurrentPath).exists()) {
                return;
            }
            // A final copy is taken because mCurrentPath may point to a newer shot before the
            // background thread finishes.
            final String path = mCurrentPath;
            new Thread() {
                @Override
                public void run() {
                    FileUtils.compressPicture(PlanDoorActivity.this, path);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The shared list is changed only on the UI thread, where the adapter
                            // reads it.
                            mPictures.add(path);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }.start();
        } else if (requestCode == 17) {
            // StoreEditActivity hands back a whole bundle. It replaces mBundle, so later edits and
            // submitNext work from the edited values.
            mBundle = data.getExtras();
            txtAddress.setText(mBundle.getString("store_address"));
            txtName.setText(mBundle.getString("name"));
        }
    }

    private void startCamera(String[] permissions, final int tag) {
        final RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    // The returned path is where the camera will write. It is kept for
                    // onActivityResult and for onSaveInstanceState.
                    mCurrentPath = CameraUtil.startCamera(PlanDoorActivity.this, mBasePath);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    ShowUtils.dialogHintUserNotTitle(PlanDoorActivity.this, getString(R.string.permission_take));
                } else {
                    ShowUtils.dialogHintUserNotTitle(PlanDoorActivity.this, getString(R.string.permission_take));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open full-size photo and leaves the screen only on the next press.
        if (imgShowPicture.getVisibility() == View.VISIBLE) {
            imgShowPicture.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }
}
