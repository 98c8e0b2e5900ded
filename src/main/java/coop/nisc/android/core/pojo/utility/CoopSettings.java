/*
 * Holds a set of configuration values, from payment limits and card options to outage,
 * notification and contact-change settings, as one Android Parcelable value. The Parcel
 * constructor, reached through CREATOR, reads the fields back in exactly the order writeToParcel
 * wrote them. Both methods mix raw Parcel calls with an EnhancedParcel wrapper over the same
 * parcel. That shared order is the class's central contract: adding, removing or retyping a
 * parceled field means changing both methods at the same position. Otherwise the accessors store
 * and return fields directly, with a few setters turning null into zero or an empty list.
 */
package coop.nisc.android.core.pojo.utility;

import android.os.Parcel;
import android.os.Parcelable;

import coop.nisc.android.core.pojo.CustomNotification.CustomPromptFrequency;
import coop.nisc.android.core.pojo.bill.BudgetProgram;
import coop.nisc.android.core.pojo.bill.CatchupMonth;
import coop.nisc.android.core.pojo.bill.PaperBillsPrompt;
import coop.nisc.android.core.pojo.bill.RecalculateMonth;
import coop.nisc.android.core.pojo.bill.RoundUpSettings;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.util.EnhancedParcel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Suppresses an IDE inspection about collections whose contents are updated but not queried, or
 * the reverse; the annotation changes no runtime behaviour.
 */
@SuppressWarnings("MismatchedQueryAndUpdateOfCollection")
public class CoopSettings implements Parcelable {
    /**
     * Android finds a Parcelable's factory through a public static field named CREATOR. The
     * factory is the only way the reading constructor is reached during unparceling, so renaming
     * this field or making it non-public would stop instances from being rebuilt from a parcel.
     */
    public static final Creator<CoopSettings> CREATOR = new Creator<CoopSettings>() {
        @Override
        public CoopSettings createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which assumes the parcel is positioned at the
            // first value writeToParcel wrote for this object and consumes exactly the values
            // written for it.
            return new CoopSettings(source);
        }

