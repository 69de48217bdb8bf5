/*
 * Builds the shared Realm configuration once and reuses it afterwards. It uses schema version 1
 * and the default module plus MyLibraryModule. Whenever a schema migration would be needed, the
 * database file is deleted and recreated, and its data is lost.
 */
package com.dratelor.retail.dbcache;

import com.dratelor.retail.utils.Constants;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class RealmConfigs {

    static RealmConfiguration config;

    public static RealmConfiguration getConfig() {
        if (config == null) {
            config = new RealmConfiguration.Builder()
                    .name(Constants.DATABASE_NAME)
                    .schemaVersion(1)
                    .deleteRealmIfMigrationNeeded()
                    .modules(Realm.getDefaultModule(), new MyLibraryModule())
                    .build();
        }

        return config;
    }

}
