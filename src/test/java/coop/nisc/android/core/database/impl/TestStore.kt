package coop.nisc.android.core.database.impl

import coop.nisc.android.core.dependencyinjection.Scopes
import coop.nisc.android.core.dependencyinjection.module.ApplicationModule
import org.robolectric.RuntimeEnvironment
import toothpick.Scope
import toothpick.Toothpick

/**
 * The root scope with the application's bindings, over a Room database of this test's own.
 */
object TestStore {

    fun openRootScope(): Scope {
        val scope = Toothpick.openScope(Scopes.ROOT)
        scope.installModules(ApplicationModule(RuntimeEnvironment.getApplication(), scope))
        return scope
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
