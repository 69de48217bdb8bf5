package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Realm row for one project, in the plan JSON under "project" and in UserConfig "projects".
 */
public class Project extends RealmObject implements Serializable {
    @PrimaryKey
    private int projectId;
    private String name;
    private RealmList<StoreCusConfig> projectConfigs;
    private RealmList<Period> periods;

    public Project() {
    }

    public int getProjectId() {
        return projectId;
    }

    public String getName() {
        return name;
    }

    public RealmList<StoreCusConfig> getProjectConfigs() {
        return projectConfigs;
    }

    public RealmList<Period> getPeriods() {
        return periods;
    }

    /**
     * The plan list removes duplicate projects with contains(); two copies of one row are equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Project && ((Project) obj).projectId == projectId;
    }

    @Override
    public int hashCode() {
        return projectId;
    }
}
