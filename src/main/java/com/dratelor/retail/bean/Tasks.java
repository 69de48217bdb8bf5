/*
 * Realm-persisted task record keyed by requestId. It carries server-side ids, a status code drawn
 * from the three STATUS_ constants, a result flag with result text, a display type and a link to
 * one StitchInfo. Status is a bare int, so nothing here limits it to the range 0 to 2.
 */
package com.dratelor.retail.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Tasks extends RealmObject implements Serializable {

    public static final int STATUS_WAIT_UPLOAD = 0;//等待上传完成
    public static final int STATUS_WAIT_RECONG = 1;//准备识别
    public static final int STATUS_WAIT_NOTIFY = 2;//等待服务器端通知结果

    @PrimaryKey
    private String requestId;
    private String serverTaskId;
    private String groupId;
    private String fileManImageId;
    /**
     * Realm link to the StitchInfo record; null until set.
     */
    private StitchInfo stitchInfo;
    /**
     * A new Tasks starts at 0, which equals STATUS_WAIT_UPLOAD, because int fields default to
     * zero.
     */
    private int status;
    private boolean isResult;
    private String result;
    private int displayType;

    public Tasks() {
    }

    public StitchInfo getStitchInfo() {
        return stitchInfo;
    }

    public void setStitchInfo(StitchInfo stitchInfo) {
        this.stitchInfo = stitchInfo;
    }

    public boolean isResult() {
        return isResult;
    }

    /**
     * This setResult takes a boolean and writes the isResult flag, while setResult(String) writes
     * the result text, so the argument type decides which field changes.
     */
    public void setResult(boolean result) {
        isResult = result;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getServerTaskId() {
        return serverTaskId;
    }

    public void setServerTaskId(String serverTaskId) {
        this.serverTaskId = serverTaskId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public String getFileManImageId() {
        return fileManImageId;
    }

    public void setFileManImageId(String fileManImageId) {
        this.fileManImageId = fileManImageId;
    }
}
