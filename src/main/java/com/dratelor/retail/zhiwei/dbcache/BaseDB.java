/*
 * Base for the Realm data-access singletons, giving them one way to open the shared file and run
 * write transactions. initRealm runs once before any other call and registers the configuration
 * from RealmConfig as the default. getRealm opens a fresh instance per call, and each method here
 * closes it in finally. The synchronous helper and the bulk deletes built on it print and swallow
 * any exception, so a failed write reaches the caller only as a stack trace.
 */
package com.dratelor.retail.zhiwei.dbcache;

import android.content.Context;

import com.dratelor.retail.bean.Pairs;
import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.bean.StitchInfo;
import com.dratelor.retail.bean.Tasks;
import com.dratelor.retail.zhiwei.bean.ActionLog;
import com.dratelor.retail.zhiwei.bean.Answer;
import com.dratelor.retail.zhiwei.bean.CacheRequest;
import com.dratelor.retail.zhiwei.bean.ImageItem;
import com.dratelor.retail.zhiwei.bean.Period;
import com.dratelor.retail.zhiwei.bean.Plan;
import com.dratelor.retail.zhiwei.bean.Project;
import com.dratelor.retail.zhiwei.bean.Remark;
import com.dratelor.retail.zhiwei.bean.SceneConfig;
import com.dratelor.retail.zhiwei.bean.Store;
import com.dratelor.retail.zhiwei.bean.StoreBean;
import com.dratelor.retail.zhiwei.bean.StoreCusConfig;
import com.dratelor.retail.zhiwei.bean.StoreType;
import com.dratelor.retail.zhiwei.bean.Survey;
import com.dratelor.retail.zhiwei.bean.Task;
import com.dratelor.retail.zhiwei.bean.TaskAction;

import io.realm.Realm;

public class BaseDB {
    public static void initRealm(Context context) {
        // Realm.init must run before any configuration is built or instance opened, so initRealm
        // has to come before the first getRealm.
        Realm.init(context);

        Realm.setDefaultConfiguration(RealmConfig.getConfig());
    }

    /**
     * Each call returns a reference-counted instance that the caller owns and must close on the
     * same thread.
     */
    public Realm getRealm() {
        return Realm.getInstance(RealmConfig.getConfig());
    }

    /*************************
     * 数据库相关操作
     *******************************/
    public void deleteAllData() {
        Realm realm = null;
        try {
            realm = getRealm();
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm r) {
                    // deleteAll clears every class in the schema, including the library classes
                    // added by MyLibraryModule.
                    r.deleteAll();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
            // Compaction runs even when the transaction threw, and it comes after close because
            // compactRealm only succeeds while no instance of the file is open.
            Realm.compactRealm(RealmConfig.getConfig());
        }
    }

    public void deleteAllObjectData(){
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
            // Only the listed classes are cleared, so Project and Period rows survive, unlike in
            // deleteAllData.
            realm.delete(ActionLog.class);
            realm.delete(Answer.class);
            realm.delete(CacheRequest.class);
            realm.delete(ImageItem.class);
            realm.delete(Pairs.class);
            realm.delete(Picture.class);
            realm.delete(Plan.class);
            realm.delete(Remark.class);
            realm.delete(SceneConfig.class);
            realm.delete(StitchInfo.class);
            realm.delete(Store.class);
            realm.delete(StoreBean.class);
            realm.delete(StoreCusConfig.class);
            realm.delete(Survey.class);
            realm.delete(Task.class);
            realm.delete(TaskAction.class);
            realm.delete(Tasks.class);
            realm.delete(StoreType.class);

            Realm.compactRealm(RealmConfig.getConfig());
            }
        });
    }
    public void deletePlanData() {
        executeTransactionSync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Plan, store and scene configuration tables are emptied outright, while surveys
                // and answers below are removed only in part.
                realm.delete(Plan.class);
                realm.delete(Remark.class);
                realm.delete(SceneConfig.class);
                realm.delete(Store.class);
                realm.delete(StoreCusConfig.class);
                realm.delete(StoreType.class);

                realm.delete(Project.class);
                realm.delete(Period.class);
                //调查问卷和答案仅删除id中包含"_"的数据
                realm.where(Survey.class).contains("id","_").findAll().deleteAllFromRealm();
                realm.where(Answer.class).contains("id","_").findAll().deleteAllFromRealm();
                Realm.compactRealm(RealmConfig.getConfig());
            }
        });
    }

    /**
     * Runs the transaction on the calling thread; Realm cancels it and rethrows on any exception,
     * and the catch here prints it, so nothing is committed and the caller is not told.
     */
    protected void executeTransactionSync(Realm.Transaction transaction) {
        Realm realm = null;
        try {
            realm = getRealm();
            realm.executeTransaction(transaction);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
            Realm.compactRealm(RealmConfig.getConfig());
        }
    }

    /**
     * The transaction runs on a Realm background thread and reports through onSuccess or onError;
     * only errors raised while scheduling reach the catch here, and this path does not compact the
     * file.
     */
    protected void executeTransactionAsync(Realm.Transaction transaction, Realm.Transaction.OnSuccess onSuccess,
                                           Realm.Transaction.OnError onError) {
        Realm realm = null;
        try {
            realm = getRealm();
            realm.executeTransactionAsync(transaction, onSuccess, onError);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (realm != null) {
                realm.close();
            }
        }
    }
}
