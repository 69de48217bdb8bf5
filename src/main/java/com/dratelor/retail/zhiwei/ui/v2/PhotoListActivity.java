/*
 * Shows a set of photo paths as a large zoomable preview above a horizontal thumbnail strip, and
 * lets the user add photos with the camera or delete them. The path list arrives in the starting
 * bundle under "data", is changed in place by the thumbnail callbacks and the camera result, and
 * goes back to the caller under the same key whenever the screen is left by back. Taking a photo
 * runs in steps: camera permission is requested, the camera helper returns the file path to
 * remember, and onActivityResult later compresses that file off the main thread before adding it.
 * An empty list opens the camera right away, and cancelling it with nothing taken closes the
 * screen.
 */
package com.dratelor.retail.zhiwei.ui.v2;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.ui.adapter.GridImageListAdapter;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.utils.CameraUtil;
import com.dratelor.retail.zhiwei.utils.FileUtils;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.ShowUtils;
import com.dratelor.retail.zhiwei.view.PinchImageView;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;

public class PhotoListActivity extends BaseActivity {
    PinchImageView imgPhoto;
    RecyclerView rcyPhotoList;
    GridImageListAdapter mAdapter;
    /**
     * Folder under the app's external "pictures" directory, with a trailing separator, passed to
     * the camera helper as the place to write new photos.
     */
    String mBasePath;
    /**
     * Path returned by the camera helper for the photo being taken, read back in onActivityResult;
     * it is kept in the saved state so a recreated activity still knows it.
     */
    String mCurrentPath;
    /**
     * The list handed to the adapter; every add or remove here is followed by notifyDataSetChanged
     * and setSelectMax(images.size()) so the adapter and this list agree.
     */
    ArrayList<String> images;
    boolean isDel=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity can be recreated while the camera app is in front, and restoring the
        // pending path here lets the later result find the file.
        if (savedInstanceState!=null){
            mCurrentPath=savedInstanceState.getString("currentPath");
        }
        setContentView(R.layout.activity_survey_photo);
        bindView("PhotoList");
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
        hideStatus(false);
        txtTitle.setVisibility(View.GONE);
        llyToolbar.setBackgroundResource(R.drawable.title_black_bottom);
        txtOperaName.setVisibility(View.VISIBLE);
        txtOperaName.setText(getString(R.string.add));
        imgPhoto=findViewById(R.id.survey_photo_show);
        rcyPhotoList=findViewById(R.id.layout_photo_list);
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyPhotoList.setLayoutManager(layoutManager);

    }

    @Override
    public void initParam() {
        super.initParam();
        mBasePath=getExternalFilesDir("pictures").getAbsolutePath()+File.separator;
        // A missing "data" entry becomes an empty list, so the code below never has to check for
        // null.
        images=mBundle.getStringArrayList("data");
        if (images==null){
            images=new ArrayList<>();
        }
        // Both flags default to true, so a caller that passes neither gets an add button and
        // delete marks.
        boolean isAdd=mBundle.getBoolean("isAdd",true);
        isDel=mBundle.getBoolean("isDel",true);
        if (!isAdd){
            txtOperaName.setVisibility(View.GONE);
        }
        // Thumbnail size is a quarter of the screen width after a 20dp margin; for example, a
        // 1080px screen where dp2px(20) gives 60 yields (1080 - 60) / 4 = 255px.
        mAdapter=new GridImageListAdapter(this,images,(LocalDisplay.getScreenWidth(this)-LocalDisplay.dp2px(20))/4,true);
        mAdapter.setSelectMax(images.size());
        mAdapter.setShowDelete(isDel);
        rcyPhotoList.setAdapter(mAdapter);
        // A non-empty list previews its first photo; an empty one hides the preview and goes
        // straight to the camera.
        if (images.size()>0){
            imgPhoto.setVisibility(View.VISIBLE);
            Glide.with(this).asBitmap().load(images.get(0)).into(imgPhoto);
        }
        else{
            imgPhoto.setVisibility(View.GONE);
            startCamera(new String[]{Manifest.permission.CAMERA});
        }

    }

    @Override
    public void initEvent() {
        super.initEvent();
        txtOperaName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera(new String[]{Manifest.permission.CAMERA});
            }
        });
        mAdapter.setOnItemClickListener(new GridImageListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, View view) {
                imgPhoto.setVisibility(View.VISIBLE);
                Glide.with(PhotoListActivity.this).asBitmap().load(images.get(position)).into(imgPhoto);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onDeleteClick(int position, View view) {
                // Removes the path from the shared list, then shows the new first photo, or hides
                // the preview when none are left.
                images.remove(position);
                mAdapter.setSelectMax(images.size());
                mAdapter.notifyDataSetChanged();
                if (images.size()<=0){
                    imgPhoto.setVisibility(View.GONE);
                }else{
                    Glide.with(PhotoListActivity.this).asBitmap().load(images.get(0)).into(imgPhoto);
                }

            }
        });
        llyBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toolbar back and system back return the same bundle with the current list under
                // "data" and RESULT_OK, even when nothing changed.
                mBundle.putStringArrayList("data",images);
                Intent intent=new Intent();
                intent.putExtras(mBundle);
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        imgPhoto.setOnClickItemListener(new PinchImageView.OnClickItemListener() {
            @Override
            public void onClickItem(float x, float y) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        mBundle.putStringArrayList("data",images);
        Intent intent=new Intent();
        intent.putExtras(mBundle);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            // Only a confirmed result with request code 15 adds a photo, and only if a path was
            // stored and the file exists on disk.
            if (requestCode == 15) {
                if (TextUtils.isEmpty(mCurrentPath)){
                    return;
                }
                final File file = new File(mCurrentPath);
                // Copies the path into a final local so the worker thread and UI callback keep
                // using this photo even if mCurrentPath changes later.
                final String path = mCurrentPath;
                if (file.exists()) {
                    // Compression reads and writes the file, so it runs on a plain background
                    // thread; the list and views are touched only inside runOnUiThread.
                    new Thread() {
                        @Override
                        public void run() {
                            FileUtils.compressPicture(PhotoListActivity.this,path);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    images.add(path);
                                    imgPhoto.setVisibility(View.VISIBLE);
                                    mAdapter.setSelectMax(images.size());
                                    mAdapter.notifyDataSetChanged();
                                    // The new photo is now last in the list, so the preview
                                    // switches to it.
                                    Glide.with(PhotoListActivity.this).asBitmap().load(images.get(images.size()-1)).into(imgPhoto);
                                }
                            });
                        }
                    }.start();

                }

            }
        }else {
            // Any non-OK result, such as a cancelled camera, closes the screen only when no photos
            // exist, which ends the auto-opened camera flow.
            if (images.size()<=0){
                finish();
            }
        }
    }

    private void startCamera(String[] permission) {
        // requestEach emits one Permission per requested name; on grant the camera starts and its
        // returned path is kept, otherwise a hint dialog is shown in both the rationale and denied
        // cases.
        new RxPermissions(this).requestEach(permission).subscribe(new Consumer<Permission>() {
            @Override
            public void accept(Permission permission) throws Exception {
                if (permission.granted) {
                    mCurrentPath= CameraUtil.startCamera(PhotoListActivity.this,mBasePath);
                } else {
                    if (permission.shouldShowRequestPermissionRationale) {
                        ShowUtils.dialogHintUserNotTitle(PhotoListActivity.this, getString(R.string.permission_take));
                    } else {
                        ShowUtils.dialogHintUserNotTitle(PhotoListActivity.this, getString(R.string.permission_take));
                    }
                }
            }
        });
    }
}
