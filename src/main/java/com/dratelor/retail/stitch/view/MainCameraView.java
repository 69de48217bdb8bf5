/*
 * Builds the camera capture screen entirely in code as a full-size RelativeLayout: a SurfaceView
 * for the camera, a guide overlay, a panorama strip, shutter and control buttons, an exposure seek
 * bar, a full-screen panorama viewer and a tilt hint. initView adds the children in a fixed order,
 * and that order matters twice: later children draw over earlier ones, and rules such as BELOW or
 * LEFT_OF need the anchor view to exist already. Every child takes an id from the class's own
 * counter. The views are public fields so outside code can drive them. setTiltAboveBelow and
 * setTiltLeftRight switch the tilt hint between its two icon groups.
 */
package com.dratelor.retail.stitch.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dratelor.retail.stitch.R;
import com.dratelor.retail.zhiwei.view.PinchImageView;
import com.dratelor.retail.zhiwei.view.RectImageView;
import com.dratelor.retail.zhiwei.view.RoundRectImageView;

import java.util.concurrent.atomic.AtomicInteger;

public class MainCameraView extends RelativeLayout {

    public Button btnTake;
    public Button btnFinish;
    public SurfaceView sfvCamera;
    public FrameLayout flCamera;
    public RectImageView imgRectGuide;
    public ImageView imgEC;
    public RelativeLayout rlyStitch;
    public ImageView imgStitchPreview;
    public ImageView imgQuit;
    public ImageView imgAnim;
    public TextView txtTakeNotice;
    public ImageView imgTorch;
    public FrameLayout flNewPreview;
    public RoundRectImageView imgNewPreview;
    public TextView txtNewPictureHint;
    public PinchImageView imgPanoramaPreview;
    public LinearLayout llyPanorama;
    public LinearLayout llyECSeekBar;
    public SeekBar sbECSeekBar;
    public RelativeLayout rlyTilt;
    public ImageView imgLeftRight;
    public ImageView imgRightDirection;
    public ImageView imgAboveBelow;
    public ImageView imgRightCalibrationIcon;
    public ImageView imgLeftRightIcon;
    public ImageView imgAboveBelowIcon;

    public MainCameraView(Context context) {
        super(context);
        initView(context);
    }

    public MainCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * The FrameLayout fills the parent and holds the SurfaceView; it is added first, so every
     * later child draws above the camera image.
     */
    private void addCameraView(Context context) {
        flCamera = new FrameLayout(context);
        flCamera.setId(generateViewId());
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        flCamera.setLayoutParams(params);

        sfvCamera = new SurfaceView(context);
        sfvCamera.setId(generateViewId());
        LinearLayout.LayoutParams sfvParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        sfvCamera.setLayoutParams(sfvParams);
        flCamera.addView(sfvCamera);

        addView(flCamera);
    }

    private void addRectView(Context context) {

        // A full-size guide overlay stacked directly above the camera surface.
        imgRectGuide = new RectImageView(context);
        imgRectGuide.setId(generateViewId());
        imgRectGuide.setClickable(false);
        LayoutParams ivParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imgRectGuide.setLayoutParams(ivParams);
        addView(imgRectGuide);
    }

    /**
     * Adds a full-size image layer and then the 150 dp strip that holds the stitched preview; the
     * strip has no vertical rule, so it sits at the top with 10 dp margins on every side.
     */
    private void addShowImageView(Context context) {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imgAnim = new ImageView(context);
        imgAnim.setId(generateViewId());
        imgAnim.setLayoutParams(params);
        addView(imgAnim);

        rlyStitch = new RelativeLayout(context);
        rlyStitch.setId(generateViewId());
        LayoutParams rlyParams = new LayoutParams(LayoutParams.MATCH_PARENT, dip2px(context, 150));
        int margin10 = dip2px(context, 10);
        rlyParams.setMargins(margin10, margin10, margin10, margin10);
        rlyStitch.setLayoutParams(rlyParams);
        rlyStitch.setBackgroundResource(R.drawable.stitch_panorama_bg);

        imgStitchPreview = new ImageView(context);
        imgStitchPreview.setId(generateViewId());
        LayoutParams previewParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        int margin5 = dip2px(context, 5);
        previewParams.setMargins(margin5, margin5, margin5, margin5);
        imgStitchPreview.setLayoutParams(previewParams);
        // With adjustViewBounds and FIT_START, the image keeps its aspect ratio, fills the strip
        // height less its 5 dp margins, and is pinned to the start edge.
        imgStitchPreview.setAdjustViewBounds(true);
        imgStitchPreview.setScaleType(ImageView.ScaleType.FIT_START);
        rlyStitch.addView(imgStitchPreview);

        addView(rlyStitch);
    }

