// Stand-in for the chat SDK, with only the members this project calls. It opens no real chat.
package zendesk.chat

/** The visitor's name and email, built with builder(). */
class VisitorInfo private constructor(
    val name: String?,
    val email: String?,
) {

    class Builder internal constructor() {
        private var name: String? = null
        private var email: String? = null

        fun withName(name: String?): Builder {
            this.name = name
            return this
        }

        fun withEmail(email: String?): Builder {
            this.email = email
            return this
        }

        fun build(): VisitorInfo = VisitorInfo(name, email)
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}
