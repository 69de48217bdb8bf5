/*
 * Declares a realmGet$/realmSet$ pair for each ImageItem field. These are string id, taskId and
 * path, int planId and type, and boolean isUpload and isCacheRequest flags.
 */
package io.realm;

public interface com_dratelor_retail_zhiwei_bean_ImageItemRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public String realmGet$taskId();
    public void realmSet$taskId(String value);
    /**
     * planId is an int here, while Picture stores its planId as a String.
     */
    public int realmGet$planId();
    public void realmSet$planId(int value);
    public String realmGet$path();
    public void realmSet$path(String value);
    public boolean realmGet$isUpload();
    public void realmSet$isUpload(boolean value);
    public int realmGet$type();
    public void realmSet$type(int value);
    public boolean realmGet$isCacheRequest();
    public void realmSet$isCacheRequest(boolean value);
}
