/*
 * Maps StitchInfo objects onto rows of the "class_StitchInfo" table in a Realm file. The table has
 * nine columns: two link lists to Picture and Pairs rows, three nullable strings, three ints and
 * one double. Proxy instances act as live views of one row, reading and writing through the
 * ProxyState row and the column indices in StitchInfoColumnInfo, both of which must be set by
 * realm$injectObjectContext before any accessor runs. The static methods register and check the
 * schema, bring data in from JSON objects, JSON streams, unmanaged copies and direct native
 * inserts, and build detached copies back out. Every copy, insert and detach method threads a
 * cache map keyed by source object, so objects reached more than once are written or copied once.
 */
package io.realm;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.JsonReader;
import android.util.JsonToken;

import com.dratelor.retail.bean.Pairs;
import com.dratelor.retail.bean.Picture;
import com.dratelor.retail.bean.StitchInfo;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.LinkView;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of StitchInfo whose field accessors read and write the backing row instead of Java
 * fields. Instances are compared and hashed by Realm path, table name and row index, not by field
 * values.
 */
public class StitchInfoRealmProxy extends StitchInfo
    implements RealmObjectProxy, StitchInfoRealmProxyInterface {

    /**
     * Holds the column index of each of the nine StitchInfo fields in one table, resolved once by
     * name so the accessors can address cells by number. Implements Cloneable, with clone()
     * narrowed to this subtype.
     */
    static final class StitchInfoColumnInfo extends ColumnInfo
        implements Cloneable {

        /**
         * Stored as long because every Table, Row and native call in this file takes a long column
         * index.
         */
        public long imagesColumnIndex;
        public long panoramaColumnIndex;
        public long bestPovColumnIndex;
        public long resizeColumnIndex;
        public long pairsColumnIndex;
        public long requestIdColumnIndex;
        public long segmentIdColumnIndex;
        public long displayTypeColumnIndex;
        public long groupIdColumnIndex;

        /**
         * Resolves each index through the inherited getValidColumnIndex, passing the path, the
         * class name and the field name. Each index is recorded both in its field and in a
         * name-to-index map, in the same order as FIELD_NAMES.
         */
        StitchInfoColumnInfo(String path, Table table) {
            // HashMap rounds the requested capacity 9 up to a table of 16 with a resize threshold
            // of 12, so the nine puts below never trigger a resize.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(9);
            this.imagesColumnIndex = getValidColumnIndex(path, table, "StitchInfo", "images");
            indicesMap.put("images", this.imagesColumnIndex);
            this.panoramaColumnIndex = getValidColumnIndex(path, table, "StitchInfo", "panorama");
            indicesMap.put("panorama", this.panoramaColumnIndex);
            this.bestPovColumnIndex = getValidColumnIndex(path, table, "StitchInfo", "bestPov");
            indicesMap.put("bestPov", this.bestPovColumnIndex);
            this.resizeColumnIndex = getValidColumnIndex(path, table, "StitchInfo", "resize");
            indicesMap.put("resize", this.resizeColumnIndex);
            this.pairsColumnIndex = getValidColumnIndex(path, table, "StitchInfo", "pairs");
            indicesMap.put("pairs", this.pairsColumnIndex);
            this.requestIdColumnIndex = getValidColumnIndex(path, table, "StitchInfo", "requestId");
            indicesMap.put("requestId", this.requestIdColumnIndex);
            this.segmentIdColumnIndex = getValidColumnIndex(path, table, "StitchInfo", "segmentId");
            indicesMap.put("segmentId", this.segmentIdColumnIndex);
            this.displayTypeColumnIndex = getValidColumnIndex(path, table, "StitchInfo", "displayType");
            indicesMap.put("displayType", this.displayTypeColumnIndex);
            this.groupIdColumnIndex = getValidColumnIndex(path, table, "StitchInfo", "groupId");
            indicesMap.put("groupId", this.groupIdColumnIndex);

            // The map is handed over only after all nine entries are in, so setIndicesMap never
            // sees a partial map.
            setIndicesMap(indicesMap);
        }

        /**
         * Overwrites this instance's indices in place from another instance, so code already
         * holding this reference reads the new indices. other must be a StitchInfoColumnInfo, or
         * the cast throws ClassCastException.
         */
        @Override
        public final void copyColumnInfoFrom(ColumnInfo other) {
            final StitchInfoColumnInfo otherInfo = (StitchInfoColumnInfo) other;
            this.imagesColumnIndex = otherInfo.imagesColumnIndex;
            this.panoramaColumnIndex = otherInfo.panoramaColumnIndex;
            this.bestPovColumnIndex = otherInfo.bestPovColumnIndex;
            this.resizeColumnIndex = otherInfo.resizeColumnIndex;
            this.pairsColumnIndex = otherInfo.pairsColumnIndex;
            this.requestIdColumnIndex = otherInfo.requestIdColumnIndex;
            this.segmentIdColumnIndex = otherInfo.segmentIdColumnIndex;
            this.displayTypeColumnIndex = otherInfo.displayTypeColumnIndex;
            this.groupIdColumnIndex = otherInfo.groupIdColumnIndex;

            // The map is taken from whatever getIndicesMap returns on the other instance, after
            // the nine long fields have been copied.
            setIndicesMap(otherInfo.getIndicesMap());
        }

        /**
         * Narrows the inherited clone() result to this subtype, so callers get the index fields
         * without a cast.
         */
        @Override
        public final StitchInfoColumnInfo clone() {
            return (StitchInfoColumnInfo) super.clone();
        }

    }
    /**
     * Column indices for this proxy's table, taken from the object context in
     * realm$injectObjectContext. Each field getter and setter uses it, so it must be set before
     * the first access.
     */
    private StitchInfoColumnInfo columnInfo;
    /**
     * Realm, row, default-value flag and excluded fields of this object. It is null until
     * realm$injectObjectContext runs, and its being non-null is what turns later calls of that
     * method into no-ops.
     */
    private ProxyState<StitchInfo> proxyState;
    /**
     * Lazily built wrappers around the row's link lists. Once created, the same wrapper is handed
     * out by every later get on this proxy.
     */
    private RealmList<Picture> imagesRealmList;
    private RealmList<Pairs> pairsRealmList;

    /**
     * The nine persisted field names in the same order as the columns. The list is built with an
     * anonymous ArrayList initializer and wrapped unmodifiable, so callers of getFieldNames cannot
     * add or remove names.
     */
    private static final List<String> FIELD_NAMES = Collections.unmodifiableList(
        new ArrayList<String>() {
            {
                add("images");
                add("panorama");
                add("bestPov");
                add("resize");
                add("pairs");
                add("requestId");
                add("segmentId");
                add("displayType");
                add("groupId");
            }
        }
    );

    /**
     * Calls setConstructionFinished on proxyState, which needs realm$injectObjectContext to have
     * filled that field before this body runs. Setters called before this point take their
     * isUnderConstruction branches.
     */
    StitchInfoRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the realm, row, column info, default-value flag and excluded fields from the current
     * object context into a new ProxyState. The context must have been prepared for the object
     * being built before this is called.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the first ProxyState, so the row a proxy is bound to does not change
        // after the first injection.
        if (this.proxyState != null) {
            return;
        }

        // The context supplies both the ColumnInfo, cast here to this class's subtype, and the row
        // this proxy will address.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (StitchInfoColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<StitchInfo>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * The first call wraps the row's link list for the images column in a RealmList tied to this
     * realm and stores it. Later calls hand back that same wrapper.
     */
    @SuppressWarnings("cast")
    public RealmList<Picture> realmGet$images() {
        // Runs before the cache check, so the validity check applies to cached and newly built
        // lists alike.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (imagesRealmList != null) {
            return imagesRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.imagesColumnIndex);
            imagesRealmList = new RealmList<Picture>(Picture.class, linkView, proxyState.getRealm$realm());
            return imagesRealmList;
        }
    }

    /**
     * Replaces the whole images link list with the given elements. While the object is under
     * construction, unmanaged elements are first copied into the realm, because the link loop
     * below needs their row indices.
     */
    public void realmSet$images(RealmList<Picture> value) {
        // Under construction, a false default-value flag or an excluded "images" field means the
        // value is ignored and the row's list is left as it is.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("images")) {
                return;
            }
            // An unmanaged list is rebuilt item by item, and the new local list replaces value.
            // For example, [managedA, newB] becomes [managedA, copyToRealm(newB)], which then
            // passes the checks below.
            if (value != null && !value.isManaged()) {
                // The cast requires the proxy's realm to be a Realm instance; any other BaseRealm
                // subtype would throw ClassCastException here.
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Picture> original = value;
                value = new RealmList<Picture>();
                for (Picture item: original) {
                    // Null and already-managed items are kept as they are; only unmanaged items
                    // are copied, each through its own copyToRealm call.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Outside construction no copying happens, so from here every element must already be a
        // managed, valid object of this same realm instance.
        proxyState.getRealm$realm().checkIfValid();
        LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.imagesColumnIndex);
        // The list is cleared before any element is checked, so a value that fails a check below
        // leaves the images list empty rather than unchanged.
        linkView.clear();
        // A null value therefore leaves the list empty; it does not leave the old contents in
        // place.
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            // Rejects unmanaged and invalid objects, since only a managed, valid object has a row
            // index to link below.
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            // Compares realm instances by reference, so an object from a different realm instance
            // is rejected even if that instance opened the same file.
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // A link stores only the target's row index in the Picture table; repeating an element
            // links the same row twice.
            linkView.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }

    }

    public String realmGet$panorama() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.panoramaColumnIndex);
    }

    /**
     * Under construction with the default-value flag set, the write goes through the Table,
     * addressing the row by index with a trailing true flag. After construction it goes straight
     * to the row.
     */
    public void realmSet$panorama(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // default value of the field is used
            Row row = proxyState.getRow$realm();
            // The column is nullable (validateTable requires that), so null becomes an explicit
            // null cell rather than an empty string.
            if (value == null) {
                row.getTable().setNull(columnInfo.panoramaColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.panoramaColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        // Checked only on the normal path; the construction path above writes through the Table
        // without this check.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Returns right after the null write, so setString is never called with null.
            proxyState.getRow$realm().setNull(columnInfo.panoramaColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.panoramaColumnIndex, value);
    }

    /**
     * The column holds a long that is narrowed with (int). Values written through the int setter
     * always fit, but a stored 2147483648 written by other means would read back as -2147483648.
     */
    public int realmGet$bestPov() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.bestPovColumnIndex);
    }

    /**
     * Same two-path pattern as the string setters, but with no null case, since an int cannot be
     * null. A construction-time value is dropped when the default-value flag is false.
     */
    public void realmSet$bestPov(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // default value of the field is used
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.bestPovColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Widened to long, because the Row API stores every integer column as long.
        proxyState.getRow$realm().setLong(columnInfo.bestPovColumnIndex, (long) value);
    }

    public double realmGet$resize() {
        proxyState.getRealm$realm().checkIfValid();
        return (double) proxyState.getRow$realm().getDouble(columnInfo.resizeColumnIndex);
    }

    /**
     * Follows the int setters' pattern with setDouble. There is no null branch, because
     * validateTable requires this column to be non-nullable.
     */
    public void realmSet$resize(double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // default value of the field is used
            Row row = proxyState.getRow$realm();
            row.getTable().setDouble(columnInfo.resizeColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setDouble(columnInfo.resizeColumnIndex, (double) value);
    }

    /**
     * Same lazy wrapping as the images getter but over the pairs column, with its own cache field,
     * so the two lists never share a wrapper.
     */
    @SuppressWarnings("cast")
    public RealmList<Pairs> realmGet$pairs() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (pairsRealmList != null) {
            return pairsRealmList;
        } else {
            LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.pairsColumnIndex);
            pairsRealmList = new RealmList<Pairs>(Pairs.class, linkView, proxyState.getRealm$realm());
            return pairsRealmList;
        }
    }

    /**
     * Mirrors the images setter for the pairs column. Under construction it honours the
     * default-value flag and the "pairs" exclusion and copies unmanaged Pairs into the realm; it
     * then clears the link list and relinks each element by row index.
     */
    public void realmSet$pairs(RealmList<Pairs> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("pairs")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<Pairs> original = value;
                value = new RealmList<Pairs>();
                for (Pairs item: original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        LinkView linkView = proxyState.getRow$realm().getLinkList(columnInfo.pairsColumnIndex);
        // As with images, clearing comes first, so a rejected element leaves pairs empty, and a
        // null value also leaves it empty.
        linkView.clear();
        if (value == null) {
            return;
        }
        for (RealmModel linkedObject : (RealmList<? extends RealmModel>) value) {
            if (!(RealmObject.isManaged(linkedObject) && RealmObject.isValid(linkedObject))) {
                throw new IllegalArgumentException("Each element of 'value' must be a valid managed object.");
            }
            if (((RealmObjectProxy)linkedObject).realmGet$proxyState().getRealm$realm() != proxyState.getRealm$realm()) {
                throw new IllegalArgumentException("Each element of 'value' must belong to the same Realm.");
            }
            // Each element's row index in the Pairs table becomes one link, in list order.
            linkView.add(((RealmObjectProxy)linkedObject).realmGet$proxyState().getRow$realm().getIndex());
        }

    }

    public String realmGet$requestId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.requestIdColumnIndex);
    }

    /**
     * Same nullable-string pattern as panorama. Under construction the value is written through
     * the Table with the trailing true flag; otherwise null becomes setNull and any other value
     * setString.
     */
    public void realmSet$requestId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // default value of the field is used
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.requestIdColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.requestIdColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.requestIdColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.requestIdColumnIndex, value);
    }

    /**
     * Narrows the stored long to int the same way bestPov does.
     */
    public int realmGet$segmentId() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.segmentIdColumnIndex);
    }

    /**
     * Same construction and normal paths as bestPov, for the segmentId column.
     */
    public void realmSet$segmentId(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // default value of the field is used
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.segmentIdColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.segmentIdColumnIndex, (long) value);
    }

    public int realmGet$displayType() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.displayTypeColumnIndex);
    }

    /**
     * Same construction and normal paths as bestPov, for the displayType column.
     */
    public void realmSet$displayType(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // default value of the field is used
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.displayTypeColumnIndex, row.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.displayTypeColumnIndex, (long) value);
    }

    public String realmGet$groupId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.groupIdColumnIndex);
    }

    /**
     * Same nullable-string handling as panorama and requestId, for the groupId column.
     */
    public void realmSet$groupId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // default value of the field is used
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.groupIdColumnIndex, row.getIndex(), true);
            } else {
                row.getTable().setString(columnInfo.groupIdColumnIndex, row.getIndex(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.groupIdColumnIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.groupIdColumnIndex, value);
    }

    /**
     * Registers the StitchInfo class in the given schema and returns it. If the class already
     * exists, the existing schema is returned without its fields being touched. Picture and Pairs
     * are registered first when missing, because the list fields need those schemas from
     * realmSchema.get.
     */
    public static RealmObjectSchema createRealmObjectSchema(RealmSchema realmSchema) {
        if (!realmSchema.contains("StitchInfo")) {
            RealmObjectSchema realmObjectSchema = realmSchema.create("StitchInfo");
            // Without this step, realmSchema.get("Picture") on the images line would have no class
            // to return as the link target.
            if (!realmSchema.contains("Picture")) {
                PictureRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("images", RealmFieldType.LIST, realmSchema.get("Picture"));
            // The trailing flag is false for the three String fields and true for the int and
            // double fields. This mirrors validateTable, which demands nullable string columns and
            // non-nullable numeric ones.
            realmObjectSchema.add("panorama", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("bestPov", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("resize", RealmFieldType.DOUBLE, false, false, true);
            if (!realmSchema.contains("Pairs")) {
                PairsRealmProxy.createRealmObjectSchema(realmSchema);
            }
            realmObjectSchema.add("pairs", RealmFieldType.LIST, realmSchema.get("Pairs"));
            realmObjectSchema.add("requestId", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.add("segmentId", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("displayType", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.add("groupId", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        // Reached only when the class is already present in the schema.
        return realmSchema.get("StitchInfo");
    }

    /**
     * Checks an existing Realm file's StitchInfo table against this class and returns the resolved
     * column indices. Any mismatch throws RealmMigrationNeededException carrying the file path.
     * The checks run in a fixed order: table, column count, primary key, then each field's
     * presence, type and nullability or link target.
     */
    public static StitchInfoColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.hasTable("class_StitchInfo")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "The 'StitchInfo' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.getTable("class_StitchInfo");
        final long columnCount = table.getColumnCount();
        // Fewer than nine columns always fails; more than nine passes only when allowExtraColumns
        // is true, and is then just logged. For example, 10 columns with the flag true logs
        // "expected 9 but was 10" and continues, while 8 columns throw whatever the flag.
        if (columnCount != 9) {
            if (columnCount < 9) {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is less than expected - expected 9 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.debug("Field count is more than expected - expected 9 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field count is more than expected - expected 9 but was " + columnCount);
            }
        }
        // Name-to-type map over every column, extras included, so the per-field checks below look
        // fields up by name regardless of column position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Built before the field checks so the indices are resolved first; the checks below use
        // these indices for nullability and link targets.
        final StitchInfoColumnInfo columnInfo = new StitchInfoColumnInfo(sharedRealm.getPath(), table);

        // This class declares no primary key, so a table that has one does not match and must be
        // migrated.
        if (table.hasPrimaryKey()) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Primary Key defined for field " + table.getColumnName(table.getPrimaryKey()) + " was removed.");
        }

        if (!columnTypes.containsKey("images")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'images'");
        }
        // For link fields only the LIST type is compared here; the element class is checked
        // separately against the class_Picture table.
        if (columnTypes.get("images") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Picture' for field 'images'");
        }
        if (!sharedRealm.hasTable("class_Picture")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Picture' for field 'images'");
        }
        Table table_1 = sharedRealm.getTable("class_Picture");
        // Compares the images column's link target with class_Picture by schema, so a list
        // pointing at a differently shaped table fails.
        if (!table.getLinkTarget(columnInfo.imagesColumnIndex).hasSameSchema(table_1)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'images': '" + table.getLinkTarget(columnInfo.imagesColumnIndex).getName() + "' expected - was '" + table_1.getName() + "'");
        }

        if (!columnTypes.containsKey("panorama")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'panorama' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("panorama") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'panorama' in existing Realm file.");
        }
        // String fields must be nullable columns; a required string column is rejected.
        if (!table.isColumnNullable(columnInfo.panoramaColumnIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'panorama' is required. Either set @Required to field 'panorama' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("bestPov")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'bestPov' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("bestPov") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'bestPov' in existing Realm file.");
        }
        // Numeric fields follow the opposite rule: a nullable int column is rejected, because the
        // int accessors have no way to return null.
        if (table.isColumnNullable(columnInfo.bestPovColumnIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'bestPov' does support null values in the existing Realm file. Use corresponding boxed type for field 'bestPov' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("resize")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'resize' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("resize") != RealmFieldType.DOUBLE) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'double' for field 'resize' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.resizeColumnIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'resize' does support null values in the existing Realm file. Use corresponding boxed type for field 'resize' or migrate using RealmObjectSchema.setNullable().");
        }

        // The pairs list goes through the same three checks as images: it must be present, be of
        // LIST type, and link to a table matching class_Pairs.
        if (!columnTypes.containsKey("pairs")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'pairs'");
        }
        if (columnTypes.get("pairs") != RealmFieldType.LIST) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'Pairs' for field 'pairs'");
        }
        if (!sharedRealm.hasTable("class_Pairs")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing class 'class_Pairs' for field 'pairs'");
        }
        Table table_2 = sharedRealm.getTable("class_Pairs");
        if (!table.getLinkTarget(columnInfo.pairsColumnIndex).hasSameSchema(table_2)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid RealmList type for field 'pairs': '" + table.getLinkTarget(columnInfo.pairsColumnIndex).getName() + "' expected - was '" + table_2.getName() + "'");
        }

        if (!columnTypes.containsKey("requestId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'requestId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("requestId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'requestId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.requestIdColumnIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'requestId' is required. Either set @Required to field 'requestId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("segmentId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'segmentId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("segmentId") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'segmentId' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.segmentIdColumnIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'segmentId' does support null values in the existing Realm file. Use corresponding boxed type for field 'segmentId' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("displayType")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'displayType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("displayType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'int' for field 'displayType' in existing Realm file.");
        }
        if (table.isColumnNullable(columnInfo.displayTypeColumnIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'displayType' does support null values in the existing Realm file. Use corresponding boxed type for field 'displayType' or migrate using RealmObjectSchema.setNullable().");
        }

        if (!columnTypes.containsKey("groupId")) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Missing field 'groupId' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("groupId") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Invalid type 'String' for field 'groupId' in existing Realm file.");
        }
        if (!table.isColumnNullable(columnInfo.groupIdColumnIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.getPath(), "Field 'groupId' is required. Either set @Required to field 'groupId' or migrate using RealmObjectSchema.setNullable().");
        }

        // Returned only after all nine fields pass, so the caller gets indices for a table that
        // matches this class field for field.
        return columnInfo;
    }

    /**
     * Storage table name: the class name with the "class_" prefix, the same name validateTable
     * looks up.
     */
    public static String getTableName() {
        return "class_StitchInfo";
    }

    /**
     * Returns the shared unmodifiable list, the same instance on every call.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates one new StitchInfo row and fills it from a JSONObject. Fields absent from the JSON
     * keep what the construction-time setters stored, and a JSON null on an int or double field
     * throws IllegalArgumentException. Nested Picture and Pairs entries are created through their
     * own proxies with the same update flag.
     */
    @SuppressWarnings("cast")
    public static StitchInfo createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 2 covers the two list fields. Listing a present list field as excluded makes
        // its construction-time setter return early, since the JSON is about to supply its
        // contents.
        final List<String> excludeFields = new ArrayList<String>(2);
        if (json.has("images")) {
            excludeFields.add("images");
        }
        if (json.has("pairs")) {
            excludeFields.add("pairs");
        }
        // The true argument lets construction-time setters store values for all fields except
        // those excluded above.
        StitchInfo obj = realm.createObjectInternal(StitchInfo.class, true, excludeFields);

        if (json.has("images")) {
            // A JSON null clears the list. An array first clears it and then appends each element,
            // so the final list holds exactly the array's elements in order.
            if (json.isNull("images")) {
                ((StitchInfoRealmProxyInterface) obj).realmSet$images(null);
            } else {
                ((StitchInfoRealmProxyInterface) obj).realmGet$images().clear();
                JSONArray array = json.getJSONArray("images");
                // Each array element must be a JSON object; getJSONObject throws JSONException
                // otherwise, after the StitchInfo row has already been created.
                for (int i = 0; i < array.length(); i++) {
                    Picture item = PictureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((StitchInfoRealmProxyInterface) obj).realmGet$images().add(item);
                }
            }
        }
        if (json.has("panorama")) {
            if (json.isNull("panorama")) {
                ((StitchInfoRealmProxyInterface) obj).realmSet$panorama(null);
            } else {
                ((StitchInfoRealmProxyInterface) obj).realmSet$panorama((String) json.getString("panorama"));
            }
        }
        // A JSON null for the int field is rejected rather than converted to 0; the row created
        // above already exists when this throws.
        if (json.has("bestPov")) {
            if (json.isNull("bestPov")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'bestPov' to null.");
            } else {
                ((StitchInfoRealmProxyInterface) obj).realmSet$bestPov((int) json.getInt("bestPov"));
            }
        }
        if (json.has("resize")) {
            if (json.isNull("resize")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'resize' to null.");
            } else {
                ((StitchInfoRealmProxyInterface) obj).realmSet$resize((double) json.getDouble("resize"));
            }
        }
        if (json.has("pairs")) {
            if (json.isNull("pairs")) {
                ((StitchInfoRealmProxyInterface) obj).realmSet$pairs(null);
            } else {
                ((StitchInfoRealmProxyInterface) obj).realmGet$pairs().clear();
                JSONArray array = json.getJSONArray("pairs");
                for (int i = 0; i < array.length(); i++) {
                    Pairs item = PairsRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    ((StitchInfoRealmProxyInterface) obj).realmGet$pairs().add(item);
                }
            }
        }
        if (json.has("requestId")) {
            if (json.isNull("requestId")) {
                ((StitchInfoRealmProxyInterface) obj).realmSet$requestId(null);
            } else {
                ((StitchInfoRealmProxyInterface) obj).realmSet$requestId((String) json.getString("requestId"));
            }
        }
        if (json.has("segmentId")) {
            if (json.isNull("segmentId")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'segmentId' to null.");
            } else {
                ((StitchInfoRealmProxyInterface) obj).realmSet$segmentId((int) json.getInt("segmentId"));
            }
        }
        if (json.has("displayType")) {
            if (json.isNull("displayType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'displayType' to null.");
            } else {
                ((StitchInfoRealmProxyInterface) obj).realmSet$displayType((int) json.getInt("displayType"));
            }
        }
        if (json.has("groupId")) {
            if (json.isNull("groupId")) {
                ((StitchInfoRealmProxyInterface) obj).realmSet$groupId(null);
            } else {
                ((StitchInfoRealmProxyInterface) obj).realmSet$groupId((String) json.getString("groupId"));
            }
        }
        // Returns the managed object created at the start, now holding every field present in the
        // JSON.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain StitchInfo and copies it into the realm
     * in one step at the end. Unknown names are skipped, and a null on an int or double field
     * throws IllegalArgumentException.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static StitchInfo createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Unlike the JSONObject path, no StitchInfo row exists yet, so fields can arrive in any
        // order the stream delivers them.
        StitchInfo obj = new StitchInfo();
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("images")) {
                // The null token is consumed with skipValue, so the next nextName call finds the
                // reader positioned on the following name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StitchInfoRealmProxyInterface) obj).realmSet$images(null);
                } else {
                    ((StitchInfoRealmProxyInterface) obj).realmSet$images(new RealmList<Picture>());
                    // Nested items are read in place from the same reader; the array is opened
                    // here and closed after its last element.
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Picture item = PictureRealmProxy.createUsingJsonStream(realm, reader);
                        ((StitchInfoRealmProxyInterface) obj).realmGet$images().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("panorama")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StitchInfoRealmProxyInterface) obj).realmSet$panorama(null);
                } else {
                    ((StitchInfoRealmProxyInterface) obj).realmSet$panorama((String) reader.nextString());
                }
            } else if (name.equals("bestPov")) {
                // The null is consumed before throwing, but the exception still aborts the whole
                // object before copyToRealm is reached.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'bestPov' to null.");
                } else {
                    ((StitchInfoRealmProxyInterface) obj).realmSet$bestPov((int) reader.nextInt());
                }
            } else if (name.equals("resize")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'resize' to null.");
                } else {
                    ((StitchInfoRealmProxyInterface) obj).realmSet$resize((double) reader.nextDouble());
                }
            } else if (name.equals("pairs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StitchInfoRealmProxyInterface) obj).realmSet$pairs(null);
                } else {
                    ((StitchInfoRealmProxyInterface) obj).realmSet$pairs(new RealmList<Pairs>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        Pairs item = PairsRealmProxy.createUsingJsonStream(realm, reader);
                        ((StitchInfoRealmProxyInterface) obj).realmGet$pairs().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("requestId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StitchInfoRealmProxyInterface) obj).realmSet$requestId(null);
                } else {
                    ((StitchInfoRealmProxyInterface) obj).realmSet$requestId((String) reader.nextString());
                }
            } else if (name.equals("segmentId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'segmentId' to null.");
                } else {
                    ((StitchInfoRealmProxyInterface) obj).realmSet$segmentId((int) reader.nextInt());
                }
            } else if (name.equals("displayType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'displayType' to null.");
                } else {
                    ((StitchInfoRealmProxyInterface) obj).realmSet$displayType((int) reader.nextInt());
                }
            } else if (name.equals("groupId")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((StitchInfoRealmProxyInterface) obj).realmSet$groupId(null);
                } else {
                    ((StitchInfoRealmProxyInterface) obj).realmSet$groupId((String) reader.nextString());
                }
            } else {
                // Names this class does not map are skipped together with their whole value,
                // nested objects included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm writes the assembled object with its lists; the managed copy it returns is
        // what this method returns, not obj.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns the managed StitchInfo for object. That is the object itself if it already belongs
     * to a realm at the same path, a previous copy from cache, or a fresh copy. An object managed
     * by a realm on another thread is rejected first.
     */
    public static StitchInfo copyOrUpdate(Realm realm, StitchInfo object, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        // Compares realm thread ids, so a managed object from a realm on a different thread throws
        // before any other check.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().threadId != realm.threadId) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A matching path means the same Realm file, so no copy is made and the managed object is
        // returned as is.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return object;
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies within one operation, so a source
        // reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (StitchInfo) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new row and copies every field of newObject into it, recursing into Picture and
     * Pairs list items through their copyOrUpdate. List items already in cache are linked without
     * being copied again.
     */
    public static StitchInfo copy(Realm realm, StitchInfo newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (StitchInfo) cachedRealmObject;
        } else {
            // The false argument and the empty exclusion list mean construction-time setters store
            // nothing, so the row's contents come only from the copies below.
            StitchInfo realmObject = realm.createObjectInternal(StitchInfo.class, false, Collections.<String>emptyList());
            // Registered before any field is copied, so if a nested item links back to newObject,
            // the recursion finds this new row instead of copying newObject again.
            cache.put(newObject, (RealmObjectProxy) realmObject);

            RealmList<Picture> imagesList = ((StitchInfoRealmProxyInterface) newObject).realmGet$images();
            if (imagesList != null) {
                RealmList<Picture> imagesRealmList = ((StitchInfoRealmProxyInterface) realmObject).realmGet$images();
                // An index loop over the source list; items are added in order, so the managed
                // list keeps the source order and any duplicates.
                for (int i = 0; i < imagesList.size(); i++) {
                    Picture imagesItem = imagesList.get(i);
                    // A null cache result means the item has not been copied yet in this
                    // operation; the cast relies on the cache holding a Picture for a Picture key.
                    Picture cacheimages = (Picture) cache.get(imagesItem);
                    if (cacheimages != null) {
                        imagesRealmList.add(cacheimages);
                    } else {
                        imagesRealmList.add(PictureRealmProxy.copyOrUpdate(realm, imagesList.get(i), update, cache));
                    }
                }
            }

            ((StitchInfoRealmProxyInterface) realmObject).realmSet$panorama(((StitchInfoRealmProxyInterface) newObject).realmGet$panorama());
            ((StitchInfoRealmProxyInterface) realmObject).realmSet$bestPov(((StitchInfoRealmProxyInterface) newObject).realmGet$bestPov());
            ((StitchInfoRealmProxyInterface) realmObject).realmSet$resize(((StitchInfoRealmProxyInterface) newObject).realmGet$resize());

            RealmList<Pairs> pairsList = ((StitchInfoRealmProxyInterface) newObject).realmGet$pairs();
            // A null source list is skipped, leaving the new row's pairs list empty.
            if (pairsList != null) {
                RealmList<Pairs> pairsRealmList = ((StitchInfoRealmProxyInterface) realmObject).realmGet$pairs();
                for (int i = 0; i < pairsList.size(); i++) {
                    Pairs pairsItem = pairsList.get(i);
                    Pairs cachepairs = (Pairs) cache.get(pairsItem);
                    if (cachepairs != null) {
                        pairsRealmList.add(cachepairs);
                    } else {
                        pairsRealmList.add(PairsRealmProxy.copyOrUpdate(realm, pairsList.get(i), update, cache));
                    }
                }
            }

            ((StitchInfoRealmProxyInterface) realmObject).realmSet$requestId(((StitchInfoRealmProxyInterface) newObject).realmGet$requestId());
            ((StitchInfoRealmProxyInterface) realmObject).realmSet$segmentId(((StitchInfoRealmProxyInterface) newObject).realmGet$segmentId());
            ((StitchInfoRealmProxyInterface) realmObject).realmSet$displayType(((StitchInfoRealmProxyInterface) newObject).realmGet$displayType());
            ((StitchInfoRealmProxyInterface) realmObject).realmSet$groupId(((StitchInfoRealmProxyInterface) newObject).realmGet$groupId());
            // Returns the managed proxy from createObjectInternal, which is also the value cached
            // for newObject.
            return realmObject;
        }
    }

    /**
     * Writes object into a new row through native table calls, bypassing proxies, and returns that
     * row's index. List items are inserted recursively unless cache already holds their row index.
     */
    public static long insert(Realm realm, StitchInfo object, Map<RealmModel,Long> cache) {
        // No new row is made for an object managed at the same path; its current row index is
        // returned and the cache is left untouched.
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(StitchInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        StitchInfoColumnInfo columnInfo = (StitchInfoColumnInfo) realm.schema.getColumnInfo(StitchInfo.class);
        // Adds exactly one empty row, whose index is the target of every write below.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        // Recorded before the lists are walked, so an item that links back to object reuses this
        // row index instead of inserting object again.
        cache.put(object, rowIndex);

        RealmList<Picture> imagesList = ((StitchInfoRealmProxyInterface) object).realmGet$images();
        if (imagesList != null) {
            // Native handle on the new row's images link list; each item's row index is appended
            // to it in source order.
            long linkViewNativePtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.imagesColumnIndex, rowIndex);
            for (Picture imagesItem : imagesList) {
                // Example: if two images entries are the same Picture, the first pass inserts it
                // and caches its index. The second pass finds that index, so the list links one
                // row twice.
                Long cacheItemIndeximages = cache.get(imagesItem);
                if (cacheItemIndeximages == null) {
                    cacheItemIndeximages = PictureRealmProxy.insert(realm, imagesItem, cache);
                }
                LinkView.nativeAdd(linkViewNativePtr, cacheItemIndeximages);
            }
        }

        // Null strings are not written at all; the new row keeps whatever its empty cell holds.
        String realmGet$panorama = ((StitchInfoRealmProxyInterface) object).realmGet$panorama();
        if (realmGet$panorama != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.panoramaColumnIndex, rowIndex, realmGet$panorama, false);
        }

        // bestPov, resize, segmentId and displayType are written unconditionally, because
        // primitives have no null case.
        Table.nativeSetLong(tableNativePtr, columnInfo.bestPovColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface) object).realmGet$bestPov(), false);

        Table.nativeSetDouble(tableNativePtr, columnInfo.resizeColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface) object).realmGet$resize(), false);

        RealmList<Pairs> pairsList = ((StitchInfoRealmProxyInterface) object).realmGet$pairs();
        if (pairsList != null) {
            long linkViewNativePtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.pairsColumnIndex, rowIndex);
            for (Pairs pairsItem : pairsList) {
                Long cacheItemIndexpairs = cache.get(pairsItem);
                if (cacheItemIndexpairs == null) {
                    cacheItemIndexpairs = PairsRealmProxy.insert(realm, pairsItem, cache);
                }
                LinkView.nativeAdd(linkViewNativePtr, cacheItemIndexpairs);
            }
        }

        String realmGet$requestId = ((StitchInfoRealmProxyInterface) object).realmGet$requestId();
        if (realmGet$requestId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.requestIdColumnIndex, rowIndex, realmGet$requestId, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.segmentIdColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface) object).realmGet$segmentId(), false);

        Table.nativeSetLong(tableNativePtr, columnInfo.displayTypeColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface) object).realmGet$displayType(), false);

        String realmGet$groupId = ((StitchInfoRealmProxyInterface) object).realmGet$groupId();
        if (realmGet$groupId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupIdColumnIndex, rowIndex, realmGet$groupId, false);
        }
        // This is the same index recorded in cache for object.
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, native pointer and column indices are looked up once, then
     * each object from the iterator is written as insert does. Objects already in cache, including
     * ones inserted earlier in this loop or reached as nested items, are skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StitchInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        StitchInfoColumnInfo columnInfo = (StitchInfoColumnInfo) realm.schema.getColumnInfo(StitchInfo.class);
        StitchInfo object = null;
        while (objects.hasNext()) {
            object = (StitchInfo) objects.next();
            // Keeps an object that appears twice in the iterator, or that was already reached as a
            // nested item, from getting a second row.
            if(cache.containsKey(object)) {
                continue;
            }
            // A managed object from this realm's file gets its existing row index recorded, so
            // later links to it resolve without a new row.
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // The rest of the loop body repeats insert field by field against this new row.
            long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            cache.put(object, rowIndex);

            RealmList<Picture> imagesList = ((StitchInfoRealmProxyInterface)object).realmGet$images();
            if (imagesList != null) {
                long linkViewNativePtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.imagesColumnIndex, rowIndex);
                for (Picture imagesItem : imagesList) {
                    Long cacheItemIndeximages = cache.get(imagesItem);
                    if (cacheItemIndeximages == null) {
                        cacheItemIndeximages = PictureRealmProxy.insert(realm, imagesItem, cache);
                    }
                    LinkView.nativeAdd(linkViewNativePtr, cacheItemIndeximages);
                }
            }

            String realmGet$panorama = ((StitchInfoRealmProxyInterface)object).realmGet$panorama();
            if (realmGet$panorama != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.panoramaColumnIndex, rowIndex, realmGet$panorama, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.bestPovColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface)object).realmGet$bestPov(), false);

            Table.nativeSetDouble(tableNativePtr, columnInfo.resizeColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface)object).realmGet$resize(), false);

            RealmList<Pairs> pairsList = ((StitchInfoRealmProxyInterface)object).realmGet$pairs();
            if (pairsList != null) {
                long linkViewNativePtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.pairsColumnIndex, rowIndex);
                for (Pairs pairsItem : pairsList) {
                    Long cacheItemIndexpairs = cache.get(pairsItem);
                    if (cacheItemIndexpairs == null) {
                        cacheItemIndexpairs = PairsRealmProxy.insert(realm, pairsItem, cache);
                    }
                    LinkView.nativeAdd(linkViewNativePtr, cacheItemIndexpairs);
                }
            }

            String realmGet$requestId = ((StitchInfoRealmProxyInterface)object).realmGet$requestId();
            if (realmGet$requestId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.requestIdColumnIndex, rowIndex, realmGet$requestId, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.segmentIdColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface)object).realmGet$segmentId(), false);

            Table.nativeSetLong(tableNativePtr, columnInfo.displayTypeColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface)object).realmGet$displayType(), false);

            String realmGet$groupId = ((StitchInfoRealmProxyInterface)object).realmGet$groupId();
            if (realmGet$groupId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.groupIdColumnIndex, rowIndex, realmGet$groupId, false);
            }
        }
    }

    /**
     * Like insert, but every nullable string column is written explicitly, with nativeSetNull for
     * null, and nested items go through their own insertOrUpdate. It still adds a new row for each
     * unmanaged object, since StitchInfo has no primary key to match an existing row against.
     */
    public static long insertOrUpdate(Realm realm, StitchInfo object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex();
        }
        Table table = realm.getTable(StitchInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        StitchInfoColumnInfo columnInfo = (StitchInfoColumnInfo) realm.schema.getColumnInfo(StitchInfo.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);

        // The link list of the just-added row is cleared before filling, then receives each item's
        // row index in order.
        long imagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.imagesColumnIndex, rowIndex);
        LinkView.nativeClear(imagesNativeLinkViewPtr);
        RealmList<Picture> imagesList = ((StitchInfoRealmProxyInterface) object).realmGet$images();
        // A null images list leaves the cleared list empty.
        if (imagesList != null) {
            for (Picture imagesItem : imagesList) {
                Long cacheItemIndeximages = cache.get(imagesItem);
                if (cacheItemIndeximages == null) {
                    cacheItemIndeximages = PictureRealmProxy.insertOrUpdate(realm, imagesItem, cache);
                }
                LinkView.nativeAdd(imagesNativeLinkViewPtr, cacheItemIndeximages);
            }
        }

        String realmGet$panorama = ((StitchInfoRealmProxyInterface)object).realmGet$panorama();
        if (realmGet$panorama != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.panoramaColumnIndex, rowIndex, realmGet$panorama, false);
        } else {
            // Null is written as an explicit null, whereas insert skips the write.
            Table.nativeSetNull(tableNativePtr, columnInfo.panoramaColumnIndex, rowIndex, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.bestPovColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface)object).realmGet$bestPov(), false);

        Table.nativeSetDouble(tableNativePtr, columnInfo.resizeColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface)object).realmGet$resize(), false);

        long pairsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.pairsColumnIndex, rowIndex);
        LinkView.nativeClear(pairsNativeLinkViewPtr);
        RealmList<Pairs> pairsList = ((StitchInfoRealmProxyInterface) object).realmGet$pairs();
        if (pairsList != null) {
            for (Pairs pairsItem : pairsList) {
                Long cacheItemIndexpairs = cache.get(pairsItem);
                if (cacheItemIndexpairs == null) {
                    cacheItemIndexpairs = PairsRealmProxy.insertOrUpdate(realm, pairsItem, cache);
                }
                LinkView.nativeAdd(pairsNativeLinkViewPtr, cacheItemIndexpairs);
            }
        }

        String realmGet$requestId = ((StitchInfoRealmProxyInterface)object).realmGet$requestId();
        if (realmGet$requestId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.requestIdColumnIndex, rowIndex, realmGet$requestId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.requestIdColumnIndex, rowIndex, false);
        }

        Table.nativeSetLong(tableNativePtr, columnInfo.segmentIdColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface)object).realmGet$segmentId(), false);

        Table.nativeSetLong(tableNativePtr, columnInfo.displayTypeColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface)object).realmGet$displayType(), false);

        String realmGet$groupId = ((StitchInfoRealmProxyInterface)object).realmGet$groupId();
        if (realmGet$groupId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.groupIdColumnIndex, rowIndex, realmGet$groupId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.groupIdColumnIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate, with the same skip rules as the bulk insert: cached objects are
     * skipped, and objects managed in this file only get their row index recorded.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(StitchInfo.class);
        long tableNativePtr = table.getNativeTablePointer();
        StitchInfoColumnInfo columnInfo = (StitchInfoColumnInfo) realm.schema.getColumnInfo(StitchInfo.class);
        StitchInfo object = null;
        while (objects.hasNext()) {
            object = (StitchInfo) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy)object).realmGet$proxyState().getRow$realm().getIndex());
                continue;
            }
            // Each remaining object still gets a fresh row, for the same no-primary-key reason as
            // the single-object form.
            long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
            cache.put(object, rowIndex);

            long imagesNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.imagesColumnIndex, rowIndex);
            // Cleared, then filled from the object's images list in source order, with nested
            // items going through PictureRealmProxy.insertOrUpdate.
            LinkView.nativeClear(imagesNativeLinkViewPtr);
            RealmList<Picture> imagesList = ((StitchInfoRealmProxyInterface) object).realmGet$images();
            if (imagesList != null) {
                for (Picture imagesItem : imagesList) {
                    Long cacheItemIndeximages = cache.get(imagesItem);
                    if (cacheItemIndeximages == null) {
                        cacheItemIndeximages = PictureRealmProxy.insertOrUpdate(realm, imagesItem, cache);
                    }
                    LinkView.nativeAdd(imagesNativeLinkViewPtr, cacheItemIndeximages);
                }
            }

            String realmGet$panorama = ((StitchInfoRealmProxyInterface)object).realmGet$panorama();
            if (realmGet$panorama != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.panoramaColumnIndex, rowIndex, realmGet$panorama, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.panoramaColumnIndex, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.bestPovColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface)object).realmGet$bestPov(), false);

            Table.nativeSetDouble(tableNativePtr, columnInfo.resizeColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface)object).realmGet$resize(), false);

            long pairsNativeLinkViewPtr = Table.nativeGetLinkView(tableNativePtr, columnInfo.pairsColumnIndex, rowIndex);
            LinkView.nativeClear(pairsNativeLinkViewPtr);
            RealmList<Pairs> pairsList = ((StitchInfoRealmProxyInterface) object).realmGet$pairs();
            if (pairsList != null) {
                for (Pairs pairsItem : pairsList) {
                    Long cacheItemIndexpairs = cache.get(pairsItem);
                    if (cacheItemIndexpairs == null) {
                        cacheItemIndexpairs = PairsRealmProxy.insertOrUpdate(realm, pairsItem, cache);
                    }
                    LinkView.nativeAdd(pairsNativeLinkViewPtr, cacheItemIndexpairs);
                }
            }

            String realmGet$requestId = ((StitchInfoRealmProxyInterface)object).realmGet$requestId();
            if (realmGet$requestId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.requestIdColumnIndex, rowIndex, realmGet$requestId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.requestIdColumnIndex, rowIndex, false);
            }

            Table.nativeSetLong(tableNativePtr, columnInfo.segmentIdColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface)object).realmGet$segmentId(), false);

            Table.nativeSetLong(tableNativePtr, columnInfo.displayTypeColumnIndex, rowIndex, ((StitchInfoRealmProxyInterface)object).realmGet$displayType(), false);

            String realmGet$groupId = ((StitchInfoRealmProxyInterface)object).realmGet$groupId();
            if (realmGet$groupId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.groupIdColumnIndex, rowIndex, realmGet$groupId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.groupIdColumnIndex, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject whose lists are followed down to maxDepth, returning
     * null past maxDepth or for null input. The cache holds each managed object's copy and the
     * shallowest depth at which it was filled, so shared or cyclic objects map to one copy.
     */
    public static StitchInfo createDetachedCopy(StitchInfo realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example with maxDepth 1: the top object at depth 0 gets its lists filled with items
        // copied at depth 1. A StitchInfo reached at depth 1 has its own lists set to null, and
        // any call at depth 2 returns null here.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        StitchInfo unmanagedObject;
        if (cachedObject != null) {
            // reuse the cached copy unless this visit is shallower
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at the same or a shallower depth already reaches at least as far
                // into the graph, so it is returned unchanged.
                return (StitchInfo) cachedObject.object;
            } else {
                // Reached now at a shallower depth, so the existing copy is reused and refilled
                // below, and minDepth is lowered. Example: first reached at depth 2 with maxDepth
                // 2, its lists were null; reached again at depth 1, they get filled with items at
                // depth 2.
                unmanagedObject = (StitchInfo) cachedObject.object;
                cachedObject.minDepth = currentDepth;
            }
        } else {
            // Registered before the lists are copied, so a cycle back to realmObject finds this
            // copy instead of recursing without end.
            unmanagedObject = new StitchInfo();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }

        // At maxDepth the lists are cut: set to null rather than to an empty list.
        if (currentDepth == maxDepth) {
            ((StitchInfoRealmProxyInterface) unmanagedObject).realmSet$images(null);
        } else {
            RealmList<Picture> managedimagesList = ((StitchInfoRealmProxyInterface) realmObject).realmGet$images();
            RealmList<Picture> unmanagedimagesList = new RealmList<Picture>();
            ((StitchInfoRealmProxyInterface) unmanagedObject).realmSet$images(unmanagedimagesList);
            // Items are copied one level deeper and share cache, so a Picture reached through
            // several paths yields one copy.
            int nextDepth = currentDepth + 1;
            int size = managedimagesList.size();
            for (int i = 0; i < size; i++) {
                Picture item = PictureRealmProxy.createDetachedCopy(managedimagesList.get(i), nextDepth, maxDepth, cache);
                unmanagedimagesList.add(item);
            }
        }
        ((StitchInfoRealmProxyInterface) unmanagedObject).realmSet$panorama(((StitchInfoRealmProxyInterface) realmObject).realmGet$panorama());
        ((StitchInfoRealmProxyInterface) unmanagedObject).realmSet$bestPov(((StitchInfoRealmProxyInterface) realmObject).realmGet$bestPov());
        ((StitchInfoRealmProxyInterface) unmanagedObject).realmSet$resize(((StitchInfoRealmProxyInterface) realmObject).realmGet$resize());

        // Pairs gets the same depth cut as images.
        if (currentDepth == maxDepth) {
            ((StitchInfoRealmProxyInterface) unmanagedObject).realmSet$pairs(null);
        } else {
            RealmList<Pairs> managedpairsList = ((StitchInfoRealmProxyInterface) realmObject).realmGet$pairs();
            RealmList<Pairs> unmanagedpairsList = new RealmList<Pairs>();
            ((StitchInfoRealmProxyInterface) unmanagedObject).realmSet$pairs(unmanagedpairsList);
            int nextDepth = currentDepth + 1;
            int size = managedpairsList.size();
            for (int i = 0; i < size; i++) {
                Pairs item = PairsRealmProxy.createDetachedCopy(managedpairsList.get(i), nextDepth, maxDepth, cache);
                unmanagedpairsList.add(item);
            }
        }
        ((StitchInfoRealmProxyInterface) unmanagedObject).realmSet$requestId(((StitchInfoRealmProxyInterface) realmObject).realmGet$requestId());
        ((StitchInfoRealmProxyInterface) unmanagedObject).realmSet$segmentId(((StitchInfoRealmProxyInterface) realmObject).realmGet$segmentId());
        ((StitchInfoRealmProxyInterface) unmanagedObject).realmSet$displayType(((StitchInfoRealmProxyInterface) realmObject).realmGet$displayType());
        ((StitchInfoRealmProxyInterface) unmanagedObject).realmSet$groupId(((StitchInfoRealmProxyInterface) realmObject).realmGet$groupId());
        // When the copy was reused from cache at a shallower depth, this is the same instance
        // returned earlier, now with its fields refilled.
        return unmanagedObject;
    }

    /**
     * Returns "Invalid object" when RealmObject.isValid rejects this proxy. Otherwise lists show
     * only their element type and size, and null strings print as null. Example: "StitchInfo =
     * [{images:RealmList<Picture>[2]},{panorama:null},...]".
     */
    @SuppressWarnings("cast")
    @Override
    public String toString() {
        // Checked first because every getter below reads the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("StitchInfo = [");
        stringBuilder.append("{images:");
        // Only the size is printed, taken from the cached list wrapper, so the elements themselves
        // are not formatted.
        stringBuilder.append("RealmList<Picture>[").append(realmGet$images().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{panorama:");
        stringBuilder.append(realmGet$panorama() != null ? realmGet$panorama() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bestPov:");
        stringBuilder.append(realmGet$bestPov());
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
        stringBuilder.append("{requestId:");
        stringBuilder.append(realmGet$requestId() != null ? realmGet$requestId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{segmentId:");
        stringBuilder.append(realmGet$segmentId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{displayType:");
        stringBuilder.append(realmGet$displayType());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{groupId:");
        stringBuilder.append(realmGet$groupId() != null ? realmGet$groupId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the ProxyState, which the static methods reach through casts to RealmObjectProxy to
     * find another object's realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines realm path, table name and row index with the 17/31 scheme. These are the three
     * values equals compares, so equal proxies hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index to 32 bits by XOR with its high half. Example: 5 gives 5;
        // 4294967297 (2^32+1) gives (2^32+1)^1 = 2^32, which the int cast turns into 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same table in the same
     * Realm file path; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Compares with getClass rather than instanceof, so only another StitchInfoRealmProxy can
        // match, and an unmanaged StitchInfo never equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        StitchInfoRealmProxy aStitchInfo = (StitchInfoRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aStitchInfo.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, while one null path and one
        // non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aStitchInfo.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The row index is compared last, after path and table name have matched.
        if (proxyState.getRow$realm().getIndex() != aStitchInfo.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
