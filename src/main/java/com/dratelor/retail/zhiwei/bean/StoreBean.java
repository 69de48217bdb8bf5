package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * One store of the store picker list (StoreResult2 "Data"). typeColor must be a colour string such
 * as "#3F51B5".
 */
public class StoreBean extends RealmObject implements Serializable {
    private int storeId;
    private String name;
    private String address;
    private String number;
    private String type;
    private String typeColor;

    public StoreBean() {
    }

    public int getStoreId() {
        return storeId;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }

    public String getTypeColor() {
        return typeColor;
    }
}
