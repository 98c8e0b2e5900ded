/*
 * Downloads a day and a year of readings from CoopServerStandIn through
 * ServerIntervalReadingProvider and stores them with DatabaseIntervalReadingProvider. Each stored
 * slot is then compared with totals worked out directly from the server's hourly data. The scope
 * is opened with the server and a user who is neither locked out nor disabled, so the server
 * provider fetches as that user. For each service location of the user's first account, the first
 * kWh meter is checked in every flow direction it has. tearDown stops the server and closes the
 * store.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.database.impl.TestStore
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.server.provider.ReadingFixtures.totals
import coop.nisc.android.core.standin.server.CoopServerStandIn
import coop.nisc.android.core.standin.server.StandInData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Instant
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class WebServiceIntervalReadingProviderTest {

    /**
     * A new server starts for each test instance, and tearDown stops it.
     */
    private val server = CoopServerStandIn.start()

    @After
    fun tearDown() {
        server.stop()
        TestStore.close()
    }

    @Test
    fun readingsOfADayAndAYearAreStoredAndReadBackAsTheServerSummedThem() {
        val data = server.data
        val user = data.users().first { !it.lockedOut && !it.disabled }
        val scope = TestStore.openRootScope(server, user)
        val serverProvider = scope.getInstance(ServerIntervalReadingProvider::class.java)
        val store = scope.getInstance(DatabaseIntervalReadingProvider::class.java)
        val end = Instant.ofEpochMilli(data.dataEnd).atZone(data.zone())
        // The 20th is never a daylight saving change day, so the day has 24 hours.
        val day = end.truncatedTo(ChronoUnit.DAYS).withDayOfMonth(20).minusMonths(1)
        // Midnight on the first day of dataEnd's year.
        val year = end.truncatedTo(ChronoUnit.DAYS).withDayOfYear(1)
        fun millis(time: ZonedDateTime) = time.toInstant().toEpochMilli()
        // Sums the server's hourly values over a span, clipped to the hours that have data: from
        // dataStart to the last hour before dataEnd. A period reaching past the data therefore
        // sums only what exists.
        fun sum(meter: StandInData.Meter, flow: String, start: Long, end: Long) =
            (maxOf(start, data.dataStart)..minOf(end, data.dataEnd - 1) step StandInData.HOUR).sumOf { data.hour(meter, flow, it).value() }

        val account = data.accounts().first { it.accountNumber() in user.accounts() }
        for (location in account.serviceLocations()) {
            val meter = location.meters().first { it.unitOfMeasure() == "KWH" }
            val meterId = MeterId(meter.meterNumber(), meter.channel(), UnitsOfMeasure.KWH, Industry.ELECTRIC, meter.externalBaseId())
            // The end is one millisecond before the next boundary, like the request ranges in the
            // other provider tests.
            fun request(start: ZonedDateTime, end: ZonedDateTime, viewType: ViewTypes) = IntervalReadingRequest(account.accountNumber(),
                location.serviceLocation(), meterId, millis(start), millis(end) - 1, viewType, UnitsOfMeasure.KWH)
            val dayRequest = request(day, day.plusDays(1), ViewTypes.Day)
            val yearRequest = request(year, year.plusYears(1), ViewTypes.Year)
            // Both downloads are stored before either is read back.
            for (request in listOf(dayRequest, yearRequest)) {
                store.insertReadings(request, serverProvider.getReadings(request), System.currentTimeMillis())
            }

            val readDay = store.getSummarizedReadings(dayRequest)
            val readYear = store.getSummarizedReadings(yearRequest)
            for (flow in meter.flowDirections()) {
                // Slot of a day view: seconds since midnight.
                val hours = (dayRequest.startDate..dayRequest.endDate step StandInData.HOUR)
                assertEquals(hours.associate { data.hourOfDay(it) * 3600 to data.hour(meter, flow, it).value() },
                    totals(readDay[FlowDirection.valueOf(flow)]!![meterId]))
                // Slot of a year view: the revenue month, 0 for January, and 12 for the period not billed yet.
                val periods = data.billingPeriods(yearRequest.startDate, yearRequest.endDate)
                // The first element of revenueMonth() is a one-based month, so January becomes
                // slot 0; a period without a revenue month goes to slot 12.
                assertEquals(periods.associate { (it.revenueMonth()?.get(0)?.minus(1) ?: 12) to sum(meter, flow, it.start(), it.end()) },
                    totals(readYear[FlowDirection.valueOf(flow)]!![meterId]))
            }
        }
    }
}