    /**
     * A 65 by 80 dp thumbnail frame at the bottom-left, 15 dp in from both edges. It has 2 dp
     * padding around the rounded image and a centered white hint text drawn on top, and it starts
     * GONE.
     */
    private void addFramePreview(Context context) {

        flNewPreview = new FrameLayout(context);
        flNewPreview.setId(generateViewId());
        LayoutParams flParams = new LayoutParams(dip2px(context, 65), dip2px(context, 80));
        flParams.addRule(ALIGN_PARENT_BOTTOM);
        flParams.addRule(ALIGN_PARENT_LEFT);
        int margin15 = dip2px(context, 15);
        flParams.setMargins(margin15, 0, 0, margin15);
        int margin2 = dip2px(context, 2);
        flNewPreview.setLayoutParams(flParams);
        flNewPreview.setPadding(margin2, margin2, margin2, margin2);

        imgNewPreview = new RoundRectImageView(context);
        imgNewPreview.setId(generateViewId());
        FrameLayout.LayoutParams ivParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imgNewPreview.setLayoutParams(ivParams);
        imgNewPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        flNewPreview.addView(imgNewPreview);

        txtNewPictureHint = new TextView(context);
        txtNewPictureHint.setId(generateViewId());
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        txtNewPictureHint.setLayoutParams(frameLayoutParams);
        // The gravity is set on the same params object after it was first assigned, so the params
        // are set again to apply it.
        frameLayoutParams.gravity = Gravity.CENTER;
        txtNewPictureHint.setLayoutParams(frameLayoutParams);
        txtNewPictureHint.setTextColor(Color.parseColor("#FFFFFF"));
        txtNewPictureHint.setTextSize(12f);
        txtNewPictureHint.setText(getResources().getString(R.string.rollback));
        flNewPreview.addView(txtNewPictureHint);

        flNewPreview.setVisibility(View.GONE);
        addView(flNewPreview);
    }

    /**
     * Adds the controls in an order the later rules rely on: btnTake must exist before the notice
     * anchors ABOVE it, and imgTorch must exist before addExposureCompensation anchors the seek
     * bar LEFT_OF it. The panorama viewer is added last here, so it covers every control when
     * shown, but the tilt hint that initView adds afterwards still draws over it.
     */
    private void addOperaButton(Context context) {
        btnTake = new Button(context);
        btnTake.setId(generateViewId());
        int mode135dp = dip2px(context, 80);
        LayoutParams params = new LayoutParams(mode135dp, mode135dp);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = dip2px(context, 32);
        btnTake.setLayoutParams(params);
        btnTake.setBackgroundResource(R.mipmap.record);
        addView(btnTake);

        txtTakeNotice = new TextView(context);
        txtTakeNotice.setId(generateViewId());
        LayoutParams tvParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // Anchored ABOVE the shutter button and inset 30 dp on each side; #70000000 is black at
        // about 44 percent alpha behind the text.
        tvParams.addRule(ABOVE, btnTake.getId());
        tvParams.bottomMargin = dip2px(context, 20);
        tvParams.leftMargin = dip2px(context, 30);
        tvParams.rightMargin = tvParams.leftMargin;
        txtTakeNotice.setBackgroundColor(Color.parseColor("#70000000"));
        txtTakeNotice.setGravity(Gravity.CENTER);
        int margin5 = dip2px(context, 5);
        txtTakeNotice.setPadding(margin5, margin5, margin5, margin5);
        txtTakeNotice.setTextColor(getResources().getColor(android.R.color.white));
        txtTakeNotice.setTextSize(14f);
        txtTakeNotice.setLayoutParams(tvParams);
        addView(txtTakeNotice);

        btnFinish = new Button(context);
        btnFinish.setId(generateViewId());
        int mode50dp = dip2px(context, 50);
        RelativeLayout.LayoutParams finishParams = new RelativeLayout.LayoutParams(mode50dp, mode50dp);
        finishParams.addRule(ALIGN_PARENT_BOTTOM);
        finishParams.addRule(ALIGN_PARENT_RIGHT);
        finishParams.bottomMargin = dip2px(context, 20);
        finishParams.rightMargin = dip2px(context, 20);
        btnFinish.setLayoutParams(finishParams);
        btnFinish.setBackgroundResource(R.mipmap.button_finish);
        addView(btnFinish);

        imgQuit = new ImageView(context);
        imgQuit.setId(generateViewId());
        int mode40dp = dip2px(context, 40);
        RelativeLayout.LayoutParams quitParams = new RelativeLayout.LayoutParams(mode40dp, mode40dp);
        quitParams.addRule(ALIGN_PARENT_TOP);
        quitParams.addRule(ALIGN_PARENT_RIGHT);
        imgQuit.setLayoutParams(quitParams);
        imgQuit.setImageResource(R.mipmap.close);
        addView(imgQuit);

        int mode5dp = dip2px(context, 5);
        imgTorch = new ImageView(context);
        imgTorch.setId(generateViewId());
        int mode35dp = dip2px(context, 35);
        RelativeLayout.LayoutParams torchParams = new RelativeLayout.LayoutParams(mode35dp, mode35dp);
        torchParams.addRule(ALIGN_PARENT_RIGHT);
        // Placed at the right edge just below the panorama strip, which needs rlyStitch to be
        // built already.
        torchParams.addRule(BELOW, rlyStitch.getId());
        torchParams.rightMargin = mode5dp;
        torchParams.topMargin = mode5dp;
        imgTorch.setLayoutParams(torchParams);
        imgTorch.setBackgroundResource(R.drawable.circle_torch_bg);
        mode5dp = dip2px(context, (float) 5);
        imgTorch.setPadding(mode5dp, mode5dp, mode5dp, mode5dp);
        imgTorch.setImageResource(R.mipmap.button_torch);
        addView(imgTorch);

        addExposureCompensation(context);

        addPanoramaPreView(context);
    }

