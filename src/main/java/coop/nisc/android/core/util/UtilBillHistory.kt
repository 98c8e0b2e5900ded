/*
 * Holds helpers for bill history screens: deciding whether a bill can be viewed, whether an
 * overview has adjustments, and showing the adjustments dialog for an overview.
 */
package coop.nisc.android.core.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import coop.nisc.android.core.pojo.bill.BillingHistoryOverview
import coop.nisc.android.core.ui.dialog.BillHistoryOverviewAdjustmentsDialogFragment
import java.math.BigDecimal

class UtilBillHistory {
    companion object {
        /**
         * True only when the overview allows viewing the bill and either the flag forces it or a
         * PDF URL is present.
         */
        fun billAvailable(alwaysShowPdfAvailable: Boolean, overview: BillingHistoryOverview): Boolean {
            return overview.showViewBillExists() &&
                (alwaysShowPdfAvailable || !UtilString.isNullOrEmpty(overview.pdfBillUrl))
        }

        fun adjustmentsExist(overview: BillingHistoryOverview): Boolean {
            // BigDecimal.compareTo returns 1 only for strictly greater, so zero (any scale, e.g.
            // 0.00) and negative totals give false.
            return overview.totalAdjustments.compareTo(BigDecimal.ZERO) == 1
        }

        fun showAdjustmentsDialog(fragmentManager: FragmentManager?, overview: BillingHistoryOverview) {
            // Without a manager nothing is shown.
            if (fragmentManager != null) {
                val ft: FragmentTransaction = fragmentManager.beginTransaction()
                val prev: Fragment? = fragmentManager.findFragmentByTag(FragmentTags.BILL_HISTORY_ADJUSTMENT)
                // Removes any dialog already shown under the same tag in this transaction, so only
                // one stays open.
                if (prev != null) {
                    ft.remove(prev)
                }
                ft.addToBackStack(null)

                val newFragment = BillHistoryOverviewAdjustmentsDialogFragment.newInstance(overview)
                // show adds the dialog under the tag and commits the transaction.
                newFragment.show(ft, FragmentTags.BILL_HISTORY_ADJUSTMENT)
            }
        }
    }
}
