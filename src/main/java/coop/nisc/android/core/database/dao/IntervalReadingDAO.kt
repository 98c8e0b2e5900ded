/*
 * Room data-access interface for the IntervalReading table, with a few lookups into
 * InstallableUsageClass and RateTypeName. Most reads filter by meter number and view type. Passing
 * an empty string for service location, unit of measure, industry or flow direction switches that
 * filter off, so callers can rely on the "" defaults. Reading queries return rows ordered by
 * readTimeStamp. Time-of-use variants add a rateType filter, and "WithUnbilled" variants widen the
 * time window with a second range that starts at an unbilled timestamp. Writes replace on
 * conflict, and the ranged deletes only remove rows whose intervalReadingSource is 1 or 3 for one
 * channel.
 */
package coop.nisc.android.core.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import coop.nisc.android.core.pojo.meter.IntervalReading
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.pojo.usage.RateTypeAndName
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor

/**
 * Room generates the implementation. Every method is a plain blocking call with no suspend,
 * LiveData or Flow, so callers must run it off the main thread unless the database builder allows
 * main-thread queries.
 */
@Dao
interface IntervalReadingDAO {

    /**
     * Has no WHERE and no ORDER BY, so every row comes back in whatever order SQLite yields.
     */
    @Query("SELECT * FROM IntervalReading")
    fun getAllIntervalReadings(): List<IntervalReading>

    /**
     * IIf makes the premises check optional: an empty serviceLocation yields true for every row,
     * and any other value requires premisesId to equal it. BETWEEN is inclusive at both ends, so
     * with startTime 1000 and endTime 2000, readings stamped exactly 1000 or 2000 are included.
     * flowDirection has no default in the signature, so callers must pass "" explicitly to skip
     * that filter.
     */
    @Query("SELECT * FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber " +
            "AND (IIf(:serviceLocation = '', true, premisesId = :serviceLocation)) " +
            "AND (:unitOfMeasure = '' OR unitOfMeasure = :unitOfMeasure) " +
            "AND (:industry = '' OR industry = :industry) " +
            "AND (readTimeStamp BETWEEN :startTime AND :endTime) " +
            "AND viewType = :viewType " +
            "AND (:flowDirection = '' OR flowDirection = :flowDirection) " +
            "ORDER BY readTimeStamp ")
    fun getIntervalReadingsForRequest(
        serviceLocation: String, meterNumber: String, viewType: Int,
        unitOfMeasure: String = "", industry: String = "", flowDirection: String,
        startTime: Long, endTime: Long
    ): List<IntervalReading>

    /**
     * The SQL is identical to getIntervalReadingsForRequest, so both methods return the same rows
     * for the same arguments.
     */
    @Query("SELECT * FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber " +
            "AND (IIf(:serviceLocation = '', true, premisesId = :serviceLocation)) " +
            "AND (:unitOfMeasure = '' OR unitOfMeasure = :unitOfMeasure) " +
            "AND (:industry = '' OR industry = :industry) " +
            "AND (readTimeStamp BETWEEN :startTime AND :endTime) " +
            "AND viewType = :viewType " +
            "AND (:flowDirection = '' OR flowDirection = :flowDirection) " +
            "ORDER BY readTimeStamp ")
    fun getYearlyIntervalReadingsForRequest(
        serviceLocation: String, meterNumber: String, viewType: Int,
        unitOfMeasure: String = "", industry: String = "", flowDirection: String,
        startTime: Long, endTime: Long
    ): List<IntervalReading>

    /**
     * The second range only adds rows when unbilledTimeStamp is before startTime; otherwise it
     * lies inside the first range. Example: startTime 500, endTime 900, unbilledTimeStamp 300
     * gives an effective window of 300..900. The OR is wrapped in its own parentheses so it does
     * not escape the surrounding AND chain.
     */
    @Query("SELECT * FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber " +
            "AND (IIf(:serviceLocation = '', true, premisesId = :serviceLocation)) " +
            "AND (:unitOfMeasure = '' OR unitOfMeasure = :unitOfMeasure) " +
            "AND (:industry = '' OR industry = :industry) " +
            "AND ((readTimeStamp BETWEEN :startTime AND :endTime) " +
            "OR (readTimeStamp BETWEEN :unbilledTimeStamp AND :endTime)) " +
            "AND viewType = :viewType " +
            "AND (:flowDirection = '' OR flowDirection = :flowDirection) " +
            "ORDER BY readTimeStamp ")
    fun getYearlyIntervalReadingsForRequestWithUnbilled(
        serviceLocation: String, meterNumber: String, viewType: Int,
        unitOfMeasure: String = "", industry: String = "", flowDirection: String,
        startTime: Long, endTime: Long, unbilledTimeStamp: Long
    ): List<IntervalReading>

