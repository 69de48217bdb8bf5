/*
 * Routes Realm operations for the four model classes Tasks, Picture, StitchInfo and Pairs to the
 * static methods of their matching generated proxy classes. Each method first finds the model
 * class, then checks it against the four classes in the same order and calls the matching proxy.
 * Any other class ends in the exception built by getMissingProxyClassException. MODEL_CLASSES,
 * getExpectedObjectSchemaInfoMap, getSimpleClassNameImpl and every dispatch chain list the same
 * four classes, so adding a model means changing each of them. Collection inserts choose the proxy
 * from the first element and pass the rest of the iterator to that same proxy.
 */
package io.realm;

import android.util.JsonReader;

import com.dratelor.retail.bean.Pairs;
import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.bean.StitchInfo;
import com.dratelor.retail.bean.Tasks;

import io.realm.annotations.RealmModule;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.RealmProxyMediator;
import io.realm.internal.Row;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@RealmModule
class MyLibraryModuleMediator extends RealmProxyMediator {

    /**
     * The fixed set of model classes this mediator handles. It is built once in the static block
     * and shared by every getModelClasses call.
     */
    private static final Set<Class<? extends RealmModel>> MODEL_CLASSES;
    static {
        // Sized for four entries, which is exactly how many are added below.
        Set<Class<? extends RealmModel>> modelClasses = new HashSet<Class<? extends RealmModel>>(4);
        modelClasses.add(Tasks.class);
        modelClasses.add(Picture.class);
        modelClasses.add(StitchInfo.class);
        modelClasses.add(Pairs.class);
        // Wrapped as unmodifiable, so a caller of getModelClasses cannot add or remove classes
        // from the shared set.
        MODEL_CLASSES = Collections.unmodifiableSet(modelClasses);
    }

