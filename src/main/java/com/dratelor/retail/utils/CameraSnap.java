/*
 * Opens the stitching camera screen and waits for its result. A lazily created singleton offers
 * startCamera overloads that fill in defaults and hand off to one of two builders. Each builder
 * sets the SDK's cached-upload flag, then packs the capture options into an Intent for
 * MainCameraActivity. initApplication passes a Context to the SDK's service setup.
 */
package com.dratelor.retail.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dratelor.retail.stitch.MainCameraActivity;
import com.dratelor.retail.stitch.StitchingSDK;

public class CameraSnap {

    /**
     * Created on the first getInstance call and reused after that; the class keeps no other state.
     */
    private static CameraSnap mCameraSnap;

    public static CameraSnap getInstance() {
        if (mCameraSnap == null) {
            mCameraSnap = new CameraSnap();
        }
        return mCameraSnap;
    }

    public static void initApplication(Context activity) {
        // 调用这句话初始化跳转服务
        StitchingSDK.getInstance().initService(activity);
    }


    public void startCamera(Activity activity, int requestCode) {
        // Defaults go through the nine-argument overload to the full builder: sceneId "-1" (no
        // scene), immediate upload, clear on exit, no panorama background, roll and pitch of 45,
        // and empty IDs.
        startCamera(activity, requestCode, "-1", true, true, false, "", "", "");
    }

    public void startCamera(Activity activity, int requestCode, String sceneId) {
        startCamera(activity, requestCode, sceneId, true, true, false, "", "", "");
    }

    //是否立刻上传
    public void startCamera(Activity activity, int requestCode, String sceneId, boolean isImmediatelyUpLoad) {
        // Unlike the shorter overloads, this one defaults isClear to false, so cached images are
        // kept after leaving the camera.
        startCamera(activity, requestCode, sceneId, isImmediatelyUpLoad, false, false, "", "", "");
    }

    //是否立刻上传 是否拍照页面退出清除
    public void startCamera(Activity activity, int requestCode, String sceneId, boolean isImmediatelyUpLoad, boolean isClear) {
        startCamera(activity, requestCode, sceneId, isImmediatelyUpLoad, isClear, false, "", "", "");
    }

    //不带请求头的拍照跳转
    public void startCamera(Activity activity, int requestCode, String sceneId, boolean isImmediatelyUpLoad, boolean isClear, float roll, float pitch, boolean isSnapView) {
        // The flag is the inverse of immediate upload: true here means images are cached and
        // uploaded together once shooting ends.
        StitchingSDK.getInstance().setCacheUpload(!isImmediatelyUpLoad);
        Intent intent = new Intent(activity, MainCameraActivity.class);
        intent.putExtra("isGroup", false);
        intent.putExtra("isStitch", true);
        intent.putExtra("roll", roll);
        intent.putExtra("pitch", pitch);
        intent.putExtra("isShowStitchBg", isSnapView);
        intent.putExtra("isExitClear", isClear);
        intent.putExtra("sceneId", sceneId);
        // The result comes back to the caller's onActivityResult under this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    //    Activity activity  上下文 Activity   用于拍照跳转
    //    requestCode        返回状态值        用于返回回调
    //    sceneId            场景识别值        不需要：-1
    //    isImmediatelyUpLoad  是否立即上传     true:立即上传图片 false:等待本机图片拍照结束，统一上传
    //    isClear              退出拍照清除     true:退出后，自动清空缓存的图片 false:不清空缓存的图片
    //    roll                 横向偏移值
    //    pitch                纵向偏移值
    //    isSnapView           是否显示全景拍摄背景
    //    visitId              拜访ID          写入请求头
    //    storeId              门店ID          写入请求头
    //    dsrId                销售人员ID       写入请求头
    public void startCamera(Activity activity, int requestCode, String sceneId, boolean isImmediatelyUpLoad, boolean isClear, float roll, float pitch, boolean isSnapView, String visitId, String storeId, String dsrId) {
        StitchingSDK.getInstance().setCacheUpload(!isImmediatelyUpLoad);
        Intent intent = new Intent(activity, MainCameraActivity.class);
        intent.putExtra("isGroup", false);
        intent.putExtra("isStitch", true);//判断是否合图
        intent.putExtra("roll", roll);
        intent.putExtra("pitch", pitch);
        intent.putExtra("isShowStitchBg", isSnapView);//是否全景拍摄
        // The order differs from the parameters: visitId "v1", storeId "s2", dsrId "d3" give
        // "visitID:v1,DSRId:d3,storeID:s2".
        intent.putExtra("requestHeader", "visitID:" + visitId + ",DSRId:" + dsrId + ",storeID:" + storeId);
        intent.putExtra("isExitClear", isClear);
        intent.putExtra("sceneId", sceneId);//场景
        activity.startActivityForResult(intent, requestCode);
    }

    public void startCamera(Activity activity, int requestCode, String sceneId, boolean isImmediatelyUpLoad, boolean isClear, boolean isSnapView, String visitId, String storeId, String dsrId) {
        // Fixes roll and pitch at 45 each, so callers of this overload cannot change them.
        startCamera(activity, requestCode, sceneId, isImmediatelyUpLoad, isClear, 45.0F, 45.0F, isSnapView, visitId, storeId, dsrId);
    }
}
