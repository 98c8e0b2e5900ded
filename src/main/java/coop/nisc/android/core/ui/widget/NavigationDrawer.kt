/*
 * Builds and runs the side navigation drawer for one activity. The constructor reads the coop
 * configuration, the preferences and the accounts, customers, payment extensions and meter
 * summaries it is given. From these it works out the labels and visibility flags, finds the drawer
 * views, connects the toggle, fills the group and child lists and starts Zendesk Chat when it is
 * configured. createNavDrawerData builds the groups in display order and asks getSubMenuOptions
 * for the Billing and Contact Us children, which start from UtilNavigationDrawer lists and are
 * pruned by settings, permissions and account state. Taps are matched by label text and sent to
 * private methods that each start one activity with the extras it needs.
 */
package coop.nisc.android.core.ui.widget

import android.app.Activity
import android.content.Intent
import android.view.MenuItem
import android.view.View
import android.widget.ExpandableListView

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.drawerlayout.widget.DrawerLayout

import com.google.android.material.navigation.NavigationView

import coop.nisc.android.core.R
import coop.nisc.android.core.model.NavigationDrawerGroupModel
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.bill.ClassCode
import coop.nisc.android.core.pojo.bill.RoundUpSettings
import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions
import coop.nisc.android.core.pojo.gadget.HomeGadgetInfo
import coop.nisc.android.core.pojo.gadget.HomeGadgets
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.preference.ContactUsPreferences
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.smarthubwifi.ui.activity.WIFICpeSelectActivity
import coop.nisc.android.core.ui.activity.BillHistoryActivity
import coop.nisc.android.core.ui.activity.BillPayDashboardActivity
import coop.nisc.android.core.ui.activity.ContactUsActivity
import coop.nisc.android.core.ui.activity.ContactUsHomeActivity
import coop.nisc.android.core.ui.activity.EnterMeterReadingActivity
import coop.nisc.android.core.ui.activity.InvoiceBillHistoryActivity
import coop.nisc.android.core.ui.activity.InvoicePaymentHistoryActivity
import coop.nisc.android.core.ui.activity.MapLocationActivity
import coop.nisc.android.core.ui.activity.PayByCashActivity
import coop.nisc.android.core.ui.activity.PaymentHistoryActivity
import coop.nisc.android.core.ui.activity.PrepaidHistoryActivity
import coop.nisc.android.core.ui.activity.SelectAccountForAutoPayActivity
import coop.nisc.android.core.ui.activity.SelectAccountForBillHistoryActivity
import coop.nisc.android.core.ui.activity.SelectAccountForBillPayActivity
import coop.nisc.android.core.ui.activity.SelectAccountForBudgetBillingActivity
import coop.nisc.android.core.ui.activity.SelectAccountForPaymentExtensionActivity
import coop.nisc.android.core.ui.activity.SelectAccountForPaymentHistoryActivity
import coop.nisc.android.core.ui.activity.SelectAccountForPrepaidHistoryActivity
import coop.nisc.android.core.ui.activity.SelectAccountForRoundUpActivity
import coop.nisc.android.core.ui.activity.SelectAccountForUsageActivity
import coop.nisc.android.core.ui.activity.SelectDocumentTypeActivity
import coop.nisc.android.core.ui.activity.SettingsActivity
import coop.nisc.android.core.ui.activity.TelecomUsageActivity
import coop.nisc.android.core.ui.adapter.ExpandableListAdapter
import coop.nisc.android.core.util.ActivityHelper
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.AUTO_PAY
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.BILL_AND_PAY
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.BILL_HISTORY
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.BUDGET_BILLING
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.CONTACT_US
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.DOCUMENTS
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.ENTER_METER_READINGS
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.HOME
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.LIVE_CHAT
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.LOCATION
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.MAKE_A_PAYMENT
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.PAYMENT_EXTENSIONS
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.PAYMENT_HISTORY
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.PAY_BY_CASH
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.PAY_PARTIAL
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.PREPAID_HISTORY
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.REPORT_AN_ISSUE
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.ROUND_UP
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.SETTINGS
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.SMARTHUB_WIFI
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.TRACK_ISSUE_STATUS
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.USAGE
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.getBillPayOptions
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.getContactUsOptions
import coop.nisc.android.core.util.UtilNavigationDrawer.Companion.getIntentToLaunchForTrackIssue
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.util.UtilVersion

import java.math.BigDecimal

import zendesk.chat.Chat
import zendesk.chat.ChatConfiguration
import zendesk.chat.ChatEngine
import zendesk.chat.VisitorInfo
import zendesk.messaging.MessagingActivity

/**
 * All setup happens during construction. The activity must already show a layout containing
 * drawer_layout, navigationMenu and nav_view, because init casts each findViewById result to a
 * non-null view type, and a missing view makes that cast throw.
 */
