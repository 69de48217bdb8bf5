/*
 * Singleton data-access object for stored Picture records and their linked Pairs, built on
 * RealmHelper. Each read opens a Realm, queries it, copies the matches out with copyFromRealm and
 * closes it, so callers get detached objects that stay usable after the close. Each write goes
 * through runTransaction, which also closes and compacts the database after the call. Read errors
 * are printed and turned into an empty list, null or zero, depending on the method.
 */
package com.dratelor.retail.dbcache;

import com.dratelor.retail.bean.Pairs;
import com.dratelor.retail.bean.Picture;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

public class PictureDao extends RealmHelper {

    private static PictureDao instance;

    public static PictureDao getInstance() {

        if (instance == null) {
            instance = new PictureDao();
        }
        return instance;
    }

    private PictureDao() {
    }

    public List<Picture> findPictures(String requestId) {

        Realm realm = null;

        try {
            realm = getRealm();

            // Results are ordered newest first by createTime, highest value first; for example,
            // times 30, 10 and 20 come back as 30, 20, 10.
            RealmResults<Picture> list = realm.where(Picture.class).equalTo("requestId", requestId).findAll().sort("createTime", Sort.DESCENDING);
            if (list == null) {
                return new ArrayList<>();
            }
            // The copy is needed because the managed results become invalid once the finally block
            // closes the Realm.
            return realm.copyFromRealm(list);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            if (realm != null)
                realm.close();
        }

        // Reached only after an exception, so a failure and a search with no matches both yield an
        // empty list.
        return new ArrayList<>();
    }

    public void savePicture(final Picture picture) {

        runTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Inserts the picture, or replaces the stored record that has the same primary
                // key.
                realm.insertOrUpdate(picture);
            }
        });
    }

    public Picture findPictureByPath(String path) {

        Realm realm = getRealm();

        // If several pictures share the same path, only the first match is returned.
        Picture picture = realm.where(Picture.class).equalTo("path", path).findFirst();
        if (picture == null) {
            realm.close();
            return null;
        }
        Picture picture1 = realm.copyFromRealm(picture);
        realm.close();
        return picture1;
    }

    public List<Picture> findAllPictures() {

        Realm realm = null;

        try {
            realm = getRealm();

            // Unlike findPictures, a failure here yields null rather than an empty list, so
            // callers must check for null.
            RealmResults<Picture> list = realm.where(Picture.class).findAll().sort("createTime", Sort.DESCENDING);
            if (list == null) {
                return null;
            }
            return realm.copyFromRealm(list);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (realm != null) realm.close();
        }

        return null;
    }

    public void deletePictureByPath(final String path) {

        runTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                Picture picture = realm.where(Picture.class).equalTo("path", path).findFirst();
                if (picture != null) {
                    // Realm does not cascade deletes, so the linked Pairs object is removed
                    // explicitly before the picture that references it.
                    if (picture.getPairs() != null)
                        picture.getPairs().deleteFromRealm();
                    picture.deleteFromRealm();
                }
            }
        });
    }

    public int countNotUploaded() {
        int n = 0;
        Realm realm = null;

        try {
            realm = getRealm();

            // Counts pictures whose isUpload flag is false; if an exception occurs, n stays at 0.
            RealmResults<Picture> list = realm.where(Picture.class).equalTo("isUpload", false).findAll().sort("createTime", Sort.DESCENDING);
            if (list == null) {
                return 0;
            }
            n = list.size();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {

            if (realm != null) realm.close();
        }
        return n;
    }

    public void deletePicturesByRequestId(final String requestId) {

        runTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<Picture> list = realm.where(Picture.class).equalTo("requestId", requestId).findAll();
                if (list != null) {
                    // The linked Pairs are deleted one by one first. Deleting a Pairs object does
                    // not change which pictures match the query, so the indexes stay stable during
                    // the loop.
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getPairs() != null)
                            list.get(i).getPairs().deleteFromRealm();
                    }
                    list.deleteAllFromRealm();
                }
            }
        });
    }

    public void deleteAllPictures() {

        runTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Clears every Picture but not the Pairs they point to; deleteAllPairs removes
                // those separately.
                realm.delete(Picture.class);
            }
        });

    }

    public void deleteAllPairs() {

        runTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.delete(Pairs.class);
            }
        });

    }

}
