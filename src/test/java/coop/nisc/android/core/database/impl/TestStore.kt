package coop.nisc.android.core.database.impl

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.Scopes
import coop.nisc.android.core.dependencyinjection.module.ApplicationModule
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.standin.server.CoopServerStandIn
import coop.nisc.android.core.standin.server.StandInData
import org.robolectric.RuntimeEnvironment
import toothpick.Scope
import toothpick.Toothpick
import toothpick.config.Module
import java.util.Base64

/**
 * The root scope with the application's bindings, over a Room database of this test's own.
 */
object TestStore {

    fun openRootScope(): Scope {
        val scope = Toothpick.openScope(Scopes.ROOT)
        scope.installModules(ApplicationModule(RuntimeEnvironment.getApplication(), scope))
        return scope
    }

    /** As [openRootScope], talking to [server] with the secured client signed in as [user]. */
    fun openRootScope(server: CoopServerStandIn, user: StandInData.User): Scope {
        System.setProperty(UrlProvider.BASE_URL_PROPERTY, server.baseUrl)
        Toothpick.openScope(Scopes.ROOT).installTestModules(object : Module() {
            init {
                bind(RestClient::class.java).withName(Secured::class.java).toInstance(RestClient {
                    "Basic " + Base64.getEncoder().encodeToString("${user.username()}:${user.password()}".toByteArray())
                })
            }
        })
        return openRootScope()
    }

    /** Closes the database and forgets it, so the next test builds its own. */
    fun close() {
        Toothpick.reset()
        val field = NiscMobileRoomDatabase::class.java.getDeclaredField("instance")
        field.isAccessible = true
        (field.get(null) as NiscMobileRoomDatabase?)?.close()
        field.set(null, null)
    }
}
