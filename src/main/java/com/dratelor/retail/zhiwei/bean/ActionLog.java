/*
 * Realm row holding timestamps for one task's capture, stitch, upload and recognition steps, keyed
 * by task id.
 */
package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Timings of one task, kept on the device only.
 */
public class ActionLog extends RealmObject implements Serializable {
    /**
     * Primary key, so each task id has at most one row.
     */
    @PrimaryKey
    private String taskId;
    /**
     * Each time field stays 0 until its setter is called; startStitchTime has no setter here.
     */
    private long startTakeTime;
    private long startStitchTime;
    private long startUploadTime;
    private long endUploadTime;
    private long startRecognTime;
    private long recognResultTime;

    /**
     * Realm needs this public no-argument constructor to build rows.
     */
    public ActionLog() {
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setStartTakeTime(long startTakeTime) {
        this.startTakeTime = startTakeTime;
    }

    public void setStartUploadTime(long startUploadTime) {
        this.startUploadTime = startUploadTime;
    }

    public void setEndUploadTime(long endUploadTime) {
        this.endUploadTime = endUploadTime;
    }

    public void setStartRecognTime(long startRecognTime) {
        this.startRecognTime = startRecognTime;
    }

    public void setRecognResultTime(long recognResultTime) {
        this.recognResultTime = recognResultTime;
    }
}
