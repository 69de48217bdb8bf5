/*
 * Runs a back-camera preview and lets the user take, undo and finish a series of overlapping
 * pictures for stitching. Each preview frame goes from onPreviewFrame to PreViewFrameThread, but
 * only while no other frame is in flight (isProcessPreview). That thread runs the native stitching
 * call and posts the result to mHandler, which updates hints, adds or removes pictures and
 * releases the next frame. A button click only sets mIsTakeImage, and the next frame carries that
 * request; on a take, the same frame bytes also go to AnimationThread, which rotates and saves
 * them as a JPEG and posts HANDLER_SAVE_FILE. Finishing packs the pictures, their pairs, a
 * best-POV index and a resize ratio into a StitchInfo returned as the activity result.
 */
package com.dratelor.retail.stitch;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dratelor.retail.bean.Pairs;
import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.bean.StitchInfo;
import com.dratelor.retail.dbcache.PictureDao;
import com.dratelor.retail.dbcache.TaskDao;
import com.dratelor.retail.stitch.view.ConfirmDialog;
import com.dratelor.retail.stitch.view.MainCameraView;
import com.dratelor.retail.stitch.view.PinchImageView;
import com.dratelor.retail.stitch.view.RectImageView;
import com.dratelor.retail.stitch.view.RoundRectImageView;
import com.dratelor.retail.utils.CameraUtil;
import com.dratelor.retail.utils.Constants;
import com.dratelor.retail.utils.JSONUtils;
import com.dratelor.retail.utils.LogUtil;
import com.dratelor.retail.zhiwei.IMStitchGSDKLib.IMStitchGSDKLib;
import com.dratelor.retail.zhiwei.IMStitchGSDKLib.InOutPutData;
import com.google.gson.Gson;

import io.realm.RealmList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.UUID;

/**
 * Acts as its own preview callback, sensor listener, surface callback and click listener, so every
 * camera, sensor and UI event arrives in this class. onCreate must call initView before initParam
 * and initEvent, because both use the views initView copies.
 */
public class MainCameraActivity2 extends AppCompatActivity implements Camera.PreviewCallback, SensorEventListener, SurfaceHolder.Callback, View.OnClickListener {

    private static final String LOG_VIEW = "VIEW_CAMERA";
    private static final String TAG = "MainCameraActivity";
    /**
     * False while a take frame is being processed: the preview thread clears it when a take
     * starts, and mHandler sets it again on the result. The take and finish buttons do nothing
     * while it is false.
     */
    private boolean isEnd = true;

    /**
     * Frame counter sent to the native call as curIndexFrame; it is advanced in the preview
     * thread's finally block after every processed frame.
     */
    int mCurrentCallBackIndex = 0;

    boolean isOpenTorch = false;
    /**
     * Set by onPreviewFrame when it hands a frame over, and cleared by mHandler on an error,
     * overlap or success result, or by the preview thread on an exception or an empty buffer.
     * While it is set, incoming preview frames are dropped.
     */
    boolean isProcessPreview = false;

    /**
     * Request kind attached to the next handed-over frame. It starts as IMAGE_INIT, so the first
     * frame carries an init request. updateImageByte resets it to IMAGE_PREVIEW once the request
     * is stored.
     */
    int mIsTakeImage = IMAGE_INIT;

    String mBaseName;
    String mBasePath;
    String mJNILogPath;
    /**
     * Formats curTime for the native input; only the preview thread uses it.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Buffer format code sent to the native call; preview frames are passed as NV21.
     */
    private int mBufferFormat = IM_BUFFER_FORMAT_YUV420_NV21;
    /**
     * Portrait-shaped frame size set by setupCamera as the smaller and larger preview side; for
     * example, a 1280x720 preview gives 720 wide and 1280 high.
     */
    int mImageHeight;
    int mImageWidth;

    String planId;
    String sceneId;
    Camera mCamera;
    Camera.CameraInfo mCameraInfo;
    SurfaceHolder mHolder;
    /**
     * Hint texts from the camera_error_hint resource array; setHintError reads indices 0 to 8, and
     * handlerOverlapAreaError reads index 1.
     */
    private String[] errorHints = null;
    /**
     * Set when a take result arrives before its JPEG has been saved. animationTake then advances
     * the counters and starts the upload. It also blocks the take button until then.
     */
    private boolean isWaitUpdate = false;
    /**
     * Pictures in taking order; the picture at position i was created with idIndex i, because
     * addLocalTaskImage uses the list size as the index.
     */
    RealmList<Picture> mImages;
    /**
     * One entry per picture after the first, holding the native best-POV frame index at the moment
     * it was added, so its size stays one less than mImages.
     */
    private ArrayList<Integer> mBestPov = new ArrayList<>();
    /**
     * Ratio of the native hint-line width to the image width, updated by the preview thread and
     * passed into StitchInfo on finish.
     */
    private float mReSize = 0.25f;
    int mPreviewWidth;
    int mPreviewHeight;
    int mPreviewFormat;
    /**
     * pictureIndex is the slot used in file names and follows the list size; pictureSize counts
     * saved pictures and feeds the other part of the file name.
     */
    private int pictureIndex = 0;
    private int pictureSize = 0;
    String defaultHint;
    String takeCountHint;
    private static final int REQUEST_PERMISSION = 1;
    /**
     * Exposure compensation range and start value read in setupCamera; the seek bar works in
     * offsets from minExposure.
     */
    private int maxExposure;
    private int minExposure;
    private int progressExposure;

    /**
     * All of these must be granted before the camera is opened; otherwise onResume requests them.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    MainCameraView mMainView = null;
    private Animation mHiddenAction;

    ImageView imgIso;
    LinearLayout llyIso;
    SeekBar skBarIso;

    ImageView imgTorch;
    Button btnTake;
    ImageView imgClose;
    Button btnFinish;
    RoundRectImageView imgPreview;
    ImageView imgPanorama;
    ImageView imgAnimPreview;
    RelativeLayout rlyPanorama;
    SurfaceView sfvCamera;
    RectImageView imgGuideRect;
    FrameLayout flPreview;
    TextView txtTakeNotice;
    LinearLayout llyShowPanorama;
    PinchImageView pivShowPanorama;
    TextView txtPreviewHint;

    NotifyTakePicture mNotifyTakePicture = null;

    /**
     * Request kinds carried by a frame. IMAGE_PREVIEW is 0, which the preview thread also treats
     * as no pending request.
     */
    public static final int IMAGE_TAKE = 1;
    public static final int IMAGE_RETAKE = 2;
    public static final int IMAGE_PREVIEW = 0;
    public static final int IMAGE_INIT = 3;

    /**
     * Message kinds posted from the worker threads to mHandler.
     */
    public static final int HANDLER_JNI_ERROR = 0x01;
    public static final int HANDLER_OVERLAP_AREA = 0x02;
    public static final int HANDLER_SUCCESS = 0x03;
    public static final int HANDLER_SAVE_FILE = 0x04;
    private PreViewFrameThread mPreViewFrameThread;
    private AnimationThread mAnimationThread;
    public static final int HANDLER_HINT_FRAME = 5;

    /**
     * Path returned by the last JPEG save in AnimationThread. notifyUpload clears it, so a
     * non-empty value tells handlerJNIResultSuccess that the current take is already on disk.
     */
    private String mCurrentSavePath = null;

