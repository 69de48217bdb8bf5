/*
 * Models one retail task as a Realm-stored, Serializable object. It holds the task's identifiers,
 * scheduling and upload fields, and Realm lists of actions, survey questions, image quality
 * entries, recognition results and remarks. Nested classes group int constants for action type,
 * upload state and survey status. The TaskStatus enum pairs each task status with an int code and
 * converts in both directions: value() gives the code and parse maps a code back. getStatusDesc
 * turns a status into localized text through Android string resources.
 */
package com.dratelor.retail.zhiwei.bean;

import android.content.Context;

import com.dratelor.retail.zhiwei.R;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.io.Serializable;

public class Task extends RealmObject implements Serializable {
    private String stateDes;
    private String configName;
    /**
     * Realm primary key, so no two stored tasks can share a mobileTaskId.
     */
    @PrimaryKey
    private String mobileTaskId;
    /**
     * Gson reads and writes this under the JSON key "serverId", not "recogId".
     */
    @SerializedName("serverId")
    private String recogId;//产品识别任务id
    private int displayType;
    private int segmentId;
    private int actionType;
    private int state;
    private String name;
    private String type;
    private int planId;

    private long createTime;
    private int uploadState;
    private int index;
    private int reUploadIndex;
    private long lastExecTime;

    private int storeId;
    private int periodId; //大周期id
    private int projectId;//项目id
    private String user; //操作人员
    private String sceneId;

    /**
     * On a task built with the no-argument constructor these lists stay null until a setter
     * assigns them, so callers of the getters must handle null.
     */
    private RealmList<TaskAction> taskActions;
    private RealmList<Survey> questions;

    private int surveyState;

    // Read by the older result and remark screens (TaskResultActivity, TaskSupplyActivity).
    private int configId;
    private RealmList<ImageQuality> imageQualitys;
    private RealmList<RecogResult> recogResult;
    private RealmList<TaskRemark> remarks;

