/*
 * Realm-persisted record, keyed by requestId, that groups the Picture and Pairs records of one
 * stitching request. It also holds scalar results such as a best point-of-view index, a resize
 * factor and a panorama string. Setters replace whole values or lists rather than merging them.
 */
package com.dratelor.retail.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class StitchInfo extends RealmObject implements Serializable {

    @PrimaryKey
    private String requestId;
    private int bestPov;
    private double resize;
    private String requestHeader;
    private String serverTaskId;
    private String sceneId;
    private String groupId;
    private String panorama;
    /**
     * On a freshly constructed object, this list and pairs are null until set, so callers must set
     * or check them before adding entries.
     */
    private RealmList<Picture> images;
    private RealmList<Pairs> pairs;

    /**
     * Leaves every field at its default: null strings and lists, 0 for bestPov and 0.0 for resize.
     */
    public StitchInfo() {
    }


    public int getBestPov() {
        return bestPov;
    }

    public void setBestPov(int bestPov) {
        this.bestPov = bestPov;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public RealmList<Picture> getImages() {
        return images;
    }

    /**
     * Replaces the whole list reference; no entries are merged or copied here.
     */
    public void setImages(RealmList<Picture> images) {
        this.images = images;
    }

    public RealmList<Pairs> getPairs() {
        return pairs;
    }

    public void setPairs(RealmList<Pairs> pairs) {
        this.pairs = pairs;
    }

    public String getPanorama() {
        return panorama;
    }

    public void setPanorama(String panorama) {
        this.panorama = panorama;
    }

    public String getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(String requestHeader) {
        this.requestHeader = requestHeader;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public double getResize() {
        return resize;
    }

    public void setResize(double resize) {
        this.resize = resize;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getServerTaskId() {
        return serverTaskId;
    }

    public void setServerTaskId(String serverTaskId) {
        this.serverTaskId = serverTaskId;
    }
}
