/*
 * Stores one store type, a name keyed by its integer id, as a Realm object.
 */
package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class StoreType extends RealmObject implements Serializable {
    private String name;
    /**
     * As the Realm primary key, each storeTypeId can belong to only one stored row.
     */
    @PrimaryKey
    public int storeTypeId;

    public StoreType() {
    }

    public int getStoreTypeId() {
        return storeTypeId;
    }

    public void setStoreTypeId(int storeTypeId) {
        this.storeTypeId = storeTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
