/*
 * Declares the accessors for a stored task record, with one realmGet$/realmSet$ pair per persisted
 * field for Realm's proxy class to implement. A task carries ids for its project, store, plan,
 * period and segment, along with state and upload counters and two long timestamps. It links to
 * its survey questions and task actions through RealmLists, so a whole task with its questions and
 * captures can be reached from one object.
 */
package io.realm;

import com.dratelor.retail.zhiwei.bean.Survey;
import com.dratelor.retail.zhiwei.bean.TaskAction;

public interface com_dratelor_retail_zhiwei_bean_TaskRealmProxyInterface {

    /**
     * TaskAction also has a mobileTaskId field, but nothing in these interfaces keeps the two
     * values in step.
     */
    public String realmGet$mobileTaskId();
    public void realmSet$mobileTaskId(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public int realmGet$actionType();
    public void realmSet$actionType(int value);
    public String realmGet$configName();
    public void realmSet$configName(String value);
    /**
     * state (with stateDes), uploadState and surveyState are separate int fields, so setting one
     * leaves the others unchanged.
     */
    public int realmGet$state();
    public void realmSet$state(int value);
    public String realmGet$stateDes();
    public void realmSet$stateDes(String value);
    public String realmGet$sceneId();
    public void realmSet$sceneId(String value);
    public String realmGet$recogId();
    public void realmSet$recogId(String value);
    public long realmGet$lastExecTime();
    public void realmSet$lastExecTime(long value);
    public long realmGet$createTime();
    public void realmSet$createTime(long value);
    public int realmGet$uploadState();
    public void realmSet$uploadState(int value);
    public int realmGet$reUploadIndex();
    public void realmSet$reUploadIndex(int value);
    public int realmGet$index();
    public void realmSet$index(int value);
    public int realmGet$displayType();
    public void realmSet$displayType(int value);
    public int realmGet$periodId();
    public void realmSet$periodId(int value);
    public int realmGet$segmentId();
    public void realmSet$segmentId(int value);
    public int realmGet$projectId();
    public void realmSet$projectId(int value);
    public int realmGet$storeId();
    public void realmSet$storeId(int value);
    public int realmGet$planId();
    public void realmSet$planId(int value);
    public String realmGet$type();
    public void realmSet$type(String value);
    /**
     * questions holds Survey objects and taskActions holds TaskAction objects, each one as a
     * RealmList of linked rows.
     */
    public RealmList<Survey> realmGet$questions();
    public void realmSet$questions(RealmList<Survey> value);
    public String realmGet$user();
    public void realmSet$user(String value);
    public RealmList<TaskAction> realmGet$taskActions();
    public void realmSet$taskActions(RealmList<TaskAction> value);
    public int realmGet$surveyState();
    public void realmSet$surveyState(int value);
}
