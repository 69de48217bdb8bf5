/*
 * Gives the host app one shared entry point to a picture-taking and stitching upload service. It
 * binds TakePictureService, authenticates with the server on a background thread, and reports
 * results as broadcasts limited to the app's own package. State lives in a lazily created
 * singleton, plus static fields for the application context, user name and custom info, so init or
 * initService must run before any broadcast or service call. Most service-backed methods return
 * false or null, or do nothing, until the binding callback has stored the service. Stored pictures
 * and tasks are read and deleted through PictureDao and TaskDao, and the submitFailureAndCacheTask
 * overloads resubmit tasks that have no server task id yet.
 */
package com.dratelor.retail.stitch;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.bean.StitchInfo;
import com.dratelor.retail.bean.Tasks;
import com.dratelor.retail.dbcache.PictureDao;
import com.dratelor.retail.dbcache.SessionManager;
import com.dratelor.retail.dbcache.TaskDao;
import com.dratelor.retail.request.ResponseCallback;
import com.dratelor.retail.request.ServerApi;
import com.dratelor.retail.request.StitchingCallback;
import com.dratelor.retail.request.TakePictureService;
import com.dratelor.retail.utils.Constants;
import com.dratelor.retail.utils.JSONUtils;
import com.dratelor.retail.utils.LogUtil;
import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.json.JSONObject;

public class StitchingSDK {

    private static String userName = "";
    private boolean isRegister = false;
    private static final String TAG = "StitchingSDK";
    /**
     * Created by getInstance on first use, without locking, and shared by every caller afterwards.
     */
    private static StitchingSDK app;
    /**
     * Set by onServiceConnected and cleared by onServiceDisconnected. It stays null after
     * bindService returns, because the binding completes asynchronously.
     */
    private TakePictureService mService;

    public static StitchingSDK getInstance() {
        if (app == null) {
            app = new StitchingSDK();
        }
        return app;
    }

    public static Context getPackageContext() {
        return mContext;
    }

    /**
     * Kept so that initService can unbind the previous binding before it binds again.
     */
    TakeServiceConnection connection = null;

    private class TakeServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(
                ComponentName className, IBinder service) {
            // The cast requires the service's onBind to return a TakePictureService.LocalBinder,
            // which means the service runs in this process; any other binder type would throw
            // ClassCastException.
            TakePictureService.LocalBinder binder = (TakePictureService.LocalBinder) service;
            mService = binder.getService();
            // A callback passed to setStitchCallback before the service existed was parked in
            // mStitchingCallback, and it is handed over here once binding completes.
            if (mService != null && mStitchingCallback != null) {
                mService.setCallback(mStitchingCallback);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // After a disconnect, getService returns null, so the service-backed calls do nothing
            // until initService binds again.
            mService = null;
        }
    }

    /**
     * Static application context used for binding and for every broadcast. It is set by
     * initService, or by the empty-credentials branch of init.
     */
    private static Context mContext;

    private String mClientId = null;
    private String mClientSecret = null;
    /**
     * Only stored and returned by setDebug and isDebug.
     */
    private boolean isDebug = true;


    /**
     * Holds a callback only while no service is bound. When the service is already present,
     * setStitchCallback passes the callback straight to it and leaves this field unchanged.
     */
    StitchingCallback mStitchingCallback = null;

