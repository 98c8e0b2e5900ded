/*
 * Toothpick member injector that assigns UpdateBillingAddressViewModel's contact-info web service
 * provider from the given scope.
 */
package coop.nisc.android.core.viewmodel

import coop.nisc.android.core.server.provider.WebServiceContactInfoProvider
import toothpick.MemberInjector
import toothpick.Scope

/**
 * Fills the view model's @Inject fields from the scope.
 */
class `UpdateBillingAddressViewModel$$MemberInjector` : MemberInjector<UpdateBillingAddressViewModel> {
    override fun inject(target: UpdateBillingAddressViewModel, scope: Scope) {
        // The view model reads this lateinit provider when it loads and saves, so it must be set
        // first.
        target.contactInfoProvider = scope.getInstance(WebServiceContactInfoProvider::class.java)
    }
}
