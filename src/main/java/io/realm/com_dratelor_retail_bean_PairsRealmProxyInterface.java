/*
 * Declares a realmGet$/realmSet$ accessor pair for each of the five fields of the Pairs model: two
 * int image ids and three strings, homography, pixelCorrespondance and pairId.
 */
package io.realm;

public interface com_dratelor_retail_bean_PairsRealmProxyInterface {
    public int realmGet$imageId1();
    public void realmSet$imageId1(int value);
    public int realmGet$imageId2();
    public void realmSet$imageId2(int value);
    public String realmGet$homography();
    public void realmSet$homography(String value);
    public String realmGet$pixelCorrespondance();
    public void realmSet$pixelCorrespondance(String value);
    public String realmGet$pairId();
    public void realmSet$pairId(String value);
}
