// Stand-in for the chat SDK, with only the members this project calls. It opens no real chat.
package zendesk.messaging

/** Options an engine reads when the messaging screen is shown. */
interface Configuration
