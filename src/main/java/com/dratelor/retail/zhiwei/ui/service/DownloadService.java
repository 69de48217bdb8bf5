/*
 * Downloads an APK update in the background and reports progress through a status-bar notification
 * and EventBus events. A caller starts it through onStartService with a URL. onHandleIntent reads
 * the check type and, for a start request, clears the apk cache directory and hands the download
 * to OkHttpUtils with a FileCallBack that writes into that directory. The callback's inProgress,
 * onResponse and onError post progress or completion events and refresh the notification. Both
 * completion paths call onStopService, which cancels requests tagged TAG and queues a stop intent
 * that makes the service call stopSelf. mDownloadUrl is shared with getInstallIntent, which
 * rebuilds the saved file's path from it.
 */
package com.dratelor.retail.zhiwei.ui.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dratelor.retail.zhiwei.MainApplication;
import com.dratelor.retail.zhiwei.R;
import com.dratelor.retail.zhiwei.utils.ApkDownloadCompleteEvent;
import com.dratelor.retail.zhiwei.utils.FileUtils;
import com.dratelor.retail.zhiwei.utils.InstallUtil;
import com.dratelor.retail.zhiwei.utils.UpdateApkDownloadProgressEvent;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.File;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 文件下载服务，用于APK更新下载
 */

public class DownloadService extends IntentService {

    /**
     * Also used as the OkHttp request tag, so onStopService can cancel the download by it.
     */
    private static String TAG = "DownloadService";
    /**
     * Intent extra key; when the extra is absent the start value 0 is read, so a bare intent
     * starts a download.
     */
    public static final String CHECKTYPE = "check_type";
    public static final int CHECKTYPE_START_SERVICE = 0;
    public static final int CHECKTYPE_STOP_SERVICE = 1;
    public static final int CHECKTYPE_STOP_TASK = 2;
    private NotificationManager mNotificationManager;
    /**
     * 通知栏的ID
     */
    private int NOTIFICATIONID = 597;
    private Notification mNotification;
    /**
     * Set from the "apkUrl" extra; the saved file's name is taken from its last "/" onward, so the
     * URL must be present and contain a slash.
     */
    private String mDownloadUrl;
    /**
     * Time in ms of the last progress event posted; 0 means none has been posted yet.
     */
    private long lastTime=0;

    public DownloadService() {
        super("DownloadService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Fetched before the null check because notifyMsg, used in the null branch, needs it.
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (intent == null) {
            notifyMsg("温馨提醒","文件下载失败",0);
            this.stopSelf();
            return;
        }
        // Every check type other than the start value, including CHECKTYPE_STOP_TASK, just stops
        // the service.
        if(intent.getIntExtra(CHECKTYPE, CHECKTYPE_START_SERVICE) == CHECKTYPE_START_SERVICE){
             mDownloadUrl = intent.getStringExtra("apkUrl");
            downloadFile(mDownloadUrl);
        }else{
            this.stopSelf();
        }
    }

    /**
     * 通知栏提示
     *
     * @param title
     * @param msg
     * @param progress(仅1到99显示进度条，100及以上点击可安装)
     */
    private void notifyMsg(String title,String msg, int progress) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        builder.setSmallIcon(R.mipmap.ic_launcher);
        builder.setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle(title);
        // 显示下载进度
        if (progress > 0 && progress < 100) {
            builder.setProgress(100, progress, false);
        }else{
            builder.setProgress(0, 0, false);
        }
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setContentText(msg);
        // Only a finished download gets the tap-to-install intent.
        if (progress >= 100) {
            builder.setContentIntent(getInstallIntent());
        }
         mNotification = builder.build();
        // The same ID is used on every call, so each call replaces the previous notification.
        mNotificationManager.notify(NOTIFICATIONID, mNotification);
    }

    /**
     * 获取下载好的APK的安装意图
     */
    private PendingIntent getInstallIntent() {
        // The name keeps its leading slash, e.g. a URL ending in "/app.apk" gives "/app.apk", so
        // appending it to the cache dir path forms a valid file path.
        String fileName = mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/"));
        File installFile = new File(FileUtils.getCacheDir(this, "apk") + fileName);
        // FLAG_UPDATE_CURRENT makes an existing PendingIntent with request code 0 take this
        // intent's extras.
        PendingIntent intent = PendingIntent.getActivity(this, 0,
                InstallUtil.getInstallApkIntent(this, installFile), PendingIntent.FLAG_UPDATE_CURRENT);
        return intent;
    }


