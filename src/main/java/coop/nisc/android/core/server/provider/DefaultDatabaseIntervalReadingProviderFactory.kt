/*
 * Lets Toothpick build a DefaultDatabaseIntervalReadingProvider by looking up the one dependency
 * it takes, the Room database provider, and passing it to the constructor.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import toothpick.Factory
import toothpick.Scope

/**
 * Unscoped Toothpick factory; the database provider is resolved from the scope passed to
 * createInstance.
 */
class `DefaultDatabaseIntervalReadingProvider$$Factory`
    : Factory<DefaultDatabaseIntervalReadingProvider> {
    override fun hasScopeAnnotation(): Boolean { return false }
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean { return false }
    override fun getTargetScope(scope: Scope): Scope { return scope }

    // Builds a new provider on every call; nothing here caches it, and both annotation checks
    // answer false.
    override fun createInstance(scope: Scope): DefaultDatabaseIntervalReadingProvider {
        val databaseProvider = getTargetScope(scope).getInstance(NiscMobileRoomDatabaseProvider::class.java)
        return DefaultDatabaseIntervalReadingProvider(databaseProvider)
    }
}
