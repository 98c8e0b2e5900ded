// Stand-in for the chat SDK, with only the members this project calls. It opens no real chat.
package zendesk.chat

import zendesk.messaging.Engine

/** The chat engine given to the messaging screen. */
class ChatEngine private constructor() : Engine {

    companion object {
        fun engine(): ChatEngine = ChatEngine()
    }
}
