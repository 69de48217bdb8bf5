/*
 * Holds app-wide constants, such as request codes, intent extra keys, broadcast actions and custom
 * config keys, plus shared mutable static state. That state is a lazily built thread pool, the
 * current partner and task ids, a refresh flag, and two locked lists that stop the same task or
 * plan id from being claimed twice. It also turns LocationService's last Baidu location into an
 * address string, choosing Chinese or an English-style form by the device language.
 */
package com.dratelor.retail.zhiwei.utils;

import android.graphics.Color;

import com.baidu.location.BDLocation;
import com.dratelor.retail.zhiwei.ui.service.LocationService;

import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Constants {
    public static final boolean IS_DEBUG = false;

    /**
     * Stays null until getExecutorService first runs, so read it through that method.
     */
    public static ExecutorService mExecutorService;

    public static final int PAGE_ITEM_COUNT = 101;
    public static final int PAGE_LOAD_COUNT = 20;
    public static final String IMAGE_ITEM_ACTION = "com.dratelor.retail.zhiwei.IMAGE_ACTION";

    public static final String PLAN_STATUS_CHANGE_ACTION = "com.dratelor.retail.zhiwei.PLAN_STATUS_ACTION";
    public static String partnerId = "";
    public final static int colorDefault = Color.parseColor("#6b8bf0");

    public static final int REQUEST_ADD_PLAN = 1;
    public static final int REQUEST_STORE_TASK = 2;
    public static final int REQUEST_CAMERA_TASK = 3;
    public static final int REQUEST_CAMERA_PERMISSIONS = 4;
    public static final int REQUEST_CONFIRM_TASK = 5;
    public static final int REQUEST_CANCEL_ACCESS = 5;
    public static final int REQUEST_PREVIEW = 6;
    public static final int REQUEST_SUPPLY = 7;
    public static final int REQUEST_PLAN_SUMMARY = 9;

    public static final int TYPE_CAMERA = 1;
    public static final int TYPE_PICTURE = 2;

    public static final int REQUEST_REPLACE = 21;

    public static final int REQUEST_REPLACE_ADD_PLAN = 22;

    public static final int REQUEST_REPLACE_ADD_STORE = 23;

    public static final int REQUEST_STORE_EDIT = 17;

    public static final int REQUEST_DOOR = 14;

    public static final int REQUEST_PHOTO_LIST = 18;

    public static final int REQUEST_USER_CENTER = 19;

    public static final String CONFIG_TYPE_SURVEY = "Survey";
    public static final String CONFIG_TYPE_IR = "IR";

    public static final String CUSTOM_KEY_isTakeDoorPhoto = "MustStoreBanner";
    public static  final String CUSTOM_KEY_CapturePitchLimit= "CapturePitchLimit";
    public static final String CUSTOM_KEY_CaptureYawLimit= "CaptureYawLimit";
    public static final String CUSTOM_KEY_PlanFinishType = "planFinishType";
    public static final String CUSTOM_KEY_NeedStoreType = "NeedStoreType";
    public static final String CUSTOM_KEY_NeedStoreName = "NeedStoreName";
    public static final String CUSTOM_KEY_NeedStoreNumber = "NeedStoreNumber";
    public static final String CUSTOM_KEY_NeedStoreAddress = "NeedStoreAddress";

    public static final int REQUEST_ALBUM = 12;

    public static final int REQUEST_SYSTEM_CAMERA = 15;

    /**
     * The same file name UserCenterActivity builds into its log upload path.
     */
    public static final String WAIT_UPLOAD_LOG = "android_log.txt";

    public static final String RESPONSE_SUCCESS2 = "success";
    /**
     * Success markers for server responses: two string forms and the integer code 0, the value
     * UserCenterActivity checks in response.code.
     */
    public static final String RESPONSE_SUCCESS = "ok";

    public static final int RESPONSE_SUCCESS3 = 0;


    public final static int REQUEST_SURVEY = 13;

    public final static int MAX_INTERVAL = 15000;

    public final static int INTERVAL_TIME = 300;
    public static final String PARAM_NAME = "name";
    public static final String PARAM_DATA = "data";
    public static final String PARAM_INDEX = "index";
    public static final String PARAM_PLANID = "planId";
    public static final String PARAM_TASKID = "taskId";
    public static final String PARAM_ADDRESS = "store_address";
    public static final String PARAM_IMAGES = "images";
    public static final String PARAM_SHOW_REPORT = "show_report";
    public static final String PARAM_BACK = "can_back";
    public static final String PARAM_LOOK = "look";
    public static final String PARAM_IS_ADD = "isAdd";
    public static final String PARAM_REMARK = "remark";
    public static final String PARAM_CANCEL_ID = "cancelId";
    public static final String PARAM_IS_DEL = "isDel";


    public static final int HINT_LEVEL_INFO = 1;
    public static final int HINT_LEVEL_WARNING = 2;
    public static final int HINT_LEVEL_ERROR = 3;

    public static boolean isRefreshPlan = false;
    public static String mCurrentTaskId = "";

    /**
     * The first caller creates a scheduled pool of three threads, and later callers get that same
     * instance.
     */
    public static ExecutorService getExecutorService(){
        if(mExecutorService == null)
            mExecutorService = Executors.newScheduledThreadPool(3);
        return mExecutorService;
    }

    /**
     * 获取当前的地址信息
     */
    public static String getCurrentAddress() {
        // No location fix yet gives an empty address.
        if (LocationService.mBDLocation == null) {
            return "";
        }
        try {
            String  curLanguage = Locale.getDefault().getLanguage();
            // Locale language codes are lower-case ISO codes, such as "zh" for Chinese. Chinese,
            // or "cn", returns Baidu's full address string, and any other language gets the
            // English-style composition. Any exception yields "".
            if(curLanguage.equalsIgnoreCase("cn") || curLanguage.equalsIgnoreCase("zh")){
                return LocationService.mBDLocation.getAddrStr();
            }else{
                return getAddressEn();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 获取指定定位的地址信息
     */
    public static String getCurrentAddress(BDLocation mCurBDLocation) {
        // Same choice as the no-argument form, but for a location the caller supplies.
        if (mCurBDLocation == null) {
            return "";
        }
        try {
            String  curLanguage = Locale.getDefault().getLanguage();
            if(curLanguage.equalsIgnoreCase("cn") || curLanguage.equalsIgnoreCase("zh")){
                return mCurBDLocation.getAddrStr();
            }else{
                return getAddressEn(mCurBDLocation);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the fields of LocationService.mBDLocation directly, so the caller must make sure a fix
     * exists.
     */
    public static String getAddressEn(){
        return getAddressEn(LocationService.mBDLocation);
    }

    private static String getAddressEn(BDLocation location){
        // Joins street number, street, district and city, skipping null parts, with a space after
        // each part but the city. "12", "Main St", null and "X" give "12 Main St X"; all four null
        // gives "".
        StringBuffer mStringBuffer = new StringBuffer();
        if(location.getStreetNumber() != null){
            mStringBuffer.append(location.getStreetNumber());
            mStringBuffer.append(" ");
        }

        if(location.getStreet() != null){
            mStringBuffer.append(location.getStreet());
            mStringBuffer.append(" ");
        }

        if(location.getDistrict() != null){
            mStringBuffer.append(location.getDistrict());
            mStringBuffer.append(" ");
        }

        if(location.getCity() != null){
            mStringBuffer.append(location.getCity());
        }

        return mStringBuffer.toString();

    }


    /**
     * Used as a set of task ids. addCacheUploadTask returns true only for an id not already
     * present, so a caller can claim an id before starting work and skip it on false;
     * removeCacheUploadTask releases it. Each helper locks the list object itself.
     */
    public static ArrayList<String> cacheUploadTask = new ArrayList<>();


    public static boolean addCacheUploadTask(String taskId){
        synchronized (cacheUploadTask){
            // The check and the insert share one lock, so the claim is atomic: two threads adding
            // the same id get one true and one false.
            boolean isContains = cacheUploadTask.contains(taskId);
            if(!isContains){
                cacheUploadTask.add(taskId);
                return true;
            }else{
                return false;
            }
        }
    }

    public static void removeCacheUploadTask(String taskId){
        synchronized (cacheUploadTask) {
            cacheUploadTask.remove(taskId);
        }
    }


    public static boolean isCacheUploadTaskId(String taskId){
        synchronized (cacheUploadTask){
            return cacheUploadTask.contains(taskId);
        }
    }


    /**
     * Same claim-and-release scheme as cacheUploadTask, for plan ids, and each add attempt is
     * logged with whether the id was already present.
     */
    public static ArrayList<Integer> cacheChangeFinishPlanState = new ArrayList<>();

    public static boolean addCacheChangeFinishPlanState(int planId){
        synchronized (cacheChangeFinishPlanState){
            boolean isContains = cacheChangeFinishPlanState.contains(planId);
            LogUtil.actionLog("PlanList","","addCacheChangeFinishPlanState", JSONUtils.getJSONString("planId", planId, "isContains", isContains), LogUtil.getLineInfo());
            if(!isContains){
                cacheChangeFinishPlanState.add(planId);
                return true;
            }else{
                return false;
            }
        }
    }

    public static void removeCacheChangeFinishPlanState(int mKeepTaskId){
        synchronized (cacheChangeFinishPlanState) {
            // Boxing picks remove(Object). remove(int) would delete by position, so removing 5
            // would drop the sixth element instead of the id 5.
            cacheChangeFinishPlanState.remove(Integer.valueOf(mKeepTaskId));
        }
    }


}
