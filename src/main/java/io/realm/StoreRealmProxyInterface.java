/*
 * Declares get and set accessor pairs for a stored store. It has an int storeId, plus number,
 * name, region, type, address, province and city strings. It also holds double longitude and
 * latitude.
 */
package io.realm;

import com.dratelor.retail.zhiwei.bean.SKU;

public interface StoreRealmProxyInterface {
    public int realmGet$storeId();
    public void realmSet$storeId(int value);
    public String realmGet$number();
    public void realmSet$number(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$region();
    public void realmSet$region(String value);
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$address();
    public void realmSet$address(String value);
    public String realmGet$province();
    public void realmSet$province(String value);
    public String realmGet$city();
    public void realmSet$city(String value);
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    /**
     * skus links a RealmList of SKU objects, so a store reaches its SKUs as linked records and not
     * by id.
     */
    public RealmList<SKU> realmGet$skus();
    public void realmSet$skus(RealmList<SKU> value);
}
