// Stand-in for Realm's io.realm.RealmList: a plain list (Gson and Java serialization see a list); the
// store puts one in every list field of its rows.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {
    /** Deletes the listed rows from the store and empties the list. */
    public boolean deleteAllFromRealm() {
        if (isEmpty()) return false;
        Realm.Store store = ((RealmObject) get(0)).owner;
        if (store != null) store.locked(() -> store.delete(new ArrayList<>(this)));
        clear();
        return true;
    }
}
