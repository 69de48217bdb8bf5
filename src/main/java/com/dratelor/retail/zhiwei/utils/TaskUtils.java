/*
 * Static helpers around capture tasks. They reconcile a stored task with a recognition response
 * from the server, build a one-image TaskAction, and hand a task's actions to the stitching SDK
 * for upload. They also look up named configuration entries from the session's projects, partner
 * list or a plan's store. Smaller helpers cover the clipboard, image download, login check, cache
 * request params and survey completeness. Task, action-log and plan records are read and written
 * through the RealmTask, RealmActionLog and RealmPlan singletons, and user data through Session.
 * The upload path registers the task id with Constants before calling the SDK and unregisters it
 * if that call throws.
 */
package com.dratelor.retail.zhiwei.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.bean.StitchInfo;
import com.dratelor.retail.stitch.StitchingSDK;
import com.dratelor.retail.zhiwei.bean.ActionLog;
import com.dratelor.retail.zhiwei.bean.CacheRequest;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.Project;
import com.dratelor.retail.zhiwei.bean.StoreCusConfig;
import com.dratelor.retail.zhiwei.bean.Survey;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.TaskAction;
import com.dratelor.retail.zhiwei.bean.User;
import com.dratelor.retail.zhiwei.dbcache.RealmActionLog;
import com.dratelor.retail.zhiwei.dbcache.RealmPlan;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.dbcache.Session;

import io.realm.RealmList;