    @Override
    public <E extends RealmModel> E copyOrUpdate(Realm realm, E obj, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) ((obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass());

        if (clazz.equals(Tasks.class)) {
            return clazz.cast(com_dratelor_retail_bean_TasksRealmProxy.copyOrUpdate(realm, (Tasks) obj, update, cache));
        } else if (clazz.equals(Picture.class)) {
            return clazz.cast(com_dratelor_retail_bean_PictureRealmProxy.copyOrUpdate(realm, (Picture) obj, update, cache));
        } else if (clazz.equals(StitchInfo.class)) {
            return clazz.cast(com_dratelor_retail_bean_StitchInfoRealmProxy.copyOrUpdate(realm, (StitchInfo) obj, update, cache));
        } else if (clazz.equals(Pairs.class)) {
            return clazz.cast(com_dratelor_retail_bean_PairsRealmProxy.copyOrUpdate(realm, (Pairs) obj, update, cache));
        } else {
            // Reached for any class other than the four models, including a subclass of a model
            // that is not its proxy.
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public ColumnInfo createColumnInfo(Class<? extends RealmModel> clazz,
                                                                    OsSchemaInfo schemaInfo) {
        checkClass(clazz);

        if (clazz.equals(Tasks.class)) {
            return com_dratelor_retail_bean_TasksRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Picture.class)) {
            return com_dratelor_retail_bean_PictureRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(StitchInfo.class)) {
            return com_dratelor_retail_bean_StitchInfoRealmProxy.createColumnInfo(schemaInfo);
        } else if (clazz.equals(Pairs.class)) {
            return com_dratelor_retail_bean_PairsRealmProxy.createColumnInfo(schemaInfo);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createDetachedCopy(E realmObject, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        @SuppressWarnings("unchecked")
        Class<E> clazz = (Class<E>) realmObject.getClass().getSuperclass();

        if (clazz.equals(Tasks.class)) {
            // Each branch passes the literal 0 together with the caller's maxDepth and the shared
            // cache to the proxy.
            return clazz.cast(com_dratelor_retail_bean_TasksRealmProxy.createDetachedCopy((Tasks) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Picture.class)) {
            return clazz.cast(com_dratelor_retail_bean_PictureRealmProxy.createDetachedCopy((Picture) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(StitchInfo.class)) {
            return clazz.cast(com_dratelor_retail_bean_StitchInfoRealmProxy.createDetachedCopy((StitchInfo) realmObject, 0, maxDepth, cache));
        } else if (clazz.equals(Pairs.class)) {
            return clazz.cast(com_dratelor_retail_bean_PairsRealmProxy.createDetachedCopy((Pairs) realmObject, 0, maxDepth, cache));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createOrUpdateUsingJsonObject(Class<E> clazz, Realm realm, JSONObject json, boolean update)
        throws JSONException {
        checkClass(clazz);

        // The update flag is passed through unchanged to the proxy, which builds the object from
        // the JSON. A JSONException from the proxy propagates to the caller.
        if (clazz.equals(Tasks.class)) {
            return clazz.cast(com_dratelor_retail_bean_TasksRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Picture.class)) {
            return clazz.cast(com_dratelor_retail_bean_PictureRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(StitchInfo.class)) {
            return clazz.cast(com_dratelor_retail_bean_StitchInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else if (clazz.equals(Pairs.class)) {
            return clazz.cast(com_dratelor_retail_bean_PairsRealmProxy.createOrUpdateUsingJsonObject(realm, json, update));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public <E extends RealmModel> E createUsingJsonStream(Class<E> clazz, Realm realm, JsonReader reader)
        throws IOException {
        checkClass(clazz);

        // Reads one object of the requested class from the stream. An IOException from the proxy
        // propagates to the caller.
        if (clazz.equals(Tasks.class)) {
            return clazz.cast(com_dratelor_retail_bean_TasksRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Picture.class)) {
            return clazz.cast(com_dratelor_retail_bean_PictureRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(StitchInfo.class)) {
            return clazz.cast(com_dratelor_retail_bean_StitchInfoRealmProxy.createUsingJsonStream(realm, reader));
        } else if (clazz.equals(Pairs.class)) {
            return clazz.cast(com_dratelor_retail_bean_PairsRealmProxy.createUsingJsonStream(realm, reader));
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public Map<Class<? extends RealmModel>, OsObjectSchemaInfo> getExpectedObjectSchemaInfoMap() {
        // A new map is built on every call, with one entry per model class. The expected schema
        // for each entry comes from that class's proxy.
        Map<Class<? extends RealmModel>, OsObjectSchemaInfo> infoMap = new HashMap<Class<? extends RealmModel>, OsObjectSchemaInfo>(4);
        infoMap.put(Tasks.class, com_dratelor_retail_bean_TasksRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Picture.class, com_dratelor_retail_bean_PictureRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(StitchInfo.class, com_dratelor_retail_bean_StitchInfoRealmProxy.getExpectedObjectSchemaInfo());
        infoMap.put(Pairs.class, com_dratelor_retail_bean_PairsRealmProxy.getExpectedObjectSchemaInfo());
        return infoMap;
    }

    @Override
    public Set<Class<? extends RealmModel>> getModelClasses() {
        return MODEL_CLASSES;
    }

    @Override
    public String getSimpleClassNameImpl(Class<? extends RealmModel> clazz) {
        checkClass(clazz);

        if (clazz.equals(Tasks.class)) {
            // These names are string literals, so renaming a model class does not change them
            // unless the literals are changed as well.
            return "Tasks";
        } else if (clazz.equals(Picture.class)) {
            return "Picture";
        } else if (clazz.equals(StitchInfo.class)) {
            return "StitchInfo";
        } else if (clazz.equals(Pairs.class)) {
            return "Pairs";
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, RealmModel object, Map<RealmModel, Long> cache) {
        // Resolves the class the same way as copyOrUpdate, so both managed and unmanaged objects
        // route to their model's proxy. The caller's cache is passed through to the proxy.
        Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

        if (clazz.equals(Tasks.class)) {
            com_dratelor_retail_bean_TasksRealmProxy.insert(realm, (Tasks) object, cache);
        } else if (clazz.equals(Picture.class)) {
            com_dratelor_retail_bean_PictureRealmProxy.insert(realm, (Picture) object, cache);
        } else if (clazz.equals(StitchInfo.class)) {
            com_dratelor_retail_bean_StitchInfoRealmProxy.insert(realm, (StitchInfo) object, cache);
        } else if (clazz.equals(Pairs.class)) {
            com_dratelor_retail_bean_PairsRealmProxy.insert(realm, (Pairs) object, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insert(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // One cache, sized to the collection, is shared by the first-element call and the iterator
        // call below, so the whole batch uses the same map.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection skips everything: nothing is inserted and no exception is thrown.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(Tasks.class)) {
                com_dratelor_retail_bean_TasksRealmProxy.insert(realm, (Tasks) object, cache);
            } else if (clazz.equals(Picture.class)) {
                com_dratelor_retail_bean_PictureRealmProxy.insert(realm, (Picture) object, cache);
            } else if (clazz.equals(StitchInfo.class)) {
                com_dratelor_retail_bean_StitchInfoRealmProxy.insert(realm, (StitchInfo) object, cache);
            } else if (clazz.equals(Pairs.class)) {
                com_dratelor_retail_bean_PairsRealmProxy.insert(realm, (Pairs) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The remaining elements are not inspected; they all go to the proxy chosen from the
            // first element. For example, for [Tasks, Picture], the Picture is handed to the Tasks
            // proxy's iterator insert.
            if (iterator.hasNext()) {
                // re-use the clazz of the first element
                if (clazz.equals(Tasks.class)) {
                    // The iterator has already moved past the first element, so the proxy receives
                    // only the elements after it.
                    com_dratelor_retail_bean_TasksRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Picture.class)) {
                    com_dratelor_retail_bean_PictureRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(StitchInfo.class)) {
                    com_dratelor_retail_bean_StitchInfoRealmProxy.insert(realm, iterator, cache);
                } else if (clazz.equals(Pairs.class)) {
                    com_dratelor_retail_bean_PairsRealmProxy.insert(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }

        }
    }

    @Override
    public void insertOrUpdate(Realm realm, RealmModel obj, Map<RealmModel, Long> cache) {
        // Same class resolution and routing as the single-object insert, but each branch calls the
        // proxy's insertOrUpdate.
        Class<?> clazz = (obj instanceof RealmObjectProxy) ? obj.getClass().getSuperclass() : obj.getClass();

        if (clazz.equals(Tasks.class)) {
            com_dratelor_retail_bean_TasksRealmProxy.insertOrUpdate(realm, (Tasks) obj, cache);
        } else if (clazz.equals(Picture.class)) {
            com_dratelor_retail_bean_PictureRealmProxy.insertOrUpdate(realm, (Picture) obj, cache);
        } else if (clazz.equals(StitchInfo.class)) {
            com_dratelor_retail_bean_StitchInfoRealmProxy.insertOrUpdate(realm, (StitchInfo) obj, cache);
        } else if (clazz.equals(Pairs.class)) {
            com_dratelor_retail_bean_PairsRealmProxy.insertOrUpdate(realm, (Pairs) obj, cache);
        } else {
            throw getMissingProxyClassException(clazz);
        }
    }

    @Override
    public void insertOrUpdate(Realm realm, Collection<? extends RealmModel> objects) {
        Iterator<? extends RealmModel> iterator = objects.iterator();
        RealmModel object = null;
        // As in the collection insert, one cache sized to the collection serves both the
        // first-element call and the iterator call.
        Map<RealmModel, Long> cache = new HashMap<RealmModel, Long>(objects.size());
        // An empty collection writes nothing and throws nothing.
        if (iterator.hasNext()) {
            //  access the first element to figure out the clazz for the routing below
            object = iterator.next();
            Class<?> clazz = (object instanceof RealmObjectProxy) ? object.getClass().getSuperclass() : object.getClass();

            if (clazz.equals(Tasks.class)) {
                com_dratelor_retail_bean_TasksRealmProxy.insertOrUpdate(realm, (Tasks) object, cache);
            } else if (clazz.equals(Picture.class)) {
                com_dratelor_retail_bean_PictureRealmProxy.insertOrUpdate(realm, (Picture) object, cache);
            } else if (clazz.equals(StitchInfo.class)) {
                com_dratelor_retail_bean_StitchInfoRealmProxy.insertOrUpdate(realm, (StitchInfo) object, cache);
            } else if (clazz.equals(Pairs.class)) {
                com_dratelor_retail_bean_PairsRealmProxy.insertOrUpdate(realm, (Pairs) object, cache);
            } else {
                throw getMissingProxyClassException(clazz);
            }
            // The rest of the batch follows the first element's class. A mixed collection is sent
            // as a whole to that one proxy.
            if (iterator.hasNext()) {
                // re-use the clazz of the first element
                if (clazz.equals(Tasks.class)) {
                    com_dratelor_retail_bean_TasksRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Picture.class)) {
                    com_dratelor_retail_bean_PictureRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(StitchInfo.class)) {
                    com_dratelor_retail_bean_StitchInfoRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else if (clazz.equals(Pairs.class)) {
                    com_dratelor_retail_bean_PairsRealmProxy.insertOrUpdate(realm, iterator, cache);
                } else {
                    throw getMissingProxyClassException(clazz);
                }
            }

        }
    }

    @SuppressWarnings("cast")
    @Override
    public <E extends RealmModel> E newInstance(Class<E> clazz, Object baseRealm, Row row, ColumnInfo columnInfo, boolean acceptDefaultValue, List<String> excludeFields) {
        // The proxies are built with no-argument constructors, so the realm, row, column info,
        // default-value flag and excluded fields are placed on this object context before
        // construction.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        try {
            // The context is set before checkClass and before the constructor runs, so it is
            // already filled in when a proxy is created.
            objectContext.set((BaseRealm) baseRealm, row, columnInfo, acceptDefaultValue, excludeFields);
            checkClass(clazz);

            if (clazz.equals(Tasks.class)) {
                return clazz.cast(new com_dratelor_retail_bean_TasksRealmProxy());
            } else if (clazz.equals(Picture.class)) {
                return clazz.cast(new com_dratelor_retail_bean_PictureRealmProxy());
            } else if (clazz.equals(StitchInfo.class)) {
                return clazz.cast(new com_dratelor_retail_bean_StitchInfoRealmProxy());
            } else if (clazz.equals(Pairs.class)) {
                return clazz.cast(new com_dratelor_retail_bean_PairsRealmProxy());
            } else {
                throw getMissingProxyClassException(clazz);
            }
        } finally {
            // Clearing in finally empties the context on every path, including when checkClass
            // throws or the missing-proxy exception is thrown, so no values carry over to a later
            // newInstance call.
            objectContext.clear();
        }
    }

    @Override
    public boolean transformerApplied() {
        // Returns a constant true for every call.
        return true;
    }
}
