// Stand-in for Realm's io.realm.RealmModel: the marker of storable classes.
package io.realm;

public interface RealmModel {
}