        @Override
        public CoopSettings[] newArray(int size) {
            // Allocates a typed array of the requested size with null entries; Parcel uses it when
            // it unpacks an array of this type before filling each slot through createFromParcel.
            return new CoopSettings[size];
        }
    };
    private boolean               showRecurringPayments;
    /**
     * The explicit false matches the primitive default. Like the other initialised fields, it only
     * lasts for objects built with the no-argument constructor, because the Parcel constructor
     * overwrites it with the value read at its slot.
     */
    private boolean               showPrepaidAccounts               = false;
    /**
     * setConvenienceFee replaces null with BigDecimal.ZERO, but the Parcel constructor assigns
     * whatever ep.readBigDecimal returns, so the null-to-zero rule covers values set through the
     * setter, not values arriving through the parcel.
     */
    private BigDecimal               convenienceFee;
    private boolean                  acceptCreditCard;
    /**
     * The transient modifier affects Java serialization and tools that honour it; it has no effect
     * on the parcel, where these four card flags are written and read explicitly right after
     * acceptCreditCard and before useCardCode.
     */
    private transient boolean        acceptAmexCreditCard;
    private transient boolean        acceptDiscoverCreditCard;
    private transient boolean        acceptMasterCardCreditCard;
    private transient boolean        acceptVisaCreditCard;
    private boolean                  useCardCode;
    /**
     * This limit, ccPaymentMin, checkPaymentMax, checkPaymentMin and the four prepaid limits share
     * one setter rule: a null argument is stored as BigDecimal.ZERO, so after a setter call the
     * getter returns a number rather than null.
     */
    private BigDecimal               ccPaymentMax;
    private BigDecimal               ccPaymentMin;
    private boolean                  acceptCheckPayment;
    private BigDecimal               checkPaymentMax;
    private BigDecimal               checkPaymentMin;
    private boolean                  allowPayBill;
    private String                   payBillOfflineReason;
    private boolean                  allowStoringAccountInfo;
    private boolean                  allowOnlyBalancePaidInFull;
    private boolean                  payBillSignUpRecurringCheck;
    private boolean                  payBillSignUpRecurringCC;
    private String                   recurringCCAddMessage;
    private String                   recurringCheckAddMessage;
    private boolean                  displayByTypeSrvGrp;
    private boolean                  displayBillDetailLink;
    /**
     * Written with writeInt and read with readInt, so it crosses the parcel as a plain 32-bit
     * value; neither the setter nor the parcel checks its range.
     */
    private int                      nbrRetChecks;
    private boolean                  allowCheckPaymentOnPrepaid;
    private boolean                  allowCCPaymentOnPrepaid;
    private BigDecimal               prepaidCheckPaymentMax;
    private BigDecimal               prepaidCheckPaymentMin;
    private BigDecimal               prepaidCCPaymentMax;
    private BigDecimal               prepaidCCPaymentMin;
    private int                      prepaidNbrRetChecks;
    private boolean                  usePdfImageServer;
    private String                   coopMobileGoogleAccountId;
    private String                   niscMobileGoogleAccountId;
    /**
     * Plain int with no range or unit enforced in this class; the setter and the parcel copy it
     * unchanged, negative values included.
     */
    private int                      outageRecentlyRestoredTimeout;
    private String                   reportAProblemDisclaimer;
    private boolean                  enableReportAProblemDisclaimer;
    private String                   reportAProblemDisclaimerHelpInfo;
    private boolean                  enableReportAProblemDisclaimerHelpInfo;
    private boolean                  enterMeterReadingsEnabled;
    private boolean                  enterMeterReadingsUpdatePresentAllowed;
    private String                   updateMyAutoPayAccountsContactTrackingReasonForPower;
    private String                   updateMyAutoPayAccountsContactTrackingReasonForCommunication;
    private boolean                  allowScheduledPayments;
    /**
     * Like the other int settings, its setter accepts zero or negative values without a check, and
     * the parcel copies whatever is stored.
     */
    private int                      maxDaysAdvanceSchedule;
    private String                   scheduledPaymentBeyondDueDateWarning;
    private boolean                  callBackEnabled;
    /**
     * Transient like the card flags, yet still carried in the parcel, as the layout's one 64-bit
     * long, between callBackEnabled and includeCostOnGraph.
     */
    private transient long           usageHistoryLimit;
    private boolean                  includeCostOnGraph;
    private PaperBillsPrompt         paperBillsPrompt;
    private int                      paperBillsPromptMonths;
    private String                   paperBillsCustomMessage;
    private String                   paperBillsStopCC;
    private String                   paperBillsStartCC;
    private String                   netMeterRateSchedules;
    private String                   rateSchedulesToExcludeFromCost;
    private String                   additionalChargeCodesForCostCalculation;
    /**
     * Declared as the concrete HashSet because the parcel stores it with writeSerializable, which
     * takes a Serializable. The getter widens it to Set, while the setter accepts only a HashSet,
     * which keeps the field a type that writeSerializable can store and the reading constructor
     * can cast back.
     */
    private transient HashSet<UnitsOfMeasure> typesOfServiceToIncludeOnGraph;
    private String                   recurringTermsAndConditions;
    /**
     * This list and the other transient string lists are parceled with writeStringList and
     * refilled in the Parcel constructor through readStringList into lists created just before the
     * reads.
     */
    private transient List<String>   servicesToDisplayForUsage;
    private transient List<String>   rateSchedulesThatMayViewDemandUsageList;
    private String                   customReconnectMessage;
    private BigDecimal               nsfChargeAmount;
    private boolean                  enableReconnects;
    private String                   telecomUnknownReconnectFeeMessage;
    private boolean                  showBroadbandDetailUtilizationEnabled;
    private transient List<String>   outageDescriptions;
    private boolean                  enterOutageCallbackNumber;
    private String                   outageConfirmationMessage;
    private String                   outageContactSettingsMessage;
    private boolean                  ivrEnabledForAnnualAccounts;
    private boolean                  ivrEnabledForBudgetAccounts;
    private boolean                  ivrEnabledForPrepaidAccounts;
    private boolean                  ivrEnabledForNormalAccounts;
    private boolean                  showEstimatedReadings;
    private boolean                  showEditedReadings;
    private boolean                  showEstimatedEditedReadingIndicator;
    private String                   rateSchedulesToExcludeEstimatedEditedReadings;
    private String                   estimatedEditedReadingText;
    private boolean                  showUpdatePrintedBills;
    /**
     * Boxed, so a setter can store null. The parcel moves it through ep.writeBoolean and
     * ep.readBoolean, not through the nullable pair used for showPayByCashScreen.
     */
    private Boolean                  showAddPhoneContact;
    private Boolean                  showPlaceOnDoNotCallList;
    private transient List<String>   servicesToReportOutagesOnList;
    private String                   ivrNiscApiPrimaryUrl;
    private Boolean                  smsEnabled;
    private Boolean                  showNotifications;
    private boolean                  showManageAccounts;
    private boolean                  showPaymentExtensions;
    private String                   paymentExtensionsTac;
    private String                   paymentExtensionsFaqs;
    private boolean                  allowPaymentExtensions;

    private boolean enableCondensedNotifications;
    private boolean forceCondensedNotifications;
    private String  labelToDisplayForAdvancedMode;
    private String  advancedModeConfirmationText;
    private String  labelToDisplayForCondensedMode;
    private String  condensedModeConfirmationText;
    private boolean enableCustomPrompt;
    /**
     * Enum fields travel through ep.writeEnum and ep.readEnum; the read side passes the enum class
     * so the stored value can be turned back into a constant of the right type.
     */
    private CustomPromptFrequency customPromptFrequency;
    private int                   customPromptDays;
    private String                mobileCustomPromptText;
    private int                   mobileCustomPromptVersion;
    private String                customPromptTitle;
    /**
     * Unlike the payment limits, setMinimumNotificationBalance stores null as given, so code
     * reading this field has to allow for null.
     */
    private BigDecimal            minimumNotificationBalance;
    private Boolean               allowUpdatesToPrepaidNoticeBal;
    /**
     * This field is boxed and may be null; the parcel carries it with a null marker. See the note
     * in writeToParcel.
     */
    private Integer               paymentReminderDefaultDays;
    private boolean               allowUnsubscribe              = false;
    private String                additionalContactsOnFileTitle;
    /**
     * The false initialisers here and on the contact-change flags below apply to objects built
     * with the no-argument constructor; the Parcel constructor replaces them with parceled values,
     * and their boxed setters accept null.
     */
    private Boolean               showAdditionalContactsOnFile = false;
    private String                verifiedContactsOnFileTitle;
    private String                additionalContactsOnFileUpdateMode;
    private String                helpPhoneNumber;
    private String                helpEmail;
    /**
     * Concrete HashMap for the same reason as typesOfServiceToIncludeOnGraph: writeSerializable
     * needs a Serializable, and the reading constructor casts the result back to HashMap<String,
     * String>.
     */
    private HashMap<String, String> serviceToIndustryMap;
    private String                  chatType;
    private String                  chatSiteId;
    private String                  chatButtonText;
    private String                  scheduledPaymentDescription;
    /**
     * The one boxed flag initialised to true, so getShowStoredPaymentAccountsScreen reports true
     * on a no-argument instance until a setter or the parcel supplies another value.
     */
    private Boolean                 showStoredPaymentAccountsScreen = true;
    private Boolean                 twoFactorEnabled = false;
    /**
     * A nested Parcelable, written with writeParcelable and rebuilt with readParcelable using
     * RoundUpSettings' own class loader.
     */
    private RoundUpSettings mobileRoundupSettings;
    private String                  openMarketSMSReplyNumber;
    private boolean                 pdfBillDisabledForPrepaid;
    private String                  outageButtonLabel;
    /**
     * The one Boolean carried with a null marker, through writeNullableBoolean and
     * readNullableBoolean, so null survives the parcel; getShowPayByCashScreen then reports that
     * null as false.
     */
    private Boolean                 showPayByCashScreen;
    private String                  payByCashIncommTermsAndConditions;
    private String                  payByCashIncommConvenienceFeeDisclosure;
    private boolean                 showDocumentVaultImagesScreen;
    private String                  documentVaultImagesScreenTitle;
    private String                  documentVaultImagesScreenText;
    private boolean                 showCustomerDocuments;
    private String                  customerDocumentsTitle;
    private boolean                 showCompanyDocuments;
    private String                  companyDocumentsTitle;
    private Boolean                 showBudgetBillingScreen;
    private String                  budgetBillingScreenTitle;
    private String                  budgetBillingScreenDescription;
    private Boolean                 allowBudgetBillingEnrollment;
    private Boolean                 allowBudgetBillingUnenrollment;
    private BudgetProgram           defaultBudgetProgram;
    private Boolean                 enableFixedBudgetBillingProgram;
    private String                  fixedBudgetBillingProgramName;
    private CatchupMonth            fixedBudgetBillingCatchupMonth;
    private String                  fixedBudgetBillingProgramDescription;
    private Boolean                 enableVariableBudgetBillingProgram;
    private String                  variableBudgetBillingProgramName;
    private CatchupMonth            variableBudgetBillingCatchupMonth;
    private String                  variableBudgetBillingProgramDescription;
    private Boolean                 enableMixedBudgetBillingProgram;
    private String                  mixedBudgetBillingProgramName;
    private RecalculateMonth        mixedBudgetBillingRecalculateMonth;
    private String                  mixedBudgetBillingProgramDescription;
    private boolean                 showUpdateMeterDescription;
    private boolean tmsAvailable;
    private boolean largeOutageEvent;
    private String  outageAlertMessage;
    private String  outageHistoryUnavailableMessage;
    private String  outageLimitedHistoryMessage;
    private Boolean showUpdateContactInfo = false;
    private Boolean allowSeasonalAddressChange = false;
    private Boolean allowHomePhoneChange = false;
    private Boolean allowMobilePhoneChange = false;
    private Boolean allowBusinessPhoneChange = false;
    private Boolean allowEmployerNameChange = false;
    private Boolean allowMaritalStatusChange = false;
    private Boolean allowAdditionalNameChange = false;

    private boolean usePhysicalTimeOfUse;

    private Boolean showPaymentHistory = false;
    private Boolean showBillingHistory = false;

    /**
     * The vote-now pair starts as false and an empty string on no-argument instances; the Parcel
     * constructor replaces both, and readString yields null for the URL if null was written.
     */
    private boolean voteNowButtonEnabled = false;

    private String voteNowIntegrationUrl = "";

    private boolean showUpdateUserPass = false;

    /**
     * Leaves fields at their initialisers or Java defaults: BigDecimal, String, enum, map, set and
     * list fields start null and paymentReminderDefaultDays stays null, so values have to come
     * from setters before the getters report anything else.
     */
    public CoopSettings() {
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel, taking one value per parceled
     * field in the same order and ending with showBillingHistory, the last value written.
     */
    public CoopSettings(final Parcel source) {
        // The wrapper reads from the same parcel as source, and the two are called in turn below.
        // What has to mirror writeToParcel is the overall sequence of calls, whichever of the two
        // objects makes each call.
        final EnhancedParcel ep = new EnhancedParcel(source);
        // Parcel.readStringList fills a list passed in rather than returning a new one, so the
        // string lists are created empty here before their slots are reached.
        servicesToDisplayForUsage = new ArrayList<>();
        rateSchedulesThatMayViewDemandUsageList = new ArrayList<>();
        servicesToReportOutagesOnList = new ArrayList<>();

        // Example of the order contract: if writeToParcel put an extra boolean right after
        // convenienceFee without a matching read here, acceptCreditCard would receive that
        // boolean, the Amex flag would receive the acceptCreditCard value, and the fields after
        // them would keep reading values meant for their neighbours.
        convenienceFee = ep.readBigDecimal();
        acceptCreditCard = ep.readBoolean();
        acceptAmexCreditCard = ep.readBoolean();
        acceptDiscoverCreditCard = ep.readBoolean();
        acceptMasterCardCreditCard = ep.readBoolean();
        acceptVisaCreditCard = ep.readBoolean();
        useCardCode = ep.readBoolean();
        ccPaymentMax = ep.readBigDecimal();
        ccPaymentMin = ep.readBigDecimal();
        acceptCheckPayment = ep.readBoolean();
        checkPaymentMax = ep.readBigDecimal();
        checkPaymentMin = ep.readBigDecimal();
        allowPayBill = ep.readBoolean();
        // Strings are read with the raw Parcel rather than the wrapper; a null written by
        // writeString comes back as null, so String fields can round-trip null.
        payBillOfflineReason = source.readString();
        allowStoringAccountInfo = ep.readBoolean();
        allowOnlyBalancePaidInFull = ep.readBoolean();
        payBillSignUpRecurringCheck = ep.readBoolean();
        payBillSignUpRecurringCC = ep.readBoolean();
        recurringCCAddMessage = source.readString();
        recurringCheckAddMessage = source.readString();
        displayByTypeSrvGrp = ep.readBoolean();
        displayBillDetailLink = ep.readBoolean();
        nbrRetChecks = source.readInt();
        allowCheckPaymentOnPrepaid = ep.readBoolean();
        allowCCPaymentOnPrepaid = ep.readBoolean();
        prepaidCheckPaymentMax = ep.readBigDecimal();
        prepaidCheckPaymentMin = ep.readBigDecimal();
        prepaidCCPaymentMax = ep.readBigDecimal();
        prepaidCCPaymentMin = ep.readBigDecimal();
        prepaidNbrRetChecks = source.readInt();
        // Fills the list created at the top of the constructor with the count and strings that
        // writeStringList recorded for servicesToDisplayForUsage.
        source.readStringList(servicesToDisplayForUsage);
        usePdfImageServer = ep.readBoolean();
        coopMobileGoogleAccountId = source.readString();
        niscMobileGoogleAccountId = source.readString();
        outageRecentlyRestoredTimeout = source.readInt();
        reportAProblemDisclaimer = source.readString();
        enableReportAProblemDisclaimer = ep.readBoolean();
        reportAProblemDisclaimerHelpInfo = source.readString();
        enableReportAProblemDisclaimerHelpInfo = ep.readBoolean();
        enterMeterReadingsEnabled = ep.readBoolean();
        enterMeterReadingsUpdatePresentAllowed = ep.readBoolean();
        // These two lists are read back to back, matching their adjacent writes; because neither
        // read names its field, swapping the order on one side would exchange their contents
        // instead of failing.
        source.readStringList(rateSchedulesThatMayViewDemandUsageList);
        source.readStringList(servicesToReportOutagesOnList);
        updateMyAutoPayAccountsContactTrackingReasonForPower = source.readString();
        updateMyAutoPayAccountsContactTrackingReasonForCommunication = source.readString();
        allowScheduledPayments = ep.readBoolean();
        maxDaysAdvanceSchedule = source.readInt();
        scheduledPaymentBeyondDueDateWarning = source.readString();
        callBackEnabled = ep.readBoolean();
        // A long slot, matched by writeLong; reading it as an int would take only part of the
        // value and leave the reads after it misaligned.
        usageHistoryLimit = source.readLong();
        includeCostOnGraph = ep.readBoolean();
        paperBillsPrompt = ep.readEnum(PaperBillsPrompt.class);
        paperBillsPromptMonths = source.readInt();
        paperBillsCustomMessage = source.readString();
        paperBillsStopCC = source.readString();
        paperBillsStartCC = source.readString();
        netMeterRateSchedules = source.readString();
        rateSchedulesToExcludeFromCost = source.readString();
        additionalChargeCodesForCostCalculation = source.readString();
        // Unchecked cast: readSerializable returns a Serializable, and the cast to HashSet holds
        // because the matching write passes the HashSet field itself.
        typesOfServiceToIncludeOnGraph = (HashSet<UnitsOfMeasure>) source.readSerializable();
        recurringTermsAndConditions = source.readString();
        // telecom settings
        customReconnectMessage = source.readString();
        nsfChargeAmount = ep.readBigDecimal();
        enableReconnects = ep.readBoolean();
        telecomUnknownReconnectFeeMessage = source.readString();
        showBroadbandDetailUtilizationEnabled = ep.readBoolean();
        // The field has no initializer, so this branch creates the list here; readStringList needs
        // an existing list to fill.
        if (outageDescriptions == null) {
            outageDescriptions = new ArrayList<>();
        }
        source.readStringList(outageDescriptions);
        enterOutageCallbackNumber = ep.readBoolean();
        outageConfirmationMessage = source.readString();
        outageContactSettingsMessage = source.readString();

        // Four per-account-type IVR flags in a fixed sequence. Since nothing in a boolean read
        // identifies which flag a slot belongs to, reordering them in one method only would
        // silently swap their values.
        ivrEnabledForAnnualAccounts = ep.readBoolean();
        ivrEnabledForBudgetAccounts = ep.readBoolean();
        ivrEnabledForPrepaidAccounts = ep.readBoolean();
        ivrEnabledForNormalAccounts = ep.readBoolean();
        showEstimatedReadings = ep.readBoolean();
        showEditedReadings = ep.readBoolean();
        showEstimatedEditedReadingIndicator = ep.readBoolean();
        rateSchedulesToExcludeEstimatedEditedReadings = source.readString();
        estimatedEditedReadingText = source.readString();
        showUpdatePrintedBills = ep.readBoolean();
        showAddPhoneContact = ep.readBoolean();
        showPlaceOnDoNotCallList = ep.readBoolean();
        ivrNiscApiPrimaryUrl = source.readString();
        smsEnabled = ep.readBoolean();
        showNotifications = ep.readBoolean();
        showManageAccounts = ep.readBoolean();
        showPaymentExtensions = ep.readBoolean();
        paymentExtensionsTac = source.readString();
        paymentExtensionsFaqs = source.readString();
        allowPaymentExtensions = ep.readBoolean();
        showPrepaidAccounts = ep.readBoolean();

        enableCondensedNotifications = ep.readBoolean();
        forceCondensedNotifications = ep.readBoolean();
        labelToDisplayForAdvancedMode = source.readString();
        advancedModeConfirmationText = source.readString();
        labelToDisplayForCondensedMode = source.readString();
        condensedModeConfirmationText = source.readString();
        enableCustomPrompt = ep.readBoolean();
        // Read with CustomPromptFrequency.class so the stored value maps back to that enum; its
        // position between enableCustomPrompt and customPromptDays must match the write side.
        customPromptFrequency = ep.readEnum(CustomPromptFrequency.class);
        customPromptDays = source.readInt();
        mobileCustomPromptText = source.readString();
        mobileCustomPromptVersion = source.readInt();
        customPromptTitle = source.readString();
        minimumNotificationBalance = ep.readBigDecimal();
        allowUpdatesToPrepaidNoticeBal = ep.readBoolean();

        // Read with its null marker, so an instance never given a value keeps it null.
        paymentReminderDefaultDays = ep.readNullableInteger();
        allowUnsubscribe = ep.readBoolean();
        additionalContactsOnFileTitle = source.readString();
        showAdditionalContactsOnFile = ep.readBoolean();
        verifiedContactsOnFileTitle = source.readString();
        additionalContactsOnFileUpdateMode = source.readString();
        helpPhoneNumber = source.readString();
        helpEmail = source.readString();
        // Same unchecked cast pattern as the graph set: the value was written from the HashMap
        // field, so casting back to HashMap<String, String> restores the stored type.
        serviceToIndustryMap = (HashMap<String, String>) source.readSerializable();
        chatType = source.readString();
        chatSiteId = source.readString();
        chatButtonText = source.readString();
        scheduledPaymentDescription = source.readString();
        showStoredPaymentAccountsScreen = ep.readBoolean();
        twoFactorEnabled = ep.readBoolean();

        // Parcel needs a class loader to locate RoundUpSettings and its creator when rebuilding
        // the nested object; a null written by writeParcelable reads back as null.
        mobileRoundupSettings = source.readParcelable(RoundUpSettings.class.getClassLoader());

        openMarketSMSReplyNumber = source.readString();
        pdfBillDisabledForPrepaid = ep.readBoolean();
        outageButtonLabel = source.readString();

        // Must use the nullable read to match writeNullableBoolean in writeToParcel, which keeps a
        // null field null on the receiving side.
        showPayByCashScreen = ep.readNullableBoolean();
        payByCashIncommTermsAndConditions = source.readString();
        payByCashIncommConvenienceFeeDisclosure = source.readString();

        showDocumentVaultImagesScreen = ep.readBoolean();
        documentVaultImagesScreenTitle = source.readString();
        documentVaultImagesScreenText = source.readString();
        showCustomerDocuments = ep.readBoolean();
        customerDocumentsTitle = source.readString();
        showCompanyDocuments = ep.readBoolean();
        companyDocumentsTitle = source.readString();

        // Budget billing settings are read in program order, fixed then variable then mixed, each
        // as flag, name, month enum and description, matching the writes.
        showBudgetBillingScreen = ep.readBoolean();
        budgetBillingScreenTitle = source.readString();
        budgetBillingScreenDescription = source.readString();
        allowBudgetBillingEnrollment = ep.readBoolean();
        allowBudgetBillingUnenrollment = ep.readBoolean();
        defaultBudgetProgram = ep.readEnum(BudgetProgram.class);
        enableFixedBudgetBillingProgram = ep.readBoolean();
        fixedBudgetBillingProgramName = source.readString();
        fixedBudgetBillingCatchupMonth = ep.readEnum(CatchupMonth.class);
        fixedBudgetBillingProgramDescription = source.readString();
        enableVariableBudgetBillingProgram = ep.readBoolean();
        variableBudgetBillingProgramName = source.readString();
        variableBudgetBillingCatchupMonth = ep.readEnum(CatchupMonth.class);
        variableBudgetBillingProgramDescription = source.readString();
        enableMixedBudgetBillingProgram = ep.readBoolean();
        mixedBudgetBillingProgramName = source.readString();
        mixedBudgetBillingRecalculateMonth = ep.readEnum(RecalculateMonth.class);
        mixedBudgetBillingProgramDescription = source.readString();
        showUpdateMeterDescription = ep.readBoolean();

        tmsAvailable = ep.readBoolean();
        largeOutageEvent = ep.readBoolean();

        outageAlertMessage = source.readString();
        outageHistoryUnavailableMessage = source.readString();
        outageLimitedHistoryMessage = source.readString();

        showUpdateContactInfo = ep.readBoolean();

        // Seven contact-change permissions in a fixed sequence that writeToParcel repeats;
        // reordering them on one side would hand each flag another flag's value.
        allowSeasonalAddressChange = ep.readBoolean();
        allowHomePhoneChange = ep.readBoolean();
        allowMobilePhoneChange = ep.readBoolean();
        allowBusinessPhoneChange = ep.readBoolean();
        allowEmployerNameChange = ep.readBoolean();
        allowMaritalStatusChange = ep.readBoolean();
        allowAdditionalNameChange = ep.readBoolean();

        usePhysicalTimeOfUse = ep.readBoolean();
        showPaymentHistory = ep.readBoolean();

        voteNowButtonEnabled = ep.readBoolean();
        voteNowIntegrationUrl = source.readString();

        showUpdateUserPass = ep.readBoolean();
        // The final read. New settings are appended after this read and after the last write in
        // writeToParcel, which keeps both sequences aligned.
        showBillingHistory = ep.readBoolean();

    }

    /**
     * Boxed, so it returns null after setTwoFactorEnabled(null); a no-argument instance starts at
     * false from the initializer.
     */
    public Boolean getTwoFactorEnabled() {
        return twoFactorEnabled;
    }

    public void setTwoFactorEnabled(Boolean twoFactorEnabled) {
        this.twoFactorEnabled = twoFactorEnabled;
    }

    public boolean isPdfBillDisabledForPrepaid() {
        return pdfBillDisabledForPrepaid;
    }

    public void setPdfBillDisabledForPrepaid(boolean pdfBillDisabledForPrepaid) {
        this.pdfBillDisabledForPrepaid = pdfBillDisabledForPrepaid;
    }

    public Boolean getShowStoredPaymentAccountsScreen() {
        return showStoredPaymentAccountsScreen;
    }

    public void setShowStoredPaymentAccountsScreen(final Boolean showStoredPaymentAccountsScreen) {
        this.showStoredPaymentAccountsScreen = showStoredPaymentAccountsScreen;
    }

    /**
     * Returns the stored map itself, not a copy, so changes made through the result alter this
     * object and what writeToParcel later writes.
     */
    public HashMap<String, String> getServiceToIndustryMap() {
        return serviceToIndustryMap;
    }

    public void setServiceToIndustryMap(final HashMap<String, String> serviceToIndustryMap) {
        this.serviceToIndustryMap = serviceToIndustryMap;
    }

    public boolean acceptAmexCreditCard() {
        return acceptAmexCreditCard;
    }

    public void setAcceptAmexCreditCard(final boolean acceptAmexCreditCard) {
        this.acceptAmexCreditCard = acceptAmexCreditCard;
    }

    public boolean acceptCheckPayment() {
        return acceptCheckPayment;
    }

    public void setAcceptCheckPayment(final boolean acceptCheckPayment) {
        this.acceptCheckPayment = acceptCheckPayment;
    }

    public boolean acceptCreditCard() {
        return acceptCreditCard;
    }

    public void setAcceptCreditCard(final boolean acceptCreditCard) {
        this.acceptCreditCard = acceptCreditCard;
    }

    public boolean acceptDiscoverCreditCard() {
        return acceptDiscoverCreditCard;
    }

    public void setAcceptDiscoverCreditCard(final boolean acceptDiscoverCreditCard) {
        this.acceptDiscoverCreditCard = acceptDiscoverCreditCard;
    }

    public boolean acceptMasterCardCreditCard() {
        return acceptMasterCardCreditCard;
    }

    public void setAcceptMasterCardCreditCard(final boolean acceptMasterCardCreditCard) {
        this.acceptMasterCardCreditCard = acceptMasterCardCreditCard;
    }

    public boolean acceptVisaCreditCard() {
        return acceptVisaCreditCard;
    }

    public void setAcceptVisaCreditCard(final boolean acceptVisaCreditCard) {
        this.acceptVisaCreditCard = acceptVisaCreditCard;
    }

    public BigDecimal getCcPaymentMax() {
        return ccPaymentMax;
    }

    public void setCcPaymentMax(final BigDecimal ccPaymentMax) {
        // Example: setCcPaymentMax(null) stores BigDecimal.ZERO, so getCcPaymentMax() returns 0,
        // while setCcPaymentMax(new BigDecimal("500.00")) stores and returns that same object.
        this.ccPaymentMax = ccPaymentMax == null ? BigDecimal.ZERO : ccPaymentMax;
    }

    public BigDecimal getCcPaymentMin() {
        return ccPaymentMin;
    }

    public void setCcPaymentMin(final BigDecimal ccPaymentMin) {
        // Same null-to-zero rule as the maximum, so a minimum set to null reads back as 0 rather
        // than null.
        this.ccPaymentMin = ccPaymentMin == null ? BigDecimal.ZERO : ccPaymentMin;
    }

    public BigDecimal getCheckPaymentMax() {
        return checkPaymentMax;
    }

    public void setCheckPaymentMax(final BigDecimal checkPaymentMax) {
        this.checkPaymentMax = checkPaymentMax == null ? BigDecimal.ZERO : checkPaymentMax;
    }

    public BigDecimal getCheckPaymentMin() {
        return checkPaymentMin;
    }

    public void setCheckPaymentMin(final BigDecimal checkPaymentMin) {
        // A null argument becomes BigDecimal.ZERO, as with the other check and card limits.
        this.checkPaymentMin = checkPaymentMin == null ? BigDecimal.ZERO : checkPaymentMin;
    }

    public BigDecimal getConvenienceFee() {
        return convenienceFee;
    }

    public void setConvenienceFee(final BigDecimal convenienceFee) {
        // A null fee becomes BigDecimal.ZERO, so getConvenienceFee returns 0 rather than null
        // after setConvenienceFee(null).
        this.convenienceFee = convenienceFee == null ? BigDecimal.ZERO : convenienceFee;
    }

    public boolean useCardCode() {
        return useCardCode;
    }

    public void setUseCardCode(final boolean useCardCode) {
        this.useCardCode = useCardCode;
    }

    public boolean allowOnlyBalancePaidInFull() {
        return allowOnlyBalancePaidInFull;
    }

    public void setAllowOnlyBalancePaidInFull(final boolean allowOnlyBalancePaidInFull) {
        this.allowOnlyBalancePaidInFull = allowOnlyBalancePaidInFull;
    }

    public boolean allowPayBill() {
        return allowPayBill;
    }

    public void setAllowPayBill(final boolean allowPayBill) {
        this.allowPayBill = allowPayBill;
    }

    public boolean allowStoringAccountInfo() {
        return allowStoringAccountInfo;
    }

    public void setAllowStoringAccountInfo(final boolean allowStoringAccountInfo) {
        this.allowStoringAccountInfo = allowStoringAccountInfo;
    }

    public boolean displayByTypeSrvGrp() {
        return displayByTypeSrvGrp;
    }

    public void setDisplayByTypeSrvGrp(final boolean displayByTypeSrvGrp) {
        this.displayByTypeSrvGrp = displayByTypeSrvGrp;
    }

    public String getPayBillOfflineReason() {
        return payBillOfflineReason;
    }

    public void setPayBillOfflineReason(final String payBillOfflineReason) {
        this.payBillOfflineReason = payBillOfflineReason;
    }

    public boolean payBillSignUpRecurringCC() {
        return payBillSignUpRecurringCC;
    }

    public void setPayBillSignUpRecurringCC(final boolean payBillSignUpRecurringCC) {
        this.payBillSignUpRecurringCC = payBillSignUpRecurringCC;
    }

    public boolean payBillSignUpRecurringCheck() {
        return payBillSignUpRecurringCheck;
    }

    public void setPayBillSignUpRecurringCheck(final boolean payBillSignUpRecurringCheck) {
        this.payBillSignUpRecurringCheck = payBillSignUpRecurringCheck;
    }

    public String getRecurringCCAddMessage() {
        return recurringCCAddMessage;
    }

    public void setRecurringCCAddMessage(final String recurringCCAddMessage) {
        this.recurringCCAddMessage = recurringCCAddMessage;
    }

    public String getRecurringCheckAddMessage() {
        return recurringCheckAddMessage;
    }

    public void setRecurringCheckAddMessage(final String recurringCheckAddMessage) {
        this.recurringCheckAddMessage = recurringCheckAddMessage;
    }

    public boolean displayBillDetailLink() {
        return displayBillDetailLink;
    }

    public void setDisplayBillDetailLink(final boolean displayBillDetailLink) {
        this.displayBillDetailLink = displayBillDetailLink;
    }

    public boolean allowCCPaymentOnPrepaid() {
        return allowCCPaymentOnPrepaid;
    }

    public void setAllowCCPaymentOnPrepaid(final boolean allowCCPaymentOnPrepaid) {
        this.allowCCPaymentOnPrepaid = allowCCPaymentOnPrepaid;
    }

    public boolean allowCheckPaymentOnPrepaid() {
        return allowCheckPaymentOnPrepaid;
    }

    public void setAllowCheckPaymentOnPrepaid(final boolean allowCheckPaymentOnPrepaid) {
        this.allowCheckPaymentOnPrepaid = allowCheckPaymentOnPrepaid;
    }

    public int getNbrRetChecks() {
        return nbrRetChecks;
    }

    public void setNbrRetChecks(final int nbrRetChecks) {
        this.nbrRetChecks = nbrRetChecks;
    }

    public BigDecimal getPrepaidCCPaymentMax() {
        return prepaidCCPaymentMax;
    }

    public void setPrepaidCCPaymentMax(final BigDecimal prepaidCCPaymentMax) {
        // The prepaid limits follow the same rule as the standard ones: a null argument becomes
        // BigDecimal.ZERO.
        this.prepaidCCPaymentMax = prepaidCCPaymentMax == null ? BigDecimal.ZERO : prepaidCCPaymentMax;
    }

    public BigDecimal getPrepaidCCPaymentMin() {
        return prepaidCCPaymentMin;
    }

    public void setPrepaidCCPaymentMin(final BigDecimal prepaidCCPaymentMin) {
        this.prepaidCCPaymentMin = prepaidCCPaymentMin == null ? BigDecimal.ZERO : prepaidCCPaymentMin;
    }

    public BigDecimal getPrepaidCheckPaymentMax() {
        return prepaidCheckPaymentMax;
    }

    public void setPrepaidCheckPaymentMax(final BigDecimal prepaidCheckPaymentMax) {
        this.prepaidCheckPaymentMax = prepaidCheckPaymentMax == null ? BigDecimal.ZERO : prepaidCheckPaymentMax;
    }

    public BigDecimal getPrepaidCheckPaymentMin() {
        return prepaidCheckPaymentMin;
    }

    public void setPrepaidCheckPaymentMin(final BigDecimal prepaidCheckPaymentMin) {
        this.prepaidCheckPaymentMin = prepaidCheckPaymentMin == null ? BigDecimal.ZERO : prepaidCheckPaymentMin;
    }

    public int getPrepaidNbrRetChecks() {
        return prepaidNbrRetChecks;
    }

    public void setPrepaidNbrRetChecks(final int prepaidNbrRetChecks) {
        this.prepaidNbrRetChecks = prepaidNbrRetChecks;
    }

    /**
     * Returns the live list, so edits by callers change the field directly and show up in the next
     * writeToParcel.
     */
    public List<String> getServicesToDisplayForUsage() {
        return servicesToDisplayForUsage;
    }

    /**
     * Unlike the demand-usage and outage-reporting setters, this one stores null as given.
     */
    public void setServicesToDisplayForUsage(final List<String> servicesToDisplayForUsage) {
        this.servicesToDisplayForUsage = servicesToDisplayForUsage;
    }

    public boolean getUsePdfImageServer() {
        return usePdfImageServer;
    }

    public void setUsePdfImageServer(final boolean usePdfImageServer) {
        this.usePdfImageServer = usePdfImageServer;
    }

    public String getCoopMobileGoogleAccountId() {
        return coopMobileGoogleAccountId;
    }

    public void setCoopMobileGoogleAccountId(final String coopMobileGoogleAccountId) {
        this.coopMobileGoogleAccountId = coopMobileGoogleAccountId;
    }

    public String getNiscMobileGoogleAccountId() {
        return niscMobileGoogleAccountId;
    }

    public void setNiscMobileGoogleAccountId(final String niscMobileGoogleAccountId) {
        this.niscMobileGoogleAccountId = niscMobileGoogleAccountId;
    }

    public int getOutageRecentlyRestoredTimeout() {
        return outageRecentlyRestoredTimeout;
    }

    public void setOutageRecentlyRestoredTimeout(final int outageRecentlyRestoredTimeout) {
        this.outageRecentlyRestoredTimeout = outageRecentlyRestoredTimeout;
    }

    public boolean isEnableReportAProblemDisclaimerHelpInfo() {
        return enableReportAProblemDisclaimerHelpInfo;
    }

    public void setEnableReportAProblemDisclaimerHelpInfo(
            final boolean enableReportAProblemDisclaimerHelpInfo) {
        this.enableReportAProblemDisclaimerHelpInfo = enableReportAProblemDisclaimerHelpInfo;
    }

    public String getReportAProblemDisclaimer() {
        return reportAProblemDisclaimer;
    }

    public void setReportAProblemDisclaimer(final String reportAProblemDisclaimer) {
        this.reportAProblemDisclaimer = reportAProblemDisclaimer;
    }

    public boolean isEnableReportAProblemDisclaimer() {
        return enableReportAProblemDisclaimer;
    }

    public void setEnableReportAProblemDisclaimer(final boolean enableReportAProblemDisclaimer) {
        this.enableReportAProblemDisclaimer = enableReportAProblemDisclaimer;
    }

    public String getReportAProblemDisclaimerHelpInfo() {
        return reportAProblemDisclaimerHelpInfo;
    }

    public void setReportAProblemDisclaimerHelpInfo(final String reportAProblemDisclaimerHelpInfo) {
        this.reportAProblemDisclaimerHelpInfo = reportAProblemDisclaimerHelpInfo;
    }

    public boolean isEnterMeterReadingsEnabled() {
        return enterMeterReadingsEnabled;
    }

    public void setEnterMeterReadingsEnabled(final boolean enterMeterReadingsEnabled) {
        this.enterMeterReadingsEnabled = enterMeterReadingsEnabled;
    }

    public boolean isEnterMeterReadingsUpdatePresentAllowed() {
        return enterMeterReadingsUpdatePresentAllowed;
    }

    public void setEnterMeterReadingsUpdatePresentAllowed(
            final boolean enterMeterReadingsUpdatePresentAllowed) {
        this.enterMeterReadingsUpdatePresentAllowed = enterMeterReadingsUpdatePresentAllowed;
    }

    public List<String> getRateSchedulesThatMayViewDemandUsageList() {
        return rateSchedulesThatMayViewDemandUsageList;
    }

    public void setRateSchedulesThatMayViewDemandUsageList(final List<String> rateSchedulesThatMayViewDemandUsageList) {
        // Null is replaced with a new empty ArrayList, so
        // getRateSchedulesThatMayViewDemandUsageList returns a list after this setter is called.
        this.rateSchedulesThatMayViewDemandUsageList = rateSchedulesThatMayViewDemandUsageList == null ? new ArrayList<String>() : rateSchedulesThatMayViewDemandUsageList;
    }

    public List<String> getServicesToReportOutagesOnList() {
        return servicesToReportOutagesOnList;
    }

    public void setServicesToReportOutagesOnList(final List<String> servicesToReportOutagesOnList) {
        // Same null-to-empty rule as the demand-usage setter:
        // setServicesToReportOutagesOnList(null) leaves an empty ArrayList in the field.
        this.servicesToReportOutagesOnList = servicesToReportOutagesOnList == null ? new ArrayList<String>() : servicesToReportOutagesOnList;
    }

    public String getUpdateMyAutoPayAccountsContactTrackingReasonForPower() {
        return updateMyAutoPayAccountsContactTrackingReasonForPower;
    }

    public void setUpdateMyAutoPayAccountsContactTrackingReasonForPower(final String updateMyAutoPayAccountsContactTrackingReasonForPower) {
        this.updateMyAutoPayAccountsContactTrackingReasonForPower =
                updateMyAutoPayAccountsContactTrackingReasonForPower;
    }

    public String getUpdateMyAutoPayAccountsContactTrackingReasonForCommunication() {
        return updateMyAutoPayAccountsContactTrackingReasonForCommunication;
    }

    public void setUpdateMyAutoPayAccountsContactTrackingReasonForCommunication(final String updateMyAutoPayAccountsContactTrackingReasonForCommunication) {
        this.updateMyAutoPayAccountsContactTrackingReasonForCommunication =
                updateMyAutoPayAccountsContactTrackingReasonForCommunication;
    }

    public void setUsageHistoryLimit(final long usageHistoryLimit) {
        this.usageHistoryLimit = usageHistoryLimit;
    }

    public long getUsageHistoryLimit() {
        return usageHistoryLimit;
    }

    public boolean allowScheduledPayments() {
        return allowScheduledPayments;
    }

    public void setAllowScheduledPayments(final boolean allowScheduledPayments) {
        this.allowScheduledPayments = allowScheduledPayments;
    }

    public int getMaxDaysAdvanceSchedule() {
        return maxDaysAdvanceSchedule;
    }

    public void setMaxDaysAdvanceSchedule(final int maxDaysAdvanceSchedule) {
        this.maxDaysAdvanceSchedule = maxDaysAdvanceSchedule;
    }

    public String getScheduledPaymentBeyondDueDateWarning() {
        return scheduledPaymentBeyondDueDateWarning;
    }

    public boolean isCallBackEnabled() {
        return callBackEnabled;
    }

    public void setScheduledPaymentBeyondDueDateWarning(final String scheduledPaymentBeyondDueDateWarning) {
        this.scheduledPaymentBeyondDueDateWarning = scheduledPaymentBeyondDueDateWarning;
    }

    public boolean getIncludeCostOnGraph() {
        return includeCostOnGraph;
    }

    public void setIncludeCostOnGraph(final boolean includeCostOnGraph) {
        this.includeCostOnGraph = includeCostOnGraph;
    }

    public PaperBillsPrompt getPaperBillsPrompt() {
        return paperBillsPrompt;
    }

    public void setPaperBillsPrompt(final PaperBillsPrompt paperBillsPrompt) {
        this.paperBillsPrompt = paperBillsPrompt;
    }

    public int getPaperBillsPromptMonths() {
        return paperBillsPromptMonths;
    }

    public void setPaperBillsPromptMonths(final int paperBillsPromptMonths) {
        this.paperBillsPromptMonths = paperBillsPromptMonths;
    }

    public String getPaperBillsCustomMessage() {
        return paperBillsCustomMessage;
    }

    public void setPaperBillsCustomMessage(final String paperBillsCustomMessage) {
        this.paperBillsCustomMessage = paperBillsCustomMessage;
    }

    public String getPaperBillsStopCC() {
        return paperBillsStopCC;
    }

    public void setPaperBillsStopCC(final String paperBillsStopCC) {
        this.paperBillsStopCC = paperBillsStopCC;
    }

    public String getPaperBillsStartCC() {
        return paperBillsStartCC;
    }

    public void setPaperBillsStartCC(final String paperBillsStartCC) {
        this.paperBillsStartCC = paperBillsStartCC;
    }

    public String getRateSchedulesToExcludeFromCost() {
        return rateSchedulesToExcludeFromCost;
    }

    public void setRateSchedulesToExcludeFromCost(final String rateSchedulesToExcludeFromCost) {
        this.rateSchedulesToExcludeFromCost = rateSchedulesToExcludeFromCost;
    }

    public String getNetMeterRateSchedules() {
        return netMeterRateSchedules;
    }

    public void setNetMeterRateSchedules(final String netMeterRateSchedules) {
        this.netMeterRateSchedules = netMeterRateSchedules;
    }

    public String getAdditionalChargeCodesForCostCalculation() {
        return additionalChargeCodesForCostCalculation;
    }

    public void setAdditionalChargeCodesForCostCalculation(final String additionalChargeCodesForCostCalculation) {
        this.additionalChargeCodesForCostCalculation = additionalChargeCodesForCostCalculation;
    }

    /**
     * Returns the stored HashSet typed as Set; it is the same object, not a copy.
     */
    public Set<UnitsOfMeasure> getTypesOfServiceToIncludeOnGraph() {
        return typesOfServiceToIncludeOnGraph;
    }

    /**
     * Takes a HashSet so the value later passed to writeSerializable is the concrete type that the
     * Parcel constructor casts back.
     */
    public void setTypesOfServiceToIncludeOnGraph(final HashSet<UnitsOfMeasure> typesOfServiceToIncludeOnGraph) {
        this.typesOfServiceToIncludeOnGraph = typesOfServiceToIncludeOnGraph;
    }

    public String getRecurringTermsAndConditions() {
        return recurringTermsAndConditions;
    }

    public void setRecurringTermsAndConditions(final String recurringTermsAndConditions) {
        this.recurringTermsAndConditions = recurringTermsAndConditions;
    }

    public String getCustomReconnectMessage() {
        return customReconnectMessage;
    }

    public void setCustomReconnectMessage(final String customReconnectMessage) {
        this.customReconnectMessage = customReconnectMessage;
    }

    public BigDecimal getNsfChargeAmount() {
        return nsfChargeAmount;
    }

    /**
     * Stores null as given, unlike the payment-limit setters that turn null into zero.
     */
    public void setNsfChargeAmount(BigDecimal nsfChargeAmount) {
        this.nsfChargeAmount = nsfChargeAmount;
    }

    /**
     * Reports the enableReconnects field under a different name. It has no setter, so its value
     * comes from the parcel or from the field's default of false.
     */
    public boolean telecomReconnectsEnabled() {
        return enableReconnects;
    }

    public String getTelecomUnknownReconnectFeeMessage() {
        return telecomUnknownReconnectFeeMessage;
    }

    public boolean isShowBroadbandDetailUtilizationEnabled() {
        return showBroadbandDetailUtilizationEnabled;
    }

    public void setShowBroadbandDetailUtilizationEnabled(final boolean showBroadbandDetailUtilizationEnabled) {
        this.showBroadbandDetailUtilizationEnabled = showBroadbandDetailUtilizationEnabled;
    }

    public List<String> getOutageDescriptions() {
        return outageDescriptions;
    }

    /**
     * Stores the reference as given, null included, whereas the Parcel constructor assigns a list
     * before filling it.
     */
    public void setOutageDescriptions(List<String> outageDescriptions) {
        this.outageDescriptions = outageDescriptions;
    }

    public boolean isEnterOutageCallbackNumber() {
        return enterOutageCallbackNumber;
    }

    public void setEnterOutageCallbackNumber(boolean enterOutageCallbackNumber) {
        this.enterOutageCallbackNumber = enterOutageCallbackNumber;
    }

    public String getOutageConfirmationMessage() {
        return outageConfirmationMessage;
    }

    public void setOutageConfirmationMessage(final String outageConfirmationMessage) {
        this.outageConfirmationMessage = outageConfirmationMessage;
    }

    public String getOutageContactSettingsMessage() {
        return outageContactSettingsMessage;
    }

    public void setOutageContactSettingsMessage(final String outageContactSettingsMessage) {
        this.outageContactSettingsMessage = outageContactSettingsMessage;
    }

    public boolean isIvrEnabledForAnnualAccounts() {
        return ivrEnabledForAnnualAccounts;
    }

    public void setIvrEnabledForAnnualAccounts(final boolean ivrEnabledForAnnualAccounts) {
        this.ivrEnabledForAnnualAccounts = ivrEnabledForAnnualAccounts;
    }

    public boolean isIvrEnabledForBudgetAccounts() {
        return ivrEnabledForBudgetAccounts;
    }

    public void setIvrEnabledForBudgetAccounts(final boolean ivrEnabledForBudgetAccounts) {
        this.ivrEnabledForBudgetAccounts = ivrEnabledForBudgetAccounts;
    }

    public boolean isIvrEnabledForPrepaidAccounts() {
        return ivrEnabledForPrepaidAccounts;
    }

    public void setIvrEnabledForPrepaidAccounts(final boolean ivrEnabledForPrepaidAccounts) {
        this.ivrEnabledForPrepaidAccounts = ivrEnabledForPrepaidAccounts;
    }

    public boolean isIvrEnabledForNormalAccounts() {
        return ivrEnabledForNormalAccounts;
    }

    public void setIvrEnabledForNormalAccounts(final boolean ivrEnabledForNormalAccounts) {
        this.ivrEnabledForNormalAccounts = ivrEnabledForNormalAccounts;
    }

    /**
     * This getter and the four after it have no setters: their fields are assigned by the Parcel
     * constructor, so a no-argument instance reports false or null for them.
     */
    public boolean showEstimatedReadings() {
        return showEstimatedReadings;
    }

    public boolean showEditedReadings() {
        return showEditedReadings;
    }

    public boolean showEstimatedEditedReadingIndicator() {
        return showEstimatedEditedReadingIndicator;
    }

    public String getRateSchedulesToExcludeEstimatedEditedReadings() {
        return rateSchedulesToExcludeEstimatedEditedReadings;
    }

    public String getEstimatedEditedReadingText() {
        return estimatedEditedReadingText;
    }

    /**
     * No setter; the value comes from the Parcel constructor or the primitive default of false.
     */
    public boolean showUpdatePrintedBills() {
        return showUpdatePrintedBills;
    }

    public Boolean getShowAddPhoneContact() {
        return showAddPhoneContact;
    }

    public void setShowAddPhoneContact(final Boolean showAddPhoneContact) {
        this.showAddPhoneContact = showAddPhoneContact;
    }

    public Boolean getShowPlaceOnDoNotCallList() {
        return showPlaceOnDoNotCallList;
    }

    public void setShowPlaceOnDoNotCallList(final Boolean showPlaceOnDoNotCallList) {
        this.showPlaceOnDoNotCallList = showPlaceOnDoNotCallList;
    }

    public String getIvrNiscApiPrimaryUrl() {
        return ivrNiscApiPrimaryUrl;
    }

    public void setIvrNiscApiPrimaryUrl(final String ivrNiscApiPrimaryUrl) {
        this.ivrNiscApiPrimaryUrl = ivrNiscApiPrimaryUrl;
    }

    public Boolean getSmsEnabled() {
        return smsEnabled;
    }

    public void setSmsEnabled(final Boolean smsEnabled) {
        this.smsEnabled = smsEnabled;
    }

    /**
     * Returns the boxed field unchanged, so it yields null on a no-argument instance; the field
     * has no setter and is filled by the Parcel constructor.
     */
    public Boolean showNotifications() {
        return showNotifications;
    }

    /**
     * Like the payment-extension settings and showPrepaidAccounts that follow, this value has no
     * setter and arrives through the Parcel constructor.
     */
    public boolean showManageAccounts() {
        return showManageAccounts;
    }

    public boolean showPaymentExtensions() {
        return showPaymentExtensions;
    }

    public String getPaymentExtensionsTac() {
        return paymentExtensionsTac;
    }

    public String getPaymentExtensionsFaqs() {
        return paymentExtensionsFaqs;
    }

    public boolean allowPaymentExtensions() {
        return allowPaymentExtensions;
    }

    public boolean showPrepaidAccounts() {
        return showPrepaidAccounts;
    }

    public boolean showRecurringPayments() {
        return showRecurringPayments;
    }

    public String getLabelToDisplayForAdvancedMode() {
        return labelToDisplayForAdvancedMode;
    }

    public void setLabelToDisplayForAdvancedMode(String labelToDisplayForAdvancedMode) {
        this.labelToDisplayForAdvancedMode = labelToDisplayForAdvancedMode;
    }

    public String getLabelToDisplayForCondensedMode() {
        return labelToDisplayForCondensedMode;
    }

    public void setLabelToDisplayForCondensedMode(String labelToDisplayForCondensedMode) {
        this.labelToDisplayForCondensedMode = labelToDisplayForCondensedMode;
    }

    /**
     * The condensed-mode switches and the two confirmation texts have getters only, while the two
     * labels above them can also be set directly.
     */
    public boolean enableCondensedNotifications() {
        return enableCondensedNotifications;
    }

    public boolean forceCondensedNotifications() {
        return forceCondensedNotifications;
    }

    public String getAdvancedModeConfirmationText() {
        return advancedModeConfirmationText;
    }

    public String getCondensedModeConfirmationText() {
        return condensedModeConfirmationText;
    }

    public boolean enableCustomPrompt() {
        return enableCustomPrompt;
    }

    public void setEnableCustomPrompt(boolean enableCustomPrompt) {
        this.enableCustomPrompt = enableCustomPrompt;
    }

    public CustomPromptFrequency getCustomPromptFrequency() {
        return customPromptFrequency;
    }

    public void setCustomPromptFrequency(CustomPromptFrequency customPromptFrequency) {
        this.customPromptFrequency = customPromptFrequency;
    }

    public int getCustomPromptDays() {
        return customPromptDays;
    }

    public void setCustomPromptDays(int customPromptDays) {
        this.customPromptDays = customPromptDays;
    }

    public String getMobileCustomPromptText() {
        return mobileCustomPromptText;
    }

    public void setMobileCustomPromptText(String mobileCustomPromptText) {
        this.mobileCustomPromptText = mobileCustomPromptText;
    }

    public int getMobileCustomPromptVersion() {
        return mobileCustomPromptVersion;
    }

    public void setMobileCustomPromptVersion(int mobileCustomPromptVersion) {
        this.mobileCustomPromptVersion = mobileCustomPromptVersion;
    }

    public String getCustomPromptTitle() {
        return customPromptTitle;
    }

    public void setCustomPromptTitle(String customPromptTitle) {
        this.customPromptTitle = customPromptTitle;
    }

    public BigDecimal getMinimumNotificationBalance() {
        return minimumNotificationBalance;
    }

    public void setMinimumNotificationBalance(BigDecimal minimumNotificationBalance) {
        this.minimumNotificationBalance = minimumNotificationBalance;
    }

    /**
     * Boxed and returned as stored, so it can be null after
     * setAllowUpdatesToPrepaidNoticeBal(null) or on a no-argument instance.
     */
    public Boolean allowUpdatesToPrepaidNoticeBal() {
        return allowUpdatesToPrepaidNoticeBal;
    }

    public void setAllowUpdatesToPrepaidNoticeBal(Boolean allowUpdatesToPrepaidNoticeBal) {
        this.allowUpdatesToPrepaidNoticeBal = allowUpdatesToPrepaidNoticeBal;
    }

    /**
     * Unboxing the result without a null check throws NullPointerException on an instance where
     * the value was never set.
     */
    public Integer getPaymentReminderDefaultDays() {
        return paymentReminderDefaultDays;
    }

    public void setPaymentReminderDefaultDays(final Integer paymentReminderDefaultDays) {
        this.paymentReminderDefaultDays = paymentReminderDefaultDays;
    }

    public boolean allowUnsubscribe() {
        return allowUnsubscribe;
    }

    public void setAllowUnsubscribe(final boolean allowUnsubscribe) {
        this.allowUnsubscribe = allowUnsubscribe;
    }

    public String getAdditionalContactsOnFileTitle() {
        return additionalContactsOnFileTitle;
    }

    public void setAdditionalContactsOnFileTitle(final String additionalContactsOnFileTitle) {
        this.additionalContactsOnFileTitle = additionalContactsOnFileTitle;
    }

    public Boolean getShowAdditionalContactsOnFile() {
        return showAdditionalContactsOnFile;
    }

    public void setShowAdditionalContactsOnFile(final Boolean showAdditionalContactsOnFile) {
        this.showAdditionalContactsOnFile = showAdditionalContactsOnFile;
    }

    public String getVerifiedContactsOnFileTitle() {
        return verifiedContactsOnFileTitle;
    }

    public void setVerifiedContactsOnFileTitle(final String verifiedContactsOnFileTitle) {
        this.verifiedContactsOnFileTitle = verifiedContactsOnFileTitle;
    }

    public String getAdditionalContactsOnFileUpdateMode() {
        return additionalContactsOnFileUpdateMode;
    }

    public void setAdditionalContactsOnFileUpdateMode(final String additionalContactsOnFileUpdateMode) {
        this.additionalContactsOnFileUpdateMode = additionalContactsOnFileUpdateMode;
    }

    public String getHelpPhoneNumber() {
        return helpPhoneNumber;
    }

    public void setHelpPhoneNumber(final String helpPhoneNumber) {
        this.helpPhoneNumber = helpPhoneNumber;
    }

    public String getHelpEmail() {
        return helpEmail;
    }

    public void setHelpEmail(final String helpEmail) {
        this.helpEmail = helpEmail;
    }

    public String getChatType() {
        return chatType;
    }

    public void setChatType(final String chatType) {
        this.chatType = chatType;
    }

    public String getChatSiteId() {
        return chatSiteId;
    }

    public void setChatSiteId(final String chatSiteId) {
        this.chatSiteId = chatSiteId;
    }

    public String getChatButtonText() {
        return chatButtonText;
    }

    public void setChatButtonText(final String chatButtonText) {
        this.chatButtonText = chatButtonText;
    }

    public String getScheduledPaymentDescription() {
        return scheduledPaymentDescription;
    }

    public void setScheduledPaymentDescription(final String scheduledPaymentDescription) {
        this.scheduledPaymentDescription = scheduledPaymentDescription;
    }

    public RoundUpSettings getMobileRoundupSettings() {
        return mobileRoundupSettings;
    }

    public void setMobileRoundupSettings(RoundUpSettings mobileRoundupSettings) {
        this.mobileRoundupSettings = mobileRoundupSettings;
    }

    public String getOpenMarketSMSReplyNumber() {
        return openMarketSMSReplyNumber;
    }

    public void setOpenMarketSMSReplyNumber(String openMarketSMSReplyNumber) {
        this.openMarketSMSReplyNumber = openMarketSMSReplyNumber;
    }

    public String getOutageButtonLabel() {
        return outageButtonLabel;
    }

    public void setOutageButtonLabel(String outageButtonLabel) {
        this.outageButtonLabel = outageButtonLabel;
    }

    /**
     * Maps a null field to false without changing the field, which stays null and is parceled as
     * null. Example: after setShowPayByCashScreen(null) the getter returns false; after
     * setShowPayByCashScreen(true) it returns true.
     */
    public Boolean getShowPayByCashScreen() {
        return showPayByCashScreen == null ? false : showPayByCashScreen;
    }

    public void setShowPayByCashScreen(final Boolean showPayByCashScreen) {
        this.showPayByCashScreen = showPayByCashScreen;
    }

    public String getPayByCashIncommTermsAndConditions() {
        return payByCashIncommTermsAndConditions;
    }

    public void setPayByCashIncommTermsAndConditions(final String payByCashIncommTermsAndConditions) {
        this.payByCashIncommTermsAndConditions = payByCashIncommTermsAndConditions;
    }

    public String getPayByCashIncommConvenienceFeeDisclosure() {
        return payByCashIncommConvenienceFeeDisclosure;
    }

    public void setPayByCashIncommConvenienceFeeDisclosure(final String payByCashIncommConvenienceFeeDisclosure) {
        this.payByCashIncommConvenienceFeeDisclosure = payByCashIncommConvenienceFeeDisclosure;
    }

    public boolean showDocumentVaultImagesScreen() {
        return showDocumentVaultImagesScreen;
    }

    public void setShowDocumentVaultImagesScreen(final boolean showDocumentVaultImagesScreen) {
        this.showDocumentVaultImagesScreen = showDocumentVaultImagesScreen;
    }

    public String getDocumentVaultImagesScreenTitle() {
        return documentVaultImagesScreenTitle;
    }

    public void setDocumentVaultImagesScreenTitle(final String documentVaultImagesScreenTitle) {
        this.documentVaultImagesScreenTitle = documentVaultImagesScreenTitle;
    }

    public String getDocumentVaultImagesScreenText() {
        return documentVaultImagesScreenText;
    }

    public void setDocumentVaultImagesScreenText(final String documentVaultImagesScreenText) {
        this.documentVaultImagesScreenText = documentVaultImagesScreenText;
    }

    public boolean showCustomerDocuments() {
        return showCustomerDocuments;
    }

    public void setShowCustomerDocuments(final boolean showCustomerDocuments) {
        this.showCustomerDocuments = showCustomerDocuments;
    }

    public String getCustomerDocumentsTitle() {
        return customerDocumentsTitle;
    }

    public void setCustomerDocumentsTitle(final String customerDocumentsTitle) {
        this.customerDocumentsTitle = customerDocumentsTitle;
    }

    public boolean showCompanyDocuments() {
        return showCompanyDocuments;
    }

    public void setShowCompanyDocuments(final boolean showCompanyDocuments) {
        this.showCompanyDocuments = showCompanyDocuments;
    }

    public String getCompanyDocumentsTitle() {
        return companyDocumentsTitle;
    }

    public void setCompanyDocumentsTitle(final String companyDocumentsTitle) {
        this.companyDocumentsTitle = companyDocumentsTitle;
    }

    /**
     * Unlike getShowPayByCashScreen, this returns the boxed field unchanged, so it yields null on
     * a no-argument instance.
     */
    public Boolean showBudgetBillingScreen() {
        return showBudgetBillingScreen;
    }

    public void setShowBudgetBillingScreen(final Boolean showBudgetBillingScreen) {
        this.showBudgetBillingScreen = showBudgetBillingScreen;
    }

    public String getBudgetBillingScreenTitle() {
        return budgetBillingScreenTitle;
    }

    public void setBudgetBillingScreenTitle(final String budgetBillingScreenTitle) {
        this.budgetBillingScreenTitle = budgetBillingScreenTitle;
    }

    public String getBudgetBillingScreenDescription() {
        return budgetBillingScreenDescription;
    }

    public void setBudgetBillingScreenDescription(final String budgetBillingScreenDescription) {
        this.budgetBillingScreenDescription = budgetBillingScreenDescription;
    }

    public Boolean getAllowBudgetBillingEnrollment() {
        return allowBudgetBillingEnrollment;
    }

    public void setAllowBudgetBillingEnrollment(final Boolean allowBudgetBillingEnrollment) {
        this.allowBudgetBillingEnrollment = allowBudgetBillingEnrollment;
    }

    public Boolean allowBudgetBillingUnenrollment() {
        return allowBudgetBillingUnenrollment;
    }

    public void setAllowBudgetBillingUnenrollment(final Boolean allowBudgetBillingUnenrollment) {
        this.allowBudgetBillingUnenrollment = allowBudgetBillingUnenrollment;
    }

    public BudgetProgram getDefaultBudgetProgram() {
        return defaultBudgetProgram;
    }

    public void setDefaultBudgetProgram(final BudgetProgram defaultBudgetProgram) {
        this.defaultBudgetProgram = defaultBudgetProgram;
    }

    public Boolean enableFixedBudgetBillingProgram() {
        return enableFixedBudgetBillingProgram;
    }

    public void setEnableFixedBudgetBillingProgram(final Boolean enableFixedBudgetBillingProgram) {
        this.enableFixedBudgetBillingProgram = enableFixedBudgetBillingProgram;
    }

    public String getFixedBudgetBillingProgramName() {
        return fixedBudgetBillingProgramName;
    }

    public void setFixedBudgetBillingProgramName(final String fixedBudgetBillingProgramName) {
        this.fixedBudgetBillingProgramName = fixedBudgetBillingProgramName;
    }

    public CatchupMonth getFixedBudgetBillingCatchupMonth() {
        return fixedBudgetBillingCatchupMonth;
    }

    public void setFixedBudgetBillingCatchupMonth(final CatchupMonth fixedBudgetBillingCatchupMonth) {
        this.fixedBudgetBillingCatchupMonth = fixedBudgetBillingCatchupMonth;
    }

    public String getFixedBudgetBillingProgramDescription() {
        return fixedBudgetBillingProgramDescription;
    }

    public void setFixedBudgetBillingProgramDescription(final String fixedBudgetBillingProgramDescription) {
        this.fixedBudgetBillingProgramDescription = fixedBudgetBillingProgramDescription;
    }

    public Boolean enableVariableBudgetBillingProgram() {
        return enableVariableBudgetBillingProgram;
    }

    public void setEnableVariableBudgetBillingProgram(final Boolean enableVariableBudgetBillingProgram) {
        this.enableVariableBudgetBillingProgram = enableVariableBudgetBillingProgram;
    }

    public String getVariableBudgetBillingProgramName() {
        return variableBudgetBillingProgramName;
    }

    public void setVariableBudgetBillingProgramName(final String variableBudgetBillingProgramName) {
        this.variableBudgetBillingProgramName = variableBudgetBillingProgramName;
    }

    public CatchupMonth getVariableBudgetBillingCatchupMonth() {
        return variableBudgetBillingCatchupMonth;
    }

    public void setVariableBudgetBillingCatchupMonth(final CatchupMonth variableBudgetBillingCatchupMonth) {
        this.variableBudgetBillingCatchupMonth = variableBudgetBillingCatchupMonth;
    }

    public String getVariableBudgetBillingProgramDescription() {
        return variableBudgetBillingProgramDescription;
    }

    public void setVariableBudgetBillingProgramDescription(final String variableBudgetBillingProgramDescription) {
        this.variableBudgetBillingProgramDescription = variableBudgetBillingProgramDescription;
    }

    public Boolean enableMixedBudgetBillingProgram() {
        return enableMixedBudgetBillingProgram;
    }

    public void setEnableMixedBudgetBillingProgram(final Boolean enableMixedBudgetBillingProgram) {
        this.enableMixedBudgetBillingProgram = enableMixedBudgetBillingProgram;
    }

    public String getMixedBudgetBillingProgramName() {
        return mixedBudgetBillingProgramName;
    }

    public void setMixedBudgetBillingProgramName(final String mixedBudgetBillingProgramName) {
        this.mixedBudgetBillingProgramName = mixedBudgetBillingProgramName;
    }

    public RecalculateMonth getMixedBudgetBillingRecalculateMonth() {
        return mixedBudgetBillingRecalculateMonth;
    }

    public void setMixedBudgetBillingRecalculateMonth(final RecalculateMonth mixedBudgetBillingRecalculateMonth) {
        this.mixedBudgetBillingRecalculateMonth = mixedBudgetBillingRecalculateMonth;
    }

    public String getMixedBudgetBillingProgramDescription() {
        return mixedBudgetBillingProgramDescription;
    }

    public void setMixedBudgetBillingProgramDescription(final String mixedBudgetBillingProgramDescription) {
        this.mixedBudgetBillingProgramDescription = mixedBudgetBillingProgramDescription;
    }

    public boolean showUpdateMeterDescription() {
        return showUpdateMeterDescription;
    }

    public void setShowUpdateMeterDescription(final boolean showUpdateMeterDescription) {
        this.showUpdateMeterDescription = showUpdateMeterDescription;
    }

    public boolean tmsAvailable() {
        return tmsAvailable;
    }

    public void setTmsAvailable(final boolean tmsAvailable) {
        this.tmsAvailable = tmsAvailable;
    }

    public boolean isLargeOutageEvent() {
        return largeOutageEvent;
    }

    public void setLargeOutageEvent(final boolean largeOutageEvent) {
        this.largeOutageEvent = largeOutageEvent;
    }

    public String getOutageAlertMessage() {
        return outageAlertMessage;
    }

    public void setOutageAlertMessage(final String outageAlertMessage) {
        this.outageAlertMessage = outageAlertMessage;
    }

    public String getOutageHistoryUnavailableMessage() {
        return outageHistoryUnavailableMessage;
    }

    public void setOutageHistoryUnavailableMessage(final String outageHistoryUnavailableMessage) {
        this.outageHistoryUnavailableMessage = outageHistoryUnavailableMessage;
    }

    public String getOutageLimitedHistoryMessage() {
        return outageLimitedHistoryMessage;
    }

    public void setOutageLimitedHistoryMessage(final String outageLimitedHistoryMessage) {
        this.outageLimitedHistoryMessage = outageLimitedHistoryMessage;
    }

    /**
     * Returns false on a no-argument instance from the initializer, but null after
     * setShowUpdateContactInfo(null), so callers comparing it must handle null.
     */
    public Boolean getShowUpdateContactInfo() {
        return showUpdateContactInfo;
    }

    public void setShowUpdateContactInfo(Boolean showUpdateContactInfo) {
        this.showUpdateContactInfo = showUpdateContactInfo;
    }

    public Boolean getAllowSeasonalAddressChange() {
        return allowSeasonalAddressChange;
    }

    public void setAllowSeasonalAddressChange(Boolean allowSeasonalAddressChange) {
        this.allowSeasonalAddressChange = allowSeasonalAddressChange;
    }

    public Boolean getAllowHomePhoneChange() {
        return allowHomePhoneChange;
    }

    public void setAllowHomePhoneChange(Boolean allowHomePhoneChange) {
        this.allowHomePhoneChange = allowHomePhoneChange;
    }

    public Boolean getAllowMobilePhoneChange() {
        return allowMobilePhoneChange;
    }

    public void setAllowMobilePhoneChange(Boolean allowMobilePhoneChange) {
        this.allowMobilePhoneChange = allowMobilePhoneChange;
    }

    public Boolean getAllowBusinessPhoneChange() {
        return allowBusinessPhoneChange;
    }

    public void setAllowBusinessPhoneChange(Boolean allowBusinessPhoneChange) {
        this.allowBusinessPhoneChange = allowBusinessPhoneChange;
    }

    public Boolean getAllowEmployerNameChange() {
        return allowEmployerNameChange;
    }

    public void setAllowEmployerNameChange(Boolean allowEmployerNameChange) {
        this.allowEmployerNameChange = allowEmployerNameChange;
    }

    public Boolean getAllowMaritalStatusChange() {
        return allowMaritalStatusChange;
    }

    public void setAllowMaritalStatusChange(Boolean allowMaritalStatusChange) {
        this.allowMaritalStatusChange = allowMaritalStatusChange;
    }

    public Boolean getAllowAdditionalNameChange() {
        return allowAdditionalNameChange;
    }

    public void setAllowAdditionalNameChange(Boolean allowAdditionalNameChange) {
        this.allowAdditionalNameChange = allowAdditionalNameChange;
    }

    public boolean isUsePhysicalTimeOfUse() {
        return usePhysicalTimeOfUse;
    }

    public void setUsePhysicalTimeOfUse(boolean usePhysicalTimeOfUse) {
        this.usePhysicalTimeOfUse = usePhysicalTimeOfUse;
    }

    public Boolean getShowPaymentHistory() {
        return showPaymentHistory;
    }

    public void setShowPaymentHistory(Boolean showPaymentHistory) {
        this.showPaymentHistory = showPaymentHistory;
    }

    public boolean isVoteNowButtonEnabled() {
        return voteNowButtonEnabled;
    }

    public void setVoteNowButtonEnabled(boolean voteNowButtonEnabled) {
        this.voteNowButtonEnabled = voteNowButtonEnabled;
    }

    public String getVoteNowIntegrationUrl() {
        return voteNowIntegrationUrl;
    }

    public void setVoteNowIntegrationUrl(String voteNowIntegrationUrl) {
        this.voteNowIntegrationUrl = voteNowIntegrationUrl;
    }

    public boolean getShowUpdateUserPass() {
        return showUpdateUserPass;
    }

    public void setShowUpdateUserPass(boolean showUpdateUserPass) {
        this.showUpdateUserPass = showUpdateUserPass;
    }

    public Boolean getShowBillingHistory() {
        return showBillingHistory;
    }

    public void setShowBillingHistory(Boolean showBillingHistory) {
        this.showBillingHistory = showBillingHistory;
    }

    /**
     * Zero declares no file descriptors in the parcel, which fits these contents: primitives,
     * strings, decimals, enums, serializable collections and one nested Parcelable.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the layout the Parcel constructor reads; the flags argument is not
     * consulted, and the nested RoundUpSettings is written with flags of its own.
     */
    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Wraps dest so decimals, booleans, enums and nullable values go through the helper, while
        // strings, ints, longs, string lists, serializables and the nested Parcelable go straight
        // to dest; together these interleaved calls form the sequence the reading constructor
        // follows.
        final EnhancedParcel ep = new EnhancedParcel(dest);

        // First slot of the layout; the Parcel constructor reads convenienceFee first, and each
        // following write has its read at the same position there.
        ep.writeBigDecimal(convenienceFee);
        ep.writeBoolean(acceptCreditCard);
        ep.writeBoolean(acceptAmexCreditCard);
        ep.writeBoolean(acceptDiscoverCreditCard);
        ep.writeBoolean(acceptMasterCardCreditCard);
        ep.writeBoolean(acceptVisaCreditCard);
        ep.writeBoolean(useCardCode);
        ep.writeBigDecimal(ccPaymentMax);
        ep.writeBigDecimal(ccPaymentMin);
        ep.writeBoolean(acceptCheckPayment);
        ep.writeBigDecimal(checkPaymentMax);
        ep.writeBigDecimal(checkPaymentMin);
        ep.writeBoolean(allowPayBill);
        dest.writeString(payBillOfflineReason);
        ep.writeBoolean(allowStoringAccountInfo);
        ep.writeBoolean(allowOnlyBalancePaidInFull);
        ep.writeBoolean(payBillSignUpRecurringCheck);
        ep.writeBoolean(payBillSignUpRecurringCC);
        dest.writeString(recurringCCAddMessage);
        dest.writeString(recurringCheckAddMessage);
        ep.writeBoolean(displayByTypeSrvGrp);
        ep.writeBoolean(displayBillDetailLink);
        dest.writeInt(nbrRetChecks);
        ep.writeBoolean(allowCheckPaymentOnPrepaid);
        ep.writeBoolean(allowCCPaymentOnPrepaid);
        ep.writeBigDecimal(prepaidCheckPaymentMax);
        ep.writeBigDecimal(prepaidCheckPaymentMin);
        ep.writeBigDecimal(prepaidCCPaymentMax);
        ep.writeBigDecimal(prepaidCCPaymentMin);
        dest.writeInt(prepaidNbrRetChecks);
        // writeStringList records the list size and its strings, which the reader uses to refill
        // the list it created.
        dest.writeStringList(servicesToDisplayForUsage);
        ep.writeBoolean(usePdfImageServer);
        dest.writeString(coopMobileGoogleAccountId);
        dest.writeString(niscMobileGoogleAccountId);
        dest.writeInt(outageRecentlyRestoredTimeout);
        dest.writeString(reportAProblemDisclaimer);
        ep.writeBoolean(enableReportAProblemDisclaimer);
        dest.writeString(reportAProblemDisclaimerHelpInfo);
        ep.writeBoolean(enableReportAProblemDisclaimerHelpInfo);
        ep.writeBoolean(enterMeterReadingsEnabled);
        ep.writeBoolean(enterMeterReadingsUpdatePresentAllowed);
        dest.writeStringList(rateSchedulesThatMayViewDemandUsageList);
        dest.writeStringList(servicesToReportOutagesOnList);
        dest.writeString(updateMyAutoPayAccountsContactTrackingReasonForPower);
        dest.writeString(updateMyAutoPayAccountsContactTrackingReasonForCommunication);
        ep.writeBoolean(allowScheduledPayments);
        dest.writeInt(maxDaysAdvanceSchedule);
        dest.writeString(scheduledPaymentBeyondDueDateWarning);
        ep.writeBoolean(callBackEnabled);
        // The layout's one long, paired with readLong in the Parcel constructor.
        dest.writeLong(usageHistoryLimit);
        ep.writeBoolean(includeCostOnGraph);
        ep.writeEnum(paperBillsPrompt);
        dest.writeInt(paperBillsPromptMonths);
        dest.writeString(paperBillsCustomMessage);
        dest.writeString(paperBillsStopCC);
        dest.writeString(paperBillsStartCC);
        dest.writeString(netMeterRateSchedules);
        dest.writeString(rateSchedulesToExcludeFromCost);
        dest.writeString(additionalChargeCodesForCostCalculation);
        // Stored with Java serialization inside the parcel, so the HashSet and its elements have
        // to be serializable for this call to succeed.
        dest.writeSerializable(typesOfServiceToIncludeOnGraph);
        dest.writeString(recurringTermsAndConditions);
        // telecom settings
        dest.writeString(customReconnectMessage);
        ep.writeBigDecimal(nsfChargeAmount);
        ep.writeBoolean(enableReconnects);
        dest.writeString(telecomUnknownReconnectFeeMessage);
        ep.writeBoolean(showBroadbandDetailUtilizationEnabled);
        // Written as a string list to match the list the Parcel constructor creates and then fills
        // at this position.
        dest.writeStringList(outageDescriptions);
        ep.writeBoolean(enterOutageCallbackNumber);
        dest.writeString(outageConfirmationMessage);
        dest.writeString(outageContactSettingsMessage);

        ep.writeBoolean(ivrEnabledForAnnualAccounts);
        ep.writeBoolean(ivrEnabledForBudgetAccounts);
        ep.writeBoolean(ivrEnabledForPrepaidAccounts);
        ep.writeBoolean(ivrEnabledForNormalAccounts);
        ep.writeBoolean(showEstimatedReadings);
        ep.writeBoolean(showEditedReadings);
        ep.writeBoolean(showEstimatedEditedReadingIndicator);
        dest.writeString(rateSchedulesToExcludeEstimatedEditedReadings);
        dest.writeString(estimatedEditedReadingText);
        ep.writeBoolean(showUpdatePrintedBills);
        ep.writeBoolean(showAddPhoneContact);
        ep.writeBoolean(showPlaceOnDoNotCallList);
        dest.writeString(ivrNiscApiPrimaryUrl);
        ep.writeBoolean(smsEnabled);
        ep.writeBoolean(showNotifications);
        ep.writeBoolean(showManageAccounts);
        ep.writeBoolean(showPaymentExtensions);
        dest.writeString(paymentExtensionsTac);
        dest.writeString(paymentExtensionsFaqs);
        ep.writeBoolean(allowPaymentExtensions);
        ep.writeBoolean(showPrepaidAccounts);

        ep.writeBoolean(enableCondensedNotifications);
        ep.writeBoolean(forceCondensedNotifications);
        dest.writeString(labelToDisplayForAdvancedMode);
        dest.writeString(advancedModeConfirmationText);
        dest.writeString(labelToDisplayForCondensedMode);
        dest.writeString(condensedModeConfirmationText);

        ep.writeBoolean(enableCustomPrompt);
        ep.writeEnum(customPromptFrequency);
        dest.writeInt(customPromptDays);
        dest.writeString(mobileCustomPromptText);
        dest.writeInt(mobileCustomPromptVersion);
        dest.writeString(customPromptTitle);
        ep.writeBigDecimal(minimumNotificationBalance);
        ep.writeBoolean(allowUpdatesToPrepaidNoticeBal);

        // paymentReminderDefaultDays is an Integer that the no-arg constructor leaves null, so it
        // is written with a null marker.
        ep.writeNullableInteger(paymentReminderDefaultDays);
        ep.writeBoolean(allowUnsubscribe);
        dest.writeString(additionalContactsOnFileTitle);
        ep.writeBoolean(showAdditionalContactsOnFile);
        dest.writeString(verifiedContactsOnFileTitle);
        dest.writeString(additionalContactsOnFileUpdateMode);
        dest.writeString(helpPhoneNumber);
        dest.writeString(helpEmail);
        // Stored with Java serialization; the reader casts the result back to HashMap<String,
        // String>.
        dest.writeSerializable(serviceToIndustryMap);
        dest.writeString(chatType);
        dest.writeString(chatSiteId);
        dest.writeString(chatButtonText);
        dest.writeString(scheduledPaymentDescription);
        ep.writeBoolean(showStoredPaymentAccountsScreen);
        ep.writeBoolean(twoFactorEnabled);

        // Passes 0 as the write flags to RoundUpSettings regardless of the flags this method
        // received; a null value is recorded so readParcelable returns null.
        dest.writeParcelable(mobileRoundupSettings, 0);

        dest.writeString(openMarketSMSReplyNumber);
        ep.writeBoolean(pdfBillDisabledForPrepaid);
        dest.writeString(outageButtonLabel);

        ep.writeNullableBoolean(showPayByCashScreen);
        dest.writeString(payByCashIncommTermsAndConditions);
        dest.writeString(payByCashIncommConvenienceFeeDisclosure);

        ep.writeBoolean(showDocumentVaultImagesScreen);
        dest.writeString(documentVaultImagesScreenTitle);
        dest.writeString(documentVaultImagesScreenText);
        ep.writeBoolean(showCustomerDocuments);
        dest.writeString(customerDocumentsTitle);
        ep.writeBoolean(showCompanyDocuments);
        dest.writeString(companyDocumentsTitle);

        // Budget billing writes follow the fixed, variable, mixed sequence of the reads, each
        // program's flag, name, month enum and description in that order.
        ep.writeBoolean(showBudgetBillingScreen);
        dest.writeString(budgetBillingScreenTitle);
        dest.writeString(budgetBillingScreenDescription);
        ep.writeBoolean(allowBudgetBillingEnrollment);
        ep.writeBoolean(allowBudgetBillingUnenrollment);
        ep.writeEnum(defaultBudgetProgram);
        ep.writeBoolean(enableFixedBudgetBillingProgram);
        dest.writeString(fixedBudgetBillingProgramName);
        ep.writeEnum(fixedBudgetBillingCatchupMonth);
        dest.writeString(fixedBudgetBillingProgramDescription);
        ep.writeBoolean(enableVariableBudgetBillingProgram);
        dest.writeString(variableBudgetBillingProgramName);
        ep.writeEnum(variableBudgetBillingCatchupMonth);
        dest.writeString(variableBudgetBillingProgramDescription);
        ep.writeBoolean(enableMixedBudgetBillingProgram);
        dest.writeString(mixedBudgetBillingProgramName);
        ep.writeEnum(mixedBudgetBillingRecalculateMonth);
        dest.writeString(mixedBudgetBillingProgramDescription);
        ep.writeBoolean(showUpdateMeterDescription);

        ep.writeBoolean(tmsAvailable);
        ep.writeBoolean(largeOutageEvent);

        dest.writeString(outageAlertMessage);
        dest.writeString(outageHistoryUnavailableMessage);
        dest.writeString(outageLimitedHistoryMessage);

        ep.writeBoolean(showUpdateContactInfo);

        ep.writeBoolean(allowSeasonalAddressChange);
        ep.writeBoolean(allowHomePhoneChange);
        ep.writeBoolean(allowMobilePhoneChange);
        ep.writeBoolean(allowBusinessPhoneChange);
        ep.writeBoolean(allowEmployerNameChange);
        ep.writeBoolean(allowMaritalStatusChange);
        ep.writeBoolean(allowAdditionalNameChange);

        ep.writeBoolean(usePhysicalTimeOfUse);
        ep.writeBoolean(showPaymentHistory);

        ep.writeBoolean(voteNowButtonEnabled);
        dest.writeString(voteNowIntegrationUrl);

        ep.writeBoolean(showUpdateUserPass);
        // Last value in the layout; the Parcel constructor's final read is showBillingHistory, so
        // appended settings go after this line and after that read.
        ep.writeBoolean(showBillingHistory);
    }
}
