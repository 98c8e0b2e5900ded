// Stand-in for the chat SDK, with only the members this project calls. It opens no real chat.
package zendesk.chat

import android.content.Context

/** Entry point of the chat: init keeps the account key; providers are available after init. */
object Chat {

    /** The account key given to the last init call, or null before init. */
    var accountKey: String? = null
        private set

    private var providers: Providers? = null

    fun init(context: Context, accountKey: String) {
        this.accountKey = accountKey
        if (providers == null) {
            providers = Providers()
        }
    }

    /** The providers, or null until init has been called. */
    fun providers(): Providers? = providers
}
