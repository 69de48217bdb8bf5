/*
 * Declares the accessors for a stored task action, which holds a list of pictures and a list of
 * pairs along with resize, request, panorama path and bestPOV fields; Realm's proxy implements
 * each pair against the database.
 */
package io.realm;

import com.dratelor.retail.bean.Pairs;
import com.dratelor.retail.bean.Picture;

public interface com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface {

    /**
     * resize is the only float field in this interface; the other fields are strings, ints or
     * RealmLists.
     */
    public float realmGet$resize();
    public void realmSet$resize(float value);
    public String realmGet$mobileTaskId();
    public void realmSet$mobileTaskId(String value);
    public RealmList<Picture> realmGet$images();
    public void realmSet$images(RealmList<Picture> value);
    public RealmList<Pairs> realmGet$pairs();
    public void realmSet$pairs(RealmList<Pairs> value);
    public String realmGet$requestId();
    public void realmSet$requestId(String value);
    public String realmGet$panoramaPath();
    public void realmSet$panoramaPath(String value);
    public int realmGet$bestPOV();
    public void realmSet$bestPOV(int value);
}
