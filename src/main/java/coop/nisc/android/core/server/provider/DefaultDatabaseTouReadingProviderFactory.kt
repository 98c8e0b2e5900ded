/*
 * Lets Toothpick build a DefaultDatabaseTouReadingProvider from two dependencies looked up in one
 * scope: the Room database provider and a DefaultDatabaseIntervalReadingProvider.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import toothpick.Factory
import toothpick.Scope

/**
 * Unscoped Toothpick factory; every dependency is resolved from the scope passed to
 * createInstance.
 */
class `DefaultDatabaseTouReadingProvider$$Factory`
    : Factory<DefaultDatabaseTouReadingProvider> {
    override fun hasScopeAnnotation(): Boolean { return false }
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean { return false }
    override fun getTargetScope(scope: Scope): Scope { return scope }

    override fun createInstance(scope: Scope): DefaultDatabaseTouReadingProvider {
        // Both lookups use this same scope, the one the caller passed in, and a new provider is
        // returned on every call.
        val targetScope = getTargetScope(scope)
        val databaseProvider = targetScope.getInstance(NiscMobileRoomDatabaseProvider::class.java)
        val intervalReadingProvider = targetScope.getInstance(DefaultDatabaseIntervalReadingProvider::class.java)
        return DefaultDatabaseTouReadingProvider(databaseProvider, intervalReadingProvider)
    }
}
