/*
 * Declares get and set accessor pairs for a stored task action. It has a String requestId, a float
 * resize, an int bestPOV and a String panoramaPath, plus linked lists of images and pairs.
 */
package io.realm;

import com.dratelor.retail.bean.Pairs;
import com.dratelor.retail.bean.Picture;

public interface TaskActionRealmProxyInterface {
    public String realmGet$requestId();
    public void realmSet$requestId(String value);
    /**
     * resize is a float, unlike the double values used by the other accessors here.
     */
    public float realmGet$resize();
    public void realmSet$resize(float value);
    public int realmGet$bestPOV();
    public void realmSet$bestPOV(int value);
    /**
     * images and pairs link types from com.dratelor.retail.bean, not the zhiwei.bean package.
     */
    public RealmList<Picture> realmGet$images();
    public void realmSet$images(RealmList<Picture> value);
    public RealmList<Pairs> realmGet$pairs();
    public void realmSet$pairs(RealmList<Pairs> value);
    public String realmGet$panoramaPath();
    public void realmSet$panoramaPath(String value);
}
