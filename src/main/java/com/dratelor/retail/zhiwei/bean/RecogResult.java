/*
 * Holds one result entry as a Realm-persistable, serializable object: a numeric id, two counts, a
 * name and reason, a key flag, SKU id and name, a bar code, an integer colour, a category, a
 * supplier and a sub-brand. Each public getter and setter delegates to the matching realmGet$ or
 * realmSet$ accessor. That accessor reads or writes the plain field on an unmanaged instance and
 * can be overridden by a Realm proxy for a managed one. No field carries a primary key, so stored
 * entries with the same id or SKU may exist side by side.
 */
package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmObject;
import io.realm.RecogResultRealmProxyInterface;
import io.realm.internal.RealmObjectProxy;

import java.io.Serializable;

/**
 * <b>NAME</b><br/>
 * RecogResult<br/><br/>
 * <b>DETAIL</b><br/>
 * Recognize result items<br/><br/>
 *
 */


public class RecogResult extends RealmObject implements Serializable, RecogResultRealmProxyInterface {
    /**
     * 商品id
     */
    private int id;

    /**
     * 识别到的数量
     */
    private int count;

    /**
     * 原本数量
     */
    private int oldCount;

    /**
     * 商品名
     */
    private String name;

    /**
     * 原因
     */
    private String reason;

    /**
     * Same int flag as Product.isKey; the KEY_NO and KEY_YES constants are declared on Product,
     * not here, and no value is checked.
     */
    private int isKey;

    /**
     * A string identifier separate from the int id; nothing here keeps the two consistent.
     */
    private String skuId;

    private String skuName;

    /**
     * Kept as a String so leading zeros survive; as a number, 0123 would become 123.
     */
    private String barCode;

    /**
     * Stored as a single int with no format enforced here.
     */
    private int color;

    /**
     * Free-text descriptors, each null until set; none is checked against a list of known values.
     */
    private String category;

    private String supplier;

    private String subBrand;

    /**
     * Objects made with new skip the branch and keep values in the fields; only a Realm proxy
     * attaches its context here.
     */
    public RecogResult() {
        // Managed proxies need their Realm context attached on creation
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public int getId() {
        return realmGet$id();
    }

    public void setId(int id) {
        realmSet$id(id);
    }

    public int getCount() {
        return realmGet$count();
    }

    public void setCount(int count) {
        realmSet$count(count);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    /**
     * The field is called reason here but reasons in Product and PlanAction, so code copying
     * between these classes must map the names by hand.
     */
    public String getReason() {
        return realmGet$reason();
    }

    public void setReason(String reason) {
        realmSet$reason(reason);
    }

    public int getIsKey() {
        return realmGet$isKey();
    }

    public void setIsKey(int key) {
        realmSet$isKey(key);
    }

    /**
     * oldCount and count are independent; no method here derives one from the other.
     */
    public int getOldCount() {
        return realmGet$oldCount();
    }

    public void setOldCount(int oldCount) {
        realmSet$oldCount(oldCount);
    }

    public String getSkuId() {
        return realmGet$skuId();
    }

    public void setSkuId(String skuId) {
        realmSet$skuId(skuId);
    }

    public String getSkuName() {
        return realmGet$skuName();
    }

    public void setSkuName(String skuName) {
        realmSet$skuName(skuName);
    }

    public String getBarCode() {
        return realmGet$barCode();
    }

    public void setBarCode(String barCode) {
        realmSet$barCode(barCode);
    }

    public int getColor() {
        return realmGet$color();
    }

    public void setColor(int color) {
        realmSet$color(color);
    }

    public String getCategory() {
        return realmGet$category();
    }

    public void setCategory(String category) {
        realmSet$category(category);
    }

    public String getSupplier() {
        return realmGet$supplier();
    }

    public void setSupplier(String supplier) {
        realmSet$supplier(supplier);
    }

    public String getSubBrand() {
        return realmGet$subBrand();
    }

    public void setSubBrand(String subBrand) {
        realmSet$subBrand(subBrand);
    }

    /**
     * Field-backed accessors for unmanaged use, one getter and one setter for each of the thirteen
     * fields, overridden by a Realm proxy when managed.
     */
    @Override
    public String realmGet$barCode() {
        return barCode;
    }

    @Override
    public String realmGet$category() {
        return category;
    }

    @Override
    public int realmGet$color() {
        return color;
    }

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
    public String realmGet$name() {
        return name;
    }

    @Override
    public int realmGet$oldCount() {
        return oldCount;
    }

    @Override
    public String realmGet$reason() {
        return reason;
    }

    @Override
    public String realmGet$skuId() {
        return skuId;
    }

    @Override
    public String realmGet$skuName() {
        return skuName;
    }

    @Override
    public String realmGet$subBrand() {
        return subBrand;
    }

    @Override
    public String realmGet$supplier() {
        return supplier;
    }

    @Override
    public void realmSet$barCode(String barCode) {
        this.barCode = barCode;
    }

    @Override
    public void realmSet$category(String category) {
        this.category = category;
    }

    @Override
    public void realmSet$color(int color) {
        this.color = color;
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
    public void realmSet$name(String name) {
        this.name = name;
    }

    @Override
    public void realmSet$oldCount(int oldCount) {
        this.oldCount = oldCount;
    }

    @Override
    public void realmSet$reason(String reason) {
        this.reason = reason;
    }

    @Override
    public void realmSet$skuId(String skuId) {
        this.skuId = skuId;
    }

    @Override
    public void realmSet$skuName(String skuName) {
        this.skuName = skuName;
    }

    @Override
    public void realmSet$subBrand(String subBrand) {
        this.subBrand = subBrand;
    }

    @Override
    public void realmSet$supplier(String supplier) {
        this.supplier = supplier;
    }

}
