/*
 * Keeps interval meter readings in the SQLite table interval_reading_storage through Room, storing
 * one IntervalReading per row across twenty-four columns that end with the _id key. The
 * constructor prepares reusable insert, update and delete adapters and three shared delete
 * statements. The write methods run these inside a database transaction and hand shared statements
 * back to Room afterwards. The read methods bind their filters to pooled RoomSQLiteQuery objects,
 * run them through DBUtil and rebuild IntervalReading objects field by field, passing enums,
 * booleans and revenue months through the converter fields. Whether rate_schedule_ref_type is NULL
 * splits rows into two kinds, and many queries and deletes pick only one kind, so callers choose
 * the plain or the rate-type variant to match the rows they want.
 */
package coop.nisc.android.core.database.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.database.type_converter.FlowDirectionStringTypeConverter;
import coop.nisc.android.core.database.type_converter.IndustryStringTypeConverter;
import coop.nisc.android.core.database.type_converter.RateTypeStringTypeConverter;
import coop.nisc.android.core.database.type_converter.RevenueMonthLongTypeConverter;
import coop.nisc.android.core.database.type_converter.UnitsOfMeasureStringTypeConverter;
import coop.nisc.android.core.database.type_converter.ViewTypeIntTypeConverter;
import coop.nisc.android.core.graph.view.ViewTypes;
import coop.nisc.android.core.pojo.meter.IntervalReading;
import coop.nisc.android.core.pojo.reading.FlowDirection;
import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.pojo.usage.RateType;
import coop.nisc.android.core.pojo.usage.RateTypeAndName;
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor;
import coop.nisc.android.core.pojo.usage.RevenueMonth;

import java.util.ArrayList;
import java.util.List;

/**
 * Each method runs synchronously and blocks its caller until SQLite is done. Nothing is cached
 * between calls, so every read sees the table as it stands at that moment. The adapters and shared
 * statements below are fields of the instance, so one DAO object reuses the same compiled SQL
 * across calls.
 */
public final class IntervalReadingDAO_Impl implements IntervalReadingDAO {

    /**
     * The database behind every transaction, query, adapter and shared statement in this class.
     * All of them are built from this one object in the constructor, so all writes and reads here
     * go to the same database.
     */
    private final RoomDatabase db;
    /**
     * The converters are created once per DAO and reused for every row and every call. This one
     * turns the is_estimated and is_edited booleans into the integers stored in their columns, and
     * turns those integers back into booleans when rows are read.
     */
    private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();
    /**
     * Maps FlowDirection to the string kept in flow_direction and back. The same mapping binds the
     * IN list of the two single-reading rate-type lookups and the flow argument of
     * getTypeNameAndColorForRateMeterAndFlow, so stored rows and query arguments stay in one
     * encoding.
     */
    private final FlowDirectionStringTypeConverter __flowDirectionStringTypeConverter = new FlowDirectionStringTypeConverter();
    /**
     * Maps Industry to the string kept in the industry column. Note that every query here takes
     * industry as a plain String, so callers must pass the same text this converter writes, or the
     * equality test finds nothing.
     */
    private final IndustryStringTypeConverter __industryStringTypeConverter = new IndustryStringTypeConverter();
    /**
     * Maps RateType to the string in rate_schedule_ref_type. A null result is bound as SQL NULL,
     * and that NULL is what the plain-reading queries select with IS NULL. The converter also
     * binds each element of the rate-type IN lists.
     */
    private final RateTypeStringTypeConverter __rateTypeStringTypeConverter = new RateTypeStringTypeConverter();
    /**
     * Maps RevenueMonth to the long stored in revenue_month. The yearly queries compare raw longs
     * with BETWEEN and >=, so their from, to and cutoff arguments must use this same numeric
     * encoding for the ranges to line up.
     */
    private final RevenueMonthLongTypeConverter __revenueMonthLongTypeConverter = new RevenueMonthLongTypeConverter();
    /**
     * Maps UnitsOfMeasure to the string in unit_of_measure. The queries name their matching
     * argument usage and take it as a String, so callers must pass the text this converter
     * produces for the filter to match stored rows.
     */
    private final UnitsOfMeasureStringTypeConverter __unitsOfMeasureStringTypeConverter = new UnitsOfMeasureStringTypeConverter();
    /**
     * Maps ViewTypes to the int in view_type and back. Every query here takes viewType as a raw
     * int, so the caller's number has to equal what this converter writes for the intended view
     * type.
     */
    private final ViewTypeIntTypeConverter __viewTypeIntTypeConverter = new ViewTypeIntTypeConverter();
    /**
     * Holds the compiled INSERT OR REPLACE for one reading. Both insert methods share it, and it
     * binds all twenty-four columns from the entity.
     */
    private final EntityInsertionAdapter<IntervalReading> __insertionAdapterOfIntervalReading;
    /**
     * Deletes one row chosen only by the reading's id. It is used by deleteIntervalReading.
     */
    private final EntityDeletionOrUpdateAdapter<IntervalReading> __deletionAdapterOfIntervalReading;
    /**
     * Shared DELETE for plain readings matching one request's filters. Room compiles it once and
     * hands it out through acquire and release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteIntervalReadingsForRequest;
    /**
     * Shared DELETE like the one above, but it also requires rate_schedule_ref_type to equal a
     * given value.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteIntervalReadingsForTouRequest;
    /**
     * Shared unfiltered DELETE that empties the whole table.
     */
    private final SharedSQLiteStatement __preparedStmtOfClear;
    /**
     * Holds the compiled UPDATE OR ABORT that rewrites every column of the row whose _id equals
     * the reading's id.
     */
    private final EntityDeletionOrUpdateAdapter<IntervalReading> __updateAdapterOfIntervalReading;

