/*
 * Maps the Project model onto a Realm table row, with an integer primary key projectId, a nullable
 * string name, and two link lists to StoreCusConfig and Period rows, all reached through column
 * indices cached in ProjectColumnInfo. Instances read and write the row directly once
 * realm$injectObjectContext has pulled the realm, row, column info and construction flags from the
 * thread's BaseRealm.objectContext. Callers therefore set that context, construct the proxy, and
 * clear the context in a finally block. Static helpers move data in and out: JSON import from a
 * JSONObject or a streaming JsonReader, copyOrUpdate/copy/update for object graphs,
 * insert/insertOrUpdate writing native rows without building proxies, and createDetachedCopy for
 * unmanaged snapshots. Each helper passes its identity map down into the StoreCusConfig and Period
 * proxies, so every source object resolves to one row per operation.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dratelor.retail.zhiwei.bean.Period;
import com.dratelor.retail.zhiwei.bean.Project;
import com.dratelor.retail.zhiwei.bean.StoreCusConfig;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_dratelor_retail_zhiwei_bean_ProjectRealmProxy extends com.dratelor.retail.zhiwei.bean.Project
    implements RealmObjectProxy, com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface {

    /**
     * Holds the column index of each Project field as resolved against the live schema; every
     * accessor and static writer reads its indices from here instead of looking columns up by
     * name.
     */
    static final class ProjectColumnInfo extends ColumnInfo {
        long projectIdIndex;
        long nameIndex;
        long projectConfigsIndex;
        long periodsIndex;

        ProjectColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for exactly the four columns registered below; adding a persisted field means
            // raising this count together with a new addColumnDetails call.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Project");
            // Each addColumnDetails call registers the Java field name against the column of the
            // same name in the "Project" object schema and returns that column's index, which is
            // kept for fast row access.
            this.projectIdIndex = addColumnDetails("projectId", "projectId", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", "name", objectSchemaInfo);
            this.projectConfigsIndex = addColumnDetails("projectConfigs", "projectConfigs", objectSchemaInfo);
            this.periodsIndex = addColumnDetails("periods", "periods", objectSchemaInfo);
        }

        /**
         * Copy constructor that hands the mutability flag to the base class and then copies the
         * four indices through copy(src, this).
         */
        ProjectColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Produces an independent ColumnInfo with the requested mutability that carries the
            // same four column indices.
            return new ProjectColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be ProjectColumnInfo instances; any other ColumnInfo subtype
            // fails here with a ClassCastException before any index is copied.
            final ProjectColumnInfo src = (ProjectColumnInfo) rawSrc;
            final ProjectColumnInfo dst = (ProjectColumnInfo) rawDst;
            dst.projectIdIndex = src.projectIdIndex;
            dst.nameIndex = src.nameIndex;
            dst.projectConfigsIndex = src.projectConfigsIndex;
            dst.periodsIndex = src.periodsIndex;
        }
    }

    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo, so
     * the shape declared in createExpectedObjectSchemaInfo is the only description of this table.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext; every getter and setter uses it to find the
     * column of the field it touches.
     */
    private ProjectColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it carries the owning realm, the
     * backing row, the construction flag and the default-value and exclusion settings.
     */
    private ProxyState<Project> proxyState;
    /**
     * Lazily built wrapper around the row's projectConfigs link list, kept so repeated getter
     * calls return the same RealmList instance.
     */
    private RealmList<StoreCusConfig> projectConfigsRealmList;
    /**
     * Lazily built wrapper around the row's periods link list, cached for the same reason as the
     * projectConfigs list.
     */
    private RealmList<Period> periodsRealmList;

    com_dratelor_retail_zhiwei_bean_ProjectRealmProxy() {
        // This body needs proxyState to be non-null already, which realm$injectObjectContext
        // provides; after this call the setters stop taking the construction path, and
        // realmSet$projectId starts rejecting changes.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Makes the injection run once per instance, so a later call cannot rebind the proxy to
        // whatever row the thread's context holds at that moment.
        if (this.proxyState != null) {
            return;
        }

        // Reads the thread-local context that callers such as createOrUpdateUsingJsonObject and
        // copyOrUpdate fill with objectContext.set just before constructing a proxy and clear
        // right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ProjectColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Project>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two settings only matter while the object is under construction: they decide
        // whether field initializer values reach the row and which list fields are skipped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$projectId() {
        // Throws if the realm is closed or used from the wrong thread; the column is stored as a
        // long and narrowed to int here, matching the int field type.
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.projectIdIndex);
    }

    public void realmSet$projectId(int value) {
        // During construction the key is supplied through createObjectInternal or
        // createRowWithPrimaryKey rather than through this setter, so the call is simply ignored.
        if (proxyState.isUnderConstruction()) {
            // the primary key may only be set while the object is under construction.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Once construction is finished any call throws, even one that passes the key value the
        // row already has.
        throw new RealmException("Primary key field 'projectId' cannot be changed after object was created.");
    }

    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    public void realmSet$name(String value) {
        // While under construction, field initializer values are written only when the context
        // accepts defaults; with acceptDefaultValue false, as on the update paths, the existing
        // row keeps its name.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The construction path writes through the table with a trailing true flag that marks
            // the value as a default, rather than going through the row's ordinary setters.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(columnInfo.nameIndex, row.getIndex(), value, true);
            return;
        }
        // Outside construction, every write first checks that the realm is still open and on its
        // own thread.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Writing null is allowed because name is declared nullable in
            // createExpectedObjectSchemaInfo.
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    @SuppressWarnings("cast")
    public RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig> realmGet$projectConfigs() {
        // The returned list is backed by the row's OsList, so it reflects later changes to the
        // row, and after the first call the same RealmList instance is handed back.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (projectConfigsRealmList != null) {
            return projectConfigsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.projectConfigsIndex);
            projectConfigsRealmList = new RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig>(com.dratelor.retail.zhiwei.bean.StoreCusConfig.class, osList, proxyState.getRealm$realm());
            return projectConfigsRealmList;
        }
    }

    public void realmSet$projectConfigs(RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig> value) {
        // During construction the list is applied only when defaults are accepted and the field is
        // not excluded; JSON import excludes lists it will fill itself afterwards.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("projectConfigs")) {
                return;
            }
            // An unmanaged list cannot be linked directly, so it is rebuilt with each unmanaged
            // element copied into this realm first; nulls and already-managed elements are kept
            // unchanged.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig> original = value;
                value = new RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig>();
                for (com.dratelor.retail.zhiwei.bean.StoreCusConfig item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // From here construction and normal writes share one path that rewrites the row's link
        // list from value.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.projectConfigsIndex);
        // With equal lengths each slot is overwritten in place, so passing the list this row
        // already holds does not wipe it first; for example 3 items against 3 links gives setRow
        // for 0, 1 and 2, while 2 items against 3 links clears and appends twice.
        if (value != null && value.size() == links.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.zhiwei.bean.StoreCusConfig linkedObject = value.get(i);
                // ProxyState.checkValidObject throws unless the element is a valid managed object
                // belonging to this same realm, so unmanaged elements reaching this point are
                // rejected.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            // Lengths differ, or value is null: the stored links are dropped, and a null value
            // leaves the list empty.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.zhiwei.bean.StoreCusConfig linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @SuppressWarnings("cast")
    public RealmList<com.dratelor.retail.zhiwei.bean.Period> realmGet$periods() {
        // Same caching rule as the projectConfigs getter: one RealmList instance per proxy, live
        // over the row's link list.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (periodsRealmList != null) {
            return periodsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.periodsIndex);
            periodsRealmList = new RealmList<com.dratelor.retail.zhiwei.bean.Period>(com.dratelor.retail.zhiwei.bean.Period.class, osList, proxyState.getRealm$realm());
            return periodsRealmList;
        }
    }

    public void realmSet$periods(RealmList<com.dratelor.retail.zhiwei.bean.Period> value) {
        // Same construction rules as for projectConfigs: skipped without defaults or when the
        // periods field is excluded, and unmanaged Period elements are copied into the realm
        // first.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("periods")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.dratelor.retail.zhiwei.bean.Period> original = value;
                value = new RealmList<com.dratelor.retail.zhiwei.bean.Period>();
                for (com.dratelor.retail.zhiwei.bean.Period item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.periodsIndex);
        // Equal lengths are patched slot by slot so that assigning the list the row already holds
        // keeps its contents; otherwise the links are cleared and re-added in order.
        if (value != null && value.size() == links.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.zhiwei.bean.Period linkedObject = value.get(i);
                // Each Period must be a valid managed object of this realm before its row index is
                // linked.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        } else {
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.zhiwei.bean.Period linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the "Project" table with four persisted properties and no computed ones; the
        // count must match the addPersisted calls that follow.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Project", 4, 0);
        // The three flags make projectId the primary key, indexed and required; name gets none of
        // them, so it is nullable and unindexed.
        builder.addPersistedProperty("projectId", RealmFieldType.INTEGER, true, true, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        // The link lists point at tables by their internal names "StoreCusConfig" and "Period",
        // which must match the names those proxies declare.
        builder.addPersistedLinkProperty("projectConfigs", RealmFieldType.LIST, "StoreCusConfig");
        builder.addPersistedLinkProperty("periods", RealmFieldType.LIST, "Period");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ProjectColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ProjectColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // This name must stay equal to the table name used in createExpectedObjectSchemaInfo,
        // ProjectColumnInfo and ClassNameHelper.
        return "Project";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "Project";
    }

    /**
     * Finds or creates the Project row for the JSON object, then applies only the keys present,
     * recursing into the child proxies for list elements with the same update flag.
     */
    public static Project createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Collects the list fields the JSON will fill, so creation does not first apply their
        // field initializer defaults; two is the number of list fields.
        final List<String> excludeFields = new ArrayList<String>(2);
        Project obj = null;
        if (update) {
            Table table = realm.getTable(Project.class);
            ProjectColumnInfo columnInfo = (ProjectColumnInfo) realm.getSchema().getColumnInfo(Project.class);
            long pkColumnIndex = columnInfo.projectIdIndex;
            long rowIndex = Table.NO_MATCH;
            // A null or absent projectId skips the lookup, leaving rowIndex at NO_MATCH so a new
            // object is created below.
            if (!json.isNull("projectId")) {
                rowIndex = table.findFirstLong(pkColumnIndex, json.getLong("projectId"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Binds the existing row without default values, so field initializers of the
                    // new proxy cannot overwrite stored data; the finally block clears the thread
                    // context even if construction fails.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Project.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_dratelor_retail_zhiwei_bean_ProjectRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row has the key; a missing projectId key is an error
        // here, while a present but null key is passed as a null primary key value.
        if (obj == null) {
            if (json.has("projectConfigs")) {
                excludeFields.add("projectConfigs");
            }
            if (json.has("periods")) {
                excludeFields.add("periods");
            }
            if (json.has("projectId")) {
                if (json.isNull("projectId")) {
                    // The true argument accepts field initializer defaults for every field except
                    // those collected in excludeFields.
                    obj = (io.realm.com_dratelor_retail_zhiwei_bean_ProjectRealmProxy) realm.createObjectInternal(Project.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_dratelor_retail_zhiwei_bean_ProjectRealmProxy) realm.createObjectInternal(Project.class, json.getInt("projectId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'projectId'.");
            }
        }

        final com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface objProxy = (com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) obj;
        // Keys absent from the JSON leave the field untouched, which on update keeps the stored
        // value; an explicit JSON null clears name.
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("projectConfigs")) {
            // An explicit null empties the stored link list through the setter's removeAll path.
            if (json.isNull("projectConfigs")) {
                objProxy.realmSet$projectConfigs(null);
            } else {
                // Existing links are dropped and replaced by one object per array element, each
                // found or created by the StoreCusConfig proxy with the same update flag.
                objProxy.realmGet$projectConfigs().clear();
                JSONArray array = json.getJSONArray("projectConfigs");
                for (int i = 0; i < array.length(); i++) {
                    com.dratelor.retail.zhiwei.bean.StoreCusConfig item = io.realm.com_dratelor_retail_zhiwei_bean_StoreCusConfigRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$projectConfigs().add(item);
                }
            }
        }
        if (json.has("periods")) {
            if (json.isNull("periods")) {
                // A JSON null empties the periods links; an array replaces them element by element
                // through the Period proxy.
                objProxy.realmSet$periods(null);
            } else {
                objProxy.realmGet$periods().clear();
                JSONArray array = json.getJSONArray("periods");
                for (int i = 0; i < array.length(); i++) {
                    com.dratelor.retail.zhiwei.bean.Period item = io.realm.com_dratelor_retail_zhiwei_bean_PeriodRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$periods().add(item);
                }
            }
        }
        return obj;
    }

    @TargetApi(11)
    public static Project createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // The whole JSON object is read into a plain unmanaged Project first and copied into the
        // realm only at the end, so a parse error writes nothing for this object.
        Project obj = new Project();
        final com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface objProxy = (com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) obj;
        reader.beginObject();
        boolean projectIdFound = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("projectId")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before the exception, so the reader is not left
                    // positioned on it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'projectId' to null.");
                } else {
                    objProxy.realmSet$projectId((int) reader.nextInt());
                }
                projectIdFound = true;
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("projectConfigs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$projectConfigs(null);
                } else {
                    // A fresh unmanaged list is assigned and then filled by the StoreCusConfig
                    // stream reader, one element per array entry, until the array ends.
                    objProxy.realmSet$projectConfigs(new RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.dratelor.retail.zhiwei.bean.StoreCusConfig item = io.realm.com_dratelor_retail_zhiwei_bean_StoreCusConfigRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$projectConfigs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("periods")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$periods(null);
                } else {
                    // Same pattern for periods: each array entry is parsed by the Period proxy's
                    // stream reader and appended.
                    objProxy.realmSet$periods(new RealmList<com.dratelor.retail.zhiwei.bean.Period>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.dratelor.retail.zhiwei.bean.Period item = io.realm.com_dratelor_retail_zhiwei_bean_PeriodRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$periods().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped with their whole value, including nested objects and
                // arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The key is checked only after the object is fully read, so projectId may appear anywhere
        // among the keys.
        if (!projectIdFound) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'projectId'.");
        }
        // The returned object is the managed copy produced by copyToRealm, not the local unmanaged
        // obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Project for the given object: the object itself if it already belongs to
     * this realm file, an existing row updated when update is set and the key exists, or a fresh
     * copy otherwise.
     */
    public static Project copyOrUpdate(Realm realm, Project object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Managed objects from a realm opened on another thread are rejected; ones from a
                // different file on the same thread fall through and are copied like unmanaged
                // objects.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the managed object made for it during this
        // operation, so shared or cyclic references end up pointing to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Project) cachedRealmObject;
        }

        Project realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Project.class);
            ProjectColumnInfo columnInfo = (ProjectColumnInfo) realm.getSchema().getColumnInfo(Project.class);
            long pkColumnIndex = columnInfo.projectIdIndex;
            // The lookup uses the source object's projectId; with no matching row, canUpdate drops
            // to false and the object is created by copy.
            long rowIndex = table.findFirstLong(pkColumnIndex, ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectId());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // The existing row is bound without defaults, and the proxy is cached before
                    // update runs, so references back to this object inside its lists resolve to
                    // it.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(Project.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_dratelor_retail_zhiwei_bean_ProjectRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // For example, with update true and a row already holding projectId 7 the fields are
        // overwritten in place; with no such row copy creates it, and still passes update true to
        // the children.
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    /**
     * Creates a new managed row keyed by newObject's projectId and copies name and both lists into
     * it, reusing cached copies of list elements where present.
     */
    public static Project copy(Realm realm, Project newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Project) cachedRealmObject;
        }

        // rejecting default values to avoid creating unexpected objects from RealmModel/RealmList fields.
        Project realmObject = realm.createObjectInternal(Project.class, ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) newObject).realmGet$projectId(), false, Collections.<String>emptyList());
        // Caching the new row before the lists are copied lets a list element that refers back to
        // this Project resolve to it instead of creating a second row.
        cache.put(newObject, (RealmObjectProxy) realmObject);

        com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface realmObjectSource = (com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) newObject;
        com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface realmObjectCopy = (com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) realmObject;

        // The name is copied in every case, null included, because copy creates the row without
        // defaults.
        realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());

        RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig> projectConfigsList = realmObjectSource.realmGet$projectConfigs();
        // A null source list leaves the new row's list as created; otherwise the target is cleared
        // and filled in source order.
        if (projectConfigsList != null) {
            RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig> projectConfigsRealmList = realmObjectCopy.realmGet$projectConfigs();
            projectConfigsRealmList.clear();
            for (int i = 0; i < projectConfigsList.size(); i++) {
                com.dratelor.retail.zhiwei.bean.StoreCusConfig projectConfigsItem = projectConfigsList.get(i);
                // A cached managed copy of an element is reused; otherwise the element is copied
                // or updated by the StoreCusConfig proxy with the caller's update flag.
                com.dratelor.retail.zhiwei.bean.StoreCusConfig cacheprojectConfigs = (com.dratelor.retail.zhiwei.bean.StoreCusConfig) cache.get(projectConfigsItem);
                if (cacheprojectConfigs != null) {
                    projectConfigsRealmList.add(cacheprojectConfigs);
                } else {
                    projectConfigsRealmList.add(io.realm.com_dratelor_retail_zhiwei_bean_StoreCusConfigRealmProxy.copyOrUpdate(realm, projectConfigsItem, update, cache));
                }
            }
        }

        RealmList<com.dratelor.retail.zhiwei.bean.Period> periodsList = realmObjectSource.realmGet$periods();
        if (periodsList != null) {
            RealmList<com.dratelor.retail.zhiwei.bean.Period> periodsRealmList = realmObjectCopy.realmGet$periods();
            periodsRealmList.clear();
            for (int i = 0; i < periodsList.size(); i++) {
                com.dratelor.retail.zhiwei.bean.Period periodsItem = periodsList.get(i);
                // Period elements follow the same rule: cached copies are reused, the rest go
                // through the Period proxy's copyOrUpdate.
                com.dratelor.retail.zhiwei.bean.Period cacheperiods = (com.dratelor.retail.zhiwei.bean.Period) cache.get(periodsItem);
                if (cacheperiods != null) {
                    periodsRealmList.add(cacheperiods);
                } else {
                    periodsRealmList.add(io.realm.com_dratelor_retail_zhiwei_bean_PeriodRealmProxy.copyOrUpdate(realm, periodsItem, update, cache));
                }
            }
        }

        return realmObject;
    }

    /**
     * Writes the object straight into native table rows without building proxies and returns its
     * row index; an existing row with the same key is treated as an error instead of being
     * overwritten.
     */
    public static long insert(Realm realm, Project object, Map<RealmModel,Long> cache) {
        // An object already managed by this realm file is not written again; its current row index
        // is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Project.class);
        long tableNativePtr = table.getNativePtr();
        ProjectColumnInfo columnInfo = (ProjectColumnInfo) realm.getSchema().getColumnInfo(Project.class);
        long pkColumnIndex = columnInfo.projectIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectId();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectId());
        }
        // A matching key makes throwDuplicatePrimaryKeyException throw, so a new row is only
        // created when no row has this projectId.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectId());
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row index is cached before the lists are written, so elements that link back to this
        // object reuse the row instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$name = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$name();
        // A null name is not written, so the new row keeps the column as it was created.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }

        RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig> projectConfigsList = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectConfigs();
        if (projectConfigsList != null) {
            // Each element's row index comes from the cache or from a recursive insert by the
            // StoreCusConfig proxy, and is appended to the new row's link list in order.
            OsList projectConfigsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.projectConfigsIndex);
            for (com.dratelor.retail.zhiwei.bean.StoreCusConfig projectConfigsItem : projectConfigsList) {
                Long cacheItemIndexprojectConfigs = cache.get(projectConfigsItem);
                if (cacheItemIndexprojectConfigs == null) {
                    cacheItemIndexprojectConfigs = io.realm.com_dratelor_retail_zhiwei_bean_StoreCusConfigRealmProxy.insert(realm, projectConfigsItem, cache);
                }
                projectConfigsOsList.addRow(cacheItemIndexprojectConfigs);
            }
        }

        RealmList<com.dratelor.retail.zhiwei.bean.Period> periodsList = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$periods();
        if (periodsList != null) {
            // Periods are linked the same way, inserting each uncached Period through its own
            // proxy before appending its row index.
            OsList periodsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.periodsIndex);
            for (com.dratelor.retail.zhiwei.bean.Period periodsItem : periodsList) {
                Long cacheItemIndexperiods = cache.get(periodsItem);
                if (cacheItemIndexperiods == null) {
                    cacheItemIndexperiods = io.realm.com_dratelor_retail_zhiwei_bean_PeriodRealmProxy.insert(realm, periodsItem, cache);
                }
                periodsOsList.addRow(cacheItemIndexperiods);
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insert that fetches the table and column info once and then applies the
     * single-object steps to each element of the iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Project.class);
        long tableNativePtr = table.getNativePtr();
        ProjectColumnInfo columnInfo = (ProjectColumnInfo) realm.getSchema().getColumnInfo(Project.class);
        long pkColumnIndex = columnInfo.projectIdIndex;
        Project object = null;
        while (objects.hasNext()) {
            object = (Project) objects.next();
            // An object already in the cache was handled earlier, either as an element of this
            // iterator or through a link list, so it is skipped.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects of this realm file just record their existing row index and
                    // get no writes.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectId();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectId());
                } else {
                    // As in single insert, a projectId already present in the table throws instead
                    // of being overwritten.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }

                RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig> projectConfigsList = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectConfigs();
                if (projectConfigsList != null) {
                    OsList projectConfigsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.projectConfigsIndex);
                    for (com.dratelor.retail.zhiwei.bean.StoreCusConfig projectConfigsItem : projectConfigsList) {
                        Long cacheItemIndexprojectConfigs = cache.get(projectConfigsItem);
                        if (cacheItemIndexprojectConfigs == null) {
                            cacheItemIndexprojectConfigs = io.realm.com_dratelor_retail_zhiwei_bean_StoreCusConfigRealmProxy.insert(realm, projectConfigsItem, cache);
                        }
                        projectConfigsOsList.addRow(cacheItemIndexprojectConfigs);
                    }
                }

                RealmList<com.dratelor.retail.zhiwei.bean.Period> periodsList = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$periods();
                if (periodsList != null) {
                    OsList periodsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.periodsIndex);
                    for (com.dratelor.retail.zhiwei.bean.Period periodsItem : periodsList) {
                        Long cacheItemIndexperiods = cache.get(periodsItem);
                        if (cacheItemIndexperiods == null) {
                            cacheItemIndexperiods = io.realm.com_dratelor_retail_zhiwei_bean_PeriodRealmProxy.insert(realm, periodsItem, cache);
                        }
                        periodsOsList.addRow(cacheItemIndexperiods);
                    }
                }

            }
        }
    }

    /**
     * Like insert, but a row with the same projectId is reused and overwritten instead of causing
     * an error, and every field is written, so stale values cannot survive.
     */
    public static long insertOrUpdate(Realm realm, Project object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
            && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Project.class);
        long tableNativePtr = table.getNativePtr();
        ProjectColumnInfo columnInfo = (ProjectColumnInfo) realm.getSchema().getColumnInfo(Project.class);
        long pkColumnIndex = columnInfo.projectIdIndex;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectId();
        if (primaryKeyValue != null) {
          rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectId());
        }
        if (rowIndex == Table.NO_MATCH) {
            // Only a missing key creates a row; when one exists, its index is used as is and all
            // columns below are rewritten.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectId());
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            // Unlike insert, a null name is written explicitly, clearing any value an existing row
            // held.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }

        OsList projectConfigsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.projectConfigsIndex);
        RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig> projectConfigsList = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectConfigs();
        if (projectConfigsList != null && projectConfigsList.size() == projectConfigsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = projectConfigsList.size();
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.zhiwei.bean.StoreCusConfig projectConfigsItem = projectConfigsList.get(i);
                Long cacheItemIndexprojectConfigs = cache.get(projectConfigsItem);
                if (cacheItemIndexprojectConfigs == null) {
                    cacheItemIndexprojectConfigs = io.realm.com_dratelor_retail_zhiwei_bean_StoreCusConfigRealmProxy.insertOrUpdate(realm, projectConfigsItem, cache);
                }
                projectConfigsOsList.setRow(i, cacheItemIndexprojectConfigs);
            }
        } else {
            // When lengths differ, or the source list is null, the stored links are removed; for
            // example 2 source items against 5 stored links gives removeAll and then 2 addRow
            // calls, and a null source leaves the list empty.
            projectConfigsOsList.removeAll();
            if (projectConfigsList != null) {
                for (com.dratelor.retail.zhiwei.bean.StoreCusConfig projectConfigsItem : projectConfigsList) {
                    Long cacheItemIndexprojectConfigs = cache.get(projectConfigsItem);
                    if (cacheItemIndexprojectConfigs == null) {
                        // Uncached elements are inserted or updated by the StoreCusConfig proxy,
                        // so existing child rows with matching keys are overwritten as well.
                        cacheItemIndexprojectConfigs = io.realm.com_dratelor_retail_zhiwei_bean_StoreCusConfigRealmProxy.insertOrUpdate(realm, projectConfigsItem, cache);
                    }
                    projectConfigsOsList.addRow(cacheItemIndexprojectConfigs);
                }
            }
        }

        // Periods are synchronized by the same rule: in place for equal lengths, otherwise cleared
        // and rebuilt, with each Period passed through its own insertOrUpdate.
        OsList periodsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.periodsIndex);
        RealmList<com.dratelor.retail.zhiwei.bean.Period> periodsList = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$periods();
        if (periodsList != null && periodsList.size() == periodsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = periodsList.size();
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.zhiwei.bean.Period periodsItem = periodsList.get(i);
                Long cacheItemIndexperiods = cache.get(periodsItem);
                if (cacheItemIndexperiods == null) {
                    cacheItemIndexperiods = io.realm.com_dratelor_retail_zhiwei_bean_PeriodRealmProxy.insertOrUpdate(realm, periodsItem, cache);
                }
                periodsOsList.setRow(i, cacheItemIndexperiods);
            }
        } else {
            periodsOsList.removeAll();
            if (periodsList != null) {
                for (com.dratelor.retail.zhiwei.bean.Period periodsItem : periodsList) {
                    Long cacheItemIndexperiods = cache.get(periodsItem);
                    if (cacheItemIndexperiods == null) {
                        cacheItemIndexperiods = io.realm.com_dratelor_retail_zhiwei_bean_PeriodRealmProxy.insertOrUpdate(realm, periodsItem, cache);
                    }
                    periodsOsList.addRow(cacheItemIndexperiods);
                }
            }
        }

        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate sharing one table lookup and one cache across the iterator, so
     * an object seen twice is written once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(Project.class);
        long tableNativePtr = table.getNativePtr();
        ProjectColumnInfo columnInfo = (ProjectColumnInfo) realm.getSchema().getColumnInfo(Project.class);
        long pkColumnIndex = columnInfo.projectIdIndex;
        Project object = null;
        while (objects.hasNext()) {
            object = (Project) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null
                    && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects of this realm file are recorded with their existing row
                    // index and left unchanged.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectId();
                if (primaryKeyValue != null) {
                  rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectId());
                }
                if (rowIndex == Table.NO_MATCH) {
                    // A new row is created only when no row carries this projectId; otherwise that
                    // row is overwritten field by field below.
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectId());
                }
                cache.put(object, rowIndex);
                String realmGet$name = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }

                OsList projectConfigsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.projectConfigsIndex);
                RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig> projectConfigsList = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$projectConfigs();
                if (projectConfigsList != null && projectConfigsList.size() == projectConfigsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsCount = projectConfigsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        com.dratelor.retail.zhiwei.bean.StoreCusConfig projectConfigsItem = projectConfigsList.get(i);
                        Long cacheItemIndexprojectConfigs = cache.get(projectConfigsItem);
                        if (cacheItemIndexprojectConfigs == null) {
                            cacheItemIndexprojectConfigs = io.realm.com_dratelor_retail_zhiwei_bean_StoreCusConfigRealmProxy.insertOrUpdate(realm, projectConfigsItem, cache);
                        }
                        projectConfigsOsList.setRow(i, cacheItemIndexprojectConfigs);
                    }
                } else {
                    // With differing lengths or a null source, the stored links are cleared and
                    // rebuilt from the source in order.
                    projectConfigsOsList.removeAll();
                    if (projectConfigsList != null) {
                        for (com.dratelor.retail.zhiwei.bean.StoreCusConfig projectConfigsItem : projectConfigsList) {
                            Long cacheItemIndexprojectConfigs = cache.get(projectConfigsItem);
                            if (cacheItemIndexprojectConfigs == null) {
                                cacheItemIndexprojectConfigs = io.realm.com_dratelor_retail_zhiwei_bean_StoreCusConfigRealmProxy.insertOrUpdate(realm, projectConfigsItem, cache);
                            }
                            projectConfigsOsList.addRow(cacheItemIndexprojectConfigs);
                        }
                    }
                }

                OsList periodsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.periodsIndex);
                RealmList<com.dratelor.retail.zhiwei.bean.Period> periodsList = ((com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) object).realmGet$periods();
                if (periodsList != null && periodsList.size() == periodsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectsCount = periodsList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        com.dratelor.retail.zhiwei.bean.Period periodsItem = periodsList.get(i);
                        Long cacheItemIndexperiods = cache.get(periodsItem);
                        if (cacheItemIndexperiods == null) {
                            cacheItemIndexperiods = io.realm.com_dratelor_retail_zhiwei_bean_PeriodRealmProxy.insertOrUpdate(realm, periodsItem, cache);
                        }
                        periodsOsList.setRow(i, cacheItemIndexperiods);
                    }
                } else {
                    // The periods links follow the same rule, clearing and appending unless both
                    // lists have the same length.
                    periodsOsList.removeAll();
                    if (periodsList != null) {
                        for (com.dratelor.retail.zhiwei.bean.Period periodsItem : periodsList) {
                            Long cacheItemIndexperiods = cache.get(periodsItem);
                            if (cacheItemIndexperiods == null) {
                                cacheItemIndexperiods = io.realm.com_dratelor_retail_zhiwei_bean_PeriodRealmProxy.insertOrUpdate(realm, periodsItem, cache);
                            }
                            periodsOsList.addRow(cacheItemIndexperiods);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed Project down to maxDepth link levels, sharing one copy
     * per source object through the cache; for example, with maxDepth 1 the Project is copied at
     * depth 0, its list elements at depth 1, and their own links are cut off.
     */
    public static Project createDetachedCopy(Project realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null past the depth limit or for a null source, which ends the recursion.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Project unmanagedObject;
        // First visit: a new unmanaged Project is cached together with the depth at which it was
        // made.
        if (cachedObject == null) {
            unmanagedObject = new Project();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at the same or a shallower depth: the earlier copy already holds at
                // least as many levels, so it is reused without change.
                return (Project)cachedObject.object;
            }
            // Seen before only deeper: the same unmanaged object is refilled with more levels; for
            // example, first met at depth 2 with maxDepth 2, its lists were null, and meeting it
            // again at depth 1 rebuilds them.
            unmanagedObject = (Project)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface unmanagedCopy = (com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) unmanagedObject;
        com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface realmSource = (com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) realmObject;
        // Scalar fields are copied at every depth; only the link lists depend on the depth limit.
        unmanagedCopy.realmSet$projectId(realmSource.realmGet$projectId());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());

        // Deep copy of projectConfigs
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than to an empty list.
            unmanagedCopy.realmSet$projectConfigs(null);
        } else {
            RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig> managedprojectConfigsList = realmSource.realmGet$projectConfigs();
            RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig> unmanagedprojectConfigsList = new RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig>();
            // The unmanaged list is attached before it is filled, and each element is copied one
            // level deeper, where it can come back as a cached object.
            unmanagedCopy.realmSet$projectConfigs(unmanagedprojectConfigsList);
            int nextDepth = currentDepth + 1;
            int size = managedprojectConfigsList.size();
            for (int i = 0; i < size; i++) {
                com.dratelor.retail.zhiwei.bean.StoreCusConfig item = io.realm.com_dratelor_retail_zhiwei_bean_StoreCusConfigRealmProxy.createDetachedCopy(managedprojectConfigsList.get(i), nextDepth, maxDepth, cache);
                unmanagedprojectConfigsList.add(item);
            }
        }

        // Deep copy of periods
        if (currentDepth == maxDepth) {
            // Periods obey the same limit: null at maxDepth, otherwise a new list filled with
            // Period copies one level deeper.
            unmanagedCopy.realmSet$periods(null);
        } else {
            RealmList<com.dratelor.retail.zhiwei.bean.Period> managedperiodsList = realmSource.realmGet$periods();
            RealmList<com.dratelor.retail.zhiwei.bean.Period> unmanagedperiodsList = new RealmList<com.dratelor.retail.zhiwei.bean.Period>();
            unmanagedCopy.realmSet$periods(unmanagedperiodsList);
            int nextDepth = currentDepth + 1;
            int size = managedperiodsList.size();
            for (int i = 0; i < size; i++) {
                com.dratelor.retail.zhiwei.bean.Period item = io.realm.com_dratelor_retail_zhiwei_bean_PeriodRealmProxy.createDetachedCopy(managedperiodsList.get(i), nextDepth, maxDepth, cache);
                unmanagedperiodsList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites a managed Project with the values of newObject, passing list elements through
     * copyOrUpdate with update forced to true so existing child rows are overwritten too; the
     * primary key is not touched.
     */
    static Project update(Realm realm, Project realmObject, Project newObject, Map<RealmModel, RealmObjectProxy> cache) {
        com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface realmObjectTarget = (com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) realmObject;
        com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface realmObjectSource = (com_dratelor_retail_zhiwei_bean_ProjectRealmProxyInterface) newObject;
        // name is always copied, so a null name in the source clears the stored one.
        realmObjectTarget.realmSet$name(realmObjectSource.realmGet$name());
        RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig> projectConfigsList = realmObjectSource.realmGet$projectConfigs();
        RealmList<com.dratelor.retail.zhiwei.bean.StoreCusConfig> projectConfigsRealmList = realmObjectTarget.realmGet$projectConfigs();
        // Equal lengths are patched in place so the source and target can be the same list; for
        // example 2 against 2 gives set(0) and set(1), while 2 against 3 clears and adds twice.
        if (projectConfigsList != null && projectConfigsList.size() == projectConfigsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = projectConfigsList.size();
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.zhiwei.bean.StoreCusConfig projectConfigsItem = projectConfigsList.get(i);
                // A cached managed copy of the element is preferred, which keeps a cyclic graph
                // from being copied twice.
                com.dratelor.retail.zhiwei.bean.StoreCusConfig cacheprojectConfigs = (com.dratelor.retail.zhiwei.bean.StoreCusConfig) cache.get(projectConfigsItem);
                if (cacheprojectConfigs != null) {
                    projectConfigsRealmList.set(i, cacheprojectConfigs);
                } else {
                    projectConfigsRealmList.set(i, io.realm.com_dratelor_retail_zhiwei_bean_StoreCusConfigRealmProxy.copyOrUpdate(realm, projectConfigsItem, true, cache));
                }
            }
        } else {
            // A null source list leaves the target list empty after this clear.
            projectConfigsRealmList.clear();
            if (projectConfigsList != null) {
                for (int i = 0; i < projectConfigsList.size(); i++) {
                    com.dratelor.retail.zhiwei.bean.StoreCusConfig projectConfigsItem = projectConfigsList.get(i);
                    com.dratelor.retail.zhiwei.bean.StoreCusConfig cacheprojectConfigs = (com.dratelor.retail.zhiwei.bean.StoreCusConfig) cache.get(projectConfigsItem);
                    if (cacheprojectConfigs != null) {
                        projectConfigsRealmList.add(cacheprojectConfigs);
                    } else {
                        projectConfigsRealmList.add(io.realm.com_dratelor_retail_zhiwei_bean_StoreCusConfigRealmProxy.copyOrUpdate(realm, projectConfigsItem, true, cache));
                    }
                }
            }
        }

        RealmList<com.dratelor.retail.zhiwei.bean.Period> periodsList = realmObjectSource.realmGet$periods();
        RealmList<com.dratelor.retail.zhiwei.bean.Period> periodsRealmList = realmObjectTarget.realmGet$periods();
        // The periods list is merged by the same rule: slot-by-slot set for equal lengths,
        // otherwise clear and append, resolving each element through the cache or copyOrUpdate.
        if (periodsList != null && periodsList.size() == periodsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = periodsList.size();
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.zhiwei.bean.Period periodsItem = periodsList.get(i);
                com.dratelor.retail.zhiwei.bean.Period cacheperiods = (com.dratelor.retail.zhiwei.bean.Period) cache.get(periodsItem);
                if (cacheperiods != null) {
                    periodsRealmList.set(i, cacheperiods);
                } else {
                    periodsRealmList.set(i, io.realm.com_dratelor_retail_zhiwei_bean_PeriodRealmProxy.copyOrUpdate(realm, periodsItem, true, cache));
                }
            }
        } else {
            periodsRealmList.clear();
            if (periodsList != null) {
                for (int i = 0; i < periodsList.size(); i++) {
                    com.dratelor.retail.zhiwei.bean.Period periodsItem = periodsList.get(i);
                    com.dratelor.retail.zhiwei.bean.Period cacheperiods = (com.dratelor.retail.zhiwei.bean.Period) cache.get(periodsItem);
                    if (cacheperiods != null) {
                        periodsRealmList.add(cacheperiods);
                    } else {
                        periodsRealmList.add(io.realm.com_dratelor_retail_zhiwei_bean_PeriodRealmProxy.copyOrUpdate(realm, periodsItem, true, cache));
                    }
                }
            }
        }
        return realmObject;
    }

    @Override
    public String toString() {
        // A deleted object or closed realm yields this fixed text without touching the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Lists show only their size; for example a row with id 7, no name, two configs and no
        // periods prints Project =
        // proxy[{projectId:7},{name:null},{projectConfigs:RealmList<StoreCusConfig>[2]},{periods:RealmList<Period>[0]}].
        StringBuilder stringBuilder = new StringBuilder("Project = proxy[");
        stringBuilder.append("{projectId:");
        stringBuilder.append(realmGet$projectId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{projectConfigs:");
        stringBuilder.append("RealmList<StoreCusConfig>[").append(realmGet$projectConfigs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{periods:");
        stringBuilder.append("RealmList<Period>[").append(realmGet$periods().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Gives the static helpers and other proxies access to this object's realm and row, for
        // instance in copyOrUpdate and the same-file checks in insert.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash is built from the realm path, table name and row index, not from field values,
        // so two proxies on the same row hash alike while their fields change.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The 64-bit row index is folded to an int by xoring its high half into its low half; for
        // example row 5 contributes 5, and the final value is ((17 * 31 + pathHash) * 31 +
        // tableHash) * 31 + 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same proxy class, so an unmanaged Project is never equal to a proxy,
        // even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        com_dratelor_retail_zhiwei_bean_ProjectRealmProxy aProject = (com_dratelor_retail_zhiwei_bean_ProjectRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aProject.proxyState.getRealm$realm().getPath();
        // Proxies from different realm files are unequal even when their table and row index
        // match.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aProject.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equality comes down to the same file, the same table and the same row index, which is
        // the same identity hashCode uses.
        if (proxyState.getRow$realm().getIndex() != aProject.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }
}
