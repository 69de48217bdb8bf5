/*
 * Single-instance access to stored ActionLog rows, built on BaseDB. Writes and deletes go through
 * executeTransactionSync, so each commits before the call returns. Reads open an instance, copy
 * the matches out with copyFromRealm and close it, so callers get detached objects that stay
 * usable after close.
 */
package com.dratelor.retail.zhiwei.dbcache;

import com.dratelor.retail.zhiwei.bean.ActionLog;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmActionLog extends BaseDB {
    private static RealmActionLog mRealmLog = null;

    /**
     * Created on the first call and reused afterwards; the private constructor stops other classes
     * from making more.
     */
    public static RealmActionLog getInstance() {
        if (mRealmLog == null) {
            mRealmLog = new RealmActionLog();
        }
        return mRealmLog;
    }

    private RealmActionLog() {
    }

    /*************************
     * 数据库相关操作
     *************************/

    public void insertOrUpdateActionLog(final ActionLog actionLog) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Copies the passed object's data into the file; the argument itself stays
                // unmanaged.
                realm.insertOrUpdate(actionLog);
            }
        });
    }

    /**
     * 查询数据库中所有数据
     */
    public List<ActionLog> queryActionLogByAll() {
        Realm realm = null;
        List<ActionLog> actionLogs = null;
        try {
            realm = getRealm();
            RealmResults<ActionLog> realmResults = realm.where(ActionLog.class).findAll();
            if (realmResults != null) {
                // The detached copy is needed because the managed results become invalid once
                // finally closes the instance.
                actionLogs = realm.copyFromRealm(realmResults);
            } else {
                return new ArrayList<>();
            }
            return actionLogs;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        // Reached only after an exception, in which case the method returns null rather than an
        // empty list.
        return actionLogs;
    }

    /**
     * 通过taskId查询上报日志
     */
    public ActionLog queryActionLogByTaskId(String taskId) {
        Realm realm = null;
        try {
            realm = getRealm();
            ActionLog actionLog = realm.where(ActionLog.class).equalTo("taskId", taskId).findFirst();
            // A missing taskId yields a new empty ActionLog rather than null; null comes back only
            // when the query threw.
            return actionLog != null ? realm.copyFromRealm(actionLog) : new ActionLog();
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
     * 根据taskId删除数据
     */
    public  void delActionLogByTaskId(final String taskId) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Only the first row with this taskId is deleted, so any other rows sharing it
                // remain.
                ActionLog actionLog = realm.where(ActionLog.class).equalTo("taskId", taskId).findFirst();
                if (actionLog != null) {
                    actionLog.deleteFromRealm();
                }
            }
        });
    }
    /**
     * 删除所有数据
     */
    public  void delActionLogByAll() {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(ActionLog.class);
            }
        });
    }
}
