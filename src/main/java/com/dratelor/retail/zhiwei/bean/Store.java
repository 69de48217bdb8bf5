package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Realm row for the store of one plan, nested in the plan JSON under "store". primaryKey is not
 * sent by the server: RealmPlan sets it to planId_storeId so each plan keeps its own copy.
 */
public class Store extends RealmObject implements Serializable {
    @PrimaryKey
    private String primaryKey;
    private int storeId;
    private String number;
    private String name;
    private String address;
    private String type;
    private RealmList<SceneConfig> scenes;
    private RealmList<StoreCusConfig> storeCusConfigs;

    public Store() {
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public int getStoreId() {
        return storeId;
    }

    public String getNumber() {
        return number;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getType() {
        return type;
    }

    public RealmList<SceneConfig> getScenes() {
        return scenes;
    }

    public void setScenes(RealmList<SceneConfig> scenes) {
        this.scenes = scenes;
    }

    public RealmList<StoreCusConfig> getStoreCusConfigs() {
        return storeCusConfigs;
    }

    public void setStoreCusConfigs(RealmList<StoreCusConfig> storeCusConfigs) {
        this.storeCusConfigs = storeCusConfigs;
    }
}
