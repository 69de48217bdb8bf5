/*
 * Drives a camera capture screen that feeds live preview frames into a native stitching library
 * and collects the accepted shots into a panorama set. Each frame passes from onPreviewFrame to a
 * worker thread, which calls IMStitchGSDKLib. The results come back through mHandler on the UI
 * thread, which updates hints, enables or disables the take button, and records or removes
 * pictures. A second worker rotates and saves the frame of each take as a JPEG. Orientation and
 * accelerometer readings gate the first shot by tilt and later shots by shake. The
 * isProcessPreview and isEnd flags make sure only one frame is in flight at a time. Finish builds
 * a StitchInfo, hands it to the stitching service and returns it as the activity result.
 */
package com.dratelor.retail.stitch;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.dratelor.retail.dbcache.SessionManager;
import com.dratelor.retail.stitch.view.ConfirmDialog;
import com.dratelor.retail.stitch.view.MainCameraView;
import com.dratelor.retail.zhiwei.view.PinchImageView;
import com.dratelor.retail.zhiwei.view.RectImageView;
import com.dratelor.retail.zhiwei.view.RoundRectImageView;
import com.dratelor.retail.utils.CameraUtil;
import com.dratelor.retail.utils.Constants;
import com.dratelor.retail.utils.JSONUtils;
import com.dratelor.retail.utils.LocalDisplay;
import com.dratelor.retail.utils.LogUtil;
import com.dratelor.retail.zhiwei.IMStitchGSDKLib.IMStitchGSDKLib;
import com.dratelor.retail.zhiwei.IMStitchGSDKLib.InOutPutData;
import com.google.gson.Gson;

import io.realm.RealmList;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Acts as its own camera preview callback, sensor listener, surface callback and click listener,
 * so all of these share the fields below on the UI thread and the two worker threads without extra
 * locking.
 */
public class MainCameraActivity extends AppCompatActivity implements Camera.PreviewCallback, SensorEventListener , SurfaceHolder.Callback, View.OnClickListener {
    String sceneId;
    String planId;

    // 传感器监听相关参数
    SensorManager mSensorManager = null;
    /**
     * When false, registerSensor returns at once and onResume/onPause skip the sensor calls, so
     * orientation stays at zero.
     */
    boolean isEnableSensor = true;      // 是否监听传感器
    /**
     * Latest device orientation in degrees as {azimuth 0..360, pitch, roll}, written by
     * calculateOrientation and read when gating the first shot and when tagging each picture with
     * its roll.
     */
    float[] values = new float[3];                  // 方向角度
    /**
     * Previous accelerometer sample, kept so each new sample can be turned into a change rate.
     */
    float[] accelerometerValues = new float[3];     // 加速度传感器
    float[] gravityValues = new float[3];           // 重力传感器
    float[] magneticFieldValues = new float[3];     // 地磁场传感器
    long lastSensorUpdateTime = 0;              // 上次更新时间
    /**
     * Sliding window of the last three shake rates; the oldest is dropped each time a new
     * accelerometer sample is accepted.
     */
    double[] shakeDistance = new double[]{0,0,0}; // 抖动距离
    /**
     * Accelerometer samples closer than this many milliseconds to the previous accepted one are
     * ignored.
     */
    float sensorIntervalTime = 50;              // 间隔时间计算抖动
    /**
     * Adaptive shake threshold: it is blended with each new average in handlerJNIResultSuccess and
     * never drops below 30.
     */
    private double currentAvgDistance = 40;     // 当前的允许误差值
    /**
     * Tilt limits in degrees, overwritten from the intent extras "azimuth", "roll" and "pitch"
     * (default 15); only roll and pitch are compared in this class.
     */
    private float allowAzimuth = 15;
    private float allowPitch = 15;
    private float allowRoll = 15;
    /**
     * Time of the last stitch error reported for a take or retake; setTakeCountHint leaves that
     * error on screen for 3 s before showing the count again.
     */
    long lastHintErrorTime = 0;

