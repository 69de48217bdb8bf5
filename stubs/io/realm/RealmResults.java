// Stand-in for Realm's io.realm.RealmResults: the rows a query found, as a snapshot list.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Comparator;

/**
 * Realm's RealmResults is live and throws on add, set or remove. This stub is a mutable ArrayList
 * snapshot that accepts them.
 */
public class RealmResults<E> extends ArrayList<E> {
    private final Realm.Store store;
    private final Class<E> clazz;

    RealmResults(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
    }

    public RealmResults<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    /** Later fields break ties of earlier ones; null sorts before any value. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private RealmResults<E> sort(String[] fieldNames, Sort[] sortOrders) {
        Comparator<E> order = null;
        for (int i = 0; i < fieldNames.length; i++) {
            Field field = Realm.Store.field(clazz, fieldNames[i]);
            Comparator<E> byField = Comparator.comparing(row -> (Comparable) Realm.Store.get(field, row),
                    Comparator.nullsFirst(Comparator.naturalOrder()));
            if (sortOrders[i] == Sort.DESCENDING) byField = byField.reversed();
            order = order == null ? byField : order.thenComparing(byField);
        }
        RealmResults<E> sorted = new RealmResults<>(store, clazz);
        sorted.addAll(this);
        sorted.sort(order);
        return sorted;
    }

    public boolean deleteAllFromRealm() {
        if (isEmpty()) return false;
        store.locked(() -> store.delete(new ArrayList<>(this)));
        clear();
        return true;
    }
}