    /**
     * Builds all adapters and shared statements against the given database. Each createQuery only
     * supplies SQL text; Room compiles it when the statement is first acquired, so constructing
     * the DAO runs no SQL.
     */
    public IntervalReadingDAO_Impl(RoomDatabase __db) {
        this.db = __db;
        this.__insertionAdapterOfIntervalReading = new EntityInsertionAdapter<IntervalReading>(__db) {
            @Override
            public String createQuery() {
                // Column order here fixes the bind index of every field in bind below:
                // flow_direction is 1 and _id is 24. With OR REPLACE, a new row that clashes with
                // an existing one on a key or unique constraint replaces that row instead of
                // failing. nullif(?, 0) sends an id of 0 as NULL rather than 0, so an unsaved
                // reading does not carry key 0 into the table.
                return "INSERT OR REPLACE INTO `interval_reading_storage` (`flow_direction`,`meter_location`,`ami_meter_id`,`meter_channel`,`service_location`,`start_tm`,`end_tm`,`veekwh`,`min_read`,`max_read`,`avg_read`,`total_price`,`num_readings`,`view_type`,`timestamp`,`unit_of_measure`,`revenue_month`,`industry`,`is_estimated`,`is_edited`,`rate_schedule_ref_type`,`rate_schedule_name`,`color`,`_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,nullif(?, 0))";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IntervalReading entity) {
                // bindString cannot take null in the Android SQLite API, so every nullable string,
                // whether read directly or produced by a converter, goes through bindNull instead.
                // The same null check pattern repeats for each text column below.
                String _tmp = IntervalReadingDAO_Impl.this.__flowDirectionStringTypeConverter.fromFlowDirection(entity.getFlowDirection());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                // The entity's external base id is stored in the meter_location column and its
                // meter number in ami_meter_id. The column names differ from the getter names, and
                // the read side maps them back the same way.
                if (entity.getExternalBaseId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getExternalBaseId());
                }
                if (entity.getMeterNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMeterNumber());
                }
                // The meter channel is a primitive, so it is bound directly without a null branch.
                statement.bindLong(4, entity.getMeterChannel());
                if (entity.getServiceLocation() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getServiceLocation());
                }
                // start_tm and end_tm are stored exactly as the entity's longs, with no
                // conversion. The range filters in the queries and deletes compare against these
                // raw values.
                statement.bindLong(6, entity.getStart());
                statement.bindLong(7, entity.getEnd());
                // The entity's total goes into the veekwh column. getMaxEndTimeForMeter later
                // counts only rows whose veekwh is above zero.
                statement.bindDouble(8, entity.getTotal());
                statement.bindDouble(9, entity.getMin());
                statement.bindDouble(10, entity.getMax());
                statement.bindDouble(11, entity.getAvg());
                statement.bindDouble(12, entity.getTotalPrice());
                statement.bindLong(13, entity.getNumReadings());
                // The view type is always bound as a number, so this column has no NULL branch.
                statement.bindLong(14, IntervalReadingDAO_Impl.this.__viewTypeIntTypeConverter.fromIndustry(entity.getViewType()));
                statement.bindLong(15, entity.getTimeStamp());
                String _tmp_1 = IntervalReadingDAO_Impl.this.__unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(entity.getUnitsOfMeasure());
                if (_tmp_1 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_1);
                }
                // The revenue month is always bound as a long. There is no null branch, so the
                // converter has to return a number for whatever the entity holds.
                statement.bindLong(17, IntervalReadingDAO_Impl.this.__revenueMonthLongTypeConverter.fromRevenueMonth(entity.getRevenueMonth()));
                String _tmp_2 = IntervalReadingDAO_Impl.this.__industryStringTypeConverter.fromIndustry(entity.getIndustry());
                if (_tmp_2 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_2);
                }
                // The estimated and edited flags go through the boolean converter into integer
                // columns and are read back the same way.
                statement.bindLong(19, IntervalReadingDAO_Impl.this.__booleanIntTypeConverter.fromBoolean(entity.isEstimated()));
                statement.bindLong(20, IntervalReadingDAO_Impl.this.__booleanIntTypeConverter.fromBoolean(entity.isEdited()));
                // A reading with no rate schedule type gets NULL here. That makes it a plain
                // reading for every query that filters with rate_schedule_ref_type IS NULL, and
                // hides it from the rate-type queries.
                String _tmp_3 = IntervalReadingDAO_Impl.this.__rateTypeStringTypeConverter.fromRateType(entity.getRateScheduleRefType());
                if (_tmp_3 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_3);
                }
                if (entity.getRateScheduleName() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getRateScheduleName());
                }
                if (entity.getColor() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getColor());
                }
                // The id fills the last placeholder, the one wrapped in nullif, so 0 becomes NULL
                // while any other id is written as given.
                statement.bindLong(24, entity.getId());
            }
        };
        // Deletion keys only on _id. Every other field of the passed reading is ignored.
        this.__deletionAdapterOfIntervalReading = new EntityDeletionOrUpdateAdapter<IntervalReading>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `interval_reading_storage` WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IntervalReading entity) {
                // A reading whose id matches no row deletes nothing, and no error is raised.
                statement.bindLong(1, entity.getId());
            }
        };
        // Builds the full-row update used by updateIntervalReading.
        this.__updateAdapterOfIntervalReading = new EntityDeletionOrUpdateAdapter<IntervalReading>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT makes a constraint violation stop this statement and undo its own
                // changes, which then surfaces as an exception. The SET list repeats the insert's
                // column order, and _id is also set, from placeholder 24.
                return "UPDATE OR ABORT `interval_reading_storage` SET `flow_direction` = ?,`meter_location` = ?,`ami_meter_id` = ?,`meter_channel` = ?,`service_location` = ?,`start_tm` = ?,`end_tm` = ?,`veekwh` = ?,`min_read` = ?,`max_read` = ?,`avg_read` = ?,`total_price` = ?,`num_readings` = ?,`view_type` = ?,`timestamp` = ?,`unit_of_measure` = ?,`revenue_month` = ?,`industry` = ?,`is_estimated` = ?,`is_edited` = ?,`rate_schedule_ref_type` = ?,`rate_schedule_name` = ?,`color` = ?,`_id` = ? WHERE `_id` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement statement, IntervalReading entity) {
                // Placeholders 1 through 23 are bound exactly as in the insertion adapter, so both
                // statements write identical column values for the same reading.
                String _tmp = IntervalReadingDAO_Impl.this.__flowDirectionStringTypeConverter.fromFlowDirection(entity.getFlowDirection());
                if (_tmp == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, _tmp);
                }
                if (entity.getExternalBaseId() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getExternalBaseId());
                }
                if (entity.getMeterNumber() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getMeterNumber());
                }
                statement.bindLong(4, entity.getMeterChannel());
                if (entity.getServiceLocation() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getServiceLocation());
                }
                statement.bindLong(6, entity.getStart());
                statement.bindLong(7, entity.getEnd());
                statement.bindDouble(8, entity.getTotal());
                statement.bindDouble(9, entity.getMin());
                statement.bindDouble(10, entity.getMax());
                statement.bindDouble(11, entity.getAvg());
                statement.bindDouble(12, entity.getTotalPrice());
                statement.bindLong(13, entity.getNumReadings());
                statement.bindLong(14, IntervalReadingDAO_Impl.this.__viewTypeIntTypeConverter.fromIndustry(entity.getViewType()));
                statement.bindLong(15, entity.getTimeStamp());
                String _tmp_1 = IntervalReadingDAO_Impl.this.__unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(entity.getUnitsOfMeasure());
                if (_tmp_1 == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, _tmp_1);
                }
                statement.bindLong(17, IntervalReadingDAO_Impl.this.__revenueMonthLongTypeConverter.fromRevenueMonth(entity.getRevenueMonth()));
                String _tmp_2 = IntervalReadingDAO_Impl.this.__industryStringTypeConverter.fromIndustry(entity.getIndustry());
                if (_tmp_2 == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, _tmp_2);
                }
                statement.bindLong(19, IntervalReadingDAO_Impl.this.__booleanIntTypeConverter.fromBoolean(entity.isEstimated()));
                statement.bindLong(20, IntervalReadingDAO_Impl.this.__booleanIntTypeConverter.fromBoolean(entity.isEdited()));
                String _tmp_3 = IntervalReadingDAO_Impl.this.__rateTypeStringTypeConverter.fromRateType(entity.getRateScheduleRefType());
                if (_tmp_3 == null) {
                    statement.bindNull(21);
                } else {
                    statement.bindString(21, _tmp_3);
                }
                if (entity.getRateScheduleName() == null) {
                    statement.bindNull(22);
                } else {
                    statement.bindString(22, entity.getRateScheduleName());
                }
                if (entity.getColor() == null) {
                    statement.bindNull(23);
                } else {
                    statement.bindString(23, entity.getColor());
                }
                // Placeholder 24 sets _id and placeholder 25 selects the row, and both take the
                // same id, so the key never changes. If no row has that id, nothing is updated and
                // nothing is inserted.
                statement.bindLong(24, entity.getId());
                statement.bindLong(25, entity.getId());
            }
        };
        // Built once and reused by deleteIntervalReadingsForRequest.
        this.__preparedStmtOfDeleteIntervalReadingsForRequest = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Eleven placeholders: location, view type, two pairs of time bounds, meter, unit,
                // industry, flow and channel. Equality with NULL is never true in SQL, so any
                // filter bound as NULL makes the statement delete nothing. Only rows with a NULL
                // rate type can match.
                return "DELETE FROM interval_reading_storage WHERE service_location = ? AND view_type = ? AND start_tm BETWEEN ? AND ? AND end_tm BETWEEN ? AND ? AND ami_meter_id = ? AND unit_of_measure = ? AND industry = ? AND flow_direction = ? AND meter_channel = ? AND rate_schedule_ref_type IS NULL";
            }
        };
        // Built once and reused by deleteIntervalReadingsForTouRequest.
        this.__preparedStmtOfDeleteIntervalReadingsForTouRequest = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // The same eleven filters as the plain delete, plus a twelfth that requires an
                // exact rate type. Rows whose rate type is NULL never match it.
                return "DELETE FROM interval_reading_storage WHERE service_location = ? AND view_type = ? AND start_tm BETWEEN ? AND ? AND end_tm BETWEEN ? AND ? AND ami_meter_id = ? AND unit_of_measure = ? AND industry = ? AND flow_direction = ? AND meter_channel = ? AND rate_schedule_ref_type = ?";
            }
        };
        this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so plain and rate-type rows alike are removed.
                return "DELETE FROM interval_reading_storage";
            }
        };
    }

    /**
     * Inserts one reading in its own transaction and returns the rowid that SQLite reports for it.
     */
    @Override
    public long insertIntervalReading(final IntervalReading reading) {
        // Throws if called from inside a suspending Room transaction, because this blocking method
        // would otherwise run outside that transaction's connection.
        this.db.assertNotSuspendingTransaction();
        // The transaction covers only this insert. It is committed only if
        // setTransactionSuccessful runs before endTransaction.
        this.db.beginTransaction();
        long _result;
        try {
            // insertAndReturnId binds the reading, executes the statement and returns the inserted
            // row's id. With OR REPLACE, a replacing insert returns the id of the new row.
            _result = this.__insertionAdapterOfIntervalReading.insertAndReturnId(reading);
            this.db.setTransactionSuccessful();
        } finally {
            // endTransaction sits in finally, so an exception from the insert ends the transaction
            // without the success mark and rolls it back before the exception propagates.
            this.db.endTransaction();
        }
        return _result;
    }

    /**
     * Inserts a whole list in one transaction, so either every reading is stored or, if any insert
     * throws, none are.
     */
    @Override
    public void insertIntervalReadings(final List<IntervalReading> reading) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // Each element is bound and executed on the same compiled statement in list order.
            // When two elements clash on a key, the later one replaces the earlier because of OR
            // REPLACE. An empty list runs no insert and commits an empty transaction.
            this.__insertionAdapterOfIntervalReading.insert(reading);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Removes the single row whose _id equals the entity's id, inside its own transaction.
     */
    @Override
    public void deleteIntervalReading(final IntervalReading entity) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // handle returns the number of rows deleted, 0 or 1 here, and this method discards it.
            this.__deletionAdapterOfIntervalReading.handle(entity);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Rewrites the row whose _id equals the reading's id with all of the reading's fields.
     */
    @Override
    public void updateIntervalReading(final IntervalReading reading) {
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            // The affected-row count from handle is discarded, so a caller cannot tell from this
            // method whether any row existed.
            this.__updateAdapterOfIntervalReading.handle(reading);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Deletes the plain readings of one request: rows whose start and end both fall inside
     * [startTmFrom, startTmTo] and whose other filters all match.
     */
    @Override
    public void deleteIntervalReadingsForRequest(String serviceLocation, int viewType, long startTmFrom, long startTmTo, String amiMeterID, String usage, String industry, String flowDirection, int meterChannel) {
        this.db.assertNotSuspendingTransaction();
        // The shared statement is taken here and must be released once. The release at the end of
        // the finally block gives it back to Room even if binding or execution fails.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteIntervalReadingsForRequest.acquire();
        // A null location is bound as NULL, and service_location = NULL is never true, so the
        // delete then removes no rows.
        if (serviceLocation == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, serviceLocation);
        }
        // viewType is compared as the raw int stored in view_type.
        _stmt.bindLong(2, viewType);
        // the same range bounds both start_tm and end_tm
        _stmt.bindLong(3, startTmFrom);
        _stmt.bindLong(4, startTmTo);
        // Worked case: with from 100 and to 200, a row spanning 120–180 is deleted, while one
        // spanning 150–250 survives because its end_tm lies outside. BETWEEN includes both bounds,
        // so a row of exactly 100–200 is deleted too.
        _stmt.bindLong(5, startTmFrom);
        _stmt.bindLong(6, startTmTo);
        // amiMeterID is compared with the ami_meter_id column, where the entity's meter number is
        // stored.
        if (amiMeterID == null) {
            _stmt.bindNull(7);
        } else {
            _stmt.bindString(7, amiMeterID);
        }
        // The usage argument is matched against unit_of_measure, so it must be the string the
        // units converter writes.
        if (usage == null) {
            _stmt.bindNull(8);
        } else {
            _stmt.bindString(8, usage);
        }
        // Industry is compared as plain text, so it must equal the converter's stored string
        // exactly.
        if (industry == null) {
            _stmt.bindNull(9);
        } else {
            _stmt.bindString(9, industry);
        }
        // Flow direction is also plain text here and is not passed through the converter, so
        // callers supply the stored form themselves.
        if (flowDirection == null) {
            _stmt.bindNull(10);
        } else {
            _stmt.bindString(10, flowDirection);
        }
        // Only rows of this meter channel are removed. Readings on other channels of the same
        // meter are left in place.
        _stmt.bindLong(11, meterChannel);
        // Binding happens outside the transaction. Only the execution is wrapped, so the
        // transaction holds for as short a time as possible.
        this.db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of rows removed, and that count is dropped
            // here.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // endTransaction runs first and then the statement is released, so on any path the
            // transaction is closed before the statement goes back to Room for reuse.
            this.__preparedStmtOfDeleteIntervalReadingsForRequest.release(_stmt);
        }
    }

    /**
     * Same filters as deleteIntervalReadingsForRequest, but only rows carrying the given rate
     * schedule type are removed, and plain rows are left alone.
     */
    @Override
    public void deleteIntervalReadingsForTouRequest(String serviceLocation, int viewType, long startTmFrom, long startTmTo, String amiMeterID, String usage, String industry, String flowDirection, int meterChannel, String rateScheduleRefType) {
        this.db.assertNotSuspendingTransaction();
        // Taken from the shared TOU statement. The release in the finally block returns it for the
        // next call.
        SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteIntervalReadingsForTouRequest.acquire();
        if (serviceLocation == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, serviceLocation);
        }
        _stmt.bindLong(2, viewType);
        // Bounds 3–4 apply to start_tm and 5–6 to end_tm with the same values, so a row is deleted
        // only when it lies fully inside the range.
        _stmt.bindLong(3, startTmFrom);
        _stmt.bindLong(4, startTmTo);
        _stmt.bindLong(5, startTmFrom);
        _stmt.bindLong(6, startTmTo);
        if (amiMeterID == null) {
            _stmt.bindNull(7);
        } else {
            _stmt.bindString(7, amiMeterID);
        }
        if (usage == null) {
            _stmt.bindNull(8);
        } else {
            _stmt.bindString(8, usage);
        }
        if (industry == null) {
            _stmt.bindNull(9);
        } else {
            _stmt.bindString(9, industry);
        }
        if (flowDirection == null) {
            _stmt.bindNull(10);
        } else {
            _stmt.bindString(10, flowDirection);
        }
        _stmt.bindLong(11, meterChannel);
        // A null rate type binds NULL, and rate_schedule_ref_type = NULL matches nothing, so this
        // method cannot be used to remove plain rows.
        if (rateScheduleRefType == null) {
            _stmt.bindNull(12);
        } else {
            _stmt.bindString(12, rateScheduleRefType);
        }
        // As in the plain variant, only the execution runs inside the transaction.
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Released after the transaction ends, on success and on failure alike.
            this.__preparedStmtOfDeleteIntervalReadingsForTouRequest.release(_stmt);
        }
    }

    /**
     * Empties interval_reading_storage in one transaction.
     */
    @Override
    public void clear() {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.__preparedStmtOfClear.acquire();
        this.db.beginTransaction();
        try {
            // Every row goes, whatever its meter, location or rate type. The removed-row count is
            // discarded.
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Returns the shared statement even if the delete throws.
            this.__preparedStmtOfClear.release(_stmt);
        }
    }

    /**
     * Reads every stored reading, plain and rate-type alike, in whatever order SQLite returns
     * them, since the query has no ORDER BY.
     */
    @Override
    public List<IntervalReading> getAllIntervalReadings() {
        // Takes a pooled query object with no arguments. The statement has to be released on every
        // path, which both the success branch and the catch branch do.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM interval_reading_storage", 0);
        // The guard runs before the query so a blocking read is not issued from inside a
        // suspending transaction.
        this.db.assertNotSuspendingTransaction();
        // false declines Room's option to copy the cursor into memory first, and null passes no
        // cancellation signal, so the cursor stays open until closed below.
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Column indices are looked up by name once, before the loop, so the read does not
            // depend on the table's column order. A missing column throws here, which the catch
            // turns into a close, a release and a rethrow.
            int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
            int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
            int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
            int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
            int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
            int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
            int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
            int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
            int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
            int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
            int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
            int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
            int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
            int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
            int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // The list is sized from the row count up front. An empty table returns an empty list,
            // not null.
            List<IntervalReading> _result = new ArrayList<>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits every row exactly once
            // and stops after the last.
            while (_cursor.moveToNext()) {
                String _tmp = _cursor.getString(_cursorIndexOfFlowDirection);
                // The flow direction string is turned back into a FlowDirection by the converter's
                // toIndustry method.
                FlowDirection _tmpFlowDirection = this.__flowDirectionStringTypeConverter.toIndustry(_tmp);
                String _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
                String _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
                int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
                String _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
                long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                double _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                double _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                double _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                double _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
                long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
                // view_type is read as an int and mapped back to a ViewTypes value.
                ViewTypes _tmpViewType = this.__viewTypeIntTypeConverter.toIndustry(_cursor.getInt(_cursorIndexOfViewType));
                long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                UnitsOfMeasure _tmpUnitsOfMeasure = this.__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure));
                // revenue_month is read as a long and decoded by the same converter that encoded
                // it on insert.
                RevenueMonth _tmpRevenueMonth = this.__revenueMonthLongTypeConverter.toRevenueMonth(_cursor.getLong(_cursorIndexOfRevenueMonth));
                Industry _tmpIndustry = this.__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry));
                // The integer flag columns are turned back into booleans through the shared
                // converter.
                boolean _tmpIsEstimated = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEstimated));
                boolean _tmpIsEdited = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEdited));
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_cursor.getString(_cursorIndexOfRateScheduleRefType));
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                // Arguments must follow IntervalReading's constructor order. meter_location feeds
                // the external base id, ami_meter_id feeds the meter number, and the _id read last
                // becomes the reading's id.
                IntervalReading _item = new IntervalReading(_tmpFlowDirection, _tmpExternalBaseId, _tmpMeterNumber, _tmpMeterChannel, _tmpServiceLocation, _tmpStart, _tmpEnd, _tmpTotal, _tmpMin, _tmpMax, _tmpAvg, _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimeStamp, _tmpUnitsOfMeasure, _tmpRevenueMonth, _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor, _cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            // On success the cursor is closed and the pooled statement released before returning.
            // The catch repeats both steps, so each path frees them exactly once.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Returns the plain readings of one location, meter, view type, unit, industry and flow whose
     * start_tm lies in [startTmFrom, startTmTo].
     */
    @Override
    public List<IntervalReading> getIntervalReadingsForRequest(String serviceLocation, String amiMeterID, int viewType, String usage, String industry, String flowDirection, long startTmFrom, long startTmTo) {
        // Eight placeholders in the order bound below. Only start_tm is range-checked, so a row
        // that starts inside the range but ends after it is still returned. Rows with a rate type
        // are excluded by IS NULL.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM interval_reading_storage WHERE service_location = ? AND ami_meter_id = ? AND view_type = ? AND unit_of_measure = ? AND industry = ? AND flow_direction = ? AND rate_schedule_ref_type IS NULL AND (start_tm BETWEEN ? AND ?) ORDER BY ami_meter_id", 8);
        // A null location binds NULL, and the equality then matches no row, so the result is an
        // empty list.
        if (serviceLocation == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, serviceLocation);
        }
        if (amiMeterID == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, amiMeterID);
        }
        // viewType is the third placeholder here, unlike the delete statements, where it is
        // second. Each statement has its own placeholder layout.
        _statement.bindLong(3, viewType);
        if (usage == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, usage);
        }
        if (industry == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, industry);
        }
        if (flowDirection == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, flowDirection);
        }
        // Worked case: from 100 and to 200 returns rows starting at 100, 150 or 200, since BETWEEN
        // is inclusive, but not a row starting at 201.
        _statement.bindLong(7, startTmFrom);
        _statement.bindLong(8, startTmTo);
        // The suspending-transaction guard runs only after all eight arguments are bound.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
            int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
            int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
            int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
            int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
            int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
            int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
            int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
            int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
            int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
            int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
            int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
            int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
            int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
            int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // An empty list results when nothing matches. The method never returns null.
            List<IntervalReading> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmp = _cursor.getString(_cursorIndexOfFlowDirection);
                FlowDirection _tmpFlowDirection = this.__flowDirectionStringTypeConverter.toIndustry(_tmp);
                String _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
                String _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
                int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
                String _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
                long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                double _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                double _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                double _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                double _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
                long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
                ViewTypes _tmpViewType = this.__viewTypeIntTypeConverter.toIndustry(_cursor.getInt(_cursorIndexOfViewType));
                long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                UnitsOfMeasure _tmpUnitsOfMeasure = this.__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure));
                RevenueMonth _tmpRevenueMonth = this.__revenueMonthLongTypeConverter.toRevenueMonth(_cursor.getLong(_cursorIndexOfRevenueMonth));
                Industry _tmpIndustry = this.__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry));
                boolean _tmpIsEstimated = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEstimated));
                boolean _tmpIsEdited = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEdited));
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_cursor.getString(_cursorIndexOfRateScheduleRefType));
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                // Builds one reading per row with the same field order as getAllIntervalReadings.
                IntervalReading _item = new IntervalReading(_tmpFlowDirection, _tmpExternalBaseId, _tmpMeterNumber, _tmpMeterChannel, _tmpServiceLocation, _tmpStart, _tmpEnd, _tmpTotal, _tmpMin, _tmpMax, _tmpAvg, _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimeStamp, _tmpUnitsOfMeasure, _tmpRevenueMonth, _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor, _cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            // The cursor and the pooled query are freed here on success and in the catch on
            // failure.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Like getIntervalReadingsForRequest, but the range applies to revenue_month instead of
     * start_tm, so rows are picked by their encoded revenue month.
     */
    @Override
    public List<IntervalReading> getYearlyIntervalReadingsForRequest(String serviceLocation, String amiMeterID, int viewType, String usage, String industry, String flowDirection, long revenueMonthFrom, long revenueMonthTo) {
        // The two last placeholders bound revenue_month. start_tm and end_tm are not checked at
        // all here.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM interval_reading_storage WHERE service_location = ? AND ami_meter_id = ? AND view_type = ? AND unit_of_measure = ? AND industry = ? AND flow_direction = ? AND rate_schedule_ref_type IS NULL AND (revenue_month BETWEEN ? AND ?) ORDER BY ami_meter_id", 8);
        if (serviceLocation == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, serviceLocation);
        }
        if (amiMeterID == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, amiMeterID);
        }
        _statement.bindLong(3, viewType);
        if (usage == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, usage);
        }
        if (industry == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, industry);
        }
        if (flowDirection == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, flowDirection);
        }
        // Worked case with made-up encoded months: from 10 and to 12 returns rows whose
        // revenue_month is 10, 11 or 12. Both ends are inclusive.
        _statement.bindLong(7, revenueMonthFrom);
        _statement.bindLong(8, revenueMonthTo);
        // The guard runs after binding, just before the query.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
            int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
            int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
            int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
            int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
            int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
            int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
            int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
            int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
            int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
            int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
            int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
            int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
            int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
            int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // The result is sized from the cursor count and is empty when no revenue month falls
            // in range.
            List<IntervalReading> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmp = _cursor.getString(_cursorIndexOfFlowDirection);
                FlowDirection _tmpFlowDirection = this.__flowDirectionStringTypeConverter.toIndustry(_tmp);
                String _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
                String _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
                int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
                String _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
                long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                double _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                double _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                double _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                double _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
                long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
                ViewTypes _tmpViewType = this.__viewTypeIntTypeConverter.toIndustry(_cursor.getInt(_cursorIndexOfViewType));
                long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                UnitsOfMeasure _tmpUnitsOfMeasure = this.__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure));
                RevenueMonth _tmpRevenueMonth = this.__revenueMonthLongTypeConverter.toRevenueMonth(_cursor.getLong(_cursorIndexOfRevenueMonth));
                Industry _tmpIndustry = this.__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry));
                boolean _tmpIsEstimated = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEstimated));
                boolean _tmpIsEdited = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEdited));
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_cursor.getString(_cursorIndexOfRateScheduleRefType));
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                // Every matched row becomes one reading, with its revenue month decoded by the
                // converter.
                IntervalReading _item = new IntervalReading(_tmpFlowDirection, _tmpExternalBaseId, _tmpMeterNumber, _tmpMeterChannel, _tmpServiceLocation, _tmpStart, _tmpEnd, _tmpTotal, _tmpMin, _tmpMax, _tmpAvg, _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimeStamp, _tmpUnitsOfMeasure, _tmpRevenueMonth, _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor, _cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            // Success path: free the cursor and the pooled query, then return the list.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Like getYearlyIntervalReadingsForRequest, but it also returns plain rows at or after
     * unbilledCutoffDate, even when they lie beyond revenueMonthTo.
     */
    @Override
    public List<IntervalReading> getYearlyIntervalReadingsForRequestWithUnbilled(String serviceLocation, String amiMeterID, int viewType, String usage, String industry, String flowDirection, long revenueMonthFrom, long revenueMonthTo, long unbilledCutoffDate) {
        // Inside the parentheses, BETWEEN binds its own AND first, so the test reads
        // (revenue_month BETWEEN from AND to) OR (revenue_month >= cutoff). Nine placeholders in
        // all.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM interval_reading_storage WHERE service_location = ? AND ami_meter_id = ? AND view_type = ? AND unit_of_measure = ? AND industry = ? AND flow_direction = ? AND rate_schedule_ref_type IS NULL AND (revenue_month BETWEEN ? AND ? OR revenue_month >= ?) ORDER BY ami_meter_id", 9);
        if (serviceLocation == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, serviceLocation);
        }
        if (amiMeterID == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, amiMeterID);
        }
        _statement.bindLong(3, viewType);
        if (usage == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, usage);
        }
        if (industry == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, industry);
        }
        if (flowDirection == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, flowDirection);
        }
        // Placeholders 7 and 8 bound the billed range, and 9 is the unbilled cutoff.
        _statement.bindLong(7, revenueMonthFrom);
        _statement.bindLong(8, revenueMonthTo);
        // Worked case: from 10, to 12 and cutoff 15 return rows with months 11 and 16 but not 13.
        // A cutoff at or below to also returns every row above to.
        _statement.bindLong(9, unbilledCutoffDate);
        // Checked after binding, as in the other read methods.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
            int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
            int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
            int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
            int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
            int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
            int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
            int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
            int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
            int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
            int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
            int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
            int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
            int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
            int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // One list holds both the in-range rows and the rows past the cutoff. Their order is
            // whatever SQLite produces for the ORDER BY.
            List<IntervalReading> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmp = _cursor.getString(_cursorIndexOfFlowDirection);
                FlowDirection _tmpFlowDirection = this.__flowDirectionStringTypeConverter.toIndustry(_tmp);
                String _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
                String _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
                int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
                String _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
                long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                double _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                double _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                double _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                double _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
                long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
                ViewTypes _tmpViewType = this.__viewTypeIntTypeConverter.toIndustry(_cursor.getInt(_cursorIndexOfViewType));
                long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                UnitsOfMeasure _tmpUnitsOfMeasure = this.__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure));
                RevenueMonth _tmpRevenueMonth = this.__revenueMonthLongTypeConverter.toRevenueMonth(_cursor.getLong(_cursorIndexOfRevenueMonth));
                Industry _tmpIndustry = this.__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry));
                boolean _tmpIsEstimated = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEstimated));
                boolean _tmpIsEdited = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEdited));
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_cursor.getString(_cursorIndexOfRateScheduleRefType));
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                // Builds the reading exactly as the other list queries do.
                IntervalReading _item = new IntervalReading(_tmpFlowDirection, _tmpExternalBaseId, _tmpMeterNumber, _tmpMeterChannel, _tmpServiceLocation, _tmpStart, _tmpEnd, _tmpTotal, _tmpMin, _tmpMax, _tmpAvg, _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimeStamp, _tmpUnitsOfMeasure, _tmpRevenueMonth, _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor, _cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            // Frees the cursor and query on success. The catch below does the same on failure.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Returns rate-type readings whose rate_schedule_ref_type is one of the given types and whose
     * start_tm lies in [startTmFrom, startTmTo], with the same location, meter, view, unit,
     * industry and flow filters as the plain query.
     */
    @Override
    public List<IntervalReading> getTouIntervalReadingsForRequest(String serviceLocation, String amiMeterID, int viewType, String usage, String industry, String flowDirection, List<? extends RateType> rateScheduleTypes, long startTmFrom, long startTmTo) {
        // The SQL is assembled at call time because the IN list needs one placeholder per rate
        // type, so a fixed query string cannot hold it.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM interval_reading_storage WHERE service_location = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ami_meter_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND view_type = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND unit_of_measure = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND industry = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND flow_direction = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND rate_schedule_ref_type IN (");
        // size() is called on the list directly, so a null list throws before any query is built.
        int _inputSize = rateScheduleTypes.size();
        // Appends one placeholder per rate type, separated by commas: three types give ?,?,?. An
        // empty list yields IN (), which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND (start_tm BETWEEN ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ");
        _stringBuilder.append("?");
        _stringBuilder.append(") ORDER BY ami_meter_id");
        // Eight fixed placeholders plus one per rate type. Worked case: three types give 11
        // arguments.
        int _argCount = _inputSize + 8;
        // The pooled query is acquired only after the SQL text is complete, sized to the argument
        // count just computed.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        if (serviceLocation == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, serviceLocation);
        }
        if (amiMeterID == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, amiMeterID);
        }
        _statement.bindLong(3, viewType);
        if (usage == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, usage);
        }
        if (industry == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, industry);
        }
        if (flowDirection == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, flowDirection);
        }
        // The six fixed filters take slots 1–6, so the rate types start at slot 7.
        int _argIndex = 7;
        for (RateType _item : rateScheduleTypes) {
            // Each type is encoded with the same converter used on insert. A type that encodes to
            // null is bound as NULL, which never matches inside IN.
            String _tmp = this.__rateTypeStringTypeConverter.fromRateType(_item);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp);
            }
            _argIndex++;
        }
        // Worked case with three types: the types fill 7, 8 and 9, startTmFrom goes to slot 10 and
        // startTmTo to slot 11, which equals the argument count.
        _statement.bindLong(_inputSize + 7, startTmFrom);
        _statement.bindLong(_argCount, startTmTo);
        // The guard runs after the dynamic binding is complete.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
            int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
            int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
            int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
            int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
            int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
            int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
            int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
            int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
            int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
            int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
            int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
            int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
            int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
            int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // An empty list results when no stored type is in the set or nothing starts in range.
            List<IntervalReading> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // The cursor copies use _tmp_1 and _item_1 because _tmp and _item are already
                // taken in the binding loop above.
                String _tmp_1 = _cursor.getString(_cursorIndexOfFlowDirection);
                FlowDirection _tmpFlowDirection = this.__flowDirectionStringTypeConverter.toIndustry(_tmp_1);
                String _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
                String _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
                int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
                String _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
                long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                double _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                double _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                double _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                double _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
                long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
                ViewTypes _tmpViewType = this.__viewTypeIntTypeConverter.toIndustry(_cursor.getInt(_cursorIndexOfViewType));
                long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                UnitsOfMeasure _tmpUnitsOfMeasure = this.__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure));
                RevenueMonth _tmpRevenueMonth = this.__revenueMonthLongTypeConverter.toRevenueMonth(_cursor.getLong(_cursorIndexOfRevenueMonth));
                Industry _tmpIndustry = this.__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry));
                boolean _tmpIsEstimated = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEstimated));
                boolean _tmpIsEdited = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEdited));
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_cursor.getString(_cursorIndexOfRateScheduleRefType));
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                // Each row keeps its own rate type, name and colour, so readings of several types
                // can appear in one list.
                IntervalReading _item_1 = new IntervalReading(_tmpFlowDirection, _tmpExternalBaseId, _tmpMeterNumber, _tmpMeterChannel, _tmpServiceLocation, _tmpStart, _tmpEnd, _tmpTotal, _tmpMin, _tmpMax, _tmpAvg, _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimeStamp, _tmpUnitsOfMeasure, _tmpRevenueMonth, _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor, _cursor.getLong(_cursorIndexOfId));
                _result.add(_item_1);
            }
            // Frees the cursor and the pooled query before returning the list.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Rate-type counterpart of getYearlyIntervalReadingsForRequest: matches any of the given types
     * and picks rows by revenue_month in [revenueMonthFrom, revenueMonthTo].
     */
    @Override
    public List<IntervalReading> getTouYearlyIntervalReadingsForRequest(String serviceLocation, String amiMeterID, int viewType, String usage, String industry, String flowDirection, List<? extends RateType> rateScheduleTypes, long revenueMonthFrom, long revenueMonthTo) {
        // Built per call for the same reason as the other IN queries: the placeholder count
        // follows the list size.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM interval_reading_storage WHERE service_location = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ami_meter_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND view_type = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND unit_of_measure = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND industry = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND flow_direction = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND rate_schedule_ref_type IN (");
        // A null list throws here. An empty list produces IN () and an empty result.
        int _inputSize = rateScheduleTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Only revenue_month is range-checked. start_tm and end_tm play no part.
        _stringBuilder.append(") AND (revenue_month BETWEEN ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ");
        _stringBuilder.append("?");
        _stringBuilder.append(") ORDER BY ami_meter_id");
        // Worked case: two types give 2 + 8 = 10 arguments.
        int _argCount = _inputSize + 8;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        if (serviceLocation == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, serviceLocation);
        }
        if (amiMeterID == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, amiMeterID);
        }
        _statement.bindLong(3, viewType);
        if (usage == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, usage);
        }
        if (industry == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, industry);
        }
        if (flowDirection == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, flowDirection);
        }
        // Rate types take slots 7 onward, one per element, in list order.
        int _argIndex = 7;
        for (RateType _item : rateScheduleTypes) {
            String _tmp = this.__rateTypeStringTypeConverter.fromRateType(_item);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp);
            }
            _argIndex++;
        }
        // Worked case with two types: types at 7 and 8, revenueMonthFrom at 9 and revenueMonthTo
        // at 10, the argument count.
        _statement.bindLong(_inputSize + 7, revenueMonthFrom);
        _statement.bindLong(_argCount, revenueMonthTo);
        // Guard after binding, before the query.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
            int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
            int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
            int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
            int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
            int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
            int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
            int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
            int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
            int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
            int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
            int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
            int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
            int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
            int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // Sized from the cursor, and empty when nothing matches.
            List<IntervalReading> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmp_1 = _cursor.getString(_cursorIndexOfFlowDirection);
                FlowDirection _tmpFlowDirection = this.__flowDirectionStringTypeConverter.toIndustry(_tmp_1);
                String _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
                String _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
                int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
                String _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
                long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                double _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                double _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                double _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                double _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
                long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
                ViewTypes _tmpViewType = this.__viewTypeIntTypeConverter.toIndustry(_cursor.getInt(_cursorIndexOfViewType));
                long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                UnitsOfMeasure _tmpUnitsOfMeasure = this.__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure));
                RevenueMonth _tmpRevenueMonth = this.__revenueMonthLongTypeConverter.toRevenueMonth(_cursor.getLong(_cursorIndexOfRevenueMonth));
                Industry _tmpIndustry = this.__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry));
                boolean _tmpIsEstimated = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEstimated));
                boolean _tmpIsEdited = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEdited));
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_cursor.getString(_cursorIndexOfRateScheduleRefType));
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                // Constructor order matches the other list queries.
                IntervalReading _item_1 = new IntervalReading(_tmpFlowDirection, _tmpExternalBaseId, _tmpMeterNumber, _tmpMeterChannel, _tmpServiceLocation, _tmpStart, _tmpEnd, _tmpTotal, _tmpMin, _tmpMax, _tmpAvg, _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimeStamp, _tmpUnitsOfMeasure, _tmpRevenueMonth, _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor, _cursor.getLong(_cursorIndexOfId));
                _result.add(_item_1);
            }
            // Frees both resources, and the catch does the same on failure.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Rate-type counterpart of getYearlyIntervalReadingsForRequestWithUnbilled: one of the given
     * types, and a revenue month either in the billed range or at or past the cutoff.
     */
    @Override
    public List<IntervalReading> getTouYearlyIntervalReadingsForRequestWithUnbilled(String serviceLocation, String amiMeterID, int viewType, String usage, String industry, String flowDirection, List<? extends RateType> rateScheduleTypes, long revenueMonthFrom, long revenueMonthTo, long unbilledCutoffDate) {
        // Assembled per call because of the variable IN list.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM interval_reading_storage WHERE service_location = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ami_meter_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND view_type = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND unit_of_measure = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND industry = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND flow_direction = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND rate_schedule_ref_type IN (");
        // A null list throws, and an empty one matches nothing.
        int _inputSize = rateScheduleTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") AND (revenue_month BETWEEN ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ");
        _stringBuilder.append("?");
        // Still inside the parenthesis opened before BETWEEN, so the test reads (BETWEEN from AND
        // to) OR (>= cutoff), and only within the other filters.
        _stringBuilder.append(" OR revenue_month >= ");
        _stringBuilder.append("?");
        _stringBuilder.append(") ORDER BY ami_meter_id");
        // Nine fixed placeholders plus the rate types. Two types give 11 arguments.
        int _argCount = _inputSize + 9;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        if (serviceLocation == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, serviceLocation);
        }
        if (amiMeterID == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, amiMeterID);
        }
        _statement.bindLong(3, viewType);
        if (usage == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, usage);
        }
        if (industry == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, industry);
        }
        if (flowDirection == null) {
            _statement.bindNull(6);
        } else {
            _statement.bindString(6, flowDirection);
        }
        // Rate types fill slots from 7 upward.
        int _argIndex = 7;
        for (RateType _item : rateScheduleTypes) {
            String _tmp = this.__rateTypeStringTypeConverter.fromRateType(_item);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp);
            }
            _argIndex++;
        }
        // Worked case with two types: types at 7 and 8, revenueMonthFrom at 9, revenueMonthTo at
        // 10 and unbilledCutoffDate at 11, the argument count.
        _statement.bindLong(_inputSize + 7, revenueMonthFrom);
        _statement.bindLong(_inputSize + 8, revenueMonthTo);
        _statement.bindLong(_argCount, unbilledCutoffDate);
        // The guard runs once every slot is bound.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
            int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
            int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
            int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
            int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
            int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
            int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
            int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
            int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
            int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
            int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
            int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
            int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
            int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
            int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // Rows from the billed range and rows past the cutoff come back together in one list.
            List<IntervalReading> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmp_1 = _cursor.getString(_cursorIndexOfFlowDirection);
                FlowDirection _tmpFlowDirection = this.__flowDirectionStringTypeConverter.toIndustry(_tmp_1);
                String _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
                String _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
                int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
                String _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
                long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                double _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                double _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                double _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                double _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
                long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
                ViewTypes _tmpViewType = this.__viewTypeIntTypeConverter.toIndustry(_cursor.getInt(_cursorIndexOfViewType));
                long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                UnitsOfMeasure _tmpUnitsOfMeasure = this.__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure));
                RevenueMonth _tmpRevenueMonth = this.__revenueMonthLongTypeConverter.toRevenueMonth(_cursor.getLong(_cursorIndexOfRevenueMonth));
                Industry _tmpIndustry = this.__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry));
                boolean _tmpIsEstimated = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEstimated));
                boolean _tmpIsEdited = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEdited));
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_cursor.getString(_cursorIndexOfRateScheduleRefType));
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                // Builds one reading per row as in the other rate-type queries.
                IntervalReading _item_1 = new IntervalReading(_tmpFlowDirection, _tmpExternalBaseId, _tmpMeterNumber, _tmpMeterChannel, _tmpServiceLocation, _tmpStart, _tmpEnd, _tmpTotal, _tmpMin, _tmpMax, _tmpAvg, _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimeStamp, _tmpUnitsOfMeasure, _tmpRevenueMonth, _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor, _cursor.getLong(_cursorIndexOfId));
                _result.add(_item_1);
            }
            // Frees the cursor and query on success. The catch handles failure.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Returns one rate-type reading whose flow direction is in the given list and whose revenue
     * month lies in range, or null when none exists.
     */
    @Override
    public IntervalReading getATouYearlyReading(String serviceLocation, String amiMeterID, int viewType, String usage, String industry, List<? extends FlowDirection> flowDirections, long revenueMonthFrom, long revenueMonthTo) {
        IntervalReading _result;
        // Built per call because the flow-direction IN list varies in length.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM interval_reading_storage WHERE service_location = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ami_meter_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND view_type = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND unit_of_measure = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND industry = ");
        _stringBuilder.append("?");
        // Unlike the list queries, this one has no single flow filter. It accepts several
        // directions through the IN list instead.
        _stringBuilder.append(" AND flow_direction IN (");
        // A null list throws. An empty one yields IN (), so the method returns null.
        int _inputSize = flowDirections.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Any non-null rate type qualifies, and no particular type is requested.
        _stringBuilder.append(") AND rate_schedule_ref_type IS NOT NULL AND (revenue_month BETWEEN ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ");
        _stringBuilder.append("?");
        // LIMIT 1 without ORDER BY means any one matching row may be returned, not a defined first
        // one.
        _stringBuilder.append(") LIMIT 1");
        // Five fixed filters, the flow directions, and two month bounds. Worked case: two
        // directions give 2 + 7 = 9 arguments.
        int _argCount = _inputSize + 7;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        if (serviceLocation == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, serviceLocation);
        }
        if (amiMeterID == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, amiMeterID);
        }
        _statement.bindLong(3, viewType);
        if (usage == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, usage);
        }
        if (industry == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, industry);
        }
        // The five fixed filters take slots 1–5, so flow directions start at slot 6.
        int _argIndex = 6;
        for (FlowDirection _item : flowDirections) {
            // Each direction is encoded with the converter, and a null encoding binds NULL, which
            // never matches.
            String _tmp = this.__flowDirectionStringTypeConverter.fromFlowDirection(_item);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp);
            }
            _argIndex++;
        }
        // Worked case with two directions: directions at 6 and 7, revenueMonthFrom at 8 and
        // revenueMonthTo at 9, the argument count.
        _statement.bindLong(_inputSize + 6, revenueMonthFrom);
        _statement.bindLong(_argCount, revenueMonthTo);
        // The guard runs once every slot is bound.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
            int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
            int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
            int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
            int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
            int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
            int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
            int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
            int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
            int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
            int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
            int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
            int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
            int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
            int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // moveToFirst is false on an empty cursor, which leads to the null result below.
            if (_cursor.moveToFirst()) {
                String _tmp_1 = _cursor.getString(_cursorIndexOfFlowDirection);
                FlowDirection _tmpFlowDirection = this.__flowDirectionStringTypeConverter.toIndustry(_tmp_1);
                String _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
                String _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
                int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
                String _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
                long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                double _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                double _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                double _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                double _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
                long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
                ViewTypes _tmpViewType = this.__viewTypeIntTypeConverter.toIndustry(_cursor.getInt(_cursorIndexOfViewType));
                long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                UnitsOfMeasure _tmpUnitsOfMeasure = this.__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure));
                RevenueMonth _tmpRevenueMonth = this.__revenueMonthLongTypeConverter.toRevenueMonth(_cursor.getLong(_cursorIndexOfRevenueMonth));
                Industry _tmpIndustry = this.__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry));
                boolean _tmpIsEstimated = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEstimated));
                boolean _tmpIsEdited = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEdited));
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_cursor.getString(_cursorIndexOfRateScheduleRefType));
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _result = new IntervalReading(_tmpFlowDirection, _tmpExternalBaseId, _tmpMeterNumber, _tmpMeterChannel, _tmpServiceLocation, _tmpStart, _tmpEnd, _tmpTotal, _tmpMin, _tmpMax, _tmpAvg, _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimeStamp, _tmpUnitsOfMeasure, _tmpRevenueMonth, _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor, _cursor.getLong(_cursorIndexOfId));
            } else {
                // No matching row gives null rather than an empty reading, so callers must check
                // for it.
                _result = null;
            }
            // Frees the cursor and query on both the found and the not-found path.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Same as getATouYearlyReading, but the range applies to start_tm instead of revenue_month.
     */
    @Override
    public IntervalReading getATouNonYearlyReading(String serviceLocation, String amiMeterID, int viewType, String usage, String industry, List<? extends FlowDirection> flowDirections, long startTmFrom, long startTmTo) {
        IntervalReading _result;
        // Assembled per call for the variable flow-direction list.
        StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("SELECT ");
        _stringBuilder.append("*");
        _stringBuilder.append(" FROM interval_reading_storage WHERE service_location = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ami_meter_id = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND view_type = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND unit_of_measure = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND industry = ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND flow_direction IN (");
        // A null list throws, and an empty list leads to a null result.
        int _inputSize = flowDirections.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        // Rows need some rate type and a start_tm inside the range. end_tm is not checked.
        _stringBuilder.append(") AND rate_schedule_ref_type IS NOT NULL AND (start_tm BETWEEN ");
        _stringBuilder.append("?");
        _stringBuilder.append(" AND ");
        _stringBuilder.append("?");
        _stringBuilder.append(") LIMIT 1");
        // Worked case: three directions give 3 + 7 = 10 arguments.
        int _argCount = _inputSize + 7;
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _argCount);
        if (serviceLocation == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, serviceLocation);
        }
        if (amiMeterID == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, amiMeterID);
        }
        _statement.bindLong(3, viewType);
        if (usage == null) {
            _statement.bindNull(4);
        } else {
            _statement.bindString(4, usage);
        }
        if (industry == null) {
            _statement.bindNull(5);
        } else {
            _statement.bindString(5, industry);
        }
        // Flow directions start at slot 6, right after the five fixed filters.
        int _argIndex = 6;
        for (FlowDirection _item : flowDirections) {
            String _tmp = this.__flowDirectionStringTypeConverter.fromFlowDirection(_item);
            if (_tmp == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmp);
            }
            _argIndex++;
        }
        // Worked case with three directions: directions at 6, 7 and 8, startTmFrom at 9 and
        // startTmTo at 10.
        _statement.bindLong(_inputSize + 6, startTmFrom);
        _statement.bindLong(_argCount, startTmTo);
        // Checked once the binding is done.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
            int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
            int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
            int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
            int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
            int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
            int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
            int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
            int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
            int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
            int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
            int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
            int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
            int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
            int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // Reads only the first row. LIMIT 1 guarantees there is at most one.
            if (_cursor.moveToFirst()) {
                String _tmp_1 = _cursor.getString(_cursorIndexOfFlowDirection);
                FlowDirection _tmpFlowDirection = this.__flowDirectionStringTypeConverter.toIndustry(_tmp_1);
                String _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
                String _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
                int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
                String _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
                long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                double _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                double _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                double _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                double _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
                long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
                ViewTypes _tmpViewType = this.__viewTypeIntTypeConverter.toIndustry(_cursor.getInt(_cursorIndexOfViewType));
                long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                UnitsOfMeasure _tmpUnitsOfMeasure = this.__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure));
                RevenueMonth _tmpRevenueMonth = this.__revenueMonthLongTypeConverter.toRevenueMonth(_cursor.getLong(_cursorIndexOfRevenueMonth));
                Industry _tmpIndustry = this.__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry));
                boolean _tmpIsEstimated = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEstimated));
                boolean _tmpIsEdited = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEdited));
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_cursor.getString(_cursorIndexOfRateScheduleRefType));
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _result = new IntervalReading(_tmpFlowDirection, _tmpExternalBaseId, _tmpMeterNumber, _tmpMeterChannel, _tmpServiceLocation, _tmpStart, _tmpEnd, _tmpTotal, _tmpMin, _tmpMax, _tmpAvg, _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimeStamp, _tmpUnitsOfMeasure, _tmpRevenueMonth, _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor, _cursor.getLong(_cursorIndexOfId));
            } else {
                // Null when nothing matches.
                _result = null;
            }
            // Frees the cursor and query on both branches.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Returns the largest start_tm among rows of this location, meter and view type that have a
     * positive veekwh. Rows of every rate type and flow direction count.
     */
    @Override
    public long getMaxEndTimeForMeter(String serviceLocation, String amiMeterID, int viewType) {
        long _result;
        // veekwh > 0 leaves rows with zero or negative totals out of the maximum.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT MAX(start_tm) AS MAX FROM interval_reading_storage WHERE service_location = ? AND ami_meter_id = ? AND view_type = ? AND veekwh > 0", 3);
        if (serviceLocation == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, serviceLocation);
        }
        if (amiMeterID == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, amiMeterID);
        }
        _statement.bindLong(3, viewType);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // An aggregate without GROUP BY yields one row even when no row matches, and that
            // row's value is then NULL in SQL. The value is read from column 0.
            if (_cursor.moveToFirst()) {
                _result = _cursor.getLong(0);
            } else {
                // Reached only if the cursor has no row at all, in which case 0 is returned.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Returns every plain reading of one meter, unit, industry and view type, across all service
     * locations and times, in the order SQLite produces.
     */
    @Override
    public List<IntervalReading> getBillingPeriods(String amiMeterID, String usage, String industry, int viewType) {
        // Four placeholders. There is no service location or time filter, and IS NULL keeps
        // rate-type rows out.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM interval_reading_storage WHERE ami_meter_id = ? AND unit_of_measure = ? AND industry = ? AND view_type = ? AND rate_schedule_ref_type IS NULL", 4);
        // A null meter id binds NULL and matches no row, so the result is then an empty list.
        if (amiMeterID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, amiMeterID);
        }
        if (usage == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, usage);
        }
        if (industry == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, industry);
        }
        // viewType is the fourth placeholder here, after meter, unit and industry.
        _statement.bindLong(4, viewType);
        // Guard after binding.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
            int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
            int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
            int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
            int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
            int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
            int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
            int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
            int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
            int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
            int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
            int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
            int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
            int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
            int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // An empty list results when nothing matches.
            List<IntervalReading> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmp = _cursor.getString(_cursorIndexOfFlowDirection);
                FlowDirection _tmpFlowDirection = this.__flowDirectionStringTypeConverter.toIndustry(_tmp);
                String _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
                String _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
                int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
                String _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
                long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                double _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                double _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                double _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                double _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
                long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
                ViewTypes _tmpViewType = this.__viewTypeIntTypeConverter.toIndustry(_cursor.getInt(_cursorIndexOfViewType));
                long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                UnitsOfMeasure _tmpUnitsOfMeasure = this.__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure));
                RevenueMonth _tmpRevenueMonth = this.__revenueMonthLongTypeConverter.toRevenueMonth(_cursor.getLong(_cursorIndexOfRevenueMonth));
                Industry _tmpIndustry = this.__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry));
                boolean _tmpIsEstimated = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEstimated));
                boolean _tmpIsEdited = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEdited));
                // The rate type read here is NULL for every row this query returns and is passed
                // to the converter as is.
                String _tmp_1 = _cursor.getString(_cursorIndexOfRateScheduleRefType);
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_tmp_1);
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                // Built in the same field order as the other queries.
                IntervalReading _item = new IntervalReading(_tmpFlowDirection, _tmpExternalBaseId, _tmpMeterNumber, _tmpMeterChannel, _tmpServiceLocation, _tmpStart, _tmpEnd, _tmpTotal, _tmpMin, _tmpMax, _tmpAvg, _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimeStamp, _tmpUnitsOfMeasure, _tmpRevenueMonth, _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor, _cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            // Frees both resources on success. The catch does so on failure.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Same filters as getBillingPeriods, but it returns only rows that carry a rate type.
     */
    @Override
    public List<IntervalReading> getTouBillingPeriods(String amiMeterID, String usage, String industry, int viewType) {
        // IS NOT NULL admits every rate type. Narrowing to particular types is left to the caller.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM interval_reading_storage WHERE ami_meter_id = ? AND unit_of_measure = ? AND industry = ? AND view_type = ? AND rate_schedule_ref_type IS NOT NULL", 4);
        if (amiMeterID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, amiMeterID);
        }
        if (usage == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, usage);
        }
        if (industry == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, industry);
        }
        _statement.bindLong(4, viewType);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
            int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
            int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
            int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
            int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
            int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
            int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
            int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
            int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
            int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
            int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
            int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
            int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
            int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
            int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // Sized from the cursor, and empty when the meter has no rate-type rows.
            List<IntervalReading> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmp = _cursor.getString(_cursorIndexOfFlowDirection);
                FlowDirection _tmpFlowDirection = this.__flowDirectionStringTypeConverter.toIndustry(_tmp);
                String _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
                String _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
                int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
                String _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
                long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                double _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                double _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                double _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                double _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
                long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
                ViewTypes _tmpViewType = this.__viewTypeIntTypeConverter.toIndustry(_cursor.getInt(_cursorIndexOfViewType));
                long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                UnitsOfMeasure _tmpUnitsOfMeasure = this.__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure));
                RevenueMonth _tmpRevenueMonth = this.__revenueMonthLongTypeConverter.toRevenueMonth(_cursor.getLong(_cursorIndexOfRevenueMonth));
                Industry _tmpIndustry = this.__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry));
                boolean _tmpIsEstimated = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEstimated));
                boolean _tmpIsEdited = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEdited));
                // For these rows the rate type is always present and is decoded by the converter.
                String _tmp_1 = _cursor.getString(_cursorIndexOfRateScheduleRefType);
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_tmp_1);
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                // Each reading keeps its rate name and colour from the row.
                IntervalReading _item = new IntervalReading(_tmpFlowDirection, _tmpExternalBaseId, _tmpMeterNumber, _tmpMeterChannel, _tmpServiceLocation, _tmpStart, _tmpEnd, _tmpTotal, _tmpMin, _tmpMax, _tmpAvg, _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimeStamp, _tmpUnitsOfMeasure, _tmpRevenueMonth, _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor, _cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            // Frees the cursor and query before returning.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Plain readings of one meter, unit, industry and view type whose revenue_month lies in
     * [revenueMonthFrom, revenueMonthTo], sorted by that month.
     */
    @Override
    public List<IntervalReading> getBillingPeriodsInTimeRange(String amiMeterID, String usage, String industry, int viewType, long revenueMonthFrom, long revenueMonthTo) {
        // ORDER BY revenue_month sorts ascending by the encoded long, so the list runs from the
        // earliest month to the latest under that encoding.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM interval_reading_storage WHERE ami_meter_id = ? AND unit_of_measure = ? AND industry = ? AND view_type = ? AND rate_schedule_ref_type IS NULL AND (revenue_month BETWEEN ? AND ?) ORDER BY revenue_month", 6);
        if (amiMeterID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, amiMeterID);
        }
        if (usage == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, usage);
        }
        if (industry == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, industry);
        }
        _statement.bindLong(4, viewType);
        // Slots 5 and 6 are the inclusive month bounds. Worked case: 10 and 12 return months 10,
        // 11 and 12.
        _statement.bindLong(5, revenueMonthFrom);
        _statement.bindLong(6, revenueMonthTo);
        // Checked after all six arguments are bound.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
            int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
            int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
            int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
            int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
            int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
            int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
            int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
            int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
            int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
            int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
            int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
            int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
            int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
            int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // Empty when no month falls in range.
            List<IntervalReading> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmp = _cursor.getString(_cursorIndexOfFlowDirection);
                FlowDirection _tmpFlowDirection = this.__flowDirectionStringTypeConverter.toIndustry(_tmp);
                String _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
                String _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
                int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
                String _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
                long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                double _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                double _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                double _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                double _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
                long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
                ViewTypes _tmpViewType = this.__viewTypeIntTypeConverter.toIndustry(_cursor.getInt(_cursorIndexOfViewType));
                long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                UnitsOfMeasure _tmpUnitsOfMeasure = this.__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure));
                RevenueMonth _tmpRevenueMonth = this.__revenueMonthLongTypeConverter.toRevenueMonth(_cursor.getLong(_cursorIndexOfRevenueMonth));
                Industry _tmpIndustry = this.__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry));
                boolean _tmpIsEstimated = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEstimated));
                boolean _tmpIsEdited = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEdited));
                String _tmp_1 = _cursor.getString(_cursorIndexOfRateScheduleRefType);
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_tmp_1);
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                // Rows are added in cursor order, which keeps the month sorting.
                IntervalReading _item = new IntervalReading(_tmpFlowDirection, _tmpExternalBaseId, _tmpMeterNumber, _tmpMeterChannel, _tmpServiceLocation, _tmpStart, _tmpEnd, _tmpTotal, _tmpMin, _tmpMax, _tmpAvg, _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimeStamp, _tmpUnitsOfMeasure, _tmpRevenueMonth, _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor, _cursor.getLong(_cursorIndexOfId));
                _result.add(_item);
            }
            // Frees the cursor and query on success. The catch does the same on failure.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Returns one plain reading of the meter, unit, industry and view type whose revenue_month is
     * at or after revenueMonthFrom, or null when there is none.
     */
    @Override
    public IntervalReading getUnbilledPeriod(String amiMeterID, String usage, String industry, int viewType, long revenueMonthFrom) {
        IntervalReading _result;
        // Only a lower bound applies. With LIMIT 1 and no ORDER BY, any row at or past the bound
        // may be the one returned, not necessarily the earliest.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM interval_reading_storage WHERE ami_meter_id = ? AND unit_of_measure = ? AND industry = ? AND view_type = ? AND rate_schedule_ref_type IS NULL AND (revenue_month >= ?) LIMIT 1", 5);
        if (amiMeterID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, amiMeterID);
        }
        if (usage == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, usage);
        }
        if (industry == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, industry);
        }
        _statement.bindLong(4, viewType);
        // Worked case: a bound of 15 can return a row from month 15 or 20, but never one from
        // month 14.
        _statement.bindLong(5, revenueMonthFrom);
        // The guard runs after the five arguments are bound.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfFlowDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "flow_direction");
            int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_location");
            int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
            int _cursorIndexOfMeterChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_channel");
            int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
            int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start_tm");
            int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end_tm");
            int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "veekwh");
            int _cursorIndexOfMin = CursorUtil.getColumnIndexOrThrow(_cursor, "min_read");
            int _cursorIndexOfMax = CursorUtil.getColumnIndexOrThrow(_cursor, "max_read");
            int _cursorIndexOfAvg = CursorUtil.getColumnIndexOrThrow(_cursor, "avg_read");
            int _cursorIndexOfTotalPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "total_price");
            int _cursorIndexOfNumReadings = CursorUtil.getColumnIndexOrThrow(_cursor, "num_readings");
            int _cursorIndexOfViewType = CursorUtil.getColumnIndexOrThrow(_cursor, "view_type");
            int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
            int _cursorIndexOfRevenueMonth = CursorUtil.getColumnIndexOrThrow(_cursor, "revenue_month");
            int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
            int _cursorIndexOfIsEstimated = CursorUtil.getColumnIndexOrThrow(_cursor, "is_estimated");
            int _cursorIndexOfIsEdited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_edited");
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "_id");
            // A false result means no row qualifies.
            if (_cursor.moveToFirst()) {
                String _tmp = _cursor.getString(_cursorIndexOfFlowDirection);
                FlowDirection _tmpFlowDirection = this.__flowDirectionStringTypeConverter.toIndustry(_tmp);
                String _tmpExternalBaseId = _cursor.getString(_cursorIndexOfExternalBaseId);
                String _tmpMeterNumber = _cursor.getString(_cursorIndexOfMeterNumber);
                int _tmpMeterChannel = _cursor.getInt(_cursorIndexOfMeterChannel);
                String _tmpServiceLocation = _cursor.getString(_cursorIndexOfServiceLocation);
                long _tmpStart = _cursor.getLong(_cursorIndexOfStart);
                long _tmpEnd = _cursor.getLong(_cursorIndexOfEnd);
                double _tmpTotal = _cursor.getDouble(_cursorIndexOfTotal);
                double _tmpMin = _cursor.getDouble(_cursorIndexOfMin);
                double _tmpMax = _cursor.getDouble(_cursorIndexOfMax);
                double _tmpAvg = _cursor.getDouble(_cursorIndexOfAvg);
                double _tmpTotalPrice = _cursor.getDouble(_cursorIndexOfTotalPrice);
                long _tmpNumReadings = _cursor.getLong(_cursorIndexOfNumReadings);
                ViewTypes _tmpViewType = this.__viewTypeIntTypeConverter.toIndustry(_cursor.getInt(_cursorIndexOfViewType));
                long _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                UnitsOfMeasure _tmpUnitsOfMeasure = this.__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure));
                RevenueMonth _tmpRevenueMonth = this.__revenueMonthLongTypeConverter.toRevenueMonth(_cursor.getLong(_cursorIndexOfRevenueMonth));
                Industry _tmpIndustry = this.__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry));
                boolean _tmpIsEstimated = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEstimated));
                boolean _tmpIsEdited = this.__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsEdited));
                String _tmp_1 = _cursor.getString(_cursorIndexOfRateScheduleRefType);
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_tmp_1);
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                _result = new IntervalReading(_tmpFlowDirection, _tmpExternalBaseId, _tmpMeterNumber, _tmpMeterChannel, _tmpServiceLocation, _tmpStart, _tmpEnd, _tmpTotal, _tmpMin, _tmpMax, _tmpAvg, _tmpTotalPrice, _tmpNumReadings, _tmpViewType, _tmpTimeStamp, _tmpUnitsOfMeasure, _tmpRevenueMonth, _tmpIndustry, _tmpIsEstimated, _tmpIsEdited, _tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor, _cursor.getLong(_cursorIndexOfId));
            } else {
                // Callers get null, not an exception, when nothing is found.
                _result = null;
            }
            // Both branches end here, freeing the cursor and query.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }

    /**
     * Lists each distinct flow direction stored for a meter and industry, across plain and
     * rate-type rows alike.
     */
    @Override
    public List<FlowDirection> getFlowDirections(String amiMeterID, String industry) {
        // DISTINCT collapses duplicates, so each stored flow_direction string appears once. A NULL
        // flow direction would show up as one entry of its own.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT flow_direction FROM interval_reading_storage WHERE ami_meter_id = ? AND industry = ?", 2);
        if (amiMeterID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, amiMeterID);
        }
        if (industry == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, industry);
        }
        // Guard after binding.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Empty when the meter and industry have no rows.
            List<FlowDirection> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                // Only one column is selected, so it is read by position 0 rather than by a name
                // lookup.
                String _tmp = _cursor.getString(0);
                _result.add(this.__flowDirectionStringTypeConverter.toIndustry(_tmp));
            }
            return _result;
        } finally {
            // finally frees the cursor and query whether the loop finishes or throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Lists each distinct pair of rate type and rate name stored for a meter, ignoring rows
     * without a rate type.
     */
    @Override
    public List<RateTypeAndName> getRateTypesForMeter(String amiMeterID) {
        // SQLite accepts the postfix NOT NULL as a synonym for IS NOT NULL. DISTINCT works on the
        // pair, so one type stored with two different names yields two entries.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT DISTINCT rate_schedule_ref_type , rate_schedule_name FROM interval_reading_storage WHERE rate_schedule_ref_type NOT NULL AND ami_meter_id = ?", 1);
        if (amiMeterID == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, amiMeterID);
        }
        // Checked after the single argument is bound.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            // Only the two selected columns exist in this cursor, so only their indices are looked
            // up.
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            List<RateTypeAndName> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                String _tmp = _cursor.getString(_cursorIndexOfRateScheduleRefType);
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_tmp);
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                // Each pair becomes a RateTypeAndName with the decoded type and the raw name.
                RateTypeAndName _item = new RateTypeAndName(_tmpRateScheduleRefType, _tmpRateScheduleName);
                _result.add(_item);
            }
            // An empty list means the meter has no rate-type rows, or the meter id was null.
            return _result;
        } finally {
            // Frees the cursor and query on every path.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Fetches the rate type, rate name and colour stored for one rate type, meter and flow
     * direction, or null when no such row exists.
     */
    @Override
    public RateTypeNameAndColor getTypeNameAndColorForRateMeterAndFlow(RateType rateType, String amiMeterId, FlowDirection flowDirection) {
        RateTypeNameAndColor _result;
        // Three placeholders. LIMIT 1 with no ORDER BY returns any one matching row, so if several
        // rows disagree on name or colour, which one comes back is not defined.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT rate_schedule_ref_type , rate_schedule_name, color FROM interval_reading_storage WHERE rate_schedule_ref_type = ? AND ami_meter_id = ? AND flow_direction = ? LIMIT 1", 3);
        // The rate type is encoded with the same converter used on insert before being compared. A
        // null encoding binds NULL, and the query then finds nothing.
        String _tmp = this.__rateTypeStringTypeConverter.fromRateType(rateType);
        if (_tmp == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, _tmp);
        }
        if (amiMeterId == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, amiMeterId);
        }
        // The flow direction is encoded the same way as when rows were written. A null encoding
        // leaves nothing to match.
        String _tmp2 = this.__flowDirectionStringTypeConverter.fromFlowDirection(flowDirection);
        if (_tmp2 == null) {
            _statement.bindNull(3);
        } else {
            _statement.bindString(3, _tmp2);
        }
        // The guard runs once all three slots are bound.
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
        try {
            int _cursorIndexOfRateScheduleRefType = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_ref_type");
            int _cursorIndexOfRateScheduleName = CursorUtil.getColumnIndexOrThrow(_cursor, "rate_schedule_name");
            int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
            // Only the first row is read. LIMIT 1 means there is at most one.
            if (_cursor.moveToFirst()) {
                String _tmp3 = _cursor.getString(_cursorIndexOfRateScheduleRefType);
                RateType _tmpRateScheduleRefType = this.__rateTypeStringTypeConverter.toRateType(_tmp3);
                String _tmpRateScheduleName = _cursor.getString(_cursorIndexOfRateScheduleName);
                String _tmpColor = _cursor.getString(_cursorIndexOfColor);
                // Packs the decoded type with the raw name and colour strings.
                _result = new RateTypeNameAndColor(_tmpRateScheduleRefType, _tmpRateScheduleName, _tmpColor);
            } else {
                // No row gives a null result, so callers have to handle the absence of a match.
                _result = null;
            }
            // Frees the cursor and query on both the found and the not-found path. The catch below
            // covers failures.
            _cursor.close();
            _statement.release();
            return _result;
        } catch (Throwable th) {
            _cursor.close();
            _statement.release();
            throw th;
        }
    }
}
