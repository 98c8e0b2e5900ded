/*
 * Contract for turning a response stream into meter location reading summaries; parsing failures
 * surface as IOException.
 */
package coop.nisc.android.core.server.consumer

import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import java.io.IOException
import java.io.InputStream

interface MeterLocationReadingSummaryConsumer {
    @Throws(IOException::class)
    fun getMeterLocationReadingSummaries(json: InputStream)
            : List<MeterLocationReadingSummary>
}
