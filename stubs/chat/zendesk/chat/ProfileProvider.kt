// Stand-in for the chat SDK, with only the members this project calls. It opens no real chat.
package zendesk.chat

/** Keeps the visitor's details. */
class ProfileProvider internal constructor() {

    /** The visitor info from the last setVisitorInfo call, or null. */
    var visitorInfo: VisitorInfo? = null
        private set

    /** Keeps the visitor info, then calls the callback, if any. */
    fun setVisitorInfo(visitorInfo: VisitorInfo, callback: (() -> Unit)?) {
        this.visitorInfo = visitorInfo
        callback?.invoke()
    }
}
