// Stand-in for the chat SDK, with only the members this project calls. It opens no real chat.
package zendesk.chat

/** The providers of an initialised chat. */
class Providers internal constructor() {

    private val profileProvider = ProfileProvider()

    fun profileProvider(): ProfileProvider = profileProvider
}
