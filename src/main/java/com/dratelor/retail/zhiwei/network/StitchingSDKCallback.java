/*
 * Receives results from the stitching SDK and applies them to locally stored tasks, pictures and
 * action logs. Image uploads are only logged, and a rollback deletes the local picture record for
 * a file path. A stitching result is matched to a local task by group id. On success the task
 * takes the server id, panoramas are uploaded and the task moves to processing or finished; on
 * failure its retry counter is raised. Each normal return path removes the task from the Constants
 * upload cache.
 */
package com.dratelor.retail.zhiwei.network;

import android.content.Context;
import android.text.TextUtils;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.request.StitchingCallback;
import com.dratelor.retail.zhiwei.bean.ActionLog;
import com.dratelor.retail.zhiwei.bean.StoreCusConfig;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.TaskAction;
import com.dratelor.retail.zhiwei.dbcache.RealmActionLog;
import com.dratelor.retail.zhiwei.dbcache.RealmPicture;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.utils.Constants;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.dratelor.retail.zhiwei.utils.TaskUtils;

import java.io.File;

public class StitchingSDKCallback implements StitchingCallback {

    /**
     * Passed to every RealmTask state update.
     */
    private Context mContext;

    public StitchingSDKCallback(Context context){
        mContext = context;
    }

    /**
     * picture must be non-null, since its path and id are logged; nothing is stored.
     */
    @Override
    public void imageUploadCallback(boolean status, Picture picture) {
        LogUtil.actionLog("SDKCallback", "imageUploadCallback", "imageUpload", JSONUtils.getJSONString("status", status,
                "picturePath", picture.getPath(), "ImageId", picture.getPictureId()),
                LogUtil.getLineInfo());
    }

    /**
     * groupId is looked up as the task's mobile task id.
     */
    @Override
    public void stitchingCallback(String serverTaskId, String requestId, boolean status, String groupId, String taskAction) {
        // Reports without a server task id are not logged here.
        if(!TextUtils.isEmpty(serverTaskId)) {
            LogUtil.actionLog("SDKCallback", "stitchingCallback", "stitchingResult", JSONUtils.getJSONString("ServerTaskId", serverTaskId,
                    "RequestId", requestId, "groupId", groupId, "Status", status),
                    LogUtil.getLineInfo());
        }
        Task tmpTask = RealmTask.getInstance().queryTaskByMobileTaskId(groupId);
        // With no local task, only the cache entry is dropped.
        if(tmpTask == null){
            Constants.removeCacheUploadTask(groupId);
            return;
        }

        // Tasks that are already processing, awaiting confirmation, finished or in error are left
        // unchanged, so a repeated or late callback cannot move them back.
        if(tmpTask.getState() == Task.TaskStatus.PROCESS.value() || tmpTask.getState() == Task.TaskStatus.WAIT_FOR_CONFIRM.value()
                || tmpTask.getState() == Task.TaskStatus.FINISHED.value() || tmpTask.getState() == Task.TaskStatus.ERROR.value()){
            Constants.removeCacheUploadTask(tmpTask.getMobileTaskId());
            return;
        }
        if(status) {
            LogUtil.actionLog("SDKCallback", "", "AllUpload", JSONUtils.getJSONTask(tmpTask), LogUtil.getLineInfo());

            tmpTask.setRecogId(serverTaskId);
            // Panoramas are uploaded only for actions whose request id equals the reported one,
            // ignoring case, and that hold more than one image. Each upload is named
            // serverTaskId_index; for example, server id abc and action index 2 give abc_2.
            for(int i=0; i<tmpTask.getTaskActions().size(); i++) {
                TaskAction tmpAction = (TaskAction) tmpTask.getTaskActions().get(i);
                if(tmpAction != null && !TextUtils.isEmpty(tmpAction.getRequestId()) && !TextUtils.isEmpty(requestId) && tmpAction.getRequestId().equalsIgnoreCase(requestId)) {
                    if (tmpAction.getImages() != null && tmpAction.getImages().size() > 1) {
                        HttpRequest.getInstance().uploadStitchImage(null, new File(tmpAction.getPanoramaPath()), serverTaskId + "_" + i);
                    }
                }
            }
            // Moves the task to PROCESS with the server id; the finish-type check below may
            // overwrite this.
            RealmTask.getInstance().updateTaskRecognAndState(mContext, serverTaskId, tmpTask.getMobileTaskId(), Task.TaskStatus.PROCESS, 1, 0, 0);

            ActionLog tmpLog = RealmActionLog.getInstance().queryActionLogByTaskId(tmpTask.getMobileTaskId());
            if(tmpLog != null){
                tmpLog.setStartRecognTime(System.currentTimeMillis());
                RealmActionLog.getInstance().insertOrUpdateActionLog(tmpLog);
            }

            // The plan-level setting takes precedence, and the project-level planFinishType is
            // consulted only when the plan has none. A value of "2" marks the task finished at
            // once.
            StoreCusConfig finishConfig = TaskUtils.getStoreCustomConfig("planFinishType", tmpTask.getPlanId());
            if(finishConfig == null) {
                finishConfig = TaskUtils.getCustomConfig(tmpTask.getProjectId(), "planFinishType");
            }
            if(finishConfig != null && finishConfig.getConfigValue().equalsIgnoreCase("2")){
                RealmTask.getInstance().updateTaskRecognAndState(mContext, serverTaskId, tmpTask.getMobileTaskId(), Task.TaskStatus.FINISHED, 1, 0, 0);
            }
            // Runs after the finish-type check, so for action type 1 the last write leaves the
            // task in PROCESS even when the finish type was 2.
            if(tmpTask.getActionType() == 1){
                RealmTask.getInstance().updateTaskRecognAndState(mContext, serverTaskId, tmpTask.getMobileTaskId(), Task.TaskStatus.PROCESS, 1, 0, 0);
            }
        }else{
            // On failure the current state is kept and the server id is cleared. The re-upload
            // index rises by one (2 becomes 3), and the current time is stamped.
            RealmTask.getInstance().updateTaskRecognAndState(mContext, "", tmpTask.getMobileTaskId(), Task.TaskStatus.parse(tmpTask.getState()),1, tmpTask.getReUploadIndex()+1, System.currentTimeMillis());
        }
        Constants.removeCacheUploadTask(tmpTask.getMobileTaskId());
    }

    /**
     * Only the file path is used, to remove the matching picture record.
     */
    @Override
    public void rollbackCallback(String recogId, String filePath) {
        RealmPicture.getInstance().delPictureByFilePath(filePath);
    }
}
