/*
 * Stores and retrieves Task records in Realm, mostly looked up by mobileTaskId, through one shared
 * instance. Each method either opens a Realm with getRealm and closes it in finally, or hands a
 * Realm.Transaction to executeTransactionSync. Queries return copies detached with copyFromRealm,
 * so callers can keep using them after the Realm is closed. Deleting a task removes its actions,
 * images, pairs, surveys, answers, panorama files, action logs and stitching data. Exceptions are
 * printed and swallowed, so a failed query returns null and a failed update simply leaves the
 * stored data unchanged.
 */
package com.dratelor.retail.zhiwei.dbcache;

import android.content.Context;
import android.text.TextUtils;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.stitch.StitchingSDK;
import com.dratelor.retail.zhiwei.bean.ImageQuality;
import com.dratelor.retail.zhiwei.bean.Survey;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.TaskAction;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.google.gson.Gson;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class RealmTask extends BaseDB {
    /**
     * Log tag passed to the LogUtil calls in insertOrUpdateTask and delTaskByPlanId.
     */
    private String TAG = "RealmTask";
    /**
     * Shared instance, created lazily by getInstance; the methods below call each other through
     * it.
     */
    private static RealmTask mRealmTask = null;

    private RealmTask() {
    }

    public static RealmTask getInstance() {
        // Created on the first call and returned unchanged on every later call.
        if (mRealmTask == null) {
            mRealmTask = new RealmTask();
        }
        return mRealmTask;
    }

    /**
     * 插入或更新task
     *
     * @param taskRealmObject 待更新的task
     */
    public synchronized void insertOrUpdateTask(final Task taskRealmObject, String from) {
        // Logs the caller's tag and the whole task as Gson JSON before the write, so the log shows
        // exactly what was stored.
        LogUtil.actionLogD(TAG, "insertOrUpdateTask", from, new Gson().toJson(taskRealmObject), LogUtil.getLineInfo());
        // The method is synchronized on this instance, so concurrent callers of this method write
        // one at a time.
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // insertOrUpdate stores the object without returning a managed copy, so the
                // caller's unmanaged task stays usable; a stored row with the same primary key is
                // replaced.
                realm.insertOrUpdate(taskRealmObject);
            }
        });
    }

    /**
     * Saves the task with its image quality list, as BannerAdapter changes the items' paths.
     */
    public void updateQualityList(Task task, RealmList<ImageQuality> qualities) {
        // The list is set on the caller's own object, so the caller sees the new qualities even
        // before the write finishes.
        task.setImageQualitys(qualities);
        insertOrUpdateTask(task, "updateQualityList");
    }

    /**
     * 根据survey信息更新task
     *
     * @param taskObject survey问卷关联的task，不能为空
     * @param surveys survey问卷列表，可为空
     * @param surveyState survey状态
     */
    public void updateTaskBySurveyList(Task taskObject, RealmList<Survey> surveys, int surveyState) {
        Realm realm = null;
        try {
            realm = getRealm();
            // The caller's object is changed before the transaction starts, so it keeps the new
            // surveys and state even if the write then fails.
            taskObject.setQuestions(surveys);
            taskObject.setSurveyState(surveyState);
            realm.beginTransaction();
            // copyToRealmOrUpdate must run inside the open transaction; it overwrites the stored
            // task that has the same primary key with every field of taskObject.
            realm.copyToRealmOrUpdate(taskObject);
            realm.commitTransaction();
        } catch (Exception e) {
            // Errors are only printed; the caller gets no signal that the task was not saved.
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * 更新task的识别ID、状态、上传状态、上传次数和最近执行时间
     *
     * @param context      context
     * @param serverTaskId 识别ID，为空时不更新
     * @param mobileTaskId mobileTaskId
     * @param status       status
     * @param uploadSate   uploadSate
     * @param times        times
     * @param lastexectime lastexectime
     */
    public void updateTaskRecognAndState(final Context context, final String serverTaskId, final String mobileTaskId, final Task.TaskStatus status, final int uploadSate, final int times, final long lastexectime) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Looked up inside the transaction so the changes below go straight to the managed
                // row; if no task has this mobileTaskId, the transaction ends with nothing
                // changed.
                Task task = realm.where(Task.class).equalTo("mobileTaskId", mobileTaskId).findFirst();
                if (task == null)
                    return;
                task.setState(status.value());
                task.setStateDes(status.getStatusDesc(context));
                task.setLastExecTime(lastexectime);
                task.setReUploadIndex(times);
                // An empty or null serverTaskId keeps the stored recognition id, so a later status
                // update without an id does not erase it.
                if (!TextUtils.isEmpty(serverTaskId))
                    task.setRecogId(serverTaskId);
                task.setUploadState(uploadSate);
                // The task is already managed and changed by the setters above; this call writes
                // it back again in the same transaction.
                realm.insertOrUpdate(task);

            }
        });
    }

    /**
     * 更新task的最近上传时间和上传次数
     * @param taskInofObject
     * @param uploadNum
     * @param lastExecTime
     */
    public void updateTaskByLastExecTime(Task taskInofObject, int uploadNum, long lastExecTime) {
        Realm realm = null;
        try {
            realm = getRealm();
            // Only the argument's mobileTaskId is used; the stored row is re-read, and the other
            // fields of taskInofObject are ignored.
            Task task = realm.where(Task.class)
                    .equalTo("mobileTaskId", taskInofObject.getMobileTaskId())
                    .findFirst();
            // The query runs before the transaction, but the setters on the managed task need an
            // open transaction, so they come after beginTransaction.
            realm.beginTransaction();
            task.setReUploadIndex(uploadNum);
            task.setLastExecTime(lastExecTime);
            realm.copyToRealmOrUpdate(task);
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * 更新task状态
     * @param context
     * @param mobileTaskId
     * @param statusCallBack
     */
    public void updateTaskState(final Context context, final String mobileTaskId, final Task.TaskStatus statusCallBack) {
        //TODO 未使用new RealmTransaction
        Realm realm = null;

        try {
            realm = getRealm();
            // If no task matches, the method does nothing and opens no transaction.
            Task task = realm.where(Task.class).equalTo("mobileTaskId", mobileTaskId).findFirst();
            if (task != null) {
                realm.beginTransaction();
                task.setState(statusCallBack.value());
                task.setStateDes(statusCallBack.getStatusDesc(context));
                // The setters already changed the managed row; this call repeats the write before
                // the commit.
                realm.copyToRealmOrUpdate(task);
                realm.commitTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * 更新task 是否上传了
     * @param mobileTaskId
     * @param isUpload
     */
    public void updateTaskUploadState(final String mobileTaskId, final int isUpload) {
        //TODO 未使用new executeTransactionSync
        Realm realm = null;

        try {
            realm = getRealm();
            Task task = realm.where(Task.class)
                    .equalTo("mobileTaskId", mobileTaskId)
                    .findFirst();
            // A missing task is skipped silently, so no transaction is opened for an unknown id.
            if (task != null) {
                realm.beginTransaction();
                task.setUploadState(isUpload);
                realm.copyToRealmOrUpdate(task);
                realm.commitTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * 查询所有的task
     *
     * @return
     */
    public List<Task> queryTaskByAll() {
        //TODO 未使用new executeTransactionSync
        Realm realm = null;
        List<Task> tasks = null;
        try {
            realm = getRealm();
            // Sorted by the index field in ascending order; copyFromRealm detaches the results so
            // the list stays readable after close.
            RealmResults<Task> realmResults = realm.where(Task.class)
                    .findAll()
                    .sort("index", Sort.ASCENDING);
            if (realmResults != null) {
                tasks = realm.copyFromRealm(realmResults);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        // Null means the query failed; an empty table gives an empty list.
        return tasks;
    }

    /**
     * 查询未上传的task
     *
     * @return
     */
    public List<Task> queryTaskByUnUpload() {
        //TODO 未使用new RealmTransaction
        Realm realm = null;
        List<Task> tasks = null;
        try {
            realm = getRealm();
            RealmQuery<Task> query = realm.where(Task.class);
            // A task is kept when its state equals none of these four values, so a task in
            // WAIT_FOR_UPLOAD or WAIT_FOR_START is returned, and so is any state value not listed
            // here.
            query.beginGroup();
            query.notEqualTo("state", Task.TaskStatus.ERROR.value());
            query.and().notEqualTo("state", Task.TaskStatus.FINISHED.value());
            query.and().notEqualTo("state", Task.TaskStatus.WAIT_FOR_CONFIRM.value());
            query.and().notEqualTo("state", Task.TaskStatus.UNFINISHED.value());
            query.endGroup();

            RealmResults<Task> realmResults = query.findAll()
                    .sort("index", Sort.ASCENDING);
            if (realmResults != null) {
                tasks = realm.copyFromRealm(realmResults);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return tasks;
    }

    /**
     * 根据task id
     *
     * @param mobileTaskId
     * @return null 表示没找到
     */

    public Task queryTaskByMobileTaskId(String mobileTaskId) {
        //TODO 未使用new RealmTransaction
        Realm realm = null;
        try {
            realm = getRealm();
            Task task = realm.where(Task.class)
                    .equalTo("mobileTaskId", mobileTaskId)
                    .findFirst();
            if (task != null) {
                // A detached copy is returned because the managed object becomes invalid once the
                // Realm closes below.
                return realm.copyFromRealm(task);
            }
            else
                return null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return null;
    }


    /**
     * 根据识别ID获得Task
     *
     * @param recogId 识别ID
     * @return
     */
    public Task queryTaskByRecogId(String recogId) {
        //TODO 未使用new RealmTransaction
        Realm realm = null;
        try {
            realm = getRealm();
            // Only the first task with this recogId is returned; if several share it, Realm
            // decides which one comes first.
            Task task = realm.where(Task.class).equalTo("recogId", recogId).findFirst();
            if (task != null) {
                return realm.copyFromRealm(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return null;
    }

    /**
     * 根据action的requestId获得Task
     *
     * @param requestId
     * @return
     */
    public Task queryTaskByRequestId(String requestId) {
        //TODO 未使用new RealmTransaction
        Realm realm = null;
        try {
            realm = getRealm();
            // Link query through the taskActions list: it matches a task when any one of its
            // actions has this requestId.
            Task task = realm.where(Task.class).equalTo("taskActions.requestId", requestId).findFirst();
            if (task != null) {
                return realm.copyFromRealm(task);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        return null;
    }

    /**
     * 根据planId查询task
     */
    public List<Task> queryTaskByPlanId(int planId) {
        // Delegates with checkInvalid false, so no actions or tasks are pruned or deleted.
        return queryTaskByPlanId(planId, false);
    }

    /**
     * 根据planId查询task，checkInvalid为true时清理无图片的action和task
     */
    public List<Task> queryTaskByPlanId(int planId, boolean checkInvalid) {
        //TODO 未使用new RealmTransaction
        Realm realm = null;
        List<Task> tasks = null;
        try {
            realm = getRealm();
            // Fetched unsorted; the list is sorted by createTime after any pruning.
            RealmResults<Task> realmResults = realm.where(Task.class)
                    .equalTo("planId", planId)
                    .findAll();

            if (realmResults != null) {
                // The pruning below works on these detached copies, and changes reach the database
                // only through insertOrUpdateTask and delTaskByMobileTaskId.
                tasks = realm.copyFromRealm(realmResults);
                if (checkInvalid) {
                    for (int i = 0; i < tasks.size(); i++) {
                        // Only tasks waiting for upload or start are checked; tasks in any other
                        // state are returned as they are.
                        if (tasks.get(i).getState() == Task.TaskStatus.WAIT_FOR_UPLOAD.value()
                                || tasks.get(i).getState() == Task.TaskStatus.WAIT_FOR_START.value()) {

                            RealmList<TaskAction> actions = tasks.get(i).getTaskActions();
                            int dirtyCount = 0;
                            int imageCount = 0;
                            int images_len = 0;
                            if (actions != null && actions.size() >= 0) {
                                for (int j = 0; j < actions.size(); j++) {
                                    // A null image list counts as zero images, the same as an
                                    // empty one.
                                    images_len = actions.get(j).getImages() == null ? 0 : actions.get(j).getImages().size();
                                    imageCount += images_len;

                                    // Removing the action shifts the next one into slot j, so j is
                                    // stepped back to check that slot again. Example: actions [A
                                    // with 2 images, B with 0, C with 0] remove B, then C;
                                    // imageCount ends at 2.
                                    if (images_len == 0) {
                                        actions.remove(j);
                                        j--;
                                        dirtyCount = 1;
                                    }
                                }
                                // dirtyCount is only a flag; it is set to 1 when at least one
                                // action was removed, and the pruned task is then written back.
                                if (dirtyCount != 0) {
                                    Task task = tasks.get(i);
                                    task.setTaskActions(actions);
                                    tasks.set(i, task);
                                    RealmTask.getInstance().insertOrUpdateTask(task, "queryTaskByPlan");
                                }
                                // A task with no images in any action is deleted from the database
                                // together with its action logs, and dropped from the returned
                                // list; i steps back for the same reason as j above.
                                if (imageCount <= 0) {
                                    String mobileTaskId = tasks.get(i).getMobileTaskId();
                                    delTaskByMobileTaskId(mobileTaskId);
                                    RealmActionLog.getInstance().delActionLogByTaskId(mobileTaskId);

                                    tasks.remove(i);
                                    i--;
                                }
                            }
                        }
                    }
                }

                // 根据创建时间升序排
                Collections.sort(tasks, new Comparator<Task>() {
                    @Override
                    public int compare(Task task1, Task task2) {
                        // Compares with < and > rather than subtracting, so large long times still
                        // give the right sign; equal times return 0, and Collections.sort is
                        // stable, so those tasks keep their order.
                        if (task1.getCreateTime() > task2.getCreateTime()) {
                            return 1;
                        } else if (task1.getCreateTime() < task2.getCreateTime()) {
                            return -1;
                        }
                        return 0;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }

        // Null if the query or the pruning threw.
        return tasks;
    }

    /**
     * 重置未上传task的重传次数
     */
    public void resetUploadState() {
        // Works on the same set as queryTaskByUnUpload, so tasks in the four excluded states keep
        // their counters.
        List<Task> waitUploadTasks = queryTaskByUnUpload();
        if (waitUploadTasks == null) {
            return;
        }

        for (int i = 0; i < waitUploadTasks.size(); i++) {
            Task task = waitUploadTasks.get(i);
            // Sets the re-upload count to 0 and passes the task's own lastExecTime, so that time
            // stays the same; each task is written in its own transaction.
            updateTaskByLastExecTime(task, 0, task.getLastExecTime());
        }
    }

    /**
     * 根据planId删除所有该planId的任务
     *
     * @param planId planId
     */
    public void delTaskByPlanId(int planId) {
        LogUtil.actionLog(TAG, "delTaskByPlanId", "delTaskByPlanId", JSONUtils.getJSONString(new Object[]{"planId", planId}), LogUtil.getLineInfo());
        // The call without checkInvalid does no pruning, so every task of the plan is found and
        // deleted in full.
        List<Task> tasks = RealmTask.getInstance().queryTaskByPlanId(planId);
        if (tasks != null && tasks.size() > 0) {
            for (int i = 0; i < tasks.size(); i++) {
                String mobileTaskId = tasks.get(i).getMobileTaskId();
                // Tasks with an empty mobileTaskId are skipped, because their id could not locate
                // the stored row.
                if (!TextUtils.isEmpty(mobileTaskId)) {
                    RealmTask.getInstance().delTaskByMobileTaskId(mobileTaskId);
                }
            }
        }
    }

    /**
     * 根据taskid和surveyid 删除extra image
     *
     * @param mobileTaskId 任务id
     * @param surveyId     surveyid
     */
    public void delSurveyImageByTaskIdAndSurveyId(final String mobileTaskId, final String surveyId) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                Task deleteTask = realm.where(Task.class)
                        .equalTo("mobileTaskId", mobileTaskId)
                        .findFirst();
                if (deleteTask != null && deleteTask.getQuestions() != null) {
                    for (int i = 0; i < deleteTask.getQuestions().size(); i++) {
                        // Matches survey ids ignoring case, and clears the images of every
                        // matching survey, not only the first.
                        if (deleteTask.getQuestions().get(i).getId().equalsIgnoreCase(surveyId))
                            deleteTask.getQuestions().get(i).getImageIds().deleteAllFromRealm();
                    }
                }
            }
        });
    }

    /**
     * 根据requestId删除对应的action
     * @param uuid action的requestId
     */
    public void delTaskActionByRequestId(final String uuid) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                TaskAction taskAction = realm.where(TaskAction.class)
                        .equalTo("requestId", uuid)
                        .findFirst();
                if (taskAction != null) {
                    // Realm does not cascade deletes, so the pairs and images are deleted first,
                    // while the action is still valid and its lists can be read.
                    taskAction.getPairs().deleteAllFromRealm();
                    taskAction.getImages().deleteAllFromRealm();
                    taskAction.deleteFromRealm();
                }
            }
        });
    }

    /**
     * 删除task表中一个task
     * @param mobileTaskId 任务Uuid
     */
    public void delTaskByMobileTaskId(final String mobileTaskId) {
        try {
            // First phase, outside any transaction: a detached copy supplies each action's
            // requestId so the stitching data can be cleared.
            Task deleteTask = RealmTask.getInstance().queryTaskByMobileTaskId(mobileTaskId);
            if (deleteTask == null) {
            }else if (deleteTask.getTaskActions() != null && deleteTask.getTaskActions().size() > 0) {
                for (int i = 0; i < deleteTask.getTaskActions().size(); i++) {
                    // Each action is cleared in its own try, so one failure does not stop the
                    // others.
                    try {
                        StitchingSDK.getInstance().clearDataByRequestId(deleteTask.getTaskActions().get(i).getRequestId());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Action logs are deleted even when no task was found for this id.
            RealmActionLog.getInstance().delActionLogByTaskId(mobileTaskId);
        }catch (Exception e){
            e.printStackTrace();
        }

        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Second phase: the task is re-read as a managed object so it and its children can
                // be deleted in one transaction.
                Task deleteTask = realm.where(Task.class)
                        .equalTo("mobileTaskId", mobileTaskId)
                        .findFirst();
                if (deleteTask != null) {
                    //delete images and pairs
                    if (deleteTask.getTaskActions() != null) {
                        for (int i = 0; i < deleteTask.getTaskActions().size(); i++) {
                            RealmList<Picture> images = deleteTask.getTaskActions().get(i).getImages();
                            if (images != null) {
                                for (int j = 0; j < images.size(); j++) {
                                    // Each image holds one pairs object, deleted before the images
                                    // themselves, because deleting an image leaves its linked
                                    // objects in place.
                                    if (images.get(j).getPairs() != null) {
                                        images.get(j).getPairs().deleteFromRealm();
                                    }
                                }
                                images.deleteAllFromRealm();
                            }
                            // Action-level pairs are a separate list from the image pairs and are
                            // deleted on their own.
                            if (deleteTask.getTaskActions().get(i).getPairs() != null) {
                                deleteTask.getTaskActions().get(i).getPairs().deleteAllFromRealm();
                            }
                            //delete panorama file
                            String resultFilePath = deleteTask.getTaskActions().get(i).getPanoramaPath();
                            if (!TextUtils.isEmpty(resultFilePath)) {
                                File resultFile = new File(resultFilePath);
                                // The panorama file is removed from disk during the transaction;
                                // an empty path or a missing file is skipped.
                                if (resultFile.exists()) {
                                    resultFile.delete();
                                }
                            }
                        }
                        // The actions are deleted only after all their children have been read and
                        // removed.
                        deleteTask.getTaskActions().deleteAllFromRealm();
                    }

                    if (deleteTask.getQuestions() != null
                            && deleteTask.getQuestions().size() > 0) {
                        for (int i = 0; i < deleteTask.getQuestions().size(); i++) {
                            // Answers and image ids are deleted for each survey before the
                            // surveys, which are deleted before the task.
                            if (deleteTask.getQuestions().get(i).getAnswers() != null
                                    && deleteTask.getQuestions().get(i).getAnswers().size() > 0) {
                                deleteTask.getQuestions().get(i).getAnswers().deleteAllFromRealm();
                            }
                            if (deleteTask.getQuestions().get(i).getImageIds() != null) {
                                deleteTask.getQuestions().get(i).getImageIds().deleteAllFromRealm();
                            }
                        }
                        deleteTask.getQuestions().deleteAllFromRealm();
                    }
                    // The task row goes last, after every object reachable from it has been
                    // deleted.
                    deleteTask.deleteFromRealm();
                }
            }
        });

    }

}
