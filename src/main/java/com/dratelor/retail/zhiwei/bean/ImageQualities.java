/*
 * Holds one name with an integer confidence as a Realm-persistable, serializable object. The
 * public getters and setters route through realmGet$ and realmSet$ accessors, which use the plain
 * fields on unmanaged instances and can be overridden by a Realm proxy for managed ones.
 */
package com.dratelor.retail.zhiwei.bean;

import io.realm.ImageQualitiesRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class ImageQualities extends RealmObject implements Serializable, ImageQualitiesRealmProxyInterface {

    private String name;
    /**
     * Whole-number confidence, unlike the double confidence kept by ImageQuality, so a value such
     * as 0.87 cannot be held here.
     */
    private int confidence;

    public ImageQualities() {
        // Managed proxies need their Realm context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }


    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public int getConfidence() {
        return realmGet$confidence();
    }

    public void setConfidence(int confidence) {
        realmSet$confidence(confidence);
    }

    @Override
    public int realmGet$confidence() {
        return confidence;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$confidence(int confidence) {
        this.confidence = confidence;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }
}
