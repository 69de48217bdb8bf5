/*
 * Holds one product entry as a Realm-persistable, serializable object: an id, a name, a count and
 * an older count, reasons, a status code, a key flag and a show-icon flag. Unlike PlanAction it
 * has no primary key, so several stored objects may share an id. Public accessors go through
 * realmGet$ and realmSet$ methods that a Realm proxy can override for managed instances.
 */
package com.dratelor.retail.zhiwei.bean;

import io.realm.ProductRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * <b>NAME</b><br/>
 * Product<br/><br/>
 * <b>DETAIL</b><br/>
 * A item of recognize result<br/><br/>
 *
 */


public class Product extends RealmObject implements Serializable, ProductRealmProxyInterface {

    /**
     * Status codes matching those of PlanAction; setStatus stores any int without checking it.
     */
    public static final int STATUS_ERROR = 0;
    public static final int STATUS_SUCCESS = 1;
    /**
     * Values for isKey, which is an int rather than a boolean, so an int such as 2 is stored
     * unchanged and equals neither constant.
     */
    public static final int KEY_NO = 0;
    public static final int KEY_YES = 1;

    private boolean isShowIcon;
    private int id;
    private String name;
    private int count;
    private String reasons;
    private int status;
    /**
     * Kept apart from count; no method here copies, compares or updates one from the other.
     */
    private int oldCount;
    private int isKey;

    public Product() {
        // Managed proxies need their Realm context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public boolean isShowIcon() {
        return realmGet$isShowIcon();
    }

    public void setIsShowIcon(boolean showIcon) {
        realmSet$isShowIcon(showIcon);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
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

    public int getCount() {
        return realmGet$count();
    }

    public void setCount(int count) {
        realmSet$count(count);
    }

    public String getReasons() {
        return realmGet$reasons();
    }

    public void setReasons(String reasons) {
        realmSet$reasons(reasons);
    }

    public int getOldCount() {
        return realmGet$oldCount();
    }

    public void setOldCount(int oldCount) {
        realmSet$oldCount(oldCount);
    }

    /**
     * Second setter for the same value as setIsShowIcon; both go through realmSet$isShowIcon, so
     * either name has the same effect.
     */
    public void setShowIcon(boolean showIcon) {
        realmSet$isShowIcon(showIcon);
    }

    public int getIsKey() {
        return realmGet$isKey();
    }

    /**
     * Expects KEY_NO or KEY_YES but takes any int.
     */
    public void setIsKey(int key) {
        realmSet$isKey(key);
    }

    /**
     * Field-backed accessors for unmanaged instances, overridden by a Realm proxy when the object
     * is managed.
     */
    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public int realmGet$id() {
        return id;
    }

    @Override
    public int realmGet$isKey() {
        return isKey;
    }

    @Override
    public boolean realmGet$isShowIcon() {
        return isShowIcon;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$oldCount() {
        return oldCount;
    }

    @Override
    public String realmGet$reasons() {
        return reasons;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public void realmSet$id(int id) {
        this.id = id;
    }

    @Override
    public void realmSet$isKey(int isKey) {
        this.isKey = isKey;
    }

    @Override
    public void realmSet$isShowIcon(boolean isShowIcon) {
        this.isShowIcon = isShowIcon;
    }

    @Override
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$oldCount(int oldCount) {
        this.oldCount = oldCount;
    }

    @Override
    public void realmSet$reasons(String reasons) {
        this.reasons = reasons;
    }

    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }
}