    /**
     * Reuses any params already attached but forces both dimensions to MATCH_PARENT, so the view
     * fills its parent either way.
     */
    private void initView(Context context) {
        LayoutParams params = (LayoutParams) getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.MATCH_PARENT;
        }

        setLayoutParams(params);

        // The order of these calls sets both the drawing order and which anchors exist; running
        // addOperaButton before addShowImageView would throw, since it reads rlyStitch.getId().
        addCameraView(context);
        addRectView(context);
        addShowImageView(context);
        addFramePreview(context);
        addOperaButton(context);
        addShakeHintView(context);
    }

    /**
     * Shared by all instances and threads; it starts at 1 and is only advanced atomically.
     */
    private static final AtomicInteger sNextGeneratedId = new AtomicInteger(1);

    /**
     * This static method hides View.generateViewId inside this class, so the unqualified calls
     * here use this counter. It reads the current value, computes the next one, and retries if
     * compareAndSet loses a race with another thread. For example, with the counter at 0x00FFFFFF
     * it returns 0x00FFFFFF and stores 1.
     */
    public static int generateViewId() {
        for (; ; ) {
            final int result = sNextGeneratedId.get();
            // Keep ids within 24 bits.
            int newValue = result + 1;
            if (newValue > 0x00FFFFFF)
                newValue = 1; // Roll over to 1, not 0.
            if (sNextGeneratedId.compareAndSet(result, newValue)) {
                return result;
            }
        }
    }

    /**
     * 根据手机的分辨率从dp的单位转成为px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: at density
        // 2.75, 10 dp gives 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位转成为dp
     */
    public static int px2dip(Context context, float pxValue) {
        // The same rounding in reverse: at density 2.75, 100 px gives 36.36 + 0.5, cast down to 36
        // dp.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Must run after rlyStitch and imgTorch exist, since the button is placed BELOW the strip and
     * the seek bar is anchored between imgEC and imgTorch; calling it earlier throws on those null
     * fields.
     */
    public void addExposureCompensation(Context context) {
        imgEC = new ImageView(context);
        imgEC.setId(generateViewId());
        int size = dip2px(context, 35);
        LayoutParams ecParams = new LayoutParams(size, size);
        ecParams.addRule(ALIGN_PARENT_LEFT);
        ecParams.addRule(BELOW, rlyStitch.getId());
        ecParams.leftMargin = dip2px(context, 5);
        ecParams.rightMargin = dip2px(context, 5);
        imgEC.setBackgroundResource(R.drawable.circle_torch_bg);
        int padding = dip2px(context, 7);
        imgEC.setPadding(padding, padding, padding, padding);
        imgEC.setImageResource(R.mipmap.icon_exposure);
        imgEC.setLayoutParams(ecParams);
        addView(imgEC);

        llyECSeekBar = new LinearLayout(context);
        llyECSeekBar.setId(generateViewId());
        RelativeLayout.LayoutParams ecSeekParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, dip2px(context, 35));
        ecSeekParams.addRule(LEFT_OF, imgTorch.getId());
        ecSeekParams.addRule(RIGHT_OF, imgEC.getId());
        ecSeekParams.addRule(BELOW, rlyStitch.getId());
        ecSeekParams.topMargin = dip2px(context, 5);
        padding = dip2px(context, 5);
        llyECSeekBar.setPadding(padding, padding, padding, padding);
        llyECSeekBar.setVisibility(GONE);
        llyECSeekBar.setLayoutParams(ecSeekParams);
        llyECSeekBar.setOrientation(LinearLayout.HORIZONTAL);
        sbECSeekBar = new SeekBar(context);
        sbECSeekBar.setId(generateViewId());
        LinearLayout.LayoutParams seekBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        seekBarParams.gravity = Gravity.CENTER_VERTICAL;
        sbECSeekBar.setLayoutParams(seekBarParams);
        // The range is 0 to 10 with the thumb starting at 3; the row holding the bar starts GONE.
        sbECSeekBar.setMax(10);
        sbECSeekBar.setProgress(3);
        llyECSeekBar.addView(sbECSeekBar);
        addView(llyECSeekBar);
    }

    /**
     * A full-screen, nearly opaque black (#EE000000) layer holding a PinchImageView whose MATRIX
     * scale type leaves image placement to the view's matrix. It starts GONE and covers the
     * controls added before it.
     */
    public void addPanoramaPreView(Context context) {
        llyPanorama = new LinearLayout(context);
        llyPanorama.setId(generateViewId());
        LayoutParams previewParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        llyPanorama.setLayoutParams(previewParams);
        llyPanorama.setBackgroundColor(Color.parseColor("#EE000000"));
        llyPanorama.setOrientation(LinearLayout.VERTICAL);
        llyPanorama.setVisibility(GONE);

        imgPanoramaPreview = new PinchImageView(context);
        imgPanoramaPreview.setId(generateViewId());
        LinearLayout.LayoutParams panoramaParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imgPanoramaPreview.setLayoutParams(panoramaParams);
        imgPanoramaPreview.setScaleType(ImageView.ScaleType.MATRIX);

        llyPanorama.addView(imgPanoramaPreview);

        addView(llyPanorama);
    }

    /**
     * Builds the centered tilt hint from two groups that share one container. The first is a 120
     * by 32 dp direction banner with two phone icons stacked at the same spot below it. The second
     * is a 40 by 94 dp calibration image at the container's top-left with two icons stacked at the
     * same spot to its right. In each stacked pair, the icon added later draws on top. The
     * container starts GONE, and the tilt setters switch only its children, never the container
     * itself.
     */
    public void addShakeHintView(Context context) {
        rlyTilt = new RelativeLayout(context);
        rlyTilt.setId(generateViewId());
        LayoutParams rlyParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rlyParams.addRule(CENTER_IN_PARENT);
        rlyTilt.setLayoutParams(rlyParams);

        imgLeftRight = new ImageView(context);
        imgLeftRight.setId(generateViewId());
        LayoutParams imgLRParams = new LayoutParams(dip2px(context, 120), dip2px(context, 32));
        imgLRParams.addRule(CENTER_HORIZONTAL);
        imgLeftRight.setLayoutParams(imgLRParams);
        imgLeftRight.setPadding(dip2px(context, 10), 0, dip2px(context, 10), 0);
        imgLeftRight.setImageResource(R.mipmap.shoot_icon_direction_left);
        rlyTilt.addView(imgLeftRight);

        imgRightDirection = new ImageView(context);
        imgRightDirection.setId(generateViewId());
        LayoutParams imgRDParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgRDParams.addRule(CENTER_HORIZONTAL);
        imgRDParams.addRule(BELOW, imgLeftRight.getId());
        imgRightDirection.setScaleType(ImageView.ScaleType.MATRIX);
        imgRightDirection.setLayoutParams(imgRDParams);
        imgRightDirection.setImageResource(R.mipmap.shoot_phone_n);
        rlyTilt.addView(imgRightDirection);

        imgLeftRightIcon = new ImageView(context);
        imgLeftRightIcon.setId(generateViewId());
        LayoutParams imgLRIParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgLRIParams.addRule(CENTER_HORIZONTAL);
        imgLRIParams.addRule(BELOW, imgLeftRight.getId());
        imgLeftRightIcon.setScaleType(ImageView.ScaleType.MATRIX);
        imgLeftRightIcon.setLayoutParams(imgLRIParams);
        imgLeftRightIcon.setImageResource(R.mipmap.shoot_phone_standard);
        rlyTilt.addView(imgLeftRightIcon);

        imgAboveBelow = new ImageView(context);
        imgAboveBelow.setId(generateViewId());
        LayoutParams imgABParams = new LayoutParams(dip2px(context, 40), dip2px(context, 94));
        imgAboveBelow.setLayoutParams(imgABParams);
        imgAboveBelow.setImageResource(R.mipmap.shoot_icon_calibration_front);
        rlyTilt.addView(imgAboveBelow);

        imgRightCalibrationIcon = new ImageView(context);
        imgRightCalibrationIcon.setId(generateViewId());
        LayoutParams imgLRCParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgLRCParams.addRule(CENTER_VERTICAL);
        imgLRCParams.addRule(RIGHT_OF, imgAboveBelow.getId());
        imgRightCalibrationIcon.setScaleType(ImageView.ScaleType.MATRIX);
        imgRightCalibrationIcon.setLayoutParams(imgLRCParams);
        imgRightCalibrationIcon.setImageResource(R.mipmap.shoot_phone_n);
        rlyTilt.addView(imgRightCalibrationIcon);

        imgAboveBelowIcon = new ImageView(context);
        imgAboveBelowIcon.setId(generateViewId());
        LayoutParams imgABIParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        imgABIParams.addRule(CENTER_VERTICAL);
        imgABIParams.addRule(RIGHT_OF, imgAboveBelow.getId());
        imgAboveBelowIcon.setScaleType(ImageView.ScaleType.MATRIX);
        imgAboveBelowIcon.setLayoutParams(imgABIParams);
        imgAboveBelowIcon.setImageResource(R.mipmap.shoot_phone_standard);
        rlyTilt.addView(imgAboveBelowIcon);

        rlyTilt.setVisibility(View.GONE);
        addView(rlyTilt);
        matrix = new Matrix();
        bmpAboveBelow = BitmapFactory.decodeResource(context.getResources(), R.mipmap.shoot_phone_standard);
    }

    /**
     * These null initializers run before the constructor body calls initView, so the values
     * addShakeHintView assigns are not overwritten.
     */
    Matrix matrix = null;
    Bitmap bmpAboveBelow = null;

    /**
     * Shows the above-below group and hides the left-right group. A positive angle picks the front
     * image and tilts the icon by that angle around the X axis. Zero or a negative angle picks the
     * ground image and adds 360, so -30 becomes 330, the same visual tilt.
     */
    public void setTiltAboveBelow(float angle) {
        imgAboveBelow.setVisibility(View.VISIBLE);
        imgAboveBelowIcon.setVisibility(View.VISIBLE);
        imgRightCalibrationIcon.setVisibility(View.VISIBLE);

        imgLeftRight.setVisibility(View.GONE);
        imgLeftRightIcon.setVisibility(View.GONE);
        imgRightDirection.setVisibility(View.GONE);
        if (angle > 0) {
            imgAboveBelow.setImageResource(R.mipmap.shoot_icon_calibration_front);
            imgAboveBelowIcon.setRotationX(angle);
        } else {
            imgAboveBelow.setImageResource(R.mipmap.shoot_icon_calibration_ground);
            imgAboveBelowIcon.setRotationX(angle + 360);
        }
    }

    /**
     * The left-right counterpart, using in-plane rotation. A positive angle sets the left banner
     * and rotates the icon by that angle. Zero or a negative angle sets the right banner and adds
     * 360, so -15 becomes 345, the same orientation.
     */
    public void setTiltLeftRight(float angle) {
        imgAboveBelow.setVisibility(View.GONE);
        imgAboveBelowIcon.setVisibility(View.GONE);
        imgRightCalibrationIcon.setVisibility(View.GONE);

        imgLeftRight.setVisibility(View.VISIBLE);
        imgLeftRightIcon.setVisibility(View.VISIBLE);
        imgRightDirection.setVisibility(View.VISIBLE);
        if (angle > 0) {
            imgLeftRightIcon.setRotation(angle);
            imgLeftRight.setImageResource(R.mipmap.shoot_icon_direction_left);
        } else {
            imgLeftRight.setImageResource(R.mipmap.shoot_icon_direction_right);
            imgLeftRightIcon.setRotation(angle + 360);
        }
    }
}