import java.io.File;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class TaskUtils {

    /**
     * 当服务器返回识别结果时，更新本地Task 识别结果
     *
     * @param context
     * @param responseText
     * @param serverTaskId
     * @return
     */
    public synchronized
    static Task updateLocalTaskStatus(Context context, String responseText, String serverTaskId) {
        // The task is found by the server's recognition id; if none matches, null is returned and
        // nothing is logged or written.
        Task task = RealmTask.getInstance().queryTaskByRecogId(serverTaskId);
        if (task == null) {
            return null;
        }
        // The recognition-result time is stamped before the response is parsed, so it is saved
        // even when the JSON cannot be read.
        ActionLog actionLog = RealmActionLog.getInstance().queryActionLogByTaskId(task.getMobileTaskId());
        if (actionLog != null) {
            actionLog.setRecognResultTime(System.currentTimeMillis());
            RealmActionLog.getInstance().insertOrUpdateActionLog(actionLog);
        }
        try {
            JSONObject jsonObject = new JSONObject(responseText);
            int code = JSONUtils.getJSONInteger(jsonObject, "Code");
            // Code 0 marks the task FINISHED, code 1 leaves its state unchanged, and any other
            // value marks it ERROR.
            if (code == 0) {
                // The returned task object is changed as well as the stored record, so callers see
                // the new state without querying again.
                task.setState(Task.TaskStatus.FINISHED.value());
                task.setStateDes(Task.TaskStatus.FINISHED.getStatusDesc(context));
                RealmTask.getInstance().updateTaskState(context, task.getMobileTaskId(), Task.TaskStatus.FINISHED);
                LogUtil.actionLog("TaskUtils",
                        "TaskEnd",
                        "TaskEnd",
                        JSONUtils.getJSONTask(task),
                        LogUtil.getLineInfo());
            } else if (code == 1) {

            } else {
                task.setState(Task.TaskStatus.ERROR.value());
                task.setStateDes(Task.TaskStatus.ERROR.getStatusDesc(context));
                RealmTask.getInstance().updateTaskState(context, task.getMobileTaskId(), Task.TaskStatus.ERROR);
            }
        } catch (Exception e) {
            // On a parse failure only a log entry with both task ids is written; the task is still
            // returned with its state untouched.
            LogUtil.actionLog("TaskUtils",
                    "TaskEnd_Error",
                    "TaskEnd_Error",
                    JSONUtils.getJSONString("resolveError", e.getMessage(),
                            "serverTaskId", task.getRecogId(),
                            "mobileTaskId", task.getMobileTaskId()
                    ),
                    LogUtil.getLineInfo());
            e.printStackTrace();
        }
        return task;
    }

    /**
     * 拷贝到剪切板
     *
     * @param text
     */
    public static void copyToClipboard(Context context, String text) {
        // Replaces whatever is currently the primary clip with the given text.
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Label", text);
        clipboard.setPrimaryClip(clip);

    }

    /**
     * Wraps a single JPEG as an action with one picture at frame 0, ready for
     * uploadTaskByStitching to read back from the task.
     */
    public static TaskAction createTaskAction(String jpegPath, String taskName, String mobileTaskId, String type) {
        // This random id is both passed to createPicture and stored on the action, so the picture
        // and action share one request id.
        String requestId = UUID.randomUUID().toString();
        TaskAction taskAction = new TaskAction();
        Picture picture = new Picture(jpegPath, 0, type);
        picture.setFrameIndex(0);
        picture.setSceneId(taskName);
        picture.setMobileTaskId(mobileTaskId);
        // The picture returned by the SDK service, not the locally built one, is the one placed in
        // the action's image list.
        Picture image = StitchingSDK.getInstance().getService().createPicture(picture,
                taskName, jpegPath, 0, requestId, type);

        taskAction.setBestPOV(0);
        taskAction.setMobileTaskId(mobileTaskId);
        taskAction.setRequestId(requestId);
        taskAction.setPairs(new RealmList<>());
        // Pairs stay empty, resize is fixed at 0.25, and the panorama path is simply the source
        // JPEG.
        taskAction.setResize(0.25f);
        RealmList<Picture> pictures = new RealmList<>();
        pictures.add(image);
        taskAction.setImages(pictures);
        taskAction.setPanoramaPath(jpegPath);
        return taskAction;
    }

    /**
     * Configs of the project whose id matches are searched first, then partner-level configs;
     * names compare ignoring case and the first match wins, so "Foo" finds "foo". Returns null
     * when nothing matches.
     */
    public static StoreCusConfig getCustomConfig(int projectId, String configName) {
        List<Project> projects = Session.getUserConfig().getProjects();
        if (projects != null && projects.size() > 0) {
            for (int i = 0; i < projects.size(); i++) {
                if (projects.get(i).getProjectId() == projectId) {
                    List<StoreCusConfig> configs = projects.get(i).getProjectConfigs();
                    if (configs != null && configs.size() > 0) {
                        for (int j = 0; j < configs.size(); j++) {
                            if (configs.get(j).getConfigName().equalsIgnoreCase(configName)) {
                                return configs.get(j);
                            }
                        }
                    }
                }
            }
        }
        // Reached only when no project-level config matched the name.
        List<StoreCusConfig> partnerCusConfigs = Session.getUserConfig().getPartnerCusConfigs();
        if (partnerCusConfigs != null && partnerCusConfigs.size() > 0) {
            for (int j = 0; j < partnerCusConfigs.size(); j++) {
                if (partnerCusConfigs.get(j).getConfigName().equalsIgnoreCase(configName)) {
                    return partnerCusConfigs.get(j);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static StoreCusConfig getStoreCustomConfig(String configName, int planId) {
        // Non-positive plan ids return null without querying the plan store.
        if (planId <= 0) {
            return null;
        }
        // Only configs attached to the plan's store are searched; a missing plan, store or config
        // list gives null.
        Plan plan = RealmPlan.getInstance().queryPlanById(planId);
        if (plan != null && plan.getStore() != null && plan.getStore().getStoreCusConfigs() != null) {
            List<StoreCusConfig> storeCusConfigs = plan.getStore().getStoreCusConfigs();
            for (int j = 0; j < storeCusConfigs.size(); j++) {
                if (storeCusConfigs.get(j).getConfigName().equalsIgnoreCase(configName)) {
                    return storeCusConfigs.get(j);
                }
            }
            return null;
        } else {
            return null;
        }
    }

    /**
     * Builds one StitchInfo per task action, in the same order, and submits them all in a single
     * endTakePicture call.
     */
    public static void uploadTaskByStitching(String mobileTaskId) {
        Task task = RealmTask.getInstance().queryTaskByMobileTaskId(mobileTaskId);
        if(task == null){
            return;
        }
        List<TaskAction> taskActions = task.getTaskActions();
        if (taskActions != null && taskActions.size() > 0) {
            StitchInfo[] actionLogs = new StitchInfo[taskActions.size()];
            for (int i = 0; i < taskActions.size(); i++) {
                StitchInfo info = new StitchInfo();
                TaskAction action = taskActions.get(i);
                info.setResize(action.getResize());
                info.setPanorama(action.getPanoramaPath());
                info.setPairs(action.getPairs());
                info.setBestPov(action.getBestPOV());
                info.setRequestId(action.getRequestId());
                info.setImages(action.getImages());
                // If any action has no images the whole upload is abandoned. For example, with
                // three actions where the second is empty, nothing is sent and the cache set is
                // not touched.
                if (action.getImages() != null && action.getImages().size() > 0) {
                    info.setSceneId(task.getSceneId());
                    info.setGroupId(task.getMobileTaskId());
                    actionLogs[i] = info;
                } else {
                    return;
                }
            }
            if (actionLogs.length > 0) {
                // The SDK's re-upload limit is set to 1 before each submission.
                StitchingSDK.getInstance().setMaxReUpload(1);
                try {
                    // The task id is registered as a cached upload before submission. If
                    // endTakePicture throws, it is removed again so the task is not left marked.
                    Constants.addCacheUploadTask(task.getMobileTaskId());
                    StitchingSDK.getInstance().endTakePicture(actionLogs);
                } catch (Exception e) {
                    e.printStackTrace();
                    Constants.removeCacheUploadTask(task.getMobileTaskId());
                    return;
                }
            } else {
                return;
            }
        } else {
            return;
        }
    }

    /**
     * Waits on the calling thread up to 15 seconds for Glide to fetch the URL into a file and
     * returns that file's path. On any failure, including a timeout, the original URL is returned,
     * so the caller gets either a local path or the URL.
     */
    public static String downLoadImage(Context context, String url) {
        try {
            File file = Glide.with(context).asFile()
                    .load(url).submit()
                    .get(15, TimeUnit.SECONDS);
            return file.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return url;
        }
    }

    /**
     * 判断当前是否登录
     *
     * @return
     */
    public static boolean isLogin() {
        // Counts as logged in only when a stored user exists and its partner id is neither null
        // nor empty.
        User currentUser = Session.getUserInfo();
        return currentUser != null && !TextUtils.isEmpty(currentUser.getPartnerId());
    }

    /**
     * 创建 缓存参数的model
     *
     * @param key
     * @param type
     * @param value
     * @return
     */
    public static CacheRequest.RequestParam addCacheRequestParam(String key, int type, String value) {
        CacheRequest.RequestParam param = new CacheRequest.RequestParam();
        param.setKey(key);
        param.setType(type);
        param.setValue(value);
        return param;
    }

    /**
     * 判断问卷是否全部填写
     *
     * @param task
     * @return
     */
    public static boolean isSurveyCompleted(Task task) {
        // A null task, or one with no questions, counts as complete. Otherwise the result is false
        // as soon as a required question has a null or empty answer. For example, a required
        // question answered "" gives false.
        if (task != null && task.getQuestions() != null && task.getQuestions().size() > 0) {
            for (int i = 0; i < task.getQuestions().size(); i++) {
                if (task.getQuestions().get(i).isRequired() && TextUtils.isEmpty(task.getQuestions().get(i).getAnswer())) {
                    return false;
                }
            }
            return true;
        }
        return true;
    }
}