    private String mRequestId;
    private String requestHeader = "";
    boolean isGroup = false;
    boolean isStitch = true;
    boolean isExitClear = false;
    private String groupId = null;

    /**
     * Throttles the preview-frame log to one entry per three seconds without a handoff.
     */
    private long outTimeInterval = 3000L;
    private long lastOutTime = 0;

    public static final int IMAGE_STATUS_FAIL = 1;

    public static final int IM_BUFFER_FORMAT_RGBA_4C = 0;
    public static final int IM_BUFFER_FORMAT_RGB_3C = 1;
    public static final int IM_BUFFER_FORMAT_YUV420_NV21 = 2;
    public static final int IM_BUFFER_FORMAT_YUV420_NV12 = 3;
    public static final int IM_BUFFER_FORMAT_MAXNUM = 4;
    public static final int canvasRect = 1;


    SensorManager mSensorManager = null;
    boolean isEnableSensor = true;
    float[] values = new float[3];
    float[] accelerometerValues = new float[3];
    float[] magneticFieldValues = new float[3];

    /**
     * Time of the last native error on a request frame; setTakeCountHint keeps the error text
     * visible for 3000 ms after it.
     */
    long lastHintErrorTime = 0;

    /**
     * Created during activity construction, so it runs on the main thread; worker threads post
     * results here so all UI changes happen on that thread. Each result message that ends a frame
     * also clears isProcessPreview and sets isEnd, which lets the next frame in.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Object[] result;
            Integer[] errorResult;
            switch (msg.what) {
                case HANDLER_JNI_ERROR: {
                    // obj holds the native result code and the request kind of the failed frame.
                    errorResult = (Integer[]) msg.obj;
                    int errorCode = (int) errorResult[0];
                    int unitImage = (int) errorResult[1];
                    handlerJNIResultError(errorCode, unitImage);
                    isProcessPreview = false;
                    isEnd = true;
                    break;
                }
                case HANDLER_OVERLAP_AREA:
                    handlerOverlapAreaError();
                    isProcessPreview = false;
                    isEnd = true;
                    break;
                case HANDLER_SUCCESS:
                    // obj holds the native output and the input that produced it.
                    result = (Object[]) msg.obj;
                    handlerJNIResultSuccess((InOutPutData.OutputData) result[0], (InOutPutData.InputData) result[1]);
                    isProcessPreview = false;
                    isEnd = true;
                    break;
                // Sent by AnimationThread once the JPEG is saved; obj is the saved path.
                case HANDLER_SAVE_FILE:
                    String path = msg.obj.toString();
                    animationTake(path);
                    break;
                // Sent for every processed frame, before its result message, to redraw the guide
                // rectangle.
                case HANDLER_HINT_FRAME:
                    InOutPutData.OutputData data = (InOutPutData.OutputData) msg.obj;
                    updateHintFrame(data);
                    break;
            }
        }
    };

    /**
     * Reopening the camera loses the flash mode, so the torch is switched on again when it was on
     * before the pause.
     */
    private void activityResume() {
        resumeCamera();
        if (isOpenTorch) {
            enableFlash();
        }
    }

    /**
     * Builds a rotation matrix from the stored gravity and magnetic readings, remaps it with the X
     * and Z axes, and converts azimuth, pitch and roll to degrees. Azimuth is moved into 0 to 360;
     * for example, -90 becomes 270. Roll, stored in values[2], is saved on each picture.
     */
    private void calculateOrientation() {
        float degrees = 0f;
        float[] R = new float[9];
        SensorManager.getRotationMatrix(R, null, accelerometerValues, magneticFieldValues);
        float[] outR = new float[9];
        SensorManager.remapCoordinateSystem(R, 1, 3, outR);
        float[] values = new float[3];
        SensorManager.getOrientation(outR, values);
        degrees = (float) (values[0] * 180 / Math.PI);
        if (degrees < 0) {
            degrees += 360;
        }
        this.values = new float[]{degrees, (float) (values[1] * 180 / Math.PI), (float) (values[2] * 180 / Math.PI)};
    }

    /**
     * Passes the back-facing constant as the camera id, which opens camera 0.
     */
    private Camera getCamera() {
        return Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
    }

    /**
     * From Android 6.0 on, apps targeting SDK 23 or higher use the runtime check; older targets
     * use PermissionChecker, which also reflects app-ops. Before 6.0, the package manager answers
     * from install-time grants. If reading the package info fails, the runtime check is used.
     */
    public static boolean isPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean result = true;
            try {
                PackageInfo info = context.getPackageManager().
                        getPackageInfo(context.getPackageName(), 0);
                int targetSdkVersion = info.applicationInfo.targetSdkVersion;
                //6.0版本以上  判断目标SDK是否大于等于23
                if (targetSdkVersion >= Build.VERSION_CODES.M) {
                    result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
                } else {
                    result = PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            }
            return result;
        } else {
            return context.getPackageManager().checkPermission(permission,
                    context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * The preview callback is removed before stopping, so no frame reaches onPreviewFrame after
     * release. Setting the field to null lets resumeCamera open the camera again.
     */
    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Carries groupId as received in the intent, because initParam sends this before filling in a
     * random groupId.
     */
    private void sendBroadStartTask(String requestId) {
        Intent intent = new Intent(Constants.START_PICTURE_ACTION);
        intent.putExtra("request_id", requestId);
        intent.putExtra("groupId", groupId);
        sendBroadcast(intent);
    }

    /**
     * Does nothing for a null camera. The preview size comes from CameraUtil for a target height
     * of 720, and the guide view is sized to match. The rotation is set to the sensor orientation
     * so saved JPEGs come out upright.
     */
    private void setupCamera(Camera camera) {
        if (camera == null) {
            return;
        }
        Camera.Parameters mParameters = camera.getParameters();

        if (mParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            mParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // The chosen preview size also sets mImageWidth and mImageHeight, which the native input
        // and the JPEG save both use.
        Camera.Size previewSize = CameraUtil.getInstance().getPropSizeForHeight(mParameters.getSupportedPreviewSizes(), 720);
        mParameters.setPreviewSize(previewSize.width, previewSize.height);
        mPreviewWidth = previewSize.width;
        mPreviewHeight = previewSize.height;

        mImageWidth = Math.min(mPreviewWidth, mPreviewHeight);
        mImageHeight = Math.max(mPreviewWidth, mPreviewHeight);
        imgGuideRect.setWidthAndHight(mPreviewWidth, mPreviewHeight);

        mParameters.set("orientation", "portrait");

        mParameters.setPictureFormat(ImageFormat.JPEG);
        mParameters.setJpegQuality(100);
        mParameters.setJpegThumbnailQuality(100);

        maxExposure = mParameters.getMaxExposureCompensation();
        minExposure = mParameters.getMinExposureCompensation();
        progressExposure = mParameters.getExposureCompensation();
        // The seek bar runs from 0 to max minus min, and its progress is the current compensation
        // minus min. For example, with min -12, max 12 and current 0, the range is 24 and the
        // progress is 12; both branches of the ternary give the same value.
        skBarIso.setMax(maxExposure - minExposure);
        skBarIso.setProgress(minExposure < 0 ? Math.abs(minExposure) + progressExposure : progressExposure - minExposure);

        mCameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_BACK, mCameraInfo);
        // Sets the JPEG rotation to the sensor's mounting angle.
        mParameters.setRotation(mCameraInfo.orientation);

        // Read from the camera's current parameters; AnimationThread passes it to the JPEG save.
        mPreviewFormat = camera.getParameters().getPreviewFormat();

        CameraUtil.getInstance().setPreviewFpsRange(mParameters);
        camera.setParameters(mParameters);

    }

    /**
     * The steps run in order: configure, attach the surface, register the frame callback, set the
     * display rotation, then start. Any exception is caught here; with a null camera,
     * setPreviewDisplay throws and nothing starts.
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        try {
            setupCamera(camera);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            CameraUtil.getInstance().setCameraDisplayOrientation(this, Camera.CameraInfo.CAMERA_FACING_BACK, camera);
            camera.startPreview();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The new picture's index is the list size before it is added. Every picture after the first
     * gets a pair linking it to the one before, using the native homography; for example, the
     * third picture gets a pair (1, 2). The picture is also stored as the pending upload in
     * mNotifyTakePicture.
     */
    public void addLocalTaskImage(InOutPutData.OutputData data, String path) {

        pictureIndex = mImages.size();
        Picture currentPicture = new Picture(path, pictureIndex, planId);
        if (pictureIndex > 0) {
            mBestPov.add(data.currentBestPovFrameIndex);
            currentPicture.setPairs(new Pairs(pictureIndex - 1, pictureIndex, data.currentHomography, new int[0]));
        }
        currentPicture.setFrameIndex(data.currentImageFrameIndex);
        currentPicture.setSceneId(sceneId);
        // Uses groupId when it is set; otherwise it falls back to the request id.
        currentPicture.setMobileTaskId(TextUtils.isEmpty(groupId) ? mRequestId : groupId);
        mImages.add(currentPicture);
        // Uses the roll from the latest sensor reading. setTakeCountHint pauses the sensors once a
        // picture exists, so later pictures get the reading from before that pause.
        currentPicture.setDeviceOrientation(values[2]);
        enableFinishButton(true);
        mNotifyTakePicture = new NotifyTakePicture(currentPicture, path, pictureIndex, mRequestId);
    }

    /**
     * Runs on the main thread after the JPEG save. It slides in a thumbnail of the saved file and
     * updates the preview image. When the native result arrived first (isWaitUpdate), it now
     * advances both counters and starts the upload that was held back.
     */
    public void animationTake(final String path) {
        if (!isDestroyed()) {
            imgAnimPreview.setImageBitmap(BitmapFactory.decodeFile(path));
            imgAnimPreview.setVisibility(View.VISIBLE);
            imgAnimPreview.startAnimation(mHiddenAction);
            // Hides the sliding thumbnail after 1000 ms, the same duration as mHiddenAction.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    imgAnimPreview.setVisibility(View.GONE);
                }
            }, 1000);
            setTakeCountHint();
        }
        if (!isDestroyed()) {
            imgPreview.setImageBitmap(BitmapFactory.decodeFile(path));
        }