    /**
     * 下载apk
     *
     * @param url
     */
    private void downloadFile(String url) {
        // Progress 0 shows the message without a progress bar.
        notifyMsg("温馨提醒", "文件正在下载...", 0);
        //删除上次下载的文件
        FileUtils.deleteDir(FileUtils.getCacheDir(this, "apk"), false);
        // Same name rule as getInstallIntent, so the install intent points at the file saved here.
        String fileName = mDownloadUrl.substring(mDownloadUrl.lastIndexOf("/"));
        // 30-second connect timeout; the TAG tag lets onStopService cancel this request.
        OkHttpUtils
                .get()
                .url(url)
                .tag(TAG)
                .build()
                .connTimeOut(1000 * 30)
                .execute(new FileCallBack(FileUtils.getCacheDir(this, "apk").getAbsolutePath(), fileName) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        //删除上次下载的文件
                        FileUtils.deleteDir(FileUtils.getCacheDir(DownloadService.this, "apk"), false);
                        // Completion event with 1 marks failure; onResponse posts 0 for success.
                        EventBus.getDefault().post(new ApkDownloadCompleteEvent(1));
                        notifyMsg("温馨提醒", "文件下载失败", 0);
                        onStopService();
                    }

                    @Override
                    public void onResponse(File response, int id) {
                        // The final progress event carries 100 and the downloaded file, and it is
                        // sent before the completion event.
                        UpdateApkDownloadProgressEvent updateApkDownloadProgressEvent = new UpdateApkDownloadProgressEvent(100, response);
                        EventBus.getDefault().post(updateApkDownloadProgressEvent);
                        EventBus.getDefault().post(new ApkDownloadCompleteEvent(0));
                        notifyMsg("温馨提醒", "文件下载已完成", 100);
                        mNotificationManager.cancel(NOTIFICATIONID);
                        onStopService();
                    }

                    @Override
                    public void inProgress(float progress, long total, int id) {
                        // Converts the 0 to 1 fraction to a whole percent, e.g. 0.437 becomes 43.
                        int data= (int) (progress * 100);
                        Log.e("DownloadService","progress " + progress + " ,total:" + total);
                        // Throttles progress events: the first is posted at once, and later ones
                        // only when more than 1000 ms have passed since the last.
                        if(lastTime==0){
                            lastTime = System.currentTimeMillis();
                            EventBus.getDefault().post(new UpdateApkDownloadProgressEvent(data,null));
                        }else{
                            long currentTime = System.currentTimeMillis();
                            if (currentTime - lastTime > 1000){
                                EventBus.getDefault().post(new UpdateApkDownloadProgressEvent(data,null));
                                lastTime = currentTime;
                            }
                        }
                        // The notification is refreshed only at multiples of 20; at 100 notifyMsg
                        // also attaches the install intent.
                        if (data % 20 == 0) {
                            notifyMsg("温馨提醒", "文件正在下载...", data);
                        }
                    }

                });
    }

    /**
     * 开始服务
     */
    public static void onStartService(String apkUrl) {
        // 下载 执行下载相关操作
        Intent intent = new Intent(MainApplication.getInstance(), DownloadService.class);
        intent.putExtra("apkUrl", apkUrl);
        intent.putExtra(CHECKTYPE, CHECKTYPE_START_SERVICE);
        // The intent is built and started on the application context, so callers need no context
        // of their own.
        MainApplication.getInstance().startService(intent);
    }

    /**
     * 停止服务
     */
    public static void onStopService() {
        // Cancels any in-flight request before queuing the stop intent.
        OkHttpUtils.getInstance().cancelTag(TAG);
        Intent intent = new Intent(MainApplication.getInstance(), DownloadService.class);
        intent.putExtra(CHECKTYPE, CHECKTYPE_STOP_SERVICE);
        MainApplication.getInstance().startService(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service; binding returns no interface.
        return null;
    }
}
