package com.dratelor.retail.zhiwei.dbcache;

import com.dratelor.retail.dbcache.MyLibraryModule;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmMigration;

public class RealmConfig {
    /**
     * A fresh configuration is built on every call. Because of deleteRealmIfMigrationNeeded, a
     * schema change deletes the file and recreates it empty. MyLibraryModule brings classes from
     * com.dratelor.retail.bean, such as Picture and Pairs, into this same file.
     */
    public static RealmConfiguration getConfig(){
        return new   RealmConfiguration.Builder()
                .name("DB_dratelor_stitch.realm")
                .schemaVersion(1)
                .deleteRealmIfMigrationNeeded()
                .modules(Realm.getDefaultModule(), new MyLibraryModule())
                .build();
    }

    public static class ArtDBMigration implements RealmMigration {
        @Override
        public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {

            if (oldVersion == 1) {
                realm.getSchema()
                        .create("Survey")
                        .addField("id", int.class, FieldAttribute.PRIMARY_KEY)
                        .addField("type", int.class)
                        .addField("question", String.class)
                        .addField("isRequired", boolean.class)
                        .addField("answer", String.class)
                        .addField("taskId", String.class)
                ;
            }

        }
    }
}
