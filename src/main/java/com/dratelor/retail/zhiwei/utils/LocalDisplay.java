package com.dratelor.retail.zhiwei.utils;

import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The SDK's screen metrics (init, dp2px, getScreenWidth) plus the app's own helpers.
 */
public class LocalDisplay extends com.dratelor.retail.utils.LocalDisplay {

    public static int px2dp(float px) {
        return (int) (px / metrics.density + 0.5f);
    }

    public static int getScreenHeight() {
        return metrics.heightPixels;
    }

    /**
     * On-screen {width, height} of the image shown, from the view's image matrix; {0, 0} without
     * a drawable.
     */
    public static int[] getRealImgShowSize(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null) {
            return new int[]{0, 0};
        }
        float[] values = new float[9];
        imageView.getImageMatrix().getValues(values);
        return new int[]{(int) (drawable.getIntrinsicWidth() * values[Matrix.MSCALE_X]),
                (int) (drawable.getIntrinsicHeight() * values[Matrix.MSCALE_Y])};
    }

    /**
     * A tap at view position (x, y) as {x, y} in image pixels followed by the image's {width,
     * height}; null when the tap is outside the image shown.
     */
    public static float[] getBitmapPoints(ImageView imageView, float x, float y, int[] realSize) {
        Drawable drawable = imageView.getDrawable();
        if (drawable == null || realSize[0] <= 0 || realSize[1] <= 0) {
            return null;
        }
        float[] values = new float[9];
        imageView.getImageMatrix().getValues(values);
        float left = x - imageView.getPaddingLeft() - values[Matrix.MTRANS_X];
        float top = y - imageView.getPaddingTop() - values[Matrix.MTRANS_Y];
        if (left < 0 || top < 0 || left > realSize[0] || top > realSize[1]) {
            return null;
        }
        float width = drawable.getIntrinsicWidth(), height = drawable.getIntrinsicHeight();
        return new float[]{left / realSize[0] * width, top / realSize[1] * height, width, height};
    }
}
