// Stand-in for Realm's io.realm.RealmObjectSchema (used only by migrations, which never run in memory).
package io.realm;

public abstract class RealmObjectSchema {
    public abstract RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes);
}
