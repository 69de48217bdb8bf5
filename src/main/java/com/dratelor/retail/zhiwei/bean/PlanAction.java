/*
 * Persists one plan action, keyed by a string id, with a name, status, reasons, count, comment,
 * the related plan id and a show-icon flag. Gson maps the JSON keys state and message onto status
 * and reasons, while the other fields use their own names. Public accessors delegate to realmGet$
 * and realmSet$ methods that a Realm proxy can override for managed instances.
 */
package com.dratelor.retail.zhiwei.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.PlanActionRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

public class PlanAction extends RealmObject implements Serializable, PlanActionRealmProxyInterface {

    /**
     * Status codes for the status field; setStatus accepts any int, so a value such as 2 matches
     * neither constant.
     */
    public static final int STATUS_ERROR = 0;
    public static final int STATUS_SUCCESS = 1;

    /**
     * Has no SerializedName, so Gson reads and writes it under the key isShowIcon.
     */
    private boolean isShowIcon;
    /**
     * Realm primary key: two stored actions cannot share an id, and a plain insert of a duplicate
     * fails while an update-style copy replaces the existing object.
     */
    @PrimaryKey
    private String id;
    private String name;
    /**
     * With Gson, a JSON object lacking state leaves this at 0, which equals STATUS_ERROR.
     */
    @SerializedName("state")
    private int status;
    @SerializedName("message")
    private String reasons;
    private int count;
    private String comment;
    /**
     * Stored as a plain string rather than a Realm link, so finding the matching plan needs a
     * separate query.
     */
    private String planId;

    public PlanAction() {
        // Managed proxies need their Realm context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public boolean isShowIcon() {
        return realmGet$isShowIcon();
    }

    /**
     * Setter name differs from the getter isShowIcon; both act on the same isShowIcon value.
     */
    public void setIsShowIcon(boolean showIcon) {
        realmSet$isShowIcon(showIcon);
    }

    public int getStatus() {
        return realmGet$status();
    }

    public void setStatus(int status) {
        realmSet$status(status);
    }

    public String getId() {
        return realmGet$id();
    }

    public void setId(String id) {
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

    public String getComment() {
        return realmGet$comment();
    }

    public void setComment(String comment) {
        realmSet$comment(comment);
    }

    public String getPlanId() {
        return realmGet$planId();
    }

    public void setPlanId(String planId) {
        realmSet$planId(planId);
    }

    @Override
    public String realmGet$comment() {
        return comment;
    }

    @Override
    public int realmGet$count() {
        return count;
    }

    @Override
    public String realmGet$id() {
        return id;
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
    public String realmGet$planId() {
        return planId;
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
    public void realmSet$comment(String comment) {
        this.comment = comment;
    }

    @Override
    public void realmSet$count(int count) {
        this.count = count;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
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
    public void realmSet$planId(String planId) {
        this.planId = planId;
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
