/*
 * Declares a realmGet$/realmSet$ pair for each Plan field. These are int planId, sortIndex and
 * state; a long startVisitTime; string partnerId, startTime, endTime and additionalInfo; a boolean
 * isNew; a double distance; and to-one links to a Period, a Store and a Project. Period in turn
 * links to PlanConfig and to a list of SceneConfig, so reading a Plan can reach those objects
 * through these accessors.
 */
package io.realm;

import com.dratelor.retail.zhiwei.bean.Period;
import com.dratelor.retail.zhiwei.bean.Project;
import com.dratelor.retail.zhiwei.bean.Store;

public interface com_dratelor_retail_zhiwei_bean_PlanRealmProxyInterface {
    public int realmGet$planId();
    public void realmSet$planId(int value);
    public int realmGet$sortIndex();
    public void realmSet$sortIndex(int value);
    public String realmGet$partnerId();
    public void realmSet$partnerId(String value);
    /**
     * startVisitTime is a long, while startTime and endTime below are strings.
     */
    public long realmGet$startVisitTime();
    public void realmSet$startVisitTime(long value);
    public int realmGet$state();
    public void realmSet$state(int value);
    public String realmGet$startTime();
    public void realmSet$startTime(String value);
    public String realmGet$endTime();
    public void realmSet$endTime(String value);
    public boolean realmGet$isNew();
    public void realmSet$isNew(boolean value);
    /**
     * Each of these three links holds a single object, not a RealmList.
     */
    public Period realmGet$period();
    public void realmSet$period(Period value);
    public Store realmGet$store();
    public void realmSet$store(Store value);
    public Project realmGet$project();
    public void realmSet$project(Project value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public String realmGet$additionalInfo();
    public void realmSet$additionalInfo(String value);
}
