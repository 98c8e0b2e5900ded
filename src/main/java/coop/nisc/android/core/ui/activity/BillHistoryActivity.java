/*
 * onCreate lays out the screen and starts LoadBillingHistoryTask with the account's number. The
 * task shows the loading indicator first and downloads the history on a background thread. Back on
 * the UI thread, it adds one row per bill to the bill_history list, and billView builds each row.
 * On an error the task logs it, shows a toast and removes the indicator.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.bill.BillingHistoryOverview;
import coop.nisc.android.core.server.provider.WebServiceBillingHistoryProvider;
import coop.nisc.android.core.util.UtilBillHistory;
import coop.nisc.android.core.util.UtilCurrency;
import coop.nisc.android.core.util.UtilDate;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * The bill history of the account in the extra "coop.nisc.android.core.Account": each bill's date
 * and amount, with a view-bill action for a bill whose PDF is available and an adjustments action
 * for a bill with adjustments.
 */
public class BillHistoryActivity extends BaseActivity {

    /**
     * BaseActivity.onCreate injects this field before the task can use it.
     */
    @Inject WebServiceBillingHistoryProvider billingHistoryProvider;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        // This must run first, because BaseActivity.onCreate injects billingHistoryProvider.
        super.onCreate( savedInstanceState );
        // BaseActivity wraps this layout in the navigation drawer for a signed-in member. It runs
        // before the task starts because setContentView replaces the content that showLoading adds
        // its indicator to.
        setContentView( R.layout.activity_bill_history );
        // Without this extra, account is null and the next line throws.
        final Account account = getIntent().getParcelableExtra( "coop.nisc.android.core.Account" );
        // Only the account number goes to the task, and it reads it as accountNumbers[0].
        new LoadBillingHistoryTask( this ).execute( account.getSummary().getId().getAcctNbr() );
    }

    private View billView( BillingHistoryOverview overview, ViewGroup parent ) {
        // attachToRoot is false, so parent supplies only the layout params. The row is added to
        // the list by doAfterOnUiThread.
        final View view = getLayoutInflater().inflate( R.layout.bill_history_item, parent, false );
        ( (TextView) view.findViewById( R.id.bill_date ) ).setText( UtilDate.getDateFromMillis( overview.getBillDate(), "MM/dd/yyyy" ) );
        ( (TextView) view.findViewById( R.id.bill_amount ) ).setText( UtilCurrency.formatCurrency( overview.getBillAmount() ) );
        final View viewBill = view.findViewById( R.id.view_bill );
        // The bill is opened from its PDF's address, so only a bill with one counts as available.
        viewBill.setVisibility( UtilBillHistory.Companion.billAvailable( false, overview ) ? View.VISIBLE : View.GONE );
        // The listener is set on every row, but a user can reach it only when the button is
        // visible, that is, when billAvailable is true.
        viewBill.setOnClickListener( v -> startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( overview.getPdfBillUrl() ) ) ) );
        final View adjustments = view.findViewById( R.id.adjustments );
        // The adjustments action is hidden for a bill with no adjustments. Its dialog is shown
        // through the activity's fragment manager.
        adjustments.setVisibility( UtilBillHistory.Companion.adjustmentsExist( overview ) ? View.VISIBLE : View.GONE );
        adjustments.setOnClickListener( v -> UtilBillHistory.Companion.showAdjustmentsDialog( getSupportFragmentManager(), overview ) );
        return view;
    }

    private class LoadBillingHistoryTask extends NiscAsyncTask<String, Void, ArrayList<BillingHistoryOverview>> {

        LoadBillingHistoryTask( Context context ) {
            super( context );
        }

        @Override
        protected void doBeforeOnUiThread( Context context ) {
            showLoading();
        }

        @Override
        protected ArrayList<BillingHistoryOverview> doCheckedInBackgroundThread( Context context, String... accountNumbers ) throws Exception {
            // The provider call blocks, which is why it runs on the background thread.
            return billingHistoryProvider.getBillingHistory( accountNumbers[0] );
        }

        @Override
        protected void doAfterOnUiThread( Context context, ArrayList<BillingHistoryOverview> overviews ) {
            final ViewGroup list = findViewById( R.id.bill_history );
            // Rows are added in the order the provider returns them. An empty list leaves the
            // screen with no rows and no message.
            for ( BillingHistoryOverview overview : overviews ) {
                list.addView( billView( overview, list ) );
            }
            // The indicator is removed only after every row has been added.
            removeLoading();
        }

        @Override
        protected void handleError( Context context, Exception error ) {
            Logger.e( BillHistoryActivity.class, "The bill history could not be downloaded", error );
            // The list stays as it was laid out, with no rows.
            Toast.makeText( context, R.string.bill_history_error, Toast.LENGTH_LONG ).show();
            removeLoading();
        }
    }
}
