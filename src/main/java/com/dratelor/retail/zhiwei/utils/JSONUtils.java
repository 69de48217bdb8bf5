package com.dratelor.retail.zhiwei.utils;

import com.dratelor.retail.zhiwei.bean.Task;

/**
 * The SDK's JSON helpers (getJSONString, getJSONInteger, ...) plus the task summary for the log.
 */
public class JSONUtils extends com.dratelor.retail.utils.JSONUtils {

    /**
     * The task's ids and states as JSON text, "" for null.
     */
    public static String getJSONTask(Task task) {
        if (task == null) {
            return "";
        }
        return getJSONString("mobileTaskId", task.getMobileTaskId(), "recogId", task.getRecogId(),
                "planId", task.getPlanId(), "sceneId", task.getSceneId(), "name", task.getName(),
                "type", task.getType(), "actionType", task.getActionType(), "state", task.getState(),
                "uploadState", task.getUploadState(), "actionSize", task.getTaskActions() == null ? 0 : task.getTaskActions().size());
    }
}
