/*
 * Fetches interval and time-of-use reading summaries from the web service for one service location
 * and account. Both methods build a URL under the secured readings path and a set of query
 * parameters. Each then sends the request through a RestClient taken from the secured provider,
 * using the same stream timeout constant. Interval reads use a GET whose response
 * SimpleResponseHandler parses through Parser. TOU reads POST chart JSON built by UtilUsage and
 * pass the response stream to MeterLocationReadingSummaryConsumer.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.MeterLocationReadingSummary
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.ResponseHandler
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.MeterLocationReadingSummaryConsumer
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilUsage
import java.io.IOException
import java.io.InputStream
import java.util.Locale
import javax.inject.Inject
import javax.inject.Provider

@Mockable
class WebServiceIntervalReadingProvider @Inject constructor(
        private val urlProvider: UrlProvider,
        @Secured private val restClientProvider: Provider<RestClient>,
        private val parser: Parser,
        private val summaryConsumer: MeterLocationReadingSummaryConsumer
) : ServerIntervalReadingProvider {

    companion object {
        /**
         * Shared by both requests and passed to RestClient as its timeout argument.
         */
        private const val INTERVAL_READ_STREAM_TIMEOUT = 70_000
        private const val START_PARAM = "startDateTime"
        private const val END_PARAM = "endDateTime"
        private const val TIME_FRAME_PARAM = "timeFrame"
        private const val APP_NAME_PARAM = "applicationName"
        private const val UNIT_PARAM = "graphUnitOfMeasure"
    }

    @Throws(DataProviderException::class)
    override fun getReadings(request: IntervalReadingRequest): List<MeterLocationReadingSummary> {
        // Example: serviceLocationNumber 12 and accountNumber 34 give the base URL followed by
        // /secured/readings/graph/12/34.
        val url = "${urlProvider.get()}/secured/readings/graph/" +
                "${request.serviceLocationNumber}/${request.accountNumber}"
        // Unit and time frame names are upper-cased with the default locale, so a unit named kwh
        // is sent as KWH; applicationName is always CONSUMER.
        val parameters = QueryParameters.Builder()
            .add(START_PARAM, request.startDate.toString())
            .add(END_PARAM, request.endDate.toString())
            .add(APP_NAME_PARAM, "CONSUMER")
            .add(UNIT_PARAM, request.unitsOfMeasure.name.uppercase(Locale.getDefault()))
            .add(TIME_FRAME_PARAM, request.viewType.displayName.uppercase(Locale.getDefault()))
            .build()
        // The TypeToken subclass keeps the generic List<MeterLocationReadingSummary> type, which a
        // plain class reference would lose to erasure.
        val responseHandler = SimpleResponseHandler(
            object : TypeToken<List<MeterLocationReadingSummary>>() {},
            parser,
            ArrayList<MeterLocationReadingSummary>()
        )
        // The RestClient is looked up from the provider at call time rather than held in a field.
        return restClientProvider.get().get(
            url,
            parameters,
            INTERVAL_READ_STREAM_TIMEOUT,
            responseHandler
        )
    }

    @Throws(DataProviderException::class)
    override suspend fun getTouReadings(
        request: TouReadingRequest
    ): List<MeterLocationReadingSummary> {
        // Same path shape as getReadings but under tou; the dates go in the POST body instead of
        // the query string.
        val url = "${urlProvider.get()}/secured/readings/tou/" +
                "${request.serviceLocationNumber}/${request.accountNumber}"

        val parameters = QueryParameters.Builder()
            .add(APP_NAME_PARAM, "CONSUMER")
            .add(TIME_FRAME_PARAM, request.viewType.displayName.uppercase(Locale.getDefault()))
            .build()

        // Start, end, billing periods and view type are packed into the request body, so only
        // application name and time frame remain as query parameters.
        val chartJson = UtilUsage.getChartJson(
            request.startDate,
            request.endDate,
            request.billingPeriods,
            request.viewType
        )


        // Routes the TOU response through the Gson-based summary consumer instead of Parser; both
        // empty cases yield an empty list, never null.
        val handler = object : ResponseHandler<List<MeterLocationReadingSummary>> {
            override fun onEmptyResponse(): List<MeterLocationReadingSummary> {
                return arrayListOf()
            }

            @Throws(IOException::class)
            override fun onSuccess(
                responseStream: InputStream?
            ): List<MeterLocationReadingSummary> {
                // A null stream is handled the same way as an empty response.
                if (responseStream == null) return arrayListOf()

                // Any IOException from the consumer propagates out of onSuccess to the RestClient.
                return summaryConsumer.getMeterLocationReadingSummaries(responseStream)
            }
        }

        // The chart JSON is sent as its string form with the same timeout as interval reads.
        return restClientProvider.get().post(
            url,
            chartJson.toString(),
            parameters,
            INTERVAL_READ_STREAM_TIMEOUT,
            handler
        )
    }
}
