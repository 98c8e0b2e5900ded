/*
 * Checks the message LoginActivity shows for each way a sign-in fails, and that a correct sign-in
 * opens HomeActivity. The local logIn fills both fields and clicks the button. It then idles
 * StandInSession so the server's answer is handled, and returns the message label's text. Every
 * attempt runs on the same activity, so each one starts from the screen the previous attempt left.
 */
package coop.nisc.android.core.ui.activity

import android.widget.TextView
import coop.nisc.android.core.R
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest : WithStandIn() {

    @Test
    fun eachFailureShowsItsMessageAndSuccessGoesHome() {
        // The login screen is built with a co-op already selected, as it is after confirmation.
        StandInSession.selectCoop()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        fun logIn(username: String, password: String): String {
            login.requireViewById<TextView>(R.id.login_username).text = username
            login.requireViewById<TextView>(R.id.login_password).text = password
            login.requireViewById<TextView>(R.id.login_button).performClick()
            StandInSession.idle()
            return login.requireViewById<TextView>(R.id.login_message).text.toString()
        }
        val users = StandInSession.server.data.users()
        val member = StandInSession.member

        // A blank password and a wrong one (the member's password plus one extra character) must
        // give different messages.
        assertEquals(login.getString(R.string.login_empty_field), logIn(member.username(), ""))
        assertEquals(login.getString(R.string.login_invalid_password), logIn(member.username(), member.password() + "x"))
        // The first disabled user and the first locked-out user in the server's data supply
        // sign-ins that fail for exactly that reason.
        val disabled = users.first { it.disabled() }
        assertEquals(login.getString(R.string.login_disabled), logIn(disabled.username(), disabled.password()))
        // The server's LOCKED_OUT is reported as no access.
        val locked = users.first { it.lockedOut() }
        assertEquals(login.getString(R.string.login_no_access), logIn(locked.username(), locked.password()))

        // A correct sign-in leaves no message, and the start of HomeActivity is read straight from
        // the shadow.
        assertEquals("", logIn(member.username(), member.password()))
        assertEquals(HomeActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
    }
}
