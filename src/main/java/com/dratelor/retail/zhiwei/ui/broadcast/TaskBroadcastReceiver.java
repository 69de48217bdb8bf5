/*
 * Updates stored Task records through RealmTask in response to broadcasts, matching actions by
 * string without regard to case. A recognition result with status false moves the task back to
 * UPLOAD_STATE_START. With status true, the task is rebuilt from the result through TaskUtils and
 * marked finished. An image-upload broadcast for any task other than the current one records the
 * server task id and the WAIT_FOR_RECOG state on success, or resets the upload state on failure.
 * Several other actions are matched but change nothing.
 */
package com.dratelor.retail.zhiwei.ui.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.dbcache.RealmTask;
import com.dratelor.retail.zhiwei.utils.Constants;
import com.dratelor.retail.zhiwei.utils.TaskUtils;

public class TaskBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equalsIgnoreCase("com.dratelor.retail.RECOGNIZED_RESULT_ACTION")) {
            String serverTaskId = intent.getStringExtra("task_id");
            boolean status = intent.getBooleanExtra("status", false);
            // The lookup uses the server-side recognition id that the IMAGE_UPLOAD branch stores
            // through setRecogId, and its result is used only on the failure path.
            Task tmpTask = RealmTask.getInstance().queryTaskByRecogId(serverTaskId);
            if (!status) {
                //识别上传失败
                if (tmpTask != null) {
                    tmpTask.setUploadState(Task.UploadState.UPLOAD_STATE_START);
                    RealmTask.getInstance().insertOrUpdateTask(tmpTask, "TaskBroadcastReceiver");
                }
            } else {
                String result = intent.getStringExtra("result");
                // The success path takes the Task returned by TaskUtils for this result rather
                // than tmpTask.
                Task task = TaskUtils.updateLocalTaskStatus(context, result, serverTaskId);
                task.setUploadState(Task.UploadState.UPLOAD_STATE_FINISH);
                RealmTask.getInstance().insertOrUpdateTask(task, "TaskBroadcastReceiver");
            }
        } else if (action.equalsIgnoreCase("com.dratelor.retail.REGISTER_AUTHTOKEN_ACTION")) {

        } else if (action.equalsIgnoreCase("com.dratelor.retail.IMAGE_UPLOAD_ACTION")) {
            boolean status = intent.getBooleanExtra("status", false);
            String mobileTaskId = intent.getStringExtra("groupId");
            if (!TextUtils.isEmpty(mobileTaskId) && !mobileTaskId.equalsIgnoreCase(Constants.mCurrentTaskId)) {//groupId不为空 且 不是当前任务
                // groupId carries the mobile-side task id; a broadcast for an unknown id is
                // ignored.
                Task task = RealmTask.getInstance().queryTaskByMobileTaskId(mobileTaskId);
                if (task != null) {
                    if (status) {//手机端到接口上传图片成功
                        String serverTaskId = intent.getStringExtra("task_id");
                        String requestId = intent.getStringExtra("request_id");
                        // Storing the server id here is what later lets a RECOGNIZED_RESULT
                        // broadcast find this task by its recog id.
                        task.setRecogId(serverTaskId);
                        task.setUploadState(Task.UploadState.UPLOAD_STATE_FINISH);
                        task.setState(Task.TaskStatus.WAIT_FOR_RECOG.value());
                        task.setStateDes(Task.TaskStatus.WAIT_FOR_RECOG.getStatusDesc(context));
                    } else {
                        //手机端到接口上传图片失败
                        task.setUploadState(Task.UploadState.UPLOAD_STATE_START);
                    }
                    // The task is written back after both outcomes.
                    RealmTask.getInstance().insertOrUpdateTask(task, "TaskBroadcastReceiver");
                }
            }
        } else if (action.equalsIgnoreCase("com.dratelor.retail.SINGLE_UPLOAD_ACTION")) {
            // These extras are read, but no task state changes for this action or
            // START_PICTURE_ACTION.
            String requestId = intent.getStringExtra("request_id");
            String imagePath = intent.getStringExtra("imagePath");
            String groupId = intent.getStringExtra("file_id");
        } else if (action.equalsIgnoreCase("com.dratelor.retail.START_PICTURE_ACTION")) {
            String requestId = intent.getStringExtra("request_id");
            String mobileTaskId = intent.getStringExtra("groupId");
        } else if (action.equalsIgnoreCase("com.dratelor.retail.IMAGE_ROLLBACK_ACTION")) {

        }
    }
}
