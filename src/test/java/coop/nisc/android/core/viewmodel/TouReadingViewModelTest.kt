package coop.nisc.android.core.viewmodel

import android.os.Looper.getMainLooper
import androidx.lifecycle.LiveData
import coop.nisc.android.core.database.impl.TestStore
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.pojo.meter.MeterId
import coop.nisc.android.core.pojo.reading.FlowDirection.FORWARD
import coop.nisc.android.core.pojo.reading.FlowDirection.REVERSE
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.TouReadingRequest
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.pojo.usage.RateTypeNameAndColorRequest
import coop.nisc.android.core.server.provider.DefaultDatabaseTouReadingProvider
import coop.nisc.android.core.server.provider.ReadingFixtures
import coop.nisc.android.core.server.provider.ReadingFixtures.totals
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.standin.server.CoopServerStandIn
import coop.nisc.android.core.standin.server.StandInData
import coop.nisc.android.core.viewmodel.LoadableResource.Status.ERROR
import coop.nisc.android.core.viewmodel.LoadableResource.Status.LOADING
import coop.nisc.android.core.viewmodel.LoadableResource.Status.SUCCESS
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Instant
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class TouReadingViewModelTest {

    /**
     * Started in a property initializer, so each test, which JUnit runs on a new instance, gets
     * its own server.
     */
    private val server = CoopServerStandIn.start()
    private val data = server.data
    /**
     * Picks the first user who is neither locked out nor disabled.
     */
    private val user = data.users().first { !it.lockedOut && !it.disabled }

    @After
    fun tearDown() {
        // Stops the server, then closes the store, so no state carries over to the next test.
        server.stop()
        TestStore.close()
    }

    /** What live posts while start's work runs, up to its result; the IO work is waited for, at most 20 s. */
    private fun <T> posted(live: LiveData<LoadableResource<T>>, start: () -> Unit): List<LoadableResource<T>> {
        val posted = mutableListOf<LoadableResource<T>>()
        // observeForever needs no lifecycle owner, so posts reach the list without an activity.
        live.observeForever { posted.add(it) }
        start()
        val deadline = System.currentTimeMillis() + 20_000
        // The loop stops once the last post is neither missing nor LOADING, or at the deadline. On
        // a timeout the partial list is returned, so the status assertions fail instead of hanging
        // the test.
        while (posted.lastOrNull()?.status.let { it == null || it == LOADING } && System.currentTimeMillis() < deadline) {
            // Runs queued main-looper tasks so that values posted from the IO work reach the
            // observer. The short sleep gives that work time between rounds.
            shadowOf(getMainLooper()).idle()
            Thread.sleep(5)
        }
        return posted
    }

    /** A day view of the first TOU meter of account's first service location. */
    private fun dayRequest(account: StandInData.Account): Pair<TouReadingRequest, StandInData.Meter> {
        val location = account.serviceLocations()[0]
        // Throws NoSuchElementException if the first location has no meter with a TOU schedule.
        val meter = location.meters().first { it.touSchedule() != null }
        // The 20th is never a daylight saving change day, so the day has 24 hours.
        val day = Instant.ofEpochMilli(data.dataEnd).atZone(data.zone()).truncatedTo(ChronoUnit.DAYS).withDayOfMonth(20).minusMonths(1)
        val meterId = MeterId(meter.meterNumber(), meter.channel(), UnitsOfMeasure.KWH, Industry.ELECTRIC, meter.externalBaseId())
        // The end is 1 ms before the next midnight, so the inclusive range covers exactly one day.
        return TouReadingRequest(account.accountNumber(), location.serviceLocation(), meterId, day.toInstant().toEpochMilli(),
            day.plusDays(1).toInstant().toEpochMilli() - 1, ViewTypes.Day) to meter
    }

    @Test
    fun touReadingsComeFromTheServerByRateAndHourAndTheirRateTypesAreThenStored() {
        // Opens the store's scope against this server as the chosen user.
        TestStore.openRootScope(server, user)
        val viewModel = TouReadingViewModel()
        val (request, meter) = dayRequest(data.accounts().first { it.accountNumber() in user.accounts() })
        val rates = data.touSchedule(meter.touSchedule())

        // Rate labels from the schedule become RateType values; the !! fails the test on an
        // unknown label.
        val readings = posted(viewModel.liveTouReadings) { viewModel.getTouReadings(request, rates.map { RateType.getRateByLabel(it.rateType())!! }) }

        assertEquals(listOf(LOADING, SUCCESS), readings.map { it.status })
        // Slot of a day view: seconds since midnight; each rate holds the hours of its schedule.
        val hours = request.startDate..request.endDate step StandInData.HOUR
        // For each rate, only the hours its schedule lists, each keyed by seconds since midnight:
        // 17:00 becomes 17 × 3600 = 61200. The value is the server's forward reading for that
        // hour.
        val expected = rates.associate { rate ->
            RateType.getRateByLabel(rate.rateType()) to hours.filter { data.hourOfDay(it) in rate.hours() }
                .associate { data.hourOfDay(it) * 3600 to data.hour(meter, "FORWARD", it).value() }
        }
        // Expects only FORWARD and only the requested meter. totals reduces each slot's readings
        // to one figure so they compare with the server's hourly values.
        assertEquals(mapOf(FORWARD to mapOf(request.meterId to expected)),
            readings.last().data!!.mapValues { byMeter -> byMeter.value.mapValues { byRate -> byRate.value.mapValues { totals(it.value) } } })

        val rateTypes = posted(viewModel.liveRateTypes) { viewModel.getRateTypes(meter.meterNumber()) }
        assertEquals(listOf(LOADING, SUCCESS), rateTypes.map { it.status })
        // Compared as sets, so order and repeats do not matter.
        assertEquals(rates.map { RateType.getRateByLabel(it.rateType()) to it.name() }.toSet(),
            rateTypes.last().data!!.map { it.rateType to it.rateName }.toSet())
    }

    @Test
    fun anErrorFromTheServerIsPostedAsTheError() {
        TestStore.openRootScope(server, user)
        val viewModel = TouReadingViewModel()
        // The server answers 404 for an account that is not the member's.
        val other = data.accounts().first { it.accountNumber() !in user.accounts() }
        // Keeps a valid request but swaps in another member's account number.
        val request = dayRequest(data.accounts().first { it.accountNumber() in user.accounts() }).first.copy(accountNumber = other.accountNumber())

        val readings = posted(viewModel.liveTouReadings) { viewModel.getTouReadings(request, listOf(RateType.ON_PEAK)) }

        assertEquals(listOf(LOADING, ERROR), readings.map { it.status })
        // The view model posts the provider's exception itself, and its resultCode carries the
        // server's 404.
        assertEquals(404, (readings.last().error as DataProviderException).resultCode)
    }

    @Test
    fun aRateTypeKeepsTheNameAndColourOfEachFlowDirection() {
        // Opens the store without a server, so the view model can only read what is inserted here.
        val scope = TestStore.openRootScope()
        val day = TouReadingRequest("A1", "SL1", ReadingFixtures.M1, ReadingFixtures.at(2024, 3, 15), ReadingFixtures.at(2024, 3, 16) - 1, ViewTypes.Day)
        // One hourly reading from 17:00 to 1 ms before 18:00, of 1.0.
        val hour = ReadingFixtures.read(ReadingFixtures.at(2024, 3, 15, 17), ReadingFixtures.at(2024, 3, 15, 18) - 1, 1.0)
        // runBlocking waits for the insert to finish before the view model is created and asked.
        runBlocking {
            // Two summaries for the same meter and rate that differ only in flow direction, name
            // and colour.
            scope.getInstance(DefaultDatabaseTouReadingProvider::class.java).insertTouReadings(day, ReadingFixtures.location(
                ReadingFixtures.summary("M1", FORWARD, UnitsOfMeasure.KWH, hour, rateType = RateType.ON_PEAK, rateName = "Use", color = "#FF0000"),
                ReadingFixtures.summary("M1", REVERSE, UnitsOfMeasure.KWH, hour, rateType = RateType.ON_PEAK, rateName = "Give", color = "#00FF00")
            ), ReadingFixtures.NOW)
        }
        val viewModel = TouReadingViewModel()

        val posted = posted(viewModel.liveRateTypeNameAndColor) {
            // One request per flow direction for the same rate and meter.
            viewModel.getRateTypeNameAndColor(listOf(FORWARD, REVERSE).map { RateTypeNameAndColorRequest(RateType.ON_PEAK, it, "M1") })
        }

        // The result is keyed by rate, then by flow direction, then by meter number.
        val byFlow = posted.last().data!![RateType.ON_PEAK]!!
        assertEquals(mapOf(FORWARD to listOf("Use", "#FF0000"), REVERSE to listOf("Give", "#00FF00")),
            byFlow.mapValues { listOf(it.value["M1"]!!.displayLabel, it.value["M1"]!!.color) })
    }
}
