package coop.nisc.android.core.ui.activity;

/**
 * The invoice history of the miscellaneous-receivable account in the extra "coop.nisc.android.core.miscellaneousReceivableAccountId". Shows only its title and the navigation drawer for now.
 */
public class InvoiceBillHistoryActivity extends PlainScreenActivity {
}