    /**
     * Room expands rateTypes into one bind argument per element. An empty list produces IN (),
     * which matches no rows.
     */
    @Query("SELECT * FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber " +
            "AND (IIf(:serviceLocation = '', true, premisesId = :serviceLocation)) " +
            "AND (:unitOfMeasure = '' OR unitOfMeasure = :unitOfMeasure) " +
            "AND (:industry = '' OR industry = :industry) " +
            "AND (readTimeStamp BETWEEN :startTime AND :endTime) " +
            "AND viewType = :viewType " +
            "AND (:flowDirection = '' OR flowDirection = :flowDirection) " +
            "AND rateType IN (:rateTypes) " +
            "ORDER BY readTimeStamp ")
    fun getTouYearlyIntervalReadingsForRequest(
        serviceLocation: String, meterNumber: String, viewType: Int,
        unitOfMeasure: String = "", industry: String = "", flowDirection: String,
        rateTypes: List<RateType>, startTime: Long, endTime: Long
    ): List<IntervalReading>

    /**
     * Combines the rateType filter with the widened unbilled window. The SQL is otherwise
     * identical to getYearlyIntervalReadingsForRequestWithUnbilled.
     */
    @Query("SELECT * FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber " +
            "AND (IIf(:serviceLocation = '', true, premisesId = :serviceLocation)) " +
            "AND (:unitOfMeasure = '' OR unitOfMeasure = :unitOfMeasure) " +
            "AND (:industry = '' OR industry = :industry) " +
            "AND ((readTimeStamp BETWEEN :startTime AND :endTime) " +
            "OR (readTimeStamp BETWEEN :unbilledTimeStamp AND :endTime)) " +
            "AND viewType = :viewType " +
            "AND (:flowDirection = '' OR flowDirection = :flowDirection) " +
            "AND rateType IN (:rateTypes) " +
            "ORDER BY readTimeStamp ")
    fun getTouYearlyIntervalReadingsForRequestWithUnbilled(
        serviceLocation: String, meterNumber: String, viewType: Int,
        unitOfMeasure: String = "", industry: String = "", flowDirection: String,
        rateTypes: List<RateType>, startTime: Long, endTime: Long,
        unbilledTimeStamp: Long
    ): List<IntervalReading>

    /**
     * The SQL is identical to getTouYearlyIntervalReadingsForRequest.
     */
    @Query("SELECT * FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber " +
            "AND (IIf(:serviceLocation = '', true, premisesId = :serviceLocation)) " +
            "AND (:unitOfMeasure = '' OR unitOfMeasure = :unitOfMeasure) " +
            "AND (:industry = '' OR industry = :industry) " +
            "AND (readTimeStamp BETWEEN :startTime AND :endTime) " +
            "AND viewType = :viewType " +
            "AND (:flowDirection = '' OR flowDirection = :flowDirection) " +
            "AND rateType IN (:rateTypes) " +
            "ORDER BY readTimeStamp ")
    fun getTouIntervalReadingsForRequest(
        serviceLocation: String, meterNumber: String, viewType: Int,
        unitOfMeasure: String = "", industry: String = "", flowDirection: String,
        rateTypes: List<RateType>, startTime: Long, endTime: Long
    ): List<IntervalReading>
    /**
     * Reads InstallableUsageClass rather than IntervalReading. The meterNumber argument is
     * compared with utility, '-' and meterNumber joined together, so the caller must pass that
     * combined form, not the bare meter number. LIMIT 1 has no ORDER BY, so if several rows match,
     * the query does not fix which one supplies the value.
     */
    @Query("SELECT maxEndTime FROM InstallableUsageClass where concat(utility, '-', meterNumber) = :meterNumber and (IIf(:serviceLocation = '', true, premisesId = :serviceLocation))and viewType = :viewType limit 1")
    fun getMaxEndTimeForMeter(serviceLocation: String,
                              meterNumber: String,
                              viewType: Int): Long

