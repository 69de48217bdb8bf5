/*
 * Declares a realmGet$/realmSet$ pair for each Tasks field. These are string ids and a result
 * string, int status and displayType, a boolean isResult, and a link to one StitchInfo.
 */
package io.realm;

import com.dratelor.retail.bean.StitchInfo;

public interface com_dratelor_retail_bean_TasksRealmProxyInterface {
    public String realmGet$requestId();
    public void realmSet$requestId(String value);
    public int realmGet$status();
    public void realmSet$status(int value);
    public String realmGet$result();
    public void realmSet$result(String value);
    public boolean realmGet$isResult();
    public void realmSet$isResult(boolean value);
    /**
     * A to-one link, so each Tasks object refers to at most one StitchInfo object, which in turn
     * holds lists of Pairs and Picture.
     */
    public StitchInfo realmGet$stitchInfo();
    public void realmSet$stitchInfo(StitchInfo value);
    public String realmGet$groupId();
    public void realmSet$groupId(String value);
    public String realmGet$serverTaskId();
    public void realmSet$serverTaskId(String value);
    public String realmGet$fileManImageId();
    public void realmSet$fileManImageId(String value);
    public int realmGet$displayType();
    public void realmSet$displayType(int value);
}
