/*
 * Singleton data-access object for Tasks records and the stitch data they link to, built on
 * RealmHelper. Queries copy the matches out of a short-lived Realm, so the returned objects
 * survive its close. They return null when an error occurs, and findTask also returns null when
 * nothing matches. Writes run through runTransaction, which closes and compacts the database after
 * each one.
 */
package com.dratelor.retail.dbcache;

import com.dratelor.retail.bean.Tasks;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class TaskDao extends RealmHelper {

    private static TaskDao instance;

    public static TaskDao getInstance() {

        if (instance == null) {
            instance = new TaskDao();
        }
        return instance;
    }

    private TaskDao() {
    }

    public Tasks findTask(String requestId) {
        Realm realm = null;
        try {
            realm = getRealm();

            Tasks tasks = realm.where(Tasks.class).equalTo("requestId", requestId).findFirst();
            if (tasks == null) {
                return null;
            }
            // A detached copy is returned because the managed object is invalid once the Realm
            // closes in the finally block.
            return realm.copyFromRealm(tasks);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            if (realm != null)
                realm.close();
        }

        return null;
    }

    public void saveTask(final Tasks task) {

        runTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(task);
            }
        });
    }

    public void updateTaskStatus(final Tasks task, final int status, final String serverTaskId) {

        runTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // This changes the caller's own Tasks object, so it keeps the new status and
                // serverTaskId after the call. All its other fields are written back to the store
                // as they are.
                task.setStatus(status);
                task.setServerTaskId(serverTaskId);
                realm.copyToRealmOrUpdate(task);
            }
        });
    }

    public List<Tasks> findTasksByGroupId(String groupId) {

        Realm realm = null;

        try {
            realm = getRealm();

            RealmResults<Tasks> list = realm.where(Tasks.class).equalTo("groupId", groupId).findAll();
            if (list == null) {
                // Callers must handle both null and an empty list.
                return null;
            }
            return realm.copyFromRealm(list);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            if (realm != null)
                realm.close();
        }

        return null;
    }

    public List<Tasks> findAllTasks() {

        Realm realm = null;

        try {
            realm = getRealm();

            RealmResults<Tasks> list = realm.where(Tasks.class).findAll();
            if (list == null) {
                return null;
            }
            return realm.copyFromRealm(list);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            if (realm != null)
                realm.close();
        }

        return null;
    }

    public void deleteTask(final String requestId) {

        runTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                Tasks tasks = realm.where(Tasks.class).equalTo("requestId", requestId).findFirst();
                if (tasks != null) {
                    // Child objects are deleted before their owners, because Realm does not
                    // cascade deletes and the lists of a deleted stitch info object could no
                    // longer be read. deleteAllFromRealm removes the listed images and pairs
                    // themselves, not just the links to them.
                    if (tasks.getStitchInfo() != null) {
                        if (tasks.getStitchInfo().getImages() != null)
                            tasks.getStitchInfo().getImages().deleteAllFromRealm();
                        if (tasks.getStitchInfo().getPairs() != null)
                            tasks.getStitchInfo().getPairs().deleteAllFromRealm();
                        tasks.getStitchInfo().deleteFromRealm();
                    }
                    tasks.deleteFromRealm();
                }
            }
        });
    }

    public void deleteAllTasks() {

        runTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // deleteAll empties every model class in this Realm, including pictures and pairs,
                // not only Tasks.
                realm.deleteAll();
            }
        });

    }

}
