/*
 * Declares get and set accessor pairs for a stored image quality record. It has an int id, name,
 * imgUrl and path strings, and a double confidence.
 */
package io.realm;

import com.dratelor.retail.zhiwei.bean.RecogLocation;

public interface ImageQualityRealmProxyInterface {
    public int realmGet$id();
    public void realmSet$id(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$imgUrl();
    public void realmSet$imgUrl(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public double realmGet$confidence();
    public void realmSet$confidence(double value);
    /**
     * locations links a RealmList of RecogLocation objects, so each location is its own stored
     * record.
     */
    public RealmList<RecogLocation> realmGet$locations();
    public void realmSet$locations(RealmList<RecogLocation> value);
}
