// Stand-in for Realm (io.realm.Realm): an in-memory object store keyed by file name, shared by all
// instances and threads. Rows are the stored model objects themselves (found by reflection over
// their fields); queries hand them out live, copyFromRealm makes detached deep copies.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Supplier;

public class Realm {
    private static final Map<String, Store> STORES = new HashMap<>();
    final Store store;
    private Runnable rollback;
    private boolean closed;

    private Realm(Store store) {
        this.store = store;
        store.open.incrementAndGet();
    }

    // The store lives in memory: there is no file to set up and no default instance is opened here.
    public static void init(Context context) {
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
    }

    // Modules do not restrict this store: it keeps any RealmObject class.
    public static Object getDefaultModule() {
        return null;
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        synchronized (STORES) {
            return new Realm(STORES.computeIfAbsent(configuration.name, name -> new Store()));
        }
    }

    // Nothing to compact in memory; like Realm it only succeeds when no instance of the file is open.
    public static boolean compactRealm(RealmConfiguration configuration) {
        synchronized (STORES) {
            Store store = STORES.get(configuration.name);
            return store == null || store.open.get() == 0;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(store, clazz);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyFromRealm(E realmObject) {
        // Realm rejects an object it does not manage with IllegalArgumentException; this stub
        // accepts one and copies it.
        return store.locked(() -> (E) store.copy(realmObject, new IdentityHashMap<>(), false));
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> realmObjects) {
        return store.locked(() -> {
            Map<Object, Object> done = new IdentityHashMap<>();
            List<E> copies = new ArrayList<>();
            for (E row : realmObjects) copies.add((E) store.copy(row, done, false));
            return copies;
        });
    }

    public void insertOrUpdate(RealmObject object) {
        copyToRealmOrUpdate(object);
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        // No write transaction or @PrimaryKey is needed here. Realm throws IllegalStateException
        // outside a transaction and IllegalArgumentException for a class with no primary key,
        // which this stub instead appends as a new row.
        return store.locked(() -> (E) store.copy(object, new IdentityHashMap<>(), true));
    }

    public void delete(Class<? extends RealmObject> clazz) {
        // This stub runs without a write transaction, which Realm requires for delete and
        // deleteAll.
        store.locked(() -> store.delete(new ArrayList<>(store.table(clazz))));
    }

    public void deleteAll() {
        store.locked(() -> store.delete(store.rows()));
    }

    // One write transaction per store at a time; other threads wait, as with Realm. A thread already
    // writing cannot begin again, through any instance.
    public void beginTransaction() {
        if (store.lock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        store.lock.lock();
        rollback = store.snapshot();
    }

    public void commitTransaction() {
        rollback = null;
        store.lock.unlock();
    }

    public void cancelTransaction() {
        // Without an earlier beginTransaction, rollback is null and this throws
        // NullPointerException. Realm throws IllegalStateException when it is not in a
        // transaction.
        rollback.run();
        commitTransaction();
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (Throwable e) {
            cancelTransaction();
            throw e;
        }
        commitTransaction();
    }

    // Runs on its own thread; the callbacks go to the calling thread's Looper when it has one.
    public void executeTransactionAsync(final Transaction transaction, final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        final Looper looper = Looper.myLooper();
        new Thread(() -> {
            Realm realm = new Realm(store);
            Throwable failure = null;
            try {
                realm.executeTransaction(transaction);
            } catch (Throwable e) {
                failure = e;
            } finally {
                realm.close();
            }
            final Throwable error = failure;
            Runnable report = () -> {
                if (error == null) {
                    if (onSuccess != null) onSuccess.onSuccess();
                } else if (onError != null) {
                    onError.onError(error);
                } else {
                    error.printStackTrace();
                }
            };
            // Without a Looper, this stub runs the callbacks on the worker thread. Realm refuses
            // an async transaction with callbacks when it is started from a thread that has no
            // Looper.
            if (looper != null) new Handler(looper).post(report);
            else report.run();
        }).start();
    }

    // Closing with an open transaction cancels it; other instances stay usable.
    public void close() {
        if (rollback != null) cancelTransaction();
        if (!closed) store.open.decrementAndGet();
        closed = true;
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    /** Rows per class in insertion order; every access holds the lock. */
    static final class Store {
        private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
        final ReentrantLock lock = new ReentrantLock();
        final AtomicInteger open = new AtomicInteger();
        private Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();

        <T> T locked(Supplier<T> work) {
            lock.lock();
            try {
                return work.get();
            } finally {
                lock.unlock();
            }
        }

        List<Object> table(Class<?> clazz) {
            return tables.computeIfAbsent(clazz, c -> new ArrayList<>());
        }

        List<Object> rows() {
            List<Object> rows = new ArrayList<>();
            for (List<Object> table : tables.values()) rows.addAll(table);
            return rows;
        }

        /**
         * Copies a model graph. manage: into stored rows (the row with the same @PrimaryKey is updated,
         * a row without key is added, a stored row is kept); otherwise into new detached objects.
         * Lists are never null in the result.
         */
        Object copy(Object source, Map<Object, Object> done, boolean manage) {
            if (!(source instanceof RealmObject)) return source;
            Object target = done.get(source);
            if (target != null) return target;
            Class<?> clazz = source.getClass();
            if (manage && ((RealmObject) source).owner == this) {
                target = source;
            } else if (manage) {
                Field key = key(clazz);
                if (key != null) {
                    for (Object row : table(clazz)) {
                        if (Objects.equals(get(key, row), get(key, source))) {
                            target = row;
                            break;
                        }
                    }
                }
                if (target == null) {
                    target = create(clazz);
                    table(clazz).add(target);
                    ((RealmObject) target).owner = this;
                }
            } else {
                target = create(clazz);
            }
            done.put(source, target);
            for (Field field : fields(clazz)) {
                Object value = get(field, source);
                if (List.class.isAssignableFrom(field.getType())) {
                    RealmList<Object> list = new RealmList<>();
                    if (value != null) for (Object item : (List<?>) value) list.add(copy(item, done, manage));
                    value = list;
                } else if (value instanceof byte[]) {
                    value = ((byte[]) value).clone();
                } else {
                    value = copy(value, done, manage);
                }
                set(field, target, value);
            }
            return target;
        }

        /** Removes the rows, and takes them out of every list and single link of the rows left. */
        Void delete(Collection<?> rows) {
            Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
            gone.addAll(rows);
            for (List<Object> table : tables.values()) table.removeIf(gone::contains);
            for (Object row : gone) ((RealmObject) row).owner = null;
            for (Object row : rows()) {
                for (Field field : fields(row.getClass())) {
                    Object value = get(field, row);
                    if (value instanceof List) ((List<?>) value).removeIf(gone::contains);
                    else if (gone.contains(value)) set(field, row, null);
                }
            }
            return null;
        }

        /** Returns what puts every table, row field and list back as they are now. */
        @SuppressWarnings("unchecked")
        Runnable snapshot() {
            Map<Class<?>, List<Object>> saved = new LinkedHashMap<>();
            List<Runnable> undo = new ArrayList<>();
            for (Map.Entry<Class<?>, List<Object>> table : tables.entrySet()) {
                saved.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (Object row : table.getValue()) {
                    for (Field field : fields(row.getClass())) {
                        Object value = get(field, row);
                        Object[] items = value instanceof List ? ((List<?>) value).toArray() : null;
                        undo.add(() -> {
                            set(field, row, value);
                            if (items != null) {
                                ((List<Object>) value).clear();
                                Collections.addAll((List<Object>) value, items);
                            }
                        });
                    }
                }
            }
            return () -> {
                for (Object row : rows()) ((RealmObject) row).owner = null;
                tables = saved;
                for (Runnable step : undo) step.run();
                for (Object row : rows()) ((RealmObject) row).owner = this;
            };
        }

        /** The persisted fields: instance fields below RealmObject that are not transient. */
        static List<Field> fields(Class<?> clazz) {
            return FIELDS.computeIfAbsent(clazz, c -> {
                List<Field> fields = new ArrayList<>();
                for (Class<?> t = c; t != RealmObject.class && t != Object.class; t = t.getSuperclass()) {
                    for (Field field : t.getDeclaredFields()) {
                        // This stub stores and copies fields marked @Ignore like any other field,
                        // while Realm leaves them out.
                        if ((field.getModifiers() & (Modifier.STATIC | Modifier.TRANSIENT)) == 0 && !field.isSynthetic()) {
                            field.setAccessible(true);
                            fields.add(field);
                        }
                    }
                }
                return fields;
            });
        }

        static Field field(Class<?> clazz, String name) {
            for (Field field : fields(clazz)) if (field.getName().equals(name)) return field;
            throw new IllegalArgumentException("Invalid field name: '" + name + "' in class " + clazz.getSimpleName());
        }

        private static Field key(Class<?> clazz) {
            for (Field field : fields(clazz)) if (field.isAnnotationPresent(PrimaryKey.class)) return field;
            return null;
        }

        static Object get(Field field, Object row) {
            try {
                return field.get(row);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void set(Field field, Object row, Object value) {
            try {
                field.set(row, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static Object create(Class<?> clazz) {
            try {
                java.lang.reflect.Constructor<?> constructor = clazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                return constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
