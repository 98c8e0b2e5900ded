package coop.nisc.android.core.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.billingaddress.ContactInfo
import coop.nisc.android.core.server.provider.WebServiceContactInfoProvider
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Loads an account's billing address and contact details into [newData], and sends a change of
 * them, reporting the save in [saveResponse].
 */
class UpdateBillingAddressViewModel : AbstractViewModel() {

    @Inject
    lateinit var contactInfoProvider: WebServiceContactInfoProvider

    val newData = MutableLiveData<LoadableResource<ContactInfo?>>()

    val saveResponse = MutableLiveData<LoadableResource<Unit>>()

    private var accountNumber: String? = null

    /**
     * The change updateData gathered, which saveContactInfo sends.
     */
    private var change = ContactInfo()

    fun init(account: Account?) {
        accountNumber = account?.summary?.id?.acctNbr
        viewModelScope.launch {
            newData.value = LoadableResource.loading()
            try {
                val number = accountNumber ?: throw IllegalStateException("No account to load the contact details of")
                newData.value = LoadableResource.success(withContext(Dispatchers.IO) { contactInfoProvider.getContactInfo(number) })
            } catch (e: Exception) {
                newData.value = LoadableResource.error(e)
            }
        }
    }

    /**
     * The address is the new one as given. The phones (digits only), employer, marital status code
     * and additional names may be hidden by the co-op's settings, so an empty or null one is left
     * out of the change and stays as it is.
     */
    fun updateData(
        addr1: String, addr2: String, addr3: String, city: String, state: String, zip: String, plus4: String,
        seasonalStart: Long?, seasonalEnd: Long?, homePhone: String, mobilePhone: String, businessPhone: String,
        employer: String, maritalStatus: String?, addlFname: String, addlMname: String, addlLname: String
    ) {
        change = ContactInfo(
            addr1 = addr1, addr2 = addr2, addr3 = addr3, city = city, state = state, zip = zip, plus4 = plus4,
            seasonalAddressStartTimestamp = seasonalStart, seasonalAddressEndTimestamp = seasonalEnd,
            homeAc = homePhone.take(3).ifEmpty { null }, homePhn = homePhone.drop(3).ifEmpty { null },
            mobAc = mobilePhone.take(3).ifEmpty { null }, mobPhn = mobilePhone.drop(3).ifEmpty { null },
            busAc = businessPhone.take(3).ifEmpty { null }, busPhn = businessPhone.drop(3).ifEmpty { null },
            employer = employer.ifEmpty { null }, maritalStat = maritalStatus,
            addlFname = addlFname.ifEmpty { null }, addlMname = addlMname.ifEmpty { null }, addlLname = addlLname.ifEmpty { null }
        )
    }

    /**
     * Sends the change from updateData, effective from effectiveTime; the seasonal start and end
     * given here replace those of updateData.
     */
    fun saveContactInfo(comments: String, effectiveTime: Long, seasonalStart: Long?, seasonalEnd: Long?) {
        change.seasonalAddressStartTimestamp = seasonalStart
        change.seasonalAddressEndTimestamp = seasonalEnd
        viewModelScope.launch {
            saveResponse.value = LoadableResource.loading()
            try {
                withContext(Dispatchers.IO) {
                    contactInfoProvider.saveContactInfo(accountNumber, change, comments, effectiveTime)
                }
                saveResponse.value = LoadableResource.success(Unit)
            } catch (e: Exception) {
                saveResponse.value = LoadableResource.error(e)
            }
        }
    }
}
