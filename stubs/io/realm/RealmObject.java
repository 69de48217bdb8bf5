// Stand-in for Realm's io.realm.RealmObject. It adds no persisted or serialized state: the one field
// is transient and only marks the store that holds this object as a row.
package io.realm;

import java.util.Collections;

public abstract class RealmObject {
    transient Realm.Store owner;

    public final void deleteFromRealm() {
        Realm.Store store = owner;
        if (store != null) store.locked(() -> store.delete(Collections.singletonList(this)));
    }
}
