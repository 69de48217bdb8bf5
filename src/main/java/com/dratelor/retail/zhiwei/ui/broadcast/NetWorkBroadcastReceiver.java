/*
 * Reacts to three kinds of broadcast, told apart by action: a registration result that sets a
 * flag, a close-system-dialogs event whose reason is logged as a Home or recent-apps press, and a
 * connectivity change. On a connectivity change it finds whether Wi-Fi or mobile data is
 * connected. When online, it resets upload state, wakes the auto-upload service and retries
 * StitchingSDK setup until registration succeeds. A hint is shown only when the state differs from
 * the previous broadcast. The flags are static, so every instance of this receiver shares them;
 * uploadLog and isLogin are separate public helpers.
 */
package com.dratelor.retail.zhiwei.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.dratelor.retail.stitch.StitchingSDK;
import com.dratelor.retail.utils.Constants;
import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.bean.User;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.dbcache.Session;
import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LogUtil;

import java.io.File;

import org.json.JSONObject;

/*
 * 网络状态改变广播
 */
public class NetWorkBroadcastReceiver extends BroadcastReceiver {
    private String TAG = NetWorkBroadcastReceiver.class.getSimpleName();
    /**
     * Set only from the registration broadcast's status extra; while false, each connected
     * broadcast retries the StitchingSDK setup.
     */
    private static boolean isRegister = false;
    /**
     * Connection state from the previous connectivity broadcast; it starts true, so a first
     * connected broadcast shows no resume hint but a first offline one shows the error hint.
     */
    private static boolean isNetWork = true;
    /**
     * Guards uploadLog so only one upload is pending at a time; it is cleared in every callback
     * path and when no log file exists.
     */
    private static boolean isUploadLog = false;