    /**
     * Enables the roll/pitch log lines while the first shot is blocked; cleared after the first
     * take.
     */
    boolean isOutputSensorLog = false;
    /**
     * 计算设备当前方向
     */
    private void calculateOrientation() {
        // Builds the rotation matrix from the stored gravity and magnetic vectors, remaps it with
        // X and Z as the device axes, and turns the result into degrees. For example, an azimuth
        // of -30° becomes 330° so azimuth stays in 0..360.
        float[] rotate = new float[9];

        // 计算旋转矩阵
        // I – 将计算的惯性和几何旋转矩阵R的合并成一个数组。指定一个null值，如果你不需要它。
        SensorManager.getRotationMatrix(rotate, null, gravityValues, magneticFieldValues);

        // 部分数据更变
        // outR- 用来接收变换后的矩阵的数组。在R中的数据是每一个元素的乘积。
        float outR[] = new float[9];
        // 这里把X轴和Y轴给变换下位置，而原来在Z轴的值不变，在上面。
        // X – 定义哪个轴是有替代价值相对于参考系，这个参数的值是AXIS_X，AXIS_MINUS_X，AXIS_Y，AXIS_MINUS_Y，AXIS_Z或者AXIS_MINUS_Z。
        // Y – 定义哪个轴是有替代价值相对于参考系，这个参数的值是AXIS_X，AXIS_Y
        SensorManager.remapCoordinateSystem(rotate, SensorManager.AXIS_X,
                SensorManager.AXIS_Z, outR);

        // 计算方向
        // R - 从getRotationMatrix（）计算的三维的旋转矩阵。
        // values- 一个包含计算方向值（磁场，重力和地磁场共同决定的）的数组。
        float values[] = new float[3];
        SensorManager.getOrientation(outR, values);

        // values[0]：方位角
        // values[1]: 上下旋转, 俯仰
        // values[2]: 左右旋转
        values[0] = (float) Math.toDegrees(values[0]);
        if (values[0] < 0) {
            values[0] = values[0] + 360;
        }
        values[1] = (float) Math.toDegrees(values[1]);
        values[2] = (float) Math.toDegrees(values[2]);

        // A fresh array is stored so readers on other threads never see a half-updated
        // orientation.
        this.values = new float[]{values[0], values[1], values[2]};
        // The tilt warning only matters before the first picture exists; once a shot is taken it
        // is always hidden.
        if (mImages.size() >= 1) {
            rlyTilt.setVisibility(View.GONE);
        } else {
            // 左右倾斜角度
            if (values[2] > allowRoll || values[2] < allowRoll * -1) {
                rlyTilt.setVisibility(View.VISIBLE);
                this.mMainView.setTiltLeftRight(values[2]);
            }
            // 俯仰角
            else if (values[1] > allowPitch || values[1] < allowPitch * -1) {
                rlyTilt.setVisibility(View.VISIBLE);
                this.mMainView.setTiltAboveBelow(values[1]);
            } else {
                rlyTilt.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Worker that turns the raw preview bytes of a take into a JPEG on disk and then tells the UI
     * thread (message 4) to play the capture animation. It runs while isProcessed is true and
     * sleeps on its own monitor between jobs.
     */
    public class AnimationThread extends Thread {
        private byte[] photoDatas = null;
        boolean isProcessed = false;

        public AnimationThread() {
        }

        /**
         * Called from the preview worker when a take frame arrives; storing the bytes and then
         * notifying wakes the run loop so the file is written while stitching runs.
         */
        public void setPhotoDatas(byte[] photoDatas) {
            this.photoDatas = photoDatas;
            this.notifyThread();
        }

        /**
         * Must be set to true before start(), otherwise run() exits at once; setting it to false
         * and notifying ends the loop.
         */
        public void setProcessedState(boolean isProcessed) {
            this.isProcessed = isProcessed;
            this.notifyThread();
        }

        @Override
        public void run() {
            while (this.isProcessed) {
                if (!TextUtils.isEmpty(mBasePath) && photoDatas != null) {
                    // 转换图片数据
                    byte[] yuvByte = this.photoDatas;
                    // The preview buffer is in sensor orientation; rotating by the camera mount
                    // angle makes the saved image upright. Any other angle (such as 0) keeps the
                    // bytes as they are.
                    switch (mCameraInfo.orientation) {
                        case 90: // 顺时针旋转90度
                            yuvByte = CameraUtil.rotateYUV420Degree90(this.photoDatas, mPreviewWidth, mPreviewHeight);
                            break;
                        case 180: // 顺时针旋转180度
                            yuvByte = CameraUtil.rotateYUV420Degree180(this.photoDatas, mPreviewWidth, mPreviewHeight);
                            break;
                        case 270: // 顺时针旋转270度
                            yuvByte = CameraUtil.rotateYUV420Degree270(this.photoDatas, mPreviewWidth, mPreviewHeight);
                            break;
                    }

                    // 返回保存到的本地图片地址
                    String strSaveName = mBaseName + "_" + pictureSize + "_" + 0 + "_" + 0 + "_" + pictureIndex + "_0_0.jpg";
                    // The dimensions passed are the portrait width and height (shorter and longer
                    // preview side), which match the rotated buffer.
                    mCurrentSavePath = CameraUtil.saveBytesToSD(mBasePath, yuvByte, mPreviewFormat, mImageWidth, mImageHeight, strSaveName);

                    // Message 4 carries the saved path to animationTake on the UI thread.
                    mHandler.sendMessage(mHandler.obtainMessage(4, mCurrentSavePath));
                }

                // 停止缓存
                if (!isProcessed) {
                    break;
                }

                waitThread();
            }
        }

        /**
         * 唤醒工作线程
         */
        public synchronized void notifyThread() {
            try {
                this.notify();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * 暂停线程，线程等待唤醒
         */
        public synchronized void waitThread() {
            try {
                this.wait();
            } catch (Exception itx) {
                itx.printStackTrace();
            }
        }
    }

    /**
     * Worker that runs one preview frame at a time through the native stitcher. It carries the
     * pending capture request (take, retake or init) in mCurrentUnitImage and posts the results to
     * mHandler.
     */
    public class PreViewFrameThread extends Thread {
        boolean isProcess = false;          // 是否标记在运行
        byte[] bytes = new byte[0];         // 图片数据
        /**
         * Request kind attached to the stored frame (0 preview, 1 take, 2 retake, 3 init);
         * non-zero while a request has not yet been processed.
         */
        int mCurrentUnitImage = 0;          // 当前标记位置
        /**
         * Running count of accepted frames, used only in log lines.
         */
        int processSize = 0;
        byte[] proccessData = null;
        /**
         * Remembers a notify that came before the worker reached wait(), so a frame handed over
         * while the previous one was still being processed is not missed.
         */
        boolean hasPendingFrame = false;

        public PreViewFrameThread() {
            this.isProcess = true;
        }

        public void setProcessState(boolean isProcess) {
            LogUtil.getInstance().actionLog(LOG_VIEW, "", JSONUtils.getJSONString("currentUnitImage", mCurrentUnitImage, "isProcess", isProcess), LogUtil.getInstance().getLineInfo());

            this.isProcess = isProcess;

            this.notifyThread();
        }

        /**
         * Called on the camera thread for each frame that passes the isProcessPreview gate. If a
         * request is still pending, the new frame is dropped. In that case a new take or retake is
         * cancelled with a toast, and isProcessPreview is reset so later frames can enter again.
         * Otherwise the bytes and request kind are stored and the worker is woken. mIsTakeImage
         * falls back to preview so a button press triggers only one request.
         */
        public void updateImageByte(byte[] bytes, int unitImage) {
            if (this.mCurrentUnitImage != 0) {
                LogUtil.getInstance().actionLog(LOG_VIEW, "", JSONUtils.getJSONString("currentUnitImage", this.mCurrentUnitImage, "unitImage", unitImage), LogUtil.getInstance().getLineInfo());

                switch (unitImage) {
                    case 1:
                        mIsTakeImage = IMAGE_PREVIEW;
                        showTask(getString(R.string.hint_camera_take));
                        break;
                    case 2:
                        mIsTakeImage = IMAGE_PREVIEW;
                        String strRetake = getString(R.string.hint_camera_retake);
                        showTask(strRetake);
                        break;
                    case 3:
                        // An init request arriving while another request is pending only shows a
                        // hint; unlike cases 1 and 2 it leaves mIsTakeImage as it is.
                        String strFail = getString(R.string.hint_camera_init);
                        showTask(strFail);
                        break;

                }

                isProcessPreview = false;

                return;
            }

            this.bytes = bytes;
            this.mCurrentUnitImage = unitImage;

            mIsTakeImage = IMAGE_PREVIEW;

            this.notifyThread();

            processSize++;
        }

        /**
         * 唤醒工作线程
         */
        public synchronized void notifyThread() {
            try {
                this.hasPendingFrame = true;
                this.notify();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        /**
         * 暂停线程，线程等待唤醒
         */
        public synchronized void waitThread() {
            try {
                if (!this.hasPendingFrame) {
                    this.wait();
                }
                this.hasPendingFrame = false;
            } catch (Exception itx) {
                itx.printStackTrace();
            }
        }

        /**
         * Per frame: build the native input, hand take frames to the save thread, call the
         * stitcher, post the hint frame (5), then post exactly one result message: 1 for a
         * non-zero result, 2 for too little overlap, or 3 for success. The handler clears
         * isProcessPreview only for messages 1, 2 and 3, so the next frame is accepted only after
         * a result has been handled on the UI thread.
         */
        public void run() {
            while (this.isProcess) {
                if (this.bytes != null && this.bytes.length > 0) {
                    // Captured before processing so the finally block can tell whether a newer
                    // request replaced this one meanwhile.
                    int processedUnitImage = this.mCurrentUnitImage;
                    proccessData = this.bytes;

                    // 设置输入参数
                    InOutPutData.InputData inputData = InOutPutData.getInstance().createInputData();
                    if (inputData != null) {
                        inputData.logPath = "";
                        inputData.orientation = mCameraInfo.orientation;
                        inputData.bufferFormat = mBufferFormat;
                        inputData.bufferWidth = mImageWidth;
                        inputData.bufferHeight = mImageHeight;
                        inputData.imgbuffer = this.proccessData;
                        inputData.curIndexFrame = mCurrentCallBackIndex;
                        // Tells the stitcher whether this frame is a plain preview, a take, a
                        // retake or the first init frame; mIsTakeImage starts as IMAGE_INIT, so
                        // the very first frame processed carries 3.
                        inputData.isUnitImage = this.mCurrentUnitImage;
                        // The sdf formatter is used only on this worker thread.
                        inputData.curTime = sdf.format(new Date());
                        inputData.logPath = mJNILogPath;
                    }

                    InOutPutData.OutputData outputData = InOutPutData.getInstance().createOutputData();
                    try {
                        // 拍照前缓存视频流
                        if (inputData.isUnitImage == IMAGE_TAKE) {
                            isEnd = false;

                            LogUtil.getInstance().actionLogD(LOG_VIEW, "TakeSave", JSONUtils.getJSONString("PreviewFrameThread", processSize, "isUnitImage", inputData.isUnitImage), LogUtil.getInstance().getLineInfo());

                            mAnimationThread.setPhotoDatas(this.bytes);

                            // A new take clears the error-hint timer so the picture count can be
                            // shown right away.
                            lastHintErrorTime = 0;
                        }

                        LogUtil.getInstance().actionLogD(LOG_VIEW, "JNIStart", JSONUtils.getJSONString("PreviewFrameThread", processSize, "isUnitImage", inputData.isUnitImage), LogUtil.getInstance().getLineInfo());
                        // 调用拼接算法
                        int resultInt = IMStitchGSDKLib.getInstance().nativeRunInterface(inputData, outputData);

                        LogUtil.getInstance().actionLogD(LOG_VIEW, "JNIEnd", JSONUtils.getJSONString("PreviewFrameThread", processSize, "isUnitImage", inputData.isUnitImage,"resultInt", resultInt ,"BasePOV", outputData.currentBestPovFrameIndex,"index", outputData.currentImageFrameIndex,"hintStatus", outputData.currentHintStatus,"hintLine",outputData.isValidHintLines, "hintOverlap", outputData.currentHintOverlap, "Homography", new Gson().toJson(outputData.currentHomography)), LogUtil.getInstance().getLineInfo());

                        // Restores the request kind on the output, since the result routing below
                        // and the handler depend on it.
                        outputData.isUnitImage = this.mCurrentUnitImage;

                        //填写拼接信息
                        if (outputData.currentHintLinesWidth > 0) {
                            // Scale from image width to the stitcher's hint width, reported as
                            // resize in the finish result. For example, a hint width of 180 on a
                            // 720-wide image gives 0.25.
                            mReSize = (float) outputData.currentHintLinesWidth / mImageWidth;
                        }

                        // 更新提示边框信息
                        mHandler.sendMessage(mHandler.obtainMessage(5, outputData));

                        // 判断返回的算法信息
                        if (resultInt == 0) {
                            // An undo always goes to the success path, where the last picture is
                            // removed.
                            if (IMAGE_RETAKE == outputData.isUnitImage) {
                                mHandler.sendMessage(mHandler.obtainMessage(3, new Object[]{outputData, inputData}));
                            } else {
                                if (outputData.currentHintStatus == 1) {
                                    mHandler.sendMessage(mHandler.obtainMessage(2));
                                } else if ((outputData.isValidHintLines != 1 && mImages.size() > 0) || (mImages.size() > 0 && outputData.currentHintOverlap < 40)) {
                                    mHandler.sendMessage(mHandler.obtainMessage(2));
                                } else {
                                    mHandler.sendMessage(mHandler.obtainMessage(3, new Object[]{outputData, inputData}));
                                }
                            }
                        } else {
                           mHandler.sendMessage(mHandler.obtainMessage(1, new Integer[]{resultInt, this.mCurrentUnitImage}));
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();

                        // Any exception still releases the isProcessPreview gate so later frames
                        // reach the stitcher; isEnd is not reset on this path.
                        final String msg = ex.fillInStackTrace().toString();
                        isProcessPreview = false;

                        LogUtil.getInstance().actionLogD(LOG_VIEW, "Camera JNI Error", JSONUtils.getJSONString("Error", msg), LogUtil.getInstance().getLineInfo());
                    } finally {
                        // Frame counter sent to the stitcher as curIndexFrame; it also advances
                        // for frames that failed.
                        mCurrentCallBackIndex++;

                        // A request stored after the result was sent is kept.
                        if (this.mCurrentUnitImage != 0 && this.mCurrentUnitImage == processedUnitImage) {
                            this.mCurrentUnitImage = 0;
                        }
                    }
                } else {
                    // An empty buffer only logs and reopens the gate so the next camera frame is
                    // accepted.
                    LogUtil.getInstance().actionLogD(LOG_VIEW, "onPreview", JSONUtils.getJSONString("byteLen", bytes == null ? 0 : bytes.length), LogUtil.getInstance().getLineInfo());

                    isProcessPreview = false;
                }

                // After each frame the thread sleeps here until it is woken; the wait returns at
                // once when a frame was stored meanwhile. isProcess is checked first so a stop
                // request ends the loop.
                if (!this.isProcess) {
                    break;
                }

                this.waitThread();
            }
        }
    }

    //region 日志信息
    private static final String TAG = "MainCameraActivity";
    /**
     * Tag passed to LogUtil for every action log from this screen.
     */
    private static final String LOG_VIEW = "VIEW_CAMERA";
    //endregion

    // 输出MAP 格式定义
    public static final int IM_BUFFER_FORMAT_RGBA_4C = 0;
    public static final int IM_BUFFER_FORMAT_RGB_3C = 1;
    public static final int IM_BUFFER_FORMAT_YUV420_NV21 = 2;
    public static final int IM_BUFFER_FORMAT_YUV420_NV12 = 3;
    public static final int IM_BUFFER_FORMAT_MAXNUM = 4;

    //region 拍照状态
    public static final int IMAGE_PREVIEW = 0;// 预览
    public static final int IMAGE_TAKE = 1;// 拍照
    public static final int IMAGE_RETAKE = 2;// 撤销重拍
    public static final int IMAGE_INIT = 3;// 初始化
    //拍照状态
    public static final int IMAGE_STATUS_FAIL = 1;// 失败
    //endregion

    // 自定义handler
    private static final int REQUEST_PERMISSION = 1;
    /**
     * Message codes sent by the preview worker to mHandler; codes 1–3 close a frame cycle, while 4
     * and 5 only update the display.
     */
    public static final int HANDLER_JNI_ERROR = 1;// 算法返回失败
    public static final int HANDLER_OVERLAP_AREA = 2;//重叠区域太小
    public static final int HANDLER_SUCCESS = 3;//执行结束
    public static final int HANDLER_SAVE_FILE = 4;  // 保存缓存文件
    public static final int HANDLER_HINT_FRAME = 5; // 当前提示边框信息

    // 拍照处理是否结束
    private boolean isEnd = true;
    Camera mCamera;
    Camera.CameraInfo mCameraInfo;
    /**
     * Index of the next preview frame given to the stitcher; pictures store the frame index the
     * stitcher reports back.
     */
    int mCurrentCallBackIndex = 0;
    boolean isOpenTorch = false;
    /**
     * Gate between the camera thread and the worker: while true, new preview frames are dropped.
     */
    boolean isProcessPreview = false; // 是否正在处理图像帧回调
    /**
     * Request kind attached to the next preview frame; set by the buttons and reset to preview
     * once the worker takes it.
     */
    int mIsTakeImage = IMAGE_INIT;   //默认停止输出图片数据

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Camera preview size as set in setupCamera, in sensor orientation.
     */
    int mPreviewWidth;
    int mPreviewHeight;
    /**
     * Portrait size of saved images: the shorter preview side as width and the longer as height.
     * For example, a 1280x720 preview gives 720x1280.
     */
    int mImageWidth;
    int mImageHeight;
    private int mBufferFormat = IM_BUFFER_FORMAT_YUV420_NV21;
    /**
     * Directory for saved frames and the panorama, under the app's external "pictures" folder,
     * with a trailing separator.
     */
    String mBasePath;
    /**
     * File name prefix shared by all pictures of this request; it is set to the request id.
     */
    String mBaseName;
    /**
     * Hint texts indexed by setHintError; index 0 is the fallback for unmapped codes.
     */
    private String[] errorHints = null;
    /**
     * Set when the stitch result of a take arrives before the save thread has written the JPEG;
     * animationTake then finishes the counters and upload.
     */
    private boolean isWaitUpdate = false;
    /**
     * Accepted pictures in capture order; the last element is what undo removes.
     */
    RealmList<Picture> mImages;
    /**
     * Best-POV frame index reported by the stitcher for each picture after the first, so its size
     * is mImages.size() - 1 when not empty.
     */
    private List<Integer> mBestPov = new ArrayList<Integer>();
    private float mReSize = 0.25f;
    /**
     * Index used in the next file name; it is reset to mImages.size() when a picture is added and
     * stepped back on undo.
     */
    private int pictureIndex = 0;
    /**
     * Second counter in file names; it rises with every take and is not lowered on undo.
     */
    private int pictureSize = 0;
    String defaultHint;
    String takeCountHint;
    String mJNILogPath;

    int mPreviewFormat;

    /**
     * Every permission here must be granted before the camera opens; any one missing triggers a
     * request for the whole list.
     */
    String[] permissions = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };

    /**
     * 检查权限是否已授予
     * @param context
     * @param permission
     * @return 已授予返回true
     */
    public static boolean isPermission(Context context, String permission) {
        // From API 23, checkSelfPermission is used directly for apps targeting 23 or higher, and
        // the support PermissionChecker otherwise. If the package info lookup fails, it falls back
        // to checkSelfPermission. Before API 23, install-time grants are read from PackageManager.
        if (Build.VERSION.SDK_INT >= 23) {
            boolean result = true;

            try {
                PackageManager pm = context.getPackageManager();
                PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
                int targetSdkVersion = info.applicationInfo.targetSdkVersion;

                if (targetSdkVersion >= 23) {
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
            return context.getPackageManager().checkPermission(permission, context.getPackageName()) == PackageManager.PERMISSION_GRANTED;
        }
    }

    /**
     * Runs on the main looper, so all view updates from the worker threads go through here.
     * Messages 1, 2 and 3 end a frame cycle and reopen both gates after handling. Messages 4 and 5
     * return early and leave the gates as they are.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case HANDLER_JNI_ERROR:
                    Integer[] errors = (Integer[])msg.obj;
                    handlerJNIResultError(errors[0], errors[1]);

                    break;
                case HANDLER_SUCCESS:
                    Object[] datas = (Object[])msg.obj;
                    handlerJNIResultSuccess((InOutPutData.OutputData) datas[0], (InOutPutData.InputData)datas[1]);

                    break;
                case HANDLER_SAVE_FILE:
                    String saveFileName = msg.obj.toString();
                    animationTake(saveFileName);

                    return;
                case HANDLER_OVERLAP_AREA:
                    handlerOverlapAreaError();
                    break;
                case HANDLER_HINT_FRAME:
                    updateHintFrame((InOutPutData.OutputData)msg.obj);
                    return;
                default:
                    return;
            }

            isProcessPreview = false;

            isEnd = true;
        }
    };

    public MainCameraActivity() {
        super();
    }

    /**
     * Public flag constant; not read within this class.
     */
    public static final int canvasRect = 0x0001;

    // region 初始化

    private String mCurrentSavePath = null;
    private AnimationThread mAnimationThread;
    private PreViewFrameThread mPreViewFrameThread;

    /**
     * Request header from the intent, copied onto each Picture and the StitchInfo.
     */
    private String requestHeader = "";

    //region 界面控件
    ImageView imgClose;
    Button btnTake;
    ImageView imgTorch;
    Button btnFinish;
    RoundRectImageView imgPreview;
    ImageView imgPanorama;
    ImageView imgAnimPreview;
    RelativeLayout rlyPanorama;
    PinchImageView pivShowPanorama;
    LinearLayout llyShowPanorama;
    SurfaceView sfvCamera;
    RectImageView imgGuideRect;
    FrameLayout flPreview;
    TextView txtTakeNotice;
    TextView txtPreviewHint;
    ImageView imgIso;
    LinearLayout llyIso;
    SeekBar skBarIso;
    RelativeLayout rlyTilt;
    //endregion

    boolean isGroup = false;
    boolean isStitch = true;
    boolean isExitClear = false;
    private String mRequestId;
    private String groupId = null;


    // 视频流回调日志的输出间隔
    private long outTimeInterval = 3000;
    /**
     * Time of the last accepted frame, used to limit the preview log to one line every
     * outTimeInterval ms.
     */
    private long lastOutTime = 0;

    /**
     * The guide rectangle is drawn only in stitch mode and only when the stitcher marks its hint
     * lines as valid; otherwise it is cleared.
     */
    public void updateHintFrame(final InOutPutData.OutputData output) {
        if (!isStitch) {
            imgGuideRect.updateRect(null);
        } else {
            if (output.isValidHintLines == 1) {
                imgGuideRect.updateRect(output);
            } else {
                imgGuideRect.updateRect(null);
            }
        }
    }

    /**
     * 设置传入参数
     */
    public void initParam() {
        // Reads the intent, creates state and starts both worker threads; it uses view fields, so
        // initView must run first. The request and group ids fall back to random UUIDs when
        // missing. The surface callback is registered here, so the camera preview can only start
        // after this.
        isOutputSensorLog = SessionManager.getInstance().isOutputSensorLog();
        mRequestId = getIntent().getStringExtra("request_id");

        /**
         * 随机生成请求id
         */
        if (TextUtils.isEmpty(mRequestId)) {
            mRequestId = UUID.randomUUID().toString();
        }

        // Broadcasts the start of the task with the request id before the remaining extras are
        // read.
        sendBroadStartTask(mRequestId);

        groupId = getIntent().getStringExtra("groupId");

        if (TextUtils.isEmpty(groupId)) {
            groupId = UUID.randomUUID().toString();
        }

        allowAzimuth = getIntent().getFloatExtra("azimuth", 15f);
        allowRoll = getIntent().getFloatExtra("roll", 15f);
        allowPitch = getIntent().getFloatExtra("pitch", 15f);

        requestHeader = getIntent().getStringExtra("requestHeader");
        planId = getIntent().getStringExtra("planId");
        sceneId = getIntent().getStringExtra("sceneId");
        isGroup = getIntent().getBooleanExtra("isGroup", false);

        isStitch = getIntent().getBooleanExtra("isStitch", true);

        if (isStitch == false) {
            rlyPanorama.setVisibility(View.VISIBLE);
        }

        isExitClear = getIntent().getBooleanExtra("isExitClear", false);

        errorHints = getResources().getStringArray(R.array.camera_error_hint);
        // A plain RealmList created with new, used as an in-memory list of pictures.
        mImages = new RealmList<>();

        defaultHint = getString(R.string.hint_overlap_area);
        takeCountHint = getString(R.string.camera_hint_count);
        txtTakeNotice.setText(String.format(takeCountHint, 0));
        imgTorch.getBackground().setAlpha(60);
        imgIso.getBackground().setAlpha(60);

        // setProcessState(true) and setProcessedState(true) come before start(), so each run loop
        // enters its while and waits for work.
        mPreViewFrameThread = new PreViewFrameThread();
        mPreViewFrameThread.setProcessState(true);
        mPreViewFrameThread.start();

        mAnimationThread = new AnimationThread();
        mAnimationThread.setProcessedState(true);
        mAnimationThread.start();

        mBaseName = mRequestId;

        LogUtil.getInstance().actionLog(TAG, "getCameraController", JSONUtils.getJSONString("requestId", mRequestId, "groupId", groupId, "planId", planId, "sceneId", sceneId, "isGroup", isGroup, "isStitch", isStitch, "isExitClear", isExitClear,
                "allowRoll", allowRoll, "allowPitch", allowPitch, "requestHeader", requestHeader
                ), LogUtil.getInstance().getLineInfo());

        // The file names built elsewhere are appended directly to this path, so it ends with a
        // separator.
        mBasePath = this.getExternalFilesDir("pictures").getAbsolutePath() + File.separator;
        mJNILogPath = this.getExternalFilesDir("logs").getAbsolutePath() + File.separator + "/log.txt";

        mHolder = sfvCamera.getHolder();
        mHolder.addCallback(this);

        // Moves the capture thumbnail one width left and one height down over 1 s; animationTake
        // hides the view after the same delay.
        mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(1000);

        String errorMsg = "";
        // The storage space check only runs when the card is present, so at most one message is
        // shown; confirming it closes the activity.
        if (!CameraUtil.checkSDCardState()) {
            errorMsg = getString(R.string.sdcard_unavailable);
        }

        if (TextUtils.isEmpty(errorMsg) && !CameraUtil.checkSDCardSpace()) {
            errorMsg = getString(R.string.storage_short);
        }

        if (!TextUtils.isEmpty(errorMsg)) {
            final ConfirmDialog dialog = new ConfirmDialog(this);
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

    MainCameraView mMainView = null;

    /**
     * 初始化界面
     */
    public void initView() {
        // Copies the child views of MainCameraView into fields so the rest of the class uses one
        // name per control.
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
        rlyTilt = mMainView.rlyTilt;

        // Finish stays disabled until the first picture is added in addLocalTaskImage.
        enableFinishButton(false);

        boolean isShowStitchBg = getIntent().getBooleanExtra("isShowStitchBg", true);

        if (!isShowStitchBg) {
            // A background color of 0 is fully transparent, hiding the stitch preview backdrop.
            rlyPanorama.setBackgroundColor(0);
        }
    }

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
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The seek bar runs from 0 to max-min, so adding minExposure restores the camera's
                // signed range. For example, with a minimum of -12, progress 12 sets compensation
                // 0. mCamera must be open when the bar moves.
                Camera.Parameters params = mCamera.getParameters(); //获得相机参数
                //设置曝光强度
                params.setExposureCompensation(minExposure + progress);
                mCamera.setParameters(params);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
    //endregion

    //region 生命周期
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window features are set before setContentView, as Android requires; the view is then
        // bound, parameters read and listeners attached in that order.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 隐藏状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        LocalDisplay.init(this);

        mMainView=new MainCameraView(this);

        setContentView(mMainView);

        initView();

        initParam();

        initEvent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Drops any pending request, then stops both workers; each loop checks its flag after
        // waking and ends.
        mIsTakeImage = IMAGE_PREVIEW;

        enablePhoto(false);

        // 停止拍照线程
        if (mPreViewFrameThread != null) {
            mPreViewFrameThread.setProcessState(false);
            mPreViewFrameThread.notifyThread();
        }

        // 停止缓存线程
        if (mAnimationThread != null) {
            mAnimationThread.setProcessedState(false);
            mAnimationThread.notifyThread();
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the full-screen panorama view; only when it is hidden does back clear
        // the request data in the stitching SDK and leave.
        if (llyShowPanorama.getVisibility() == View.VISIBLE) {
            llyShowPanorama.setVisibility(View.GONE);
            btnTake.setVisibility(View.VISIBLE);
            btnFinish.setVisibility(View.VISIBLE);
        } else {
            LogUtil.getInstance().actionLog(LOG_VIEW, "Button_Back", JSONUtils.getJSONString("requestId", mRequestId), LogUtil.getInstance().getLineInfo());

            StitchingSDK.getInstance().clearDataByRequestId(mRequestId);

            super.onBackPressed();         // 注释掉这行,back键不退出activity
        }
    }

    /**
     * Reopens the camera and, if the torch was on before onPause, turns it on again on the new
     * camera.
     */
    private void activityResume() {
        resumeCamera();

        if (isOpenTorch) {
            enableFlash();
        }
    }

    /**
     * 是否有未授予的权限需要申请
     */
    public boolean isCheckPermission() {
        // Returns true as soon as one permission is missing.
        boolean isRequest = false;

        for (int i = 0; i < permissions.length; i++) {
            if (!isPermission(this, permissions[i])) {
                isRequest = true;
                break;
            }
        }

        return isRequest;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The camera is opened only when every permission is granted; otherwise opening waits for
        // onRequestPermissionsResult.
        if (isCheckPermission()) {
            if (Build.VERSION.SDK_INT >= 23) {
                requestPermissions(permissions, REQUEST_PERMISSION);
            } else {
                ActivityCompat.requestPermissions(this, permissions, REQUEST_PERMISSION);
            }
        } else {
            activityResume();
        }

        if (isEnableSensor) {
            registerSensor();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Magnetic and gravity events store their vectors and fall through to
        // calculateOrientation. Accelerometer events only update the shake window and return.
        // Other sensors are ignored.
        if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            magneticFieldValues = event.values;
        } else if (event.sensor.getType() == Sensor.TYPE_GRAVITY) {
            gravityValues = event.values;
        } else if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long currUpdateTime = System.currentTimeMillis();

            long timeInterval = currUpdateTime - lastSensorUpdateTime;

            // Samples closer than 50 ms to the last accepted one are skipped, so timeInterval
            // below is always above 50 and the division cannot be by zero.
            if (timeInterval <= sensorIntervalTime) {
                return;
            }

            lastSensorUpdateTime = currUpdateTime;

            float xDistance = event.values[0] - accelerometerValues[0] ;
            float yDistance = event.values[1] - accelerometerValues[1] ;
            float zDistance = event.values[2] - accelerometerValues[2] ;

            // Shake rate: the size of the change in acceleration, times 10000, divided by the
            // elapsed ms. For example, a change of (0.3, 0.4, 0) over 100 ms gives 0.5 × 10000 /
            // 100 = 50.
            double distance = Math.sqrt(xDistance * xDistance + yDistance * yDistance + zDistance * zDistance) * 10000;

            distance = distance / (double)timeInterval;

            accelerometerValues[0] = event.values[0];
            accelerometerValues[1] = event.values[1];
            accelerometerValues[2] = event.values[2];

            // 数组滚动更新
            System.arraycopy(shakeDistance, 1, shakeDistance, 0, shakeDistance.length - 1);

            shakeDistance[shakeDistance.length - 1] = distance;

            return;
        } else {
            return;
        }

        calculateOrientation();
    }

    /**
     * Sends START_PICTURE_ACTION with the request and group ids so listeners in the app can track
     * this capture.
     */
    private void sendBroadStartTask(String requestId) {
        Intent startPictureIntent = new Intent(Constants.START_PICTURE_ACTION);

        startPictureIntent.putExtra("request_id", requestId);
        startPictureIntent.putExtra("groupId", groupId);

        sendBroadcast(startPictureIntent);
    }

    /**
     * 取消传感器监听
     */
    public void pauseSensor() {
        // Nulling the manager lets registerSensor register again on the next resume.
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
    }
    
    /**
     * 注册传感器监听
     */
    public void registerSensor() {
        if (!isEnableSensor) {
            return;
        }

        // Registers only when no manager is held, so repeated resumes do not add duplicate
        // listeners.
        if (mSensorManager == null) {
            mSensorManager = (SensorManager) this.getSystemService(Context.SENSOR_SERVICE);

            // 加速度传感器
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
            // 地磁场传感器
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_NORMAL);
            // 重力传感器
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_GRAVITY), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // The torch is switched off before the camera is released, and the camera and sensors are
        // let go while paused.
        if (isOpenTorch) {
            disableFlash();
            // Keeps the torch state so onResume turns it on again.
            isOpenTorch = true;
        }

        releaseCamera();

        if (isEnableSensor) {
            pauseSensor();
        }
    }
    //endregion

    //region Camera操作
    public void disableFlash() {
        // The flag is cleared before touching the camera, so it changes even when the device has
        // no flash or the call throws.
        try {
            isOpenTorch = false;
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Camera.Parameters mParameters;

                mParameters = mCamera.getParameters();

                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);

                mCamera.setParameters(mParameters);
            }
        } catch (Exception itx) {
            itx.printStackTrace();
        }
    }

    public void enableFlash() {
        try {
            // The torch flag is set first, so activityResume retries it even if setting the camera
            // parameters fails.
            isOpenTorch = true;
            if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                Camera.Parameters mParameters;

                mParameters = mCamera.getParameters();

                mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);

                mCamera.setParameters(mParameters);
            }
        } catch (Exception itx) {
            itx.printStackTrace();
        }
    }

    /**
     * Opens camera id 0 and returns it; the camera info in setupCamera is read for the same id.
     */
    private Camera getCamera() {
        Camera camera;

        camera = Camera.open(0);

        return camera;
    }

    // 最大曝光度
    private int maxExposure;
    // 最小曝光度
    private int minExposure;
    // 当前曝光度
    private int progressExposure;

    /**
     * Sets up focus, preview size, JPEG settings, the exposure range on the seek bar, rotation and
     * the fps range on the given camera, and fills the preview and image size fields. It does
     * nothing for null.
     */
    private void setupCamera(Camera camera) {
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();

        // 设置自动聚焦
        if(parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)){
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }

        // 设置预览尺寸
        Camera.Size size = CameraUtil.getInstance().getPropSizeForHeight(parameters.getSupportedPreviewSizes(), 720);
        parameters.setPreviewSize(size.width, size.height);

        // 当前预览尺寸
        mPreviewWidth = size.width;
        mPreviewHeight = size.height;

        // 保存图片按竖屏宽高
        mImageWidth = Math.min(mPreviewWidth, mPreviewHeight);
        mImageHeight = Math.max(mPreviewWidth, mPreviewHeight);

        // 设置辅助框的大小
        imgGuideRect.setWidthAndHight(mPreviewWidth, mPreviewHeight);

        // 设置照片方向为竖型
        parameters.set("orientation", "portrait");

        // 图片配置
        parameters.setPictureFormat(ImageFormat.JPEG);
        parameters.setJpegQuality(100);
        parameters.setJpegThumbnailQuality(100);

        maxExposure = parameters.getMaxExposureCompensation();
        minExposure = parameters.getMinExposureCompensation();
        progressExposure = parameters.getExposureCompensation();

        // Maps the signed exposure range onto a 0-based bar. For example, min -12, max 12 and
        // current 0 give max 24 and progress 12.
        skBarIso.setMax(maxExposure - minExposure);

        // Both branches equal progressExposure - minExposure; for a negative minimum, abs(min) +
        // current gives the same value.
        skBarIso.setProgress(minExposure < 0 ? Math.abs(minExposure) + progressExposure : progressExposure - minExposure);

        mCameraInfo = new Camera.CameraInfo();

        // The mount orientation stored here decides how the save thread rotates each take and is
        // passed to the stitcher with every frame.
        Camera.getCameraInfo(0, mCameraInfo);

        // 修改旋转角度
        parameters.setRotation(mCameraInfo.orientation);

        // 预览数据格式
        mPreviewFormat = camera.getParameters().getPreviewFormat();

        // 设置预览帧率范围
        CameraUtil.getInstance().setPreviewFpsRange(parameters);

        camera.setParameters(parameters);
    }

    /**
     * The preview callback is removed before stopping, so no frame reaches onPreviewFrame for a
     * released camera.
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
     * Opens the camera only once. The preview starts here only if the surface holder exists, and
     * surfaceCreated starts it otherwise.
     */
    public void resumeCamera(){
        if (mCamera == null) {
            mCamera = getCamera();

            if (mHolder != null) {
                startPreview(mCamera, mHolder);
            }
        }
    }

    /**
     * Applies the settings, attaches the surface and this callback, fixes display rotation, then
     * starts the preview. mCamera can still be null here, for example while permissions are
     * pending; the failure is caught and printed, and resumeCamera starts the preview once the
     * camera opens.
     */
    private void startPreview(Camera camera, SurfaceHolder holder) {
        try {
            setupCamera(camera);

            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);

            // 设置图片展示的方向
            CameraUtil util = CameraUtil.getInstance();
            util.setCameraDisplayOrientation(MainCameraActivity.this, Camera.CameraInfo.CAMERA_FACING_BACK, camera);

            camera.startPreview();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    //endregion

    //region camera callback
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // Logs the gate state at most once every 3 s so the frame log does not flood.
        long differTime = System.currentTimeMillis() - lastOutTime;

        if (differTime > outTimeInterval) {
            LogUtil.getInstance().actionLog(LOG_VIEW, "PreviewFrame", JSONUtils.getJSONString("isProcessPreview", isProcessPreview, "mPreViewFrameThread", mPreViewFrameThread == null), LogUtil.getInstance().getLineInfo());

        }

        // The frame is handed over only when the previous one has finished; the flag is set first
        // so the next camera callback is dropped even before the worker runs.
        if (mPreViewFrameThread != null && !isProcessPreview) {
            isProcessPreview = true;

            mPreViewFrameThread.updateImageByte(data, mIsTakeImage);

            lastOutTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The camera opens only when the result list is non-empty and every entry is granted. An
        // empty list or any denial closes the activity.
        if (requestCode == REQUEST_PERMISSION) {
            boolean isRequest = false;

            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    isRequest = false;
                    break;
                }

                isRequest = true;
            }

            if (isRequest) {
                resumeCamera();
            } else {
                finish();
            }
        }
    }

    //endregion



    //region 其他操作

    public void handlerJNIResultSuccess(InOutPutData.OutputData output, InOutPutData.InputData input) {
            // Undo drops the newest picture: its file, its database row, the service record, the
            // list entry and its best-POV entry (only pictures after the first have one).
            if (input.isUnitImage == IMAGE_RETAKE && mImages.size() > 0) {
                // Reached only for an undo with at least one picture.
                enablePhoto(true);

                int currentIndex = mImages.size() - 1;

                Picture picture = mImages.get(currentIndex);
                File saveFile = new File(picture.getPath());

                if (saveFile.exists()) {
                    saveFile.delete();
                }

                //删除相应缓存
                removeTakePicture(saveFile.toString());


                // The best-POV entry for picture n is stored at n - 1, because the first picture
                // has none.
                mImages.remove(currentIndex);
                if (currentIndex > 0) {
                    mBestPov.remove(currentIndex - 1);
                }

                pictureIndex--;
            }

            // 进行本地缓存
            if (input.isUnitImage == IMAGE_TAKE) {
            enablePhoto(true);
                isOutputSensorLog = false;
                String savePath = mBasePath + mBaseName + "_" + pictureSize + "_0_0_" + pictureIndex + "_0_0.jpg";
                addLocalTaskImage(output, savePath);

                File file = new File(savePath);

                if (file.exists() && !TextUtils.isEmpty(mCurrentSavePath)) {
                    pictureIndex++;
                    pictureSize++;
                    imgPreview.setImageBitmap(BitmapFactory.decodeFile(savePath));


                    mNotifyTakePicture.notifyUpload();
                } else {
                    isWaitUpdate = true;
                }

                flPreview.setVisibility(View.VISIBLE);
                imgPanorama.setVisibility(View.VISIBLE);
                setTakeCountHint();

            // The stitcher's current panorama, as an RGB buffer, is shown on the thumbnail and
            // written to disk after each take.
            if (output.currentPanoramaImage != null && output.currentPanoramaImage.length > 0) {
                    Bitmap bitmap = CameraUtil.RGB2Bitmap(output.currentPanoramaImage, output.currentPanormaImageWidth, output.currentPanormaImageHeight);
                    imgPanorama.setImageBitmap(bitmap);

                    CameraUtil.saveBitmapToSD(bitmap, mBasePath, mBaseName);
                }
            }
            // 删除错误的缓存图片
            else if (input.isUnitImage == IMAGE_RETAKE) {
                // After an undo, an empty list resets the preview area and disables Finish.
                // Otherwise the thumbnail shows the new last picture and the panorama is redrawn.
                if (mImages.size() <= 0) {
                    enablePhoto(true);

                    flPreview.setVisibility(View.GONE);
                    imgPreview.setImageDrawable(null);
                    imgPanorama.setImageDrawable(null);
                    imgPanorama.setVisibility(View.GONE);
                    enableFinishButton(false);
                } else {
                    enablePhoto(true);

                    imgPreview.setImageBitmap(BitmapFactory.decodeFile(mImages.get(mImages.size()-1).getPath()));
                flPreview.setVisibility(View.VISIBLE);
                imgPanorama.setVisibility(View.VISIBLE);
                    setTakeCountHint();
                    if (output.currentPanoramaImage != null && output.currentPanoramaImage.length > 0) {
                        Bitmap bitmap = CameraUtil.RGB2Bitmap(output.currentPanoramaImage, output.currentPanormaImageWidth, output.currentPanormaImageHeight);
                        imgPanorama.setImageBitmap(bitmap);
                        CameraUtil.saveBitmapToSD(bitmap, mBasePath, mBaseName);
                    }
                }

            // 实时预览
            } else if (input.isUnitImage == IMAGE_PREVIEW) {
                // 当第一张图片未拍摄，则不允许拍照
                if (input.isUnitImage == IMAGE_PREVIEW && (mImages == null || mImages.size() <= 0)) {
                    if (values[2] > allowRoll || values[2] < allowRoll * -1) {
                        // 提示左右偏
                        txtTakeNotice.setText("");
                        enablePhoto(false);

                        if (isOutputSensorLog) {
                            LogUtil.getInstance().actionLog(LOG_VIEW, "sensor-roll", JSONUtils.getJSONString("roll", values[2], "pitch", values[1])
                                    , LogUtil.getInstance().getLineInfo());
                        }

                        return;
                    }

                    if (values[1] > allowPitch || values[1] < allowPitch * -1) {
                        // 提示上下偏
                        txtTakeNotice.setText("");
                        enablePhoto(false);

                        if (isOutputSensorLog) {
                            LogUtil.getInstance().actionLog(LOG_VIEW, "sensor-pitch",
                                    JSONUtils.getJSONString("roll", values[2], "pitch", values[1])
                                    , LogUtil.getInstance().getLineInfo());
                        }
                        return;
                    }
                }

                // Shake gate for every preview frame: the threshold moves halfway toward the
                // current average, then adds 10, with a floor of 30. For example, threshold 40 and
                // average 100 give (40 + 100) / 2 + 10 = 80; since 100 > 80, taking is disabled.
                // An average of 20 gives 40, and taking is enabled.
                double avgDistance = getShakeAvgDistance();

                // 按照上次的抖动误差进行计算，一旦小于上次误差，则让误差自动滚动
                currentAvgDistance = (currentAvgDistance + avgDistance) / 2f + 10;

                currentAvgDistance = (currentAvgDistance < 30 ) ? 30 : currentAvgDistance;

                if (avgDistance > currentAvgDistance) {
                    // 提示抖动
                    enablePhoto(false);
                    txtTakeNotice.setText("");

                    return;
                }

                enablePhoto(true);
            } else {
                // Other request kinds, such as init, just enable taking.
                enablePhoto(true);
        }
    }

    //返回当前最佳全景帧
    public int getCurrentBestPov(int index) {
            // Starts from the newest best-POV entry and searches the pictures from newest to
            // oldest for one whose frame index matches. It returns that picture's getIdIndex(). If
            // any file checked on the way is missing, it returns -1, which blocks Finish. With no
            // match it retries with the previous entry, and it returns 0 once the index drops
            // below zero.
            if (null == mBestPov || index < 0) {
                return 0;
            }

            for (int i = mImages.size() - 1; i >= 0; --i) {
                Picture picture = mImages.get(i);
                File file = new File(picture.getPath());

                if (!file.exists()) {
                    return -1;
                }

                // For example, with mBestPov [12, 30] and picture frame indices [5, 12, 31], entry
                // 30 matches nothing, so entry 12 is tried and matches the second picture.
                if (picture.getFrameIndex() == mBestPov.get(index).intValue()) {
                    return picture.getIdIndex();
                }
            }
        return getCurrentBestPov(index - 1);
    }

    // 最近几次抖动距离的平均值
    public double getShakeAvgDistance() {
        // Mean of the three shake rates in the window; it is 0 until accelerometer samples arrive.
        double total = 0;

        for (int i = 0; i < shakeDistance.length; i++) {
            total += shakeDistance[i];
        }

        return total / (double) shakeDistance.length;
    }

    //添加上传图片
    public void addLocalTaskImage(InOutPutData.OutputData output, String savePath) {
            // The new picture's index is its position in the list. From the second picture on, it
            // also gets a pair linking it to the previous picture, using the stitcher's
            // homography, and adds one best-POV entry.
            pictureIndex = mImages.size();
            Picture temp = new Picture(savePath, pictureIndex, planId);

            if (pictureIndex > 0){
                mBestPov.add(output.currentBestPovFrameIndex);

                temp.setPairs(new Pairs(pictureIndex - 1, pictureIndex, output.currentHomography, new int[0]));
            }

            temp.setRequestHeader(requestHeader);

            temp.setFrameIndex(output.currentImageFrameIndex);
            temp.setSceneId(sceneId);
            // Stores the current roll in degrees on the picture.
            temp.setDeviceOrientation(values[2]);
            temp.setMobileTaskId(TextUtils.isEmpty(groupId) ? mRequestId : groupId);
            mImages.add(temp);

        if (mImages.size() >= 1) {
            enableFinishButton(true);
        } else {
            enableFinishButton(false);
        }

        // Only the newest picture waits for upload; a take made before the previous notice was
        // sent replaces it.
        mNotifyTakePicture = new NotifyTakePicture(temp, savePath, pictureIndex, mRequestId);
    }

    NotifyTakePicture mNotifyTakePicture = null;

    /**
     * Holds one picture until its file is known to exist, then reports it to the stitching service
     * once.
     */
    public class NotifyTakePicture {
        Picture picture = null;
        String filePath;
        int pictureIndex;
        String requestId;

        public NotifyTakePicture(Picture picture, String filePath, int pictureIndex, String requestId) {
            this.picture = picture;

            this.filePath = filePath;
            this.pictureIndex = pictureIndex;
            this.requestId = requestId;

            // Copies the activity's current scene id onto the picture again.
            picture.setSceneId(sceneId);
        }

        public void notifyUpload() {
            // Skips the report if it was already sent (picture null) or the activity is gone.
            if (picture == null || mImages == null || isDestroyed()) {
                return;
            }

            if (StitchingSDK.getInstance().getService() != null) {
                StitchingSDK.getInstance().getService().createPicture(picture, sceneId, filePath, pictureIndex, requestId, planId);
            }

            // Clearing the picture makes any later call a no-op, so each picture is reported at
            // most once.
            picture = null;
            mCurrentSavePath = null;
        }
    }

    //删除图片record
    public void removeTakePicture(String filePath) {
            // Removes the picture's database row by path and tells the service to roll back the
            // file for this request, if the service is present.
            if (!TextUtils.isEmpty(filePath)){
                PictureDao.getInstance().deletePictureByPath(filePath);
            }

            if (StitchingSDK.getInstance().getService() != null) {
                StitchingSDK.getInstance().getService().rollbackPicture(mRequestId, filePath);
            }
    }

    //更新UI错误提示
    public void handlerJNIResultError(int resultInt, int unitImage) {
        // Only errors on take or retake frames start the 3 s window that keeps them visible;
        // errors on preview frames can be replaced at once.
        if (unitImage != IMAGE_PREVIEW) {
            lastHintErrorTime = System.currentTimeMillis();
        }

        setHintError(resultInt);

        enablePhoto(false);
    }

    // 返回错误提示错误
    public void setHintError(int resultInt) {
            // Maps stitcher error codes to hint texts; codes not listed fall back to index 0. For
            // example, -1006 shares text 2 with -1002, and -1009 uses text 8.
            String hintError = errorHints[0];

        switch (resultInt) {
                case -1001:
                    hintError = errorHints[1];
                    break;
                case -1002:
                    hintError = errorHints[2];
                    break;
                case -1003:
                    hintError = errorHints[3];
                    break;
                case -1004:
                    hintError = errorHints[4];
                    break;
                case -1005:
                    hintError = errorHints[5];
                    break;
                case -1006:
                    hintError = errorHints[2];
                    break;
                case -1007:
                    hintError = errorHints[6];
                    break;
                case -1008:
                    hintError = errorHints[7];
                    break;
                case -1009:
                    hintError = errorHints[8];
                    break;
            }

            txtTakeNotice.setText(hintError);
    }

    // 更新缓存提示
    public void showTask(String sMsg) {
            // Shows the message both as a toast and in the notice line.
            Toast.makeText(this, sMsg, Toast.LENGTH_SHORT).show();
            txtTakeNotice.setText(sMsg);
    }

    public void setTakeCountHint() {
        // From the 50th picture on, the count is replaced by the maximum-count hint.
        if (mImages.size() > 49) {
            txtTakeNotice.setText(getString(R.string.max_take_hint));
        } else {
            // 3S后取消偏差值提示，如果拍摄图比偏差提示更新快。
            if (System.currentTimeMillis() - lastHintErrorTime > 3000 || mImages.size() <= 0) {
                txtTakeNotice.setText(String.format(takeCountHint, mImages.size()));
            }
        }
    }

    public void handlerOverlapAreaError() {
            // With no pictures the default overlap hint is shown; afterwards errorHints[1], the
            // text also used for code -1001.
            if (mImages.size() <= 0) {
            txtTakeNotice.setText(defaultHint);
            } else {
            txtTakeNotice.setText(errorHints[1]);
            }

            enablePhoto(false);
    }

    // 设置是否可以拍照
    public void enablePhoto(boolean isState) {
        // Outside stitch mode the take button is never gated.
        if (!isStitch) {
            return;
        }

        btnTake.setEnabled(isState);
        flPreview.setEnabled(isState);

        if (!isState) {
            btnTake.setBackgroundResource(R.mipmap.disable);
            btnTake.setAlpha(0.5f);
        } else {
            btnTake.setBackgroundResource(R.mipmap.record);
            btnTake.setAlpha(1f);
            // Enabling also refreshes the picture count hint, subject to the 3 s error window.
            setTakeCountHint();
        }
    }

    public void enableFinishButton(boolean isEnable) {
        btnFinish.setEnabled(isEnable);

        if (!isEnable) {
            // The background alpha of 125 or 255 shows the button as dimmed or fully opaque.
            btnFinish.getBackground().setAlpha(125);
        } else {
            btnFinish.getBackground().setAlpha(255);
        }
    }

    public void showPanorama() {
        // Shows the file at mBasePath + mBaseName + ".jpg", the same path given as the panorama in
        // the finish result, and hides the capture buttons until it is closed.
        if (mImages.size() <= 0) return;

            pivShowPanorama.setImageBitmap(BitmapFactory.decodeFile(mBasePath + mBaseName + ".jpg"));

        llyShowPanorama.setVisibility(View.VISIBLE);
        pivShowPanorama.setVisibility(View.VISIBLE);

            btnTake.setVisibility(View.GONE);
            btnFinish.setVisibility(View.GONE);
    }

    private Animation mHiddenAction;

    /**
     * Runs on the UI thread after the save thread wrote a take. It shows the saved frame sliding
     * away for 1 s and sets it as the thumbnail. If the stitch result came first, it also advances
     * the counters and sends the pending upload.
     */
    public void animationTake(String savePath) {
        if (!isDestroyed()) {
            Bitmap bmp = BitmapFactory.decodeFile(savePath);

            imgAnimPreview.setImageBitmap(bmp);
            imgAnimPreview.setVisibility(View.VISIBLE);
            imgAnimPreview.startAnimation(mHiddenAction);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                        imgAnimPreview.setVisibility(View.GONE);
                }
            }, 1000);

            setTakeCountHint();
            imgPreview.setImageBitmap(bmp);
        }

        if (isWaitUpdate) {
            isWaitUpdate = false;
            pictureIndex++;
            pictureSize++;
            mNotifyTakePicture.notifyUpload();
        }
    }
    //endregion

