/*
 * Toothpick factory that builds WebServiceIntervalReadingProvider from the scope it is asked for.
 * It declares no scope or singleton annotation, and each createInstance call returns a new
 * provider.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.MeterLocationReadingSummaryConsumer
import coop.nisc.android.core.server.consumer.Parser
import toothpick.Factory
import toothpick.Scope

class `WebServiceIntervalReadingProvider$$Factory`
    : Factory<WebServiceIntervalReadingProvider> {
    override fun hasScopeAnnotation(): Boolean { return false }
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean { return false }
    override fun getTargetScope(scope: Scope): Scope { return scope }

    override fun createInstance(scope: Scope): WebServiceIntervalReadingProvider {
        val targetScope = getTargetScope(scope)
        val urlProvider = targetScope.getInstance(UrlProvider::class.java)
        // The RestClient is fetched as a Provider under the Secured qualifier name, matching the
        // @Secured constructor parameter. The client itself is resolved only when a request method
        // calls get().
        val restClientProvider = targetScope.getProvider(
                RestClient::class.java, "coop.nisc.android.core.annotation.Secured")
        val parser = targetScope.getInstance(Parser::class.java)
        val summaryConsumer = targetScope.getInstance(MeterLocationReadingSummaryConsumer::class.java)
        // Arguments follow the constructor's parameter order.
        return WebServiceIntervalReadingProvider(urlProvider, restClientProvider, parser, summaryConsumer)
    }
}
