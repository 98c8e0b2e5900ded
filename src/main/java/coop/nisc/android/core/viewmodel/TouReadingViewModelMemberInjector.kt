/*
 * Toothpick member injector that sets TouReadingViewModel's retrieval model and database provider
 * from the given scope.
 */
package coop.nisc.android.core.viewmodel

import coop.nisc.android.core.model.TouReadingRetrievalModel
import coop.nisc.android.core.server.provider.DefaultDatabaseTouReadingProvider
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Fills the view model's @Inject fields from the scope.
 */
class `TouReadingViewModel$$MemberInjector` : MemberInjector<TouReadingViewModel> {
    /**
     * Each field gets whatever instance the scope resolves for its class.
     */
    override fun inject(target: TouReadingViewModel, scope: Scope) {
        target.retrievalModel = scope.getInstance(TouReadingRetrievalModel::class.java)
        target.touProvider = scope.getInstance(DefaultDatabaseTouReadingProvider::class.java)
    }
}