    /**
     * REPLACE deletes any row that collides on a unique key and inserts the new one. The returned
     * Long is the row id of the inserted row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertIntervalReading(intervalReading: IntervalReading): Long

    /**
     * Same replace-on-conflict rule applied to every element of the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertIntervalReadings(intervalReadings: MutableList<IntervalReading>)

    /**
     * Room matches the row by primary key. With REPLACE, new values that collide with another
     * row's unique constraint replace that other row.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateIntervalReading(intervalReading: IntervalReading)

    /**
     * Room deletes the row whose primary key matches the given object.
     */
    @Delete
    fun deleteIntervalReading(intervalReading: IntervalReading)

    /**
     * Uses the same optional filters as the reading queries, but only removes rows with
     * intervalReadingSource 1 or 3 and the given channel; rows from any other source survive. The
     * parameter order differs from the reading methods (viewType, startTime, endTime come before
     * meterNumber), so positional calls must follow this signature.
     */
    @Query("" +
            "DELETE FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber " +
            "AND viewType = :viewType " +
            " AND (IIf(:serviceLocation = '', true, premisesId = :serviceLocation)) " +
            "AND (:unitOfMeasure = '' OR unitOfMeasure = :unitOfMeasure) " +
            "AND (:industry = '' OR industry = :industry) " +
            "AND (readTimeStamp BETWEEN :startTime AND :endTime) " +
            "AND (:flowDirection = '' OR flowDirection = :flowDirection) " +
            "AND intervalReadingSource in (1,3) " +
            "AND channel = :channel")
    fun deleteIntervalReadingsForRequest(
        serviceLocation: String,
        viewType: Int,
        startTime: Long,
        endTime: Long,
        meterNumber: String,
        unitOfMeasure: String = "",
        industry: String = "",
        flowDirection: String,
        channel: Int
    )

    /**
     * rateType is a single String, so IN (:rateType) acts as equality with that one value. It must
     * therefore match the form stored in the rateType column.
     */
    @Query("" +
            "DELETE FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber " +
            "AND viewType = :viewType " +
            " AND (IIf(:serviceLocation = '', true, premisesId = :serviceLocation)) " +
            "AND (:unitOfMeasure = '' OR unitOfMeasure = :unitOfMeasure) " +
            "AND (:industry = '' OR industry = :industry) " +
            "AND (readTimeStamp BETWEEN :startTime AND :endTime) " +
            "AND (:flowDirection = '' OR flowDirection = :flowDirection) " +
            "AND intervalReadingSource in (1,3) " +
            "AND channel = :channel " +
            "AND rateType IN (:rateType)")
    fun deleteIntervalReadingsForTouRequest(
        serviceLocation: String,
        viewType: Int,
        startTime: Long,
        endTime: Long,
        meterNumber: String,
        unitOfMeasure: String = "",
        industry: String = "",
        flowDirection: String,
        channel: Int,
        rateType: String
    )


    /**
     * Has no premises or flow-direction filter, so rows for every premises and flow direction of
     * the meter within the inclusive range come back.
     */
    @Query("SELECT * FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber " +
            "AND (:unitOfMeasure = '' OR unitOfMeasure = :unitOfMeasure) " +
            "AND (:industry = '' OR industry = :industry) " +
            "AND (readTimeStamp BETWEEN :startTime AND :endTime) " +
            "AND viewType = :viewType " +
            "ORDER BY readTimeStamp")
    fun getBillingPeriodsInTimeRange(
        meterNumber: String,
        unitOfMeasure: String = "",
        industry: String = "",
        viewType: Int,
        startTime: Long,
        endTime: Long
    ): List<IntervalReading>

    /**
     * The comparison is strict, so a reading stamped exactly at unbilledTimeStamp is excluded.
     * Room returns the first result row, or null when none match. With no ORDER BY, which row that
     * is when several match is not fixed by the query.
     */
    @Query("SELECT * FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber " +
            "AND (:unitOfMeasure = '' OR unitOfMeasure = :unitOfMeasure) " +
            "AND (:industry = '' OR industry = :industry) " +
            "AND readTimeStamp > :unbilledTimeStamp " +
            "AND viewType = :viewType ")
    fun getUnbilledPeriod(
        meterNumber: String,
        unitOfMeasure: String = "",
        industry: String = "",
        viewType: Int,
        unbilledTimeStamp: Long
    ): IntervalReading?

