// Stand-in for the chat SDK, with only the members this project calls. It opens no real chat.
package zendesk.messaging

/** An engine the messaging screen can run. */
interface Engine
