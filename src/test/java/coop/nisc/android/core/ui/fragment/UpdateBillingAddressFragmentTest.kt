/*
 * Tests the billing address form reached from SettingsActivity: loading the account's current
 * address, saving a change that a second opening then shows, and refusing bad input. openForm
 * opens settings with the repository's accounts, picks account 100100, builds
 * UpdateBillingAddressActivity from the intent settings started, and waits for the address to
 * load. pickDate reaches its date dialogs through the fragment's child fragment manager, while
 * message reads its dialog from the activity's manager. Both tests sign in and refresh accounts
 * before openForm, because it reads the stored accounts.
 */
package coop.nisc.android.core.ui.fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.TabHost
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.StandInSession
import coop.nisc.android.core.WithStandIn
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.ui.activity.SettingsActivity
import coop.nisc.android.core.ui.activity.UpdateBillingAddressActivity
import coop.nisc.android.core.ui.widget.CustomDatePicker
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.ui.widget.FloatingSpinner
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.UpdateBillingAddressViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class UpdateBillingAddressFragmentTest : WithStandIn() {

    /** Idles the main thread until the condition holds, while the view model's calls run. */
    private fun idleUntil(condition: () -> Boolean) {
        // Up to 500 rounds of 10 ms, roughly five seconds. Unlike UsageScreens.waitUntil, it
        // returns quietly on timeout, so the next assertion is what fails.
        repeat(500) {
            StandInSession.idle()
            if (condition()) return
            // The sleep gives background threads time to finish before the main looper is idled
            // again.
            Thread.sleep(10)
        }
    }

    /** Opens the settings with the member's accounts, as the drawer does, and picks account 100100. */
    private fun openForm(): UpdateBillingAddressActivity {
        // The stored accounts are passed to settings as the AccountList extra, so the refresh must
        // have run first.
        val accounts = StandInSession.get(AccountRepository::class.java).getAccounts(null)
        val settings = Robolectric.buildActivity(SettingsActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java).putExtra("coop.nisc.android.core.AccountList", accounts)).setup().get()
        val list = settings.findViewById<ListView>(R.id.accounts)
        // The row is found by account number. Items that are not an Account turn into null through
        // as?, so header rows are passed over instead of failing the cast.
        list.performItemClick(null, (0 until list.count).first { (list.getItemAtPosition(it) as? Account)?.summary?.id?.acctNbr == "100100" }, 0)
        val activity = Robolectric.buildActivity(UpdateBillingAddressActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
        // The form fills in after the account's address arrives, so a non-empty first address line
        // marks it as loaded.
        idleUntil { activity.field(R.id.address_1).text.isNotEmpty() }
        return activity
    }

    private fun UpdateBillingAddressActivity.field(id: Int) = findViewById<FloatingEditText>(id)

    private fun UpdateBillingAddressActivity.fragment() =
        supportFragmentManager.fragments.first { it is UpdateBillingAddressFragment } as UpdateBillingAddressFragment

    private fun UpdateBillingAddressActivity.pickDate(pickerId: Int, tag: String, year: Int, month: Int, day: Int) {
        findViewById<CustomDatePicker>(pickerId).performClick()
        StandInSession.idle()
        // The date dialog is shown through the fragment's childFragmentManager under the given
        // tag, so looking it up in the activity's manager would find nothing.
        val dialog = (fragment().childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as DatePickerDialog
        // updateDate takes a zero-based month, as DatePicker does: 6 means July, which gives the
        // 07/01/2025 checked below.
        dialog.updateDate(year, month, day)
        // The positive button commits the date to the picker; the idle that follows lets the form
        // take it.
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        StandInSession.idle()
    }

    /** The text of the message dialog the form shows. */
    private fun UpdateBillingAddressActivity.message() =
        (supportFragmentManager.findFragmentByTag("coop.nisc.android.core.Message") as DialogFragment).dialog!!
            .findViewById<TextView>(android.R.id.message).text.toString()

    @Test
    fun aChangeIsSavedAndLoadedAgain() {
        StandInSession.signIn()
        StandInSession.get(AccountRepository::class.java).refresh()
        val form = openForm()
        assertEquals("12 Elm Street", form.field(R.id.address_1).text)
        assertEquals("(402) 555-0101", form.field(R.id.home_phone).text)
        // The state spinner shows the full state name, here Nebraska.
        assertEquals("Nebraska", form.findViewById<FloatingSpinner>(R.id.state).spinner.selectedItem)
        form.field(R.id.city).text = "Omaha"
        form.field(R.id.zip).text = "68102"
        form.pickDate(R.id.effective_date, FragmentTags.EFFECTIVE_DATE_TAG, 2025, 6, 1)
        assertEquals("07/01/2025", form.findViewById<CustomDatePicker>(R.id.effective_date).text)
        form.findViewById<View>(R.id.save_button).performClick()
        // The save's result comes back asynchronously; the message dialog appearing marks it as
        // done.
        idleUntil { form.supportFragmentManager.findFragmentByTag("coop.nisc.android.core.Message") != null }
        assertEquals(form.getString(R.string.update_billing_save_success), form.message())

        // A second trip through settings shows the saved city and zip, while the phone, which was
        // not touched, keeps its old value.
        val again = openForm()
        assertEquals("Omaha", again.field(R.id.city).text)
        assertEquals("68102", again.field(R.id.zip).text)
        assertEquals("(402) 555-0101", again.field(R.id.home_phone).text)
    }

    @Test
    fun anInvalidZipOrPhoneOrSeasonalEndBeforeStartIsNotSent() {
        StandInSession.signIn()
        StandInSession.get(AccountRepository::class.java).refresh()
        val form = openForm()
        // ViewModelProvider with the fragment as owner returns the fragment's own view model
        // instance, so saveResponse here is what the form would use.
        val viewModel = ViewModelProvider(form.fragment()).get(UpdateBillingAddressViewModel::class.java)
        form.pickDate(R.id.effective_date, FragmentTags.EFFECTIVE_DATE_TAG, 2025, 6, 1)
        // A four-digit zip and a partial phone both fail validation, and the errors are on each
        // field's EditText right after the click, with no idling.
        form.field(R.id.zip).text = "6810"
        form.field(R.id.mobile_phone).text = "402-555"
        form.findViewById<View>(R.id.save_button).performClick()
        assertEquals(form.getString(R.string.form_error_zip), form.field(R.id.zip).editText.error)
        assertEquals(form.getString(R.string.form_error_phone), form.field(R.id.mobile_phone).editText.error)

        form.field(R.id.zip).text = "68102"
        form.field(R.id.mobile_phone).text = ""
        form.findViewById<TabHost>(android.R.id.tabhost).currentTab = 1
        // Months are zero-based: the start is 1 November 2025 and the end 1 October 2025, one
        // month before it.
        form.pickDate(R.id.seasonal_start_date, FragmentTags.SEASONAL_START_TAG, 2025, 10, 1)
        form.pickDate(R.id.seasonal_end_date, FragmentTags.SEASONAL_END_TAG, 2025, 9, 1)
        form.findViewById<View>(R.id.save_button).performClick()
        // The date order is checked before anything is sent, so saveResponse stays null, meaning
        // no save was attempted.
        assertEquals(form.getString(R.string.update_billing_seasonal_date_end_before_start_error), ShadowToast.getTextOfLatestToast())
        assertNull(viewModel.saveResponse.value)

        // A change the server refuses (no city) shows the error, without the loading indicator over it.
        form.findViewById<TabHost>(android.R.id.tabhost).currentTab = 0
        form.field(R.id.city).text = ""
        form.findViewById<View>(R.id.save_button).performClick()
        // Waits until the view model's save comes back with ERROR status before reading the
        // dialog.
        idleUntil { viewModel.saveResponse.value?.status == LoadableResource.Status.ERROR }
        assertEquals(form.getString(R.string.update_billing_error_saving_data), form.message())
        // Only the direct children of the content view are checked for a visible ProgressBar.
        assertTrue(form.findViewById<ViewGroup>(android.R.id.content).children.none { it is ProgressBar && it.visibility == View.VISIBLE })
    }
}
