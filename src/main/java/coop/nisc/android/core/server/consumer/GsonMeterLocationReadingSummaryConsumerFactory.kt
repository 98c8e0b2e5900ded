/*
 * Toothpick factory that builds the Gson summary consumer, taking its GsonBuilder from the scope
 * it is asked to create in.
 */
package coop.nisc.android.core.server.consumer

import com.google.gson.GsonBuilder
import toothpick.Factory
import toothpick.Scope

class `GsonMeterLocationReadingSummaryConsumer$$Factory` : Factory<GsonMeterLocationReadingSummaryConsumer> {
    /**
     * With no scope or singleton annotation, the target scope is the calling scope, and each
     * createInstance call returns a new consumer.
     */
    override fun hasScopeAnnotation(): Boolean { return false }
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean { return false }
    override fun getTargetScope(scope: Scope): Scope { return scope }

    override fun createInstance(scope: Scope): GsonMeterLocationReadingSummaryConsumer {
        val gsonBuilder = getTargetScope(scope).getInstance(GsonBuilder::class.java)
        return GsonMeterLocationReadingSummaryConsumer(gsonBuilder)
    }
}
