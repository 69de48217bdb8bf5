/*
 * Singleton store for TaskCheck records in Realm, keyed by taskId. Saves and deletes run through
 * executeTransactionSync from BaseDB. Queries open a Realm, copy matches into unmanaged objects
 * and close the Realm before returning.
 */
package com.dratelor.retail.zhiwei.dbcache;

import com.dratelor.retail.zhiwei.bean.TaskCheck;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class RealmTaskCheck extends BaseDB {

    private static RealmTaskCheck mRealmTaskCheck;

    /**
     * Created on first call and then reused for every later call.
     */
    public static RealmTaskCheck getInstance() {
        if (mRealmTaskCheck == null) {
            mRealmTaskCheck = new RealmTaskCheck();
        }
        return mRealmTaskCheck;
    }

    private RealmTaskCheck() {

    }

    /**
     * Because taskId is the primary key, saving a check for an existing task replaces the stored
     * one.
     */
    public void insertOrUpdateTaskCheck(final TaskCheck taskCheck) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(taskCheck);
            }
        });
    }

    /**
     * 查询所有的taskCheck
     */
    public List<TaskCheck> queryTaskByAll() {
        // Copies all checks out of Realm so the list stays valid after close.
        Realm mRealm = getRealm();
        RealmResults<TaskCheck> list = mRealm.where(TaskCheck.class).findAll();

        List<TaskCheck> topicList = null;
        if (list == null) {
            topicList = null;
        } else {
            topicList = mRealm.copyFromRealm(list);
            mRealm.close();
        }

        return topicList;
    }


    /**
     * Looks up the first check with this taskId. It returns a detached copy, or null when none
     * exists, and closes the Realm on both paths.
     */
    public TaskCheck queryTaskCheckById(String taskId) {
        Realm mRealm = getRealm();
        TaskCheck object = mRealm.where(TaskCheck.class).equalTo("taskId", taskId).findFirst();
        TaskCheck topic = null;
        if (object == null) {
            topic = null;
            mRealm.close();
        } else {
            topic = mRealm.copyFromRealm(object);
            mRealm.close();
        }
        return topic;
    }

    /**
     * 根据taskId删除taskCheck
     *
     * @param taskId
     */
    public void delTaskCheckById(final String taskId) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting an unknown taskId is a no-op, since a null result is skipped.
                TaskCheck object = realm.where(TaskCheck.class).equalTo("taskId", taskId).findFirst();
                if (object != null) {
                    object.deleteFromRealm();
                }
            }
        });
    }

    /**
     * 删除全部TaskCheck
     */
    public void delTaskByAll() {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Clears every stored TaskCheck.
                realm.delete(TaskCheck.class);
            }
        });
    }

}
