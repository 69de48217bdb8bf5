// Stand-in for Realm's io.realm.RealmAsyncTask: the handle executeTransactionAsync returns.
package io.realm;

public interface RealmAsyncTask {
}
