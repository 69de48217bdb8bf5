/*
 * Sets up the app process once. It fetches the stored user's configuration and works out the log
 * directory, then, only in the main process, opens the log file, starts the stitching SDK, links
 * the SDK log callback into the app log, registers lifecycle and network listeners, and binds the
 * auto-upload service. It keeps a list of live activities, filled by addActivity and
 * removeActivity, which is used to finish them in bulk and to show or hide status hints on each
 * BaseActivity or BaseActivity2. initLog also rotates the log: checkLogIsUpload runs it again on
 * each activity start and stop, then asks the network receiver to upload.
 */
package com.dratelor.retail.zhiwei;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.mobstat.StatService;
import com.dratelor.retail.request.LogOutCallback;
import com.dratelor.retail.stitch.StitchingSDK;
import com.dratelor.retail.utils.Constants;
import com.dratelor.retail.zhiwei.bean.User;
import com.dratelor.retail.zhiwei.dbcache.BaseDB;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.network.StitchingSDKCallback;
import com.dratelor.retail.zhiwei.network.result.UserConfigResult;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity;
import com.dratelor.retail.zhiwei.ui.base.BaseActivity2;
import com.dratelor.retail.zhiwei.ui.broadcast.NetWorkBroadcastReceiver;
import com.dratelor.retail.zhiwei.ui.service.AutoUploadService;
import com.dratelor.retail.zhiwei.utils.AppUtils;
import com.dratelor.retail.zhiwei.utils.CrashThread;
import com.dratelor.retail.zhiwei.utils.DataCleanManager;
import com.dratelor.retail.zhiwei.utils.DeviceUtils;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LocalDisplay;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class MainApplication extends Application {
    /**
     * Set in the first onCreate and returned by getInstance; it is null before that.
     */
    public static MainApplication app;
    
    LinkedList<Activity> activities = new LinkedList<Activity>();
    NetWorkBroadcastReceiver mNetworkBroadReceiver = null;
    public String savePath = null;
    //自动上传图片
    public AutoUploadService mAutoUploadService;

    /**
     * Starts true so the first initLog opens the log; initLog sets it true again whenever it
     * renames a log file away.
     */
    public static boolean isReopenLog = true;

    @Override
    public void onCreate() {
        super.onCreate();
        // A second onCreate leaves the first setup in place.
        if(app != null){
            return;
        }
        app = this;

        // Runs before the process check, so every process that creates this class requests the
        // user configuration.
        reaUserConfig();

        savePath = Environment.getExternalStorageDirectory().getPath() + "/dratelor/" +  getPackageName() + "/log/";

        String processName = getProcessName(this);
        // Services running in another process also create this class, and their process name
        // differs from the package name; a null name, when the process is not found, is treated
        // the same way.
        if (processName == null || !processName.equalsIgnoreCase(getPackageName())) {
            // 则此application::onCreate 是被service 调用的，直接返回
            return;
        }
        init();

        LogUtil.actionLogD("AppLaunch","AppLaunch","AppLaunch","", LogUtil.getLineInfo());
    }
    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity){
        activities.remove(activity);
    }

    public void exitActivity() {
        for (int i = 0; i < activities.size(); i++) {
            Activity activity = activities.get(i);
            activity.finish();
        }
    }

    public void logOutActivity(){
        // Stops one short of the end, so the most recently added activity stays open.
        for (int i = 0; i < activities.size() - 1; i++) {
            Activity activity = activities.get(i);
            activity.finish();
        }
    }

    private String getProcessName(Context cxt) {
        // Matches this process's pid against the running processes that ActivityManager reports;
        // returns null if that list is null or no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid && procInfo.processName != null) {
                return procInfo.processName;
            }
        }
        return null;
    }

    public void init() {
        // initLog comes first so the log file and crash handler exist before the SDK starts and
        // before initSDKLog links its callback.
        initLog();
        initSDK();
        initSDKLog();
        
        //初始化像素密度
        LocalDisplay.init(this);
        BaseDB.initRealm(this);
        StatService.setOn(this, 16);
        registerBroadReceiver();

        registerActivityLifecycleCallbacks(new ApplicationLifecycle());
        Intent intent = new Intent(this, AutoUploadService.class);
        bindService(intent, autoConnection, Context.BIND_AUTO_CREATE);

        //启动检查
        DataCleanManager.clearRealmData(false);
    }

    public static MainApplication getInstance() {
        return app;
    }

    public void checkLogIsUpload(){
        initLog();
        if(mNetworkBroadReceiver != null) {
            mNetworkBroadReceiver.uploadLog(this);
        }
    }
    
    public void initSDK(){
        StitchingSDK.getInstance().initService(this);
        // A stored session token is handed to the SDK so it starts with the token already set.
        if(!TextUtils.isEmpty(Session.getSessionToken())){
            StitchingSDK.getInstance().setAccessToken(Session.getSessionToken());
        }
    }
    public void initLog(){
        try {
            File path = new File(savePath);
            if (!path.exists()) {
                path.mkdirs();
            }

            // listFiles is null when the path is not a readable directory, and the rotation is
            // then skipped entirely.
            if(path.listFiles() != null && path.listFiles().length > 0){
                File[] files = path.listFiles();
                File log = new File(savePath + "android_log.txt");

                // Example: a 2 MB wait_upload.log with no android_log.txt present is not skipped,
                // so it is renamed, the upload time is stamped, and a new wait_upload.log is
                // opened below.
                for (int i = 0;i < files.length;i++) {
                    // 当前日志小于1MB且距上次上传不足60秒时跳过
                    if (files[i].toString().toLowerCase().endsWith("wait_upload.log".toLowerCase()) && (
                            files[i].length() < 1048576L
                                    && System.currentTimeMillis() - Session.getLastUploadLogTime() < 60000L
                    )) {
                        continue;
                    }

                    // log.exists() checks the disk on each pass, so after one rename the remaining
                    // files are left alone until android_log.txt is gone.
                    if (!log.exists()) {
                        Session.setLastUploadTime(System.currentTimeMillis());
                        files[i].renameTo(log);
                        isReopenLog = true;
                    }

                }

            }

            // Without a rename, the current writer stays open and no new Launch line is written.
            if(!isReopenLog){
              return;
            }

            isReopenLog = false;
            LogUtil.setDebug(false);
            // The file opens in append mode, so a wait_upload.log kept by a skipped rotation keeps
            // growing.
            LogUtil.open(savePath + "wait_upload.log", true);
            // Each pair becomes a string value, so the SDK level is recorded as text.
            String appJson = JSONUtils.getJSONString(
                    "V", AppUtils.getVersionName(this), "DEVICE", DeviceUtils.getDeviceModel(),
                    "OS", Build.VERSION.SDK_INT,
                    "packageTime", BuildConfig.packageTime
                    );
            LogUtil.actionLog("Launch", "","Launch" ,appJson,LogUtil.getLineInfo() );

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Placed after the try block, so the crash handler is set even if opening the log fails,
        // and it is set again on every initLog call.
        CrashThread crashThread = CrashThread.getInstance();
        crashThread.init(this);
        Thread.setDefaultUncaughtExceptionHandler(crashThread);

    }

    public void initSDKLog(){
        com.dratelor.retail.stitch.StitchingSDK.getInstance().setDebug(BuildConfig.DEBUG_MODE);

        com.dratelor.retail.utils.LogUtil.getInstance();
        // Routes SDK log lines into the app log under module "SDK".
        com.dratelor.retail.utils.LogUtil.setLogOutCallback(new LogOutCallback() {

            @Override
            public void logOutFile(String lineInfo, String action, String info, String extra) {
                // The SDK passes lineInfo first and extra last; here they are put into the app
                // log's own argument order, with extra before lineInfo.
                LogUtil.actionLog("SDK" ,action ,info,extra,lineInfo );
            }
        });

    }

    /**
     * 注册网络监听广播
     */
    private void registerBroadReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction(Constants.REGISTER_AUTHTOKEN_ACTION);
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Stored in a field so checkLogIsUpload can reach it; until this runs, checkLogIsUpload
        // only reruns initLog.
        mNetworkBroadReceiver = new NetWorkBroadcastReceiver();
        registerReceiver(mNetworkBroadReceiver, intentFilter);

        // The SDK event callback is registered here as well, so it is set whenever the receiver
        // is.
        com.dratelor.retail.stitch.StitchingSDK.getInstance().setStitchCallback(new StitchingSDKCallback(this));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void changeSystemLanguage(Context context) {
        if (context == null) return;

        // Any non-null context finishes every tracked activity; the context is not used further.
        exitActivity();
    }

    public void showStatusHint(String message,int type,boolean isAnimation) {
        if (activities != null && activities.size() > 0) {

            // Only the last three list indices, at most, are visited, from high to low. The
            // entry at count-1 gets top=true. With five activities, indices 4, 3 and 2 are
            // notified and index 4 is marked top.
            int count = activities.size();
            for (int i = count - 1,min = (count - 3 > 0 ? count - 3 : 0) ;i >= min; i--) {
                boolean top = false;
                if(i == count - 1){
                    top = true;
                }

                Activity activity = activities.get(i);
                // Activities of other types still count toward the three visited but get no hint.
                if(activity instanceof  BaseActivity){
                    ((BaseActivity)activities.get(i)).showStatusHint(message, type,isAnimation,top);
                }else if(activity instanceof  BaseActivity2){
                    ((BaseActivity2)activities.get(i)).showStatusHint(message, type,isAnimation,top);
                }

            }
        }
    }

    public void hideStatusHint() {
        if (activities != null && activities.size() > 0) {
            // Each base class hides its own hint, as in showStatusHint; other types are skipped.
            for (int i = 0; i < activities.size(); i++) {
                if (activities.get(i) instanceof BaseActivity) {
                    ((BaseActivity)activities.get(i)).hideStatusHint();
                } else if (activities.get(i) instanceof BaseActivity2) {
                    ((BaseActivity2)activities.get(i)).hideStatusHint();
                }
            }
        }
    }


    ServiceConnection autoConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The binder is cast to AutoUploadBinder to reach the service, whose thread is
            // notified on each connection.
            mAutoUploadService = ((AutoUploadService.AutoUploadBinder)service).getService();
            if(mAutoUploadService != null){
                mAutoUploadService.notifyServiceThread();
            }
        }
    };
    @Override
    //注意：仅限于模拟环境，非真实运行环境
    public void onTerminate() {
        super.onTerminate();

        LogUtil.actionLogD("AppTerminate","AppTerminate","AppTerminate","", LogUtil.getLineInfo());

        // Releases the binding made in init.
        unbindService(autoConnection);

    }

    public void reaUserConfig(){
        User user = Session.getUserInfo();
        // Without a stored user there is no partner id, so no request is made.
        if(user == null){
            return;
        }
        HttpRequest.getInstance().getUserConfig(null,user.getPartnerId(), new RequestCallback() {
            @Override
            public void onSuccess(String data) {
                try {
                    UserConfigResult userConfigResult = new Gson().fromJson(data, UserConfigResult.class);
                    // Code 0 stores the returned data in the session; any other code logs the raw
                    // response under an error key, and a parse failure is only printed.
                    if(userConfigResult.getCode() == 0){
                        Session.setUserConfig(userConfigResult.getData());
                    }else{
                        LogUtil.actionLog("MainApp", "userConfig",  "userConfig", JSONUtils.getJSONString("error", data), LogUtil.getLineInfo());

                    }

                } catch (Exception e) {
                    e.printStackTrace();

                }

            }

            @Override
            public void onFailure(String data) {
            }
        },false);
    }

}
