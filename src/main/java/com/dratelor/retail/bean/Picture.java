/*
 * Realm-persisted record for one captured image: its file path, capture indices, location, ids
 * that tie it to scenes, plans and requests, upload flags and an optional linked Pairs. Equality
 * and hashing are keyed on the path with case ignored, so paths such as "IMG.jpg" and "img.JPG"
 * compare equal and hash alike. With no path, both fall back to the inherited behavior. Both
 * constructors start with isUpload false, isCache false and reUpload 1.
 */
package com.dratelor.retail.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Picture extends RealmObject implements Serializable {

    @PrimaryKey
    private String pictureId;
    private String mobileTaskId;
    private int idIndex;
    private int frameIndex;
    private float deviceOrientation;
    private double latitude;
    private double longitude;
    /**
     * Kept as plain text; nothing here parses it or checks its format.
     */
    private String createTime;
    private String requestId;
    private String sceneId;
    private String customInfo;
    private String path;
    private String planId;
    private boolean isUpload;
    private boolean isCache;
    private int reUpload;
    /**
     * Realm link to one Pairs record; null until set.
     */
    private Pairs pairs;

    /**
     * Raw image bytes held inline in the record as a binary field.
     */
    private byte[] byteDatas;
    private String requestHeader;

    private String fileManId;
    private String fileManTaskId;


    /**
     * When the other object is not a Picture, or its path is null or differs, the result comes
     * from the inherited equals.
     */
    @Override
    public boolean equals(Object obj) {
        // Pictures with the same path (ignoring case) are considered equal
        if (obj instanceof Picture && ((Picture) obj).getPath() != null
                && ((Picture) obj).getPath().equalsIgnoreCase(this.getPath())) {
            return true;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // A null path falls back to the inherited hash, in the same way equals falls back when
        // paths cannot be compared.
        String p = getPath();
        if (p == null) {
            return super.hashCode();
        }
        // Case folding per character, matching equalsIgnoreCase
        int h = 0;
        for (int i = 0; i < p.length(); i++) {
            // Same 31-based polynomial as String.hashCode, but run over folded characters; for
            // example "Ab" and "aB" both give 31*97 + 98 = 3105, as equal objects must.
            h = 31 * h + Character.toLowerCase(Character.toUpperCase(p.charAt(i)));
        }
        return h;
    }

    public byte[] getByteDatas() {
        return byteDatas;
    }

    public void setByteDatas(byte[] byteDatas) {
        this.byteDatas = byteDatas;
    }

    public Pairs getPairs() {
        return pairs;
    }

    public void setPairs(Pairs pairs) {
        this.pairs = pairs;
    }

    /**
     * Realm needs a public no-argument constructor; this one starts the record as not uploaded,
     * not cached, with reUpload at 1.
     */
    public Picture() {
        isUpload = false;
        reUpload = 1;
        isCache = false;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public void setFrameIndex(int frameIndex) {
        this.frameIndex = frameIndex;
    }

    public float getDeviceOrientation() {
        return deviceOrientation;
    }

    public void setDeviceOrientation(float deviceOrientation) {
        this.deviceOrientation = deviceOrientation;
    }

    public int getIdIndex() {
        return idIndex;
    }

    public void setIdIndex(int idIndex) {
        this.idIndex = idIndex;
    }

    public String getPictureId() {
        return pictureId;
    }

    public void setPictureId(String pictureId) {
        this.pictureId = pictureId;
    }

    public String getMobileTaskId() {
        return mobileTaskId;
    }

    public void setMobileTaskId(String mobileTaskId) {
        this.mobileTaskId = mobileTaskId;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getRequestId() {
        return requestId;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getCustomInfo() {
        return customInfo;
    }

    public void setCustomInfo(String customInfo) {
        this.customInfo = customInfo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getPlanId() {
        return planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public boolean isUpload() {
        return isUpload;
    }

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    public boolean isCache() {
        return isCache;
    }

    public void setCache(boolean cache) {
        isCache = cache;
    }

    public String getRequestHeader() {
        return requestHeader;
    }

    public void setRequestHeader(String requestHeader) {
        this.requestHeader = requestHeader;
    }

    /**
     * Repeats the upload defaults of the no-argument constructor and adds path, index and plan id,
     * so any change to those defaults has to be made in both constructors.
     */
    public Picture(String path, int idIndex, String planId) {
        this.isUpload = false;
        reUpload = 1;
        isCache = false;
        this.path = path;
        this.idIndex = idIndex;
        this.planId = planId;

    }

    public int getReUpload() {
        return reUpload;
    }

    /**
     * No bounds are checked, so any int, including zero or a negative value, is stored.
     */
    public void setReUpload(int reUpload) {
        this.reUpload = reUpload;
    }

    public String getFileManId() {
        return fileManId;
    }

    public void setFileManId(String fileManId) {
        this.fileManId = fileManId;
    }

    public String getFileManTaskId() {
        return fileManTaskId;
    }

    public void setFileManTaskId(String fileManTaskId) {
        this.fileManTaskId = fileManTaskId;
    }
}
