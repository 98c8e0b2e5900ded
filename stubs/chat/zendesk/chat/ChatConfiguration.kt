// Stand-in for the chat SDK, with only the members this project calls. It opens no real chat.
package zendesk.chat

import zendesk.messaging.Configuration

/** Chat options passed to the messaging screen, built with builder(). */
class ChatConfiguration private constructor(
    val isPreChatFormEnabled: Boolean,
) : Configuration {

    class Builder internal constructor() {
        private var preChatFormEnabled = true

        fun withPreChatFormEnabled(enabled: Boolean): Builder {
            this.preChatFormEnabled = enabled
            return this
        }

        fun build(): ChatConfiguration = ChatConfiguration(preChatFormEnabled)
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
