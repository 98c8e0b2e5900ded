/*
 * Builds a form for changing a customer's billing address, phones, employer, marital status and
 * additional names, prefilled from a ContactInfo and sent back through
 * UpdateBillingAddressViewModel. The view model is created and observed in onCreate, and
 * onViewCreated reads the Account from the activity intent and calls init. Each successful
 * non-null newData result builds the tabs, hides fields the coop settings disallow, binds the data
 * and wires listeners, in that order. Picked dates live in three nullable epoch-millisecond fields
 * that survive rotation through the saved-instance Bundle, as does the selected tab. Pressing save
 * runs validEntries, pushes the form into the view model with updateNewData, then calls
 * saveContactInfo, whose result drives the saveResponse observer.
 */
package coop.nisc.android.core.ui.fragment

import android.app.DatePickerDialog
import android.os.Bundle
import android.telephony.PhoneNumberUtils
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.extensions.showToast
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.billingaddress.ContactInfo
import coop.nisc.android.core.pojo.updateaddress.MaritalStatus
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.dialog.DatePickerDialogFragment
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.ui.widget.CustomDatePicker
import coop.nisc.android.core.ui.widget.CustomTabHost
import coop.nisc.android.core.ui.widget.FloatingEditText
import coop.nisc.android.core.ui.widget.FloatingSpinner
import coop.nisc.android.core.util.FragmentTags
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilForm
import coop.nisc.android.core.util.UtilInputValidation
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.UpdateBillingAddressViewModel
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

/**
 * Acts as its own date-set, tab-change and click listener: the date dialogs, the tab host and the
 * save button all call back into this fragment, which branches on the picker tag or tab tag where
 * needed.
 */
