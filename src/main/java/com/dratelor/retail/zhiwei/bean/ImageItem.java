/*
 * Realm row linking a photo file path to a task and a plan, with a type code, an upload flag and
 * an isCacheRequest flag.
 */
package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * A photo taken for a plan: type 0 is a store-door photo, 2 a survey photo.
 */
public class ImageItem extends RealmObject implements Serializable {
    /**
     * Primary key, set by the caller, not generated here.
     */
    @PrimaryKey
    private String id;
    private String taskId;
    private int planId;
    private String path;
    /**
     * Read through isUpload() and written through setUpload(); it starts false on a new row.
     */
    private boolean isUpload;
    private int type;
    private boolean isCacheRequest;

    /**
     * Realm needs a public no-argument constructor.
     */
    public ImageItem() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Write-only here: there is no getter for isCacheRequest, taskId, planId or type.
     */
    public void setCacheRequest(boolean cacheRequest) {
        isCacheRequest = cacheRequest;
    }
}
