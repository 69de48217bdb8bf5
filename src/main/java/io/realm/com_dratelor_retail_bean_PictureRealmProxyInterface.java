/*
 * Declares a realmGet$/realmSet$ pair for each Picture field. The fields are mostly strings such
 * as ids, path and createTime, plus int indexes, a float orientation, boolean isCache and isUpload
 * flags, a raw byte array, two double coordinates and a single link to a Pairs object. The types
 * here must match the Picture model's fields, because generated proxies implement these
 * signatures.
 */
package io.realm;

import com.dratelor.retail.bean.Pairs;

public interface com_dratelor_retail_bean_PictureRealmProxyInterface {
    public String realmGet$pictureId();
    public void realmSet$pictureId(String value);
    public String realmGet$planId();
    public void realmSet$planId(String value);
    public String realmGet$sceneId();
    public void realmSet$sceneId(String value);
    public String realmGet$requestId();
    public void realmSet$requestId(String value);
    public String realmGet$fileManId();
    public void realmSet$fileManId(String value);
    public String realmGet$fileManTaskId();
    public void realmSet$fileManTaskId(String value);
    public String realmGet$customInfo();
    public void realmSet$customInfo(String value);
    public String realmGet$requestHeader();
    public void realmSet$requestHeader(String value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public int realmGet$idIndex();
    public void realmSet$idIndex(int value);
    public int realmGet$frameIndex();
    public void realmSet$frameIndex(int value);
    public float realmGet$deviceOrientation();
    public void realmSet$deviceOrientation(float value);
    public boolean realmGet$isCache();
    public void realmSet$isCache(boolean value);
    public boolean realmGet$isUpload();
    public void realmSet$isUpload(boolean value);
    /**
     * The only binary field, a byte array read and written as a whole value.
     */
    public byte[] realmGet$byteDatas();
    public void realmSet$byteDatas(byte[] value);
    /**
     * A to-one link, holding a single Pairs object rather than a list like the pairs field in
     * StitchInfo.
     */
    public Pairs realmGet$pairs();
    public void realmSet$pairs(Pairs value);
    /**
     * Longitude and latitude are both stored as double.
     */
    public double realmGet$longitude();
    public void realmSet$longitude(double value);
    public double realmGet$latitude();
    public void realmSet$latitude(double value);
    public int realmGet$reUpload();
    public void realmSet$reUpload(int value);
    public String realmGet$mobileTaskId();
    public void realmSet$mobileTaskId(String value);
    public String realmGet$createTime();
    public void realmSet$createTime(String value);
}
