/*
 * Single-instance access to stored CacheRequest rows, built on BaseDB. Reads open an instance,
 * copy the matches out with copyFromRealm and close it, returning null when an exception occurs.
 * getCancelCacheRequestById goes further: it decodes each candidate's JSON params with Gson to
 * find a planId. delRequestById deletes the attached files before it removes the row inside a
 * synchronous transaction.
 */
package com.dratelor.retail.zhiwei.dbcache;

import android.text.TextUtils;

import com.dratelor.retail.zhiwei.bean.CacheRequest;
import com.dratelor.retail.zhiwei.utils.FileUtils;
import com.dratelor.retail.zhiwei.utils.JSONUtils;
import com.dratelor.retail.zhiwei.utils.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

public class RealmCacheRequest extends BaseDB {
    private static RealmCacheRequest mCacheRequest;

    /**
     * Created on the first call and reused afterwards; the private constructor stops other classes
     * from making more.
     */
    public static RealmCacheRequest getInstance() {
        if (mCacheRequest == null) {
            mCacheRequest = new RealmCacheRequest();
        }
        return mCacheRequest;
    }

    private RealmCacheRequest() {
    }

    /*************************
     * 数据库相关操作
     *************************/

    public void insertOrUpdate(final CacheRequest cacheRequest) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(cacheRequest);
            }
        });
    }

    /**
     * 查询数据库中所有数据
     */
    public List<CacheRequest> getCacheRequestByAll() {
        Realm realm = null;
        List<CacheRequest> cacheRequests = null;
        try {
            realm = getRealm();
            RealmResults<CacheRequest> realmResults = realm.where(CacheRequest.class)
                    .findAll();
            if (realmResults != null) {
                // The rows are detached so they remain readable after the instance is closed in
                // finally.
                cacheRequests = realm.copyFromRealm(realmResults);
            } else {
                return new ArrayList<>();
            }
            return cacheRequests;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        // Reached only after an exception, which yields null rather than an empty list.
        return cacheRequests;
    }

    public List<CacheRequest> getCacheRequestByNotifyId(String notifyId) {
        Realm realm = null;
        List<CacheRequest> cacheRequests = null;
        try {
            realm = getRealm();
            RealmResults<CacheRequest> realmResults = realm.where(CacheRequest.class)
                    .equalTo("notifyId", notifyId)
                    .findAll();
            if (realmResults != null) {
                // Every row whose notifyId equals the argument is copied, so several requests can
                // come back for one notify id.
                cacheRequests = realm.copyFromRealm(realmResults);
            }
            else {
                return new ArrayList<>();
            }
            return cacheRequests;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return cacheRequests;
    }

    /**
     * 根据id查询cacheRequest数据
     */
    public CacheRequest getCacheRequestById(final String id) {
        CacheRequest cacheRequest = null;
        // A null or empty id returns null without opening the file.
        if (TextUtils.isEmpty(id)) return null;
        Realm realm = null;
        try {
            realm = getRealm();
            CacheRequest myRequest = realm.where(CacheRequest.class).equalTo("id", id).findFirst();
            // Unlike the ActionLog lookup, a missing id gives null, not an empty object.
            cacheRequest = myRequest != null ? realm.copyFromRealm(myRequest) : null;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
        return cacheRequest;
    }

    /**
     * 获取取消任务的请求
     *
     * @param planId 计划Id
     */
    public CacheRequest getCancelCacheRequestById(final int planId) {
        // A zero or negative planId returns null at once without opening the file.
        if (planId <= 0) return null;
        Realm realm = null;
        try {
            realm = getRealm();
            // Candidates are only rows whose requestUrl equals the literal "2"; their params are
            // checked one by one below.
            RealmResults<CacheRequest> realmResult = realm.where(CacheRequest.class)
                    .equalTo("requestUrl", "2")
                    .findAll();
            if (realmResult != null) {
                List<CacheRequest> cacheRequests = realm.copyFromRealm(realmResult);
                for (int i = 0; i < cacheRequests.size(); i++) {
                    CacheRequest request = cacheRequests.get(i);
                    String params = request.getParams();
                    // params holds a JSON list of key/value RequestParam entries, parsed anew for
                    // each candidate row.
                    List<CacheRequest.RequestParam> paramList = new Gson().fromJson(params, new TypeToken
                            <List<CacheRequest.RequestParam>>() {
                    }.getType());
                    for (int j = 0; j < paramList.size(); j++) {
                        CacheRequest.RequestParam param = paramList.get(j);
                        String key = param.getKey();
                        String value = param.getValue();
                        // Keys match without regard to case: an entry with key "PlanId" and value
                        // "15" matches planId 15.
                        if (key.equalsIgnoreCase("planId")) {
                            // A value that is not an integer, or params that parse to null, throws
                            // here; the catch then ends the whole search and the method returns
                            // null even if a later row would have matched.
                            int id = Integer.parseInt(value);
                            if (id == planId) {
                                // The first matching row in result order is returned, as a
                                // detached copy.
                                return request;
                            }
                        }
                    }
                }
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
     * 根据id删除数据
     */
    public void delRequestById(final String id) {
        // The deletion is logged before the transaction, whether or not a row with this id exists.
        LogUtil.actionLog("RealmCacheRequest", "delRequestById", "delRequestById", JSONUtils.getJSONString("id", id), LogUtil.getLineInfo());
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                CacheRequest cacheRequest = realm.where(CacheRequest.class).equalTo("id", id).findFirst();
                if (cacheRequest != null) {
                    String files = cacheRequest.getFiles();
                    if (!TextUtils.isEmpty(files)) {
                        // File deletion is not part of the Realm transaction, so the files stay
                        // deleted even if the row removal then fails and is rolled back.
                        FileUtils.deleteFile(files);
                    }
                    cacheRequest.deleteFromRealm();
                }
            }

        });
    }
}
