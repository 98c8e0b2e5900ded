/*
 * Shows a bill's adjustments in an AlertDialog built from the BillingHistoryOverview passed to
 * newInstance. The overview travels as a serializable fragment argument, so onCreateDialog can
 * rebuild the same text when the fragment is recreated. Each adjustment becomes a line with its
 * description and formatted amount. The overview's total adjustments follow at the end.
 */
package coop.nisc.android.core.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.pojo.bill.BillingHistoryAdjustment;
import coop.nisc.android.core.pojo.bill.BillingHistoryOverview;
import coop.nisc.android.core.util.UtilCurrency;

/**
 * The adjustments of one bill: each one's description and amount, then their total.
 */
public class BillHistoryOverviewAdjustmentsDialogFragment extends DialogFragment {

    private static final String OVERVIEW = "coop.nisc.android.core.BillingHistoryOverview";

    public static BillHistoryOverviewAdjustmentsDialogFragment newInstance( BillingHistoryOverview overview ) {
        final BillHistoryOverviewAdjustmentsDialogFragment fragment = new BillHistoryOverviewAdjustmentsDialogFragment();
        final Bundle arguments = new Bundle();
        arguments.putSerializable( OVERVIEW, overview );
        fragment.setArguments( arguments );
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog( Bundle savedInstanceState ) {
        final BillingHistoryOverview overview = (BillingHistoryOverview) requireArguments().getSerializable( OVERVIEW );
        final StringBuilder message = new StringBuilder();
        // Every line ends with a newline, so the total always starts on its own line; with no
        // adjustments the message is the total alone.
        for ( BillingHistoryAdjustment adjustment : overview.getAdjustments() ) {
            message.append( adjustment.getDescription() ).append( ": " ).append( UtilCurrency.formatCurrency( adjustment.getAmount() ) ).append( '\n' );
        }
        // The total is the overview's own value, not a sum of the amounts listed above.
        message.append( getString( R.string.bill_history_adjustments_total, UtilCurrency.formatCurrency( overview.getTotalAdjustments() ) ) );
        return new AlertDialog.Builder( requireContext() )
                .setTitle( R.string.bill_history_adjustments )
                .setMessage( message )
                .setPositiveButton( android.R.string.ok, null )
                .create();
    }
}
