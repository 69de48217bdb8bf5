/*
 * Declares get and set accessor pairs for a stored task. It has ids, config and plan references, a
 * state with its description, action and display types, timing and upload fields. Four RealmList
 * links connect it to its actions, image qualities, recognition results and remarks.
 */
package io.realm;

import com.dratelor.retail.zhiwei.bean.ImageQuality;
import com.dratelor.retail.zhiwei.bean.RecogResult;
import com.dratelor.retail.zhiwei.bean.TaskAction;
import com.dratelor.retail.zhiwei.bean.TaskRemark;

public interface TaskRealmProxyInterface {
    /**
     * mobileTaskId is a String and taskId an int, so a task carries two separate ids of different
     * types.
     */
    public String realmGet$mobileTaskId();
    public void realmSet$mobileTaskId(String value);
    public int realmGet$storeId();
    public void realmSet$storeId(int value);
    public int realmGet$taskId();
    public void realmSet$taskId(int value);
    public String realmGet$configName();
    public void realmSet$configName(String value);
    public int realmGet$configId();
    public void realmSet$configId(int value);
    /**
     * planId is an int here, matching the Plan accessors but not PlanAction's String planId.
     */
    public int realmGet$planId();
    public void realmSet$planId(int value);
    public int realmGet$state();
    public void realmSet$state(int value);
    public int realmGet$actionType();
    public void realmSet$actionType(int value);
    public int realmGet$displayType();
    public void realmSet$displayType(int value);
    public int realmGet$index();
    public void realmSet$index(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$user();
    public void realmSet$user(String value);
    public long realmGet$createTime();
    public void realmSet$createTime(long value);
    public String realmGet$stateDes();
    public void realmSet$stateDes(String value);
    public String realmGet$recogId();
    public void realmSet$recogId(String value);
    public int realmGet$active();
    public void realmSet$active(int value);
    public long realmGet$lastExecTime();
    public void realmSet$lastExecTime(long value);
    public int realmGet$uploadState();
    public void realmSet$uploadState(int value);
    /**
     * This TaskAction comes from zhiwei.bean, while the TaskAction accessors link Picture and
     * Pairs from retail.bean.
     */
    public RealmList<TaskAction> realmGet$taskActions();
    public void realmSet$taskActions(RealmList<TaskAction> value);
    public RealmList<ImageQuality> realmGet$imageQualitys();
    public void realmSet$imageQualitys(RealmList<ImageQuality> value);
    public RealmList<RecogResult> realmGet$recogResult();
    public void realmSet$recogResult(RealmList<RecogResult> value);
    public RealmList<TaskRemark> realmGet$remarks();
    public void realmSet$remarks(RealmList<TaskRemark> value);
    /**
     * reUploadIndex and segmentId are int values that sit apart from uploadState, so the upload
     * fields are not grouped together.
     */
    public int realmGet$reUploadIndex();
    public void realmSet$reUploadIndex(int value);
    public int realmGet$segmentId();
    public void realmSet$segmentId(int value);
}
