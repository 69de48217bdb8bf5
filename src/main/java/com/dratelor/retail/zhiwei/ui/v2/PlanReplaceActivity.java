/*
 * Runs the plan replacement screen on the plan-cancel layout, relabelled with replacement titles.
 * The user picks a reason from the session's user config, takes at least one photo and may add a
 * remark, then chooses a replacement mode. Each mode opens another activity with a bundle of the
 * collected data. When that activity returns RESULT_OK, this screen finishes with RESULT_OK too.
 * Each photo path is kept in mCurrentPath while the camera runs and survives recreation through
 * the saved state. Returned photos are compressed on a worker thread before they are added to the
 * shared picture list.
 */
package com.dratelor.retail.zhiwei.ui.v2;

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
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.ui.MainStoreActivity;
import com.dratelor.retail.zhiwei.ui.adapter.GridImageListAdapter;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.utils.CameraUtil;
import com.dratelor.retail.zhiwei.utils.DrawableUtil;
import com.dratelor.retail.zhiwei.utils.FileUtils;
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

/***
 * 更换方案
 */
public class PlanReplaceActivity extends BaseActivity implements View.OnClickListener {

  /**
   * mCurrentPath is the file the camera is writing to; it is saved in onSaveInstanceState so the
   * result handler can still find it if the activity was recreated while the camera was open.
   */
  String mBasePath, mCurrentPath;
  PinchImageView imgShowPicture;
  Plan mPlan = null;
  int mPlanId;
  TextView txtReasonTitle;
  TextView txtReason, txtStoreTitle, txtCancelReason;
  TextView txtStoreAddress;
  ImageView imgReasonIcon;
  EditText editRemark;
  RelativeLayout rlySelectReasons;
  List<CacheRequest> cacheRequest = new ArrayList<>();
  private List<CancelReason> cancelReasons;
  /**
   * Stays empty until a reason is picked; chooseReplace parses it with Integer.parseInt, and the
   * confirm handler checks the reason text before calling chooseReplace.
   */
  String cancelReasonId = "";
  AppCompatButton btnConfirm;
  /**
   * This same list instance is handed to the adapter, so additions and removals here must be
   * followed by notifyDataSetChanged to refresh the grid.
   */
  ArrayList<String> mPictures;
  GridImageListAdapter mAdapter;
  RecyclerView rcyPictures;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Restores the pending photo path before the layout and views are bound.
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
    rlySelectReasons = findViewById(R.id.plan_cancel_select);
    // txtCancelReason and txtReason below are found by the same view id, so both fields point to
    // one TextView.
    txtCancelReason = findViewById(R.id.plan_cancel_reasons);
    txtStoreTitle = findViewById(R.id.plan_cancel_store_title);
    txtStoreAddress = findViewById(R.id.plan_cancel_store_address);
    imgReasonIcon = findViewById(R.id.plan_cancel_status_icon);
    editRemark = findViewById(R.id.plan_cancel_reason_remark);
    btnConfirm = findViewById(R.id.plan_cancel_confirm);
    txtReasonTitle = findViewById(R.id.plan_cancel_reasons_title);
    txtReason = findViewById(R.id.plan_cancel_reasons);
    imgShowPicture = findViewById(R.id.show_big_picture);
    btnConfirm.setBackgroundDrawable(DrawableUtil.getColorDrawable(this));