class UpdateBillingAddressFragment : BaseFragment(), DatePickerDialog.OnDateSetListener,
    CustomTabHost.TabHostListener, View.OnClickListener {

    /**
     * Bundle keys for saved state; the two address-change values also serve as the tab host's tab
     * tags, so a restored currentTab string can be passed straight to setCurrentTabByTag.
     */
    private val MAIN_ADDRESS_CHANGE = "mainAddressChange"
    private val SEASONAL_ADDRESS_CHANGE = "seasonalAddressChange"
    private val EFFECTIVE_TIME = "effectiveTime"
    private val SEASONAL_START_TIME = "seasonalStartTime"
    private val SEASONAL_END_TIME = "seasonalEndTime"
    private val CURRENT_TAB_TAG = "currentTabTag"

    private lateinit var customer: FloatingEditText
    private lateinit var account: FloatingEditText
    private lateinit var addr1: FloatingEditText
    private lateinit var addr2: FloatingEditText
    private lateinit var addr3: FloatingEditText
    private lateinit var city: FloatingEditText
    private lateinit var stateSpinner: FloatingSpinner
    private lateinit var zip: FloatingEditText
    private lateinit var zipDash: TextView
    private lateinit var zipPlus4: FloatingEditText
    private lateinit var effectiveDate: CustomDatePicker
    private lateinit var tabHost: CustomTabHost
    private lateinit var seasonalStartPicker: CustomDatePicker
    private lateinit var seasonalEndPicker: CustomDatePicker
    private lateinit var homePhone: FloatingEditText
    private lateinit var mobilePhone: FloatingEditText
    private lateinit var employerName: FloatingEditText
    private lateinit var businessPhone: FloatingEditText
    private lateinit var maritalStatus: FloatingSpinner
    private lateinit var comments: EditText
    private lateinit var additionalFirstName: FloatingEditText
    private lateinit var additionalMiddleName: FloatingEditText
    private lateinit var additionalLastName: FloatingEditText
    private lateinit var saveButton: CustomButton
    private lateinit var coopSettings: CoopSettings

    private lateinit var updateAddressViewModel: UpdateBillingAddressViewModel

    /**
     * Picked dates as epoch milliseconds at local midnight from onDateSet, or null while no date
     * has been chosen; null is kept apart from 0 so an unpicked date is not treated as a real
     * time.
     */
    private var effectiveTime: Long? = null
    private var seasonalStartTime: Long? = null
    private var seasonalEndTime: Long? = null

    /**
     * Read from the launching activity's intent in onViewCreated; its detail.custName, when
     * present, is shown in place of the customer number.
     */
    private var selectedAccount: Account? = null

    /**
     * The current tab tag, keep track of this tab so we know which tab is currently shown when
     * changing orientation.
     */
    private var currentTab: String = MAIN_ADDRESS_CHANGE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Settings are captured once here and consulted by updateViewVisibility and bindData to
        // decide which fields are shown and filled.
        coopSettings = coopConfiguration.settings
        // The view model must be assigned here, before onViewCreated calls init on it, because the
        // property is lateinit.
        setupObserver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view: View =
            inflater.inflate(R.layout.update_billing_address, container, false)

        customer = view.findViewById(R.id.customer)
        account = view.findViewById(R.id.account)
        addr1 = view.findViewById(R.id.address_1)
        addr2 = view.findViewById(R.id.address_2)
        addr3 = view.findViewById(R.id.address_3)
        city = view.findViewById(R.id.city)
        stateSpinner = view.findViewById(R.id.state)
        zip = view.findViewById(R.id.zip)
        zipDash = view.findViewById(R.id.zip_dash)
        zipPlus4 = view.findViewById(R.id.zip_4)
        effectiveDate = view.findViewById(R.id.effective_date)
        tabHost = view.findViewById(android.R.id.tabhost)
        seasonalStartPicker = view.findViewById(R.id.seasonal_start_date)
        seasonalEndPicker = view.findViewById(R.id.seasonal_end_date)
        homePhone = view.findViewById(R.id.home_phone)
        mobilePhone = view.findViewById(R.id.mobile_phone)
        employerName = view.findViewById(R.id.employer_name)
        businessPhone = view.findViewById(R.id.business_phone)
        maritalStatus = view.findViewById(R.id.marital_status)
        additionalFirstName = view.findViewById(R.id.additional_first_name)
        additionalMiddleName = view.findViewById(R.id.additional_middle_name)
        additionalLastName = view.findViewById(R.id.additional_last_name)
        comments = view.findViewById(R.id.comments)
        saveButton = view.findViewById(R.id.save_button)

        // Customer and account are display-only; updateNewData never reads them.
        customer.editText.isEnabled = false
        account.editText.isEnabled = false

        effectiveDate.setFloatingText(getString(R.string.update_billing_effective_date_hint))
        seasonalStartPicker.setFloatingText(getString(R.string.update_billing_seasonal_start_hint))
        seasonalEndPicker.setFloatingText(getString(R.string.update_billing_seasonal_end_hint))

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Restoring these before init lets bindData, which runs later from the newData observer,
        // show the restored effective date and select the restored tab.
        if (savedInstanceState != null) {
            currentTab = savedInstanceState.getString(CURRENT_TAB_TAG, MAIN_ADDRESS_CHANGE)
            // Only restore times that were actually saved
            if (savedInstanceState.containsKey(EFFECTIVE_TIME)) {
                // getLong would return 0 for a missing key, which is a real epoch time, so the
                // containsKey checks keep an unpicked date null.
                effectiveTime = savedInstanceState.getLong(EFFECTIVE_TIME)
            }
            if (savedInstanceState.containsKey(SEASONAL_START_TIME)) {
                seasonalStartTime = savedInstanceState.getLong(SEASONAL_START_TIME)
            }
            if (savedInstanceState.containsKey(SEASONAL_END_TIME)) {
                seasonalEndTime = savedInstanceState.getLong(SEASONAL_END_TIME)
            }
        }

        // Hands the account, which is null when the activity or the extra is absent, to the view
        // model; its newData LiveData then feeds the observer registered in setupObserver.
        selectedAccount = activity?.intent?.getParcelableExtra("coop.nisc.android.core.Account")

        updateAddressViewModel.init(selectedAccount)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Keeps track of which tab is currently showing when changing orientation
        outState.putString(CURRENT_TAB_TAG, tabHost.currentTabTag ?: MAIN_ADDRESS_CHANGE)
        // Only non-null times are written, matching the containsKey checks on restore.
        effectiveTime?.let {
            outState.putLong(EFFECTIVE_TIME, it)
        }
        seasonalStartTime?.let {
            outState.putLong(SEASONAL_START_TIME, it)
        }
        seasonalEndTime?.let {
            outState.putLong(SEASONAL_END_TIME, it)
        }
    }

    private fun setupObserver() {
        updateAddressViewModel =
            ViewModelProvider(this).get(UpdateBillingAddressViewModel::class.java)

        // The setup steps run in a fixed order: tabs must exist before setupListeners calls
        // onTabChange, and bindData formats the zip field for the bound state before listeners are
        // attached. A success with null data runs nothing and leaves the loading view in place.
        updateAddressViewModel.newData.observe(this, LoadableResourceObserver(
            onSuccess = { data: ContactInfo? ->
                data?.let {
                    setupTabHost()
                    updateViewVisibility()
                    bindData(it)
                    setupListeners()

                    // While a save is still in flight its loading view stays up, so the
                    // saveResponse observer is the one to remove it.
                    if (updateAddressViewModel.saveResponse.value?.status != LoadableResource.Status.LOADING) {
                        removeLoadingView()
                    }
                }
            },
            onError = {
                showMessageView(
                    getString(R.string.generic_dialog_title_error),
                    getString(R.string.update_billing_error_retrieving_data),
                    true
                )
                removeLoadingView()
            },
            onLoading = {
                showLoadingView()
            }
        ))

        // Success and error differ in text and in the last flag passed to showMessageView: true
        // after a successful save and after a failed load, false after a failed save.
        updateAddressViewModel.saveResponse.observe(this, LoadableResourceObserver(
            onSuccess = {
                showMessageView(
                    getString(R.string.generic_dialog_title_success),
                    getString(R.string.update_billing_save_success),
                    true
                )
                removeLoadingView()
            }, onError = {
                showMessageView(
                    getString(R.string.generic_dialog_title_error),
                    getString(R.string.update_billing_error_saving_data),
                    false
                )
                removeLoadingView()
            }, onLoading = {
                showLoadingView()
            }
        ))
    }

    /**
     * Both tabs carry empty content; switching tabs only changes which seasonal pickers are
     * visible, through onTabChange. currentTab selects the main tab unless onViewCreated restored
     * another.
     */
    private fun setupTabHost() {
        tabHost.setup()
        context?.let { context ->
            var tab = tabHost.newTabSpec(MAIN_ADDRESS_CHANGE).apply {
                setContent(CustomTabHost.EmptyTabFactory(context))
                setIndicator(tabHost.getCustomView(getString(R.string.update_billing_main_address_change)))
            }
            tabHost.addTab(tab)

            tab = tabHost.newTabSpec(SEASONAL_ADDRESS_CHANGE).apply {
                setContent(CustomTabHost.EmptyTabFactory(context))
                setIndicator(tabHost.getCustomView(getString(R.string.update_billing_seasonal_address_change)))
            }
            tabHost.addTab(tab)

            tabHost.setCurrentTabByTag(currentTab)
        }
    }

    /**
     * Only ever sets GONE, so a field stays visible unless a flag turns it off. When
     * showAdditionalContactsOnFile is true all three phone fields are hidden whatever their own
     * allow flags say. Hiding the tab host does not change its current tab, so onTabChange still
     * decides seasonal picker visibility.
     */
    private fun updateViewVisibility() {
        if (!coopSettings.allowSeasonalAddressChange) {
            tabHost.visibility = View.GONE
        }

        if (!coopSettings.showAdditionalContactsOnFile) {
            if (!coopSettings.allowHomePhoneChange) {
                homePhone.visibility = View.GONE
            }

            if (!coopSettings.allowMobilePhoneChange) {
                mobilePhone.visibility = View.GONE
            }

            if (!coopSettings.allowBusinessPhoneChange) {
                businessPhone.visibility = View.GONE
            }
        } else {
            homePhone.visibility = View.GONE
            mobilePhone.visibility = View.GONE
            businessPhone.visibility = View.GONE
        }

        if (!coopSettings.allowEmployerNameChange) {
            employerName.visibility = View.GONE
        }

        if (!coopSettings.allowMaritalStatusChange) {
            maritalStatus.visibility = View.GONE
        }

        if (!coopSettings.allowAdditionalNameChange) {
            additionalFirstName.visibility = View.GONE
            additionalMiddleName.visibility = View.GONE
            additionalLastName.visibility = View.GONE
        }
    }

    /**
     * The state spinner shows R.array.states but its position is looked up in
     * R.array.states_short, so both arrays must list states in the same order. Phone numbers are
     * stripped of separators, so "(555) 123-4567" is sent as "5551234567".
     */
    private fun updateNewData() {
        val state =
            resources.getStringArray(R.array.states_short)[stateSpinner.spinner.selectedItemPosition]
        // selectedItem is null when setupMaritalSpinner never ran, and as? turns that or any
        // non-String into null; an unchosen status passes the hint text at position 0.
        val maritalSelection = maritalStatus.spinner.selectedItem as? String

        val maritalStatusCode = MaritalStatus.getCodeByDescription(maritalSelection)
        val mainAddr1 = addr1.text
        val mainAddr2 = addr2.text
        val mainAddr3 = addr3.text

        val mainCity = city.text
        val mainStateShort = state
        val mainZip = zip.text
        // zipPlus4 is read even when formatZipCode has hidden it for a Canadian postal code.
        val mainPlus4 = zipPlus4.text
        // These are the seasonal times as they stand before onClick clears them for the main tab.
        val seasonalStart = seasonalStartTime
        val seasonalEnd = seasonalEndTime
        val homePhoneText = PhoneNumberUtils.stripSeparators(homePhone.text)
        val mobilePhoneText = PhoneNumberUtils.stripSeparators(mobilePhone.text)
        val businessPhoneText = PhoneNumberUtils.stripSeparators(businessPhone.text)
        val employer = employerName.text
        val addlFname = additionalFirstName.text
        val addlMname = additionalMiddleName.text
        val addlLname = additionalLastName.text
        updateAddressViewModel.updateData(
            mainAddr1,
            mainAddr2,
            mainAddr3,
            mainCity,
            mainStateShort,
            mainZip,
            mainPlus4,
            seasonalStart,
            seasonalEnd,
            homePhoneText,
            mobilePhoneText,
            businessPhoneText,
            employer,
            maritalStatusCode,
            addlFname,
            addlMname,
            addlLname
        )
    }

    /**
     * onTabChange runs once right away so the seasonal pickers match the tab chosen in
     * setupTabHost.
     */
    private fun setupListeners() {
        tabHost.setListener(this)
        onTabChange()

        stateSpinner.setListener(object : FloatingSpinner.FloatingSpinnerListener {
            override fun onItemSelected(pos: Int) {
                // The position indexes states_short, kept in the same order as the displayed
                // states array, and reshapes the zip field for the picked state.
                formatZipCode(resources.getStringArray(R.array.states_short)[pos])
            }
        })

        // Each picker opens the dialog under its own FragmentTags value; onDateSet matches the
        // DatePicker's tag against these same constants to decide which field to fill.
        effectiveDate.setOnClickListener {
            showDatePicker(FragmentTags.EFFECTIVE_DATE_TAG)
        }

        seasonalStartPicker.setOnClickListener {
            showDatePicker(FragmentTags.SEASONAL_START_TAG)
        }

        seasonalEndPicker.setOnClickListener {
            showDatePicker(FragmentTags.SEASONAL_END_TAG)
        }

        // One watcher instance is shared by all three phone fields.
        val textWatcher = PhoneChangedListener()

        homePhone.editText.addTextChangedListener(textWatcher)
        mobilePhone.editText.addTextChangedListener(textWatcher)
        businessPhone.editText.addTextChangedListener(textWatcher)

        saveButton.setOnClickListener(this)
    }

    /**
     * Customer falls back to custNbr as text when the account has no custName; the account line
     * reads acctNbr, an em dash, then addr1.
     */
    private fun bindData(contactInfo: ContactInfo) {
        val custName = selectedAccount?.detail?.custName ?: contactInfo.custNbr.toString()

        setField(customer, custName)
        setField(
            account,
            "${contactInfo.acctNbr}${getString(R.string.emdash)}${contactInfo.addr1}"
        )
        setField(addr1, contactInfo.addr1)
        setField(addr2, contactInfo.addr2)
        setField(addr3, contactInfo.addr3)
        setField(city, contactInfo.city)
        setupStateSpinner(contactInfo)
        setField(zip, contactInfo.zip)
        setField(zipPlus4, contactInfo.plus4)

        // ContactInfo is not read for the effective date; it is only shown when restored from
        // saved state or already picked.
        effectiveTime?.let {
            val dateText = UtilDate.getServerDateFormatInstance().format(Date(it))
            effectiveDate.text = dateText
        }

        // Seasonal timestamps from contactInfo replace any seasonal times restored in
        // onViewCreated, and only when seasonal changes are allowed.
        if (coopSettings.allowSeasonalAddressChange) {
            contactInfo.seasonalAddressStartTimestamp?.let {
                seasonalStartTime = it
                val dateText = UtilDate.getServerDateFormatInstance().format(Date(it))
                seasonalStartPicker.text = dateText
            }

            contactInfo.seasonalAddressEndTimestamp?.let {
                seasonalEndTime = it
                val dateText = UtilDate.getServerDateFormatInstance().format(Date(it))
                seasonalEndPicker.text = dateText
            }
        }

        // Area code and number are joined with nulls as empty strings, so homeAc "555" and homePhn
        // "1234567" give "5551234567" before formatting; both null give an empty string.
        val formattedHomePhone =
            UtilString.formatPhoneNumber("${contactInfo.homeAc ?: ""}${contactInfo.homePhn ?: ""}")
        val formattedMobilePhone =
            UtilString.formatPhoneNumber("${contactInfo.mobAc ?: ""}${contactInfo.mobPhn ?: ""}")
        val formattedBusinessPhone =
            UtilString.formatPhoneNumber("${contactInfo.busAc ?: ""}${contactInfo.busPhn ?: ""}")

        // Mirrors updateViewVisibility: phones are filled only when shown individually, never when
        // additional contacts are shown.
        if (!coopSettings.showAdditionalContactsOnFile) {
            if (coopSettings.allowHomePhoneChange) {
                setField(homePhone, formattedHomePhone)
            }

            if (coopSettings.allowMobilePhoneChange) {
                setField(mobilePhone, formattedMobilePhone)
            }

            if (coopSettings.allowBusinessPhoneChange) {
                setField(businessPhone, formattedBusinessPhone)
            }
        }

        if (coopSettings.allowEmployerNameChange) {
            setField(employerName, contactInfo.employer)
        }

        if (coopSettings.allowMaritalStatusChange) {
            setupMaritalSpinner(contactInfo)
        }

        if (coopSettings.allowAdditionalNameChange) {
            setField(additionalFirstName, contactInfo.addlFname)
            setField(additionalMiddleName, contactInfo.addlMname)
            setField(additionalLastName, contactInfo.addlLname)
        }
    }

    /**
     * Null or empty values leave the field's current text untouched rather than clearing it.
     */
    private fun setField(field: FloatingEditText, value: String?) {
        if (!UtilString.isNullOrEmpty(value)) {
            field.text = value
        }
    }

    /**
     * Writes the decimal form, so 12345 shows as "12345".
     */
    private fun setField(field: FloatingEditText, value: Long?) {
        if (value != null) {
            field.text = value.toString()
        }
    }

    /**
     * Display names come from R.array.states while the selection is found in R.array.states_short,
     * relying on matching order.
     */
    private fun setupStateSpinner(contactInfo: ContactInfo) {
        context?.let {
            stateSpinner.setAdapter(
                ArrayAdapter(
                    it,
                    R.layout.list_simple_item,
                    resources.getStringArray(R.array.states)
                )
            )
            stateSpinner.setFloatingText(getString(R.string.bill_pay_label_state))
            (stateSpinner.spinner.adapter as ArrayAdapter<*>)
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            val state = contactInfo.state
            val states = resources.getStringArray(R.array.states_short)

            // A state not found among the short codes selects position 0 and skips formatZipCode,
            // so the zip field keeps its layout input type and filters.
            val index = states.indexOf(state.toString())
            if (index > -1) {
                stateSpinner.spinner.setSelection(index)
                val stateCode = states[index]
                formatZipCode(stateCode)
            } else {
                stateSpinner.spinner.setSelection(0)
            }
        }
    }

    /**
     * The hint string is inserted at position 0, so each MaritalStatus description sits one
     * position later than in MaritalStatus.descriptions.
     */
    private fun setupMaritalSpinner(contactInfo: ContactInfo) {
        context?.let {
            val spinnerItems = arrayListOf(getString(R.string.update_billing_marital_status_hint))

            spinnerItems.addAll(MaritalStatus.descriptions)

            maritalStatus.setAdapter(
                ArrayAdapter(
                    it,
                    R.layout.list_simple_item,
                    spinnerItems
                )
            )
            val maritalStatusAdapter = maritalStatus.spinner.adapter
            maritalStatus.setFloatingText(getString(R.string.update_billing_marital_status_hint))
            (maritalStatusAdapter as ArrayAdapter<*>)
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

            val maritalStat = contactInfo.maritalStat
            val status = MaritalStatus.getDescriptionByCode(maritalStat)

            // An unmatched or missing code leaves the hint selected at position 0.
            val index = spinnerItems.indexOf(status)
            if (index > -1) {
                maritalStatus.spinner.setSelection(index)
            } else {
                maritalStatus.spinner.setSelection(0)
            }
        }
    }

    /**
     * Returns false without checks when the fragment has no context. Each phone is valid when
     * empty or accepted by UtilForm.validatePhone. A seasonal date error is shown as a toast and
     * returns at once; otherwise the effective date, zip, phones and the four name fields must all
     * pass.
     */
    private fun validEntries(): Boolean {
        context?.let {
            val validHomePhone =
                homePhone.text.isEmpty() || UtilForm.validatePhone(it, homePhone)
            val validMobilePhone =
                mobilePhone.text.isEmpty() || UtilForm.validatePhone(it, mobilePhone)
            val validBusinessPhone =
                businessPhone.text.isEmpty() || UtilForm.validatePhone(it, businessPhone)
            val statesShort = resources.getStringArray(R.array.states_short)
            val stateText = statesShort[stateSpinner.spinner.selectedItemPosition]
            // Infix or binds tighter than ||, so this reads (zip empty or state empty) ||
            // validateZip, and validateZip runs only when both are non-empty.
            val validZip =
                zip.text.isEmpty() or stateText.isEmpty() || UtilForm.validateZip(it, zip, stateText)
            // Unpicked seasonal times become 0 here; those only matter when the picker text is not
            // the select-date placeholder.
            val dateState = validateSeasonalDates(
                seasonalStartPicker, seasonalEndPicker,
                seasonalStartTime ?: 0, seasonalEndTime ?: 0
            )

            if (dateState != 0) {
                val errorMessage = getString(dateState)
                it.showToast(errorMessage)
                return false
            } else {
                val errorMessage = getString(R.string.update_billing_effective_date_error)
                // The effective date is only checked once the seasonal dates pass.
                val validDate = UtilForm.validateDate(it, effectiveDate, errorMessage)

                // The && chain stops at the first false, so later name fields are not validated
                // once an earlier check fails.
                return validDate && validZip
                        && validHomePhone
                        && validMobilePhone
                        && validBusinessPhone
                        && validateAdditionalNameField(employerName)
                        && validateAdditionalNameField(additionalFirstName)
                        && validateAdditionalNameField(additionalMiddleName)
                        && validateAdditionalNameField(additionalLastName)
            }
        } ?: return false
    }

    /**
     * An empty field is always valid; a non-empty one passes when validateName accepts it or the
     * field is hidden. Without a context the result is false.
     */
    private fun validateAdditionalNameField(view: FloatingEditText): Boolean {
        context?.let {
            if (view.text.isNotEmpty()) {
                return UtilForm.validateName(it, view) || view.visibility == View.GONE
            }

            return true
        } ?: return false
    }

    /**
     * Returns a string resource id for the first seasonal error, or 0 when there is none; the
     * checks apply only while both pickers are visible, that is on the seasonal tab.
     */
    @StringRes
    private fun validateSeasonalDates(
        seasonalStartPicker: CustomDatePicker, seasonalEndPicker: CustomDatePicker,
        seasonalStartTime: Long, seasonalEndTime: Long
    ): Int {

        if (seasonalStartPicker.visibility == View.VISIBLE && seasonalEndPicker.visibility == View.VISIBLE) {

            // Check to see if the start or end dates are empty
            if (seasonalStartPicker.text == getSelectDateText()
                || seasonalEndPicker.text == getSelectDateText()
            ) {
                // An unpicked date is recognized by its picker still showing the select-date
                // placeholder text.
                return R.string.update_billing_seasonal_date_empty_error
            }

            // Check if the end date is before the start date
            if (seasonalEndTime <= seasonalStartTime) {
                // Equal times count as an error, and since onDateSet stores local midnight,
                // picking the same day for start and end returns this message.
                return R.string.update_billing_seasonal_date_end_before_start_error
            }
        }

        return 0
    }

    private fun getSelectDateText(): String {
        return context?.getString(R.string.contact_options_menu_select_date) ?: ""
    }

    /**
     * Opens the dialog preset to today's year, month and day; if UtilDate.toDate returns null no
     * dialog is shown.
     */
    private fun showDatePicker(tag: String) {
        val calendar = Calendar.getInstance()
        UtilDate.toDate(System.currentTimeMillis())?.let {
            calendar.time = it

            val datePicker =
                DatePickerDialogFragment.create(
                    calendar[Calendar.YEAR],
                    calendar[Calendar.MONTH],
                    calendar[Calendar.DAY_OF_MONTH]
                )

            datePicker.setListener(this)

            // The tag registers the dialog in childFragmentManager under the given FragmentTags
            // value.
            datePicker.show(childFragmentManager, tag)
        }
    }

    /**
     * GregorianCalendar takes a zero-based month, so month 0 is January, and the stored time is
     * local midnight of that day. A null picker or a tag other than the three constants changes
     * nothing.
     */
    override fun onDateSet(datePicker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        val calendar = GregorianCalendar(year, month, dayOfMonth)
        val dateText = UtilDate.getServerDateFormatInstance().format(calendar.time)

        when (datePicker?.tag) {
            FragmentTags.EFFECTIVE_DATE_TAG -> {
                effectiveDate.text = dateText
                effectiveTime = calendar.timeInMillis
            }

            FragmentTags.SEASONAL_START_TAG -> {
                seasonalStartPicker.text = dateText
                seasonalStartTime = calendar.timeInMillis
            }

            FragmentTags.SEASONAL_END_TAG -> {
                seasonalEndPicker.text = dateText
                seasonalEndTime = calendar.timeInMillis
            }
        }
    }

    /**
     * Outside Canada the field is numeric with at most 5 digits and the dash and plus-4 field
     * appear; for a Canadian state it takes capitalized text up to 6 characters and hides them.
     * Assigning filters replaces any filters already on the EditText.
     */
    private fun formatZipCode(state: String) {
        if (!UtilInputValidation.isCanadianZip(state)) {
            zip.inputType = InputType.TYPE_CLASS_NUMBER
            zip.hint = getString(R.string.bill_pay_hint_zip)
            zip.editText.filters = arrayOf(
                InputFilter.LengthFilter(
                    5
                )
            )
            zipDash.visibility = View.VISIBLE
            zipPlus4.visibility = View.VISIBLE
        } else {
            zip.hint = getString(R.string.bill_pay_hint_postal_code)
            zip.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
            zip.editText.filters = arrayOf(
                InputFilter.LengthFilter(
                    6
                )
            )
            zipDash.visibility = View.GONE
            zipPlus4.visibility = View.GONE
        }
    }

    /**
     * Tags other than the two tab tags, or no current tab, leave the seasonal pickers as they are.
     */
    override fun onTabChange() {
        tabHost.currentTabTag?.let {
            if (it == MAIN_ADDRESS_CHANGE) {
                seasonalStartPicker.visibility = View.GONE
                seasonalEndPicker.visibility = View.GONE
            } else if (it == SEASONAL_ADDRESS_CHANGE) {
                seasonalStartPicker.visibility = View.VISIBLE
                seasonalEndPicker.visibility = View.VISIBLE
            }
        }
    }

    /**
     * After validation passes, updateNewData runs first, and the save is sent only when an
     * effective date has been picked; otherwise nothing reaches saveContactInfo.
     */
    override fun onClick(view: View?) {
        if (validEntries()) {
            updateNewData()

            effectiveTime?.let {
                // Seasonal times are sent only while both pickers are visible; in every other case
                // the fields are cleared too, so a later save from the main tab sends no seasonal
                // range.
                val seasonalStart: Long?
                val seasonalEnd: Long?
                if (seasonalStartPicker.visibility == View.VISIBLE) {
                    if (seasonalEndPicker.visibility == View.VISIBLE) {
                        seasonalStart = seasonalStartTime
                        seasonalEnd = seasonalEndTime
                    } else {
                        seasonalStart = null
                        seasonalEnd = null
                        seasonalEndTime = null
                        seasonalStartTime = null
                    }
                } else {
                    seasonalStart = null
                    seasonalEnd = null
                    seasonalEndTime = null
                    seasonalStartTime = null
                }

                updateAddressViewModel.saveContactInfo(
                    comments.text.toString(), it, seasonalStart, seasonalEnd
                )
            }
        }
    }
}
