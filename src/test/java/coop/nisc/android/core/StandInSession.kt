package coop.nisc.android.core

import android.os.Looper
import com.google.gson.Gson
import coop.nisc.android.core.application.NiscMobileApplication
import coop.nisc.android.core.database.impl.NiscMobileDatabase
import coop.nisc.android.core.database.impl.TestStore
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.model.LoginModel
import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest
import coop.nisc.android.core.pojo.utility.ConfigurationManagerImpl
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.CoopConfigurationProvider
import coop.nisc.android.core.server.response.LoginResponse
import coop.nisc.android.core.standin.server.CoopServerStandIn
import coop.nisc.android.core.standin.server.StandInData
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPausedAsyncTask

/**
 * The app as it runs against the co-op server stand-in, for Robolectric tests that go through the
 * application class of the manifest (extending WithStandIn does the first three):
 * - start() in @BeforeClass: forgets what earlier tests left (see reset()), then the server runs
 *   and UrlProvider points at it before the application's onCreate; stop() in @AfterClass;
 * - runTasksAtOnce() in @Before: AsyncTasks do their work when executed, and idle() delivers their
 *   results on the main thread;
 * - reset() in @After: forgets the dependency scope and the databases, so the next test's
 *   application starts afresh;
 * - selectCoop() and signIn(user) put the app in the state of a member who confirmed the
 *   stand-in's co-op and signed in (through LoginModel, as the login screen does).
 */
object StandInSession {

    lateinit var server: CoopServerStandIn
        private set

    @JvmStatic
    fun start() {
        reset()
        server = CoopServerStandIn.start()
        System.setProperty(UrlProvider.BASE_URL_PROPERTY, server.baseUrl)
    }

    @JvmStatic
    fun stop() = server.stop()

    fun runTasksAtOnce() = ShadowPausedAsyncTask.overrideExecutor { it.run() }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun reset() {
        TestStore.close()
        val field = NiscMobileDatabase::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as NiscMobileDatabase?)?.close()
        field.set(null, null)
    }

    /** A user of the stand-in who may sign in. */
    val member: StandInData.User get() = server.data.users().first { !it.lockedOut() && !it.disabled() }

    fun <T> get(type: Class<T>): T = SmartHubToothpick.getInjector().getInstance(type)

    val providerPreferences get() = get(PreferenceManager::class.java).providerPreferences

    /** Selects the co-op that R.string.coop_domain names, as confirming it does. */
    fun selectCoop(): CoopDetail {
        val coopDetail = get(CoopConfigurationProvider::class.java)
            .getCoopDetail(RuntimeEnvironment.getApplication().getString(R.string.coop_domain))
        val serviceProviderContext = get(ServiceProviderContext::class.java)
        serviceProviderContext.setCurrent(coopDetail.domain)
        ConfigurationManagerImpl.saveCoopDetail(providerPreferences, coopDetail, Gson(), serviceProviderContext)
        return coopDetail
    }

    /** Selects the co-op and signs the user in; with SUCCESS the user stays signed in. */
    fun signIn(user: StandInData.User = member): LoginResponse {
        selectCoop()
        val response = get(LoginModel::class.java).login(AuthenticationRequest(user.username(), user.password()), null)
        NiscMobileApplication.setShouldLogout(false)
        return response
    }
}