    /**
     * Realm needs this public no-argument constructor to create instances. Every field starts at
     * null or zero.
     */
    public Task() {
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateDes() {
        return stateDes;
    }

    public void setStateDes(String stateDes) {
        this.stateDes = stateDes;
    }

    public String getMobileTaskId() {
        return mobileTaskId;
    }

    public void setMobileTaskId(String mobileTaskId) {
        this.mobileTaskId = mobileTaskId;
    }

    public String getRecogId() {
        return recogId;
    }

    public void setRecogId(String recogId) {
        this.recogId = recogId;
    }

    public int getDisplayType() {
        return displayType;
    }

    public void setDisplayType(int displayType) {
        this.displayType = displayType;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public int getSegmentId() {
        return segmentId;
    }

    public void setSegmentId(int segmentId) {
        this.segmentId = segmentId;
    }

    public RealmList<TaskAction> getTaskActions() {
        return taskActions;
    }

    public void setTaskActions(RealmList<TaskAction> taskActions) {
        this.taskActions = taskActions;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getUploadState() {
        return uploadState;
    }

    public void setUploadState(int uploadState) {
        this.uploadState = uploadState;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getConfigName() {
        return configName;
    }

    public void setConfigName(String configName) {
        this.configName = configName;
    }

    public int getReUploadIndex() {
        return reUploadIndex;
    }

    public void setReUploadIndex(int reUploadIndex) {
        this.reUploadIndex = reUploadIndex;
    }

    public long getLastExecTime() {
        return lastExecTime;
    }

    public void setLastExecTime(long lastExecTime) {
        this.lastExecTime = lastExecTime;
    }

    public int getStoreId() {
        return storeId;
    }

    public void setStoreId(int storeId) {
        this.storeId = storeId;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    /**
     * Returns the list held in the field, not a copy, so adding to it changes this task's
     * questions.
     */
    public RealmList<Survey> getQuestions() {
        return questions;
    }

    public void setQuestions(RealmList<Survey> questions) {
        this.questions = questions;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSceneId() {
        return sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public int getSurveyState() {
        return surveyState;
    }

    public void setSurveyState(int surveyState) {
        this.surveyState = surveyState;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getPeriodId() {
        return periodId;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public int getConfigId() {
        return configId;
    }

    public RealmList<ImageQuality> getImageQualitys() {
        return imageQualitys;
    }

    public void setImageQualitys(RealmList<ImageQuality> imageQualitys) {
        this.imageQualitys = imageQualitys;
    }

    public RealmList<RecogResult> getRecogResult() {
        return recogResult;
    }

    public void setRemarks(RealmList<TaskRemark> remarks) {
        this.remarks = remarks;
    }

    /**
     * Int constants named for action kinds. SELECT is 99, outside the run 0 to 3 used by the
     * others.
     */
    public class ActionType {
        public static final int ACTION_TYPE_STITCH = 0;
        public static final int ACTION_TYPE_COLLECTION = 1;
        public static final int ACTION_TYPE_SURVEY = 2;
        public static final int ACTION_TYPE_MORE = 3;
        public static final int ACTION_TYPE_SELECT = 99;
    }

    /**
     * Plain int constants rather than an enum, so nothing here stops an int field from holding
     * some other value.
     */
    public class UploadState {
        public static final int UPLOAD_STATE_WAIT = 0;
        public static final int UPLOAD_STATE_START = 1;
        // The code TaskItemAdapter also writes for a finished upload (TaskStatus.FINISHED).
        public static final int UPLOAD_STATE_FINISH = 99;
    }

    public class SurveyStatus {
        public static final int UNFINISHED = 0;
        public static final int FINISHED = 1;
    }

    /**
     * Each constant carries a fixed int code: -1 for ERROR, 0 to 6 in declaration order, and 99
     * for FINISHED.
     */
    public enum TaskStatus {
        ERROR(-1), WAIT_FOR_START(0), WAIT_FOR_UPLOAD(1), WAIT_FOR_RECOG(2), PROCESS(3), WAIT_FOR_CONFIRM(4), UNFINISHED(5), WAIT_COLLECTION_SURVEY(6), FINISHED(99);

        private int status;

        /**
         * Private, as enum constructors must be. It runs once per constant with the code listed
         * above.
         */
        private TaskStatus(int status) {
            this.status = status;
        }

        /**
         * Returns the stored code, for example 99 for FINISHED and -1 for ERROR.
         */
        public int value() {
            return status;
        }

        /**
         * Maps the code to a string resource through the given Context. WAIT_COLLECTION_SURVEY,
         * code 6, has no case, so it falls to the default and shows the same text as
         * WAIT_FOR_START.
         */
        public String getStatusDesc(Context context) {
            String desc;
            switch (this.status) {
                case -1:
                    desc = context.getString(R.string.check_error);
                    break;
                case 0:
                    desc = context.getString(R.string.check_start);
                    break;
                case 1:
                    desc = context.getString(R.string.check_upload);
                    break;
                case 2:
                    desc = context.getString(R.string.check_recog);
                    break;
                case 3:
                    desc = context.getString(R.string.check_process);
                    break;
                case 4:
                    desc = context.getString(R.string.check_confirm);
                    break;
                case 5:
                    desc = context.getString(R.string.unfinished);
                    break;
                case 99:
                    desc = context.getString(R.string.check_complete);
                    break;
                default:
                    desc = context.getString(R.string.check_start);
                    break;
            }
            // Every branch of the switch assigns desc, so it is always set by the time it is
            // returned.
            return desc;
        }

        /**
         * Inverse of value() for codes that have a case. Any other code returns
         * WAIT_FOR_START instead of throwing: parse(7) gives WAIT_FOR_START.
         */
        public static TaskStatus parse(int status) {
            // Every code that value() can return has a case below, so parse(x.value()) returns x
            // for each constant x; for example, parse(6) gives WAIT_COLLECTION_SURVEY.
            TaskStatus taskStatusType = WAIT_FOR_START;
            switch (status) {
                case -1:
                    taskStatusType = ERROR;
                    break;
                case 0:
                    taskStatusType = WAIT_FOR_START;
                    break;
                case 1:
                    taskStatusType = WAIT_FOR_UPLOAD;
                    break;
                case 2:
                    taskStatusType = WAIT_FOR_RECOG;
                    break;
                case 3:
                    taskStatusType = PROCESS;
                    break;
                case 4:
                    taskStatusType = WAIT_FOR_CONFIRM;
                    break;
                case 5:
                    taskStatusType = UNFINISHED;
                    break;
                case 6:
                    taskStatusType = WAIT_COLLECTION_SURVEY;
                    break;
                case 99:
                    taskStatusType = FINISHED;
                    break;
                default:
                    taskStatusType = TaskStatus.WAIT_FOR_START;
                    break;
            }
            return taskStatusType;
        }
    }
}
