/*
 * Models one survey question as a Realm-stored, Serializable object, with its answer text, answer
 * options and images. Every constructor assigns a fresh random UUID as the primary key, so each
 * new object gets its own key. The copy constructor clones a question, including new Answer
 * objects with their own ids, so the copy can be saved beside the original.
 */
package com.dratelor.retail.zhiwei.bean;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;
import java.util.UUID;

public class Survey extends RealmObject implements Serializable {
    private String taskId;
    private int typeId;

    @SerializedName("name")
    private String question;

    /**
     * Read from the JSON key "required". Only the value 1 counts as required in isRequired(), so
     * 0, 2 or any other number reads as optional.
     */
    @SerializedName("required")
    private int isRequired;

    @PrimaryKey
    private String id;

    private String answer;


    private RealmList<ImageItem> imageIds;

    private String type;
    private RealmList<Answer> answers;
    private String questionGroup;
    private int surveyQuestionId;
    private int questionGroupId;

    public Survey() {
        this.id = UUID.randomUUID().toString();
    }

    /**
     * Builds a question that is always required. The other fields keep their defaults, which
     * leaves answers, type and taskId null.
     */
    public Survey(int surveyQuestionId, int typeId, String question) {
        this.id = UUID.randomUUID().toString();
        this.surveyQuestionId = surveyQuestionId;
        this.typeId = typeId;
        this.question = question;
        this.id = UUID.randomUUID().toString();
        this.isRequired = 1;
    }

    /**
     * Copies the source's type, text, group, required flag and question and group ids. It does not
     * copy taskId, answer or imageIds, which stay null in the copy.
     */
    public Survey(Survey survey) {
        this.id = UUID.randomUUID().toString();
        this.typeId = survey.getTypeId();
        this.type = survey.getType();
        this.question = survey.getQuestion();
        this.questionGroup = survey.getQuestionGroup();
        // A null answer list stays null, and an empty one becomes a new empty list. Each option is
        // copied and given a new UUID, so the copy's answers do not reuse the source answers' ids.
        this.answers = survey.getAnswers() == null ? null : new RealmList<Answer>();
        if (survey.getAnswers() != null && survey.getAnswers().size() > 0) {
            for (int i = 0; i < survey.getAnswers().size(); i++) {
                Answer answer = new Answer(survey.getAnswers().get(i));
                answer.setId(UUID.randomUUID().toString());
                answers.add(answer);
            }
        }

        this.isRequired = survey.getIsRequired();
        this.surveyQuestionId = survey.getSurveyQuestionId();
        this.questionGroupId = survey.getQuestionGroupId();
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isRequired() {
        return isRequired == 1;
    }

    public void setRequired(int required) {
        this.isRequired = required;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public RealmList<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(RealmList<Answer> answers) {
        this.answers = answers;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getQuestionGroup() {
        return questionGroup;
    }

    public void setQuestionGroup(String questionGroup) {
        this.questionGroup = questionGroup;
    }

    public int getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(int isRequired) {
        this.isRequired = isRequired;
    }

    public int getSurveyQuestionId() {
        return surveyQuestionId;
    }

    public void setSurveyQuestionId(int surveyQuestionId) {
        this.surveyQuestionId = surveyQuestionId;
    }

    public int getQuestionGroupId() {
        return questionGroupId;
    }

    public void setQuestionGroupId(int questionGroupId) {
        this.questionGroupId = questionGroupId;
    }

    public RealmList<ImageItem> getImageIds() {
        return imageIds;
    }

    public void setImageIds(RealmList<ImageItem> imageIds) {
        this.imageIds = imageIds;
    }

    /**
     * An inner class holding only compile-time constants, so they can be read as
     * Survey.SurveyType.SURVEY_TYPE_BOOL without a Survey instance. The codes run from 1 to 7.
     */
    public class SurveyType {
        public static final int SURVEY_TYPE_BOOL = 1;
        public static final int SURVEY_TYPE_CHECKBOX = 2;
        public static final int SURVEY_TYPE_SINGLE = 3;
        public static final int SURVEY_TYPE_BLANK = 4;
        public static final int SURVEY_TYPE_TEXT = 5;
        public static final int SURVEY_TYPE_PRICE = 6;
        public static final int SURVEY_TYPE_DATE = 7;

    }

}
