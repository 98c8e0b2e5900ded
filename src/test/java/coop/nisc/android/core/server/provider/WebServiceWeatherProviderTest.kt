/*
 * Builds the app's dependency graph against CoopServerStandIn and checks WeatherProvider's summary
 * of last month against the server's own hourly temperatures. The base URL is set as a system
 * property, and the secured RestClient is bound in a test module before ApplicationModule is
 * installed. This way the provider reaches the running server with the user's Basic credentials.
 * tearDown stops the server and resets Toothpick, so the next test starts from an empty root
 * scope.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.Scopes
import coop.nisc.android.core.dependencyinjection.module.ApplicationModule
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.graph.view.ViewRange
import coop.nisc.android.core.graph.view.impl.MonthViewType
import coop.nisc.android.core.pojo.weather.WeatherRequest
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.standin.server.CoopServerStandIn
import coop.nisc.android.core.standin.server.StandInData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toothpick.Toothpick
import toothpick.config.Module
import java.time.Instant
import java.time.temporal.ChronoUnit
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class WebServiceWeatherProviderTest {

    private val server = CoopServerStandIn.start()

    @After
    fun tearDown() {
        server.stop()
        Toothpick.reset()
    }

    @Test
    fun aMonthsSummaryHasTheServersAverageHighAndLow() {
        val data = server.data
        val user = data.users().first { !it.lockedOut && !it.disabled }
        System.setProperty(UrlProvider.BASE_URL_PROPERTY, server.baseUrl)
        val scope = Toothpick.openScope(Scopes.ROOT)
        // Toothpick lets bindings in test modules take precedence over the same named binding that
        // ApplicationModule makes.
        scope.installTestModules(object : Module() {
            init {
                bind(RestClient::class.java).withName(Secured::class.java).toInstance(RestClient {
                    "Basic " + Base64.getEncoder().encodeToString("${user.username()}:${user.password()}".toByteArray())
                })
            }
        })
        scope.installModules(ApplicationModule(RuntimeEnvironment.getApplication(), scope))

        val zipCode = data.accounts().first { it.accountNumber() in user.accounts() }.serviceLocations()[0].zipCode()
        // Midnight on the 1st of the month before the one that holds dataEnd, in the data's zone.
        val month = Instant.ofEpochMilli(data.dataEnd).atZone(data.zone()).truncatedTo(ChronoUnit.DAYS).withDayOfMonth(1).minusMonths(1)
        val start = month.toInstant().toEpochMilli()
        val end = month.plusMonths(1).toInstant().toEpochMilli() - 1
        val view = MonthViewType(ViewRange(start, end, end, null))

        val summary = scope.getInstance(WeatherProvider::class.java)
            .getWeatherRange(WeatherRequest(zipCode, start, end, emptyList(), view))

        // The server's temperatures, hour by hour, grouped into the month's days.
        val days = generateSequence(month) { it.plusDays(1) }.takeWhile { it.toInstant().toEpochMilli() < end }
            .map { day ->
                (day.toInstant().toEpochMilli() until day.plusDays(1).toInstant().toEpochMilli() step StandInData.HOUR)
                    .map { data.temperature(zipCode, it) }
            }.toList()
        assertEquals(days.size, summary.temperatureSummaries.size)
        // The expected average is the mean of the daily means, not of all hours, so days of
        // unequal length count alike.
        assertEquals(days.map { it.average() }.average(), summary.avgTemp, 1e-9)
        // High and low must equal the hourly extremes exactly, hence a delta of 0.
        assertEquals(days.flatten().max(), summary.highTemp, 0.0)
        assertEquals(days.flatten().min(), summary.lowTemp, 0.0)
        assertEquals(true, summary.isCelsius)
    }
}