    @Query("SELECT * FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber " +
            "AND (:unitOfMeasure = '' OR unitOfMeasure = :unitOfMeasure) " +
            "AND (:industry = '' OR industry = :industry) " +
            "AND viewType = :viewType " +
            "ORDER BY readTimeStamp ")
    /**
     * Returns the meter's whole history for the view type, with no time bounds. The SQL is
     * identical to getTouBillingPeriods.
     */
    fun getBillingPeriods(
        meterNumber: String,
        unitOfMeasure: String = "",
        industry: String = "",
        viewType: Int
    ): List<IntervalReading>

    /**
     * DISTINCT collapses repeated directions. An empty industry returns directions across all
     * industries of the meter.
     */
    @Query("SELECT DISTINCT flowDirection FROM IntervalReading" +
            " WHERE meterNumber = :meterNumber AND (:industry = '' OR industry = :industry)")
    fun getFlowDirections(meterNumber: String, industry: String): List<FlowDirection>

    /**
     * Unlike the other reads, unitOfMeasure and industry are required and have no empty-string
     * wildcard. The stored values are normalised before comparing: every "watt" becomes "W" and
     * every "electric" becomes "Electric", case-sensitively. For example, a stored industry of
     * "electric" matches the argument "Electric". The result is the first matching row or null,
     * with no ordering.
     */
    @Query("SELECT * FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber  " +
            "AND (IIf(:serviceLocation = '', true, premisesId = :serviceLocation)) " +
            "AND REPLACE(unitOfMeasure,'watt','W') = :unitOfMeasure " +
            "AND REPLACE(industry,'electric','Electric') = :industry  " +
            "AND viewType = :viewType " +
            "AND flowDirection IN (:flowDirections) " +
            "AND (readTimeStamp BETWEEN :startTime AND :endTime)")
    fun getATouYearlyReading(
        serviceLocation: String,
        meterNumber: String,
        viewType: Int,
        unitOfMeasure: String,
        industry: String,
        flowDirections: List<FlowDirection>,
        startTime: Long,
        endTime: Long
    ): IntervalReading?

    @Query("SELECT * FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber  " +
            "AND (IIf(:serviceLocation = '', true, premisesId = :serviceLocation)) " +
            "AND REPLACE(unitOfMeasure,'watt','W') = :unitOfMeasure " +
            "AND REPLACE(industry,'electric','Electric') = :industry  " +
            "AND viewType = :viewType " +
            "AND flowDirection IN (:flowDirections) " +
            "AND (readTimeStamp BETWEEN :startTime AND :endTime)")
    /**
     * The SQL is identical to getATouYearlyReading.
     */
    fun getATouNonYearlyReading(
        serviceLocation: String,
        meterNumber: String,
        viewType: Int,
        unitOfMeasure: String,
        industry: String,
        flowDirections: List<FlowDirection>,
        startTime: Long,
        endTime: Long
    ): IntervalReading?

    @Query(
        "SELECT name, color, rateType, flowDirection" +
                " FROM RateTypeName " +
                "WHERE rateType = :rateType " +
                "AND meterId = :meterNumber " +
                "and flowDirection = :flowDirection"
    )
    /**
     * Looks up RateTypeName by rate type, meterId and flow direction, mapping the selected columns
     * into RateTypeNameAndColor. Returns null when no row matches.
     */
    fun getTypeNameAndColorForRateMeterAndFlow(
        rateType: RateType,
        meterNumber: String,
        flowDirection: FlowDirection
    ): RateTypeNameAndColor?

    @Query(
        "SELECT rateType, color, flowDirection " +
                "FROM RateTypeName " +
                "WHERE meterId = :meterNumber"
    )
    /**
     * Returns every RateTypeName row whose meterId equals meterNumber, with no ordering.
     */
    fun getRateTypesForMeter(meterNumber: String): List<RateTypeAndName>

    /**
     * The SQL is identical to getBillingPeriods.
     */
    @Query(
        "SELECT * FROM IntervalReading " +
            "WHERE meterNumber = :meterNumber " +
            "AND (:unitOfMeasure = '' OR unitOfMeasure = :unitOfMeasure) " +
            "AND (:industry = '' OR industry = :industry) " +
            "AND viewType = :viewType " +
            "ORDER BY readTimeStamp "
    )
    fun getTouBillingPeriods(
        meterNumber: String,
        unitOfMeasure: String = "",
        industry: String = "",
        viewType: Int
    ): List<IntervalReading>

    /**
     * Empties only the IntervalReading table; the RateTypeName and InstallableUsageClass rows are
     * left as they are.
     */
    @Query("DELETE FROM IntervalReading")
    fun clear()
}
