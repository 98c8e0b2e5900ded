/*
 * Builds a TouReadingRetrievalModel by asking the scope for a Context, a
 * ServerIntervalReadingProvider, a DefaultDatabaseIntervalReadingProvider and a
 * DefaultDatabaseTouReadingProvider, then passing them to its constructor in that order.
 */
package coop.nisc.android.core.model

import android.content.Context
import coop.nisc.android.core.server.provider.DefaultDatabaseIntervalReadingProvider
import coop.nisc.android.core.server.provider.DefaultDatabaseTouReadingProvider
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider
import toothpick.Factory
import toothpick.Scope

/**
 * Unscoped Toothpick factory; every dependency is resolved from the scope passed to
 * createInstance.
 */
class `TouReadingRetrievalModel$$Factory` : Factory<TouReadingRetrievalModel> {
    /**
     * Both flags false: nothing ties the model to a scope or keeps one instance, and each
     * createInstance call builds a new model.
     */
    override fun hasScopeAnnotation(): Boolean { return false }
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean { return false }
    override fun getTargetScope(scope: Scope): Scope { return scope }

    override fun createInstance(scope: Scope): TouReadingRetrievalModel {
        // The scope is returned unchanged, so lookups go to the caller's scope.
        val targetScope = getTargetScope(scope)
        val context = targetScope.getInstance(Context::class.java)
        val serverProvider = targetScope.getInstance(ServerIntervalReadingProvider::class.java)
        val databaseIntervalReadingProvider = targetScope.getInstance(DefaultDatabaseIntervalReadingProvider::class.java)
        val touProvider = targetScope.getInstance(DefaultDatabaseTouReadingProvider::class.java)
        // The argument order must match the model's constructor.
        return TouReadingRetrievalModel(context, serverProvider, databaseIntervalReadingProvider, touProvider)
    }
}
