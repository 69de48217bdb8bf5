/*
 * Stores Picture records in Realm through one shared instance and hands callers detached copies.
 * Writes run as callbacks passed to executeTransactionSync. Reads open a Realm from getRealm, copy
 * results out with copyFromRealm and close the Realm in finally, so returned objects stay usable
 * after close. The unuploaded query also prunes: it looks up each picture's task through RealmTask
 * and deletes pictures whose task is gone or no longer waiting, so it both reads and writes.
 */
package com.dratelor.retail.zhiwei.dbcache;

import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.zhiwei.bean.Task;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class RealmPicture extends BaseDB {
    private static RealmPicture mRealmPicture;
    private RealmPicture() {}
    public static RealmPicture getInstance() {
        if (mRealmPicture == null) {
            mRealmPicture = new RealmPicture();
        }
        return mRealmPicture;
    }
    public void insertOrUpdatePicture(final Picture picture) {
        executeTransactionSync(new Realm.Transaction() {
            public void execute(Realm realm) {
                realm.insertOrUpdate(picture);
            }
        });
    }
    public List<Picture> queryPictureByAll(){
        List<Picture> pictureList = null;
        Realm realm = null;
        try {
            realm = getRealm();
            RealmResults<Picture> realmResults = realm.where(Picture.class)
                    .findAll();
            if (realmResults == null) {
                return null;
            }
            pictureList = realm.copyFromRealm(realmResults);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (realm != null){
                realm.close();
            }
        }
        return pictureList;
    }
    /**
     * Returns pictures with isUpload false whose task is still waiting to start or waiting to
     * upload; any other such picture is deleted by its path here and left out of the result.
     */
    public List<Picture> queryPictureByUnUpload(){
        List<Picture> pictureList = null;
        Realm realm = null;
        try {
            realm = getRealm();
            RealmResults<Picture> realmResults = realm.where(Picture.class)
                    .equalTo("isUpload", false)
                    .findAll();
            if (realmResults == null) {
                return null;
            }
            pictureList = realm.copyFromRealm(realmResults);
            for (int i = 0; i < pictureList.size(); i++) {
                Task task = RealmTask.getInstance().queryTaskByRequestId(pictureList.get(i).getRequestId());
                // Keeps a picture only when a task with its requestId exists and its state is
                // WAIT_FOR_START or WAIT_FOR_UPLOAD; a null task counts as stale.
                if (task == null || (task.getState() != Task.TaskStatus.WAIT_FOR_START.value() && task.getState() != Task.TaskStatus.WAIT_FOR_UPLOAD.value()) ) {
                    delPictureByFilePath(pictureList.get(i).getPath());
                    // Removing shifts later items left, so i is stepped back to examine the item
                    // now at the same index; for [A, B] with A stale, A is removed, i goes to -1
                    // then 0, and B is checked.
                    pictureList.remove(i);
                    i--;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (realm != null){
                realm.close();
            }
        }
        return pictureList;
    }
    public Picture queryPictureById(String pictureId){
        Picture picture = null;
        Realm realm = null;
        try {
            realm = getRealm();
            picture = realm.where(Picture.class)
                    .equalTo("pictureId", pictureId)
                    .findFirst();
            if (picture == null) {
                return null;
            }
            picture = realm.copyFromRealm(picture);
        } catch (Exception e) {
            // A failed lookup or copy is reported as null, the same as no match, so callers cannot
            // tell the two apart.
            picture = null;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return picture;
    }
    /**
     * Any exception is swallowed and yields null, since pictures is only assigned from
     * copyFromRealm; an unknown requestId yields an empty list because findAll returns empty
     * results.
     */
    public List<Picture> queryPictureByRequestId(String requestId){
        List<Picture> pictures = null;
        Realm realm = null;
        try {
            realm = getRealm();
            RealmResults<Picture> pictureTmp = realm.where(Picture.class)
                    .equalTo("requestId", requestId)
                    .findAll();
            if (pictureTmp == null) {
                return null;
            }
            pictures = realm.copyFromRealm(pictureTmp);
        } catch (Exception e) {
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return pictures;
    }
    /**
     * Deletes only the first Picture whose path matches, inside its own transaction; with no match
     * nothing happens.
     */
    public void delPictureByFilePath(final String filePath){
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                final Picture picture = realm.where(Picture.class)
                        .equalTo("path", filePath)
                        .findFirst();
                if (picture != null) {
                    picture.deleteFromRealm();
                }
            }
        });

    }
    public Picture queryPictureByPath(String path){
        Picture picture = null;
        Realm realm = null;
        try {
            realm = getRealm();
            picture = realm.where(Picture.class)
                    .equalTo("path", path)
                    .findFirst();
            if (picture == null) {
                return null;
            }
            picture = realm.copyFromRealm(picture);
        } catch (Exception e) {
            picture = null;
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return picture;
    }
    /**
     * Removes every Picture row in one transaction, whatever its upload state.
     */
    public void delPictureByAll(){
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(Picture.class);
            }
        });
    }
}
