/*
 * Exercises DatabaseIntervalReadingProvider on a fresh TestStore. Downloads are written with
 * insertReadings for a request, then read back through getSummarizedReadings,
 * getMetersForServiceLocation, getFlowDirections, getBillingPeriodsInTimeRange and getReadings.
 * Each test takes the provider from the root scope in setUp, and tearDown closes the store.
 * Summaries are keyed by flow direction, then meter id, then a slot number whose meaning depends
 * on the view type; totals reduces each slot to its total.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.database.impl.TestStore
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.pojo.reading.FlowDirection.FORWARD
import coop.nisc.android.core.pojo.reading.FlowDirection.REVERSE
import coop.nisc.android.core.pojo.reading.FlowDirection.TOTAL
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.IntervalReadingRequest
import coop.nisc.android.core.pojo.reading.PresentmentProfile
import coop.nisc.android.core.pojo.reading.ReadingType
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure.KW
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure.KWH
import coop.nisc.android.core.pojo.usage.RevenueMonth
import coop.nisc.android.core.server.provider.ReadingFixtures.M1
import coop.nisc.android.core.server.provider.ReadingFixtures.NOW
import coop.nisc.android.core.server.provider.ReadingFixtures.at
import coop.nisc.android.core.server.provider.ReadingFixtures.location
import coop.nisc.android.core.server.provider.ReadingFixtures.period
import coop.nisc.android.core.server.provider.ReadingFixtures.read
import coop.nisc.android.core.server.provider.ReadingFixtures.summary
import coop.nisc.android.core.server.provider.ReadingFixtures.totals
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilIntervalReading
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DefaultDatabaseIntervalReadingProviderTest {

    /**
     * March as a month view for M1 in kWh. The end is one millisecond before April begins, so
     * every March read falls inside the range and April's does not.
     */
    private val march = IntervalReadingRequest("A1", "SL1", M1, at(2024, 3, 1), at(2024, 4, 1) - 1, ViewTypes.Month, KWH)
    private lateinit var provider: DatabaseIntervalReadingProvider

    @Before
    fun setUp() {
        provider = TestStore.openRootScope().getInstance(DatabaseIntervalReadingProvider::class.java)
    }

    @After
    fun tearDown() = TestStore.close()

    /**
     * A read covering one whole March day, ending one millisecond before the next day starts.
     */
    private fun day(day: Int, total: Double) = read(at(2024, 3, day), at(2024, 3, day + 1) - 1, total)

    /**
     * A whole calendar year as a year view for M1 in kWh, again ending one millisecond before the
     * next year.
     */
    private fun year(year: Int) =
        IntervalReadingRequest("A1", "SL1", M1, at(year, 1, 1), at(year + 1, 1, 1) - 1, ViewTypes.Year, KWH)

    @Test
    fun aDownloadIsReadBackByFlowDirectionMeterAndDay() {
        // One download mixes a second meter, a reverse flow, a KW demand summary, a TOTAL flow and
        // a read in April. This lets each filter of the read-back be seen at work.
        provider.insertReadings(march, location(
            summary("M1", FORWARD, KWH, day(1, 10.0), day(2, 12.0), read(at(2024, 4, 1), at(2024, 4, 2) - 1, 99.0)),
            summary("M1", REVERSE, KWH, day(1, 3.0)),
            summary("M1", FORWARD, KW, day(1, 5.0)),
            summary("M2", FORWARD, KWH, day(1, 7.0)),
            summary("M2", TOTAL, KWH, day(1, 7.0))
        ), NOW)

        // Slot of a day: year * 10000 + zero-based month * 100 + day; April's read is out of range.
        val m1 = provider.getSummarizedReadings(march)
        // March is month 2 when counted from zero, so days 1 and 2 land in slots ending in 0201
        // and 0202, and the 99.0 April read is absent.
        assertEquals(mapOf(20240201 to 10.0, 20240202 to 12.0), totals(m1[FORWARD]!![M1]))
        assertEquals(mapOf(20240201 to 3.0), totals(m1[REVERSE]!![M1]))
        val m2Id = M1.copy(meterNumber = "M2")
        val m2 = provider.getSummarizedReadings(march.copy(meterId = m2Id))
        // M2's TOTAL summary does not come back as a flow of its own; only FORWARD is returned.
        assertEquals(setOf(FORWARD), m2.keys)
        assertEquals(mapOf(20240201 to 7.0), totals(m2[FORWARD]!![m2Id]))
        // Asking for KW selects the demand summary, which is keyed by M1's id with its unit
        // switched to KW.
        val demand = provider.getSummarizedReadings(march.copy(unitsOfMeasure = KW))
        assertEquals(mapOf(20240201 to 5.0), totals(demand[FORWARD]!![M1.copy(unitsOfMeasure = KW)]))
        // Demand readings make no meter of their own.
        assertEquals(listOf(M1, m2Id), provider.getMetersForServiceLocation(listOf("EB1"), "SL1", null).map { it.meterId })
        // M1 reports only the two directions it was given.
        assertEquals(setOf(FORWARD, REVERSE), provider.getFlowDirections(M1).toSet())
    }

    @Test
    fun metersComeBackWithTheProfileEachViewResolved() {
        // Every reading type starts as SHOW_IF_INTERVALS_EXISTS, so the stored profile shows what
        // each download resolved it to.
        fun profile() = PresentmentProfile("", "", true, false, true, ReadingType.SHOW_IF_INTERVALS_EXISTS,
            ReadingType.SHOW_IF_INTERVALS_EXISTS, ReadingType.SHOW_IF_INTERVALS_EXISTS, 0L)
        // The year download comes first, so the month download has to merge into the stored
        // profile rather than replace its resolution.
        provider.insertReadings(year(2023), location(summary("M1", FORWARD, KWH, period(6, 2023, 400.0), profile = profile())), NOW)
        provider.insertReadings(march, location(summary("M1", FORWARD, KWH, day(1, 10.0), day(2, 12.0), profile = profile())), NOW)

        val meter = provider.getMetersForServiceLocation(listOf("EB1"), "SL1", Industry.ELECTRIC).single()
        assertEquals(M1, meter.meterId)
        // lastReadDT is the start of the latest read, the 2nd of March, not that read's end.
        assertEquals(at(2024, 3, 2), meter.lastReadDT)
        val resolved = meter.presentmentProfile!!
        // The year view resolved daily bars, the month view actual intervals; the merge keeps both.
        assertEquals(listOf(ReadingType.INTERVAL, ReadingType.INTERVAL, ReadingType.INTERVAL),
            listOf(resolved.monthly, resolved.daily, resolved.actual))
        assertTrue(resolved.showCost)
        // Every fixture summary is ELECTRIC, so filtering by WATER finds no meter.
        assertTrue(provider.getMetersForServiceLocation(listOf("EB1"), "SL1", Industry.WATER).isEmpty())
    }

    @Test
    fun billingPeriodsOfARangeAndTheUnbilledPeriodOfTheCurrentYear() {
        // The current year comes from the server calendar because the unbilled period belongs to
        // the current year.
        val thisYear = UtilDate.getServerCalendarInstance()[Calendar.YEAR]
        val lastYear = thisYear - 1
        // The unbilled span runs from the 5th to the 6th of January and has no revenue month.
        val unbilled = Interval(at(thisYear, 1, 5), at(thisYear, 1, 6))
        provider.insertReadings(year(lastYear), location(
            summary("M1", FORWARD, KWH, period(1, lastYear, 300.0), period(2, lastYear, 280.0))), NOW)
        // The server sends the period not billed yet without a revenue month; December is last year's.
        provider.insertReadings(year(thisYear), location(summary("M1", FORWARD, KWH, period(12, lastYear, 1.0),
            period(1, thisYear, 310.0), read(unbilled.start, unbilled.end, 40.0))), NOW)

        val last = year(lastYear)
        // Last year's range returns only its two billed periods, in revenue-month order.
        assertEquals(listOf(RevenueMonth(1, lastYear), RevenueMonth(2, lastYear)),
            provider.getBillingPeriodsInTimeRange(M1, "SL1", last.startDate, last.endDate, ViewTypes.Year).map { it.revenueMonth })
        val current = year(thisYear)
        val periods = provider.getBillingPeriodsInTimeRange(M1, "SL1", current.startDate, current.endDate, ViewTypes.Year)
        // The current year lists January's billed period and then the unbilled one, which gets
        // getUnbilledRevenueMonth and keeps its own interval. December's period ends on the 4th of
        // December of last year, so it is not listed.
        assertEquals(listOf(RevenueMonth(1, thisYear), UtilIntervalReading.getUnbilledRevenueMonth()), periods.map { it.revenueMonth })
        assertEquals(unbilled, periods.last().interval)
        // Slot of a year view: the revenue month, 0 for January, and 12 for the unbilled period.
        assertEquals(mapOf(0 to 310.0, 12 to 40.0), totals(provider.getSummarizedReadings(current)[FORWARD]!![M1]))
    }

    @Test
    fun aSecondDownloadOfTheSameSpanReplacesTheStoredRows() {
        // Readings without a flow direction are stored as FORWARD, and replaced as such.
        provider.insertReadings(march, location(summary("M1", null, KWH, day(1, 10.0), day(2, 20.0))), NOW)
        // Same request span a second time: the earlier 10.0 and 20.0 rows must be gone rather than
        // stored beside the new ones.
        provider.insertReadings(march, location(summary("M1", null, KWH, day(1, 11.0), day(2, 21.0))), NOW)

        // Null-direction rows are fetched here under FORWARD, and a single summary holds both
        // days.
        val reads = provider.getReadings(march, FORWARD).readings.single().reads
        assertEquals(listOf(11.0, 21.0), reads.map { it.metrics.total }.sorted())
    }
}
