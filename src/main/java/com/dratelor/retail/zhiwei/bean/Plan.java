package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Realm row for one store visit plan, read from the server inside PlanDetailResult "Data". JSON keys
 * are the field names. startTime and endTime arrive as epoch-millisecond digits and RealmPlan
 * stores them as formatted days. sortIndex -1 marks a newly assigned plan.
 */
public class Plan extends RealmObject implements Serializable {
    @PrimaryKey
    private int planId;
    private int sortIndex;
    private String partnerId;
    private long startVisitTime;
    private int state;
    private String startTime;
    private String endTime;
    private boolean isNew;
    private Period period;
    private Store store;
    private Project project;
    private double distance;
    private String additionalInfo;

    public Plan() {
    }

    public int getPlanId() {
        return planId;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public long getStartVisitTime() {
        return startVisitTime;
    }

    public void setStartVisitTime(long startVisitTime) {
        this.startVisitTime = startVisitTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public Period getPeriod() {
        return period;
    }

    public Store getStore() {
        return store;
    }

    public void setStore(Store store) {
        this.store = store;
    }

    public Project getProject() {
        return project;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    /**
     * Server state codes. The code shows no number for this one; it follows the state codes the
     * current screens use (2 ended and uploading).
     */
    public enum PlanStatus {
        finished(2);

        private int status;

        PlanStatus(int status) {
            this.status = status;
        }

        public int value() {
            return status;
        }
    }
}
