/*
 * Runs the Baidu location client and keeps the latest accepted fix in the static mBDLocation for
 * other code. initLocation configures and starts the client on create. Each result is converted
 * from GCJ-02 to WGS-84 and accepted only when it is a GPS or network fix, after the first such
 * fix is skipped. An accepted fix is stored, posted on EventBus when mBDLocation was null, passed
 * to StitchingSDK and the optional callback, and then the client stops. runStartLocation restarts
 * it three minutes later if ApplicationLifecycle.foregroundCount is above zero. reStartLocation
 * lets other code restart a stopped client, and onDestroy drops the pending restart and stops the
 * client.
 */
package com.dratelor.retail.zhiwei.ui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.dratelor.retail.stitch.StitchingSDK;
import com.dratelor.retail.zhiwei.ApplicationLifecycle;
import com.dratelor.retail.zhiwei.utils.Constants;
import com.dratelor.retail.zhiwei.utils.GPSConverterUtils;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LogUtil;

import org.greenrobot.eventbus.EventBus;

public class LocationService extends Service implements BDLocationListener {

    /**
     * 3 × 60 × 1000 = 180000 ms wait after an accepted fix before runStartLocation runs.
     */
    final long intervalLocationTime = 3 * 60 * 1000;
    /**
     * Static so reStartLocation can reach it; replaced each time initLocation runs.
     */
    private static LocationClient mLocationClient;
    /**
     * Latest accepted fix, seeded with the last known location; cleared by failed results other
     * than network exceptions.
     */
    public static BDLocation mBDLocation;
    private LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
    /**
     * 60000 ms scan interval, used by locOption once locationSize reaches 3.
     */
    private int span = 1000 * 60;
    /**
     * Counts accepted fixes since initLocation; the first one is discarded.
     */
    int locationSize = 0;

    public LocationService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return new LocationBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        initLocation();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }


    public void initLocation() {
        locationSize = 0;
        //声明LocationClient类
        mLocationClient = new LocationClient(this);

        mLocationClient.setLocOption(locOption());

        mLocationClient.registerLocationListener(LocationService.this);
        // If this seed is non-null, the first accepted fix finds mBDLocation set and posts no
        // EventBus event.
        mBDLocation= mLocationClient.getLastKnownLocation();
        mLocationClient.start();

    }

    public LocationClientOption locOption() {
        LocationClientOption option = new LocationClientOption();
        //可选，设置定位模式
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        option.setLocationMode(tempMode);
        // 可选，设置定位结果的坐标类型
        option.setCoorType("gcj02");
        // 可选，设置发起定位请求的间隔，int类型，单位ms
        // 如果设置为0，则代表单次定位，即仅定位一次
        // 如果设置非0，需设置1000ms以上才有效
        if(locationSize<3){
            //连续定位三次
            option.setScanSpan(1000);
        }else{
            // In this class locOption is called only from initLocation, right after locationSize
            // is reset to 0, so the 1000 ms interval is the one applied there.
            option.setScanSpan(span);
        }
        //可选，设置是否使用gps
        option.setOpenGps(true);
        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        // 可选，设置是否在stop的时候杀死定位SDK的进程
        option.setIgnoreKillProcess(true);
        // 可选，设置是否使用模拟定位
        option.setEnableSimulateGps(false);
        // 可选，设置是否需要地址描述
        option.setIsNeedLocationDescribe(true);
        // 可选，设置是否需要POI列表
        option.setIsNeedLocationPoiList(true);
        // 可选，设置是否需要地址信息
        option.setIsNeedAddress(true);

        return option;
    }


    @Override
    public void onReceiveLocation(BDLocation mBDLocation) {
        // The location type is read before the coordinates are overwritten and then decides
        // whether the fix is accepted.
        int errorCode = mBDLocation.getLocType();
        // The client reports gcj02 coordinates; only a two-element result is applied, index 0 as
        // latitude and 1 as longitude.
        double[] gps84 = GPSConverterUtils.gcj_To_Gps84(mBDLocation.getLatitude(), mBDLocation.getLongitude());
        if (gps84 != null && gps84.length == 2){
            mBDLocation.setLatitude(gps84[0]);
            mBDLocation.setLongitude(gps84[1]);
        }
        LogUtil.actionLog("Location", "onReceiveLocation", "onReceiveLocation", JSONUtils.getJSONString("address", Constants.getCurrentAddress(mBDLocation),"mLocationClientIsNull",mLocationClient==null), LogUtil.getLineInfo());

        if (mBDLocation != null && (errorCode == BDLocation.TypeGpsLocation || errorCode == BDLocation.TypeNetWorkLocation)) {
            //定位成功，开始业务流程
            locationSize++;

            // E.g. the first good fix makes locationSize 1 and returns, and the second makes it 2
            // and is used.
            if (locationSize < 2) {
                return;
            }
            // The event is posted only on the change from no stored fix to one.
            if(LocationService.mBDLocation==null){
                //第一次定位成功
                LocationService.mBDLocation = mBDLocation;
                EventBus.getDefault().post(mBDLocation);
            }else{
                LocationService.mBDLocation = mBDLocation;
            }
            //当定位成功后把经纬度信息同步到底层库，图象拼接需要用到
            StitchingSDK.getInstance().setLongitudeAndLatitude(mBDLocation.getLongitude(), mBDLocation.getLatitude());
            if (mCallback != null)
                mCallback.callbackAddress(Constants.getCurrentAddress());
            // The client is stopped after each accepted fix and restarted only through
            // runStartLocation or reStartLocation.
            mLocationClient.stop();
            // Removing a pending restart first keeps at most one runStartLocation queued.
            if(isHandlerProcess){
                mHandler.removeCallbacks(runStartLocation);
            }
            isHandlerProcess = true;
            //重新定位
            mHandler.postDelayed(runStartLocation,intervalLocationTime);
        } else if(mBDLocation==null || BDLocation.TypeNetWorkException!=mBDLocation.getLocType()){
            LocationService.mBDLocation = null;
        }
    }

    /**
     * Created with the service on the main thread, so runStartLocation runs there.
     */
    Handler mHandler = new Handler();
    boolean isHandlerProcess = false;

    /**
     * 定位
     */
    Runnable runStartLocation = new Runnable() {
        @Override
        public void run() {
            isHandlerProcess = false;
            // With no foreground activity the client stays stopped until reStartLocation is
            // called.
            if(ApplicationLifecycle.foregroundCount>0){
                if(!mLocationClient.isStarted())
                    mLocationClient.start();
            }

        }
    };


    /**
     * Does nothing if no client has been created yet or it is already running.
     */
    public static void reStartLocation() {
        LogUtil.actionLogD("Location", "restartLocation", "restartLocation", JSONUtils.getJSONString("name", "restartLocation", "mLocationClientIsNull",mLocationClient==null), LogUtil.getLineInfo());
        if(mLocationClient!=null && !mLocationClient.isStarted())
            mLocationClient.start();

    }


    //创建地址返回接口
    public interface BDLocationCallback {
        void callbackAddress(String address);
    }

    /**
     * Null-checked before each use in onReceiveLocation.
     */
    BDLocationCallback mCallback;


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops a queued restart so it cannot start the client after the service is destroyed.
        mHandler.removeCallbacks(runStartLocation);
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(LocationService.this);
            mLocationClient.stop();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return super.onUnbind(intent);
    }

    /**
     * Returned by onBind so bound clients can call getService and reach this instance directly.
     */
    public class LocationBinder extends Binder {
        public LocationService getService() {
            return LocationService.this;
        }
    }

}