    rcyPictures = findViewById(R.id.plan_cancel_pictures);
    // Photo thumbnails are laid out four per row.
    GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
    //设置布局管理器
    rcyPictures.setLayoutManager(gridLayoutManager);
  }

  @Override
  protected void initParam() {
    super.initParam();
    //当前是更换方案
    txtTitle.setText(getString(R.string.replace_plan));
    txtReasonTitle.setText(R.string.replace_reason);
    btnConfirm.setText(R.string.next);
    txtReason.setText(R.string.select_replace_reasons);

    //设置图片
    mBasePath = getExternalFilesDir("pictures").getAbsolutePath() + File.separator;
    mPlanId = getIntent().getExtras().getInt("planId");
    mPictures = new ArrayList<>();
    mAdapter = new GridImageListAdapter(this, mPictures, new GridImageListAdapter.OnAddPicClickListener() {

      @Override
      public void onAddPicClick() {
        startCamera(new String[]{
            Manifest.permission.CAMERA
        });

      }
    });
    mAdapter.setShowDelete(true);
    rcyPictures.setAdapter(mAdapter);
    // The plan arrives as JSON; without a plan or its store there is nothing to show, so the
    // screen closes and the store text is left unset.
    mPlan = new Gson().fromJson(mBundle.getString("data"), Plan.class);
    if (null == mPlan || null == mPlan.getStore()) {
      finish();
      return;
    }
    txtStoreTitle.setText(mPlan.getStore().getName());
    txtStoreAddress.setText(mPlan.getStore().getAddress());
  }

  @Override
  protected void initEvent() {
    super.initEvent();
    btnConfirm.setOnClickListener(this);
    rlySelectReasons.setOnClickListener(this);
    mAdapter.setOnItemClickListener(new GridImageListAdapter.OnItemClickListener() {

      @Override
      public void onItemClick(int position, View v) {
        // Tapping a thumbnail loads the full image into the zoomable overlay; onBackPressed hides
        // it again.
        Glide.with(PlanReplaceActivity.this).asBitmap().load(mPictures.get(position)).into(imgShowPicture);
        imgShowPicture.setVisibility(View.VISIBLE);
      }

      @Override
      public void onDeleteClick(int position, View v) {
        // Deleting removes the photo file from disk as well as its entry in the list.
        File temp = new File(mPictures.get(position));
        if (temp.exists()) {
          temp.delete();
        }
        mPictures.remove(position);
        mAdapter.notifyDataSetChanged();
      }
    });
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.plan_cancel_confirm:
        // Until a reason is chosen, this view still shows the placeholder string, which is treated
        // the same as empty.
        String cancelReason = txtCancelReason.getText().toString();
        //判断是否已经选择
        if (TextUtils.isEmpty(cancelReason)
            || cancelReason.equalsIgnoreCase(getString(R.string.select_replace_reasons))) {
          ShowUtils.dialogHintUser(this, "", String.format("%1$s %2$s", getString(R.string.select_replace_reasons),
              getString(R.string.replace_reason)));
          return;
        }
        //判断是否拍照
        if (null == mPictures || mPictures.size() <= 0) {
          ShowUtils
              .dialogHintUser(this, "", getString(R.string.min_take_hint, 1));
          return;
        }
        //选择更换方式
        chooseReplace();
        break;
      case R.id.plan_cancel_select:
        showCancelReasons();
        break;
    }
  }

  /**
   * 显示原因列表
   */
  public void showCancelReasons() {
    UserConfig userConfig = Session.getUserConfig();
    if (null == userConfig) {
      return;
    }
    // Kept in a field so the sheet listener can map the tapped position back to a reason object.
    cancelReasons = userConfig.getCancelReasons();
    if (cancelReasons != null) {
      int iSize = cancelReasons.size();
      if (iSize > 0) {
        String[] strList = new String[iSize];
        for (int i = 0; i < iSize; i++) {
          strList[i] = userConfig.getCancelReasons().get(i).getName();
        }
        SheetDialogUtil.showActionSheetDialog(this, strList, new ActionSheetDialog.OnSheetItemClickListener() {
          @Override
          public void onClick(int which) {
            // The sheet reports positions starting at 1, so tapping the first reason gives which =
            // 1 and reads index 0.
            txtCancelReason.setText(cancelReasons.get(which - 1).getName());
            // 存储选中的原因 ID
            cancelReasonId = String.valueOf(cancelReasons.get(which - 1).getCancelReasonId());
            // The icon, checked background and text colour mark the reason row as filled in.
            imgReasonIcon.setVisibility(View.VISIBLE);
            rlySelectReasons.setBackgroundResource(R.drawable.round_checked_spinner_bg);
            txtCancelReason.setTextColor(Color.parseColor("#27347D"));
          }
        }, getString(R.string.replace_reason));
      }
    }
  }

  /**
   * 选择更换方案
   */
  public void chooseReplace() {
    SheetDialogUtil.showActionSheetDialog(this,
        getResources().getStringArray(R.array.replace_action),
        new ActionSheetDialog.OnSheetItemClickListener() {
          @Override
          public void onClick(int which) {
            // Images, plan id, reason id, plan JSON and remark go to whichever activity handles
            // the chosen mode.
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("images", mPictures);
            bundle.putInt("planId", mPlanId);
            bundle.putInt("cancelId", Integer.parseInt(cancelReasonId));
            bundle.putString("data", new Gson().toJson(mPlan));
            bundle.putString("remark", editRemark.getText().toString());
            // The first entry of the replace_action array opens MainStoreActivity with request 22;
            // any other entry opens PlanReplaceAddActivity with request 23.
            if (which == 1) {
              startActivityForResult(MainStoreActivity.class, 22, bundle);
            } else {
              startActivityForResult(PlanReplaceAddActivity.class, 23, bundle);
            }
          }
        }, getString(R.string.replace_plan));
  }

  @Override
  protected void onActivityResult(int requestCode, final int resultCode, final Intent data) {
    // Any result other than RESULT_OK is ignored, so a cancelled camera adds nothing to the list.
    if (resultCode != RESULT_OK) {
      return;
    }
    // Request 15 is handled as the camera result; a missing path or file means no photo was
    // written.
    if (requestCode == 15) {
      //处理拍照返回
      if (TextUtils.isEmpty(mCurrentPath)) {
        return;
      }
      File temp = new File(mCurrentPath);
      if (!temp.exists()) {
        return;
      }
      // mCurrentPath is copied into a final local because the next photo may overwrite it before
      // the worker thread finishes.
      final String path = mCurrentPath;
      // Compression runs off the UI thread. The list change is posted back with runOnUiThread
      // because the adapter must be updated on the UI thread.
      new Thread() {
        @Override
        public void run() {
          FileUtils.compressPicture(PlanReplaceActivity.this, path);
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              mPictures.add(path);
              mAdapter.notifyDataSetChanged();
            }
          });
        }
      }.start();
    } else if (requestCode == 22) {
      // Both replacement routes end this screen the same way, passing RESULT_OK back to the
      // caller.
      cacheRequest.clear();
      //关闭当前
      setResult(RESULT_OK);
      finish();
    } else if (requestCode == 23) {
      //关闭当前
      cacheRequest.clear();
      setResult(RESULT_OK);
      finish();
    }
  }


  private void startCamera(String[] permissions) {
    RxPermissions rxPermissions = new RxPermissions(this);
    // requestEach emits one Permission result per requested permission; only the camera is
    // requested here.
    rxPermissions.requestEach(permissions).subscribe(new Consumer<Permission>() {
      @Override
      public void accept(Permission permission) throws Exception {
        if (permission.granted) {
          // CameraUtil returns the target file path, which onActivityResult reads when the photo
          // comes back.
          mCurrentPath = CameraUtil.startCamera(PlanReplaceActivity.this, mBasePath);
        } else if (permission.shouldShowRequestPermissionRationale) {
          // Denied permission without ask never again
          ShowUtils.dialogHintUserNotTitle(PlanReplaceActivity.this, getString(R.string.permission_take));
        } else {
          // Denied permission with ask never again
          ShowUtils.dialogHintUserNotTitle(PlanReplaceActivity.this, getString(R.string.permission_take));
        }
      }
    });
  }

  @Override
  public void onBackPressed() {
    // Back first closes an open picture preview and only leaves the screen when no preview is
    // showing.
    if (imgShowPicture.getVisibility() == View.VISIBLE) {
      imgShowPicture.setVisibility(View.GONE);
      return;
    }
    super.onBackPressed();
  }
}
