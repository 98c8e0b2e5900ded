/*
 * Reads a JSON response stream into a list of meter location reading summaries. It uses a Gson
 * made from the injected builder, with rate types read through RateTypeDeserializer.
 */
package coop.nisc.android.core.server.consumer

import com.google.gson.GsonBuilder
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.server.adapter.RateTypeDeserializer
import coop.nisc.android.core.util.UtilGson
import java.io.IOException
import java.io.InputStream
import javax.inject.Inject

class GsonMeterLocationReadingSummaryConsumer @Inject constructor(
        val builder: GsonBuilder
) : MeterLocationReadingSummaryConsumer {

    @Throws(IOException::class)
    override fun getMeterLocationReadingSummaries(json: InputStream)
            : List<MeterLocationReadingSummary> {
        // builder.create() runs before registerTypeAdapter in this expression, so the deserializer
        // receives a Gson built from the builder as it stood at that point.
        // GsonBuilder.registerTypeAdapter changes the injected builder itself.
        val gson = builder.registerTypeAdapter(RateType::class.java, RateTypeDeserializer(builder.create())).create()
            // Expects a top-level JSON array; an empty body or a literal null gives no summaries.
            return gson.fromJson(UtilGson.toJsonReader(json), Array<MeterLocationReadingSummary>::class.java)?.toList() ?: emptyList()
    }
}
