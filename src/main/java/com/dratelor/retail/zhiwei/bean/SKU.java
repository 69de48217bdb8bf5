package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Product of the old store schema (io.realm.StoreRealmProxyInterface). No code reads its fields.
 */
public class SKU extends RealmObject implements Serializable {
    private int skuId;
    private String name;
    private String bizSkuId;
}
