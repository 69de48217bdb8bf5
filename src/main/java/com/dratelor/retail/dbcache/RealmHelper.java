/*
 * Base class for the DAOs. getRealm opens a Realm with the configuration from RealmConfigs, and
 * runTransaction wraps one write in the steps open, execute, close and compact.
 */
package com.dratelor.retail.dbcache;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmHelper {

    public static void initRealm(Context context) {

        // Initialize Realm
        Realm.init(context);

        // Create a default RealmConfiguration
        RealmConfiguration realmConfig = new RealmConfiguration.Builder().build();

        // Use the config
        Realm.setDefaultConfiguration(realmConfig);

    }

    public Realm getRealm() {

        return Realm.getInstance(RealmConfigs.getConfig());

    }

    protected void runTransaction(Realm.Transaction action) {

        Realm realm = null;

        try {

            realm = getRealm();

            // executeTransaction commits on success; if the action throws, the write is cancelled
            // and the exception is caught below and printed.
            realm.executeTransaction(action);

        } catch (Exception e) {

            e.printStackTrace();

        } finally {

            // Closing must come before compaction, because Realm cannot compact a file that still
            // has open instances.
            if (realm != null) realm.close();

            // compact realm
            Realm.compactRealm(RealmConfigs.getConfig());

        }

    }

}
