package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * Realm row for one scene to shoot or survey, in Period and Store "scenes". actionType follows
 * Task.ActionType (2 = survey); type "IR" marks a recognition scene. primaryKey is set by RealmPlan
 * (planId_storeId_sceneId), not by the server.
 */
public class SceneConfig extends RealmObject implements Serializable {
    @PrimaryKey
    private String primaryKey;
    private String sceneId;
    private String name;
    private String type;
    private int actionType;
    private int sceneType;
    private int segmentId;
    private RealmList<Survey> questions;

    public SceneConfig() {
    }

    public void setPrimaryKey(String primaryKey) {
        this.primaryKey = primaryKey;
    }

    public String getSceneId() {
        return sceneId;
    }

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public int getActionType() {
        return actionType;
    }

    public int getSceneType() {
        return sceneType;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public RealmList<Survey> getQuestions() {
        return questions;
    }

    public void setQuestions(RealmList<Survey> questions) {
        this.questions = questions;
    }
}
