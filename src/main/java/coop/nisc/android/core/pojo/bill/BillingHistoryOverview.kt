package coop.nisc.android.core.pojo.bill

import java.io.Serializable
import java.math.BigDecimal

/**
 * One bill in an account's billing history: its date (milliseconds), amount, PDF link and
 * adjustments. Serializable so it can go into a dialog's arguments.
 */
class BillingHistoryOverview(
    var billDate: Long = 0,
    var billAmount: BigDecimal = BigDecimal.ZERO,
    var pdfBillUrl: String? = null,
    var totalAdjustments: BigDecimal = BigDecimal.ZERO,
    var adjustments: List<BillingHistoryAdjustment> = ArrayList(),
    private var viewBillExists: Boolean = false
) : Serializable {

    fun showViewBillExists(): Boolean {
        return viewBillExists
    }
}

class BillingHistoryAdjustment(
    var description: String? = null,
    var amount: BigDecimal = BigDecimal.ZERO
) : Serializable
