/*
 * Declares the two downloads of meter readings, plain interval readings and TOU readings, each
 * answering with a list of MeterLocationReadingSummary.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.server.response.DataProviderException

/**
 * Downloads readings from the co-op's server.
 */
interface ServerIntervalReadingProvider {

    @Throws(DataProviderException::class)
    fun getReadings(request: IntervalReadingRequest): List<MeterLocationReadingSummary>

    /**
     * A suspend function, so it can only be called from a coroutine, unlike getReadings.
     */
    @Throws(DataProviderException::class)
    suspend fun getTouReadings(request: TouReadingRequest): List<MeterLocationReadingSummary>
}
