package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Which store fields a new plan must carry. Empty or "0" means optional, anything else required.
 * The JSON keys keep the capital N of the fields.
 */
public class PlanConfig extends RealmObject implements Serializable {
    private String NeedStoreName;
    private String NeedStoreAddress;
    private String NeedStoreNumber;
    private String NeedStoreType;

    public PlanConfig() {
    }

    public String getNeedStoreName() {
        return NeedStoreName;
    }

    public String getNeedStoreAddress() {
        return NeedStoreAddress;
    }

    public String getNeedStoreNumber() {
        return NeedStoreNumber;
    }

    public String getNeedStoreType() {
        return NeedStoreType;
    }
}
