package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Realm class that BaseDB clears with the plan data. Nothing stores or reads a row of it.
 */
public class Remark extends RealmObject implements Serializable {
}
