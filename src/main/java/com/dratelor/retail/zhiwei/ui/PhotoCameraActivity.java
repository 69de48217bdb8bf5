/*
 * Runs a full-screen back-camera screen that takes a still from the live preview stream rather
 * than through a picture callback, and returns the saved file path to the caller. The take button
 * only raises mIsTakeImage. The next preview frame that arrives while isProcessPreview is false is
 * handed, with that flag, to PreViewFrameThread. That thread rotates the YUV data to the sensor
 * orientation, writes a JPEG under the app's external pictures folder and posts back to the UI
 * thread, where a slide-out animation ends by opening the full image and the finish button puts
 * the path into the result. onResume checks permissions before opening camera id 0, while onPause
 * and surfaceDestroyed release it, so the camera is reopened on each resume.
 */
package com.dratelor.retail.zhiwei.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.dratelor.retail.utils.CameraUtil;
import com.dratelor.retail.utils.JSONUtils;
import com.dratelor.retail.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.dialog.ConfirmDialog;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.view.PinchImageView;
import com.dratelor.retail.zhiwei.view.RectImageView;
import com.dratelor.retail.zhiwei.view.RoundRectImageView;

import java.io.File;
import java.util.List;

/**
 * The activity itself serves as the surface, preview-frame and click callback, so all camera and
 * view events arrive here.
 */
public class PhotoCameraActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback, View.OnClickListener {
    private static final String TAG = "MainCameraActivity";

    String mBaseName;
    /**
     * Folder, with a trailing separator, where captured JPEGs are written; set in initParam from
     * the app-specific external "pictures" directory.
     */
    String mBasePath;

    SurfaceHolder mHolder;
    Camera mCamera;
    /**
     * Preview pixel format read from the camera, passed to CameraUtil.saveBytesToSD so it can
     * encode the raw frame.
     */
    int mPreviewFormat;
    Camera.CameraInfo mCameraInfo;

    /**
     * Counts frames the worker has finished with, whether saved or dropped.
     */
    int mCurrentCallBackIndex = 0;
    boolean isOpenTorch = false;    //判断闪光灯是否打开
    /**
     * Set by onPreviewFrame and cleared only in the worker's finally block, so at most one frame
     * is in hand at a time and frames arriving meanwhile are dropped.
     */
    volatile boolean isProcessPreview = false; //判断是否正在处理预览数据
    /**
     * Holds IMAGE_PREVIEW or IMAGE_TAKE; the take button raises it and updateImageByte puts it
     * back as soon as a frame is handed over, so one press saves one frame.
     */
    volatile int mIsTakeImage = 0;

    /**
     * Preview size in sensor orientation, e.g. 1280x720; the image size below holds the same
     * numbers as portrait, 720x1280.
     */
    int mPreviewWidth;
    int mPreviewHeight;
    int mImageWidth;
    int mImageHeight;

    private PreViewFrameThread mPreViewFrameThread;       //预览数据分析线程
    /**
     * Slides imgAnimPreview out after a save; its end leads to successCamera.
     */
    private Animation mHiddenAction;

    ImageView imgTorch;   //摄像头闪光灯
    Button btnTake;     //拍照
    ImageView imgClose;   //关闭
    Button btnFinish;     //完成
    ImageView imgAnimPreview;    //左侧图片动画
    RoundRectImageView imgPreview;      //左侧当前图片预览
    ImageView imgPanorama; //右侧全景预览
    RelativeLayout rlyPanorama;         //右侧全景预览
    SurfaceView sfvCamera;          //播放预览
    RectImageView imgGuideRect;          //拍照引导线
    TextView txtTakeNotice;         //拍照提示
    TextView txtPreviewHint;        //预览提示

    LinearLayout llyShowPanorama;   //展示全景所有容器
    PinchImageView pivShowPanorama; //展示全景
    ImageView imgIso;               //摄像头调节
    LinearLayout llyIso;            //摄像头调节容器
    SeekBar skBarIso;               //摄像头调节