        if (isWaitUpdate) {
            isWaitUpdate = false;
            pictureIndex++;
            pictureSize++;
            mNotifyTakePicture.notifyUpload();
        }
    }

    /**
     * The flag is cleared before touching the camera, so it is false even when the flash feature
     * is missing or the call throws.
     */
    public void disableFlash() {
        try {
            isOpenTorch = false;
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A disabled button is drawn at about half opacity (alpha 125 of 255).
     */
    public void enableFinishButton(boolean enable) {
        btnFinish.setEnabled(enable);
        if (!enable) {
            btnFinish.getBackground().setAlpha(125);
        } else {
            btnFinish.getBackground().setAlpha(255);
        }
    }

    public void enableFlash() {
        try {
            isOpenTorch = true;
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                mCamera.setParameters(parameters);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * In non-stitch mode this returns at once, so native results never change the take button
     * there.
     */
    public void enablePhoto(boolean enable) {
        if (!isStitch) {
            return;
        }
        btnTake.setEnabled(enable);
        flPreview.setEnabled(enable);
        if (!enable) {
            btnTake.setBackgroundResource(R.mipmap.disable);
            btnTake.setAlpha(0.5f);
        } else {
            btnTake.setBackgroundResource(R.mipmap.record);
            btnTake.setAlpha(1.0f);
        }
    }

    /**
     * Scans the pictures from the last one down for the one whose frame index equals
     * mBestPov[index], and returns its idIndex. If a file that is checked is missing, it returns
     * -1, and the finish handler then stops. With no match, it retries with index - 1, and
     * reaching -1 returns 0. For example, with picture frames 3, 7, 12 and mBestPov [3, 7], index
     * 1 matches frame 7 and returns 1.
     */
    public int getCurrentBestPov(int index) {
        LogUtil.getInstance().actionLogD(LOG_VIEW, "bestPovIndex", new Gson().toJson(mBestPov), LogUtil.getInstance().getLineInfo());
        if (mBestPov != null && index >= 0) {
            for (int i = mImages.size() - 1; i >= 0; i--) {
                Picture picture = mImages.get(i);
                File file = new File(picture.getPath());
                if (!file.exists()) {
                    return -1;
                }
                if (picture.getFrameIndex() == mBestPov.get(index).intValue()) {
                    return picture.getIdIndex();
                }
            }
            return getCurrentBestPov(index - 1);
        } else {
            return 0;
        }
    }

    /**
     * A request kind other than 0 means a take, undo or init frame failed; its time is stored so
     * the error hint is not overwritten by the count hint right away. Taking stays disabled until
     * a later frame succeeds.
     */
    public void handlerJNIResultError(int resultCode, int unitImage) {
        if (unitImage != 0) {
            lastHintErrorTime = System.currentTimeMillis();
        }
        setHintError(resultCode);
        enablePhoto(false);
    }

    /**
     * Also called for plain preview frames. For those, only the take button is enabled again and
     * the count hint refreshed, because the request kind is neither take nor undo.
     */
    public void handlerJNIResultSuccess(InOutPutData.OutputData data, InOutPutData.InputData input) {
        enablePhoto(true);
        Bitmap bitmap;
        // A retake removes the last picture everywhere: its file, its stored record and upload
        // (through removeTakePicture), its list entry, its best-POV entry and its index.
        // pictureSize is never decremented, so a later file name never reuses the removed one.
        if (input.isUnitImage == IMAGE_RETAKE && mImages.size() > 0) {
            int index = mImages.size() - 1;
            File f = new File(mImages.get(index).getPath());
            if (f.exists()) {
                f.delete();
            }
            removeTakePicture(f.toString());
            mImages.remove(index);
            if (index > 0) {
                mBestPov.remove(index - 1);
            }
            pictureIndex--;
        }
        if (input.isUnitImage == IMAGE_TAKE) {
            // Same name pattern as AnimationThread's save; for example, pictureSize 2 and
            // pictureIndex 1 give "<base>_2_0_0_1_0_0.jpg".
            String path = mBasePath + mBaseName + "_" + pictureSize + "_0_0_" + pictureIndex + "_0_0.jpg";
            addLocalTaskImage(data, path);
            // Uploads at once only when the JPEG is already on disk and the save path is set;
            // otherwise it waits for animationTake, which does the same steps after the save.
            if (new File(path).exists() && !TextUtils.isEmpty(mCurrentSavePath)) {
                pictureIndex++;
                pictureSize++;
                imgPreview.setImageBitmap(BitmapFactory.decodeFile(path));
                mNotifyTakePicture.notifyUpload();
            } else {
                // The counters are not advanced yet, so a second take cannot start until
                // animationTake clears this flag.
                isWaitUpdate = true;
            }
            flPreview.setVisibility(View.VISIBLE);
            imgPanorama.setVisibility(View.VISIBLE);
            setTakeCountHint();
            if (data.currentPanoramaImage != null && data.currentPanoramaImage.length > 0) {
                bitmap = CameraUtil.RGB2Bitmap(data.currentPanoramaImage, data.currentPanormaImageWidth, data.currentPanormaImageHeight);
                imgPanorama.setImageBitmap(bitmap);
                CameraUtil.saveBitmapToSD(bitmap, mBasePath, mBaseName);
            }
        } else if (input.isUnitImage == IMAGE_RETAKE && mImages.size() <= 0) {
            // Undo removed the last picture: the previews are cleared and finishing is disabled.
            flPreview.setVisibility(View.GONE);
            imgPreview.setImageDrawable(null);
            imgPanorama.setImageDrawable(null);
            imgPanorama.setVisibility(View.GONE);
            enableFinishButton(false);
        } else if (input.isUnitImage == IMAGE_RETAKE) {
            // Undo left pictures behind: the last remaining one is shown again and the panorama is
            // redrawn from the native output.
            imgPreview.setImageBitmap(BitmapFactory.decodeFile(mImages.get(mImages.size() - 1).getPath()));
            flPreview.setVisibility(View.VISIBLE);
            imgPanorama.setVisibility(View.VISIBLE);
            setTakeCountHint();
            if (data.currentPanoramaImage != null && data.currentPanoramaImage.length > 0) {
                bitmap = CameraUtil.RGB2Bitmap(data.currentPanoramaImage, data.currentPanormaImageWidth, data.currentPanormaImageHeight);
                imgPanorama.setImageBitmap(bitmap);
                CameraUtil.saveBitmapToSD(bitmap, mBasePath, mBaseName);
            }
        }
        // Runs for every kind, including preview frames, so the count hint catches up after an
        // error hint has been shown for 3000 ms.
        setTakeCountHint();
    }

    /**
     * Before the first picture, the default overlap hint is shown; after it, the hint at
     * errorHints[1]. Taking is disabled until a frame passes the overlap test.
     */
    public void handlerOverlapAreaError() {
        if (mImages.size() <= 0) {
            txtTakeNotice.setText(defaultHint);
        } else {
            txtTakeNotice.setText(errorHints[1]);
        }
        enablePhoto(false);
    }

    /**
     * Every listed view reports to onClick, which tells them apart by view id.
     */
    public void initEvent() {
        imgTorch.setOnClickListener(this);
        imgPanorama.setOnClickListener(this);
        btnTake.setOnClickListener(this);
        btnFinish.setOnClickListener(this);
        imgClose.setOnClickListener(this);
        flPreview.setOnClickListener(this);
        imgPreview.setOnClickListener(this);
        llyShowPanorama.setOnClickListener(this);
        rlyPanorama.setOnClickListener(this);
        pivShowPanorama.setOnClickListener(this);
        imgIso.setOnClickListener(this);

        skBarIso.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Maps seek bar progress back to a compensation value; for example, min -12 and
                // progress 12 set 0.
                Camera.Parameters parameter = mCamera.getParameters();
                parameter.setExposureCompensation(minExposure + i);
                mCamera.setParameters(parameter);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Reads the task ids and flags from the intent, generating random UUIDs for a missing request
     * id or group id. It starts both worker threads, sets up file paths and the surface callback,
     * and closes the activity after a dialog if storage is unavailable or short.
     */
    public void initParam() {
        mRequestId = getIntent().getStringExtra("request_id");
        if (TextUtils.isEmpty(mRequestId)) {
            mRequestId = UUID.randomUUID().toString();
        }
        groupId = getIntent().getStringExtra("groupId");
        // Sent before groupId is filled in, so receivers see the caller's groupId, or null when
        // none was given.
        sendBroadStartTask(mRequestId);
        if (TextUtils.isEmpty(groupId)) {
            groupId = UUID.randomUUID().toString();
        }
        planId = getIntent().getStringExtra("planId");
        sceneId = getIntent().getStringExtra("sceneId");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        isStitch = getIntent().getBooleanExtra("isStitch", true);
        requestHeader = getIntent().getStringExtra("requestHeader");
        isExitClear = getIntent().getBooleanExtra("isExitClear", false);
        if (!isStitch) {
            rlyPanorama.setVisibility(View.VISIBLE);
        }

        errorHints = getResources().getStringArray(R.array.camera_error_hint);
        // The picture list starts empty on every creation; nothing is restored from a saved state.
        mImages = new RealmList<>();
        defaultHint = getString(R.string.hint_overlap_area);
        takeCountHint = getString(R.string.camera_hint_count);
        txtTakeNotice.setText(String.format(takeCountHint, 0));

        imgTorch.getBackground().setAlpha(60);
        imgIso.getBackground().setAlpha(60);

        // Started before the camera opens; the thread reads mCameraInfo only after a frame with
        // bytes arrives, and setupCamera has set it by then.
        mPreViewFrameThread = new PreViewFrameThread();
        mPreViewFrameThread.setProcessState(true);
        mPreViewFrameThread.start();

        // Sleeps until setPhotoDatas hands it a take frame.
        mAnimationThread = new AnimationThread();
        mAnimationThread.setProcessedState(true);
        mAnimationThread.start();

        LogUtil.getInstance().actionLog(TAG, "getCameraController", JSONUtils.getJSONString(
                "requestId", mRequestId,
                "groupId", groupId,
                "planId", planId,
                "sceneId", sceneId,
                "isGroup", isGroup,
                "isStitch", isStitch,
                "isExitClear", isExitClear,
                "SFAInfo", requestHeader), LogUtil.getInstance().getLineInfo());

        mBaseName = mRequestId;
        mBasePath = getExternalFilesDir("pictures").getAbsolutePath() + File.separator;
        mJNILogPath = getExternalFilesDir("logs").getAbsolutePath() + File.separator + "/log.txt";
        mHolder = sfvCamera.getHolder();
        mHolder.addCallback(this);

        // Moves the thumbnail from its place by one own width left and one own height down.
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(1000);

        // The SD card state is checked first, and free space only when the card is available; any
        // message blocks the camera with a dialog that finishes the activity.
        String state = CameraUtil.checkSDCardState() ? "" : getString(R.string.sdcard_unavailable);
        if (TextUtils.isEmpty(state)) {
            state = CameraUtil.checkSDCardSpace() ? "" : getString(R.string.storage_short);
        }
        if (!TextUtils.isEmpty(state)) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setTitle(state);
            dialog.setMessage(state);
            dialog.setPositiveButton(getString(R.string.confirm), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    finish();
                }
            });
            dialog.show();
        }
    }

    /**
     * Copies the view references out of MainCameraView; initParam and initEvent need these fields
     * set.
     */
    public void initView() {
        imgTorch = mMainView.imgTorch;
        btnTake = mMainView.btnTake;
        imgClose = mMainView.imgQuit;
        btnFinish = mMainView.btnFinish;
        imgPreview = mMainView.imgNewPreview;
        imgPanorama = mMainView.imgStitchPreview;
        imgAnimPreview = mMainView.imgAnim;
        rlyPanorama = mMainView.rlyStitch;
        sfvCamera = mMainView.sfvCamera;
        imgGuideRect = mMainView.imgRectGuide;
        flPreview = mMainView.flNewPreview;
        txtTakeNotice = mMainView.txtTakeNotice;
        llyShowPanorama = mMainView.llyPanorama;
        pivShowPanorama = mMainView.imgPanoramaPreview;
        txtPreviewHint = mMainView.txtNewPictureHint;
        imgIso = mMainView.imgEC;
        llyIso = mMainView.llyECSeekBar;
        skBarIso = mMainView.sbECSeekBar;
        enableFinishButton(false);
        if (!getIntent().getBooleanExtra("isShowStitchBg", true)) {
            rlyPanorama.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Returns true when at least one permission is not granted, which means a permission request
     * is needed.
     */
    public boolean isCheckPermission() {
        boolean flag = false;
        for (int i = 0; i < permissions.length; i++) {
            if (!isPermission(this, permissions[i])) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * When the panorama overlay is open, Back only closes it. Otherwise it drops the SDK data for
     * this request and returns RESULT_CANCELED with the paths of the pictures taken.
     */
    @Override
    public void onBackPressed() {
        boolean isShow = llyShowPanorama.getVisibility() == View.VISIBLE ? true : false;
        if (isShow) {
            llyShowPanorama.setVisibility(View.GONE);
            btnTake.setVisibility(View.VISIBLE);
            btnFinish.setVisibility(View.VISIBLE);
        } else {
            LogUtil.getInstance().actionLog(LOG_VIEW, "Button_Back", JSONUtils.getJSONString("requestId", mRequestId), LogUtil.getInstance().getLineInfo());
            StitchingSDK.getInstance().clearDataByRequestId(mRequestId);
            Bundle bundle = new Bundle();
            ArrayList<String> tempPaths = new ArrayList<String>();
            for (int i = 0; i < mImages.size(); i++) {
                tempPaths.add(mImages.get(i).getPath());
            }
            bundle.putStringArrayList("images", tempPaths);
            bundle.putString("request_id", mRequestId);
            setResult(Activity.RESULT_CANCELED, new Intent().putExtras(bundle));
            super.onBackPressed();
        }
    }

    /**
     * The take and undo buttons only set mIsTakeImage, and the next preview frame carries the
     * request to the native call. Finish builds the result from the current pictures, and the
     * close button cancels with their paths.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == llyIso.getId() || v.getId() == imgIso.getId()) {
            if (llyIso.getVisibility() == View.VISIBLE) {
                llyIso.setVisibility(View.GONE);
                imgIso.getBackground().setAlpha(60);
            } else {
                llyIso.setVisibility(View.VISIBLE);
                imgIso.getBackground().setAlpha(125);
            }
            LogUtil.getInstance().actionLog(LOG_VIEW, "Button_ISO", JSONUtils.getJSONString("isoSize", skBarIso.getProgress()), LogUtil.getInstance().getLineInfo());
        } else if (v.getId() == imgTorch.getId()) {
            if (isOpenTorch) {
                disableFlash();
                imgTorch.getBackground().setAlpha(60);
            } else {
                enableFlash();
                imgTorch.getBackground().setAlpha(125);
            }
            LogUtil.getInstance().actionLog(LOG_VIEW, "Button_Torch", JSONUtils.getJSONString("isOpenTorch", isOpenTorch), LogUtil.getInstance().getLineInfo());
        } else if (v.getId() == btnTake.getId()) {
            // Refused while a take is being processed or its JPEG upload is still pending, so one
            // take is handled at a time.
            if (!isWaitUpdate && isEnd) {
                mIsTakeImage = IMAGE_TAKE;
                LogUtil.getInstance().actionLog(LOG_VIEW, "Button_Take", JSONUtils.getJSONString("threadIsNull", mPreViewFrameThread == null ? true : false, "isProcessPreview", isProcessPreview, "mCurrentUnitImage", mIsTakeImage), LogUtil.getInstance().getLineInfo());
            } else {
                LogUtil.getInstance().actionLog(LOG_VIEW, "Button_Take", JSONUtils.getJSONString("isWaitUpdate", isWaitUpdate, "isEnd", isEnd, "isProcessPreview", isProcessPreview), LogUtil.getInstance().getLineInfo());
            }
        } else if (v.getId() == imgClose.getId()) {
            StitchingSDK.getInstance().clearDataByRequestId(mRequestId);
            Bundle bundle = new Bundle();
            ArrayList<String> tempPaths = new ArrayList<String>();
            for (int i = 0; i < mImages.size(); i++) {
                tempPaths.add(mImages.get(i).getPath());
            }
            bundle.putStringArrayList("images", tempPaths);
            bundle.putString("request_id", mRequestId);
            setResult(Activity.RESULT_CANCELED, new Intent().putExtras(bundle));
            finish();
            LogUtil.getInstance().actionLog(LOG_VIEW, "CancelClicked", "", LogUtil.getInstance().getLineInfo());
        } else if (v.getId() == btnFinish.getId()) {
            // Finishing is ignored while a take is in progress.
            if (!isEnd) {
                return;
            }
            int selector = 0;
            // Uses the newest best-POV entry; for a single picture, the list is empty and the
            // index stays 0.
            if (mBestPov != null && mBestPov.size() > 0) {
                selector = getCurrentBestPov(mBestPov.size() - 1);
            }
            // A missing picture file was found, so finishing stops and the activity stays open.
            if (selector == -1) {
                return;
            }
            mIsTakeImage = IMAGE_PREVIEW;
            enablePhoto(false);
            if (mImages.size() > 0) {
                Intent intent = new Intent();
                StitchInfo stitchInfo = new StitchInfo();
                stitchInfo.setImages(mImages);
                // Same panorama path that showPanorama reads.
                stitchInfo.setPanorama(mBasePath + mBaseName + ".jpg");
                stitchInfo.setBestPov(selector);
                stitchInfo.setResize(mReSize);
                RealmList<Pairs> pairs = new RealmList<>();
                // Picture 0 has no pair, so n pictures give n - 1 pairs.
                for (int i = 1; i < mImages.size(); i++) {
                    pairs.add(mImages.get(i).getPairs());
                }
                stitchInfo.setPairs(pairs);
                stitchInfo.setRequestId(mRequestId);
                stitchInfo.setSceneId(sceneId);
                stitchInfo.setGroupId(groupId);
                stitchInfo.setRequestHeader(requestHeader);
                // In group mode the info is not submitted and the image path list is left out of
                // the result; only stitch_info is returned.
                if (!isGroup && StitchingSDK.getInstance().getService() != null) {
                    StitchingSDK.getInstance().getService().submitStitchInfo(stitchInfo);
                }
                Bundle bundle = new Bundle();
                bundle.putString("stitch_info", new Gson().toJson(stitchInfo));
                if (!isGroup) {
                    bundle.putString("stitch_info", new Gson().toJson(stitchInfo));
                    ArrayList<String> tempPaths = new ArrayList<String>();
                    for (int i = 0; i < mImages.size(); i++) {
                        tempPaths.add(mImages.get(i).getPath());
                    }
                    bundle.putStringArrayList("images", tempPaths);
                }
                // Clears all stored tasks before returning when the caller asked for it.
                if (isExitClear) {
                    TaskDao.getInstance().deleteAllTasks();
                }
                intent.putExtras(bundle);
                setResult(Activity.RESULT_OK, intent);
            }
            LogUtil.getInstance().actionLog(LOG_VIEW, "FinishClicked", JSONUtils.getJSONString("count", mImages.size()), LogUtil.getInstance().getLineInfo());
            // With no pictures, no result is set before finish, so the caller gets the default
            // canceled result.
            finish();

        } else if (v.getId() == imgPanorama.getId() || v.getId() == rlyPanorama.getId()) {
            showPanorama();
            LogUtil.getInstance().actionLog(LOG_VIEW, "Button_showPanorama", JSONUtils.getJSONString("imageSize", mImages.size()), LogUtil.getInstance().getLineInfo());
        } else if (v.getId() == imgPreview.getId()
                || v.getId() == txtPreviewHint.getId()) {
            // The undo request is carried by the next preview frame; handlerJNIResultSuccess then
            // removes the last picture.
            mIsTakeImage = IMAGE_RETAKE;
            LogUtil.getInstance().actionLog(LOG_VIEW, "Button_Undo", "", LogUtil.getInstance().getLineInfo());
        } else if (v.getId() == llyShowPanorama.getId() || v.getId() == pivShowPanorama.getId()) {
            llyShowPanorama.setVisibility(View.GONE);
            btnTake.setVisibility(View.VISIBLE);
            btnFinish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Full-screen with no title bar; the order of the three init calls is needed because each
     * later one uses fields set by the earlier ones.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mMainView = new MainCameraView(this);
        setContentView(mMainView);
        initView();
        initParam();
        initEvent();
    }

    /**
     * Stops both worker loops by clearing their run flags and waking them, so each one leaves its
     * loop after the wait.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mIsTakeImage = IMAGE_PREVIEW;
        enablePhoto(false);
        if (mPreViewFrameThread != null) {
            mPreViewFrameThread.setProcessState(false);
            mPreViewFrameThread.notifyThread();
        }
        if (mAnimationThread != null) {
            mAnimationThread.setProcessedState(false);
            mAnimationThread.notifyThread();
        }
    }

    /**
     * Releasing here frees the camera for other apps; onResume opens it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (isOpenTorch) {
            disableFlash();
            // Keeps the torch state so onResume turns it on again.
            isOpenTorch = true;
        }
        releaseCamera();
        pauseSensor();
    }

    /**
     * Camera callbacks arrive on the thread that opened the camera, which here is the main thread.
     * A frame is handed over only when the previous one has produced its result message.
     */
    @Override
    public void onPreviewFrame(byte[] bytes, Camera camera) {
        // lastOutTime moves only on a handoff, so this logs on each frame once three seconds pass
        // without one.
        if (System.currentTimeMillis() - lastOutTime > outTimeInterval) {
            LogUtil.getInstance().actionLog(LOG_VIEW, "PreviewFrame", JSONUtils.getJSONString("isProcessPreview", isProcessPreview, "mPreViewFrameThread", mPreViewFrameThread == null ? true : false), LogUtil.getInstance().getLineInfo());
        }
        // The pending request kind travels with this frame.
        if (mPreViewFrameThread != null && !isProcessPreview) {
            isProcessPreview = true;
            mPreViewFrameThread.updateImageByte(bytes, mIsTakeImage);
            lastOutTime = System.currentTimeMillis();
        }
    }

    /**
     * Opens the camera only when every requested permission was granted; otherwise the activity
     * closes.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            // An empty result means the request was interrupted
            boolean flag = grantResults.length > 0;
            for (int j = 0; j < grantResults.length; j++) {
                if (grantResults[j] != PackageManager.PERMISSION_GRANTED) {
                    flag = false;
                    break;
                }
            }
            if (flag) {
                resumeCamera();
            } else {
                finish();
            }
        }

    }

    /**
     * Permission requests are asynchronous; on success, onRequestPermissionsResult opens the
     * camera instead of activityResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isCheckPermission()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                requestPermissions(permissions, REQUEST_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
            }
        } else {
            activityResume();
        }
        // Registers even before permissions are granted; registerSensor does nothing if the
        // sensors are already registered.
        registerSensor();
    }

    /**
     * Only gravity and magnetic readings are stored; accelerometer events fall through both checks
     * and just recompute from the stored values.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFieldValues = event.values;
        }
        if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            accelerometerValues = event.values;
        }
        calculateOrientation();
    }

    /**
     * Clearing the manager reference lets registerSensor register again later.
     */
    public void pauseSensor() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
    }

    /**
     * Registers accelerometer, magnetic and gravity listeners once per manager; the null check
     * keeps repeated calls from adding duplicates.
     */
    public void registerSensor() {
        if (isEnableSensor && mSensorManager == null) {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            Sensor accelerometerSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
            mSensorManager.registerListener(this, accelerometerSensor, SensorManager.SENSOR_DELAY_NORMAL);
            Sensor magneticSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            mSensorManager.registerListener(this, magneticSensor, SensorManager.SENSOR_DELAY_NORMAL);
            Sensor gravitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY);
            mSensorManager.registerListener(this, gravitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * Deletes the stored record for the path, when one is given, and asks the service, if bound,
     * to drop the picture from the request.
     */
    public void removeTakePicture(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            PictureDao.getInstance().deletePictureByPath(filePath);
        }
        if (StitchingSDK.getInstance().getService() != null) {
            StitchingSDK.getInstance().getService().removePicture(mRequestId, filePath);
        }
    }

    /**
     * Both this and surfaceCreated call startPreview, so the preview runs whichever of camera
     * opening and surface creation happens last.
     */
    public void resumeCamera() {
        if (mCamera == null) {
            mCamera = getCamera();
            if (mHolder != null) {
                startPreview(mCamera, mHolder);
            }
        }
    }

    // Maps the native error codes to the hint texts
    public void setHintError(int errorCode) {
        // Unlisted codes keep the generic hint at index 0; -1002 and -1006 share the same text.
        String hint = errorHints[0];
        switch (errorCode) {
            case -1001: {
                hint = errorHints[1];
                break;
            }
            case -1002:
            case -1006: {
                hint = errorHints[2];
                break;
            }
            case -1003: {
                hint = errorHints[3];
                break;
            }
            case -1004: {
                hint = errorHints[4];
                break;
            }
            case -1005: {
                hint = errorHints[5];
                break;
            }
            case -1007: {
                hint = errorHints[6];
                break;
            }
            case -1008: {
                hint = errorHints[7];
                break;
            }
            case -1009: {
                hint = errorHints[8];
                break;
            }
        }
        txtTakeNotice.setText(hint);
    }

    /**
     * From 50 pictures on, the maximum hint is shown. Otherwise the count is shown, unless an
     * error hint appeared less than 3000 ms ago while pictures exist. Sensors are paused once the
     * first picture exists and registered again when the list is empty.
     */
    public void setTakeCountHint() {
        if (mImages.size() > 49) {
            txtTakeNotice.setText(getString(R.string.max_take_hint));
        } else if (System.currentTimeMillis() - lastHintErrorTime > 3000 || mImages.size() <= 0) {
            txtTakeNotice.setText(String.format(takeCountHint, mImages.size()));
        }
        if (mImages.size() > 0 && mSensorManager != null) {
            pauseSensor();
        } else if (isEnableSensor && mSensorManager == null && mImages.size() == 0) {
            registerSensor();
        }
    }

    /**
     * Shows the saved panorama full screen and hides the take and finish buttons until the overlay
     * is closed by a click or Back.
     */
    public void showPanorama() {
        if (mImages.size() <= 0) {
            return;
        }
        pivShowPanorama.setImageBitmap(BitmapFactory.decodeFile(mBasePath + mBaseName + ".jpg"));
        llyShowPanorama.setVisibility(View.VISIBLE);
        pivShowPanorama.setVisibility(View.VISIBLE);
        btnTake.setVisibility(View.GONE);
        btnFinish.setVisibility(View.GONE);
    }

    /**
     * Called from updateImageByte, which runs on the main thread through onPreviewFrame, so
     * showing a toast here is allowed.
     */
    public void showTask(String hint) {
        Toast.makeText(this, hint, Toast.LENGTH_SHORT).show();
        txtTakeNotice.setText(hint);
    }

    /**
     * The preview is stopped and fully set up again, including setupCamera, for the new surface
     * size.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (mCamera != null) {
            mCamera.stopPreview();
        }
        startPreview(mCamera, holder);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        startPreview(mCamera, holder);
    }

    /**
     * Releasing here means onResume, through resumeCamera, must open the camera again before a new
     * surface can show it.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    /**
     * Clears the guide rectangle in non-stitch mode or when the native hint lines are not valid.
     */
    public void updateHintFrame(InOutPutData.OutputData data) {
        if (!isStitch) {
            imgGuideRect.updateRect(null);
            return;
        }
        if (data.isValidHintLines == 1) {
            imgGuideRect.updateRect(data);
        } else {
            imgGuideRect.updateRect(null);
        }
    }

    /**
     * Holds one picture waiting to be uploaded; it is created by addLocalTaskImage and used when
     * the JPEG save and the native result have both arrived.
     */
    public class NotifyTakePicture {

        Picture picture = null;
        String filePath;

        int pictureIndex;
        String requestId;


        public NotifyTakePicture(Picture picture, String path, int pictureIndex, String requestId) {
            this.picture = picture;
            this.filePath = path;
            this.pictureIndex = pictureIndex;
            this.requestId = requestId;
            picture.setSceneId(sceneId);
        }

        /**
         * Uploads at most once: the picture reference is cleared afterwards, so a second call
         * returns early. Clearing mCurrentSavePath makes the next take wait for its own save.
         */
        public void notifyUpload() {
            if (picture == null) {
                return;
            }
            if (mImages == null) {
                return;
            }
            if (isDestroyed()) {
                return;
            }
            if (StitchingSDK.getInstance().getService() != null) {
                StitchingSDK.getInstance().getService().uploadPicture(picture, sceneId, filePath, pictureIndex, requestId, planId);
            }

            // Also reached when no service is bound, so the picture is dropped without an upload.
            picture = null;
            mCurrentSavePath = null;
        }

    }

    /**
     * Saves take frames as JPEGs on its own thread and posts each saved path to mHandler. It wakes
     * on setPhotoDatas or setProcessedState and sleeps again after each pass.
     */
    public class AnimationThread extends Thread {

        private byte[] photoDatas = null;
        boolean isProcessed = false;

        public synchronized void notifyThread() {
            try {
                notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            byte[] rotateBytes;
            String filePath;
            while (isProcessed) {
                if (!TextUtils.isEmpty(mBasePath) && photoDatas != null) {
                    rotateBytes = photoDatas;
                    // Rotates the YUV frame by the sensor mounting angle; an angle of 0 leaves the
                    // bytes as they are.
                    switch (mCameraInfo.orientation) {
                        case 90:
                            rotateBytes = CameraUtil.rotateYUV420Degree90(photoDatas, mPreviewWidth, mPreviewHeight);
                            break;
                        case 180:
                            rotateBytes = CameraUtil.rotateYUV420Degree180(photoDatas, mPreviewWidth, mPreviewHeight);
                            break;
                        case 270:
                            rotateBytes = CameraUtil.rotateYUV420Degree270(photoDatas, mPreviewWidth, mPreviewHeight);
                            break;
                    }
                    // The counters are read here, on this thread, at save time;
                    // handlerJNIResultSuccess builds the same name to find the file.
                    filePath = mBaseName + "_" + pictureSize + "_0_0_" + pictureIndex + "_0_0.jpg";
                    // Saved with the portrait-shaped size; for example, a 1280x720 frame rotated
                    // by 90 becomes 720 wide and 1280 high.
                    mCurrentSavePath = CameraUtil.saveBytesToSD(mBasePath, rotateBytes, mPreviewFormat, mImageWidth, mImageHeight, filePath);
                    mHandler.sendMessage(mHandler.obtainMessage(HANDLER_SAVE_FILE, mCurrentSavePath));
                }

                // Checked before waiting so that a stop request exits without sleeping again.
                if (!isProcessed) {
                    break;
                }
                waitThread();
            }
        }

        /**
         * Stores the frame and wakes the thread.
         */
        public void setPhotoDatas(byte[] data) {
            this.photoDatas = data;
            notifyThread();
        }

        public void setProcessedState(boolean isProcessedState) {
            this.isProcessed = isProcessedState;
            notifyThread();
        }

        /**
         * Waits without a flag, so the thread sleeps until the next setPhotoDatas or
         * setProcessedState call.
         */
        public synchronized void waitThread() {
            try {
                wait();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs the native stitching call on the latest handed-over frame and posts the outcome to
     * mHandler. bytes and mCurrentUnitImage form a single slot filled by updateImageByte, and a
     * request kind other than 0 blocks new frames until the finally block clears it.
     */
    public class PreViewFrameThread extends Thread {
        boolean isProcess = false;
        /**
         * Empty at start, so the first wake-up from setProcessState only clears isProcessPreview.
         */
        byte[] bytes = new byte[0];
        int mCurrentUnitImage = 0;
        int processSize = 0;
        byte[] proccessData = null;
        boolean isNotified = false;

        /**
         * The run flag is set here and again by setProcessState in initParam.
         */
        public PreViewFrameThread() {
            isProcess = true;
        }

        public synchronized void notifyThread() {
            try {
                isNotified = true;
                notify();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void run() {
            while (isProcess) {
                if (bytes != null && bytes.length > 0) {
                    // Snapshot of the request this pass handles; the finally block clears
                    // mCurrentUnitImage only if it still holds this value.
                    int processedUnitImage = mCurrentUnitImage;
                    proccessData = bytes;
                    InOutPutData.InputData inputData = InOutPutData.getInstance().createInputData();
                    if (inputData != null) {
                        inputData.logPath = "";
                        inputData.orientation = mCameraInfo.orientation;
                        inputData.bufferFormat = mBufferFormat;
                        inputData.bufferWidth = mImageWidth;
                        inputData.bufferHeight = mImageHeight;
                        inputData.imgbuffer = proccessData;
                        inputData.curIndexFrame = mCurrentCallBackIndex;
                        inputData.isUnitImage = mCurrentUnitImage;
                        inputData.curTime = sdf.format(new Date());
                        inputData.logPath = mJNILogPath;
                    }
                    InOutPutData.OutputData data = InOutPutData.getInstance().createOutputData();
                    try {

                        // A take marks the work as in progress and gives the same frame bytes to
                        // AnimationThread for saving.
                        if (inputData.isUnitImage == IMAGE_TAKE) {
                            isEnd = false;
                            LogUtil.getInstance().actionLogD(LOG_VIEW, "TakeSave", JSONUtils.getJSONString("PreviewFrameThread", processSize, "isUnitImage", inputData.isUnitImage), LogUtil.getInstance().getLineInfo());
                            // Passes the same array to the JPEG save that the native call reads.
                            mAnimationThread.setPhotoDatas(bytes);
                            // Resetting the error time lets the count hint show right after this
                            // take.
                            lastHintErrorTime = 0;
                        }

                        LogUtil.getInstance().actionLogD(LOG_VIEW, "JNIStart", JSONUtils.getJSONString("PreviewFrameThread", processSize, "isUnitImage", inputData.isUnitImage), LogUtil.getInstance().getLineInfo());
                        // A return value of 0 is treated as success; any other value is sent to
                        // the error handler with the request kind.
                        int resultInt = IMStitchGSDKLib.getInstance().nativeRunInterface(inputData, data);
                        LogUtil.getInstance().actionLogD(LOG_VIEW, "JNIEnd", JSONUtils.getJSONString("PreviewFrameThread", processSize, "isUnitImage", inputData.isUnitImage,
                                "resultInt", resultInt,
                                "BasePOV", data.currentBestPovFrameIndex,
                                "index", data.currentImageFrameIndex,
                                "hintStatus", data.currentHintStatus,
                                "hintLine", data.isValidHintLines,
                                "hintOverlap", data.currentHintOverlap,
                                "Homography", new Gson().toJson(data.currentHomography)), LogUtil.getInstance().getLineInfo());

                        // Copies the request kind onto the output so mHandler can tell undo from
                        // take.
                        data.isUnitImage = mCurrentUnitImage;
                        // For example, a hint width of 540 on an image 720 wide gives 0.75.
                        if (data.currentHintLinesWidth > 0) {
                            mReSize = (float) data.currentHintLinesWidth / (float) mImageWidth;
                        }
                        // Posted for every processed frame, whatever the result, so the guide
                        // follows each frame.
                        mHandler.sendMessage(mHandler.obtainMessage(HANDLER_HINT_FRAME, data));

                        // Undo results always succeed; other frames must also pass the overlap
                        // test.
                        if (resultInt == 0) {
                            if (IMAGE_RETAKE == data.isUnitImage) {
                                mHandler.sendMessage(mHandler.obtainMessage(HANDLER_SUCCESS, new Object[]{data, inputData}));
                            } else {
                                // An overlap error is raised when the hint status is 1, or when
                                // pictures exist and either the hint lines are invalid or the
                                // overlap is below 40. For example, with two pictures an overlap
                                // of 35 fails, while the first take passes with any overlap as
                                // long as the status is not 1.
                                if (data.currentHintStatus == 1 || (data.isValidHintLines != 1 && mImages.size() > 0) || (mImages.size() > 0 && data.currentHintOverlap < 40)) {
                                    mHandler.sendMessage(mHandler.obtainMessage(HANDLER_OVERLAP_AREA));
                                } else {
                                    mHandler.sendMessage(mHandler.obtainMessage(HANDLER_SUCCESS, new Object[]{data, inputData}));
                                }

                            }
                        } else {
                            // Carries the request kind so the handler stamps the error time only
                            // for request frames.
                            mHandler.sendMessage(mHandler.obtainMessage(HANDLER_JNI_ERROR, new Integer[]{resultInt, mCurrentUnitImage}));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        String error = e.fillInStackTrace().toString();
                        // No message reaches mHandler on an exception, so the in-flight flag is
                        // cleared here to let the next frame in.
                        isProcessPreview = false;
                        LogUtil.getInstance().actionLogD(LOG_VIEW, "Camera JNI Error", JSONUtils.getJSONString("Error", error), LogUtil.getInstance().getLineInfo());
                    } finally {
                        // Runs even on an exception, so the frame counter always advances and the
                        // request kind of the processed frame is always cleared. A request stored
                        // after the result was sent is kept. Without the reset,
                        // updateImageByte would refuse every later request.
                        mCurrentCallBackIndex++;

                        if (mCurrentUnitImage != 0 && mCurrentUnitImage == processedUnitImage) {
                            mCurrentUnitImage = 0;
                        }
                    }

                } else {
                    // Reached on a wake-up before any frame is stored; clearing the flag lets
                    // onPreviewFrame hand over the first frame.
                    LogUtil.getInstance().actionLogD(LOG_VIEW, "onPreview", JSONUtils.getJSONString("byteLen", bytes == null ? 0 : bytes.length), LogUtil.getInstance().getLineInfo());
                    isProcessPreview = false;
                }
                // The wait returns at once when a frame or request was stored while the last
                // frame was being processed. The loop then runs again, so that notify is not lost.
                if (!isProcess) {
                    break;
                }
                waitThread();
            }

        }

        /**
         * Setting false and waking the thread makes the run loop exit after its current pass.
         */
        public void setProcessState(boolean state) {
            LogUtil.getInstance().actionLog(LOG_VIEW, "", JSONUtils.getJSONString("currentUnitImage", mCurrentUnitImage, "isProcess", state), LogUtil.getInstance().getLineInfo());
            isProcess = state;
            notifyThread();
        }

        /**
         * Runs on the main thread from onPreviewFrame. When a request from an earlier frame is
         * still pending, the new frame is dropped with a hint, and a take or undo click is
         * cancelled by resetting mIsTakeImage; an init request stays queued.
         */
        public void updateImageByte(byte[] b, int unitImage) {
            if (mCurrentUnitImage != 0) {
                LogUtil.getInstance().actionLog(LOG_VIEW, "", JSONUtils.getJSONString("currentUnitImage", mCurrentUnitImage, "unitImage", unitImage), LogUtil.getInstance().getLineInfo());
                switch (unitImage) {
                    case IMAGE_RETAKE:
                        mIsTakeImage = IMAGE_PREVIEW;
                        showTask(getString(R.string.hint_camera_retake));
                        break;
                    case IMAGE_INIT:
                        showTask(getString(R.string.hint_camera_init));
                        break;
                    case IMAGE_TAKE:
                        mIsTakeImage = IMAGE_PREVIEW;
                        showTask(getString(R.string.hint_camera_take));
                        break;
                }
                return;
            }
            // Stores the frame and its request kind, then resets mIsTakeImage so the request is
            // sent once.
            bytes = b;
            mCurrentUnitImage = unitImage;
            mIsTakeImage = IMAGE_PREVIEW;
            notifyThread();
            // Counts handoffs; it is used only in log entries.
            processSize++;
        }

        /**
         * The flag makes a notify that came while the thread was busy count, so the next wait
         * returns at once; it is reset for the following wait.
         */
        public synchronized void waitThread() {
            try {
                while (!isNotified) {
                    wait();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            isNotified = false;
        }
    }

}