class NavigationDrawer(
    activity: Activity,
    accounts: ArrayList<Account>,
    customers: List<Customer>,
    paymentExtensions: List<PaymentExtension>,
    summaries: ArrayList<ConsumerReadMeterSummary>?,
    configurationManager: ConfigurationManager,
    activityHelper: ActivityHelper,
    preferenceManager: PreferenceManager,
) {

    /**
     * getSubMenuOptions compares the coop's CONSUMER version against this value with
     * UtilVersion.isAtLeast and drops the Payment Extensions child when the version is lower.
     */
    private val MINIMUM_SMARTHUB_VERSION_FOR_PAYMENT_EXTENSIONS: String
    /**
     * Taken from configurationManager once in init; later changes to the manager's configuration
     * do not reach an existing drawer.
     */
    private val coopConfiguration: CoopConfiguration
    private val coopDetail: CoopDetail
    private val coopSettings: CoopSettings
    /**
     * May be null; roundUp then does nothing, and roundUpText falls back to ROUND_UP.
     */
    private val roundUpSettings: RoundUpSettings?
    private val gadgets: ArrayList<HomeGadgetInfo>
    /**
     * The provider must equal "ZENDESK" and the key must be non-blank before Chat is initialised
     * or the chat child is added.
     */
    private val chatProvider: String?
    private val chatKey: String?
    private val coopContactUsOptions: CoopContactUsOptions?
    private val budgetBillingText: String
    /**
     * True only when meter summaries exist, the coop enables entering readings, and the user has
     * the consumerReadMeterAccess permission.
     */
    private val enterReadingsEnabled: Boolean
    /**
     * Controls whether a Documents group is created; it needs the vault images screen plus
     * customer or company documents.
     */
    private val showDocuments: Boolean
    /**
     * Controls whether the Wi-Fi device group is created; it is read only by createNavDrawerData.
     */
    private var showSmarthubWifi: Boolean
    /**
     * Used as the chat child's label and as the branch key in executeContactUsTask, so both places
     * see the same text.
     */
    private val chatButtonText: String?
    private val roundUpText: String
    /**
     * Shared by the Contact Us child list, the removals in getSubMenuOptions and the when branch
     * in executeContactUsTask; a coop label replaces the default.
     */
    private val reportAnIssueText: String
    /**
     * Used as the Documents group's iconName, and onGroupClick compares against it to open
     * documents.
     */
    private val documentsText: String

    /**
     * The constructor arguments are kept as public properties so the launch methods can put them
     * into intent extras.
     */
    val activity: Activity
    val accounts: ArrayList<Account>
    val customers: List<Customer>
    val paymentExtensions: List<PaymentExtension>
    val summaries: ArrayList<ConsumerReadMeterSummary>?
    val configurationManager: ConfigurationManager
    val activityHelper: ActivityHelper
    val preferenceManager: PreferenceManager

    /**
     * Assigned in init from the activity's views; later methods dereference these with !! and
     * expect init to have found them.
     */
    private var mDrawerLayout: DrawerLayout? = null
    private var expandableList: ExpandableListView? = null
    private var actionBarToggle: ActionBarDrawerToggle? = null
    private var navigationView: NavigationView? = null
    /**
     * Replaced by a new adapter each time addNavigationDataToDrawer runs.
     */
    private var mMenuAdapter: ExpandableListAdapter? = null

    /**
     * The group order here is the position that ExpandableListView reports to the click listeners,
     * so index lookups depend on the order in createNavDrawerData.
     */
    private var navDrawerDataHeader: MutableList<NavigationDrawerGroupModel>
    /**
     * Keyed by the group model object itself; only the Billing and Contact Us groups receive an
     * entry, and the child click listener reads a child from this map by index.
     */
    private var navDrawerDataChildren: HashMap<NavigationDrawerGroupModel, List<String>?>
    private var showTrackIssue = false


    /**
     * Derived labels and flags are set before the views and lists because createNavDrawerData and
     * getSubMenuOptions read them; the lists must be filled before addNavigationDataToDrawer gives
     * them to the adapter.
     */
    init {
        this.activity = activity
        this.accounts = accounts
        this.customers = customers
        this.paymentExtensions = paymentExtensions
        this.summaries = summaries
        this.configurationManager = configurationManager
        this.activityHelper = activityHelper
        this.preferenceManager = preferenceManager
        // May be null; in that case getSubMenuOptions removes the report, track and location
        // children.
        this.coopContactUsOptions =
            ContactUsPreferences.getCoopContactUsOptions(
                activity.applicationContext,
                preferenceManager,
            )
        // Assigned here rather than at declaration; it is read only while building the Billing
        // children.
        MINIMUM_SMARTHUB_VERSION_FOR_PAYMENT_EXTENSIONS = "8.0.5"

        coopConfiguration = configurationManager.coopConfiguration
        coopDetail = configurationManager.coopDetail
        // coopSettings is the source for most labels and visibility flags below.
        coopSettings = coopConfiguration.settings
        roundUpSettings = coopSettings.mobileRoundupSettings
        gadgets = coopConfiguration.gadgets
        this.chatProvider = coopSettings.chatType
        this.chatKey = coopSettings.chatSiteId
        // A coop-specific title replaces BUDGET_BILLING; executeBillingSubtask matches this same
        // text, so the Billing list must carry it for the budget billing screen to open.
        this.budgetBillingText =
            coopSettings.budgetBillingScreenTitle ?: BUDGET_BILLING
        // Example: summaries is null, so isNullOrEmpty is true and the flag is false even when the
        // setting and permission are both on; ENTER_METER_READINGS is then removed from Billing.
        this.enterReadingsEnabled = !UtilCollection.isNullOrEmpty(summaries)
                && coopSettings.isEnterMeterReadingsEnabled
                && configurationManager.hasPermission("consumerReadMeterAccess")
        // The screen flag alone is not enough: with neither customer nor company documents
        // enabled, the Documents group is left out.
        this.showDocuments =
            (coopSettings.showDocumentVaultImagesScreen()
                    && (((coopSettings.showCustomerDocuments())
                    || (coopSettings.showCompanyDocuments()))))
        // Both the coop detail flag and the provider preference must be true; a preference that
        // was never stored reads as false, which hides the Wi-Fi group.
        this.showSmarthubWifi =
            (coopDetail.getSmarthubWifiEnabled()
                    && preferenceManager.providerPreferences.getBoolean(
                "wifiManageableDevices",
                false,
            ))
        // Blank or null button text falls back to LIVE_CHAT, so this label is never blank after
        // init.
        this.chatButtonText =
            if (coopSettings.chatButtonText.isNullOrBlank()) {
                LIVE_CHAT
            } else {
                coopSettings.chatButtonText
            }
        // Example: settings exist but programName is empty, so the label becomes ROUND_UP; a null
        // settings object gives the same result.
        this.roundUpText = if (roundUpSettings != null
            && !UtilString.isNullOrEmpty(roundUpSettings.programName)
        ) {
            roundUpSettings.programName
        } else {
            ROUND_UP
        }

        // A null or empty outage label falls back to REPORT_AN_ISSUE.
        this.reportAnIssueText =
            if (coopSettings.outageButtonLabel.isNullOrEmpty()) {
                REPORT_AN_ISSUE
            } else {
                coopSettings.outageButtonLabel
            }

        // The coop's vault screen title is used when it is set; otherwise DOCUMENTS.
        this.documentsText =
            if (!UtilString.isNullOrEmpty(coopSettings.documentVaultImagesScreenTitle)) {
                coopSettings.documentVaultImagesScreenTitle
            } else {
                DOCUMENTS
            }

        // These casts throw when the layout lacks the id, so the host layout must contain all
        // three views.
        this.mDrawerLayout = this.activity.findViewById<View>(R.id.drawer_layout) as DrawerLayout
        this.expandableList = activity.findViewById<View>(R.id.navigationMenu) as ExpandableListView
        this.navigationView = activity.findViewById<View>(R.id.nav_view) as NavigationView
        this.navDrawerDataHeader = ArrayList()
        this.navDrawerDataChildren = HashMap<NavigationDrawerGroupModel, List<String>?>()
        // The open and close strings are the accessibility descriptions the toggle uses for the
        // drawer states.
        this.actionBarToggle =
            ActionBarDrawerToggle(
                activity,
                this.mDrawerLayout,
                R.string.open,
                R.string.close,
            )

        // Registering the toggle as a drawer listener keeps the action bar icon in step with
        // drawer slides; syncState then matches the icon to the drawer's current state.
        if (this.actionBarToggle != null && this.mDrawerLayout != null) {
            this.mDrawerLayout!!.addDrawerListener(this.actionBarToggle!!)
        }
        this.actionBarToggle!!.syncState()

        // Item selection on the NavigationView checks the item and closes the drawer; the menu
        // entries themselves are driven by the expandable list below.
        if (this.navigationView != null) {
            setupDrawerContent(this.navigationView!!)
        }

        // The lists must be built before the adapter is created. Zendesk starts last, and only
        // when chat is configured.
        createNavDrawerData()
        addNavigationDataToDrawer()
        initZendesk()
    }

    /**
     * Keeps the drawer closed and blocks swipe-to-open until another lock mode is set.
     */
    fun lockNavDrawer() {
        this.mDrawerLayout!!.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * Creates a new adapter over the current header and child lists, then installs one child
     * listener and one group listener that dispatch by label.
     */
    fun addNavigationDataToDrawer() {
        this.mMenuAdapter =
            ExpandableListAdapter(
                activity,
                navDrawerDataHeader,
                navDrawerDataChildren,
                expandableList,
                coopDetail,
            )
        expandableList!!.setAdapter(mMenuAdapter)
        expandableList!!.setOnChildClickListener(
            object : ExpandableListView.OnChildClickListener {
                // Every child tap first returns to home through ActivityHelper, then chooses a
                // handler by comparing the group's iconName with the localized gadget title
                // strings.
                override fun onChildClick(
                    parent: ExpandableListView,
                    view: View,
                    groupIndex: Int,
                    childIndex: Int,
                    id: Long,
                ): Boolean {
                    goHome()
                    val group = navDrawerDataHeader[groupIndex]
                    // The safe call guards only a group without a map entry; a null child is
                    // ignored by both execute methods.
                    val child = navDrawerDataChildren[group]?.get(childIndex)
                    val iconName = group.iconName
                    // Billing children dispatch only when the group's iconName equals the
                    // activity's string for the billing gadget title.
                    if (iconName == activity.getString(HomeGadgets.BILLING_GADGET.titleResId)) {
                        executeBillingSubtask(child)
                    } else if (iconName == activity.getString(HomeGadgets.CONTACT_US_GADGET.titleResId)) {
                        executeContactUsTask(child)
                    }
                    // Returning false leaves the click unconsumed, so the list's default handling
                    // still runs after the screen is launched.
                    return false
                }
            },
        )
        expandableList!!.setOnGroupClickListener(object : ExpandableListView.OnGroupClickListener {
            // Groups that navigate directly are matched by iconName. Billing matches no branch
            // here, so the default expand and collapse behaviour applies to it.
            override fun onGroupClick(
                parent: ExpandableListView,
                view: View,
                index: Int,
                id: Long,
            ): Boolean {
                val groupItem = navDrawerDataHeader[index]
                val itemName = groupItem.iconName
                if (itemName == HOME) {
                    goHome()
                    closeDrawer()
                } else if (itemName == SETTINGS) {
                    launchSettings()
                } else if (itemName == USAGE) {
                    usageOverview()
                } else if (itemName == documentsText) {
                    launchDocuments()
                } else if (itemName == CONTACT_US) {
                    // Contact Us opens its home screen only when pruning left it no children;
                    // otherwise the tap just expands or collapses the group.
                    if (expandableList!!.expandableListAdapter.getChildrenCount(index) == 0) {
                        contactUsHome()
                        closeDrawer()
                    }
                } else if (itemName == SMARTHUB_WIFI) {
                    manageDevices()
                }
                // False lets ExpandableListView perform its default expand or collapse for every
                // group.
                return false
            }
        })
    }

    /**
     * Appends groups in display order without clearing first, so a second call adds a duplicate
     * set. id selects the child list in getSubMenuOptions, and iconName is the label the listeners
     * match.
     */
    fun createNavDrawerData() {

        // Home
        var navigationDrawerGroupModel = NavigationDrawerGroupModel()
        navigationDrawerGroupModel.id = HomeGadgets.HOME_GADGET.getName()
        navigationDrawerGroupModel.iconName = HOME
        navigationDrawerGroupModel.iconImg = HomeGadgets.HOME_GADGET.iconResId
        navDrawerDataHeader.add(navigationDrawerGroupModel)

        // Billing
        navigationDrawerGroupModel = NavigationDrawerGroupModel()
        navigationDrawerGroupModel.id = HomeGadgets.BILLING_GADGET.getName()
        navigationDrawerGroupModel.iconName = BILL_AND_PAY
        navigationDrawerGroupModel.iconImg = HomeGadgets.BILLING_GADGET.iconResId
        // Billing always shows the expand arrow; for Contact Us the arrow is set inside
        // getSubMenuOptions only when children remain.
        navigationDrawerGroupModel.disclosureIndicator = R.drawable.ic_arrow_down_show_more
        navDrawerDataHeader.add(navigationDrawerGroupModel)
        // The group is fully set before getSubMenuOptions runs, because that method switches on
        // group.id.
        navDrawerDataChildren[navigationDrawerGroupModel] =
            getSubMenuOptions(navigationDrawerGroupModel)

        // Usage is shown unless the usage gadget is disabled
        var usage = true
        // Any gadget entry for usage analysis that is disabled hides Usage; when no such entry
        // exists, Usage stays enabled.
        for (gadget in gadgets) {
            if (gadget.name == HomeGadgets.USAGE_ANALYSIS_GADGET.getName() && !gadget.isEnabled) {
                usage = false
            }
        }
        var showUsage = false
        if (usage) {
            // Example: availableSystems holds only SIS, so showUsage is true without the broadband
            // check; usageOverview later opens TelecomUsageActivity. With CIS present, accounts
            // that are broadband only hide the group.
            if (coopConfiguration.availableSystems.contains("CIS")) {
                showUsage = if (UtilAccount.broadbandOnly(
                    accounts,
                    coopConfiguration.settings.serviceToIndustryMap,
                )
                ) {
                    false
                } else {
                    true
                }
            } else {
                showUsage = true
            }
        }
        if (showUsage) {
            navigationDrawerGroupModel = NavigationDrawerGroupModel()
            navigationDrawerGroupModel.id = HomeGadgets.USAGE_ANALYSIS_GADGET.getName()
            navigationDrawerGroupModel.iconName = USAGE
            navigationDrawerGroupModel.iconImg = HomeGadgets.USAGE_ANALYSIS_GADGET.iconResId
            navDrawerDataHeader.add(navigationDrawerGroupModel)
        }

        // Documents
        if (showDocuments) {
            navigationDrawerGroupModel = NavigationDrawerGroupModel()
            navigationDrawerGroupModel.id = HomeGadgets.DOCUMENTS.getName()
            navigationDrawerGroupModel.iconName = documentsText
            navigationDrawerGroupModel.iconImg = HomeGadgets.DOCUMENTS.iconResId
            navDrawerDataHeader.add(navigationDrawerGroupModel)
        }
        // Manage Your Wifi Devices
        if (showSmarthubWifi) {
            navigationDrawerGroupModel = NavigationDrawerGroupModel()
            navigationDrawerGroupModel.id = HomeGadgets.MANAGE_DEVICES.getName()
            navigationDrawerGroupModel.iconName = SMARTHUB_WIFI
            navigationDrawerGroupModel.iconImg = HomeGadgets.MANAGE_DEVICES.iconResId
            navDrawerDataHeader.add(navigationDrawerGroupModel)
        }
        // Contact Us
        navigationDrawerGroupModel = NavigationDrawerGroupModel()
        navigationDrawerGroupModel.id = HomeGadgets.CONTACT_US_GADGET.getName()
        navigationDrawerGroupModel.iconName = CONTACT_US
        navigationDrawerGroupModel.iconImg = HomeGadgets.CONTACT_US_GADGET.iconResId
        navDrawerDataHeader.add(navigationDrawerGroupModel)
        // The Contact Us children are computed after the group is created, since getSubMenuOptions
        // may set its disclosure indicator.
        navDrawerDataChildren[navigationDrawerGroupModel] =
            getSubMenuOptions(navigationDrawerGroupModel)

        // Settings
        navigationDrawerGroupModel = NavigationDrawerGroupModel()
        navigationDrawerGroupModel.id = HomeGadgets.SETTINGS_GADGET.getName()
        navigationDrawerGroupModel.iconName = SETTINGS
        navigationDrawerGroupModel.iconImg = HomeGadgets.SETTINGS_GADGET.iconResId
        navDrawerDataHeader.add(navigationDrawerGroupModel)
    }

    /**
     * Checks the selected menu item and closes all drawers; returning true displays the item as
     * selected.
     */
    private fun setupDrawerContent(navigationView: NavigationView) {
        navigationView.setNavigationItemSelectedListener(
            object : NavigationView.OnNavigationItemSelectedListener {
                override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
                    menuItem.isChecked = true
                    mDrawerLayout!!.closeDrawers()
                    return true
                }
            },
        )
    }

    /**
     * Returns true when the toggle handled the tap on the home icon, and false otherwise so the
     * caller can handle the item.
     */
    fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Activate the navigation drawer toggle
        return actionBarToggle!!.onOptionsItemSelected(item)
    }

    /**
     * Works in two steps. It takes the base list for the group from UtilNavigationDrawer, then
     * removes entries that settings or account state rule out. Removing an absent entry does
     * nothing, so the removals may overlap safely. Groups other than Billing and Contact Us get an
     * empty list.
     */
    private fun getSubMenuOptions(group: NavigationDrawerGroupModel): List<String>? {
        val results: MutableList<String>
        results = when (group.id) {
            HomeGadgets.BILLING_GADGET.getName() -> {
                getBillPayOptions(coopSettings, accounts)
            }

            HomeGadgets.CONTACT_US_GADGET.getName() -> {
                getContactUsOptions(reportAnIssueText)
            }

            else -> {
                ArrayList()
            }
        }

        when (group.id) {
            HomeGadgets.BILLING_GADGET.getName() -> {
                // Remove Recurring Payments with a condition 'Show Recurring Payments'
                if ((!coopSettings.payBillSignUpRecurringCC() && !coopSettings.payBillSignUpRecurringCheck()) || !coopSettings.showRecurringPayments()) {
                    results.remove(AUTO_PAY)
                }
                val prepaidList: List<Account> = UtilAccount.getPrepaidAccounts(accounts)

                // Example: two accounts, both prepaid, remove AUTO_PAY and PAY_PARTIAL. An empty
                // account list also matches, because 0 equals 0.
                if (prepaidList.size == accounts.size) {
                    results.remove(AUTO_PAY)
                    results.remove(PAY_PARTIAL)
                }

                // With only one account there is nothing to split across, so partial pay is
                // removed.
                if (accounts.size == 1) {
                    results.remove(PAY_PARTIAL)
                }

                // Remove Payment Extensions without the permission, below the minimum Smarthub version,
                // or when they are hidden or neither present nor allowed
                if (!configurationManager.hasPermission("paymentExtensionsAccess") ||
                    !UtilVersion.isAtLeast(
                        MINIMUM_SMARTHUB_VERSION_FOR_PAYMENT_EXTENSIONS,
                        "CONSUMER",
                        coopConfiguration,
                    ) ||
                    (
                        !coopSettings.showPaymentExtensions() ||
                            (
                                paymentExtensions.size <= 0 &&
                                    !coopSettings.allowPaymentExtensions()
                            )
                        )
                ) {
                    // The entry stays only with the permission, a version of at least 8.0.5, the
                    // show flag on, and either one or more existing extensions or extensions
                    // allowed. Example: shown, not allowed, one extension, so the entry stays.
                    results.remove(PAYMENT_EXTENSIONS)
                }

                // Prepaid history needs the show setting and at least one prepaid account.
                if (!coopSettings.showPrepaidAccounts() || UtilAccount.getPrepaidAccounts(accounts).isEmpty()) {
                    results.remove(PREPAID_HISTORY)
                }

                if (!enterReadingsEnabled) {
                    results.remove(ENTER_METER_READINGS)
                }

                // Example: every account inactive and a customer invoice total due of zero (signum
                // 0), so all four payment actions are removed.
                if (UtilAccount.getActiveAccounts(accounts).isEmpty() && UtilAccount.getTotalDueForInvoices(
                        customers,
                    ).signum() == 0
                ) {
                    results.remove(AUTO_PAY)
                    results.remove(PAY_PARTIAL)
                    results.remove(PAYMENT_EXTENSIONS)
                    results.remove(MAKE_A_PAYMENT)
                }

                // The remaining Billing removals each follow a single screen flag from
                // coopSettings.
                if (!coopSettings.showPayByCashScreen) {
                    results.remove(PAY_BY_CASH)
                }

                if (!coopSettings.showPaymentHistory) {
                    results.remove(PAYMENT_HISTORY)
                }

                if (!coopSettings.showBillingHistory) {
                    results.remove(BILL_HISTORY)
                }
            }

            HomeGadgets.CONTACT_US_GADGET.getName() -> {
                // With no contact-us options, the report, track and location children are all
                // removed; the disclosure indicator is not set in this branch.
                if (coopContactUsOptions == null) {
                    results.remove(reportAnIssueText)
                    results.remove(TRACK_ISSUE_STATUS)
                    results.remove(LOCATION)
                } else {
                    // Report stays when at least one of outage, communications issue or general
                    // inquiry reporting is shown.
                    if ((
                            !coopContactUsOptions.showReportOutage &&
                                !coopContactUsOptions.showReportCommunicationsIssue &&
                                !coopContactUsOptions.showGeneralInquiry
                            )
                    ) {
                        results.remove(reportAnIssueText)
                    }

                    // Track stays when at least one of outage tracking, communications issue
                    // tracking or service requests is shown.
                    if ((
                            !coopContactUsOptions.showTrackOutage &&
                                !coopContactUsOptions.showTrackCommunicationsIssue &&
                                !coopContactUsOptions.showServiceRequests
                            )
                    ) {
                        results.remove(TRACK_ISSUE_STATUS)
                    }

                    if (!coopContactUsOptions.showLocations) {
                        results.remove(LOCATION)
                    }

                    // This check runs before the chat entry is added, so a list holding only the
                    // chat entry leaves the indicator unset.
                    if (!UtilCollection.isNullOrEmpty(results)) {
                        group.disclosureIndicator = R.drawable.ic_arrow_down_show_more
                    }
                }

                // The chat entry is appended last, under the same provider and key conditions that
                // initZendesk uses.
                if (chatProvider == "ZENDESK" &&
                    !chatButtonText.isNullOrBlank() &&
                    !chatKey.isNullOrBlank()
                ) {
                    results.add(chatButtonText)
                }
            }
        }
        return results
    }

    /**
     * Closes every open drawer in the layout.
     */
    fun closeDrawer() {
        this.mDrawerLayout!!.closeDrawers()
    }

    /**
     * Delegates to ActivityHelper; every child tap runs this before its own launch.
     */
    private fun goHome() {
        this.activityHelper.goHome()
    }

    /**
     * The visitor name and email come from the first account, and are empty with no account.
     * They are set only when Chat providers are available, and the pre-chat form is off because
     * those details are already supplied.
     */
    private fun launchZendesk() {
        val name = accounts.firstOrNull()?.detail?.custName
        val email = accounts.firstOrNull()?.detail?.email

        val chatProviders = Chat.providers()
        val profileProvider = chatProviders?.profileProvider()

        val visitorInfo =
            VisitorInfo.builder()
                .withName(name)
                .withEmail(email)
                .build()

        if (profileProvider != null) {
            profileProvider.setVisitorInfo(
                visitorInfo,
                null,
            )
        }

        val configuration =
            ChatConfiguration.builder()
                .withPreChatFormEnabled(false)
                .build()

        // Opens the messaging screen with the Chat engine and the configuration that has the
        // pre-chat form turned off.
        MessagingActivity.builder()
            .withEngines(ChatEngine.engine())
            .show(activity, configuration)

        // The page view is recorded under the Contact Us gadget name after the chat screen is
        // started.
        UtilAnalytics.trackPageView(
            activity,
            UtilAnalytics.buildPageView(HomeGadgets.CONTACT_US_GADGET.getName(), "Zendesk"),
        )
    }

    /**
     * Kotlin's when takes the first matching branch: fixed constants are checked before
     * roundUpText and budgetBillingText, so a coop label equal to a constant runs that constant's
     * action. Unknown text does nothing.
     */
    private fun executeBillingSubtask(task: String?) {
        if (task != null) {
            when (task) {
                MAKE_A_PAYMENT -> {
                    makeAPayment()
                }

                PAY_BY_CASH -> {
                    payByCash()
                }

                PAY_PARTIAL -> {
                    payPartialAmount()
                }

                BILL_HISTORY -> {
                    billHistory()
                }

                PAYMENT_HISTORY -> {
                    paymentHistory()
                }

                PREPAID_HISTORY -> {
                    prepaidHistory()
                }

                AUTO_PAY -> {
                    autoPay()
                }

                PAYMENT_EXTENSIONS -> {
                    paymentExtensions()
                }

                ENTER_METER_READINGS -> {
                    enterMeterReadings()
                }

                roundUpText -> {
                    roundUp()
                }

                budgetBillingText -> {
                    budgetBilling()
                }
            }
        }
    }

    /**
     * Matches fixed LOCATION and TRACK_ISSUE_STATUS together with the derived report and chat
     * labels; a null or unmatched task does nothing.
     */
    private fun executeContactUsTask(task: String?) {
        if (task != null) {
            when (task) {
                LOCATION -> {
                    showMap()
                }

                reportAnIssueText -> {
                    reportIssue()
                }

                TRACK_ISSUE_STATUS -> {
                    trackIssue()
                }

                chatButtonText -> {
                    liveChat()
                }
            }
        }
    }

    /**
     * Request code 100 is also used by payPartialAmount and autoPay, so the host activity cannot
     * tell these results apart by code.
     */
    private fun makeAPayment() {
        val intent = Intent(activity, BillPayDashboardActivity::class.java)
        activity.startActivityForResult(intent, 100)
    }

    /**
     * Only active accounts are passed, together with all receivable customers; CLEAR_TOP reuses an
     * instance already in the task and drops any activities above it.
     */
    private fun payByCash() {
        val intent = Intent(activity, PayByCashActivity::class.java)
        intent.putParcelableArrayListExtra(
            "coop.nisc.android.core.miscellaneousReceivableCustomerList",
            UtilCollection.toArrayList(customers),
        )
        intent.putParcelableArrayListExtra(
            "coop.nisc.android.core.AccountList",
            UtilAccount.getActiveAccounts(accounts),
        )
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivity(intent)
    }

    /**
     * Passes the same customer and active-account lists as payByCash, but waits for a result under
     * request code 100.
     */
    private fun payPartialAmount() {
        val intent = Intent(activity, SelectAccountForBillPayActivity::class.java)
        intent.putParcelableArrayListExtra(
            "coop.nisc.android.core.miscellaneousReceivableCustomerList",
            UtilCollection.toArrayList(customers),
        )
        intent.putParcelableArrayListExtra("coop.nisc.android.core.AccountList", UtilAccount.getActiveAccounts(accounts))
        activity.startActivityForResult(intent, 100)
    }

    /**
     * Example: one utility account and zero receivable accounts open that account's history
     * directly. No utility accounts and exactly one receivable account open the invoice history
     * for the first customer. Any other mix shows the account picker with both full lists.
     */
    private fun billHistory() {
        if (accounts.size == 1 && UtilAccount.getNumberOfAccounts(customers) == 0) {
            val intent = Intent(activity, BillHistoryActivity::class.java)
                .putExtra("coop.nisc.android.core.Account", accounts[0])
            activity.startActivity(intent)
        } else if (UtilAccount.onlyOneMiscellaneousReceivableAccount(customers) && UtilCollection.isNullOrEmpty(
                accounts,
            )
        ) {
            val intent =
                Intent(activity, InvoiceBillHistoryActivity::class.java)
                    .putExtra(
                        "coop.nisc.android.core.miscellaneousReceivableAccountId",
                        UtilAccount.firstAccount(customers),
                    )
                    .putExtra(
                        "coop.nisc.android.core.miscellaneousReceivableCustomer",
                        customers[0],
                    )
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, SelectAccountForBillHistoryActivity::class.java)
            intent.putParcelableArrayListExtra(
                "coop.nisc.android.core.miscellaneousReceivableCustomerList",
                UtilCollection.toArrayList(customers),
            )
            intent.putParcelableArrayListExtra("coop.nisc.android.core.AccountList", accounts)
            activity.startActivity(intent)
        }
    }

    /**
     * Uses the same three-way choice as billHistory, leading to the payment history screens.
     */
    private fun paymentHistory() {
        if (accounts.size == 1 && UtilAccount.getNumberOfAccounts(customers) == 0) {
            val intent = Intent(activity, PaymentHistoryActivity::class.java)
                .putExtra("coop.nisc.android.core.Account", accounts[0])
            activity.startActivity(intent)
        } else if (UtilAccount.onlyOneMiscellaneousReceivableAccount(customers) && UtilCollection.isNullOrEmpty(
                accounts,
            )
        ) {
            val intent =
                Intent(activity, InvoicePaymentHistoryActivity::class.java)
                    .putExtra(
                        "coop.nisc.android.core.miscellaneousReceivableAccountId",
                        UtilAccount.firstAccount(customers),
                    )
                    .putExtra(
                        "coop.nisc.android.core.miscellaneousReceivableCustomer",
                        customers[0],
                    )
            activity.startActivity(intent)
        } else {
            val intent = Intent(activity, SelectAccountForPaymentHistoryActivity::class.java)
            intent.putParcelableArrayListExtra(
                "coop.nisc.android.core.miscellaneousReceivableCustomerList",
                UtilCollection.toArrayList(customers),
            )
            intent.putParcelableArrayListExtra("coop.nisc.android.core.AccountList", accounts)
            activity.startActivity(intent)
        }
    }

    /**
     * Exactly one prepaid account opens its history directly; zero or several prepaid accounts
     * open the picker with that filtered list.
     */
    private fun prepaidHistory() {
        val list = UtilAccount.getPrepaidAccounts(accounts)
        val intent: Intent?
        if (list != null && list.size == 1) {
            intent = Intent(activity, PrepaidHistoryActivity::class.java)
            intent.putExtra("coop.nisc.android.core.Account", list[0])
        } else {
            intent = Intent(activity, SelectAccountForPrepaidHistoryActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putParcelableArrayListExtra("coop.nisc.android.core.AccountList", UtilCollection.toArrayList(list))
        }
        activity.startActivity(intent)
    }

    /**
     * Unlike payPartialAmount, all accounts are passed here, including inactive ones.
     */
    private fun autoPay() {
        val intent = Intent(activity, SelectAccountForAutoPayActivity::class.java)
        intent.putParcelableArrayListExtra(
            "coop.nisc.android.core.miscellaneousReceivableCustomerList",
            UtilCollection.toArrayList(customers),
        )
        intent.putParcelableArrayListExtra("coop.nisc.android.core.AccountList", accounts)
        activity.startActivityForResult(intent, 100)
    }

    /**
     * Passes only active accounts and all payment extensions; results return under request code
     * 121.
     */
    private fun paymentExtensions() {
        val intent = Intent(activity, SelectAccountForPaymentExtensionActivity::class.java)
        intent.putParcelableArrayListExtra(
            "coop.nisc.android.core.AccountList",
            UtilAccount.getActiveAccounts(accounts),
        )
        intent.putParcelableArrayListExtra(
            "coop.nisc.android.core.paymentExtensions",
            UtilCollection.toArrayList(paymentExtensions),
        )
        activity.startActivityForResult(intent, 121)
    }

    /**
     * Opened when Contact Us has no children; the result uses REQUEST_LOGIN.
     */
    private fun contactUsHome() {
        val intent = Intent(activity, ContactUsHomeActivity::class.java)
        activity.startActivityForResult(intent, REQUEST_LOGIN)
    }

    private fun showMap() {
        val intent = Intent(activity, MapLocationActivity::class.java)
        activity.startActivityForResult(intent, REQUEST_LOGIN)
    }

    /**
     * The target screen receives whether every account is inactive, computed at tap time.
     */
    private fun reportIssue() {
        val intent = Intent(activity, ContactUsActivity::class.java)
        val allAccountsInactive = UtilAccount.allAccountsAreInactive(accounts)
        intent.putExtra("allAccountsInactive", allAccountsInactive)
        activity.startActivityForResult(intent, REQUEST_LOGIN)
    }

    /**
     * getIntentToLaunchForTrackIssue picks the target screen from the contact-us options.
     */
    private fun trackIssue() {
        val intent: Intent = getIntentToLaunchForTrackIssue(coopContactUsOptions, activity)
        activity.startActivityForResult(intent, REQUEST_LOGIN)
    }

    /**
     * Only the key is checked again; the chat entry exists only when the provider is ZENDESK, so
     * initZendesk has already run.
     */
    private fun liveChat() {
        if (!chatKey.isNullOrBlank()) {
            launchZendesk()
        }
    }

    /**
     * Passes the accounts and payment extensions to settings; CLEAR_TOP reuses an existing
     * settings instance.
     */
    private fun launchSettings() {
        val intent = Intent(activity, SettingsActivity::class.java)
        intent.putExtra("coop.nisc.android.core.AccountList", accounts)
        intent.putExtra("coop.nisc.android.core.paymentExtensions", paymentExtensions as ArrayList<PaymentExtension>)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivityForResult(intent, REQUEST_LOGIN)
    }

    /**
     * Chat must be initialised here before launchZendesk reads its providers; the condition
     * matches the one that adds the chat child.
     */
    private fun initZendesk() {
        if (chatProvider == "ZENDESK" && !chatKey.isNullOrBlank()) {
            Chat.init(activity, chatKey)
        }
    }

    /**
     * CIS takes priority over SIS; a configuration with neither system does nothing when tapped.
     */
    private fun usageOverview() {
        if (coopConfiguration.availableSystems.contains("CIS")) {
            val intent = Intent(activity, SelectAccountForUsageActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivityForResult(intent, REQUEST_LOGIN)
        } else if (coopConfiguration.availableSystems.contains("SIS")) {
            val intent = Intent(activity, TelecomUsageActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.startActivityForResult(intent, REQUEST_LOGIN)
        }
    }

    /**
     * Opens the document type picker without extras or a result.
     */
    private fun launchDocuments() {
        val intent = Intent(activity, SelectDocumentTypeActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Passes all accounts and the meter summaries; results return under request code 137.
     */
    private fun enterMeterReadings() {
        val intent = Intent(activity, EnterMeterReadingActivity::class.java)
        intent.putExtra("coop.nisc.android.core.AccountList", accounts)
        intent.putExtra("ConsumerReadMeterData", summaries)
        activity.startActivityForResult(intent, 137)
    }

    /**
     * Each allowed enrollment type string goes through ClassCode.valueOf, which throws
     * IllegalArgumentException for a name that matches no constant. Accounts are filtered as
     * active without a balance check.
     */
    private fun roundUp() {
        if (roundUpSettings != null) {
            val eligibleClassCodes = ArrayList<ClassCode>()
            for (accountType in roundUpSettings.allowedEnrollmentAccountTypes) {
                eligibleClassCodes.add(ClassCode.valueOf(accountType))
            }
            val intent = Intent(activity, SelectAccountForRoundUpActivity::class.java)
            intent.putExtra("coop.nisc.android.core.AccountList", UtilAccount.getActiveAccountsWithoutBalanceCheck(accounts))
            intent.putExtra("roundUpSettings", roundUpSettings)
            intent.putExtra("eligibleAccounts", eligibleClassCodes)
            activity.startActivity(intent)
        }
    }

    /**
     * Opens the budget billing picker without extras; that screen gathers its own account data.
     */
    private fun budgetBilling() {
        val intent = Intent(activity, SelectAccountForBudgetBillingActivity::class.java)
        activity.startActivity(intent)
    }

    /**
     * Opens the Wi-Fi device picker; CLEAR_TOP reuses an instance already in the task.
     */
    private fun manageDevices() {
        val intent = Intent(activity, WIFICpeSelectActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        activity.startActivityForResult(intent, REQUEST_LOGIN)
    }

    companion object {
        /**
         * Request code 0 is shared by the settings, usage, contact-us, map, report, track and
         * device launches.
         */
        private const val REQUEST_LOGIN = 0
    }
}
