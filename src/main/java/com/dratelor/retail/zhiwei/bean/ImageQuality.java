/*
 * Records one image quality entry as a Realm-persistable, serializable object: an integer id, a
 * name, a double confidence, an image URL, a file path and a list of RecogLocation entries. Public
 * accessors delegate to realmGet$ and realmSet$ methods so that a Realm proxy can redirect managed
 * instances to stored data, while unmanaged ones use the fields. The locations list is a
 * RealmList, so once the object is managed it links to RecogLocation objects in the same Realm.
 */
package com.dratelor.retail.zhiwei.bean;

import io.realm.ImageQualityRealmProxyInterface;
import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ImageQuality extends RealmObject implements Serializable, ImageQualityRealmProxyInterface {


    private int id;
    private String name;
    /**
     * Confidence as a double, unlike the int confidence in ImageQualities.
     */
    private double confidence;
    private String imgUrl;
    private String path;
    /**
     * Starts null on an unmanaged instance; nothing here creates an empty list, so getLocations
     * returns null until setLocations is called.
     */
    private RealmList<RecogLocation> locations;

    public ImageQuality() {
        // Managed proxies need their Realm context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    public int getId() {

        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public double getConfidence() {
        return realmGet$confidence();
    }

    public void setConfidence(double confidence) {
        realmSet$confidence(confidence);
    }

    public String getImgUrl() {
        return realmGet$imgUrl();
    }

    public void setImgUrl(String imgUrl) {
        realmSet$imgUrl(imgUrl);
    }

    public String getPath() {
        return realmGet$path();
    }

    public void setPath(String path) {
        realmSet$path(path);
    }

    public RealmList<RecogLocation> getLocations() {
        return realmGet$locations();
    }

    public void setLocations(RealmList<RecogLocation> locations) {
        realmSet$locations(locations);
    }

    @Override
    public double realmGet$confidence() {
        return confidence;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$imgUrl() {
        return imgUrl;
    }

    /**
     * These two accessors use the raw RealmList type, so the element type is enforced only by the
     * typed getLocations and setLocations.
     */
    @Override
    public RealmList realmGet$locations() {
        return locations;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public String realmGet$path() {
        return path;
    }

    @Override
    public void realmSet$confidence(double confidence) {
        this.confidence = confidence;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$imgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public void realmSet$locations(RealmList locations) {
        this.locations = locations;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$path(String path) {
        this.path = path;
    }
}
