// Stand-in for Realm's io.realm.internal.RealmObjectProxy, the interface of generated proxies. The
// in-memory store makes no proxies: its rows are the model classes themselves.
package io.realm.internal;

public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