    SurfaceHolder mHolder;

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Starts the preview if the camera is open; otherwise the start fails quietly and
        // resumeCamera starts it later.
        startPreview(mCamera, surfaceHolder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        // Preview is stopped before being set up again, because the surface size or format
        // changed.
        if (mCamera != null) {
            mCamera.stopPreview();
        }

        startPreview(mCamera, surfaceHolder);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // The camera is released with the surface, so a new surface needs resumeCamera to open it
        // again.
        releaseCamera();
    }

    @Override
    public void onClick(View v) {
        String eventTag = "";
        String json = "";

        // Each handled click sets a tag and JSON payload that are logged once at the end; branches
        // that return early skip that log.
        if (v.getId() == llyIso.getId() || v.getId() == imgIso.getId()) {
            if (llyIso.getVisibility() == View.VISIBLE) {
                llyIso.setVisibility(View.GONE);
                imgIso.getBackground().setAlpha(60);
            } else {
                llyIso.setVisibility(View.VISIBLE);
                imgIso.getBackground().setAlpha(125);
            }

            eventTag = "Button_ISO";
            json = JSONUtils.getJSONString("isoSize", skBarIso.getProgress());
        }
        //切换闪光灯
        else if (v.getId() == imgTorch.getId()) {
                if (isOpenTorch) {
                    disableFlash();
                    imgTorch.getBackground().setAlpha(60);
                } else {
                    enableFlash();
                    imgTorch.getBackground().setAlpha(125);
                }

            eventTag = "Button_Torch";
            json = JSONUtils.getJSONString("isOpenTorch", isOpenTorch);
        } else if (v.getId() == btnTake.getId()) {
            // A take is refused while a previous take is still waiting for its file or its stitch
            // result; only the refusal is logged.
            if (isWaitUpdate || !isEnd) {
                eventTag = "Button_Take";
                json = JSONUtils.getJSONString("isWaitUpdate", isWaitUpdate, "isEnd", isEnd, "isProcessPreview", isProcessPreview);
                LogUtil.getInstance().actionLog(LOG_VIEW, eventTag, json, LogUtil.getInstance().getLineInfo());

                return;
            } else {
                // The take request is attached to the next accepted preview frame rather than
                // handled here.
                mIsTakeImage = IMAGE_TAKE;
                mCurrentSavePath = null;

                eventTag = "Button_Take";
                json = JSONUtils.getJSONString("threadIsNull", (mPreViewFrameThread == null), "isProcessPreview", isProcessPreview, "mCurrentUnitImage", mIsTakeImage);
            }
        } else if (v.getId() == imgClose.getId()) {
                        StitchingSDK.getInstance().clearDataByRequestId(mRequestId);

            finish();

            eventTag = "CancelClicked";
            json = "";
        }
        // 完成拍照
        else if (v.getId() == btnFinish.getId()) {
            // Finish waits until no take is in progress, and stops if a picture file for the best
            // POV is missing (-1).
            if (!isEnd) {
                return;
            }

            int currentBestPov = 0;

            if (mBestPov != null && mBestPov.size() > 0) {
                currentBestPov = getCurrentBestPov(mBestPov.size() - 1);
            }

            if (currentBestPov == -1) {
                return;
            }

            //拍照状态置0 停止缓存
            mIsTakeImage = IMAGE_PREVIEW;

            //当拍照完成后按钮不可再点击，而是直接结束Activity
            enablePhoto(false);

            if (mImages.size() > 0) {
                Intent result = new Intent();

                StitchInfo stitchinfo = new StitchInfo();

                stitchinfo.setImages(mImages);
                stitchinfo.setPanorama(mBasePath + mBaseName + ".jpg");
                stitchinfo.setBestPov(currentBestPov);
                stitchinfo.setResize(mReSize);
                RealmList<Pairs> pairs = new RealmList<>();

                // Pairs start at the second picture, since the first has none.
                for (int i = 1; i < mImages.size(); i++) {
                    pairs.add(mImages.get(i).getPairs());
                }

                stitchinfo.setPairs(pairs);
                stitchinfo.setRequestId(mRequestId);
                stitchinfo.setSceneId(sceneId);
                stitchinfo.setGroupId(groupId);
                stitchinfo.setRequestHeader(requestHeader);

                // In group mode the service is not told to finish, and the result bundle omits the
                // image path list.
                if (!isGroup) {
                    if (StitchingSDK.getInstance().getService() != null) {
                        StitchingSDK.getInstance().getService().finishTakePicture(stitchinfo);
                    }
                }

                Bundle bundle =new Bundle();

                bundle.putString("stitch_info", new Gson().toJson(stitchinfo));

                if (!isGroup) {
                    bundle.putString("stitch_info", new Gson().toJson(stitchinfo));
                    ArrayList<String> imgItems = new ArrayList<>();
                    for (int i = 0; i < mImages.size(); ++i) {
                        imgItems.add(mImages.get(i).getPath());
                    }
                    bundle.putStringArrayList("images", imgItems);
                }

                if (isExitClear) {
                    TaskDao.getInstance().deleteAllTasks();
                }

                result.putExtras(bundle);

                setResult(RESULT_OK, result);

                SessionManager.getInstance().setOutputSensorLog(false);
            }

            eventTag = "FinishClicked";
            json = JSONUtils.getJSONString("count", mImages.size());

            finish();
        } else if (v.getId() == imgPanorama.getId() || v.getId() == rlyPanorama.getId()) {
            showPanorama();

            eventTag = "Button_showPanorama";
            json = JSONUtils.getJSONString("imageSize", mImages.size());
        } else if (v.getId() == imgPreview.getId() || v.getId() == txtPreviewHint.getId()) {
            // Undo is queued like a take and carried out by the worker on the next frame, then
            // completed in handlerJNIResultSuccess.
            mIsTakeImage = IMAGE_RETAKE;

            eventTag = "Button_Undo";
            json = "";
        } else if (v.getId() == llyShowPanorama.getId() || v.getId() == pivShowPanorama.getId()) {
            llyShowPanorama.setVisibility(View.GONE);
            btnTake.setVisibility(View.VISIBLE);
            btnFinish.setVisibility(View.VISIBLE);

            return;
        } else {
            return;
        }

        LogUtil.getInstance().actionLog(LOG_VIEW, eventTag, json, LogUtil.getInstance().getLineInfo());
    }
    //endregion
}
