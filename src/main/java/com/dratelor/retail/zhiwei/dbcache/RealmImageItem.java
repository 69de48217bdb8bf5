/*
 * Caches ImageItem records in Realm through one shared instance built on BaseDB. Writes are passed
 * as callbacks to executeTransactionSync, doing an insert-or-update or a delete. Reads and the
 * upload-flag update open a Realm from getRealm themselves and close it in finally. Banner photos
 * are the items with type 0 for a given planId, and the banner query and delete use that same
 * filter.
 */
package com.dratelor.retail.zhiwei.dbcache;

import com.dratelor.retail.zhiwei.bean.ImageItem;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class RealmImageItem extends BaseDB {
    private static RealmImageItem mRealmImageItem;
    private RealmImageItem() {}
    /**
     * Creates the instance lazily on the first call, and later calls return that same object.
     */
    public static RealmImageItem getInstance() {
        if (mRealmImageItem == null) {
            mRealmImageItem = new RealmImageItem();
        }
        return mRealmImageItem;
    }

    public void insertOrUpdateImageItem(final ImageItem imageItem) {
        executeTransactionSync(new Realm.Transaction() {
            public void execute(Realm realm) {
                realm.insertOrUpdate(imageItem);
            }
        });
    }


    public List<ImageItem> queryBannerPhotoByPlan(int planId){
        List<ImageItem> imageItems = null;
        Realm realm = null;
        try {
            realm = getRealm();
            RealmResults<ImageItem> realmResults = realm.where(ImageItem.class)
                    .equalTo("planId",planId).and().equalTo("type", 0).findAll();
            if (realmResults == null) {
                return null;
            }
            // copyFromRealm detaches the results so the returned list stays readable after the
            // Realm is closed in finally; an exception leaves imageItems null.
            imageItems = realm.copyFromRealm(realmResults);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if (realm != null){
                realm.close();
            }
        }
        return imageItems;
    }

    public void updateImageState(String imageId) {
        Realm realm = null;
        try {
            realm = getRealm();
            // The transaction starts before the lookup because changing a managed object with
            // setUpload is only allowed inside a write transaction; an unknown imageId commits
            // with no change.
            realm.beginTransaction();
            ImageItem imageItem = realm.where(ImageItem.class).equalTo("imageId", imageId).findFirst();
            if (imageItem != null){
                imageItem.setUpload(true);
                realm.insertOrUpdate(imageItem);
            }
            realm.commitTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null){
                realm.close();
            }
        }
    }

    public void delBannerPhotoByPlan(final int planId) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<ImageItem> realmResults =
                        realm.where(ImageItem.class).equalTo("planId",planId).and().equalTo("type", 0).findAll();
                if (realmResults != null)
                    realmResults.deleteAllFromRealm();
            }
        });

    }

    /**
     * Matches on the id field, not imageId, and deletes every item with that value; no match
     * deletes nothing.
     */
    public void delImageItemById(final String id){
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<ImageItem> realmResults = realm.where(ImageItem.class).equalTo("id",id).findAll();
                if (realmResults != null)
                    realmResults.deleteAllFromRealm();
            }
        });
    }


}
