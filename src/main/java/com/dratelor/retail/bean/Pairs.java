/*
 * Realm-persisted record that links two integer image ids with a homography and a
 * pixel-correspondence array. The array constructor turns both arrays into JSON text so they can
 * be stored in String columns, and gives each new object a random UUID as its primary key. The
 * no-argument constructor leaves every field unset.
 */
package com.dratelor.retail.bean;

import com.google.gson.Gson;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.UUID;

public class Pairs extends RealmObject implements Serializable {

    private int imageId1;
    private int imageId2;
    private String homography;
    private String pixelCorrespondance;
    @PrimaryKey
    private String pairId;

    public Pairs() {
    }

    public Pairs(int imageId1, int imageId2, float[] homography, int[] pixelCorrespondance) {
        this.imageId1 = imageId1;
        this.imageId2 = imageId2;
        // Each construction draws a fresh random UUID, so two Pairs built from identical arrays
        // still get distinct keys.
        this.pairId = UUID.randomUUID().toString();
        // The arrays are stored as JSON strings
        try {
            this.homography = new Gson().toJson(homography);
            this.pixelCorrespondance = new Gson().toJson(pixelCorrespondance);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getHomography() {
        return homography;
    }

    public void setHomography(String homography) {
        this.homography = homography;
    }

    public int getImageId1() {
        return imageId1;
    }

    public void setImageId1(int imageId1) {
        this.imageId1 = imageId1;
    }

    public int getImageId2() {
        return imageId2;
    }

    public void setImageId2(int imageId2) {
        this.imageId2 = imageId2;
    }

    public String getPixelCorrespondance() {
        return pixelCorrespondance;
    }

    public void setPixelCorrespondance(String pixelCorrespondance) {
        this.pixelCorrespondance = pixelCorrespondance;
    }

    public String getPairId() {
        return pairId;
    }

    public void setPairId(String pairId) {
        this.pairId = pairId;
    }
}
