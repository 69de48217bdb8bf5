/*
 * Declares get and set accessor pairs for a stored plan. It has an int planId and state, a String
 * frequency, a double distance and long start and end times.
 */
package io.realm;

import com.dratelor.retail.zhiwei.bean.Store;

public interface PlanRealmProxyInterface {
    public int realmGet$planId();
    public void realmSet$planId(int value);
    /**
     * store links one Store object rather than holding a store id.
     */
    public Store realmGet$store();
    public void realmSet$store(Store value);
    public int realmGet$state();
    public void realmSet$state(int value);
    public String realmGet$frequency();
    public void realmSet$frequency(String value);
    public double realmGet$distance();
    public void realmSet$distance(double value);
    public long realmGet$startTime();
    public void realmSet$startTime(long value);
    public long realmGet$endTime();
    public void realmSet$endTime(long value);
}
