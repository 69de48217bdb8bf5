/*
 * Cancels a store visit plan. The user picks a reason from the session's configured list, takes at
 * least one photo, optionally adds a remark, and submits. Photos are taken after a camera
 * permission check, compressed on a background thread, and added to a shared path list that a
 * four-column grid adapter displays. On submit, each photo gets a generated cache id that is sent
 * with the cancel request. Only after the server succeeds are those records stored, the upload
 * service started and the plan's local status set to -1. The pending photo path survives activity
 * recreation through the saved instance state.
 */
package com.dratelor.retail.zhiwei.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.CacheRequest;
import com.dratelor.retail.zhiwei.bean.CancelReason;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.UserConfig;
import com.dratelor.retail.zhiwei.dbcache.RealmCacheRequest;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.ui.adapter.GridImageListAdapter;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.service.AutoUploadService;
import com.dratelor.retail.zhiwei.utils.CameraUtil;
import com.dratelor.retail.zhiwei.utils.DialogHelper;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.FileUtils;
import com.dratelor.retail.zhiwei.utils.ImageUtil;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.view.ActionSheetDialog;
import com.dratelor.retail.zhiwei.view.PinchImageView;
import com.dratelor.retail.zhiwei.view.SheetDialogUtil;
import com.google.gson.Gson;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * desc: plan cancel activity
 */
public class PlanCancelActivity extends BaseActivity implements View.OnClickListener {
    
    /**
     * Row that opens the reason sheet; once a reason is chosen its background and text colour
     * switch to the checked style.
     */
    private RelativeLayout rlySelectReasons;
    TextView txtCancelReason;
    TextView txtStoreTitle;
    TextView txtStoreAddress;
    ImageView imgReasonIcon;
    EditText editRemark;
    AppCompatButton btnConfirm;
    PinchImageView imgShowPicture;
    
    /**
     * Reloaded from the session's user config each time the sheet opens; the sheet callback
     * indexes into this same list.
     */
    private List<CancelReason> cancelReasons;
    /**
     * Cleared by cancelPlanById; the loop variables of the same name in both submit methods are
     * locals that shadow this field.
     */
    List<CacheRequest> cacheRequest = new ArrayList<>();
    
    GridImageListAdapter mAdapter;
    /**
     * Absolute paths of captured photos. The adapter is built on this same list, so every add or
     * remove must be followed by notifyDataSetChanged.
     */
    List<String> mPictures;
    RecyclerView rcyPictures;
    
    /**
     * Set together with the reason text in the sheet callback, so the confirm check on the text
     * keeps this non-empty before submitCancelPlan parses it as an int.
     */
    String cancelReasonId = "";
    /**
     * Read from the intent extra "planId"; getInt yields 0 when the key is absent.
     */
    int mPlanId;
    
