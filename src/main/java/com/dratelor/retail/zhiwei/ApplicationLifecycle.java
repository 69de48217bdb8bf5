/*
 * Counts activities between onStart and onStop to tell when the app enters the foreground or the
 * background. The first start from a count of zero or below restarts location updates, logs an
 * AppEnterForeground action, and fetches a server notification to show as a status hint. The stop
 * that brings the count back to zero logs AppEnterBackground. Every start and stop also asks
 * MainApplication to check whether the log is due for upload.
 */
package com.dratelor.retail.zhiwei;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.dratelor.retail.zhiwei.network.HttpRequest;
import com.dratelor.retail.zhiwei.network.RequestCallback;
import com.dratelor.retail.zhiwei.network.result.NotificationResult;
import com.dratelor.retail.zhiwei.ui.service.LocationService;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.google.gson.Gson;

public class ApplicationLifecycle implements Application.ActivityLifecycleCallbacks {

    /** 应用程序打开的activity计数 */
    public static int foregroundCount = 0;
    String LOG_VIEW = "ApplicationLifecycle";

    @Override
    public void onActivityStarted(final Activity activity) {
        MainApplication.getInstance().checkLogIsUpload();

        // The check runs before the increment, so only the first of several starts in a row runs
        // this block.
        if (ApplicationLifecycle.foregroundCount <= 0) {
            LocationService.reStartLocation();
            LogUtil.actionLog(LOG_VIEW, "AppEnterForeground","AppEnterForeground","", LogUtil.getLineInfo());

            HttpRequest.getInstance().getNotification(activity, new RequestCallback() {
                @Override
                public void onSuccess(String data) {
                    try {
                        NotificationResult notificationResult = new Gson().fromJson(data, NotificationResult.class);
                        String message = "";
                        // An empty message shows nothing; otherwise an alive notification uses
                        // hint type 1 and any other uses type 3.
                        if (!TextUtils.isEmpty(notificationResult.getNotification().getMessage())) {

                            message = notificationResult.getNotification().getMessage();
                            if ( notificationResult.getNotification().isAlive()) {
                                MainApplication.getInstance().showStatusHint(message, 1,true);
                            } else {
                                MainApplication.getInstance().showStatusHint(message, 3,true);
                            }
                        }
                    } catch (Exception e) {
                        // A malformed response or a missing notification object ends here, and no
                        // hint is shown.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(String data) {

                }
            });

        }

        ApplicationLifecycle.foregroundCount++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The count drops first, so the stop of the last visible activity sees 0 and logs the
        // background event.
        ApplicationLifecycle.foregroundCount--;
        MainApplication.getInstance().checkLogIsUpload();

        if (ApplicationLifecycle.foregroundCount <= 0) {
            LogUtil.actionLog(LOG_VIEW, "AppEnterBackground","AppEnterBackground","", LogUtil.getLineInfo());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }


    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