    private void initLog() {
        // Log directory under the external storage root. mkdirs also creates any missing parent
        // directories.
        String path = Environment.getExternalStorageDirectory().getPath()
                + "/dratelor/com.dratelor.stitch.sdk/log/";
        try {
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();
            }
            LogUtil.getInstance().setOutputLog(true);
            // The log file is SDK_LOG.txt inside that directory. If opening it throws IOException,
            // the stack trace is printed and logging setup stops.
            LogUtil.getInstance().open(path + "SDK_LOG.txt", true);
            LogUtil.getInstance().actionLog(TAG,"initLog", JSONUtils.getJSONString("path",path + "SDK_LOG.txt"),LogUtil.getInstance().getLineInfo());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcasts REGISTER_AUTHTOKEN_ACTION with the extras "status" and "token". The token is null
     * on every failure path, and setPackage keeps receivers outside this app's package from
     * getting it.
     */
    private void sendBroadRegisterSDK(boolean status, String token) {
        Intent intent = new Intent(Constants.REGISTER_AUTHTOKEN_ACTION);
        intent.putExtra("status", status);
        intent.putExtra("token", token);
        intent.setPackage(getPackageContext().getPackageName());
        getPackageContext().sendBroadcast(intent);
    }

    /**
     * Same as the four-argument form with file logging turned on.
     */
    public void init(Context context, String clientId, String clientSecret) {
        init(context,clientId,clientSecret,true);
    }

    public void init(Context context, String clientId, String clientSecret,boolean enableLog) {
        if (enableLog){
            initLog();
        }
        // With an empty id or secret, no service is bound and no authentication runs. The context
        // is recorded only if none is set yet, so the failure broadcast still has a package to
        // target.
        if (TextUtils.isEmpty(clientSecret) || TextUtils.isEmpty(clientId)) {
            if (mContext == null) mContext = context.getApplicationContext();
            sendBroadRegisterSDK(false, null);
            return;
        }
        mClientId = clientId;
        mClientSecret = clientSecret;

        // Binding starts on the calling thread. Authentication then runs on a new thread so the
        // caller is not blocked while the request is made.
        initService(context);

        Thread thread = new Thread() {
            @Override
            public void run() {
                initApp(clientId, clientSecret);
            }
        };
        thread.start();
    }


    public boolean isRegister() {
        return isRegister;
    }

    /**
     * Resets isRegister to false. Both the success and the failure callback set it back to true,
     * so the flag marks that authentication has finished; the broadcast's "status" extra carries
     * the outcome.
     */
    public void initApp(String clientId, String clientSecret) {
        isRegister = false;
        ServerApi.authenticate(clientId, clientSecret, new ResponseCallback() {
            @Override
            public void onSuccess(int responseCode, byte[] responseBody) {
                isRegister = true;
                try {
                    String result = new String(responseBody);
                    JSONObject rebackJson = new JSONObject(result);
                    LogUtil.getInstance().actionLog(TAG, "authToken-Result", JSONUtils.getJSONString("result", "Code=" + rebackJson.optInt("Code")),
                            LogUtil.getInstance().getLineInfo());
                    // Only Code 0 is handled as success, and a nonzero Code sends no broadcast.
                    if (rebackJson.getInt("Code") == 0) {
                        String token = rebackJson.getJSONObject("Data").getString("token");
                        // An empty token is not saved in SessionManager, but it is still broadcast
                        // with status true.
                        if (!TextUtils.isEmpty(token))
                            SessionManager.getInstance().setAccessToken(token);
                        sendBroadRegisterSDK(true, token);
                    }
                } catch (Exception e) {
                    // A body that is not JSON, or that lacks Data or token, throws here and leads
                    // to a failure broadcast.
                    e.printStackTrace();
                    sendBroadRegisterSDK(false, null);
                }
            }

            @Override
            public void onFailure(int responseCode, String responseString, Throwable errorThrowable) {
                LogUtil.getInstance().actionLog(TAG,"authToken-failure",JSONUtils.getJSONString("error",responseString),LogUtil.getInstance().getLineInfo());
                isRegister = true;
                sendBroadRegisterSDK(false, null);
            }
        });
    }

    public void setBaseUrl(String url) {
        // Writes a static field of ServerApi, so the value applies to every instance rather than
        // to this one.
        ServerApi.baseUrl = url;
    }

    /**
     * If the service is bound, the callback goes straight to it; otherwise it is parked until
     * onServiceConnected hands it over.
     */
    public void setStitchCallback(StitchingCallback callback) {
        if (getService() != null) {
            getService().setCallback(callback);
        } else {
            mStitchingCallback = callback;
        }
    }

    /**
     * Stores the application context and gives SessionManager the caller's context. Any earlier
     * binding is unbound first; an IllegalArgumentException for a connection that is no longer
     * bound is printed and ignored. BIND_AUTO_CREATE starts the service if it is not running, and
     * mService is filled in later by the connection callback.
     */
    public void initService(Context context) {
        mContext = context.getApplicationContext();
        SessionManager.getInstance().setContext(context);
        Intent mIntent = new Intent();
        mIntent.setClass(context, TakePictureService.class);
        if (connection != null) {
            try {
                mContext.unbindService(connection);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        connection = new TakeServiceConnection();
        mContext.bindService(mIntent, connection,
                Context.BIND_AUTO_CREATE);
    }

    public TakePictureService getService() {
        return mService;
    }

    /**
     * Reuses the credentials saved by init. They stay null if init returned early because of empty
     * credentials.
     */
    public void reInitAuth() {
        initApp(mClientId, mClientSecret);
    }

    public void setDebug(boolean isDebug) {
        this.isDebug = isDebug;
    }

    public boolean isDebug() {
        return isDebug;
    }

    /**
     * Uploads the file at LogUtil's current log path from a new thread and passes the result on to
     * mCallback, which may be null.
     */
    public void uploadLog(final ResponseCallback mCallback) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                ServerApi.uploadAppLog(new File(LogUtil.getInstance().getLogPath()), new ResponseCallback() {
                    @Override
                    public void onSuccess(int responseCode, byte[] responseBody) {
                        if (mCallback != null) {
                            mCallback.onSuccess(responseCode, responseBody);
                        }
                    }

                    @Override
                    public void onFailure(int responseCode, String responseString, Throwable errorThrowable) {
                        if (mCallback != null) {
                            mCallback.onFailure(responseCode, responseString, errorThrowable);
                        }
                    }
                });
            }
        };
        thread.start();
    }