    @Override
    public void onReceive(final Context context, Intent intent) {
        // The intent must carry an action, since the checks below call methods on it.
        final String action = intent.getAction();

        if (action.equalsIgnoreCase(Constants.REGISTER_AUTHTOKEN_ACTION)) {
            boolean status = intent.getBooleanExtra("status", false);
            // A missing status extra counts as false, so registration is retried on the next
            // connected broadcast.
            isRegister = status ? true :false;
        }

        if (action.equalsIgnoreCase(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
            // The reason extra may be absent, hence the null check; reasons other than the two
            // below are ignored.
            String reason = intent.getStringExtra("reason");
            if (reason != null) {
                if (reason.equals("homekey")) {
                    //点击了Home键
                    LogUtil.actionLog("sys_broadcast", "Home", "Home_key", "", LogUtil.getLineInfo());
                } else if (reason.equals("recentapps")){
                    //点击了多任务键
                    LogUtil.actionLog("sys_broadcast", "MoreTask", "Recent_Apps", "", LogUtil.getLineInfo());
                }
            }
        }

        if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            // Stays unknown when nothing is connected; it is only used in the log entry at the
            // end.
            String networkType = "unknown";
            //判断网络是否已经连接 true已连接，false未连接
            boolean connected = false;
            // getAllNetworks exists from API 21 on, so older devices query the two network types
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //Android 5.0之后的使用方式
                ConnectivityManager connMgr = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                // Stops at the first connected Wi-Fi or mobile network, so the order of
                // getAllNetworks decides the type. Other connected networks are skipped; with none
                // of the two, connected stays false, which is then handled as offline.
                for (Network network : connMgr.getAllNetworks()) {
                    NetworkInfo networkInfo = connMgr.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.isConnected()) {
                        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                            networkType = "WIFI";
                            connected = true;
                            break;
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            networkType = "Mobile";
                            connected = true;
                            break;
                        } else {
                            // 其他类型的已连接网络按未知处理
                            continue;
                        }
                    }
                }

            } else {
                //Android 5.0之前的使用方式
                ConnectivityManager connectivityManager = (ConnectivityManager) context
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiNetWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileNetWorkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Wi-Fi is checked first, so with both Wi-Fi and mobile connected the type is
                // WIFI.
                if (wifiNetWorkInfo != null && wifiNetWorkInfo.isConnected()) {
                    networkType = "WIFI";
                    connected = true;
                } else if (mobileNetWorkInfo != null && mobileNetWorkInfo.isConnected()) {
                    networkType = "Mobile";
                    connected = true;
                }
            }

            //网络状态
            if (connected) {
                // Runs on every connected broadcast, not only on a change from offline.
                RealmTask.getInstance().resetUploadState();
                // The service field can be null, in which case the wake-up is skipped.
                if (MainApplication.getInstance().mAutoUploadService != null){
                    MainApplication.getInstance().mAutoUploadService.notifyServiceThread();
                }
                // Only a transition shows a hint: offline to connected shows network_resume, while
                // repeated connected broadcasts stay silent.
                if (isNetWork != connected) {
                    StringBuilder sb = new StringBuilder(context.getString(R.string.network_resume));
                    MainApplication.getInstance().showStatusHint(sb.toString(),
                            1, true);
                }

                //如果没有注册成功，则注册，保证token有效
                if (!isRegister) {
                    // Setup needs a non-empty user name and getBizManSessionToken value, though
                    // the access token passed on is getSessionToken.
                    String token = Session.getBizManSessionToken();
                    if (!TextUtils.isEmpty(Session.getUserName())
                            && !TextUtils.isEmpty(token)) {
                        StitchingSDK.getInstance().initService(context);
                        StitchingSDK.getInstance().setAccessToken(Session.getSessionToken());
                    }
                }
            } else {
                // Connected to offline shows network_error2; repeated offline broadcasts stay
                // silent.
                if (isNetWork != connected) {
                    MainApplication.getInstance().showStatusHint(context.getString(R.string.network_error2),
                            3, true);
                }
            }
            // Saved after the hints so the comparisons above see the previous state.
            isNetWork = connected;

            //记录网络状态
            LogUtil.actionLog("NewWork", TAG, "", JSONUtils.getJSONString("Action", action,
                    "NewWork_Type", networkType), LogUtil.getLineInfo());
        }
    }

    /**
     * Uploads the log file and deletes it when the server answers offline or reports code 0; any
     * other outcome keeps the file.
     */
    public void uploadLog(Context context) {
        // No stored user, or a user without a name, skips the upload entirely.
        if (Session.getUserInfo() == null ||
                TextUtils.isEmpty(Session.getUserInfo().getName())) {
            return;
        }

        // Returns while an earlier upload is still pending.
        if (isUploadLog) {
            return;
        }
        isUploadLog = true;
        // Fixed path under external storage, keyed by the package name.
        String  path = Environment.getExternalStorageDirectory().getPath() +
                "/dratelor/" + context.getPackageName() + "/log/android_log.txt";
        final File logFile = new File(path);
        if (logFile.exists()) {
            HttpRequest.getInstance().uploadLog(null, logFile, new RequestCallback() {
                @Override
                public void onSuccess(String response) {
                    try {
                        // A plain offline answer deletes the file without any JSON parsing.
                        if(response.equalsIgnoreCase("offline")) {
                            //删除指定文件
                            logFile.delete();
                        } else {
                            // A parse failure, such as a missing response object or code, is
                            // caught below and leaves the file in place.
                            JSONObject jsonObject = new JSONObject(response);
                            JSONObject jsonResponse = jsonObject.getJSONObject("response");
                            int code = jsonResponse.getInt("code");
                            // Only code 0 inside the response object deletes the file.
                            if (code == 0) {
                                //删除指定文件
                                logFile.delete();
                            }
                        }
                    }catch(Exception e){
                        e.printStackTrace();
                    } finally {
                        // Cleared in finally so a parse error cannot leave later uploads blocked.
                        isUploadLog = false;

                    }
                }

                @Override
                public void onFailure(String error) {
                    // Failure keeps the file and releases the guard.
                    isUploadLog = false;
                }
            });
        } else {
            // With no file, the guard is released at once so a later call can try again.
            isUploadLog = false;
        }
    }

    /**
     * 判断是否登陆
     */
    public boolean isLogin(){
        User userInfo = Session.getUserInfo();
        // Logged in means a stored user with a non-empty partner id.
        boolean isLogin = (userInfo != null && !TextUtils.isEmpty(userInfo.getPartnerId()));

        if (isLogin) {
            // Side effect: copies the partner id into the static field of the utils Constants
            // class, not the Constants class used in onReceive.
            com.dratelor.retail.zhiwei.utils.Constants.partnerId = userInfo.getPartnerId();
        }
        return isLogin;
    }

}