    /**
     * App-specific external "pictures" directory with a trailing separator, handed to CameraUtil
     * as the folder for new shots.
     */
    String mBasePath;
    /**
     * Path of the shot currently being taken, returned by CameraUtil.startCamera and read back in
     * onActivityResult.
     */
    String mCurrentPath;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front; restoring the path lets
        // onActivityResult still find the new photo instead of returning early on an empty path.
        if (savedInstanceState!=null){
            mCurrentPath=savedInstanceState.getString("currentPath");
        }
        setContentView(R.layout.activity_plan_cancel);
        bindView("PlanCancel");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("currentPath",mCurrentPath);
    }
    
    @Override
    protected void initView() {
        super.initView();
        enabledBack();
        rlySelectReasons = (RelativeLayout) findViewById(R.id.plan_cancel_select);
        txtCancelReason = (TextView) findViewById(R.id.plan_cancel_reasons);
        txtStoreTitle = (TextView) findViewById(R.id.plan_cancel_store_title);
        txtStoreAddress = (TextView) findViewById(R.id.plan_cancel_store_address);
        imgReasonIcon = (ImageView) findViewById(R.id.plan_cancel_status_icon);
        editRemark = (EditText) findViewById(R.id.plan_cancel_reason_remark);
        btnConfirm = (AppCompatButton) findViewById(R.id.plan_cancel_confirm);
        imgShowPicture = (PinchImageView) findViewById(R.id.show_big_picture);
        btnConfirm.setBackgroundDrawable(DrawableUtil.getColorDrawable(this));
        
        rcyPictures = (RecyclerView) findViewById(R.id.plan_cancel_pictures);
        // Four thumbnails per row.
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        rcyPictures.setLayoutManager(manager);
    }
    
    @Override
    protected void initParam() {
        super.initParam();
        txtTitle.setText(getString(R.string.cancel_plan));
        
        // Computed before the adapter exists, so any camera launch from the add tile already has a
        // target folder.
        mBasePath = getExternalFilesDir("pictures").getAbsolutePath() + File.separator;
        
        mPlanId = getIntent().getExtras().getInt("planId");
        mPictures = new ArrayList<>();
        // The add tile first requests camera permission; the camera only opens once it is granted.
        mAdapter = new GridImageListAdapter(PlanCancelActivity.this, mPictures, new GridImageListAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                startCamera(new String[]{Manifest.permission.CAMERA});
            }
        });
        mAdapter.setShowDelete(true);
        rcyPictures.setAdapter(mAdapter);
        
        // The plan arrives as JSON under "data". Without a plan or its store the screen closes at
        // once, and the return skips filling the header.
        Plan plan = new Gson().fromJson(mBundle.getString("data"), Plan.class);
        if (plan == null || plan.getStore() == null) {
            finish();
            return;
        }
        txtStoreTitle.setText(plan.getStore().getName());
        txtStoreAddress.setText(plan.getStore().getAddress());
    }
    
    @Override
    protected void initEvent() {
        super.initEvent();
        btnConfirm.setOnClickListener(this);
        rlySelectReasons.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new GridImageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                // Shows the full image in the pinch-zoom overlay; onBackPressed hides it again
                // before leaving the screen.
                Glide.with(PlanCancelActivity.this)
                        .asBitmap()
                        .load(mPictures.get(position))
                        .into(imgShowPicture);
                imgShowPicture.setVisibility(View.VISIBLE);
            }
            
            @Override
            public void onDeleteClick(int position, View view) {
                // The file is deleted from disk as well as from the list, so a removed photo
                // cannot be queued for upload later.
                File f = new File(mPictures.get(position));
                if (f.exists()) {
                    f.delete();
                }
                mPictures.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        });
        
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.plan_cancel_select:
                showCancelReasons();
                break;
            case R.id.plan_cancel_confirm:
                // Submission needs a real reason, meaning the text is neither empty nor the
                // placeholder prompt, and at least one photo. min_take_hint is formatted with 1 as
                // the minimum.
                String txtCancelReasonStr = txtCancelReason.getText().toString();
                if (TextUtils.isEmpty(txtCancelReasonStr)
                        || txtCancelReasonStr.equalsIgnoreCase(getString(R.string.select_cancel_reasons))) {
                    ShowUtils.dialogHintUser(this, "", String.format("%1$s %2$s",
                            getString(R.string.select_cancel_reasons), getString(R.string.cancel_reason)));
                    return;
                }
                if (mPictures == null || mPictures.size() <= 0) {
                    ShowUtils.dialogHintUser(this, "", getString(R.string.min_take_hint, 1));
                    return;
                }
                submitCancelPlan();
                break;
        }
    }
    
    /**
     * cancel plan
     */
    public void submitCancelPlan() {
        // The loading dialog shown here is dismissed on every callback path, by the finally block
        // on success and directly on failure.
        DialogHelper.showLoadingDialog(this);
        List<CacheRequest> imageCaches = new ArrayList<>();
        List<String> images = new ArrayList<>();
        for (int i = 0; i < mPictures.size(); i++) {
            // Each photo becomes its own cache record with status 1 and request url "0". Its UUID
            // goes into images, so for two photos the server receives two ids that match the two
            // records in imageCaches.
            CacheRequest cacheRequest = new CacheRequest();
            cacheRequest.setId(UUID.randomUUID().toString());
            cacheRequest.setFiles(mPictures.get(i));
            cacheRequest.setNotifyId("");
            cacheRequest.setStatus(1);
            cacheRequest.setRequestUrl("0");
            cacheRequest.setParams(ImageUtil.createImageInfo(mPictures.get(i)));
            imageCaches.add(cacheRequest);
            images.add(cacheRequest.getId());
        }
        
        // Arguments in order: photo ids, plan id, remark text, parsed reason id, null, and the
        // cancel time in milliseconds.
        HttpRequest.getInstance().cancelPlanById(images, mPlanId,
                editRemark.getText().toString(),
                Integer.parseInt(cancelReasonId), null,
                System.currentTimeMillis(), new RequestCallback() {
                    @Override
                    public void onSuccess(String response) {
                        try {
                            // The records are written only after the server accepts the cancel, so
                            // a failed request leaves no queued photo uploads behind.
                            for (CacheRequest img : imageCaches) {
                                RealmCacheRequest.getInstance().insertOrUpdate(img);
                            }
                            startService(new Intent(PlanCancelActivity.this, AutoUploadService.class));
                            // Marks the plan as cancelled locally with status -1 before returning
                            // RESULT_OK to the caller.
                            RealmPlan.getInstance().updatePlanStatus(mPlanId, -1);
                            setResult(RESULT_OK);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If any local step throws, the user sees a generic hint and the
                            // screen stays open; finally still closes the loading dialog.
                            ShowUtils.dialogHintUser(PlanCancelActivity.this);
                        } finally {
                            DialogHelper.dismissLoadingDialog();
                        }
                    }
                    
                    @Override
                    public void onFailure(String error) {
                        DialogHelper.dismissLoadingDialog();
                        ShowUtils.dialogHintUser(PlanCancelActivity.this);
                    }
                });
    }
    
    
    /**
     * cancel plan
     */
    public void cancelPlanById() {
        // Instead of calling the server, this builds a single cached request with url "2" whose
        // params are a JSON list of key/type/value entries. It then queues that request for
        // AutoUploadService.
        cacheRequest.clear();
        CacheRequest request = new CacheRequest();
        request.setId(UUID.randomUUID().toString());
        request.setRequestUrl("2");
        
        List<CacheRequest.RequestParam> list = new ArrayList<>();
        CacheRequest.RequestParam param_plan_id = new CacheRequest.RequestParam();
        param_plan_id.setKey("planId");
        // The type codes used here are 1 for planId and cancelReasonId, 4 for remark, 7 for
        // cancelTime and 6 for images.
        param_plan_id.setType(1);
        param_plan_id.setValue(String.valueOf(mPlanId));
        list.add(param_plan_id);
        
        CacheRequest.RequestParam param_reason_id = new CacheRequest.RequestParam();
        param_reason_id.setKey("cancelReasonId");
        param_reason_id.setType(1);
        param_reason_id.setValue(cancelReasonId);
        list.add(param_reason_id);
        
        CacheRequest.RequestParam param_reason_remark = new CacheRequest.RequestParam();
        param_reason_remark.setKey("remark");
        param_reason_remark.setType(4);
        param_reason_remark.setValue(editRemark.getText().toString());
        list.add(param_reason_remark);
        
        CacheRequest.RequestParam param_cancel_time = new CacheRequest.RequestParam();
        param_cancel_time.setKey("cancelTime");
        param_cancel_time.setType(7);
        param_cancel_time.setValue(String.valueOf(System.currentTimeMillis()));
        list.add(param_cancel_time);
        
        CacheRequest.RequestParam param_images = new CacheRequest.RequestParam();
        List<String> images = new ArrayList<>();
        for (int i = 0; i < mPictures.size(); i++) {
            CacheRequest cacheRequest = new CacheRequest();
            cacheRequest.setId(UUID.randomUUID().toString());
            cacheRequest.setFiles(mPictures.get(i));
            cacheRequest.setNotifyId("");
            cacheRequest.setStatus(1);
            cacheRequest.setRequestUrl("0");
            cacheRequest.setParams(ImageUtil.createImageInfo(mPictures.get(i)));
            // Unlike submitCancelPlan, each photo record is stored immediately, before the parent
            // request.
            RealmCacheRequest.getInstance().insertOrUpdate(cacheRequest);
            images.add(cacheRequest.getId());
        }
        param_images.setKey("images");
        param_images.setType(6);
        // The images value is a JSON array of the photo record ids, for example ["id1","id2"],
        // which links the queued request to the photo records.
        param_images.setValue(new Gson().toJson(images));
        list.add(param_images);
        request.setParams(new Gson().toJson(list));
        
        request.setStatus(1);
        request.setNotifyId("");
        RealmCacheRequest.getInstance().insertOrUpdate(request);
        startService(new Intent(PlanCancelActivity.this, AutoUploadService.class));
        
        RealmPlan.getInstance().updatePlanStatus(mPlanId, -1);
        // Besides marking the plan as -1, this also deletes the plan's tasks, which
        // submitCancelPlan does not do.
        RealmTask.getInstance().delTaskByPlanId(mPlanId);
        setResult(RESULT_OK);
        finish();
    }
    
    /**
     * show cancel reasons
     */
    public void showCancelReasons() {
        // Returns without showing anything when the config, the reason list or its entries are
        // missing.
        UserConfig config = Session.getUserConfig();
        if (config == null) {
            return;
        }
        cancelReasons = config.getCancelReasons();
        if (cancelReasons == null) {
            return;
        }
        int size = cancelReasons.size();
        if (size <= 0) {
            return;
        }
        String[] reasons = new String[size];
        for (int i = 0; i < size; i++) {
            reasons[i] = config.getCancelReasons().get(i).getName();
        }
        SheetDialogUtil.showActionSheetDialog(this, reasons,
                new ActionSheetDialog.OnSheetItemClickListener() {
                    @Override
                    public void onClick(int which) {
                        // sheet items are numbered from 1
                        txtCancelReason.setText(cancelReasons.get(which - 1).getName());
                        // The id is kept as a string, so an int id of 5 becomes "5".
                        cancelReasonId = String.valueOf(cancelReasons.get(which - 1).getCancelReasonId());
                        imgReasonIcon.setVisibility(View.VISIBLE);
                       
                        // Switches the row to its checked look so it is clear a reason has been
                        // chosen.
                        rlySelectReasons.setBackgroundResource(R.drawable.round_checked_spinner_bg);
                        txtCancelReason.setTextColor(Color.parseColor("#27347D"));
                        
                    }
                }, getString(R.string.cancel_reason));
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 15 with RESULT_OK is handled. An empty path or a file that does not
        // exist ends the method without adding anything.
        if (requestCode == 15 && resultCode == RESULT_OK) {
            if (TextUtils.isEmpty(mCurrentPath)) {
                return;
            }
            File f = new File(mCurrentPath);
            // A final copy is taken so the thread uses this shot's path even if mCurrentPath
            // changes during compression.
            final String path = mCurrentPath;
            if (!f.exists()) {
                return;
            }
            new Thread() {
                @Override
                public void run() {
                    
                    // Compression runs off the main thread. The list change is posted back to the
                    // UI thread because the adapter reads the same list.
                    FileUtils.compressPicture(PlanCancelActivity.this, path);
                    
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mPictures.add(path);
                            mAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }.start();
        }
    }
    
    /**
     * requestEach emits one Permission per requested name. A grant opens the camera and records
     * its output path; both denial branches show the same message.
     */
    private void startCamera(final String[] permission) {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.requestEach(permission).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    mCurrentPath = CameraUtil.startCamera(PlanCancelActivity.this, mBasePath);
                } else if (permission.shouldShowRequestPermissionRationale) {
                    ShowUtils.dialogHintUserNotTitle(PlanCancelActivity.this, getString(R.string.permission_take));
                } else {
                    ShowUtils.dialogHintUserNotTitle(PlanCancelActivity.this, getString(R.string.permission_take));
                }
            }
        });
    }
    
    @Override
    public void onBackPressed() {
        // When the full-size preview is open, back only closes it and keeps the screen.
        if (imgShowPicture.getVisibility() == View.VISIBLE) {
            imgShowPicture.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }
    
}