    private final static int REQUEST_PERMISSION = 1;
    /**
     * Requested together in onResume; if any one is refused the activity finishes.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
    };

    private static final String LOG_VIEW = "VIEW_CAMERA";

    //图片参数，为0则为预览图片，否则为拍照图片
    public static final int IMAGE_PREVIEW = 0;
    public static final int IMAGE_TAKE = 1;

    /**
     * Path of the last saved JPEG, written by the worker thread; while empty, the finish button
     * and the animation end do nothing.
     */
    private String mCurrentSavePath = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main_camera);
        // Views are bound first because initParam and initEvent use them.
        initView();
        initParam();
        initEvent();
    }

    @Override
    public void initView() {
        imgTorch = findViewById(R.id.img_torch);
        btnTake = findViewById(R.id.img_take);
        imgClose = findViewById(R.id.img_close);
        btnFinish = findViewById(R.id.img_finish);
        imgPreview = findViewById(R.id.img_preview);
        imgPanorama = findViewById(R.id.img_panorama_preview);
        imgAnimPreview = findViewById(R.id.img_anim_preview);
        rlyPanorama = findViewById(R.id.relative_panorama);
        sfvCamera = findViewById(R.id.surfaceView);
        imgGuideRect = findViewById(R.id.guide_rect);
        txtTakeNotice = findViewById(R.id.take_notice);
        llyShowPanorama = findViewById(R.id.show_panorama_layout);
        pivShowPanorama = findViewById(R.id.show_panorama);
        txtPreviewHint = findViewById(R.id.img_preview_hint);
        imgIso = findViewById(R.id.img_iso);
        llyIso = findViewById(R.id.seekBar_iso_layout);
        skBarIso = findViewById(R.id.seekBar_iso);
        // Moves the ISO button, the seek bar container and the torch button down by 100 dp at
        // their top edge.
        int padding = LocalDisplay.dp2px(100);
        imgIso.setPadding(imgIso.getPaddingLeft(), padding, imgIso.getPaddingRight(), imgIso.getPaddingBottom());
        llyIso.setPadding(llyIso.getPaddingLeft(), padding, llyIso.getPaddingRight(), llyIso.getPaddingBottom());
        imgTorch.setPadding(imgTorch.getPaddingLeft(), padding, imgTorch.getPaddingRight(), imgTorch.getPaddingBottom());
        imgIso.setVisibility(View.GONE);
        llyIso.setVisibility(View.GONE);
        imgTorch.setVisibility(View.GONE);
        // Finish starts hidden and disabled until a frame has been saved.
        btnFinish.setVisibility(View.GONE);
        enableFinishButton(false);
    }

    @Override
    public void initParam() {
        super.initParam();
        //不显示全景
        rlyPanorama.setVisibility(View.GONE);
        //隐藏拍照提示
        txtTakeNotice.setVisibility(View.GONE);
        //设置按钮背景透明度
        imgTorch.getBackground().setAlpha(60);
        imgIso.getBackground().setAlpha(60);
        //初始化预览分析图片线程
        mPreViewFrameThread = new PreViewFrameThread();
        mPreViewFrameThread.setProcessState(true);
        mPreViewFrameThread.start();
        //图片保存路径
        String imagePath = getExternalFilesDir("pictures").getAbsolutePath() + File.separator;
        mBasePath = imagePath;
        //图片预览
        mHolder = sfvCamera.getHolder();
        // The surface callbacks start, restart and stop the preview as the surface appears,
        // changes or goes away.
        mHolder.addCallback(this);

        //设置图片显示时长
        mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        mHiddenAction.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The full image opens only when a save path exists.
                if (!TextUtils.isEmpty(mCurrentSavePath)) {
                    successCamera();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        //检查内存卡可用条件
        String errorMsg = "";
        if (!CameraUtil.checkSDCardState()) {
            errorMsg = getString(R.string.sdcard_unavailable);
        }
        // Space is checked only when the card state passed, so at most one message is shown.
        if (TextUtils.isEmpty(errorMsg)) {
            if (!CameraUtil.checkSDCardSpace()) {
                errorMsg = getString(R.string.storage_short);
            }
        }
        if (!TextUtils.isEmpty(errorMsg)) {
            // Cannot be dismissed by touching outside; its only button closes the activity.
            final ConfirmDialog dialog = new ConfirmDialog(PhotoCameraActivity.this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle(errorMsg);
            dialog.setMessage(errorMsg);
            dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                }
            });
            dialog.show();
        }
    }

    @Override
    public void initEvent() {
        imgTorch.setOnClickListener(this);
        imgPanorama.setOnClickListener(this);
        btnTake.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        imgPreview.setOnClickListener(this);
        llyShowPanorama.setOnClickListener(this);
        rlyPanorama.setOnClickListener(this);
        pivShowPanorama.setOnClickListener(this);
        imgIso.setOnClickListener(this);
        skBarIso.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress runs from 0 to max minus min and maps back by adding minExposure; with
                // a range of -12..12, progress 12 gives compensation 0.
                Camera.Parameters ps = mCamera.getParameters();
                ps.setExposureCompensation(minExposure + progress);
                mCamera.setParameters(ps);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // True means some permission is missing; the camera then opens from
        // onRequestPermissionsResult instead of here.
        if (isCheckPermission()) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissions, REQUEST_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
            }
        } else {
            activityResume();
        }
    }

    /**
     * 处理onResume事件
     */
    private void activityResume() {
        //处理闪光灯开关状态
        if (isOpenTorch) {
            enableFlash();
        }
        //处理初始化摄像头
        resumeCamera();
    }

    /**
     * 开启闪光灯
     */
    public void enableFlash() {
        try {
            // The flag is set before the feature check, so it records the choice even without a
            // flash unit; any failure, including a null camera, is only printed.
            isOpenTorch = true;
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Camera.Parameters ps;
                ps = mCamera.getParameters();
                ps.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(ps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化摄像头
     */
    public void resumeCamera() {
        //显示照相机
        if (mCamera == null) {
            mCamera = getCamera();
            // startPreview runs here and from the surface callbacks, which covers both orders of
            // camera opening and surface creation.
            if (mHolder != null) {
                startPreview(mCamera, mHolder);
            }
        }
    }

    /**
     * 设置摄像头初始参数
     */
    private void startPreview(Camera mCamera, SurfaceHolder mCameraHolder) {
        try {
            // Parameters are applied before the display is attached and the preview started; with
            // a null camera setupCamera returns, the next call throws into the catch and nothing
            // starts.
            setupCamera(mCamera);
            mCamera.setPreviewDisplay(mCameraHolder);
            // Every preview frame is delivered to onPreviewFrame.
            mCamera.setPreviewCallback(this);
            // Turns the preview to match the display rotation for the back-facing camera.
            CameraUtil.getInstance().setCameraDisplayOrientation(PhotoCameraActivity.this, Camera.CameraInfo.CAMERA_FACING_BACK, mCamera);
            mCamera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int progressExposure;   //当前亮度
    private int maxExposure;    //最大亮度
    private int minExposure;    //最小亮度

    /**
     * 设置摄像头最优参数
     */
    private void setupCamera(Camera mCamera) {
        if (mCamera == null) {
            return;
        }
        Camera.Parameters parameters = mCamera.getParameters();
        List<String> mList = parameters.getSupportedFocusModes();
        // Continuous focus is set only when listed, since setParameters throws on an unsupported
        // mode.
        if (mList.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        List<Camera.Size> mSupportedPreviewSizes = parameters.getSupportedPreviewSizes();
        // CameraUtil picks one size from the supported list, with 720 as its target.
        Camera.Size mPreviewSize = CameraUtil.getInstance().getPropSizeForHeight(mSupportedPreviewSizes, 720);

        parameters.setPreviewSize(mPreviewSize.width, mPreviewSize.height);
        mPreviewWidth = mPreviewSize.width;
        mPreviewHeight = mPreviewSize.height;
        mImageWidth = Math.min(mPreviewWidth, mPreviewHeight);
        mImageHeight = Math.max(mPreviewWidth, mPreviewHeight);
        // The guide overlay gets the same preview dimensions.
        imgGuideRect.setWidthAndHight(mPreviewWidth, mPreviewHeight);

        parameters.set("orientation", "portrait");
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        parameters.setJpegThumbnailQuality(100);
        //曝光补偿范围
        maxExposure = parameters.getMaxExposureCompensation();
        minExposure = parameters.getMinExposureCompensation();
        progressExposure = parameters.getExposureCompensation();
        skBarIso.setMax(maxExposure - minExposure);
        skBarIso.setProgress(minExposure < 0 ? Math.abs(minExposure) + progressExposure : progressExposure - minExposure);
        mCameraInfo = new Camera.CameraInfo();
        // Camera id 0 matches the id opened in getCamera; its sensor orientation sets the JPEG
        // rotation here and picks the YUV rotation in the worker.
        Camera.getCameraInfo(0, mCameraInfo);
        parameters.setRotation(mCameraInfo.orientation);
        // Read from the camera's current parameters, not from the local object being edited.
        mPreviewFormat = mCamera.getParameters().getPreviewFormat();
        //fix camera preview fps range
        CameraUtil.getInstance().setPreviewFpsRange(parameters);
        // None of the edits above take effect until this single call.
        mCamera.setParameters(parameters);
        LogUtil.actionLog(LOG_VIEW, "", "Camera exposure", JSONUtils.getJSONString("maxExposure", maxExposure, "minExposure", minExposure), LogUtil.getLineInfo());
    }

    /**
     * 处理onPause事件
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isOpenTorch) {
            // Turns the torch off before the camera is released; disableFlash also clears
            // isOpenTorch.
            disableFlash();
        }
        releaseCamera();
    }

    /**
     * 关闭闪光灯
     */
    public void disableFlash() {
        try {
            isOpenTorch = false;
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Camera.Parameters ps;
                ps = mCamera.getParameters();
                ps.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(ps);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放摄像头
     */
    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared first, so no frame reaches onPreviewFrame from a camera
            // being released.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            // Nulling the field lets resumeCamera open the camera again.
            mCamera = null;
        }
    }

    /**
     * 开启后置摄像头
     */
    private Camera getCamera() {
        Camera camera;
        // Opens camera id 0, the same id setupCamera reads its info from.
        camera = Camera.open(0);
        return camera;
    }

    /**
     * 结束预览线程
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPreViewFrameThread != null) {
            // Clearing the flag and then waking the thread lets run leave its loop even while it
            // is waiting.
            mPreViewFrameThread.setProcessState(false);
            mPreViewFrameThread.notifyThread();
            mPreViewFrameThread = null;
        }
    }

    /**
     * 接受预览图片
     */
    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // Frames are skipped while the worker holds one, and mIsTakeImage travels with the frame
        // so the worker knows whether to save it.
        if (mPreViewFrameThread != null && !isProcessPreview) {
            isProcessPreview = true;
            mPreViewFrameThread.updateImageByte(bytes, mIsTakeImage);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // mCamera may still be null here; startPreview then ends in its catch.
        startPreview(mCamera, holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            // The preview is stopped before parameters and display are set again for the changed
            // surface.
            mCamera.stopPreview();
        }
        startPreview(mCamera, holder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing sets mCamera to null, so the next onResume opens it again.
        releaseCamera();
    }

    @Override
    public void onClick(View v) {
        // The ISO button toggles the seek bar and shows a brighter background while it is open.
        if (v.getId() == llyIso.getId() || v.getId() == imgIso.getId()) {
            if (llyIso.getVisibility() == View.VISIBLE) {
                llyIso.setVisibility(View.GONE);
                imgIso.getBackground().setAlpha(60);
            } else {
                llyIso.setVisibility(View.VISIBLE);
                imgIso.getBackground().setAlpha(125);
            }
            LogUtil.actionLog(LOG_VIEW, "", "Button_ISO", JSONUtils.getJSONString("isoSize", skBarIso.getProgress()), LogUtil.getLineInfo());
        } else if (v.getId() == imgTorch.getId()) {
            if (isOpenTorch) {
                disableFlash();
                imgTorch.getBackground().setAlpha(60);
            } else {
                enableFlash();
                imgTorch.getBackground().setAlpha(125);
            }
            LogUtil.actionLog(LOG_VIEW, "", "Button_Torch", JSONUtils.getJSONString("isOpenTorch", isOpenTorch), LogUtil.getLineInfo());
        } else if (v.getId() == btnTake.getId()) {
            //拍摄
            mIsTakeImage = IMAGE_TAKE;
            LogUtil.actionLog(LOG_VIEW, "", "Button_Take", JSONUtils.getJSONString("threadIsNull", mPreViewFrameThread == null, "isProcessPreview", isProcessPreview, "mCurrentUnitImage", mIsTakeImage), LogUtil.getLineInfo());
        } else if (v.getId() == imgClose.getId()) {
            finish();
            LogUtil.actionLog(LOG_VIEW, "", "Button_Cancel", "", LogUtil.getLineInfo());
        } else if (v.getId() == btnFinish.getId()) {
            // Finish does nothing until a frame has been saved.
            if(TextUtils.isEmpty(mCurrentSavePath)){
                return;
            }
            successFinish();
        } else if (v.getId() == llyShowPanorama.getId() || v.getId() == pivShowPanorama.getId()) {
            //关闭全景预览
            llyShowPanorama.setVisibility(View.GONE);
            pivShowPanorama.setVisibility(View.GONE);
            btnTake.setVisibility(View.VISIBLE);
            btnFinish.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full image view, if it is open, and only then leaves the activity.
        boolean isShowPanorama = llyShowPanorama.getVisibility() == View.VISIBLE;
        LogUtil.actionLog(LOG_VIEW, "", "Button_Back", JSONUtils.getJSONString("isShowPanorama", isShowPanorama), LogUtil.getLineInfo());
        if (isShowPanorama) {
            llyShowPanorama.setVisibility(View.GONE);
            btnTake.setVisibility(View.VISIBLE);
            btnFinish.setVisibility(View.VISIBLE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 设置图片预览右下角按钮状态
     */
    public void enableFinishButton(boolean enable) {
        btnFinish.setEnabled(enable);
        // A disabled button is drawn half transparent; an enabled one is fully opaque.
        if (!enable) {
            btnFinish.getBackground().setAlpha(125);
        } else {
            btnFinish.getBackground().setAlpha(255);
        }
    }

    /**
     * 判断权限集合
     * permissions 权限数组
     *
     * @return 是否需要申请权限
     */
    public boolean isCheckPermission() {
        // Returns true as soon as one permission is not held and false when all are held; an empty
        // array would also give true.
        boolean needCheck = true;
        for (int i = 0; i < permissions.length; i++) {
            if (!isPermission(PhotoCameraActivity.this, permissions[i])) {
                return true;
            }
            needCheck = false;
        }
        return needCheck;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // An empty result array, as when the request is interrupted, counts as denied.
            boolean isPermissionStatus = grantResults.length > 0;
            for (int grantPermission : grantResults) {
                if (grantPermission != PackageManager.PERMISSION_GRANTED) {
                    isPermissionStatus = false;
                    break;
                }
            }
            if (isPermissionStatus) {
                // All granted: open the camera now, since onResume took the request branch and
                // skipped activityResume.
                resumeCamera();
            } else {
                finish();
            }
        }
    }

    /**
     * 判断是否开启了某一权限
     */
    public static boolean isPermission(Context context, String permission) {
        boolean permissionMode = true;
        // Below Android M, permissions are checked through PackageManager.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            PackageManager pm = context.getPackageManager();
            if (pm.checkPermission(permission, context.getPackageName()) != PackageManager.PERMISSION_GRANTED)
                permissionMode = false;
        } else {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                // Apps targeting M or later use the runtime check; older targets go through
                // PermissionChecker, which also considers app-op state.
                if (info.applicationInfo.targetSdkVersion >= Build.VERSION_CODES.M) {
                    if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                        permissionMode = false;
                    }
                } else {
                    if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {
                        permissionMode = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // If the package info lookup fails, the plain runtime check is used.
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    permissionMode = false;
                }
            }
        }
        return permissionMode;
    }


    /**
     * 结束并返回照片路径
     */
    public void successFinish() {
        Intent intent = new Intent();
        // mBundle is inherited; one is created when none exists, and the path goes under
        // "imagePath".
        if (mBundle == null) {
            mBundle = new Bundle();
        }
        mBundle.putString("imagePath", mCurrentSavePath);
        intent.putExtras(mBundle);
        PhotoCameraActivity.this.setResult(RESULT_OK, intent);
        PhotoCameraActivity.this.finish();
    }

    public void successCamera() {
        // Both caches are skipped, so the bitmap is decoded from the file as it is now.
        RequestOptions options = new RequestOptions()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        Glide.with(PhotoCameraActivity.this)
                .asBitmap()
                .load(mCurrentSavePath)
                .apply(options)
                .into(pivShowPanorama);

        pivShowPanorama.setVisibility(View.VISIBLE);
        llyShowPanorama.setVisibility(View.VISIBLE);
        // Translucent dark backdrop behind the full image.
        pivShowPanorama.setBackgroundColor(Color.parseColor("#90000000"));
        btnTake.setVisibility(View.GONE);
        btnFinish.setVisibility(View.VISIBLE);
        // The small animated thumbnail is hidden once the full view is shown.
        imgAnimPreview.setVisibility(View.GONE);
    }

    /**
     * 图片分析线程，仅用于存图
     */
    public class PreViewFrameThread extends Thread {
        /**
         * Loop flag; cleared through setProcessState(false) from onDestroy.
         */
        volatile boolean isProcess = false;
        /**
         * Current frame; null or empty means idle and makes run wait.
         */
        volatile byte[] bytes = new byte[0];
        volatile int mCurrentUnitImage = IMAGE_PREVIEW;
        /**
         * Counts frames handed over.
         */
        int processSize = 0;

        public PreViewFrameThread() {
            isProcess = true;
        }

        public void setProcessState(boolean isProcess) {
            LogUtil.actionLog(LOG_VIEW, "", "", JSONUtils.getJSONString("currentUnitImage", mCurrentUnitImage, "isProcess", isProcess), LogUtil.getLineInfo());
            this.isProcess = isProcess;
            notifyThread();
        }

        public void updateImageByte(byte[] imageByte, int currentUnitImage) {
            // Stores the flag and the frame, then resets mIsTakeImage so a single press yields a
            // single saved frame before waking the worker.
            mCurrentUnitImage = currentUnitImage;
            bytes = imageByte;
            mIsTakeImage = IMAGE_PREVIEW;
            notifyThread();
            processSize++;
        }

        public synchronized void waitThread() {
            try {
                // The condition is tested again inside the monitor, so a frame or stop signal that
                // came after run's own check keeps the thread from sleeping.
                if (isProcess && (bytes == null || bytes.length <= 0)) {
                    wait();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public synchronized void notifyThread() {
            try {
                notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            while (isProcess) {
                // With no frame the thread sleeps until updateImageByte or setProcessState wakes
                // it, then tests again.
                if (bytes == null || bytes.length <= 0) {
                    LogUtil.actionLogD(LOG_VIEW, "", "onPreview", JSONUtils.getJSONString("byteLen", bytes == null ? 0 : bytes.length), LogUtil.getLineInfo());
                    waitThread();
                    continue;
                }
                try {
                    // Preview-only frames skip this block and are simply released in finally.
                    if (mCurrentUnitImage == IMAGE_TAKE && !TextUtils.isEmpty(mBasePath) && bytes != null) {
                        byte[] sourceData = bytes;
                        // Only 90, 180 and 270 rotate; any other orientation saves the data as
                        // delivered.
                        switch (mCameraInfo.orientation) {
                            case 90:
                                sourceData = CameraUtil.rotateYUV420Degree90(bytes, mPreviewWidth, mPreviewHeight);
                                break;
                            case 180:
                                sourceData = CameraUtil.rotateYUV420Degree180(bytes, mPreviewWidth, mPreviewHeight);
                                break;
                            case 270:
                                sourceData = CameraUtil.rotateYUV420Degree270(bytes, mPreviewWidth, mPreviewHeight);
                                break;
                        }
                        // The millisecond timestamp keeps file names distinct between captures.
                        final String name = mBaseName + "_" + System.currentTimeMillis() + ".jpg";
                        // Encoded at the portrait size set in setupCamera, e.g. 720x1280 for a
                        // 1280x720 preview.
                        mCurrentSavePath = CameraUtil.saveBytesToSD(mBasePath, sourceData, mPreviewFormat, mImageWidth, mImageHeight, name);
                        // Views may only be touched on the UI thread; the animation started here
                        // ends in successCamera.
                        PhotoCameraActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                enableFinishButton(true);
                                imgAnimPreview.setImageBitmap(BitmapFactory.decodeFile(mCurrentSavePath));
                                imgAnimPreview.setVisibility(View.VISIBLE);
                                imgAnimPreview.startAnimation(mHiddenAction);
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A failed rotation or save is logged, and the loop carries on with the next
                    // frame.
                    LogUtil.actionLogD(LOG_VIEW, "", "Camera JNI Error", JSONUtils.getJSONString("Error", e.fillInStackTrace().toString()), LogUtil.getLineInfo());
                } finally {
                    // Runs after every frame, saved or not, releasing it and clearing
                    // isProcessPreview; without it onPreviewFrame would never hand over another
                    // frame.
                    bytes = null;
                    isProcessPreview = false;
                    mCurrentCallBackIndex++;
                }
            }
        }
    }

}
