package com.dratelor.retail.zhiwei.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

/**
 * One offered answer of a survey question. id is set by the app, not by the server.
 */
public class Answer extends RealmObject implements Serializable {
    @PrimaryKey
    private String id;
    private int surveyAnswerId;
    private int surveyQuestionId;
    private String value;

    public Answer() {
    }

    public Answer(Answer answer) {
        this.surveyAnswerId = answer.getSurveyAnswerId();
        this.surveyQuestionId = answer.surveyQuestionId;
        this.value = answer.getValue();
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getSurveyAnswerId() {
        return surveyAnswerId;
    }

    public String getValue() {
        return value;
    }
}
