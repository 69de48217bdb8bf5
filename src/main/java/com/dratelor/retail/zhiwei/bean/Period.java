package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmList;
import io.realm.RealmObject;

import java.io.Serializable;

/**
 * Realm row for one visit period of a project. It has no primary key, as nothing looks a period
 * up. addPlanConfig must be present: the add-plan screens read it without a null check.
 */
public class Period extends RealmObject implements Serializable {
    private PlanConfig addPlanConfig;
    private int periodId;
    private String name;
    private String startTime;
    private String endTime;
    private RealmList<SceneConfig> scenes;

    public Period() {
    }

    public PlanConfig getAddPlanConfig() {
        return addPlanConfig;
    }

    public int getPeriodId() {
        return periodId;
    }

    public String getName() {
        return name;
    }

    public RealmList<SceneConfig> getScenes() {
        return scenes;
    }
}
