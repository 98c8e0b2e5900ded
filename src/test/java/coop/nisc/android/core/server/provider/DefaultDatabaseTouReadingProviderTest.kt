/*
 * Checks DefaultDatabaseTouReadingProvider alongside DatabaseIntervalReadingProvider, both taken
 * from one TestStore scope. Time-of-use downloads are stored with insertTouReadings and read back
 * by flow direction, meter, rate type and slot. Usage reads of the same meter are inserted through
 * the interval provider, and the tests check that the two kinds stay apart while the meter becomes
 * a TOU meter. The year test takes billing periods from the usage store and puts them into the
 * TouReadingRequest, since the TOU reads carry no revenue month. Each test body runs in
 * runBlocking.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.database.impl.TestStore
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.pojo.reading.FlowDirection.FORWARD
import coop.nisc.android.core.pojo.reading.FlowDirection.REVERSE
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure.KWH
import coop.nisc.android.core.pojo.usage.RateType.OFF_PEAK
import coop.nisc.android.core.pojo.usage.RateType.ON_PEAK
import coop.nisc.android.core.server.provider.ReadingFixtures.M1
import coop.nisc.android.core.server.provider.ReadingFixtures.NOW
import coop.nisc.android.core.server.provider.ReadingFixtures.at
import coop.nisc.android.core.server.provider.ReadingFixtures.location
import coop.nisc.android.core.server.provider.ReadingFixtures.period
import coop.nisc.android.core.server.provider.ReadingFixtures.read
import coop.nisc.android.core.server.provider.ReadingFixtures.summary
import coop.nisc.android.core.server.provider.ReadingFixtures.totals
import coop.nisc.android.core.util.UtilDate
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DefaultDatabaseTouReadingProviderTest {

    /**
     * Both providers come from the same scope in setUp, so they work on one database.
     */
    private lateinit var usage: DatabaseIntervalReadingProvider
    private lateinit var tou: DefaultDatabaseTouReadingProvider

    @Before
    fun setUp() {
        val scope = TestStore.openRootScope()
        usage = scope.getInstance(DatabaseIntervalReadingProvider::class.java)
        tou = scope.getInstance(DefaultDatabaseTouReadingProvider::class.java)
    }

    @After
    fun tearDown() = TestStore.close()

    /**
     * One hour on the 15th of March, ending one millisecond before the next hour begins.
     */
    private fun hour(hour: Int, total: Double) = read(at(2024, 3, 15, hour), at(2024, 3, 15, hour + 1) - 1, total)

    @Test
    fun aTouDownloadIsReadBackByRateTypeAndHourWithItsNamesAndColours() = runBlocking {
        // A day view with an empty billing-period list.
        val day = TouReadingRequest("A1", "SL1", M1, at(2024, 3, 15), at(2024, 3, 16) - 1, ViewTypes.Day, emptyList())
        // A usage read of 9.0 at 17:00, at the same hour as the TOU read of 2.5, to show the two
        // are kept apart.
        usage.insertReadings(IntervalReadingRequest(day), location(summary("M1", FORWARD, KWH, hour(17, 9.0))), NOW)
        // The on-peak summary comes with a name and a colour, while the off-peak one has neither.
        tou.insertTouReadings(day, location(
            summary("M1", FORWARD, KWH, hour(17, 2.5), hour(18, 3.0), rateType = ON_PEAK, rateName = "Summer On-Peak", color = "#FF0000"),
            summary("M1", FORWARD, KWH, hour(2, 1.0), rateType = OFF_PEAK)
        ), NOW)

        // Slot of a day view: seconds since midnight, server time.
        val byRate = tou.getSummarizedTouReadings(day, listOf(ON_PEAK, OFF_PEAK))[FORWARD]!![M1]!!
        // 17:00 becomes slot 17 * 3600 = 61200 and 18:00 becomes 64800.
        assertEquals(mapOf(17 * 3600 to 2.5, 18 * 3600 to 3.0), totals(byRate[ON_PEAK]))
        assertEquals(mapOf(2 * 3600 to 1.0), totals(byRate[OFF_PEAK]))
        // Asking for ON_PEAK alone leaves OFF_PEAK out of the map.
        assertEquals(setOf(ON_PEAK), tou.getSummarizedTouReadings(day, listOf(ON_PEAK))[FORWARD]!![M1]!!.keys)
        // The usage readings stay apart from the TOU ones, and the meter is now a TOU meter.
        assertEquals(mapOf(17 * 3600 to 9.0), totals(usage.getSummarizedReadings(IntervalReadingRequest(day))[FORWARD]!![M1]))
        assertTrue(usage.getMetersForServiceLocation(listOf("EB1"), "SL1", null).single().isTou)

        assertTrue(tou.hasReadings(day))
        // The following day has no TOU reads stored.
        assertFalse(tou.hasReadings(day.copy(startDate = at(2024, 3, 16), endDate = at(2024, 3, 17) - 1)))
        // The off-peak rate has no name from the download, so its label is "Off Peak"; the on-peak
        // rate takes the name it was sent with.
        assertEquals(listOf("Off Peak", "Summer On-Peak"), tou.getRateTypes("M1").sorted().map { it.displayLabel })
        val onPeak = tou.getRateTypeNameAndColor(ON_PEAK, "M1", FORWARD)!!
        assertEquals(listOf("Summer On-Peak", "#FF0000"), listOf(onPeak.displayLabel, onPeak.color))
        // Without a colour from the server the chart falls back to the rate type's own.
        assertEquals("", tou.getRateTypeNameAndColor(OFF_PEAK, "M1", FORWARD)!!.color)
        // Nothing was stored for the REVERSE flow, so there is no name or colour.
        assertNull(tou.getRateTypeNameAndColor(ON_PEAK, "M1", REVERSE))
    }

    @Test
    fun touReadsOfAYearTakeTheRevenueMonthOfTheirBillingPeriod() = runBlocking {
        val thisYear = UtilDate.getServerCalendarInstance()[Calendar.YEAR]
        val january = period(1, thisYear, 300.0)
        // The unbilled read spans the 5th to the 6th of January and has no revenue month.
        val unbilled = read(at(thisYear, 1, 5), at(thisYear, 1, 6), 40.0)
        val year = IntervalReadingRequest("A1", "SL1", M1, at(thisYear, 1, 1), at(thisYear + 1, 1, 1) - 1, ViewTypes.Year, KWH)
        usage.insertReadings(year, location(summary("M1", FORWARD, KWH, january, unbilled)), NOW)
        // These periods include the unbilled one; passing them in the request is what lets
        // insertTouReadings find a revenue month for each TOU read.
        val billingPeriods = usage.getBillingPeriodsInTimeRange(M1, "SL1", year.startDate, year.endDate, ViewTypes.Year)
        val touYear = TouReadingRequest("A1", "SL1", M1, year.startDate, year.endDate, ViewTypes.Year, billingPeriods)

        // The server sends TOU reads without revenue months; they are matched by their start.
        tou.insertTouReadings(touYear, location(summary("M1", FORWARD, KWH,
            read(january.interval.start, january.interval.end, 100.0), read(unbilled.interval.start, unbilled.interval.end, 15.0),
            rateType = ON_PEAK)), NOW)

        // The read that starts with January's period lands in slot 0, and the read that starts
        // with the unbilled span lands in slot 12.
        assertEquals(mapOf(0 to 100.0, 12 to 15.0),
            totals(tou.getSummarizedTouReadings(touYear, listOf(ON_PEAK))[FORWARD]!![M1]!![ON_PEAK]))
    }
}
