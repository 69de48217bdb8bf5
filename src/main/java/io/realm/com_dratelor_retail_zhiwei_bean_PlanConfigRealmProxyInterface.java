/*
 * Declares a realmGet$/realmSet$ pair for each of the four PlanConfig fields. All four are strings
 * with capitalised names, and the accessor names keep that casing, as in realmGet$NeedStoreName.
 */
package io.realm;

public interface com_dratelor_retail_zhiwei_bean_PlanConfigRealmProxyInterface {
    public String realmGet$NeedStoreName();
    public void realmSet$NeedStoreName(String value);
    public String realmGet$NeedStoreAddress();
    public void realmSet$NeedStoreAddress(String value);
    public String realmGet$NeedStoreNumber();
    public void realmSet$NeedStoreNumber(String value);
    public String realmGet$NeedStoreType();
    public void realmSet$NeedStoreType(String value);
}
