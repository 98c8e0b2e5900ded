/*
 * Toothpick calls createInstance with the scope it is resolving from. Each call builds a new
 * WIFIWebServiceSetupProvider from that scope.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient
import toothpick.Factory
import toothpick.Scope

/**
 * Unscoped Toothpick factory; every dependency is resolved from the scope passed to
 * createInstance.
 */
class `WIFIWebServiceSetupProvider$$Factory` : Factory<WIFIWebServiceSetupProvider> {
    override fun hasScopeAnnotation(): Boolean { return false }
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean { return false }
    override fun getTargetScope(scope: Scope): Scope { return scope }

    override fun createInstance(scope: Scope): WIFIWebServiceSetupProvider {
        val targetScope = getTargetScope(scope)
        // The provider gets two WIFIRestClient providers: the unqualified binding and the one
        // named "coop.nisc.android.core.annotation.Secured". Both are resolved only when they are
        // used. Parser and UrlProvider are resolved now, and the arguments follow the
        // constructor's order.
        return WIFIWebServiceSetupProvider(
            targetScope.getProvider(WIFIRestClient::class.java),
            targetScope.getProvider(WIFIRestClient::class.java, "coop.nisc.android.core.annotation.Secured"),
            targetScope.getInstance(Parser::class.java),
            targetScope.getInstance(UrlProvider::class.java)
        )
    }
}