    /**
     * Asks the client-man server for a recognition's result on a new thread and broadcasts
     * RECOGNIZED_RESULT_ACTION with "task_id", "status" and the answer as "result".
     */
    public void getRecognitionResult(final String taskId) {
        new Thread() {
            @Override
            public void run() {
                ServerApi.getRecognitionResult(taskId, new ResponseCallback() {
                    @Override
                    public void onSuccess(int responseCode, byte[] responseBody) {
                        // The body is decoded with the platform default charset.
                        sendBroadRecognized(taskId, true, new String(responseBody));
                    }

                    @Override
                    public void onFailure(int responseCode, String responseString, Throwable errorThrowable) {
                        sendBroadRecognized(taskId, false, responseString);
                    }
                });
            }
        }.start();
    }

    /**
     * Built like sendBroadRegisterSDK, with "task_id" added so receivers can match the answer to
     * their request.
     */
    private void sendBroadRecognized(String taskId, boolean status, String result) {
        Intent intent = new Intent(Constants.RECOGNIZED_RESULT_ACTION);
        intent.putExtra("task_id", taskId);
        intent.putExtra("status", status);
        intent.putExtra("result", result);
        intent.setPackage(getPackageContext().getPackageName());
        getPackageContext().sendBroadcast(intent);
    }

    /**
     * If no service is bound, the given infos are dropped without notice.
     */
    public void endTakePicture(StitchInfo... stitchInfos) {
        if (getService() != null) {
            getService().saveStitchInfos(stitchInfos);
        }
    }

    public void uploadPictureId(String pictureId) {
        if (getService() == null) return;
        getService().uploadPicture(pictureId);
    }

    /**
     * Static, so the value is shared by all callers. It is only stored and returned in this class.
     */
    private static String customInfo;

