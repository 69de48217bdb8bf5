// Stand-in for Realm's io.realm.RealmSchema (used only by migrations, which never run in memory).
package io.realm;

public abstract class RealmSchema {
    public abstract RealmObjectSchema create(String className);
}
