/*
 * Lets a TaskAction live as a row of the "TaskAction" table, reading and writing its seven columns
 * through a row held in proxyState and column indices resolved once in TaskActionColumnInfo.
 * Static helpers move data into the table from JSON objects, JSON streams or plain object graphs
 * (copyOrUpdate, copy, update, insert, insertOrUpdate), and createDetachedCopy moves it back out
 * into plain objects. A proxy is bound to its row only through the thread-local
 * BaseRealm.objectContext: callers set that context, construct the proxy, and clear the context in
 * a finally block. Identity maps passed between these helpers map each source object to the row or
 * proxy it became, so an object met twice in a graph becomes a single row and cycles end.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.BaseRealm;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.ProxyState;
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

/**
 * Subclasses TaskAction so a managed object can be used wherever a TaskAction is expected, while
 * its realmGet$ and realmSet$ accessors work on the bound table row instead of Java fields.
 */
public class com_dratelor_retail_zhiwei_bean_TaskActionRealmProxy extends com.dratelor.retail.zhiwei.bean.TaskAction
    implements RealmObjectProxy, com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface {

    /**
     * Holds the native column index of each TaskAction column, looked up by name in the schema, so
     * that accessors never search for a column by name on each read or write.
     */
    static final class TaskActionColumnInfo extends ColumnInfo {
        /**
         * Each index is valid only for the schema it was read from; every accessor and native
         * write in this class addresses its column through one of these seven values.
         */
        long requestIdIndex;
        long imagesIndex;
        long bestPOVIndex;
        long resizeIndex;
        long pairsIndex;
        long panoramaPathIndex;
        long mobileTaskIdIndex;

        /**
         * Resolves all seven indices from the "TaskAction" object schema; a column missing from
         * that schema makes the lookup fail here rather than on a later access.
         */
        TaskActionColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of seven matches the seven addColumnDetails calls below, so adding a
            // column means raising this number and extending both copy methods as well.
            super(7);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("TaskAction");
            // The first argument is the Java field name and the second the column name in the
            // table; for this class the two are identical for every column.
            this.requestIdIndex = addColumnDetails("requestId", "requestId", objectSchemaInfo);
            this.imagesIndex = addColumnDetails("images", "images", objectSchemaInfo);
            this.bestPOVIndex = addColumnDetails("bestPOV", "bestPOV", objectSchemaInfo);
            this.resizeIndex = addColumnDetails("resize", "resize", objectSchemaInfo);
            this.pairsIndex = addColumnDetails("pairs", "pairs", objectSchemaInfo);
            this.panoramaPathIndex = addColumnDetails("panoramaPath", "panoramaPath", objectSchemaInfo);
            this.mobileTaskIdIndex = addColumnDetails("mobileTaskId", "mobileTaskId", objectSchemaInfo);
        }

        /**
         * Builds a duplicate of another column info; super handles the shared base state and the
         * copy call below then fills in the seven indices.
         */
        TaskActionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new TaskActionColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final TaskActionColumnInfo src = (TaskActionColumnInfo) rawSrc;
            final TaskActionColumnInfo dst = (TaskActionColumnInfo) rawDst;
            dst.requestIdIndex = src.requestIdIndex;
            dst.imagesIndex = src.imagesIndex;
            dst.bestPOVIndex = src.bestPOVIndex;
            dst.resizeIndex = src.resizeIndex;
            dst.pairsIndex = src.pairsIndex;
            dst.panoramaPathIndex = src.panoramaPathIndex;
            dst.mobileTaskIdIndex = src.mobileTaskIdIndex;
        }
    }

    /**
     * Built once when the class is loaded and then returned by getExpectedObjectSchemaInfo on
     * every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both stay null until realm$injectObjectContext runs, and every accessor dereferences them,
     * so a proxy that never went through that method cannot be used.
     */
    private TaskActionColumnInfo columnInfo;
    private ProxyState<com.dratelor.retail.zhiwei.bean.TaskAction> proxyState;
    /**
     * Lazily created wrappers around the row's native link lists; once built, the getters return
     * the same RealmList on every call.
     */
    private RealmList<com.dratelor.retail.bean.Picture> imagesRealmList;
    private RealmList<com.dratelor.retail.bean.Pairs> pairsRealmList;

    /**
     * proxyState has no initializer and is dereferenced here, so it must already have been filled
     * by realm$injectObjectContext before this body runs; the static helpers therefore set the
     * thread-local object context before each new and clear it afterwards.
     */
    com_dratelor_retail_zhiwei_bean_TaskActionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row and column info that the caller placed in
     * BaseRealm.objectContext for the current thread.
     */
    @Override
    @SuppressWarnings("cast")
    public void realm$injectObjectContext() {
        // A second call returns at once, so a proxy that is already bound never switches to
        // another row.
        if (proxyState != null) {
            return;
        }

        // The context is per thread, so a caller must set it on the same thread that constructs
        // the proxy, as createOrUpdateUsingJsonObject and copyOrUpdate do.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (TaskActionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.dratelor.retail.zhiwei.bean.TaskAction>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two values steer the setters only while the proxy is under construction: whether
        // default values from the constructor are written, and which list fields are left for the
        // caller to fill.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$requestId() {
        // Each getter first checks that the owning Realm can still be used before touching the
        // native row.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.requestIdIndex);
    }

    /**
     * A managed object gets its key from createObjectInternal, so a value assigned while the proxy
     * is under construction is dropped, and any later call always ends in the RealmException
     * below.
     */
    public void realmSet$requestId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'requestId' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<com.dratelor.retail.bean.Picture> realmGet$images() {
        // The validity check runs even on a cache hit, so the cached list is never returned from a
        // Realm that can no longer be used.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (imagesRealmList != null) {
            return imagesRealmList;
        } else {
            // The OsList wraps the native link list of this row; because the RealmList below is
            // backed by it, clear and add on the returned list change the stored links directly.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.imagesIndex);
            imagesRealmList = new RealmList<com.dratelor.retail.bean.Picture>(com.dratelor.retail.bean.Picture.class, osList, proxyState.getRealm$realm());
            return imagesRealmList;
        }
    }

    /**
     * Replaces the Picture links of this row with the objects of value, in order; a null value
     * leaves the list empty.
     */
    public void realmSet$images(RealmList<com.dratelor.retail.bean.Picture> value) {
        if (proxyState.isUnderConstruction()) {
            // A proxy built with acceptDefaultValue false ignores the list its constructor
            // assigns, so the caller's own values are not mixed with defaults.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts "images" in the exclude list when the JSON
            // carries it, so the constructor's default list is skipped and the JSON content is
            // written afterwards.
            if (proxyState.getExcludeFields$realm().contains("images")) {
                return;
            }
            // A default list of plain objects cannot be linked as it is, so each unmanaged,
            // non-null element is first copied into the Realm with copyToRealm, while managed and
            // null elements pass through unchanged.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.dratelor.retail.bean.Picture> original = value;
                value = new RealmList<com.dratelor.retail.bean.Picture>();

                for (com.dratelor.retail.bean.Picture item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.imagesIndex);
        // Size decides the strategy: with 3 stored links and 2 in value, the list is emptied and 2
        // rows appended; with 3 and 3, each position is overwritten by setRow.
        int objects = (value == null) ? 0 : value.size();
        if (value == null || objects != osList.size()) {
            // Delete all of the existing elements and add them back in the correct order
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.bean.Picture linkedObject = value.get(i);
                // Each element is vetted before being cast to RealmObjectProxy, whose row index is
                // what gets stored in the link list.
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }

        } else {
            // Writing position by position keeps the list intact when value is the very list being
            // written, which removeAll would otherwise empty before it is read.
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.bean.Picture linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$bestPOV() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long, and the cast keeps only its low 32 bits, so values written here
        // from an int always read back unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.bestPOVIndex);
    }

    /**
     * While under construction the value is written through the table with the trailing true,
     * marking it as a default; otherwise it goes to the row as an ordinary write.
     */
    public void realmSet$bestPOV(int value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, the value assigned by TaskAction's constructor is
            // dropped and the column keeps what the row already holds.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.bestPOVIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // The int is widened to long for the integer column, so every int value is stored exactly.
        proxyState.getRow$realm().setLong(columnInfo.bestPOVIndex, (long) value);
    }

    @Override
    @SuppressWarnings("cast")
    public float realmGet$resize() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the float column as is; values that came from a double in JSON were already
        // narrowed to float when written.
        return (float) proxyState.getRow$realm().getFloat(columnInfo.resizeIndex);
    }

    /**
     * Follows the same construction rules as realmSet$bestPOV, writing a float column instead of
     * an integer one.
     */
    public void realmSet$resize(float value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.resizeIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.resizeIndex, value);
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<com.dratelor.retail.bean.Pairs> realmGet$pairs() {
        // Same caching rule as realmGet$images: the wrapper is built on first use and then reused
        // for every later call.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (pairsRealmList != null) {
            return pairsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pairsIndex);
            pairsRealmList = new RealmList<com.dratelor.retail.bean.Pairs>(com.dratelor.retail.bean.Pairs.class, osList, proxyState.getRealm$realm());
            return pairsRealmList;
        }
    }

    /**
     * Same algorithm as realmSet$images but for Pairs links: list contents are copied into the
     * Realm during construction, then the native list is resized or overwritten in place.
     */
    public void realmSet$pairs(RealmList<com.dratelor.retail.bean.Pairs> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when the JSON import will fill "pairs" itself, as with "images" above.
            if (proxyState.getExcludeFields$realm().contains("pairs")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.dratelor.retail.bean.Pairs> original = value;
                value = new RealmList<com.dratelor.retail.bean.Pairs>();

                for (com.dratelor.retail.bean.Pairs item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.pairsIndex);
        int objects = (value == null) ? 0 : value.size();
        if (value == null || objects != osList.size()) {
            // Delete all of the existing elements and add them back in the correct order
            osList.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.bean.Pairs linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }

        } else {
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.bean.Pairs linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getIndex());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$panoramaPath() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.panoramaPathIndex);
    }

    /**
     * The column is nullable, so null is written with setNull and any other string with setString;
     * both branches mark the write as a default while under construction.
     */
    public void realmSet$panoramaPath(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.panoramaPathIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.panoramaPathIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.panoramaPathIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.panoramaPathIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$mobileTaskId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.mobileTaskIdIndex);
    }

    /**
     * Same null handling and construction rules as realmSet$panoramaPath, applied to the
     * mobileTaskId column.
     */
    public void realmSet$mobileTaskId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.mobileTaskIdIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.mobileTaskIdIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.mobileTaskIdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.mobileTaskIdIndex, value);
        }
    }

    /**
     * Describes the table this class expects to find: its name, every column's type, and the flags
     * that make requestId the key.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Room for seven persisted properties and no computed ones, one per column below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("TaskAction", 7, 0);
        // The flags are primary key, indexed and required: requestId is the indexed primary key
        // yet not required, so a null key is allowed, which is why every key lookup here has a
        // findFirstNull branch.
        builder.addPersistedProperty("requestId", RealmFieldType.STRING, true, true, false);
        // A LIST link column whose elements are rows of the "Picture" table.
        builder.addPersistedLinkProperty("images", RealmFieldType.LIST, "Picture");
        // Required, so bestPOV can never be null; the JSON readers throw rather than store a null
        // here.
        builder.addPersistedProperty("bestPOV", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("resize", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedLinkProperty("pairs", RealmFieldType.LIST, "Pairs");
        // Not required, so panoramaPath and mobileTaskId accept null.
        builder.addPersistedProperty("panoramaPath", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("mobileTaskId", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built once at class load, never a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call resolves the column indices again against the given schema.
     */
    public static TaskActionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new TaskActionColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "TaskAction";
    }

    /**
     * Exposes the table name as a compile-time constant; it must match the name used in
     * createExpectedObjectSchemaInfo and TaskActionColumnInfo.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "TaskAction";
    }

    /**
     * Turns one JSONObject into a managed TaskAction; with update true an existing row with the
     * same requestId is reused, otherwise a new row is created, and only the keys present in the
     * JSON are written.
     */
    @SuppressWarnings("cast")
    public static com.dratelor.retail.zhiwei.bean.TaskAction createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Lists the link fields the JSON itself will provide; room for the two that can appear,
        // images and pairs.
        final List<String> excludeFields = new ArrayList<String>(2);
        com.dratelor.retail.zhiwei.bean.TaskAction obj = null;
        if (update) {
            Table table = realm.getTable(com.dratelor.retail.zhiwei.bean.TaskAction.class);
            TaskActionColumnInfo columnInfo = (TaskActionColumnInfo) realm.getSchema().getColumnInfo(com.dratelor.retail.zhiwei.bean.TaskAction.class);
            long pkColumnIndex = columnInfo.requestIdIndex;
            long rowIndex = Table.NO_MATCH;
            // A JSON null key matches the row whose key is null, since the key column accepts
            // null.
            if (json.isNull("requestId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("requestId"));
            }
            // On a match the proxy is bound to that row with acceptDefaultValue false and no
            // exclusions, so constructing it changes nothing in the row.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.dratelor.retail.zhiwei.bean.TaskAction.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_dratelor_retail_zhiwei_bean_TaskActionRealmProxy();
                } finally {
                    // Clearing in finally keeps a failed construction from leaving this row in the
                    // thread's context for the next proxy.
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row carried the key; the new row takes its key from
        // the JSON.
        if (obj == null) {
            // Listing these fields makes the constructor skip its default lists, since the JSON
            // content replaces them below.
            if (json.has("images")) {
                excludeFields.add("images");
            }
            if (json.has("pairs")) {
                excludeFields.add("pairs");
            }
            if (json.has("requestId")) {
                if (json.isNull("requestId")) {
                    // createObjectInternal receives the key, here null, and acceptDefaultValue
                    // true, so the constructor's defaults are written for all fields not excluded.
                    obj = (io.realm.com_dratelor_retail_zhiwei_bean_TaskActionRealmProxy) realm.createObjectInternal(com.dratelor.retail.zhiwei.bean.TaskAction.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_dratelor_retail_zhiwei_bean_TaskActionRealmProxy) realm.createObjectInternal(com.dratelor.retail.zhiwei.bean.TaskAction.class, json.getString("requestId"), true, excludeFields);
                }
            } else {
                // Only reached when no row was bound and the JSON has no "requestId" key at all;
                // an explicit null key is accepted.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'requestId'.");
            }
        }
        // From here on the object is updated field by field; a key absent from the JSON leaves
        // that column as it was, whether an existing value or a default.
        final com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface objProxy = (com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) obj;
        if (json.has("images")) {
            if (json.isNull("images")) {
                objProxy.realmSet$images(null);
            } else {
                // The list is emptied first, so the JSON array replaces the links rather than
                // adding to them; an empty array leaves no links.
                objProxy.realmGet$images().clear();
                JSONArray array = json.getJSONArray("images");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is handled by the Picture proxy's JSON import with the same
                    // update flag, so nested objects are also matched by key when updating.
                    com.dratelor.retail.bean.Picture item = com_dratelor_retail_bean_PictureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$images().add(item);
                }
            }
        }
        // A JSON null for this required column throws instead of storing a value.
        if (json.has("bestPOV")) {
            if (json.isNull("bestPOV")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bestPOV' to null.");
            } else {
                // getInt converts a JSON number to int; the exact conversion of fractional or
                // out-of-range input is up to org.json.
                objProxy.realmSet$bestPOV((int) json.getInt("bestPOV"));
            }
        }
        if (json.has("resize")) {
            if (json.isNull("resize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'resize' to null.");
            } else {
                // The JSON number is read as a double and narrowed to float, so a value such as
                // 0.1 is stored as the nearest float.
                objProxy.realmSet$resize((float) json.getDouble("resize"));
            }
        }
        if (json.has("pairs")) {
            if (json.isNull("pairs")) {
                objProxy.realmSet$pairs(null);
            } else {
                // As with images, the array fully replaces the stored Pairs links.
                objProxy.realmGet$pairs().clear();
                JSONArray array = json.getJSONArray("pairs");
                for (int i = 0; i < array.length(); i++) {
                    com.dratelor.retail.bean.Pairs item = com_dratelor_retail_bean_PairsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$pairs().add(item);
                }
            }
        }
        // JSON null clears the column; a missing key leaves it untouched.
        if (json.has("panoramaPath")) {
            if (json.isNull("panoramaPath")) {
                objProxy.realmSet$panoramaPath(null);
            } else {
                objProxy.realmSet$panoramaPath((String) json.getString("panoramaPath"));
            }
        }
        if (json.has("mobileTaskId")) {
            if (json.isNull("mobileTaskId")) {
                objProxy.realmSet$mobileTaskId(null);
            } else {
                objProxy.realmSet$mobileTaskId((String) json.getString("mobileTaskId"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain TaskAction and then copies it into the
     * Realm; JsonReader needs API level 11, hence the annotation.
     */
    @SuppressWarnings("cast")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static com.dratelor.retail.zhiwei.bean.TaskAction createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set even when the key's value is null, because the key only has to be present, not
        // non-null.
        boolean jsonHasPrimaryKey = false;
        // A plain object collects the values first, so the row is only created after the whole
        // object has been read.
        final com.dratelor.retail.zhiwei.bean.TaskAction obj = new com.dratelor.retail.zhiwei.bean.TaskAction();
        final com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface objProxy = (com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("requestId")) {
                // A string key is read as text; a null token must be consumed with skipValue
                // before moving on, or the reader would stay on it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$requestId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$requestId(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("images")) {
                // A JSON null sets the list to null instead of an empty list.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$images(null);
                } else {
                    // A fresh list is assigned before reading, and each parsed element is then
                    // appended through the getter in array order.
                    objProxy.realmSet$images(new RealmList<com.dratelor.retail.bean.Picture>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.dratelor.retail.bean.Picture item = com_dratelor_retail_bean_PictureRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$images().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("bestPOV")) {
                // The null token is consumed first, then the required column rejects it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bestPOV' to null.");
                } else {
                    // nextInt fails if the token cannot be read as an int.
                    objProxy.realmSet$bestPOV((int) reader.nextInt());
                }
            } else if (name.equals("resize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'resize' to null.");
                } else {
                    // Read as a double and narrowed to float, as in the JSONObject path.
                    objProxy.realmSet$resize((float) reader.nextDouble());
                }
            } else if (name.equals("pairs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$pairs(null);
                } else {
                    objProxy.realmSet$pairs(new RealmList<com.dratelor.retail.bean.Pairs>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.dratelor.retail.bean.Pairs item = com_dratelor_retail_bean_PairsRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$pairs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("panoramaPath")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$panoramaPath((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$panoramaPath(null);
                }
            } else if (name.equals("mobileTaskId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$mobileTaskId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$mobileTaskId(null);
                }
            } else {
                // Unknown names are skipped with their whole value, nested objects and arrays
                // included, so extra JSON keys are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after endObject, so a missing key is reported once the full object has been
        // consumed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'requestId'.");
        }
        // The plain object and its lists are copied into the Realm in a single call, which returns
        // the managed object.
        return realm.copyToRealm(obj);
    }

    /**
     * Makes a managed counterpart of object in this Realm, reusing the row with the same requestId
     * when update is true and one exists, else creating a new row.
     */
    public static com.dratelor.retail.zhiwei.bean.TaskAction copyOrUpdate(Realm realm, com.dratelor.retail.zhiwei.bean.TaskAction object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A managed object of another thread's Realm is refused outright.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // An object already managed by a Realm at the same path is returned unchanged, with no
        // copy.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed result, so an object reached twice in
        // one graph becomes one row, and reference cycles stop.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.dratelor.retail.zhiwei.bean.TaskAction) cachedRealmObject;
        } else {
            com.dratelor.retail.zhiwei.bean.TaskAction realmObject = null;
            boolean canUpdate = update;
            // canUpdate starts as update and turns false when no row carries the key, sending the
            // call to copy instead.
            if (canUpdate) {
                Table table = realm.getTable(com.dratelor.retail.zhiwei.bean.TaskAction.class);
                TaskActionColumnInfo columnInfo = (TaskActionColumnInfo) realm.getSchema().getColumnInfo(com.dratelor.retail.zhiwei.bean.TaskAction.class);
                long pkColumnIndex = columnInfo.requestIdIndex;
                String value = ((com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) object).realmGet$requestId();
                long rowIndex = Table.NO_MATCH;
                // A null key is looked up with findFirstNull, matching the nullable key column.
                if (value == null) {
                    rowIndex = table.findFirstNull(pkColumnIndex);
                } else {
                    rowIndex = table.findFirstString(pkColumnIndex, value);
                }
                if (rowIndex == Table.NO_MATCH) {
                    canUpdate = false;
                } else {
                    try {
                        // The proxy is bound to the found row with acceptDefaultValue false, so
                        // constructing it leaves the row's values untouched.
                        objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.dratelor.retail.zhiwei.bean.TaskAction.class), false, Collections.<String>emptyList());
                        realmObject = new io.realm.com_dratelor_retail_zhiwei_bean_TaskActionRealmProxy();
                        // Cached before update runs, so nested objects that point back to this one
                        // resolve to this proxy instead of recursing.
                        cache.put(object, (RealmObjectProxy) realmObject);
                    } finally {
                        objectContext.clear();
                    }
                }
            }
            // The found row is overwritten by update; without one, copy creates a row and still
            // passes update down, so linked objects may be updated by key.
            return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row keyed by newObject's requestId and copies every other field into it,
     * copying linked objects through their own proxies.
     */
    public static com.dratelor.retail.zhiwei.bean.TaskAction copy(Realm realm, com.dratelor.retail.zhiwei.bean.TaskAction newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // A cache hit means this object was already copied during the current operation, so that
        // copy is returned.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.dratelor.retail.zhiwei.bean.TaskAction) cachedRealmObject;
        } else {
            com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface newObjectProxy = (com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) newObject;
            // Default values are rejected and no fields are excluded
            com.dratelor.retail.zhiwei.bean.TaskAction realmObject = (com.dratelor.retail.zhiwei.bean.TaskAction) realm.createObjectInternal(com.dratelor.retail.zhiwei.bean.TaskAction.class, newObjectProxy.realmGet$requestId(), false, Collections.<String>emptyList());
            // Cached before the lists are copied, so a Picture or Pairs that leads back to this
            // object finds the new row instead of creating another.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface realmObjectProxy = (com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) realmObject;

            // A null source list leaves the target list as created; a non-null one replaces its
            // contents in order.
            RealmList<com.dratelor.retail.bean.Picture> imagesList = newObjectProxy.realmGet$images();
            if (imagesList != null) {
                RealmList<com.dratelor.retail.bean.Picture> imagesRealmList = realmObjectProxy.realmGet$images();
                // The target is emptied first so the copy holds exactly the source's elements.
                imagesRealmList.clear();
                for (int i = 0; i < imagesList.size(); i++) {
                    com.dratelor.retail.bean.Picture imagesItem = imagesList.get(i);
                    // Elements already copied earlier in this operation are reused; only new ones
                    // go through copyOrUpdate.
                    com.dratelor.retail.bean.Picture cacheimages = (com.dratelor.retail.bean.Picture) cache.get(imagesItem);
                    if (cacheimages != null) {
                        imagesRealmList.add(cacheimages);
                    } else {
                        imagesRealmList.add(com_dratelor_retail_bean_PictureRealmProxy.copyOrUpdate(realm, imagesItem, update, cache));
                    }
                }
            }
            // Scalar fields are copied after the object is created, so these setters run after
            // construction as ordinary writes.
            realmObjectProxy.realmSet$bestPOV(newObjectProxy.realmGet$bestPOV());
            realmObjectProxy.realmSet$resize(newObjectProxy.realmGet$resize());
            RealmList<com.dratelor.retail.bean.Pairs> pairsList = newObjectProxy.realmGet$pairs();
            if (pairsList != null) {
                RealmList<com.dratelor.retail.bean.Pairs> pairsRealmList = realmObjectProxy.realmGet$pairs();
                pairsRealmList.clear();
                for (int i = 0; i < pairsList.size(); i++) {
                    com.dratelor.retail.bean.Pairs pairsItem = pairsList.get(i);
                    com.dratelor.retail.bean.Pairs cachepairs = (com.dratelor.retail.bean.Pairs) cache.get(pairsItem);
                    if (cachepairs != null) {
                        pairsRealmList.add(cachepairs);
                    } else {
                        pairsRealmList.add(com_dratelor_retail_bean_PairsRealmProxy.copyOrUpdate(realm, pairsItem, update, cache));
                    }
                }
            }
            // Null values are passed on and stored as null in the nullable columns.
            realmObjectProxy.realmSet$panoramaPath(newObjectProxy.realmGet$panoramaPath());
            realmObjectProxy.realmSet$mobileTaskId(newObjectProxy.realmGet$mobileTaskId());
            return realmObject;
        }
    }

    /**
     * Writes object straight into the table through native calls, without creating a proxy, and
     * returns its row index; an existing row with the same key is an error.
     */
    public static long insert(Realm realm, com.dratelor.retail.zhiwei.bean.TaskAction object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm at this path is not written again; its own row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.dratelor.retail.zhiwei.bean.TaskAction.class);
        long tableNativePtr = table.getNativePtr();
        TaskActionColumnInfo columnInfo = (TaskActionColumnInfo) realm.getSchema().getColumnInfo(com.dratelor.retail.zhiwei.bean.TaskAction.class);
        long pkColumnIndex = columnInfo.requestIdIndex;
        com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface object_zhiwei_task_TaskActionRealmProxyInterface = (com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) object;
        String primaryKeyValue = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$requestId();
        long rowIndex = Table.NO_MATCH;
        // Locates any row already holding this key, null included, before deciding to create one.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // No match means a new row is created with the key set; a match goes to
        // throwDuplicatePrimaryKeyException, so insert never overwrites.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the lists are written, so linked objects referring back to this one reuse
        // its row index.
        cache.put(object, rowIndex);
        RealmList<com.dratelor.retail.bean.Picture> imagesList = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$images();
        // The new row's list starts empty, so links are appended; a linked object not yet in the
        // cache is inserted first to obtain its row index.
        if (imagesList != null) {
            OsList imagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.imagesIndex);
            for (com.dratelor.retail.bean.Picture imagesItem : imagesList) {
                Long cacheItemIndeximages = cache.get(imagesItem);
                if (cacheItemIndeximages == null) {
                    cacheItemIndeximages = com_dratelor_retail_bean_PictureRealmProxy.insert(realm, imagesItem, cache);
                }
                imagesOsList.addRow(cacheItemIndeximages);
            }
        }
        // The trailing false writes an ordinary value rather than a default.
        Table.nativeSetLong(tableNativePtr, columnInfo.bestPOVIndex, rowIndex, object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$bestPOV(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.resizeIndex, rowIndex, object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$resize(), false);
        RealmList<com.dratelor.retail.bean.Pairs> pairsList = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$pairs();
        if (pairsList != null) {
            OsList pairsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pairsIndex);
            for (com.dratelor.retail.bean.Pairs pairsItem : pairsList) {
                Long cacheItemIndexpairs = cache.get(pairsItem);
                if (cacheItemIndexpairs == null) {
                    cacheItemIndexpairs = com_dratelor_retail_bean_PairsRealmProxy.insert(realm, pairsItem, cache);
                }
                pairsOsList.addRow(cacheItemIndexpairs);
            }
        }
        String realmGet$panoramaPath = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$panoramaPath();
        // A null string is skipped, leaving the column as the new row created it.
        if (realmGet$panoramaPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.panoramaPathIndex, rowIndex, realmGet$panoramaPath, false);
        }
        String realmGet$mobileTaskId = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$mobileTaskId();
        if (realmGet$mobileTaskId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mobileTaskIdIndex, rowIndex, realmGet$mobileTaskId, false);
        }
        return rowIndex;
    }

    /**
     * Inserts many objects, fetching the table, its native pointer and the column info once before
     * the loop.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.dratelor.retail.zhiwei.bean.TaskAction.class);
        long tableNativePtr = table.getNativePtr();
        TaskActionColumnInfo columnInfo = (TaskActionColumnInfo) realm.getSchema().getColumnInfo(com.dratelor.retail.zhiwei.bean.TaskAction.class);
        long pkColumnIndex = columnInfo.requestIdIndex;
        com.dratelor.retail.zhiwei.bean.TaskAction object = null;
        while (objects.hasNext()) {
            // Each element is cast to TaskAction, so any other model type in the iterator throws
            // ClassCastException.
            object = (com.dratelor.retail.zhiwei.bean.TaskAction) objects.next();
            // Objects already in the cache were written earlier in this operation, so an object
            // listed twice is inserted only once.
            if(!cache.containsKey(object)) {
                // A managed object of this Realm path is only recorded with its own row index, so
                // later links to it resolve without a write.
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) object).realmGet$requestId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                // As in the single-object insert, a key that already exists throws instead of
                // updating.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                // Every remaining step matches the single-object insert, applied to this element's
                // new row.
                cache.put(object, rowIndex);
                com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface object_zhiwei_task_TaskActionRealmProxyInterface = (com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) object;
                RealmList<com.dratelor.retail.bean.Picture> imagesList = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$images();
                if (imagesList != null) {
                    OsList imagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.imagesIndex);
                    for (com.dratelor.retail.bean.Picture imagesItem : imagesList) {
                        Long cacheItemIndeximages = cache.get(imagesItem);
                        if (cacheItemIndeximages == null) {
                            cacheItemIndeximages = com_dratelor_retail_bean_PictureRealmProxy.insert(realm, imagesItem, cache);
                        }
                        imagesOsList.addRow(cacheItemIndeximages);
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.bestPOVIndex, rowIndex, object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$bestPOV(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.resizeIndex, rowIndex, object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$resize(), false);
                RealmList<com.dratelor.retail.bean.Pairs> pairsList = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$pairs();
                if (pairsList != null) {
                    OsList pairsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pairsIndex);
                    for (com.dratelor.retail.bean.Pairs pairsItem : pairsList) {
                        Long cacheItemIndexpairs = cache.get(pairsItem);
                        if (cacheItemIndexpairs == null) {
                            cacheItemIndexpairs = com_dratelor_retail_bean_PairsRealmProxy.insert(realm, pairsItem, cache);
                        }
                        pairsOsList.addRow(cacheItemIndexpairs);
                    }
                }
                String realmGet$panoramaPath = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$panoramaPath();
                if (realmGet$panoramaPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.panoramaPathIndex, rowIndex, realmGet$panoramaPath, false);
                }
                String realmGet$mobileTaskId = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$mobileTaskId();
                if (realmGet$mobileTaskId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mobileTaskIdIndex, rowIndex, realmGet$mobileTaskId, false);
                }
            }
        }
    }

    /**
     * Writes object through native calls like insert, but reuses the row with the same key and
     * overwrites all its non-key columns, returning the row index.
     */
    public static long insertOrUpdate(Realm realm, com.dratelor.retail.zhiwei.bean.TaskAction object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(com.dratelor.retail.zhiwei.bean.TaskAction.class);
        long tableNativePtr = table.getNativePtr();
        TaskActionColumnInfo columnInfo = (TaskActionColumnInfo) realm.getSchema().getColumnInfo(com.dratelor.retail.zhiwei.bean.TaskAction.class);
        long pkColumnIndex = columnInfo.requestIdIndex;
        com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface object_zhiwei_task_TaskActionRealmProxyInterface = (com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) object;
        String primaryKeyValue = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$requestId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key creates a row; an existing one is reused, never treated as an error.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, primaryKeyValue);
        }
        // Recorded before the lists, so cyclic links resolve to this row index.
        cache.put(object, rowIndex);
        // The row's Picture link list is read first so its current length can be compared with the
        // source list.
        OsList imagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.imagesIndex);
        RealmList<com.dratelor.retail.bean.Picture> imagesList = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$images();
        // Lengths decide the path: stored 2 and source 2 overwrite positions 0 and 1; stored 2 and
        // source 3 empty the list and append 3; a null source empties it.
        if (imagesList != null && imagesList.size() == imagesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = imagesList.size();
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.bean.Picture imagesItem = imagesList.get(i);
                Long cacheItemIndeximages = cache.get(imagesItem);
                if (cacheItemIndeximages == null) {
                    // A linked object not yet written in this operation is inserted or updated by
                    // key to obtain its row index.
                    cacheItemIndeximages = com_dratelor_retail_bean_PictureRealmProxy.insertOrUpdate(realm, imagesItem, cache);
                }
                imagesOsList.setRow(i, cacheItemIndeximages);
            }
        } else {
            // Also reached when the source list is null, which leaves the stored list empty.
            imagesOsList.removeAll();
            if (imagesList != null) {
                for (com.dratelor.retail.bean.Picture imagesItem : imagesList) {
                    Long cacheItemIndeximages = cache.get(imagesItem);
                    if (cacheItemIndeximages == null) {
                        cacheItemIndeximages = com_dratelor_retail_bean_PictureRealmProxy.insertOrUpdate(realm, imagesItem, cache);
                    }
                    imagesOsList.addRow(cacheItemIndeximages);
                }
            }
        }
        // Scalars are always overwritten, so the row ends with the source object's values.
        Table.nativeSetLong(tableNativePtr, columnInfo.bestPOVIndex, rowIndex, object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$bestPOV(), false);
        Table.nativeSetFloat(tableNativePtr, columnInfo.resizeIndex, rowIndex, object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$resize(), false);
        OsList pairsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pairsIndex);
        RealmList<com.dratelor.retail.bean.Pairs> pairsList = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$pairs();
        if (pairsList != null && pairsList.size() == pairsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = pairsList.size();
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.bean.Pairs pairsItem = pairsList.get(i);
                Long cacheItemIndexpairs = cache.get(pairsItem);
                if (cacheItemIndexpairs == null) {
                    cacheItemIndexpairs = com_dratelor_retail_bean_PairsRealmProxy.insertOrUpdate(realm, pairsItem, cache);
                }
                pairsOsList.setRow(i, cacheItemIndexpairs);
            }
        } else {
            pairsOsList.removeAll();
            if (pairsList != null) {
                for (com.dratelor.retail.bean.Pairs pairsItem : pairsList) {
                    Long cacheItemIndexpairs = cache.get(pairsItem);
                    if (cacheItemIndexpairs == null) {
                        cacheItemIndexpairs = com_dratelor_retail_bean_PairsRealmProxy.insertOrUpdate(realm, pairsItem, cache);
                    }
                    pairsOsList.addRow(cacheItemIndexpairs);
                }
            }
        }
        String realmGet$panoramaPath = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$panoramaPath();
        if (realmGet$panoramaPath != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.panoramaPathIndex, rowIndex, realmGet$panoramaPath, false);
        } else {
            // Unlike insert, null is written explicitly so an old value in an existing row is
            // cleared.
            Table.nativeSetNull(tableNativePtr, columnInfo.panoramaPathIndex, rowIndex, false);
        }
        String realmGet$mobileTaskId = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$mobileTaskId();
        if (realmGet$mobileTaskId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.mobileTaskIdIndex, rowIndex, realmGet$mobileTaskId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.mobileTaskIdIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: table data is fetched once, and each element not already in the
     * cache is matched by key, created if missing, and fully overwritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.dratelor.retail.zhiwei.bean.TaskAction.class);
        long tableNativePtr = table.getNativePtr();
        TaskActionColumnInfo columnInfo = (TaskActionColumnInfo) realm.getSchema().getColumnInfo(com.dratelor.retail.zhiwei.bean.TaskAction.class);
        long pkColumnIndex = columnInfo.requestIdIndex;
        com.dratelor.retail.zhiwei.bean.TaskAction object = null;
        while (objects.hasNext()) {
            object = (com.dratelor.retail.zhiwei.bean.TaskAction) objects.next();
            // Skips elements handled earlier in this operation, so repeated objects are written
            // once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface object_zhiwei_task_TaskActionRealmProxyInterface = (com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) object;
                String realmGet$requestId = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$requestId();
                long rowIndex = Table.NO_MATCH;
                if (realmGet$requestId == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, realmGet$requestId);
                }
                // A missing key creates the row; an existing row is reused and its non-key columns
                // replaced below.
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnIndex, realmGet$requestId);
                }
                cache.put(object, rowIndex);
                // Each element's own link list is compared by length with its source list, as in
                // the single-object insertOrUpdate.
                OsList imagesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.imagesIndex);
                RealmList<com.dratelor.retail.bean.Picture> imagesList = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$images();
                if (imagesList != null && imagesList.size() == imagesOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectCount = imagesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        com.dratelor.retail.bean.Picture imagesItem = imagesList.get(i);
                        Long cacheItemIndeximages = cache.get(imagesItem);
                        if (cacheItemIndeximages == null) {
                            cacheItemIndeximages = com_dratelor_retail_bean_PictureRealmProxy.insertOrUpdate(realm, imagesItem, cache);
                        }
                        imagesOsList.setRow(i, cacheItemIndeximages);
                    }
                } else {
                    imagesOsList.removeAll();
                    if (imagesList != null) {
                        for (com.dratelor.retail.bean.Picture imagesItem : imagesList) {
                            Long cacheItemIndeximages = cache.get(imagesItem);
                            if (cacheItemIndeximages == null) {
                                cacheItemIndeximages = com_dratelor_retail_bean_PictureRealmProxy.insertOrUpdate(realm, imagesItem, cache);
                            }
                            imagesOsList.addRow(cacheItemIndeximages);
                        }
                    }
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.bestPOVIndex, rowIndex, object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$bestPOV(), false);
                Table.nativeSetFloat(tableNativePtr, columnInfo.resizeIndex, rowIndex, object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$resize(), false);
                OsList pairsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.pairsIndex);
                RealmList<com.dratelor.retail.bean.Pairs> pairsList = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$pairs();
                if (pairsList != null && pairsList.size() == pairsOsList.size()) {
                    // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                    int objectCount = pairsList.size();
                    for (int i = 0; i < objectCount; i++) {
                        com.dratelor.retail.bean.Pairs pairsItem = pairsList.get(i);
                        Long cacheItemIndexpairs = cache.get(pairsItem);
                        if (cacheItemIndexpairs == null) {
                            cacheItemIndexpairs = com_dratelor_retail_bean_PairsRealmProxy.insertOrUpdate(realm, pairsItem, cache);
                        }
                        pairsOsList.setRow(i, cacheItemIndexpairs);
                    }
                } else {
                    pairsOsList.removeAll();
                    if (pairsList != null) {
                        for (com.dratelor.retail.bean.Pairs pairsItem : pairsList) {
                            Long cacheItemIndexpairs = cache.get(pairsItem);
                            if (cacheItemIndexpairs == null) {
                                cacheItemIndexpairs = com_dratelor_retail_bean_PairsRealmProxy.insertOrUpdate(realm, pairsItem, cache);
                            }
                            pairsOsList.addRow(cacheItemIndexpairs);
                        }
                    }
                }
                String realmGet$panoramaPath = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$panoramaPath();
                if (realmGet$panoramaPath != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.panoramaPathIndex, rowIndex, realmGet$panoramaPath, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.panoramaPathIndex, rowIndex, false);
                }
                String realmGet$mobileTaskId = object_zhiwei_task_TaskActionRealmProxyInterface.realmGet$mobileTaskId();
                if (realmGet$mobileTaskId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.mobileTaskIdIndex, rowIndex, realmGet$mobileTaskId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.mobileTaskIdIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following links at most maxDepth levels deep;
     * linked objects beyond that limit are not copied.
     */
    public static com.dratelor.retail.zhiwei.bean.TaskAction createDetachedCopy(com.dratelor.retail.zhiwei.bean.TaskAction realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Returns null past the depth limit or for a null object, and that null becomes the
        // element in a parent's list.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records, for each managed object, its copy and the smallest depth at which it
        // was copied.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final com.dratelor.retail.zhiwei.bean.TaskAction unmanagedObject;
        // First encounter: a new plain TaskAction is cached with the current depth before any
        // field is copied, so cycles back to it reuse it.
        if (cachedObject == null) {
            unmanagedObject = new com.dratelor.retail.zhiwei.bean.TaskAction();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Already copied at this depth or shallower, so the copy reaches at least as deep
                // and is returned as it is.
                return (com.dratelor.retail.zhiwei.bean.TaskAction) cachedObject.object;
            }
            // Met again at a shallower depth, for example first at depth 2 with maxDepth 2 and now
            // at depth 1; the same copy is reused and its fields refilled so its lists reach one
            // level further.
            unmanagedObject = (com.dratelor.retail.zhiwei.bean.TaskAction) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface unmanagedCopy = (com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) unmanagedObject;
        com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface realmSource = (com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) realmObject;
        // Written on the plain object, so the primary key rule of the proxy setter does not apply
        // here.
        unmanagedCopy.realmSet$requestId(realmSource.realmGet$requestId());

        // Deep copy of images
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than empty, which marks that its
            // content was not copied.
            unmanagedCopy.realmSet$images(null);
        } else {
            // The source list's elements are copied one level deeper, each through the Picture
            // proxy with the shared cache.
            RealmList<com.dratelor.retail.bean.Picture> managedimagesList = realmSource.realmGet$images();
            RealmList<com.dratelor.retail.bean.Picture> unmanagedimagesList = new RealmList<com.dratelor.retail.bean.Picture>();
            unmanagedCopy.realmSet$images(unmanagedimagesList);
            int nextDepth = currentDepth + 1;
            int size = managedimagesList.size();
            for (int i = 0; i < size; i++) {
                com.dratelor.retail.bean.Picture item = com_dratelor_retail_bean_PictureRealmProxy.createDetachedCopy(managedimagesList.get(i), nextDepth, maxDepth, cache);
                unmanagedimagesList.add(item);
            }
        }
        // Scalars are copied at every depth, including at the limit.
        unmanagedCopy.realmSet$bestPOV(realmSource.realmGet$bestPOV());
        unmanagedCopy.realmSet$resize(realmSource.realmGet$resize());

        // Deep copy of pairs
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$pairs(null);
        } else {
            RealmList<com.dratelor.retail.bean.Pairs> managedpairsList = realmSource.realmGet$pairs();
            RealmList<com.dratelor.retail.bean.Pairs> unmanagedpairsList = new RealmList<com.dratelor.retail.bean.Pairs>();
            unmanagedCopy.realmSet$pairs(unmanagedpairsList);
            int nextDepth = currentDepth + 1;
            int size = managedpairsList.size();
            for (int i = 0; i < size; i++) {
                com.dratelor.retail.bean.Pairs item = com_dratelor_retail_bean_PairsRealmProxy.createDetachedCopy(managedpairsList.get(i), nextDepth, maxDepth, cache);
                unmanagedpairsList.add(item);
            }
        }
        // Strings are copied as they are, null included.
        unmanagedCopy.realmSet$panoramaPath(realmSource.realmGet$panoramaPath());
        unmanagedCopy.realmSet$mobileTaskId(realmSource.realmGet$mobileTaskId());

        return unmanagedObject;
    }

    /**
     * Overwrites every non-key field of the managed realmObject with newObject's values and
     * returns realmObject; requestId is never written, since the proxy setter would throw.
     */
    static com.dratelor.retail.zhiwei.bean.TaskAction update(Realm realm, com.dratelor.retail.zhiwei.bean.TaskAction realmObject, com.dratelor.retail.zhiwei.bean.TaskAction newObject, Map<RealmModel, RealmObjectProxy> cache) {
        com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface realmObjectTarget = (com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) realmObject;
        com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface realmObjectSource = (com_dratelor_retail_zhiwei_bean_TaskActionRealmProxyInterface) newObject;
        RealmList<com.dratelor.retail.bean.Picture> imagesList = realmObjectSource.realmGet$images();
        RealmList<com.dratelor.retail.bean.Picture> imagesRealmList = realmObjectTarget.realmGet$images();
        // Sizes select the path: with 3 stored and 3 new, each position is set; with 3 stored and
        // 2 new, or a null source, the list is cleared and the new elements added.
        if (imagesList != null && imagesList.size() == imagesRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = imagesList.size();
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.bean.Picture imagesItem = imagesList.get(i);
                com.dratelor.retail.bean.Picture cacheimages = (com.dratelor.retail.bean.Picture) cache.get(imagesItem);
                if (cacheimages != null) {
                    imagesRealmList.set(i, cacheimages);
                } else {
                    // Linked objects not yet handled in this operation go through copyOrUpdate
                    // with update true, so they too are matched to existing rows by their own key.
                    imagesRealmList.set(i, com_dratelor_retail_bean_PictureRealmProxy.copyOrUpdate(realm, imagesItem, true, cache));
                }
            }
        } else {
            // A null source list reaches this branch, so the stored list ends up empty.
            imagesRealmList.clear();
            if (imagesList != null) {
                for (int i = 0; i < imagesList.size(); i++) {
                    com.dratelor.retail.bean.Picture imagesItem = imagesList.get(i);
                    com.dratelor.retail.bean.Picture cacheimages = (com.dratelor.retail.bean.Picture) cache.get(imagesItem);
                    if (cacheimages != null) {
                        imagesRealmList.add(cacheimages);
                    } else {
                        imagesRealmList.add(com_dratelor_retail_bean_PictureRealmProxy.copyOrUpdate(realm, imagesItem, true, cache));
                    }
                }
            }
        }
        // These setters run on a constructed proxy, so they are ordinary writes to the row.
        realmObjectTarget.realmSet$bestPOV(realmObjectSource.realmGet$bestPOV());
        realmObjectTarget.realmSet$resize(realmObjectSource.realmGet$resize());
        RealmList<com.dratelor.retail.bean.Pairs> pairsList = realmObjectSource.realmGet$pairs();
        RealmList<com.dratelor.retail.bean.Pairs> pairsRealmList = realmObjectTarget.realmGet$pairs();
        if (pairsList != null && pairsList.size() == pairsRealmList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = pairsList.size();
            for (int i = 0; i < objects; i++) {
                com.dratelor.retail.bean.Pairs pairsItem = pairsList.get(i);
                com.dratelor.retail.bean.Pairs cachepairs = (com.dratelor.retail.bean.Pairs) cache.get(pairsItem);
                if (cachepairs != null) {
                    pairsRealmList.set(i, cachepairs);
                } else {
                    pairsRealmList.set(i, com_dratelor_retail_bean_PairsRealmProxy.copyOrUpdate(realm, pairsItem, true, cache));
                }
            }
        } else {
            pairsRealmList.clear();
            if (pairsList != null) {
                for (int i = 0; i < pairsList.size(); i++) {
                    com.dratelor.retail.bean.Pairs pairsItem = pairsList.get(i);
                    com.dratelor.retail.bean.Pairs cachepairs = (com.dratelor.retail.bean.Pairs) cache.get(pairsItem);
                    if (cachepairs != null) {
                        pairsRealmList.add(cachepairs);
                    } else {
                        pairsRealmList.add(com_dratelor_retail_bean_PairsRealmProxy.copyOrUpdate(realm, pairsItem, true, cache));
                    }
                }
            }
        }
        // A null from newObject clears the column, so the row matches newObject exactly.
        realmObjectTarget.realmSet$panoramaPath(realmObjectSource.realmGet$panoramaPath());
        realmObjectTarget.realmSet$mobileTaskId(realmObjectSource.realmGet$mobileTaskId());
        return realmObject;
    }

    /**
     * Describes the object from its stored values, showing each list only by its length, for
     * example TaskAction = proxy[{requestId:a},{images:RealmList<Picture>[2]},...].
     */
    @Override
    public String toString() {
        // A deleted object or one from a closed Realm is reported as "Invalid object" instead of
        // reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("TaskAction = proxy[");
        stringBuilder.append("{requestId:");
        stringBuilder.append(realmGet$requestId() != null ? realmGet$requestId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{images:");
        stringBuilder.append("RealmList<Picture>[").append(realmGet$images().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bestPOV:");
        stringBuilder.append(realmGet$bestPOV());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resize:");
        stringBuilder.append(realmGet$resize());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pairs:");
        stringBuilder.append("RealmList<Pairs>[").append(realmGet$pairs().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{panoramaPath:");
        stringBuilder.append(realmGet$panoramaPath() != null ? realmGet$panoramaPath() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{mobileTaskId:");
        stringBuilder.append(realmGet$mobileTaskId() != null ? realmGet$mobileTaskId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding so other code can reach this proxy's Realm and row, as the static
     * helpers do with linked objects.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Built from the Realm path, table name and row index, the same three values equals compares,
     * so equal proxies always share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Standard 17 and 31 combination; a null path or name contributes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by xoring its high and low halves, so a row index
        // of 5 adds exactly 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in a Realm at
     * the same path, whatever their field values.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another instance of this proxy class can be equal; a plain TaskAction never is.
        if (o == null || getClass() != o.getClass()) return false;

        com_dratelor_retail_zhiwei_bean_TaskActionRealmProxy aTaskAction = (com_dratelor_retail_zhiwei_bean_TaskActionRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aTaskAction.proxyState.getRealm$realm().getPath();
        // Path comparison tolerates null on both sides, treating two null paths as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aTaskAction.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same file and table, so the row index alone decides identity.
        if (proxyState.getRow$realm().getIndex() != aTaskAction.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
