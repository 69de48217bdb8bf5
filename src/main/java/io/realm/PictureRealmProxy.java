/*
 * Maps the Picture model onto a Realm table named class_Picture and moves its data between plain
 * objects, JSON and that table. Instance methods read and write one bound row through a
 * ProxyState, using column positions held in PictureColumnInfo. Static methods define the schema
 * and check an existing table against it. They also copy, update, insert or detach objects,
 * writing either through the proxy setters or straight into the native table by row index. Callers
 * pass identity caches that map each source object to the proxy or row already written for it, so
 * an object met twice is reused rather than written again. The string key pictureId is fixed when
 * a row is created, and setting it later on a managed object throws.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dratelor.retail.bean.Pairs;
import com.dratelor.retail.bean.Picture;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureRealmProxy extends Picture
        implements RealmObjectProxy, PictureRealmProxyInterface {

    /**
     * Holds where each of the 18 Picture fields lives in the table, so accessors can address
     * columns by number instead of looking names up on every read or write. An instance is built
     * from a live table by validateTable and then shared by every proxy bound to that table.
     */
    static final class PictureColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * Each index field holds the position of the column of the same name, found once in the
         * constructor; the accessors, setters and insert paths all read these fields rather than
         * the table's names.
         */
        public long pictureIdIndex;
        public long requestIdIndex;
        public long pathIndex;
        public long latitudeIndex;
        public long longitudeIndex;
        public long deviceOrientationIndex;
        public long createTimeIndex;
        public long isUploadIndex;
        public long fileManIdIndex;
        public long fileManTaskIdIndex;
        public long frameIndexIndex;
        public long idIndexIndex;
        public long reUploadIndex;
        public long byteDatasIndex;
        public long isCacheIndex;
        public long displayTypeIndex;
        public long pairsIndex;
        public long segmentIdIndex;

        /**
         * Looks up each of the 18 field names in the table for class "Picture" and stores the
         * result twice: in its own field for fast access, and in a name-keyed map handed to the
         * base class. The map is sized for exactly 18 entries, one per field, so adding a field
         * means touching the field list, this constructor, copyColumnInfoFrom, FIELD_NAMES and the
         * schema together.
         */
        PictureColumnInfo(String path, Table table) {
            super();
            final Map<String, Long> indicesMap = new HashMap<String, Long>(18);
            this.pictureIdIndex = getValidColumnIndex(path, table, "Picture", "pictureId");
            indicesMap.put("pictureId", this.pictureIdIndex);
            this.requestIdIndex = getValidColumnIndex(path, table, "Picture", "requestId");
            indicesMap.put("requestId", this.requestIdIndex);
            this.pathIndex = getValidColumnIndex(path, table, "Picture", "path");
            indicesMap.put("path", this.pathIndex);
            this.latitudeIndex = getValidColumnIndex(path, table, "Picture", "latitude");
            indicesMap.put("latitude", this.latitudeIndex);
            this.longitudeIndex = getValidColumnIndex(path, table, "Picture", "longitude");
            indicesMap.put("longitude", this.longitudeIndex);
            this.deviceOrientationIndex = getValidColumnIndex(path, table, "Picture", "deviceOrientation");
            indicesMap.put("deviceOrientation", this.deviceOrientationIndex);
            this.createTimeIndex = getValidColumnIndex(path, table, "Picture", "createTime");
            indicesMap.put("createTime", this.createTimeIndex);
            this.isUploadIndex = getValidColumnIndex(path, table, "Picture", "isUpload");
            indicesMap.put("isUpload", this.isUploadIndex);
            this.fileManIdIndex = getValidColumnIndex(path, table, "Picture", "fileManId");
            indicesMap.put("fileManId", this.fileManIdIndex);
            this.fileManTaskIdIndex = getValidColumnIndex(path, table, "Picture", "fileManTaskId");
            indicesMap.put("fileManTaskId", this.fileManTaskIdIndex);
            this.frameIndexIndex = getValidColumnIndex(path, table, "Picture", "frameIndex");
            indicesMap.put("frameIndex", this.frameIndexIndex);
            this.idIndexIndex = getValidColumnIndex(path, table, "Picture", "idIndex");
            indicesMap.put("idIndex", this.idIndexIndex);
            this.reUploadIndex = getValidColumnIndex(path, table, "Picture", "reUpload");
            indicesMap.put("reUpload", this.reUploadIndex);
            this.byteDatasIndex = getValidColumnIndex(path, table, "Picture", "byteDatas");
            indicesMap.put("byteDatas", this.byteDatasIndex);
            this.isCacheIndex = getValidColumnIndex(path, table, "Picture", "isCache");
            indicesMap.put("isCache", this.isCacheIndex);
            this.displayTypeIndex = getValidColumnIndex(path, table, "Picture", "displayType");
            indicesMap.put("displayType", this.displayTypeIndex);
            this.pairsIndex = getValidColumnIndex(path, table, "Picture", "pairs");
            indicesMap.put("pairs", this.pairsIndex);
            this.segmentIdIndex = getValidColumnIndex(path, table, "Picture", "segmentId");
            indicesMap.put("segmentId", this.segmentIdIndex);

            // The map is handed over only after all 18 entries are in place, so the base class
            // never sees a partly filled map.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites every index with the one from another instance, keeping this object but
         * pointing it at the other's column layout. The cast throws ClassCastException if other is
         * any other ColumnInfo subtype, so callers must pass a PictureColumnInfo.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final PictureColumnInfo src = (PictureColumnInfo) other;
            this.pictureIdIndex = src.pictureIdIndex;
            this.requestIdIndex = src.requestIdIndex;
            this.pathIndex = src.pathIndex;
            this.latitudeIndex = src.latitudeIndex;
            this.longitudeIndex = src.longitudeIndex;
            this.deviceOrientationIndex = src.deviceOrientationIndex;
            this.createTimeIndex = src.createTimeIndex;
            this.isUploadIndex = src.isUploadIndex;
            this.fileManIdIndex = src.fileManIdIndex;
            this.fileManTaskIdIndex = src.fileManTaskIdIndex;
            this.frameIndexIndex = src.frameIndexIndex;
            this.idIndexIndex = src.idIndexIndex;
            this.reUploadIndex = src.reUploadIndex;
            this.byteDatasIndex = src.byteDatasIndex;
            this.isCacheIndex = src.isCacheIndex;
            this.displayTypeIndex = src.displayTypeIndex;
            this.pairsIndex = src.pairsIndex;
            this.segmentIdIndex = src.segmentIdIndex;

            // The name-keyed map is taken from the source as well, so the map and the 18 fields
            // stay in step after the copy.
            setIndicesMap(src.getIndicesMap());
        }

        /**
         * Narrows the return type so callers get a PictureColumnInfo with all its index fields
         * without casting the result themselves.
         */
        @Override
        public final PictureColumnInfo clone() {
            return (PictureColumnInfo) super.clone();
        }

    }
    /**
     * Column positions for this proxy's table; set in realm$injectObjectContext and read by every
     * getter and setter, so it is null until that method has run.
     */
    private PictureColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm, its row, the accept-default flag and the excluded fields; it
     * has no initializer, so a value set before this class's constructor body runs is not reset to
     * null by field initialization.
     */
    private ProxyState<Picture> proxyState;
    /**
     * Field names in column order, matching the order used in PictureColumnInfo and
     * createRealmObjectSchema; wrapped as unmodifiable so getFieldNames can return the same list
     * to every caller.
     */
    private static final List<String> FIELD_NAMES;
    static {
        // Built once when the class loads, so all callers of getFieldNames share one list.
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("pictureId");
        fieldNames.add("requestId");
        fieldNames.add("path");
        fieldNames.add("latitude");
        fieldNames.add("longitude");
        fieldNames.add("deviceOrientation");
        fieldNames.add("createTime");
        fieldNames.add("isUpload");
        fieldNames.add("fileManId");
        fieldNames.add("fileManTaskId");
        fieldNames.add("frameIndex");
        fieldNames.add("idIndex");
        fieldNames.add("reUpload");
        fieldNames.add("byteDatas");
        fieldNames.add("isCache");
        fieldNames.add("displayType");
        fieldNames.add("pairs");
        fieldNames.add("segmentId");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Marks construction finished, which switches every setter from the under-construction branch
     * to the normal checked branch. The call relies on proxyState already having been set by
     * realm$injectObjectContext; if it were still null here the cast call would throw
     * NullPointerException. Callers such as copyOrUpdate fill the object context before new and
     * clear it after.
     */
    PictureRealmProxy() {
        ((ProxyState) proxyState).setConstructionFinished();
    }

    /**
     * Binds this proxy to the row, column info, Realm, accept-default flag and excluded fields
     * that the caller placed in BaseRealm.objectContext. It returns at once when proxyState is
     * already set, so a second call keeps the first binding and never swaps the proxy onto another
     * row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is filled by objectContext.set(...) just before construction (see
        // copyOrUpdate and createOrUpdateUsingJsonObject) and cleared in a finally block after it,
        // so the values read here belong to the object now being built.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context carries a PictureColumnInfo; any other ColumnInfo type
        // would throw ClassCastException here.
        this.columnInfo = (PictureColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Picture>(this);
        ((ProxyState) proxyState).setRealm$realm(context.getRealm());
        ((ProxyState) proxyState).setRow$realm(context.getRow());
        ((ProxyState) proxyState).setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        ((ProxyState) proxyState).setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns the state bound in realm$injectObjectContext.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Returns null if realm$injectObjectContext has not run, and the static helpers
        // dereference this without a check, so they must only see bound proxies.
        return proxyState;
    }

    /**
     * Every getter first checks that the owning Realm is still usable, then reads the column at
     * the cached index from the bound row.
     */
    @Override
    public String realmGet$pictureId() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        // Returns null when the column holds null, since pictureId is a nullable string key
        // column.
        return (java.lang.String) ((ProxyState) proxyState).getRow$realm().getString(columnInfo.pictureIdIndex);
    }

    /**
     * The key is written once when the row is created (createObjectInternal or
     * addEmptyRowWithPrimaryKey), so this setter never writes to the row.
     */
    @Override
    public void realmSet$pictureId(String value) {
        // Under construction the value is dropped without error, so a default key assigned while
        // the proxy is being built cannot overwrite the key the row was created with.
        if (((ProxyState) proxyState).isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed once set
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        // Throws even when the new value equals the stored one, for example setting "a" on a row
        // whose key is already "a"; callers wanting a different key must create a new row.
        throw new RealmException("Primary key field 'pictureId' cannot be changed after object was created.");
    }

    /**
     * Nullable string column; null is returned as null rather than an empty string.
     */
    @Override
    public String realmGet$requestId() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) ((ProxyState) proxyState).getRow$realm().getString(columnInfo.requestIdIndex);
    }

    /**
     * A setter has two routes. While the proxy is still under construction it writes only if the
     * context accepted default values, and it writes through the table with a final flag of true.
     * After construction it first checks the Realm and then writes through the row.
     */
    @Override
    public void realmSet$requestId(String value) {
        // This branch runs for values assigned before the constructor of this class finishes,
        // which are the model's defaults rather than caller data.
        if (((ProxyState) proxyState).isUnderConstruction()) {
            // When defaults are not accepted, as in copyOrUpdate and the update path of
            // createOrUpdateUsingJsonObject, the default is dropped so it does not overwrite a
            // stored value.
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            // A null value needs a setNull call because setString takes only a non-null string.
            if (value == null) {
                row.getTable().setNull(this.columnInfo.requestIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.requestIdIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        // Same null split as above, now on a row checked against a usable Realm; requestId is
        // nullable, so null is stored as null.
        if (value == null) {
            ((ProxyState) proxyState).getRow$realm().setNull(this.columnInfo.requestIdIndex);
            return;
        }
        ((ProxyState) proxyState).getRow$realm().setString(this.columnInfo.requestIdIndex, value);
    }

    /**
     * Nullable string column read from the bound row; returns null when nothing is stored.
     */
    @Override
    public String realmGet$path() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) ((ProxyState) proxyState).getRow$realm().getString(columnInfo.pathIndex);
    }

    /**
     * Same two-route pattern as realmSet$requestId, for the nullable path column.
     */
    @Override
    public void realmSet$path(String value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            // Null during construction is stored as null rather than skipped, so an explicit null
            // default clears the column.
            if (value == null) {
                row.getTable().setNull(this.columnInfo.pathIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.pathIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        // Outside construction null also becomes a stored null; no empty-string substitution is
        // made.
        if (value == null) {
            ((ProxyState) proxyState).getRow$realm().setNull(this.columnInfo.pathIndex);
            return;
        }
        ((ProxyState) proxyState).getRow$realm().setString(this.columnInfo.pathIndex, value);
    }

    /**
     * Reads a non-nullable double column; validateTable insists the column is not nullable, so
     * there is no null case to handle.
     */
    @Override
    public double realmGet$latitude() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (double) ((ProxyState) proxyState).getRow$realm().getDouble(columnInfo.latitudeIndex);
    }

    /**
     * Primitive setter: there is no null branch, because a double cannot be null and the column is
     * required.
     */
    @Override
    public void realmSet$latitude(double value) {
        // Construction-time writes go to the table by row index with the final flag true, matching
        // the string setters.
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            row.getTable().setDouble(this.columnInfo.latitudeIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        ((ProxyState) proxyState).getRow$realm().setDouble(this.columnInfo.latitudeIndex, value);
    }

    /**
     * Same non-nullable double read as latitude, from the longitude column.
     */
    @Override
    public double realmGet$longitude() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (double) ((ProxyState) proxyState).getRow$realm().getDouble(columnInfo.longitudeIndex);
    }

    /**
     * Same pattern as realmSet$latitude, for the longitude column.
     */
    @Override
    public void realmSet$longitude(double value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            row.getTable().setDouble(this.columnInfo.longitudeIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        ((ProxyState) proxyState).getRow$realm().setDouble(this.columnInfo.longitudeIndex, value);
    }

    /**
     * The table stores integers as long, so the value is narrowed to int on the way out.
     */
    @Override
    public int realmGet$deviceOrientation() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        // Narrowing keeps only the low 32 bits: a stored 2147483648 comes back as -2147483648.
        // Values written through the int setter always fit, so this only matters for data written
        // by other means.
        return (int) ((ProxyState) proxyState).getRow$realm().getLong(columnInfo.deviceOrientationIndex);
    }

    /**
     * The int widens to long without loss when written, so a value read back through the getter
     * equals the one set here.
     */
    @Override
    public void realmSet$deviceOrientation(int value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            row.getTable().setLong(this.columnInfo.deviceOrientationIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        ((ProxyState) proxyState).getRow$realm().setLong(this.columnInfo.deviceOrientationIndex, value);
    }

    /**
     * Long column read without narrowing, so the full 64-bit value is returned.
     */
    @Override
    public long realmGet$createTime() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (long) ((ProxyState) proxyState).getRow$realm().getLong(columnInfo.createTimeIndex);
    }

    /**
     * Same pattern as the int setters but keeps the full long value.
     */
    @Override
    public void realmSet$createTime(long value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            row.getTable().setLong(this.columnInfo.createTimeIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        ((ProxyState) proxyState).getRow$realm().setLong(this.columnInfo.createTimeIndex, value);
    }

    /**
     * Non-nullable boolean column; validateTable rejects a nullable one.
     */
    @Override
    public boolean realmGet$isUpload() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (boolean) ((ProxyState) proxyState).getRow$realm().getBoolean(columnInfo.isUploadIndex);
    }

    /**
     * Same two-route pattern for a boolean column; there is no null case.
     */
    @Override
    public void realmSet$isUpload(boolean value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            row.getTable().setBoolean(this.columnInfo.isUploadIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        ((ProxyState) proxyState).getRow$realm().setBoolean(this.columnInfo.isUploadIndex, value);
    }

    /**
     * Nullable string column; null is passed through as null.
     */
    @Override
    public String realmGet$fileManId() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) ((ProxyState) proxyState).getRow$realm().getString(columnInfo.fileManIdIndex);
    }

    /**
     * Same pattern as realmSet$requestId, for the fileManId column.
     */
    @Override
    public void realmSet$fileManId(String value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.fileManIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.fileManIdIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        // Null clears the column instead of storing an empty string.
        if (value == null) {
            ((ProxyState) proxyState).getRow$realm().setNull(this.columnInfo.fileManIdIndex);
            return;
        }
        ((ProxyState) proxyState).getRow$realm().setString(this.columnInfo.fileManIdIndex, value);
    }

    /**
     * Nullable string column read like the other string getters.
     */
    @Override
    public String realmGet$fileManTaskId() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (java.lang.String) ((ProxyState) proxyState).getRow$realm().getString(columnInfo.fileManTaskIdIndex);
    }

    /**
     * Same pattern as realmSet$requestId, for the fileManTaskId column.
     */
    @Override
    public void realmSet$fileManTaskId(String value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            if (value == null) {
                row.getTable().setNull(this.columnInfo.fileManTaskIdIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setString(this.columnInfo.fileManTaskIdIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        // As with the other nullable strings, null is stored as null.
        if (value == null) {
            ((ProxyState) proxyState).getRow$realm().setNull(this.columnInfo.fileManTaskIdIndex);
            return;
        }
        ((ProxyState) proxyState).getRow$realm().setString(this.columnInfo.fileManTaskIdIndex, value);
    }

    /**
     * Integer column narrowed from long to int, as in realmGet$deviceOrientation.
     */
    @Override
    public int realmGet$frameIndex() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (int) ((ProxyState) proxyState).getRow$realm().getLong(columnInfo.frameIndexIndex);
    }

    /**
     * int setter; the value is widened to long for storage.
     */
    @Override
    public void realmSet$frameIndex(int value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            row.getTable().setLong(this.columnInfo.frameIndexIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        ((ProxyState) proxyState).getRow$realm().setLong(this.columnInfo.frameIndexIndex, value);
    }

    /**
     * Integer column narrowed from long to int on read.
     */
    @Override
    public int realmGet$idIndex() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (int) ((ProxyState) proxyState).getRow$realm().getLong(columnInfo.idIndexIndex);
    }

    /**
     * int setter for the idIndex column, same two routes as the other primitives.
     */
    @Override
    public void realmSet$idIndex(int value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            row.getTable().setLong(this.columnInfo.idIndexIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        ((ProxyState) proxyState).getRow$realm().setLong(this.columnInfo.idIndexIndex, value);
    }

    /**
     * Integer column narrowed from long to int on read.
     */
    @Override
    public int realmGet$reUpload() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (int) ((ProxyState) proxyState).getRow$realm().getLong(columnInfo.reUploadIndex);
    }

    /**
     * int setter for the reUpload column.
     */
    @Override
    public void realmSet$reUpload(int value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            row.getTable().setLong(this.columnInfo.reUploadIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        ((ProxyState) proxyState).getRow$realm().setLong(this.columnInfo.reUploadIndex, value);
    }

    /**
     * Returns the stored bytes of the binary column, or null when the column is null.
     */
    @Override
    public byte[] realmGet$byteDatas() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (byte[]) ((ProxyState) proxyState).getRow$realm().getBinaryByteArray(columnInfo.byteDatasIndex);
    }

    /**
     * Binary setter with the same null split as the string setters, since the byte array column is
     * nullable.
     */
    @Override
    public void realmSet$byteDatas(byte[] value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            // A null array clears the column rather than storing a zero-length array.
            if (value == null) {
                row.getTable().setNull(this.columnInfo.byteDatasIndex, row.getIndex(), true);
                return;
            }
            row.getTable().setBinaryByteArray(this.columnInfo.byteDatasIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        // Outside construction null also clears the column.
        if (value == null) {
            ((ProxyState) proxyState).getRow$realm().setNull(this.columnInfo.byteDatasIndex);
            return;
        }
        ((ProxyState) proxyState).getRow$realm().setBinaryByteArray(this.columnInfo.byteDatasIndex, value);
    }

    /**
     * Non-nullable boolean column read from the bound row.
     */
    @Override
    public boolean realmGet$isCache() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (boolean) ((ProxyState) proxyState).getRow$realm().getBoolean(columnInfo.isCacheIndex);
    }

    /**
     * Boolean setter for the isCache column, same two routes as isUpload.
     */
    @Override
    public void realmSet$isCache(boolean value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            row.getTable().setBoolean(this.columnInfo.isCacheIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        ((ProxyState) proxyState).getRow$realm().setBoolean(this.columnInfo.isCacheIndex, value);
    }

    /**
     * Integer column narrowed from long to int on read.
     */
    @Override
    public int realmGet$displayType() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (int) ((ProxyState) proxyState).getRow$realm().getLong(columnInfo.displayTypeIndex);
    }

    /**
     * int setter for the displayType column.
     */
    @Override
    public void realmSet$displayType(int value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            row.getTable().setLong(this.columnInfo.displayTypeIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        ((ProxyState) proxyState).getRow$realm().setLong(this.columnInfo.displayTypeIndex, value);
    }

    /**
     * Follows the link column to the Pairs row and wraps it in a managed Pairs object.
     */
    @Override
    public Pairs realmGet$pairs() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        // An empty link yields null, not an object for an empty row.
        if (((ProxyState) proxyState).getRow$realm().isNullLink(columnInfo.pairsIndex)) {
            return null;
        }
        // The link gives the target row index, and realm.get builds a managed Pairs for that row;
        // it passes false and an empty exclude list, so no defaults are applied to the existing
        // row.
        return ((ProxyState) proxyState).getRealm$realm().get(Pairs.class, ((ProxyState) proxyState).getRow$realm().getLink(columnInfo.pairsIndex), false, Collections.<String>emptyList());
    }

    /**
     * Sets or clears the link to a Pairs row. During construction an unmanaged Pairs is first
     * copied into the Realm. Afterwards only a valid managed Pairs of the same Realm is accepted.
     */
    @Override
    public void realmSet$pairs(Pairs value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject adds "pairs" here when its JSON carries that key, so
            // the default is skipped and only the Pairs built from the JSON is linked.
            if (((ProxyState) proxyState).getExcludeFields$realm().contains("pairs")) {
                return;
            }
            // An unmanaged default Pairs is first copied into this Realm so that there is a row to
            // link to; the cast to Realm assumes this proxy lives in a Realm rather than another
            // BaseRealm type.
            if (value != null && !RealmObject.isManaged(value)) {
                value = (Pairs) ((Realm) ((ProxyState) proxyState).getRealm$realm()).copyToRealm(value);
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            if (value == null) {
                row.nullifyLink(this.columnInfo.pairsIndex);
                return;
            }
            // Even after copying, the object must still be valid and live in the same Realm,
            // because a link can only hold a row index of this Realm's Pairs table.
            if (!RealmObject.isValid((RealmModel) value)) {
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            }
            // Realm instances are compared by reference, so a Pairs from another instance is
            // rejected even when it opens the same file.
            if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != ((ProxyState) proxyState).getRealm$realm()) {
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            }
            // Links by the target's row index, read from that object's own proxy state.
            row.getTable().setLink(this.columnInfo.pairsIndex, row.getIndex(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex(), true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        if (value == null) {
            ((ProxyState) proxyState).getRow$realm().nullifyLink(this.columnInfo.pairsIndex);
            return;
        }
        // Outside construction an unmanaged Pairs is refused rather than copied, so callers must
        // pass an object already managed by this Realm, for example one returned by copyToRealm.
        if (!RealmObject.isManaged(value) || !RealmObject.isValid((RealmModel) value)) {
            throw new IllegalArgumentException("'value' is not a valid managed object.");
        }
        // The same-instance rule as during construction applies here too.
        if (((RealmObjectProxy) value).realmGet$proxyState().getRealm$realm() != ((ProxyState) proxyState).getRealm$realm()) {
            throw new IllegalArgumentException("'value' belongs to a different Realm.");
        }
        ((ProxyState) proxyState).getRow$realm().setLink(this.columnInfo.pairsIndex, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getIndex());
    }

    /**
     * Integer column narrowed from long to int on read.
     */
    @Override
    public int realmGet$segmentId() {
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        return (int) ((ProxyState) proxyState).getRow$realm().getLong(columnInfo.segmentIdIndex);
    }

    /**
     * int setter for the segmentId column, the last of the 18 fields.
     */
    @Override
    public void realmSet$segmentId(int value) {
        if (((ProxyState) proxyState).isUnderConstruction()) {
            if (!((ProxyState) proxyState).getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = ((ProxyState) proxyState).getRow$realm();
            row.getTable().setLong(this.columnInfo.segmentIdIndex, row.getIndex(), value, true);
            return;
        }
        ((ProxyState) proxyState).getRealm$realm().checkIfValid();
        ((ProxyState) proxyState).getRow$realm().setLong(this.columnInfo.segmentIdIndex, value);
    }

    /**
     * Adds the Picture class to the schema with all 18 fields in FIELD_NAMES order, or returns the
     * class already there. The three booleans follow what validateTable checks: pictureId gets
     * true, true, false and must be a nullable, indexed primary key. Strings and bytes get a false
     * last flag and must be nullable, while the numbers and booleans get a true last flag and must
     * not be nullable.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("Picture")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("Picture");
            realmObjectSchema.add("pictureId", RealmFieldType.STRING, true, true, false);
            realmObjectSchema.add("requestId", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("path", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("latitude", RealmFieldType.DOUBLE, false, false, true);
            realmObjectSchema.add("longitude", RealmFieldType.DOUBLE, false, false, true);
            realmObjectSchema.add("deviceOrientation", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("createTime", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("isUpload", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("fileManId", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("fileManTaskId", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("frameIndex", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("idIndex", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("reUpload", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("byteDatas", RealmFieldType.BINARY, false, false, false);
            realmObjectSchema.add("isCache", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.add("displayType", RealmFieldType.INTEGER, false, false, true);
            // Pairs is created first when absent, because the pairs field below needs the Pairs
            // class object from get("Pairs"); without this, that lookup would have nothing to link
            // to.
            if (!realmSchema.contains("Pairs")) {
                PairsRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("pairs", RealmFieldType.OBJECT, realmSchema.get("Pairs"));
            realmObjectSchema.add("segmentId", RealmFieldType.INTEGER, false, false, true);
            return realmObjectSchema;
        }
        // When Picture already exists its stored definition is returned unchanged; no field is
        // added or altered.
        return realmSchema.get("Picture");
    }

    /**
     * Checks an existing class_Picture table field by field and returns its column positions,
     * throwing RealmMigrationNeededException on the first mismatch. It checks the class exists,
     * then the column count, then the primary key, and then each field's presence, type and
     * nullability in FIELD_NAMES order.
     */
    public static PictureColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_Picture")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'Picture' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_Picture");
        final long columnCount = table.getColumnCount();
        // With allowExtraColumns, more columns only log: 17 columns throws, while 19 columns
        // throws when allowExtraColumns is false and is logged and accepted when it is true.
        if (columnCount != 18) {
            if (columnCount < 18) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 18 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 18 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 18 but was " + columnCount);
            }
        }
        // Name-to-type map for the presence and type checks below, built from every column
        // including any extra ones allowed above.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks because the nullability, key and link checks need column
        // indices.
        final PictureColumnInfo columnInfo = new PictureColumnInfo(sharedRealm.getPath(), table);

        // The table must have a primary key and it must be the pictureId column; a key on any
        // other column throws with both names in the message.
        if (!table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary key not defined for field 'pictureId' in existing Realm file. @PrimaryKey was added.");
        } else {
            if (table.getPrimaryKey() != columnInfo.pictureIdIndex) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key annotation definition was changed, from field " + table.getColumnName(table.getPrimaryKey()) + " to field pictureId");
            }
        }

        // pictureId must exist, be a string, be nullable and carry a search index; all four are
        // required for the lookups in copyOrUpdate, insert and the JSON path.
        if (!columnTypes.containsKey("pictureId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pictureId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pictureId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'pictureId' in existing Realm file.");
        }
        // The key column must allow null, because pictureId may be null: the insert paths and JSON
        // import look up a null key with findFirstNull.
        if (!table.isColumnNullable(columnInfo.pictureIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "@PrimaryKey field 'pictureId' does not support null values in the existing Realm file. Migrate using RealmObjectSchema.setNullable(), or mark the field as @Required.");
        }
        // The key lookups use findFirstString on this column, and this check requires a search
        // index on it.
        if (!table.hasSearchIndex(table.getColumnIndex("pictureId"))) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Index not defined for field 'pictureId' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        // Each nullable string field must exist, be of string type and be nullable; the same three
        // checks repeat for path, fileManId and fileManTaskId.
        if (!columnTypes.containsKey("requestId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'requestId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("requestId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'requestId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.requestIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'requestId' is required. Either set @Required to field 'requestId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("path")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'path' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("path") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'path' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.pathIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'path' is required. Either set @Required to field 'path' or migrate using RealmObjectSchema.setNullable().");
        }
        // Primitive fields get the reverse nullability rule: a nullable column throws, since a
        // double, int, long or boolean field cannot hold null.
        if (!columnTypes.containsKey("latitude")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'latitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("latitude") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'latitude' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.latitudeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'latitude' does support null values in the existing Realm file. Use corresponding boxed type for field 'latitude' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("longitude")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'longitude' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("longitude") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'longitude' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.longitudeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'longitude' does support null values in the existing Realm file. Use corresponding boxed type for field 'longitude' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("deviceOrientation")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'deviceOrientation' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("deviceOrientation") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'deviceOrientation' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.deviceOrientationIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'deviceOrientation' does support null values in the existing Realm file. Use corresponding boxed type for field 'deviceOrientation' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("createTime")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'createTime' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("createTime") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'long' for field 'createTime' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.createTimeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'createTime' does support null values in the existing Realm file. Use corresponding boxed type for field 'createTime' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isUpload")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isUpload' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isUpload") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isUpload' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isUploadIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isUpload' does support null values in the existing Realm file. Use corresponding boxed type for field 'isUpload' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fileManId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'fileManId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fileManId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'fileManId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fileManIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'fileManId' is required. Either set @Required to field 'fileManId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("fileManTaskId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'fileManTaskId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("fileManTaskId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'fileManTaskId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.fileManTaskIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'fileManTaskId' is required. Either set @Required to field 'fileManTaskId' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("frameIndex")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'frameIndex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("frameIndex") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'frameIndex' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.frameIndexIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'frameIndex' does support null values in the existing Realm file. Use corresponding boxed type for field 'frameIndex' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("idIndex")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'idIndex' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("idIndex") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'idIndex' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.idIndexIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'idIndex' does support null values in the existing Realm file. Use corresponding boxed type for field 'idIndex' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("reUpload")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'reUpload' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("reUpload") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'reUpload' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.reUploadIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'reUpload' does support null values in the existing Realm file. Use corresponding boxed type for field 'reUpload' or migrate using RealmObjectSchema.setNullable().");
        }
        // byteDatas follows the string rule: binary type and nullable, since a null array is
        // stored as null.
        if (!columnTypes.containsKey("byteDatas")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'byteDatas' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("byteDatas") != RealmFieldType.BINARY) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'byte[]' for field 'byteDatas' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.byteDatasIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'byteDatas' is required. Either set @Required to field 'byteDatas' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isCache")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'isCache' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isCache") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'boolean' for field 'isCache' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.isCacheIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'isCache' does support null values in the existing Realm file. Use corresponding boxed type for field 'isCache' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("displayType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'displayType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("displayType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'displayType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.displayTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'displayType' does support null values in the existing Realm file. Use corresponding boxed type for field 'displayType' or migrate using RealmObjectSchema.setNullable().");
        }
        // The link field needs an OBJECT column, a class_Pairs table, and a link target whose
        // schema matches that table; otherwise the link could point at rows of another layout.
        if (!columnTypes.containsKey("pairs")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pairs' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("pairs") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Pairs' for field 'pairs'");
        }
        if (!sharedRealm.hasTable("class_Pairs")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Pairs' for field 'pairs'");
        }
        Table pairsTable = sharedRealm.getTable("class_Pairs");
        // The message names the link target first and the class_Pairs table second.
        if (!table.getLinkTarget(columnInfo.pairsIndex).hasSameSchema(pairsTable)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmObject for field 'pairs': '" + table.getLinkTarget(columnInfo.pairsIndex).getName() + "' expected - was '" + pairsTable.getName() + "'");
        }
        if (!columnTypes.containsKey("segmentId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'segmentId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("segmentId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'segmentId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.segmentIdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'segmentId' does support null values in the existing Realm file. Use corresponding boxed type for field 'segmentId' or migrate using RealmObjectSchema.setNullable().");
        }
        // Reached only when every field passed, so the returned indices match the fields, types
        // and nullability set by createRealmObjectSchema.
        return columnInfo;
    }

    /**
     * Same name that validateTable looks up, with the class_ prefix in front of the class name.
     */
    public static String getTableName() {
        return "class_Picture";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot reorder or extend it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Builds or updates a Picture from a JSON object. With update it first looks for an existing
     * row with the same pictureId and wraps it. Otherwise it creates a row from the key, then
     * applies every other field that is present. Absent keys leave the stored value alone; null is
     * stored for nullable fields and throws for primitive ones.
     */
    @SuppressWarnings("cast")
    public static Picture createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Capacity one because "pairs" is the only name ever excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        Picture obj = null;
        if (update) {
            Table table = realm.getTable(Picture.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is absent, so with update and no
            // pictureId the search looks for a row whose key is null.
            if (json.isNull("pictureId")) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, json.getString("pictureId"));
            }
            // A match is wrapped in a new proxy with defaults off, so construction leaves the
            // stored values as they are; clearing in finally keeps this context from reaching a
            // later construction, even if construction throws.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Picture.class), false, Collections.<String> emptyList());
                    obj = new io.realm.PictureRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched; a new row is then created from the key.
        if (obj == null) {
            // Excludes pairs from the defaults so the link is set only from the JSON below.
            if (json.has("pairs")) {
                excludeFields.add("pairs");
            }
            // Here has, not isNull, decides: an explicit null key creates a row with a null key,
            // while a missing key throws.
            if (json.has("pictureId")) {
                if (json.isNull("pictureId")) {
                    // The true argument lets the model's defaults fill the fields the JSON does
                    // not mention.
                    obj = (io.realm.PictureRealmProxy) realm.createObjectInternal(Picture.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.PictureRealmProxy) realm.createObjectInternal(Picture.class, json.getString("pictureId"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pictureId'.");
            }
        }
        // Each field is applied only when present. For nullable strings JSON null becomes a stored
        // null; for example {"requestId":null} clears requestId on an existing row.
        if (json.has("requestId")) {
            if (json.isNull("requestId")) {
                ((PictureRealmProxyInterface) obj).realmSet$requestId(null);
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$requestId((String) json.getString("requestId"));
            }
        }
        if (json.has("path")) {
            if (json.isNull("path")) {
                ((PictureRealmProxyInterface) obj).realmSet$path(null);
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$path((String) json.getString("path"));
            }
        }
        // Non-nullable numeric field: JSON null throws instead of storing zero. Fields set earlier
        // in this call are already written when it throws.
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'latitude' to null.");
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$latitude((double) json.getDouble("latitude"));
            }
        }
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'longitude' to null.");
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$longitude((double) json.getDouble("longitude"));
            }
        }
        if (json.has("deviceOrientation")) {
            if (json.isNull("deviceOrientation")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deviceOrientation' to null.");
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$deviceOrientation((int) json.getInt("deviceOrientation"));
            }
        }
        if (json.has("createTime")) {
            if (json.isNull("createTime")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createTime' to null.");
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$createTime((long) json.getLong("createTime"));
            }
        }
        if (json.has("isUpload")) {
            if (json.isNull("isUpload")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isUpload' to null.");
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$isUpload((boolean) json.getBoolean("isUpload"));
            }
        }
        if (json.has("fileManId")) {
            if (json.isNull("fileManId")) {
                ((PictureRealmProxyInterface) obj).realmSet$fileManId(null);
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$fileManId((String) json.getString("fileManId"));
            }
        }
        if (json.has("fileManTaskId")) {
            if (json.isNull("fileManTaskId")) {
                ((PictureRealmProxyInterface) obj).realmSet$fileManTaskId(null);
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$fileManTaskId((String) json.getString("fileManTaskId"));
            }
        }
        if (json.has("frameIndex")) {
            if (json.isNull("frameIndex")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'frameIndex' to null.");
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$frameIndex((int) json.getInt("frameIndex"));
            }
        }
        if (json.has("idIndex")) {
            if (json.isNull("idIndex")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'idIndex' to null.");
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$idIndex((int) json.getInt("idIndex"));
            }
        }
        if (json.has("reUpload")) {
            if (json.isNull("reUpload")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'reUpload' to null.");
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$reUpload((int) json.getInt("reUpload"));
            }
        }
        // The string value is turned into bytes by JsonUtils.stringToBytes; JSON null clears the
        // column.
        if (json.has("byteDatas")) {
            if (json.isNull("byteDatas")) {
                ((PictureRealmProxyInterface) obj).realmSet$byteDatas(null);
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$byteDatas((byte[]) JsonUtils.stringToBytes(json.getString("byteDatas")));
            }
        }
        if (json.has("isCache")) {
            if (json.isNull("isCache")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isCache' to null.");
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$isCache((boolean) json.getBoolean("isCache"));
            }
        }
        if (json.has("displayType")) {
            if (json.isNull("displayType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'displayType' to null.");
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$displayType((int) json.getInt("displayType"));
            }
        }
        // A nested object becomes a Pairs through PairsRealmProxy with the same update flag, and
        // is then linked; JSON null clears the link.
        if (json.has("pairs")) {
            if (json.isNull("pairs")) {
                ((PictureRealmProxyInterface) obj).realmSet$pairs(null);
            } else {
                // With update true an existing Pairs with a matching key may be reused rather than
                // a second one created.
                Pairs pairsObj = PairsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("pairs"), update);
                ((PictureRealmProxyInterface) obj).realmSet$pairs(pairsObj);
            }
        }
        if (json.has("segmentId")) {
            if (json.isNull("segmentId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'segmentId' to null.");
            } else {
                ((PictureRealmProxyInterface) obj).realmSet$segmentId((int) json.getInt("segmentId"));
            }
        }
        // Returns the created or updated managed object; a JSON with none of the optional keys
        // yields a row holding only its key and defaults.
        return obj;
    }

    /**
     * Reads one JSON object from a stream into a new unmanaged Picture, then copies it into the
     * Realm in one step. Unlike the JSONObject path there is no update mode, and the key check can
     * only run after the whole object has been read.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static Picture createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        Picture obj = new Picture();
        // Tracks whether pictureId appeared at all, even with a null value, because the stream
        // cannot be asked afterwards.
        boolean jsonHasPrimaryKey = false;
        // Expects the reader to be positioned at the start of an object; each pass reads one name,
        // then consumes exactly one value.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("pictureId")) {
                // A null token must still be consumed with skipValue so the reader moves on to the
                // next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PictureRealmProxyInterface) obj).realmSet$pictureId(null);
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$pictureId((String) reader.nextString());
                }
                // Set for both null and string values; only a missing name fails the check at the
                // end.
                jsonHasPrimaryKey = true;
            } else if (name.equals("requestId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PictureRealmProxyInterface) obj).realmSet$requestId(null);
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$requestId((String) reader.nextString());
                }
            } else if (name.equals("path")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PictureRealmProxyInterface) obj).realmSet$path(null);
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$path((String) reader.nextString());
                }
            } else if (name.equals("latitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, and the exception then stops the
                    // whole read.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'latitude' to null.");
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$latitude((double) reader.nextDouble());
                }
            } else if (name.equals("longitude")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'longitude' to null.");
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$longitude((double) reader.nextDouble());
                }
            } else if (name.equals("deviceOrientation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deviceOrientation' to null.");
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$deviceOrientation((int) reader.nextInt());
                }
            } else if (name.equals("createTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'createTime' to null.");
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$createTime((long) reader.nextLong());
                }
            } else if (name.equals("isUpload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isUpload' to null.");
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$isUpload((boolean) reader.nextBoolean());
                }
            } else if (name.equals("fileManId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PictureRealmProxyInterface) obj).realmSet$fileManId(null);
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$fileManId((String) reader.nextString());
                }
            } else if (name.equals("fileManTaskId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PictureRealmProxyInterface) obj).realmSet$fileManTaskId(null);
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$fileManTaskId((String) reader.nextString());
                }
            } else if (name.equals("frameIndex")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'frameIndex' to null.");
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$frameIndex((int) reader.nextInt());
                }
            } else if (name.equals("idIndex")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'idIndex' to null.");
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$idIndex((int) reader.nextInt());
                }
            } else if (name.equals("reUpload")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'reUpload' to null.");
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$reUpload((int) reader.nextInt());
                }
            } else if (name.equals("byteDatas")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PictureRealmProxyInterface) obj).realmSet$byteDatas(null);
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$byteDatas((byte[]) JsonUtils.stringToBytes((String) reader.nextString()));
                }
            } else if (name.equals("isCache")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCache' to null.");
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$isCache((boolean) reader.nextBoolean());
                }
            } else if (name.equals("displayType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'displayType' to null.");
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$displayType((int) reader.nextInt());
                }
            } else if (name.equals("pairs")) {
                // A null value clears the link on the unmanaged object; otherwise the nested
                // object is read in place from the same reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((PictureRealmProxyInterface) obj).realmSet$pairs(null);
                } else {
                    // Reads the nested object from the same reader, so the reader is positioned
                    // past it when the loop continues.
                    Pairs pairsObj = PairsRealmProxy.createUsingJsonStream(realm, reader);
                    ((PictureRealmProxyInterface) obj).realmSet$pairs(pairsObj);
                }
            } else if (name.equals("segmentId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'segmentId' to null.");
                } else {
                    ((PictureRealmProxyInterface) obj).realmSet$segmentId((int) reader.nextInt());
                }
            } else {
                // Names that match no field have their value skipped, so unknown keys are ignored
                // instead of failing.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader ready for whatever follows this object.
        reader.endObject();
        // Checked only after the whole object was read, so a missing key fails after all the other
        // fields have been parsed.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'pictureId'.");
        }
        // The filled unmanaged object is copied in and the managed copy is returned; obj itself
        // stays unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns a managed Picture for the given object. An object already managed by a Realm at the
     * same path is returned as is; one seen earlier in this operation comes from the cache. With
     * update, a row with the same pictureId is overwritten through update; otherwise a new row is
     * made through copy.
     */
    public static Picture copyOrUpdate(Realm realm, Picture object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        // Objects from a Realm on another thread are refused, compared by the Realm's threadId.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // Path equality, not instance identity, decides that the object is already in this Realm,
        // so it is returned without copying.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache makes repeated or cyclic references to the same source object resolve to one
        // managed object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (Picture) cachedRealmObject;
        }

        Picture realmObject = null;
        // Downgraded to false when no row has the key, so the object is then created instead.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Picture.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = Table.NO_MATCH;
            String value = ((PictureRealmProxyInterface) object).realmGet$pictureId();
            // A null key is looked up with findFirstNull, since findFirstString takes a string.
            if (value == null) {
                rowIndex = table.findFirstNull(pkColumnIndex);
            } else {
                rowIndex = table.findFirstString(pkColumnIndex, value);
            }
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // Defaults are off here, so building the proxy for an existing row does not
                    // overwrite its stored values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.schema.getColumnInfo(Picture.class), false, Collections.<String> emptyList());
                    realmObject = new io.realm.PictureRealmProxy();
                    // Cached before update runs, so a reference back to this object met while
                    // copying pairs finds this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    // Cleared in finally so the context never leaks into a later construction,
                    // even when one throws.
                    objectContext.clear();
                }
            } else {
                canUpdate = false;
            }
        }

        if (canUpdate) {
            // Overwrites every non-key field of the found row with the source's values.
            return update(realm, realmObject, object, cache);
        } else {
            // The original update flag is passed on so nested Pairs use the same mode.
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row with the source's key and copies every other field through the proxy
     * setters. Pairs is resolved through the cache or copied recursively.
     */
    public static Picture copy(Realm realm, Picture newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (Picture) cachedRealmObject;
        }
        // Defaults are off, since every field is set from newObject right after.
        Picture realmObject = realm.createObjectInternal(Picture.class, ((PictureRealmProxyInterface) newObject).realmGet$pictureId(), false, Collections.<String>emptyList());
        // Cached before the fields are copied, so a cycle that leads back to newObject during the
        // pairs step reuses this row instead of creating a second one.
        cache.put(newObject, (RealmObjectProxy) realmObject);
        ((PictureRealmProxyInterface) realmObject).realmSet$requestId(((PictureRealmProxyInterface) newObject).realmGet$requestId());
        ((PictureRealmProxyInterface) realmObject).realmSet$path(((PictureRealmProxyInterface) newObject).realmGet$path());
        ((PictureRealmProxyInterface) realmObject).realmSet$latitude(((PictureRealmProxyInterface) newObject).realmGet$latitude());
        ((PictureRealmProxyInterface) realmObject).realmSet$longitude(((PictureRealmProxyInterface) newObject).realmGet$longitude());
        ((PictureRealmProxyInterface) realmObject).realmSet$deviceOrientation(((PictureRealmProxyInterface) newObject).realmGet$deviceOrientation());
        ((PictureRealmProxyInterface) realmObject).realmSet$createTime(((PictureRealmProxyInterface) newObject).realmGet$createTime());
        ((PictureRealmProxyInterface) realmObject).realmSet$isUpload(((PictureRealmProxyInterface) newObject).realmGet$isUpload());
        ((PictureRealmProxyInterface) realmObject).realmSet$fileManId(((PictureRealmProxyInterface) newObject).realmGet$fileManId());
        ((PictureRealmProxyInterface) realmObject).realmSet$fileManTaskId(((PictureRealmProxyInterface) newObject).realmGet$fileManTaskId());
        ((PictureRealmProxyInterface) realmObject).realmSet$frameIndex(((PictureRealmProxyInterface) newObject).realmGet$frameIndex());
        ((PictureRealmProxyInterface) realmObject).realmSet$idIndex(((PictureRealmProxyInterface) newObject).realmGet$idIndex());
        ((PictureRealmProxyInterface) realmObject).realmSet$reUpload(((PictureRealmProxyInterface) newObject).realmGet$reUpload());
        ((PictureRealmProxyInterface) realmObject).realmSet$byteDatas(((PictureRealmProxyInterface) newObject).realmGet$byteDatas());
        ((PictureRealmProxyInterface) realmObject).realmSet$isCache(((PictureRealmProxyInterface) newObject).realmGet$isCache());
        ((PictureRealmProxyInterface) realmObject).realmSet$displayType(((PictureRealmProxyInterface) newObject).realmGet$displayType());

        // A Pairs seen earlier comes from the cache; otherwise it is copied or updated with the
        // same update flag, and a null source clears the link.
        Pairs pairsObj = ((PictureRealmProxyInterface) newObject).realmGet$pairs();
        if (pairsObj != null) {
            Pairs cachePairs = (Pairs) cache.get(pairsObj);
            if (cachePairs != null) {
                ((PictureRealmProxyInterface) realmObject).realmSet$pairs(cachePairs);
            } else {
                ((PictureRealmProxyInterface) realmObject).realmSet$pairs(PairsRealmProxy.copyOrUpdate(realm, pairsObj, update, cache));
            }
        } else {
            ((PictureRealmProxyInterface) realmObject).realmSet$pairs(null);
        }
        ((PictureRealmProxyInterface) realmObject).realmSet$segmentId(((PictureRealmProxyInterface) newObject).realmGet$segmentId());
        // The returned object is managed and bound to the new row.
        return realmObject;
    }

    /**
     * Writes one object straight into the native table and returns its row index. It never
     * updates: an existing row with the same key throws. Null strings and byte arrays are skipped,
     * and a null pairs leaves the link unset.
     */
    public static long insert(Realm realm, Picture object, Map<RealmModel, Long> cache) {
        // An object already managed by a Realm at this path is not written again; its existing row
        // index is returned.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Picture.class);
        // The native pointer lets the static Table.native* calls write cells without going through
        // row objects.
        long tableNativePtr = table.getNativeTablePointer();
        PictureColumnInfo columnInfo = (PictureColumnInfo) realm.schema.getColumnInfo(Picture.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((PictureRealmProxyInterface) object).realmGet$pictureId();
        long rowIndex = Table.NO_MATCH;
        // A null key is matched with nativeFindFirstNull, so at most one row can hold a null key.
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // Only a missing key makes a new row; for example inserting key "p1" twice throws on the
        // second call.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the fields are written so a reference back to this object reached through
        // pairs gets this row index.
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$requestId = ((PictureRealmProxyInterface)object).realmGet$requestId();
        // On a fresh row a null string is simply not written, unlike insertOrUpdate, which has to
        // clear old values.
        if (realmGet$requestId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.requestIdIndex, rowIndex, realmGet$requestId, false);
        }
        String realmGet$path = ((PictureRealmProxyInterface)object).realmGet$path();
        if (realmGet$path != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pathIndex, rowIndex, realmGet$path, false);
        }
        // Primitive fields are always written, because they have no null case.
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$latitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$longitude(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deviceOrientationIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$deviceOrientation(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$createTime(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUploadIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$isUpload(), false);
        String realmGet$fileManId = ((PictureRealmProxyInterface)object).realmGet$fileManId();
        if (realmGet$fileManId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileManIdIndex, rowIndex, realmGet$fileManId, false);
        }
        String realmGet$fileManTaskId = ((PictureRealmProxyInterface)object).realmGet$fileManTaskId();
        if (realmGet$fileManTaskId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileManTaskIdIndex, rowIndex, realmGet$fileManTaskId, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.frameIndexIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$frameIndex(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndexIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$idIndex(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.reUploadIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$reUpload(), false);
        byte[] realmGet$byteDatas = ((PictureRealmProxyInterface)object).realmGet$byteDatas();
        if (realmGet$byteDatas != null) {
            Table.nativeSetByteArray(tableNativePtr, columnInfo.byteDatasIndex, rowIndex, realmGet$byteDatas, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCacheIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$isCache(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.displayTypeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$displayType(), false);

        // An uncached Pairs is inserted first so its row index can be linked; a null Pairs leaves
        // the link empty.
        Pairs pairsObj = ((PictureRealmProxyInterface)object).realmGet$pairs();
        if (pairsObj != null) {
            Long cachepairs = cache.get(pairsObj);
            if (cachepairs == null) {
                // The nested insert shares this cache, so a Pairs already written in this batch
                // gets its row back instead of a second row.
                cachepairs = (long)PairsRealmProxy.insert(realm, pairsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.pairsIndex, rowIndex, cachepairs, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.segmentIdIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$segmentId(), false);
        // Returns the index of the row just created.
        return rowIndex;
    }

    /**
     * Inserts many objects in one pass, looking up the table, pointer, column info and key column
     * once for all. Each object follows the same steps as the single insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Picture.class);
        long tableNativePtr = table.getNativeTablePointer();
        PictureColumnInfo columnInfo = (PictureColumnInfo) realm.schema.getColumnInfo(Picture.class);
        long pkColumnIndex = table.getPrimaryKey();
        Picture object = null;
        while (objects.hasNext()) {
            object = (Picture) objects.next();
            // Objects already in the cache are skipped, so one passed twice in the iterator, or
            // reached through an earlier link, is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this Realm is only recorded with its row index, so later
                    // links to it resolve without rewriting it.
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((PictureRealmProxyInterface) object).realmGet$pictureId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                } else {
                    // A key that already exists throws, which stops the batch partway through;
                    // objects before it are already written.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, Long.valueOf(rowIndex));
                String realmGet$requestId = ((PictureRealmProxyInterface)object).realmGet$requestId();
                if (realmGet$requestId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.requestIdIndex, rowIndex, realmGet$requestId, false);
                }
                String realmGet$path = ((PictureRealmProxyInterface)object).realmGet$path();
                if (realmGet$path != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pathIndex, rowIndex, realmGet$path, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$latitude(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$longitude(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.deviceOrientationIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$deviceOrientation(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$createTime(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isUploadIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$isUpload(), false);
                String realmGet$fileManId = ((PictureRealmProxyInterface)object).realmGet$fileManId();
                if (realmGet$fileManId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fileManIdIndex, rowIndex, realmGet$fileManId, false);
                }
                String realmGet$fileManTaskId = ((PictureRealmProxyInterface)object).realmGet$fileManTaskId();
                if (realmGet$fileManTaskId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fileManTaskIdIndex, rowIndex, realmGet$fileManTaskId, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.frameIndexIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$frameIndex(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndexIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$idIndex(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.reUploadIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$reUpload(), false);
                byte[] realmGet$byteDatas = ((PictureRealmProxyInterface)object).realmGet$byteDatas();
                if (realmGet$byteDatas != null) {
                    Table.nativeSetByteArray(tableNativePtr, columnInfo.byteDatasIndex, rowIndex, realmGet$byteDatas, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCacheIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$isCache(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.displayTypeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$displayType(), false);

                // Same Pairs handling as the single insert, but the link is written through
                // table.setLink.
                Pairs pairsObj = ((PictureRealmProxyInterface)object).realmGet$pairs();
                if (pairsObj != null) {
                    Long cachepairs = cache.get(pairsObj);
                    if (cachepairs == null) {
                        cachepairs = Long.valueOf(PairsRealmProxy.insert(realm, pairsObj, cache));
                    }
                    table.setLink(columnInfo.pairsIndex, rowIndex, cachepairs, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.segmentIdIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$segmentId(), false);
            }
        }
    }

    /**
     * Like insert, but an existing row with the same key is overwritten instead of raising an
     * error. Because the row may already hold values, every nullable field is written explicitly,
     * with null where the source has null.
     */
    public static long insertOrUpdate(Realm realm, Picture object, Map<RealmModel, Long> cache) {
        // A managed object of this Realm returns its row without any write, as in insert.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(Picture.class);
        long tableNativePtr = table.getNativeTablePointer();
        PictureColumnInfo columnInfo = (PictureColumnInfo) realm.schema.getColumnInfo(Picture.class);
        long pkColumnIndex = table.getPrimaryKey();
        String primaryKeyValue = ((PictureRealmProxyInterface) object).realmGet$pictureId();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue == null) {
            rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
        } else {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
        }
        // A row is added only when the key is missing; otherwise the found row is reused.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
        }
        cache.put(object, Long.valueOf(rowIndex));
        String realmGet$requestId = ((PictureRealmProxyInterface)object).realmGet$requestId();
        // Writing null on the else branch clears an old value; for example a row with requestId
        // "r1" ends with null if the source's requestId is null.
        if (realmGet$requestId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.requestIdIndex, rowIndex, realmGet$requestId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.requestIdIndex, rowIndex, false);
        }
        String realmGet$path = ((PictureRealmProxyInterface)object).realmGet$path();
        if (realmGet$path != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.pathIndex, rowIndex, realmGet$path, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.pathIndex, rowIndex, false);
        }
        // Primitives overwrite the old value unconditionally.
        Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$latitude(), false);
        Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$longitude(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.deviceOrientationIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$deviceOrientation(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$createTime(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isUploadIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$isUpload(), false);
        String realmGet$fileManId = ((PictureRealmProxyInterface)object).realmGet$fileManId();
        if (realmGet$fileManId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileManIdIndex, rowIndex, realmGet$fileManId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileManIdIndex, rowIndex, false);
        }
        String realmGet$fileManTaskId = ((PictureRealmProxyInterface)object).realmGet$fileManTaskId();
        if (realmGet$fileManTaskId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.fileManTaskIdIndex, rowIndex, realmGet$fileManTaskId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.fileManTaskIdIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.frameIndexIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$frameIndex(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndexIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$idIndex(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.reUploadIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$reUpload(), false);
        byte[] realmGet$byteDatas = ((PictureRealmProxyInterface)object).realmGet$byteDatas();
        if (realmGet$byteDatas != null) {
            Table.nativeSetByteArray(tableNativePtr, columnInfo.byteDatasIndex, rowIndex, realmGet$byteDatas, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.byteDatasIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCacheIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$isCache(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.displayTypeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$displayType(), false);

        // Pairs goes through insertOrUpdate as well, so an existing Pairs row with the same key is
        // updated rather than rejected.
        Pairs pairsObj = ((PictureRealmProxyInterface)object).realmGet$pairs();
        if (pairsObj != null) {
            Long cachepairs = cache.get(pairsObj);
            if (cachepairs == null) {
                cachepairs = Long.valueOf(PairsRealmProxy.insertOrUpdate(realm, pairsObj, cache));
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.pairsIndex, rowIndex, cachepairs, false);
        } else {
            // A null Pairs removes any existing link, so the row matches the source object fully.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.pairsIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.segmentIdIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$segmentId(), false);
        // Returns the index of the reused or new row.
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: setup is done once, then each object not already cached is
     * written as in the single-object version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(Picture.class);
        long tableNativePtr = table.getNativeTablePointer();
        PictureColumnInfo columnInfo = (PictureColumnInfo) realm.schema.getColumnInfo(Picture.class);
        long pkColumnIndex = table.getPrimaryKey();
        Picture object = null;
        while (objects.hasNext()) {
            object = (Picture) objects.next();
            // The cache check keeps an object that appears twice from being written twice in one
            // batch.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                    continue;
                }
                String primaryKeyValue = ((PictureRealmProxyInterface) object).realmGet$pictureId();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue == null) {
                    rowIndex = Table.nativeFindFirstNull(tableNativePtr, pkColumnIndex);
                } else {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnIndex, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    // Missing keys get new rows; found keys reuse and overwrite their row.
                    rowIndex = table.addEmptyRowWithPrimaryKey(primaryKeyValue, false);
                }
                cache.put(object, Long.valueOf(rowIndex));
                String realmGet$requestId = ((PictureRealmProxyInterface)object).realmGet$requestId();
                if (realmGet$requestId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.requestIdIndex, rowIndex, realmGet$requestId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.requestIdIndex, rowIndex, false);
                }
                String realmGet$path = ((PictureRealmProxyInterface)object).realmGet$path();
                if (realmGet$path != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.pathIndex, rowIndex, realmGet$path, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.pathIndex, rowIndex, false);
                }
                Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$latitude(), false);
                Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$longitude(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.deviceOrientationIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$deviceOrientation(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.createTimeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$createTime(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isUploadIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$isUpload(), false);
                String realmGet$fileManId = ((PictureRealmProxyInterface)object).realmGet$fileManId();
                if (realmGet$fileManId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fileManIdIndex, rowIndex, realmGet$fileManId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fileManIdIndex, rowIndex, false);
                }
                String realmGet$fileManTaskId = ((PictureRealmProxyInterface)object).realmGet$fileManTaskId();
                if (realmGet$fileManTaskId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.fileManTaskIdIndex, rowIndex, realmGet$fileManTaskId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.fileManTaskIdIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.frameIndexIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$frameIndex(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndexIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$idIndex(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.reUploadIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$reUpload(), false);
                byte[] realmGet$byteDatas = ((PictureRealmProxyInterface)object).realmGet$byteDatas();
                if (realmGet$byteDatas != null) {
                    Table.nativeSetByteArray(tableNativePtr, columnInfo.byteDatasIndex, rowIndex, realmGet$byteDatas, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.byteDatasIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isCacheIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$isCache(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.displayTypeIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$displayType(), false);

                Pairs pairsObj = ((PictureRealmProxyInterface)object).realmGet$pairs();
                if (pairsObj != null) {
                    Long cachepairs = cache.get(pairsObj);
                    if (cachepairs == null) {
                        cachepairs = Long.valueOf(PairsRealmProxy.insertOrUpdate(realm, pairsObj, cache));
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.pairsIndex, rowIndex, cachepairs, false);
                } else {
                    // Clears any old link when the source has no Pairs.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.pairsIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.segmentIdIndex, rowIndex, ((PictureRealmProxyInterface)object).realmGet$segmentId(), false);
            }
        }
    }

    /**
     * Copies a managed Picture into a new unmanaged one, following the pairs link until maxDepth.
     * The Picture itself sits at currentDepth, and its Pairs is copied at currentDepth + 1; for
     * example with maxDepth 0 the Picture is copied but pairs comes back null.
     */
    public static Picture createDetachedCopy(Picture realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Null input, or a depth past the limit, yields null, which becomes the parent's link
        // value.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        Picture unmanagedObject;
        // A first visit makes a new unmanaged object and records the depth it was made at.
        if (cachedObject == null) {
            unmanagedObject = new Picture();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // An object already copied at this depth or shallower is reused as is, since its links
            // were followed at least as far.
            if (currentDepth >= cachedObject.minDepth) {
                return (Picture) cachedObject.object;
            }
            // Seen before only at a greater depth: the same unmanaged object is refilled from
            // here, so its links reach further. For example, met first at depth 2 with maxDepth 2,
            // its pairs was null; met again at depth 1, pairs is copied at depth 2.
            unmanagedObject = (Picture) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$pictureId(((PictureRealmProxyInterface) realmObject).realmGet$pictureId());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$requestId(((PictureRealmProxyInterface) realmObject).realmGet$requestId());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$path(((PictureRealmProxyInterface) realmObject).realmGet$path());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$latitude(((PictureRealmProxyInterface) realmObject).realmGet$latitude());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$longitude(((PictureRealmProxyInterface) realmObject).realmGet$longitude());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$deviceOrientation(((PictureRealmProxyInterface) realmObject).realmGet$deviceOrientation());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$createTime(((PictureRealmProxyInterface) realmObject).realmGet$createTime());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$isUpload(((PictureRealmProxyInterface) realmObject).realmGet$isUpload());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$fileManId(((PictureRealmProxyInterface) realmObject).realmGet$fileManId());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$fileManTaskId(((PictureRealmProxyInterface) realmObject).realmGet$fileManTaskId());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$frameIndex(((PictureRealmProxyInterface) realmObject).realmGet$frameIndex());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$idIndex(((PictureRealmProxyInterface) realmObject).realmGet$idIndex());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$reUpload(((PictureRealmProxyInterface) realmObject).realmGet$reUpload());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$byteDatas(((PictureRealmProxyInterface) realmObject).realmGet$byteDatas());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$isCache(((PictureRealmProxyInterface) realmObject).realmGet$isCache());
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$displayType(((PictureRealmProxyInterface) realmObject).realmGet$displayType());

        ((PictureRealmProxyInterface) unmanagedObject).realmSet$pairs(PairsRealmProxy.createDetachedCopy(((PictureRealmProxyInterface) realmObject).realmGet$pairs(), currentDepth + 1, maxDepth, cache));
        ((PictureRealmProxyInterface) unmanagedObject).realmSet$segmentId(((PictureRealmProxyInterface) realmObject).realmGet$segmentId());
        // Returns the shared unmanaged object, so every reference to one managed Picture in a
        // graph maps to one copy.
        return unmanagedObject;
    }

    /**
     * Copies every field except the key from newObject onto an existing managed row, through the
     * setters with their validity checks.
     */
    static Picture update(Realm realm, Picture realmObject, Picture newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ((PictureRealmProxyInterface) realmObject).realmSet$requestId(((PictureRealmProxyInterface) newObject).realmGet$requestId());
        ((PictureRealmProxyInterface) realmObject).realmSet$path(((PictureRealmProxyInterface) newObject).realmGet$path());
        ((PictureRealmProxyInterface) realmObject).realmSet$latitude(((PictureRealmProxyInterface) newObject).realmGet$latitude());
        ((PictureRealmProxyInterface) realmObject).realmSet$longitude(((PictureRealmProxyInterface) newObject).realmGet$longitude());
        ((PictureRealmProxyInterface) realmObject).realmSet$deviceOrientation(((PictureRealmProxyInterface) newObject).realmGet$deviceOrientation());
        ((PictureRealmProxyInterface) realmObject).realmSet$createTime(((PictureRealmProxyInterface) newObject).realmGet$createTime());
        ((PictureRealmProxyInterface) realmObject).realmSet$isUpload(((PictureRealmProxyInterface) newObject).realmGet$isUpload());
        ((PictureRealmProxyInterface) realmObject).realmSet$fileManId(((PictureRealmProxyInterface) newObject).realmGet$fileManId());
        ((PictureRealmProxyInterface) realmObject).realmSet$fileManTaskId(((PictureRealmProxyInterface) newObject).realmGet$fileManTaskId());
        ((PictureRealmProxyInterface) realmObject).realmSet$frameIndex(((PictureRealmProxyInterface) newObject).realmGet$frameIndex());
        ((PictureRealmProxyInterface) realmObject).realmSet$idIndex(((PictureRealmProxyInterface) newObject).realmGet$idIndex());
        ((PictureRealmProxyInterface) realmObject).realmSet$reUpload(((PictureRealmProxyInterface) newObject).realmGet$reUpload());
        ((PictureRealmProxyInterface) realmObject).realmSet$byteDatas(((PictureRealmProxyInterface) newObject).realmGet$byteDatas());
        ((PictureRealmProxyInterface) realmObject).realmSet$isCache(((PictureRealmProxyInterface) newObject).realmGet$isCache());
        ((PictureRealmProxyInterface) realmObject).realmSet$displayType(((PictureRealmProxyInterface) newObject).realmGet$displayType());
        // Pairs is always handled with update true here, so a Pairs whose key exists is updated,
        // not duplicated; a null source clears the link.
        Pairs pairsObj = ((PictureRealmProxyInterface) newObject).realmGet$pairs();
        if (pairsObj != null) {
            Pairs cachePairs = (Pairs) cache.get(pairsObj);
            if (cachePairs != null) {
                ((PictureRealmProxyInterface) realmObject).realmSet$pairs(cachePairs);
            } else {
                ((PictureRealmProxyInterface) realmObject).realmSet$pairs(PairsRealmProxy.copyOrUpdate(realm, pairsObj, true, cache));
            }
        } else {
            ((PictureRealmProxyInterface) realmObject).realmSet$pairs(null);
        }
        ((PictureRealmProxyInterface) realmObject).realmSet$segmentId(((PictureRealmProxyInterface) newObject).realmGet$segmentId());
        // Returns the same managed object it was given.
        return realmObject;
    }

    /**
     * Builds a readable dump of all 18 fields in FIELD_NAMES order, each as {name:value}.
     */
    @Override
    public String toString() {
        // An invalid object is not read, since every getter would throw on it.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("Picture = [");
            stringBuilder.append("{pictureId:");
                // Null strings are shown as the text null.
                stringBuilder.append(realmGet$pictureId() != null ? realmGet$pictureId() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{requestId:");
                stringBuilder.append(realmGet$requestId() != null ? realmGet$requestId() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{path:");
                stringBuilder.append(realmGet$path() != null ? realmGet$path() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{latitude:");
            stringBuilder.append(realmGet$latitude());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{longitude:");
            stringBuilder.append(realmGet$longitude());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{deviceOrientation:");
            stringBuilder.append(realmGet$deviceOrientation());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{createTime:");
            stringBuilder.append(realmGet$createTime());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{isUpload:");
            stringBuilder.append(realmGet$isUpload());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{fileManId:");
                stringBuilder.append(realmGet$fileManId() != null ? realmGet$fileManId() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{fileManTaskId:");
                stringBuilder.append(realmGet$fileManTaskId() != null ? realmGet$fileManTaskId() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{frameIndex:");
            stringBuilder.append(realmGet$frameIndex());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{idIndex:");
            stringBuilder.append(realmGet$idIndex());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{reUpload:");
            stringBuilder.append(realmGet$reUpload());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{byteDatas:");
                // A byte array is appended as an Object, so it shows the array's type-and-hash
                // form, not its bytes.
                stringBuilder.append(realmGet$byteDatas() != null ? (Object) realmGet$byteDatas() : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{isCache:");
            stringBuilder.append(realmGet$isCache());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{displayType:");
            stringBuilder.append(realmGet$displayType());
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{pairs:");
                // Only shows whether a link exists, as Pairs or null, and does not print the
                // linked object's fields.
                stringBuilder.append(realmGet$pairs() != null ? "Pairs" : "null");
            stringBuilder.append("}");
            stringBuilder.append(",");
            stringBuilder.append("{segmentId:");
            stringBuilder.append(realmGet$segmentId());
            stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes by where the row lives, the Realm path, table name and row index, not by field
     * values, so two proxies bound to the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = ((ProxyState) proxyState).getRealm$realm().getPath();
        String tableName = ((ProxyState) proxyState).getRow$realm().getTable().getName();
        long rowIndex = ((ProxyState) proxyState).getRow$realm().getIndex();

        // Standard 17/31 mixing; each part changes the result even when the others are equal.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR of its halves; for row 5 the high half is 0,
        // so it adds 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
