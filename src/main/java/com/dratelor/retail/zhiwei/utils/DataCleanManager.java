package com.dratelor.retail.zhiwei.utils;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebStorage;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.stitch.StitchingSDK;
import com.dratelor.retail.zhiwei.bean.ImageItem;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.Survey;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.TaskAction;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;

import java.util.List;

/**
 * Removes local data that is no longer needed. Nothing still waiting for an upload or a
 * recognition result is removed. Errors are only printed.
 */
public class DataCleanManager {

    /**
     * Deletes the tasks (with their pictures and action logs) of plans that are no longer in the
     * local plan list; with all, also those of plans that are closed (state 99 or negative).
     */
    public static void clearRealmData(boolean all) {
        try {
            List<Task> tasks = RealmTask.getInstance().queryTaskByAll();
            if (tasks == null) {
                return;
            }
            for (Task task : tasks) {
                Plan plan = RealmPlan.getInstance().queryPlanById(task.getPlanId());
                boolean closed = plan == null || (all && (plan.getState() == 99 || plan.getState() < 0));
                if (closed && !isPending(task) && !TextUtils.isEmpty(task.getMobileTaskId())) {
                    RealmTask.getInstance().delTaskByMobileTaskId(task.getMobileTaskId());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cleanWebViewData(Context context) {
        try {
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
            CookieManager.getInstance().removeAllCookies(null);
            WebStorage.getInstance().deleteAllData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes every captured picture file and the stitching SDK's records of them, unless some
     * task is still pending.
     */
    public static void cleanTakePictureCache(Context context) {
        try {
            List<Task> tasks = RealmTask.getInstance().queryTaskByAll();
            if (tasks != null) {
                for (Task task : tasks) {
                    if (isPending(task)) {
                        return;
                    }
                }
            }
            FileUtils.deleteDir(context.getExternalFilesDir("pictures"), false);
            StitchingSDK.getInstance().clearDataAll(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isPending(Task task) {
        if (task.getState() == Task.TaskStatus.PROCESS.value() || task.getState() == Task.TaskStatus.WAIT_FOR_RECOG.value()) {
            return true;
        }
        if (task.getTaskActions() != null) {
            for (TaskAction action : task.getTaskActions()) {
                if (action.getImages() != null) {
                    for (Picture picture : action.getImages()) {
                        if (!picture.isUpload()) {
                            return true;
                        }
                    }
                }
            }
        }
        if (task.getQuestions() != null) {
            for (Survey survey : task.getQuestions()) {
                if (survey.getImageIds() != null) {
                    for (ImageItem item : survey.getImageIds()) {
                        if (!item.isUpload()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }
}
