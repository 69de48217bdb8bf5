/*
 * Draws one filled four-corner shape over an image. It scales the corners of the last supplied
 * output data from that data's hint-line width and height to a portrait-oriented preview size. The
 * preview size starts from the display's real pixel size and can only grow through
 * setWidthAndHight. updateRect stores the data, shows or hides the view and requests a redraw, and
 * onDraw reads the stored data.
 */
package com.dratelor.retail.zhiwei.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import com.dratelor.retail.zhiwei.IMStitchGSDKLib.InOutPutData;

import javax.annotation.Nullable;

public class RectImageView extends AppCompatImageView {

    Paint mPaint = null;
    private float mAndroidPreviewImageWidth;
    private float mAndroidPreviewImageHeight;

    public InOutPutData.OutputData outputData;

    public RectImageView(Context context)
    {
        this(context, null);
    }

    public RectImageView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RectImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mPaint = new Paint();

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(15);
        mPaint.setAntiAlias(true);

        //在调用onDraw之前设置好preview_image的宽高
        //获取显示分辨率
        Display display = ( (WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // getRealMetrics, available from API 17, counts the system bars; older releases fall back
        // to getMetrics.
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(outMetrics);
        }
        else {
            display.getMetrics(outMetrics);
        }

        int displayWidth = outMetrics.widthPixels;
        int displayHeight = outMetrics.heightPixels;


        //将预览和Anroid显示界面的预览尺寸关系应该等于 CameraPreviewSize 和 displayMetrics
        mAndroidPreviewImageWidth = Math.min(displayWidth, displayHeight);//宽高的大小根据手机切换
        mAndroidPreviewImageHeight = Math.max(displayWidth, displayHeight);
    }

    /**
     * A null argument hides the view and is still stored, so onDraw then draws nothing.
     */
    public void updateRect(InOutPutData.OutputData outputData){
        if(outputData==null){
            setVisibility(View.GONE);
        }else {
            setVisibility(View.VISIBLE);
        }
        this.outputData = outputData;
        invalidate();
    }

    public void setWidthAndHight(float w,float h){
        float w1 = Math.min(w,h);
        float h1 = Math.max(w,h);
        // Each side only grows: a stored 1080x2340 with a call of (1920, 1080) gives max(1080,
        // 1080) and max(1920, 2340), leaving both unchanged.
        mAndroidPreviewImageWidth = Math.max(w1, mAndroidPreviewImageWidth);//尽量选大的，后面优化吧
        mAndroidPreviewImageHeight = Math.max(h1, mAndroidPreviewImageHeight);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if(outputData !=null) {
            // A preview width of 1080 over a hint width of 720 gives a factor of 1.5, so hint
            // x=100 is drawn at 150.
            float scalW = mAndroidPreviewImageWidth / outputData.currentHintLinesWidth;
            float scalH = mAndroidPreviewImageHeight / outputData.currentHintLinesHeight;
            Path path = new Path();
            mPaint.setColor(outputData.getColor());

            // Corners are joined in order P1 to P4 and then closed back to P1.
            path.moveTo(outputData.currentHintP1x * scalW , outputData.currentHintP1y * scalH);
            path.lineTo(outputData.currentHintP2x * scalW , outputData.currentHintP2y * scalH);
            path.lineTo(outputData.currentHintP3x * scalW , outputData.currentHintP3y * scalH);
            path.lineTo(outputData.currentHintP4x * scalW , outputData.currentHintP4y * scalH);
            path.close();//构成封闭的四点图形
            canvas.drawPath(path, mPaint);
        }
    }
}
