/*
 * Realm-stored, serializable record that groups under one requestId a list of Picture objects, a
 * list of Pairs, a bestPOV int, a resize float, a panorama file path and a mobileTaskId. It holds
 * no logic: every field is read and written only through its plain getter and setter.
 */
package com.dratelor.retail.zhiwei.bean;

import com.dratelor.retail.bean.Pairs;
import com.dratelor.retail.bean.Picture;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class TaskAction extends RealmObject implements Serializable {

    /**
     * As primary key, requestId decides which row a Realm insertOrUpdate overwrites, and two
     * stored TaskAction rows cannot share one value.
     */
    @PrimaryKey
    private String requestId;

    /**
     * Picture and Pairs come from com.dratelor.retail.bean, which RealmConfig pulls into the same
     * file through MyLibraryModule.
     */
    private RealmList<Picture> images;

    private int bestPOV;

    private float resize;

    private RealmList<Pairs> pairs;

    private String panoramaPath;

    private String mobileTaskId;


    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public RealmList<Picture> getImages() {
        return images;
    }

    public void setImages(RealmList<Picture> images) {
        this.images = images;
    }

    public int getBestPOV() {
        return bestPOV;
    }

    public void setBestPOV(int bestPOV) {
        this.bestPOV = bestPOV;
    }

    public float getResize() {
        return resize;
    }

    public void setResize(float resize) {
        this.resize = resize;
    }

    public RealmList<Pairs> getPairs() {
        return pairs;
    }

    public void setPairs(RealmList<Pairs> pairs) {
        this.pairs = pairs;
    }

    public String getPanoramaPath() {
        return panoramaPath;
    }

    public void setPanoramaPath(String panoramaPath) {
        this.panoramaPath = panoramaPath;
    }

    public String getMobileTaskId() {
        return mobileTaskId;
    }

    public void setMobileTaskId(String mobileTaskId) {
        this.mobileTaskId = mobileTaskId;
    }
}
