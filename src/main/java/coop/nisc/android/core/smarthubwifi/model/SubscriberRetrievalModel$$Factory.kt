/*
 * Toothpick calls createInstance with the scope it is resolving from. Each call builds a new
 * SubscriberRetrievalModel, because both scope flags are false.
 */
package coop.nisc.android.core.smarthubwifi.model

import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider
import toothpick.Factory
import toothpick.Scope

/**
 * Unscoped Toothpick factory; every dependency is resolved from the scope passed to
 * createInstance.
 */
class `SubscriberRetrievalModel$$Factory` : Factory<SubscriberRetrievalModel> {
    override fun hasScopeAnnotation(): Boolean { return false }
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean { return false }
    override fun getTargetScope(scope: Scope): Scope { return scope }

    override fun createInstance(scope: Scope): SubscriberRetrievalModel {
        val targetScope = getTargetScope(scope)
        // The database is passed as a Provider, so it is resolved only when the model calls get().
        // The service provider and preferences are resolved right here.
        return SubscriberRetrievalModel(
            targetScope.getInstance(WIFISetupProvider::class.java),
            targetScope.getProvider(NiscMobileRoomDatabase::class.java),
            targetScope.getInstance(PreferenceManager::class.java)
        )
    }
}
