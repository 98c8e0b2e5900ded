package coop.nisc.android.core.ui.fragment

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TabHost
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.dependencyinjection.Scopes
import coop.nisc.android.core.dependencyinjection.module.ApplicationModule
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.provider.CoopConfigurationProvider
import coop.nisc.android.core.standin.server.CoopServerStandIn
import coop.nisc.android.core.ui.activity.UpdateBillingAddressActivity
import coop.nisc.android.core.ui.widget.CustomDatePicker
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.ui.widget.FloatingSpinner
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.viewmodel.UpdateBillingAddressViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import toothpick.Toothpick
import toothpick.config.Module
import java.util.Base64

@RunWith(RobolectricTestRunner::class)
class UpdateBillingAddressFragmentTest {

    private val server = CoopServerStandIn.start()

    @After
    fun tearDown() {
        server.stop()
        Toothpick.reset()
    }

    private fun signIn() {
        val user = server.data.users().first { it.username() == "member@example.com" }
        System.setProperty(UrlProvider.BASE_URL_PROPERTY, server.baseUrl)
        val scope = Toothpick.openScope(Scopes.ROOT)
        scope.installTestModules(object : Module() {
            init {
                bind(RestClient::class.java).withName(Secured::class.java).toInstance(RestClient {
                    "Basic " + Base64.getEncoder().encodeToString("${user.username()}:${user.password()}".toByteArray())
                })
                bind(CoopConfigurationProvider::class.java).toInstance(object : CoopConfigurationProvider {
                    override fun getCoopConfigurationJson(domain: String) = throw UnsupportedOperationException()
                    override fun getCoopDetail(domain: String) = throw UnsupportedOperationException()
                    override fun getUserPermissions() = throw UnsupportedOperationException()
                })
            }
        })
        scope.installModules(ApplicationModule(RuntimeEnvironment.getApplication(), scope))
        scope.getInstance(ConfigurationManager::class.java).initCoopConfiguration(CONFIGURATION, false)
        scope.getInstance(coop.nisc.android.core.preference.PreferenceManager::class.java).providerPreferences.edit()
            .putString(coop.nisc.android.core.preference.ProviderPreferenceKeys.COOP_DETAIL_JSON, "{}").commit()
        scope.getInstance(AccountRepository::class.java).refresh()
    }

    private fun idleUntil(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
    }

    private fun openForm(): UpdateBillingAddressActivity {
        val account = Toothpick.openScope(Scopes.ROOT).getInstance(AccountRepository::class.java).getAccounts("100100")[0]
        val intent = Intent(RuntimeEnvironment.getApplication(), UpdateBillingAddressActivity::class.java)
            .putExtra("coop.nisc.android.core.Account", account)
        val activity = Robolectric.buildActivity(UpdateBillingAddressActivity::class.java, intent).setup().get()
        idleUntil { activity.field(R.id.address_1).text.isNotEmpty() }
        return activity
    }

    private fun UpdateBillingAddressActivity.field(id: Int) = findViewById<FloatingEditText>(id)

    private fun UpdateBillingAddressActivity.fragment() =
        supportFragmentManager.fragments.first { it is UpdateBillingAddressFragment } as UpdateBillingAddressFragment

    private fun UpdateBillingAddressActivity.pickDate(pickerId: Int, tag: String, year: Int, month: Int, day: Int) {
        findViewById<CustomDatePicker>(pickerId).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = (fragment().childFragmentManager.findFragmentByTag(tag) as DialogFragment).dialog as DatePickerDialog
        dialog.updateDate(year, month, day)
        dialog.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aChangeIsSavedAndLoadedAgain() {
        signIn()
        val form = openForm()
        assertEquals("12 Elm Street", form.field(R.id.address_1).text)
        assertEquals("(402) 555-0101", form.field(R.id.home_phone).text)
        assertEquals("Nebraska", form.findViewById<FloatingSpinner>(R.id.state).spinner.selectedItem)
        form.field(R.id.city).text = "Omaha"
        form.field(R.id.zip).text = "68102"
        form.pickDate(R.id.effective_date, FragmentTags.EFFECTIVE_DATE_TAG, 2025, 6, 1)
        assertEquals("07/01/2025", form.findViewById<CustomDatePicker>(R.id.effective_date).text)
        form.findViewById<View>(R.id.save_button).performClick()
        idleUntil { form.supportFragmentManager.findFragmentByTag("coop.nisc.android.core.Message") != null }
        val message = (form.supportFragmentManager.findFragmentByTag("coop.nisc.android.core.Message") as DialogFragment).dialog as AlertDialog
        assertEquals(form.getString(R.string.update_billing_save_success), message.findViewById<android.widget.TextView>(android.R.id.message)!!.text.toString())

        val again = openForm()
        assertEquals("Omaha", again.field(R.id.city).text)
        assertEquals("68102", again.field(R.id.zip).text)
        assertEquals("(402) 555-0101", again.field(R.id.home_phone).text)
    }

    @Test
    fun anInvalidZipOrPhoneOrSeasonalEndBeforeStartIsNotSent() {
        signIn()
        val form = openForm()
        val viewModel = ViewModelProvider(form.fragment()).get(UpdateBillingAddressViewModel::class.java)
        form.pickDate(R.id.effective_date, FragmentTags.EFFECTIVE_DATE_TAG, 2025, 6, 1)
        form.field(R.id.zip).text = "6810"
        form.field(R.id.mobile_phone).text = "402-555"
        form.findViewById<View>(R.id.save_button).performClick()
        assertEquals(form.getString(R.string.form_error_zip), form.field(R.id.zip).editText.error)
        assertEquals(form.getString(R.string.form_error_phone), form.field(R.id.mobile_phone).editText.error)

        form.field(R.id.zip).text = "68102"
        form.field(R.id.mobile_phone).text = ""
        form.findViewById<TabHost>(android.R.id.tabhost).currentTab = 1
        form.pickDate(R.id.seasonal_start_date, FragmentTags.SEASONAL_START_TAG, 2025, 10, 1)
        form.pickDate(R.id.seasonal_end_date, FragmentTags.SEASONAL_END_TAG, 2025, 9, 1)
        form.findViewById<View>(R.id.save_button).performClick()
        assertEquals(form.getString(R.string.update_billing_seasonal_date_end_before_start_error), ShadowToast.getTextOfLatestToast())
        assertNull(viewModel.saveResponse.value)
    }

    private companion object {
        const val CONFIGURATION = """{"settings": {"allowSeasonalAddressChange": true, "allowHomePhoneChange": true,
            "allowMobilePhoneChange": true, "allowBusinessPhoneChange": true, "allowEmployerNameChange": true,
            "allowMaritalStatusChange": true, "allowAdditionalNameChange": true}}"""
    }
}
