/*
 * Declares a realmGet$/realmSet$ pair for each StitchInfo field. These are string ids and headers,
 * an int bestPov, a double resize, and two to-many links: a RealmList of Pairs and a RealmList of
 * Picture.
 */
package io.realm;

import com.dratelor.retail.bean.Pairs;
import com.dratelor.retail.bean.Picture;

public interface com_dratelor_retail_bean_StitchInfoRealmProxyInterface {
    public String realmGet$panorama();
    public void realmSet$panorama(String value);
    /**
     * A to-many link typed as RealmList, unlike the single Pairs link in Picture.
     */
    public RealmList<Pairs> realmGet$pairs();
    public void realmSet$pairs(RealmList<Pairs> value);
    public String realmGet$sceneId();
    public void realmSet$sceneId(String value);
    public String realmGet$serverTaskId();
    public void realmSet$serverTaskId(String value);
    public int realmGet$bestPov();
    public void realmSet$bestPov(int value);
    public String realmGet$requestId();
    public void realmSet$requestId(String value);
    public String realmGet$requestHeader();
    public void realmSet$requestHeader(String value);
    public double realmGet$resize();
    public void realmSet$resize(double value);
    /**
     * The images list holds Picture objects, so a StitchInfo links to many pictures.
     */
    public RealmList<Picture> realmGet$images();
    public void realmSet$images(RealmList<Picture> value);
    public String realmGet$groupId();
    public void realmSet$groupId(String value);
}
