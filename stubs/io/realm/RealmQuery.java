// Stand-in for Realm's io.realm.RealmQuery: conditions over the rows of one class. Conditions are
// ANDed; or() starts an alternative (AND binds tighter), beginGroup()/endGroup() are parentheses.
// A path such as "store.name" or "taskActions.requestId" follows links and lists: a row matches
// when any value reached matches.
package io.realm;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

public class RealmQuery<E extends RealmObject> {
    private final Realm.Store store;
    private final Class<E> clazz;
    /** Open groups, innermost first; a group is a list of alternatives, each a list of conditions. */
    private final Deque<List<List<Predicate<Object>>>> groups = new ArrayDeque<>();

    RealmQuery(Realm.Store store, Class<E> clazz) {
        this.store = store;
        this.clazz = clazz;
        beginGroup();
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return add(fieldName, v -> same(v, value));
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return add(fieldName, v -> Objects.equals(v, value));
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return add(fieldName, v -> !same(v, value));
    }

    /**
     * Realm rejects a field that is not numeric with an IllegalArgumentException. This stub
     * instead lets any non-number value, null included, fail the condition, and lessThan below
     * does the same.
     */
    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return add(fieldName, v -> v instanceof Number && ((Number) v).doubleValue() > value);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return add(fieldName, v -> v instanceof Number && ((Number) v).doubleValue() < value);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return add(fieldName, v -> v instanceof String && ((String) v).contains(value));
    }

    public RealmQuery<E> beginGroup() {
        List<List<Predicate<Object>>> group = new ArrayList<>();
        group.add(new ArrayList<>());
        groups.push(group);
        return this;
    }

    public RealmQuery<E> endGroup() {
        List<List<Predicate<Object>>> group = groups.pop();
        return add(row -> matches(group, row));
    }

    public RealmQuery<E> or() {
        groups.peek().add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    /**
     * Realm's findAll returns live results that follow later changes to the store. This stub
     * copies the matching rows once, under the store lock, so later writes don't show up in it.
     */
    public RealmResults<E> findAll() {
        return store.locked(() -> {
            RealmResults<E> results = new RealmResults<>(store, clazz);
            for (Object row : store.table(clazz)) if (matches(groups.getLast(), row)) results.add(clazz.cast(row));
            return results;
        });
    }

    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }

    private RealmQuery<E> add(Predicate<Object> condition) {
        List<List<Predicate<Object>>> group = groups.peek();
        group.get(group.size() - 1).add(condition);
        return this;
    }

    /** Resolves the path now (an unknown field throws, as in Realm) and tests the values it reaches. */
    private RealmQuery<E> add(String path, Predicate<Object> test) {
        String[] names = path.split("\\.");
        Field[] chain = new Field[names.length];
        Class<?> type = clazz;
        for (int i = 0; i < names.length; i++) {
            chain[i] = Realm.Store.field(type, names[i]);
            Type generic = chain[i].getGenericType();
            type = generic instanceof ParameterizedType
                    ? (Class<?>) ((ParameterizedType) generic).getActualTypeArguments()[0] : chain[i].getType();
        }
        return add(row -> {
            List<Object> values = new ArrayList<>();
            collect(row, chain, 0, values);
            return values.stream().anyMatch(test);
        });
    }

    private static void collect(Object row, Field[] chain, int depth, List<Object> values) {
        Object value = Realm.Store.get(chain[depth], row);
        if (depth == chain.length - 1) {
            values.add(value);
        } else if (value instanceof List) {
            for (Object item : (List<?>) value) collect(item, chain, depth + 1, values);
        } else if (value != null) {
            collect(value, chain, depth + 1, values);
        }
    }

    private static boolean matches(List<List<Predicate<Object>>> group, Object row) {
        return group.stream().anyMatch(conditions -> conditions.stream().allMatch(c -> c.test(row)));
    }

    private static boolean same(Object value, Integer number) {
        return value instanceof Number && number != null
                ? ((Number) value).doubleValue() == number.doubleValue() : Objects.equals(value, number);
    }
}
