// Stand-in for the chat SDK, with only the members this project calls. It opens no real chat.
package zendesk.messaging

import android.content.Context

/**
 * The messaging screen. show() opens nothing: it records the engines and configurations of the
 * last call.
 */
class MessagingActivity private constructor() {

    class Builder internal constructor() {
        private var engines: List<Engine> = emptyList()

        fun withEngines(vararg engines: Engine): Builder {
            this.engines = engines.toList()
            return this
        }

        fun show(context: Context, vararg configurations: Configuration) {
            lastShownEngines = engines
            lastShownConfigurations = configurations.toList()
            showCount++
        }
    }

    companion object {
        /** Engines of the last show() call; empty before any call. */
        var lastShownEngines: List<Engine> = emptyList()
            private set

        /** Configurations of the last show() call; empty before any call. */
        var lastShownConfigurations: List<Configuration> = emptyList()
            private set

        /** How many times show() has been called. */
        var showCount: Int = 0
            private set

        fun builder(): Builder = Builder()
    }
}
