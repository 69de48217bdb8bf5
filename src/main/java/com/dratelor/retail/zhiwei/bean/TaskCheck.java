/*
 * Persists the check data for one task as a Realm object keyed by taskId, holding lists of Boxes,
 * Product and ImageQualities records plus an int orientation. The public getters and setters never
 * touch the fields themselves; each one goes through the matching realmGet$/realmSet$ method. In
 * this class those methods just read or write the plain fields, but a Realm proxy subclass
 * overrides them to use the database. The constructor injects the Realm object context only when
 * the instance is such a proxy. The class also implements Serializable, so unmanaged copies can be
 * passed around.
 */
package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.TaskCheckRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * 任务检查数据
 */
public class TaskCheck extends RealmObject implements Serializable, TaskCheckRealmProxyInterface {

    /**
     * taskId is the primary key, so realm.insertOrUpdate in RealmTaskCheck replaces an existing
     * row that has the same id instead of adding a second one.
     */
    @PrimaryKey
    private String taskId;//任务ID

    private RealmList<Boxes> boxes;

    private RealmList<Product> products;

    private int orientation;

    private RealmList<ImageQualities> imageQualities;

    /**
     * A plain unmanaged instance skips the injection step, so `new TaskCheck()` works without an
     * open Realm.
     */
    public TaskCheck() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Every accessor calls realmGet$/realmSet$ rather than the field, so that a managed proxy's
     * overrides take effect; reading the field directly on a managed object would bypass its
     * storage.
     */
    public String getTaskId() {
        return realmGet$taskId();
    }

    public void setTaskId(String taskId) {
        realmSet$taskId(taskId);
    }

    public RealmList<Boxes> getBoxes() {
        return realmGet$boxes();
    }

    public void setBoxes(RealmList<Boxes> boxes) {
        realmSet$boxes(boxes);
    }

    public RealmList<Product> getProducts() {
        return realmGet$products();
    }

    public void setProducts(RealmList<Product> products) {
        realmSet$products(products);
    }

    public int getOrientation() {
        return realmGet$orientation();
    }

    public void setOrientation(int orientation) {
        realmSet$orientation(orientation);
    }

    public RealmList<ImageQualities> getImageQualities() {
        return realmGet$imageQualities();
    }

    public void setImageQualities(RealmList<ImageQualities> imageQualities) {
        realmSet$imageQualities(imageQualities);
    }

    @Override
    public RealmList realmGet$boxes() {
        return boxes;
    }

    @Override
    public RealmList realmGet$imageQualities() {
        return imageQualities;
    }

    @Override
    public int realmGet$orientation() {
        return orientation;
    }

    @Override
    public RealmList realmGet$products() {
        return products;
    }

    @Override
    public String realmGet$taskId() {
        return taskId;
    }

    @Override
    public void realmSet$boxes(RealmList boxes) {
        this.boxes = boxes;
    }

    @Override
    public void realmSet$imageQualities(RealmList imageQualities) {
        this.imageQualities = imageQualities;
    }

    @Override
    public void realmSet$orientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void realmSet$products(RealmList products) {
        this.products = products;
    }

    @Override
    public void realmSet$taskId(String taskId) {
        this.taskId = taskId;
    }
}
