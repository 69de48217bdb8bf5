/*
 * Singleton store for PlanAction records in Realm. Writes (save, delete by plan, delete all) run
 * inside executeTransactionSync from BaseDB. Reads open a Realm, copy the results into unmanaged
 * objects and then close it. Plan ids may carry a suffix after "_", which is dropped before
 * matching the stored planId.
 */
package com.dratelor.retail.zhiwei.dbcache;

import com.dratelor.retail.zhiwei.bean.PlanAction;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.List;

public class RealmPlanAction extends BaseDB {

    private static RealmPlanAction mRealmPlanAction;

    /**
     * Lazily creates the single instance on first call and returns that same object afterwards.
     */
    public static RealmPlanAction getInstance() {
        if (mRealmPlanAction == null) {
            mRealmPlanAction = new RealmPlanAction();
        }
        return mRealmPlanAction;
    }

    private RealmPlanAction() {

    }

    /**
     * 保存陈列
     *
     * @param planActionObject
     */
    public void insertOrUpdatePlan(final PlanAction planActionObject) {
        // insertOrUpdate adds the PlanAction or overwrites the row with the same primary key.
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(planActionObject);
            }
        });
    }

    /**
     * Returns detached copies of every PlanAction so callers can use them after the Realm closes.
     */
    public List<PlanAction> queryProductByAll() {
        Realm mRealm = getRealm();
        RealmResults<PlanAction> list = mRealm.where(PlanAction.class).findAll();

        List<PlanAction> topicList = null;
        if (list == null) {
            topicList = null;
        } else {
            // The copy must happen before close; managed results become unusable once their Realm
            // is closed.
            topicList = mRealm.copyFromRealm(list);
            mRealm.close();
        }

        return topicList;
    }

    /**
     * 根据planId查询陈列数据，planId中"_"之后的部分不参与查询
     * @param planId
     */
    public List<PlanAction> queryPlanActionByPlanId(String planId) {
        Realm mRealm = getRealm();

        // Only the part before the first "_" is matched: "123_2" queries "123", while "123" is
        // used as is. A null planId throws here.
        String serverPlanId = planId;
        if(planId.indexOf("_") != -1){
            serverPlanId = planId.substring(0,planId.indexOf("_"));
        }

        RealmResults<PlanAction> object = mRealm.where(PlanAction.class).equalTo("planId", serverPlanId).findAll();
        List<PlanAction> topicList = null;
        if (object == null) {
            topicList = null;
        } else {
            topicList = mRealm.copyFromRealm(object);
            mRealm.close();
        }
        return topicList;
    }

    /**
     * 根据planId删除陈列数据
     *
     * @param planId
     */
    public void delPlanActionByPlanId(final String planId) {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                String serverPlanId = planId;
                if(planId.indexOf("_") != -1){
                    serverPlanId = planId.substring(0,planId.indexOf("_"));
                }

                // The same suffix stripping as in the query, so every action of the base plan id
                // is removed.
                RealmResults<PlanAction> objects = realm.where(PlanAction.class).equalTo("planId", serverPlanId).findAll();
                if (objects != null && objects.size() > 0) {
                    // Deletes from the last index down, so removing an element never shifts the
                    // indexes still to be visited.
                    for(int i=objects.size()-1;i>=0;i--){
                        objects.get(i).deleteFromRealm();
                    }
                }
            }
        });
    }

    /**
     * 删除全部临时陈列
     */
    public void delPlanActionByAll() {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes every PlanAction row in one call.
                realm.delete(PlanAction.class);
            }
        });
    }

}