    public void setCustomInfo(String info) {
        customInfo = info;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setUserName(String name) {
        userName = name;
    }

    public String getUserName() {
        // Returns "" for both null and empty names.
        if (TextUtils.isEmpty(userName)) return "";
        return userName;
    }

    /**
     * Returns true when the setting was passed to the bound service, and false when no service is
     * bound.
     */
    public boolean setCacheUpload(boolean enable) {
        if (mService == null) return false;
        mService.setCache(enable);
        return true;
    }

    public boolean setMaxReUpload(int maxRetry) {
        // Requires both an access token already stored in SessionManager and a bound service; if
        // either is missing, the call returns false and nothing is set.
        if (TextUtils.isEmpty(SessionManager.getInstance().getAccessToken()))
            return false;
        if (mService == null) return false;
        mService.setRetryCount(maxRetry);
        return true;
    }

    /**
     * The arguments go to setLocation in longitude, latitude order.
     */
    public boolean setLongitudeAndLatitude(double Longitude, double Latitude) {
        if (mService == null) return false;
        mService.setLocation(Longitude, Latitude);
        return true;
    }

    /**
     * Reads straight from the DAO and needs no service, unlike getPictureByRequestId, which
     * returns null for an empty id or an unbound service.
     */
    public List<Picture> getPictureByAll() {
        return PictureDao.getInstance().findAllPictures();
    }

    public List<Picture> getPictureByRequestId(String requestId) {
        if (TextUtils.isEmpty(requestId)) return null;
        if (getService() == null) return null;
        return getService().getPictures(requestId);
    }

    public List<Tasks> getTaskByAll() {
        return TaskDao.getInstance().findAllTasks();
    }

    public List<Tasks> getTaskByGroupId(String groupId) {
        return TaskDao.getInstance().findTasksByGroupId(groupId);
    }

    public Tasks getTaskByRequestId(String requestId) {
        return TaskDao.getInstance().findTask(requestId);
    }

    /**
     * Lets the host supply a token obtained some other way. The token is masked as "***" in the
     * log, and an empty token leads to a failure broadcast instead of being stored.
     */
    public void setAccessToken(String accessToken) {
        isRegister = true;
        LogUtil.getInstance().actionLog(TAG, "setAccessToken", JSONUtils.getJSONString("accessToken", TextUtils.isEmpty(accessToken) ? "" : "***"),
                LogUtil.getInstance().getLineInfo());
        if (!TextUtils.isEmpty(accessToken)) {
            SessionManager.getInstance().setAccessToken(accessToken);
            sendBroadRegisterSDK(true, accessToken);
        } else {
            sendBroadRegisterSDK(false, null);
        }
    }

    public String getAccessToken() {
        return SessionManager.getInstance().getAccessToken();
    }

    public void clearDataByRequestId(String requestId) {
        LogUtil.getInstance().actionLog(TAG, "clearDataByRequestId", JSONUtils.getJSONString("requestId", requestId),
                LogUtil.getInstance().getLineInfo());
        // The picture list is read before the rows are deleted, because the file paths could not
        // be found afterwards; only non-empty paths that exist on disk are deleted.
        List<Picture> list = PictureDao.getInstance().findPictures(requestId);
        PictureDao.getInstance().deletePicturesByRequestId(requestId);
        TaskDao.getInstance().deleteTask(requestId);
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (!TextUtils.isEmpty(list.get(i).getPath())) {
                    File file = new File(list.get(i).getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }
    }


    public boolean clearLog() {
        try {
            // The log is closed first so that its file can be deleted, and initLog then opens a
            // new one.
            LogUtil.getInstance().close();
            String path = Environment.getExternalStorageDirectory().getPath()
                    + "/dratelor/com.dratelor.stitch.sdk/log/";
            File file = new File(path);
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
            //重新初始化log
            initLog();
            LogUtil.getInstance().actionLog(TAG, "deleteLog", "", LogUtil.getInstance().getLineInfo());
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Deletes the app-specific external "pictures" directory, first its contents through
     * FileUtils.deleteDir and then the directory itself. It then clears the picture rows, the pair
     * rows and all tasks.
     */
    public void clearDataAll(Context context) {
        LogUtil.getInstance().actionLog(TAG, "clearDataAll", "", LogUtil.getInstance().getLineInfo());
        File dir = context.getExternalFilesDir("pictures");
        String path = dir.getAbsolutePath() + File.separator;
        File directory = new File(path);
        com.dratelor.retail.zhiwei.utils.FileUtils.deleteDir(directory, false);
        directory.delete();
        PictureDao.getInstance().deleteAllPictures();
        PictureDao.getInstance().deleteAllPairs();
        TaskDao.getInstance().deleteAllTasks();
    }

    /**
     * Returns true whenever at least one task is stored, whatever each per-request resubmission
     * returns.
     */
    public boolean submitFailureAndCacheTask() {
        LogUtil.getInstance().actionLog(TAG, "restartUploadQueue", "",
                LogUtil.getInstance().getLineInfo());
        List<Tasks> list = TaskDao.getInstance().findAllTasks();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                submitFailureAndCacheTask(list.get(i).getRequestId());
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each path whose stored picture is already marked uploaded is first reported to the service
     * with notifyImageUploaded(true, ...). All stored tasks are then resubmitted, as in the
     * no-argument form.
     */
    public boolean submitFailureAndCacheTask(List<String> list) {
        LogUtil.getInstance().actionLog(TAG, "restartUploadQueue",
                JSONUtils.getJSONString("pictures", new Gson().toJson(list)),
                LogUtil.getInstance().getLineInfo());
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                Picture picture = PictureDao.getInstance().findPictureByPath(list.get(i));
                if (picture != null && picture.isUpload() && getService() != null) {
                    getService().notifyImageUploaded(true, picture);
                }
            }
        }
        List<Tasks> tasks = TaskDao.getInstance().findAllTasks();
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                submitFailureAndCacheTask(tasks.get(i).getRequestId());
            }
            return true;
        } else {
            LogUtil.getInstance().actionLog(TAG, "restartUploadQueue", JSONUtils.getJSONString("task", "task is null"),
                    LogUtil.getInstance().getLineInfo());
            return false;
        }
    }

    /**
     * Returns false only when the task, or its group lookup, is missing. A task that already has a
     * server id, or that belongs to a group of several tasks, returns true without any upload. For
     * example, with two tasks in the group pairsCount is 2, nothing is uploaded, and true is still
     * returned.
     */
    public boolean submitFailureAndCacheTask(String requestId) {
        Tasks tasks = TaskDao.getInstance().findTask(requestId);
        if (tasks != null) {
            //查询对应任务是否有提交 若存在则跳出不进行再次提交 反之开始任务提交流程
            if (TextUtils.isEmpty(tasks.getServerTaskId())) {
                List<Tasks> list = TaskDao.getInstance().findTasksByGroupId(tasks.getGroupId());
                if (list != null && list.size() > 0) {
                    //根据同个GROUP中的任务数判断
                    int pairsCount = list.size();
                    if (pairsCount == 1) {
                        if (tasks.getStitchInfo() != null && getService() != null) {
                            LogUtil.getInstance().actionLog(TAG, "NotificationRestartUploadQueue", JSONUtils.getJSONString("requestId", requestId),
                                    LogUtil.getInstance().getLineInfo());
                            StitchInfo info = tasks.getStitchInfo();
                            // Uploads happen only for a single-task group whose task has a
                            // StitchInfo and only while the service is bound; that one StitchInfo
                            // is wrapped in an array because uploadStitchInfos takes an array.
                            getService().uploadStitchInfos(new StitchInfo[]{info});
                        }
                    }
                } else {
                    LogUtil.getInstance().actionLog(TAG, "restartUploadQueue", JSONUtils.getJSONString("requestId", requestId, "task", "task is null"),
                            LogUtil.getInstance().getLineInfo());
                    return false;
                }
            }
            return true;
        } else {
            LogUtil.getInstance().actionLog(TAG, "restartUploadQueue", JSONUtils.getJSONString("requestId", requestId, "task", "task is null"),
                    LogUtil.getInstance().getLineInfo());
            return false;
        }
    }


}
