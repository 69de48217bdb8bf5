/*
 * Declares get and set accessor pairs for a stored recognition result. It has an int id, count,
 * color, isKey and oldCount, plus String fields for reason, skuId, barCode, name, subBrand,
 * category, supplier and skuName.
 */
package io.realm;

public interface RecogResultRealmProxyInterface {
    public String realmGet$reason();
    public void realmSet$reason(String value);
    public int realmGet$id();
    public void realmSet$id(int value);
    /**
     * skuId is a String here, while the SKU accessors type skuId as an int, so joining the two
     * needs a conversion.
     */
    public String realmGet$skuId();
    public void realmSet$skuId(String value);
    public String realmGet$barCode();
    public void realmSet$barCode(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$subBrand();
    public void realmSet$subBrand(String value);
    public String realmGet$category();
    public void realmSet$category(String value);
    public String realmGet$supplier();
    public void realmSet$supplier(String value);
    public String realmGet$skuName();
    public void realmSet$skuName(String value);
    public int realmGet$count();
    public void realmSet$count(int value);
    public int realmGet$color();
    public void realmSet$color(int value);
    public int realmGet$isKey();
    public void realmSet$isKey(int value);
    /**
     * oldCount is kept next to count, as in Product, so one result holds two separate count
     * values.
     */
    public int realmGet$oldCount();
    public void realmSet$oldCount(int value);
}
