package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.pojo.usage.RateTypeAndName
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColor

/**
 * Local store of time-of-use readings fetched from the server. Rate types are looked up per meter
 * number, and their name and color also per flow direction. Stored readings are matched against
 * the whole TouReadingRequest, so a request with a different range finds nothing even if it
 * overlaps. The summarized result nests four levels: flow direction, then meter, then rate type,
 * then an Int key to a Read. Inserts carry a caller-supplied timestamp marking when the readings
 * were stored.
 */
interface DatabaseTouReadingProvider {

    /** Returns a list of all rate types and names for the [RateTypeAndName] that exist
     * within a database.
     * @return [List] of [RateTypeAndName]
     */
    suspend fun getRateTypes(meterNumber: String): List<RateTypeAndName>

    /**
     * Gets the name and color of [rateType]
     * @return instance of [RateTypeNameAndColor], or null when none is stored
     */
    suspend fun getRateTypeNameAndColor(
        rateType: RateType,
        meterNumber: String,
        flowDirection: FlowDirection
    ): RateTypeNameAndColor?



    /**
     * Checks to see if any TOU reading data exists for a service location.
     * @param request the [TouReadingRequest]
     * @return true or false
     */
    suspend fun hasReadings(
        request: TouReadingRequest
    ): Boolean

    /**
     * Inserts raw usage readings provided by [summaries] into a database
     * @param request the [TouReadingRequest]
     * @param summaries the list of [MeterLocationReadingSummary]
     * @param timestamp the [Long] timestamp the readings were inserted
     */
    suspend fun insertTouReadings(
        request: TouReadingRequest,
        summaries: List<MeterLocationReadingSummary>,
        timestamp: Long
    )

    /**
     * Returns raw reading [MeterLocationReadingSummary] matching [request], [rateTypes]
     * and [direction]. If the database contains a read request that matches the range requested
     * within [request] then it is returned.
     * @param request the [TouReadingRequest]
     * @param direction the [FlowDirection]
     * @param rateTypes the [List] of [RateType]
     * @return the result [MeterLocationReadingSummary]
     */
    suspend fun getTouReadings(
        request: TouReadingRequest,
        direction: FlowDirection,
        rateTypes: List<RateType>
    ): MeterLocationReadingSummary

    /**
     * Returns a [Map] of [FlowDirection] mapped to a [Map] of MeterNumber mapped to
     * a [Map] of [RateType] mapped to a [Map] of [Int] to [Read] usage data. If the database
     * contains the a read request that matches the range requested within [request] then it is
     * returned. Otherwise, an empty [Map] is returned
     * @param request the [TouReadingRequest]
     * @param rateTypes the [List] of [RateType]
     * @return the result [Map] of [FlowDirection]s to [Map]s of MeterNum to [Map]s of
     * [RateType] to [Map]s of [Int] to [Read] usage data
     */
    suspend fun getSummarizedTouReadings(
        request: TouReadingRequest,
        rateTypes: List<RateType>
    ): Map<FlowDirection, Map<MeterId, Map<RateType, Map<Int, Read>>>>

}
