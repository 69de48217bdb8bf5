/*
 * Declares a realmGet$/realmSet$ pair for each CacheRequest field. Five are strings: id,
 * requestUrl, params, files and notifyId. The sixth is an int status.
 */
package io.realm;

public interface com_dratelor_retail_zhiwei_bean_CacheRequestRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$requestUrl();
    public void realmSet$requestUrl(String value);
    public String realmGet$params();
    public void realmSet$params(String value);
    /**
     * files is held as one string, not as a list.
     */
    public String realmGet$files();
    public void realmSet$files(String value);
    public String realmGet$notifyId();
    public void realmSet$notifyId(String value);
    public int realmGet$status();
    public void realmSet$status(int value);
}
