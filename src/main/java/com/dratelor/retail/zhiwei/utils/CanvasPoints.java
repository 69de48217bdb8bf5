/*
 * Downloads an image on a background thread through TaskUtils, decodes it and marks recognised
 * locations on a mutable copy. The result is then posted to an ImageView on the main thread.
 * getCanvasPoints rounds fractional coordinates to two decimals before createBitmapPoint scales
 * them to pixels.
 */
package com.dratelor.retail.zhiwei.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.dratelor.retail.zhiwei.bean.RecogLocation;
import com.dratelor.retail.zhiwei.bean.RecogResult;
import com.dratelor.retail.zhiwei.network.RequestCallback;

import io.realm.RealmList;

import java.math.BigDecimal;

public class CanvasPoints {

    /**
     * The callback runs on the new worker thread, not the UI thread. This method only ever calls
     * onSuccess, so createBitmapPoint detects a bad download by failing to decode the path.
     */
    public static void downloadImageByUrl(final Context mContext,final  String url, final RequestCallback mRequestCallback) {
        new Thread(){
            @Override
            public void run() {
                String localPath = TaskUtils.downLoadImage(mContext,url);
                if(mRequestCallback != null){
                    mRequestCallback.onSuccess(localPath);
                }
            }
        }.start();
    }

    /**
     * Rounds half up to two decimals through BigDecimal; 0.125 is exact in float and becomes 0.13.
     */
    public static float getCanvasPoints(float mEaseX) {
        BigDecimal bd = new BigDecimal(mEaseX);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    /**
     * Gets a local copy of the image, draws a dot at each recognised location (x, y as fractions
     * of the image) in its product's colour, twice as large for selectProductId, and shows the
     * result in imageView. The callback, if any, gets the local copy's path, or a failure when the
     * image cannot be read.
     */
    public static void createBitmapPoint(Context context, String loadPath, final RealmList<RecogLocation> locations, final ImageView imageView,
                                         final int selectProductId, final RealmList<RecogResult> recogResults, final RequestCallback callback) {
        downloadImageByUrl(context, loadPath, new RequestCallback() {
            @Override
            public void onSuccess(String localPath) {
                Bitmap source = BitmapFactory.decodeFile(localPath);
                if (source == null) {
                    onFailure(localPath);
                    return;
                }
                // A decoded bitmap may be immutable and Canvas needs a mutable one, so a mutable
                // ARGB_8888 copy is drawn on.
                final Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(bitmap);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                // The dot size scales with the image. For 3000 by 2000 pixels the radius is 3000 /
                // 150 = 20 px, and 40 px for the selected product.
                float radius = Math.max(bitmap.getWidth(), bitmap.getHeight()) / 150f;
                for (int i = 0; locations != null && i < locations.size(); i++) {
                    RecogLocation location = locations.get(i);
                    // Red is reset for every location. The inner loop then keeps the last result
                    // whose id matches and whose colour is not 0, so a colour of 0 counts as
                    // unset.
                    paint.setColor(Color.RED);
                    for (int j = 0; recogResults != null && j < recogResults.size(); j++) {
                        if (recogResults.get(j).getId() == location.getProductId() && recogResults.get(j).getColor() != 0) {
                            paint.setColor(recogResults.get(j).getColor());
                        }
                    }
                    // Coordinates are fractions of the image size; an x of 0.5 on a width of 3000
                    // lands at pixel 1500.
                    canvas.drawCircle(getCanvasPoints((float) location.getX()) * bitmap.getWidth(), getCanvasPoints((float) location.getY()) * bitmap.getHeight(),
                            location.getProductId() == selectProductId ? radius * 2 : radius, paint);
                }
                // Drawing happens on the download thread, and only the view update is posted to
                // the main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        imageView.setImageBitmap(bitmap);
                    }
                });
                // Called on the worker thread, possibly before the posted setImageBitmap has run.
                if (callback != null) {
                    callback.onSuccess(localPath);
                }
            }

            @Override
            public void onFailure(String errorMsg) {
                if (callback != null) {
                    callback.onFailure(errorMsg);
                }
            }
        });
    }
}
