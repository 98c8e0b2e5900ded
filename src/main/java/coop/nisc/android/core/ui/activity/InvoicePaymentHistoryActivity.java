package coop.nisc.android.core.ui.activity;

/**
 * The payment history of the miscellaneous-receivable account in the extra "coop.nisc.android.core.miscellaneousReceivableAccountId". Shows only its title and the navigation drawer for now.
 */
public class InvoicePaymentHistoryActivity extends PlainScreenActivity {
}
