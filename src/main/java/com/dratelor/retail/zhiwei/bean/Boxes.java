/*
 * Stores one rectangle given by integer minimum and maximum corners, plus a numeric label and a
 * name, as a Realm-persistable, Java-serializable object. Every public getter and setter passes
 * through the matching realmGet$ or realmSet$ accessor instead of touching its field. A Realm
 * proxy subclass that overrides those accessors can therefore serve managed instances, while
 * unmanaged ones use the plain fields.
 */
package com.dratelor.retail.zhiwei.bean;

import io.realm.BoxesRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class Boxes extends RealmObject implements Serializable, BoxesRealmProxyInterface {

    /**
     * Corner coordinates; nothing here checks that a minimum is no greater than its maximum, so
     * xMin 50 with xMax 10 is stored as given.
     */
    private int xMin;
    private int yMin;
    private int xMax;
    private int yMax;
    private int label;
    private String name;

    /**
     * Instances made with new are not proxies and skip the branch; only a Realm proxy attaches its
     * context here, before any accessor runs.
     */
    public Boxes() {
        // Managed proxies need their Realm context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getxMin() {
        return realmGet$xMin();
    }

    public void setxMin(int xMin) {
        realmSet$xMin(xMin);
    }

    public int getyMin() {
        return realmGet$yMin();
    }

    public void setyMin(int yMin) {
        realmSet$yMin(yMin);
    }

    public int getxMax() {
        return realmGet$xMax();
    }

    public void setxMax(int xMax) {
        realmSet$xMax(xMax);
    }

    public int getyMax() {
        return realmGet$yMax();
    }

    public void setyMax(int yMax) {
        realmSet$yMax(yMax);
    }

    public int getLabel() {
        return realmGet$label();
    }

    public void setLabel(int label) {
        realmSet$label(label);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * Field-backed accessors used by unmanaged instances; a Realm proxy overrides them to read and
     * write the stored row.
     */
    @Override
    public int realmGet$label() {
        return label;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$xMax() {
        return xMax;
    }

    @Override
    public int realmGet$xMin() {
        return xMin;
    }

    @Override
    public int realmGet$yMax() {
        return yMax;
    }

    @Override
    public int realmGet$yMin() {
        return yMin;
    }

    @Override
    public void realmSet$label(int label) {
        this.label = label;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$xMax(int xMax) {
        this.xMax = xMax;
    }

    @Override
    public void realmSet$xMin(int xMin) {
        this.xMin = xMin;
    }

    @Override
    public void realmSet$yMax(int yMax) {
        this.yMax = yMax;
    }

    @Override
    public void realmSet$yMin(int yMin) {
        this.yMin = yMin;
    }
}
