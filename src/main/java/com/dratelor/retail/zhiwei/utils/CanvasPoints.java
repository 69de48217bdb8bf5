package com.dratelor.retail.zhiwei.utils;

import android.content.Context;

import com.dratelor.retail.zhiwei.network.RequestCallback;

import java.math.BigDecimal;

public class CanvasPoints {

    /**
     * The callback's onSuccess runs on the new worker thread, not the UI thread, and receives
     * whatever path downLoadImage returned.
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
     * Rounds to two decimals, half up, on the float's exact binary value. For example, 0.125f
     * gives 0.13, returned as the nearest float.
     */
    public static float getCanvasPoints(float mEaseX) {
        BigDecimal bd = new BigDecimal(mEaseX);
        bd = bd.setScale(2, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }
}
