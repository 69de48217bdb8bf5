/*
 * Declares a realmGet$/realmSet$ pair for each Period field: a link to one PlanConfig, an int
 * periodId, name, startTime and endTime strings, and a list of SceneConfig objects.
 */
package io.realm;

import com.dratelor.retail.zhiwei.bean.PlanConfig;
import com.dratelor.retail.zhiwei.bean.SceneConfig;

public interface com_dratelor_retail_zhiwei_bean_PeriodRealmProxyInterface {
    public PlanConfig realmGet$addPlanConfig();
    public void realmSet$addPlanConfig(PlanConfig value);
    public int realmGet$periodId();
    public void realmSet$periodId(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$startTime();
    public void realmSet$startTime(String value);
    public String realmGet$endTime();
    public void realmSet$endTime(String value);
    /**
     * A to-many link typed as RealmList, so its element type SceneConfig must itself be a Realm
     * model.
     */
    public RealmList<SceneConfig> realmGet$scenes();
    public void realmSet$scenes(RealmList<SceneConfig> value);
}
