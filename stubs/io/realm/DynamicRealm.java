// Stand-in for Realm's io.realm.DynamicRealm, the realm a migration receives (none runs in memory).
package io.realm;

public abstract class DynamicRealm {
    public abstract RealmSchema getSchema();
}
