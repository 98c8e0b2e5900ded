/*
 * Turns a grouped list into rows: each header string becomes a separator row, and each Account
 * becomes a billing row with its number, address, amount due, due date, a red message and a panel
 * of status tags. getDataView fills in the text and colors first, then calls setTags, and then
 * sets the tag panel's padding from the message visibility and tag count. Both row kinds reuse
 * recycled views through holders kept in the view's tag. When a branch leaves a field alone, the
 * row shows whatever an earlier account set there. Constructor flags turn whole sections on or
 * off.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.Guideline
import androidx.core.content.ContextCompat
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.bill.ClassCode
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.payment.PaymentExtensionInstallment
import coop.nisc.android.core.ui.widget.GroupedListAdapter
import coop.nisc.android.core.ui.widget.TagPanel
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilBillPay
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilMath
import coop.nisc.android.core.util.UtilString
import java.math.BigDecimal

open class AccountAdapter @JvmOverloads constructor(
        context: Context,
        private val paymentExtensions: List<PaymentExtension> = emptyList(),
        private val showDueAmounts: Boolean = true,
        private val showPaymentExtensions: Boolean = false,
        private val overrideAccountMessage: Boolean = false,
        val showOnlyAccountNumberAndAddress: Boolean = false,
        private val showTags: Boolean = true,
        private val rollUpAccounts: Boolean = false
) : GroupedListAdapter(context){

    /**
     * One formatter per adapter, used for every due date and past-due date in the rows.
     */
    private val DATE_FORMAT = UtilDate.getDefaultDateInstance()

    /**
     * A recycled header keeps its HeaderViewHolder in the tag, so only the title text needs to
     * change.
     */
    override fun getHeaderView(header: String, convertView: View?, parent: ViewGroup): View {
        val view: View
        val holder: HeaderViewHolder
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.account_separator_view, parent, false)
            holder = HeaderViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as HeaderViewHolder
        }

        holder.title.text = header
        return view
    }

    override fun getDataView(data: Any, convertView: View?, parent: ViewGroup): View {
        val holder: ViewHolder
        val view: View
        // The tag type check stops a recycled header view from being cast to ViewHolder; that view
        // is replaced with a freshly inflated billing row.
        if (convertView == null || convertView.tag !is ViewHolder) {
            view = LayoutInflater.from(context).inflate(R.layout.account_item_billing, parent, false)
            holder = ViewHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as ViewHolder
        }

        // A disabled recycled row is enabled again, since it now shows another account.
        if (convertView != null && !convertView.isEnabled) view.isEnabled = true

        // Data rows must hold an Account; any other type throws ClassCastException here.
        val account = data as Account
        val summary = account.summary
        val detail = account.detail

        // This mode sets only the description and address; amount, date, message and tags are not
        // touched.
        if (showOnlyAccountNumberAndAddress) {
            holder.description.text = context.getString(R.string.doc_vault_account, account.summary.id.acctNbr.toString())
            holder.serviceAddress.text = UtilAccount.buildAllAddresses(account)
        } else {
            val dueDate = summary.totalDueTimestamp
            holder.description.text = getDescription(account)
            // Prepaid accounts, or adapters built with showDueAmounts false, skip all amount and
            // date fields and take the guideline branch further down.
            if (showDueAmounts && !UtilAccount.isAccountPrepaid(account)) {
                val total = summary.totalAmtDue
                val past = UtilAccount.calculateTotalPastDue(account)
                val pastDue = account.summary.totalDueTimestamp
                val pastDueDate = detail.pastDueTimestamp

                // Not past due: nothing past due and the total due date hasn't passed with an amount owing
                if (past.compareTo(BigDecimal.ZERO) != 1 && (dueDate == null || !UtilDate.isInPast(dueDate) || total.compareTo(BigDecimal.ZERO) != 1)) {
                    // A negative balance is shown as a credit. For example, a balance of -12.50 is
                    // shown as that amount under the total-credit label, with the due date if
                    // there is one.
                    if (UtilMath.isLessThanZero(summary.accountBalance)) {
                        holder.amountDue.text = UtilCurrency.formatCurrency(summary.accountBalance)
                        holder.amountDueLbl.text = context.getString(R.string.bill_pay_label_total_credit)
                        if (dueDate != null) {
                            holder.dueDateLabel.visibility = View.VISIBLE
                            holder.dueDate.visibility = View.VISIBLE
                            holder.dueDate.text = DATE_FORMAT.format(dueDate)
                        }
                    } else {
                        holder.amountDue.text = UtilCurrency.formatCurrency(total)
                        holder.amountDueLbl.text = context.getString(R.string.bill_pay_label_total_due)
                    }
                    // The amount is black in both the credit and the amount-due cases of the
                    // not-past-due branch.
                    holder.amountDue.setTextColor(Color.BLACK)

                    // Black resets the red amount and due-date colors that a recycled past-due row
                    // may still carry.
                    if (dueDate != null && UtilMath.isGreaterThanZero(total)) {
                        // With a due date and an amount owing, only the date text and color
                        // change. The date views' visibility is not set here.
                        holder.dueDate.text = DATE_FORMAT.format(dueDate)
                        holder.dueDate.setTextColor(Color.BLACK)
                        holder.message.visibility = View.GONE
                    } else if (UtilMath.isGreaterThanZero(total)) {
                        // An amount owing with no due date shows the upon-receipt text in place of
                        // a date.
                        holder.dueDate.text = context.getString(R.string.bill_pay_label_due_date_upon_receipt)
                        holder.dueDateLabel.visibility = View.VISIBLE
                        holder.dueDate.visibility = View.VISIBLE
                    } else {
                        // Nothing owed hides the date views and the message; the generic message
                        // below can still show the message again.
                        holder.message.visibility = View.GONE
                        holder.dueDate.visibility = View.GONE
                        holder.dueDateLabel.visibility = View.GONE
                    }
                } else {
                    // Reached when something is past due, or when the total due date has passed
                    // with an amount owing. For example, past = 0, a due date of yesterday and a
                    // total of 50 lands here.
                    holder.amountDue.text = UtilCurrency.formatCurrency(total)
                    holder.amountDue.setTextColor(ContextCompat.getColor(context, R.color.red))
                    // pastDue is the same summary timestamp as dueDate, so this case is a total
                    // due date that has already passed.
                    if (pastDue != null && UtilDate.isInPast(pastDue)) {
                        holder.dueDate.visibility = View.VISIBLE
                        holder.dueDateLabel.visibility = View.VISIBLE
                        holder.dueDate.setTextColor(ContextCompat.getColor(context, R.color.red))
                        holder.dueDate.text = DATE_FORMAT.format(pastDue)

                        // BigDecimal compareTo ignores scale, so 80.0 and 80.00 count as equal.
                        // Past 80 of total 80 gets the past-due label; past 30 of total 80 gets
                        // the total-due label.
                        if (past.compareTo(total) == 0) {
                            holder.amountDueLbl.text = context.getString(R.string.bill_pay_label_past_due)
                        } else {
                            holder.amountDueLbl.text = context.getString(R.string.bill_pay_label_total_due)
                        }
                    } else if (account.shouldShowAsPastDue()) {
                        // Reached when the total due date is missing or not yet passed. Without
                        // shouldShowAsPastDue, only the red amount set above changes, and the
                        // label keeps its earlier text.
                        holder.amountDue.text = UtilCurrency.formatCurrency(total)
                        holder.amountDueLbl.text = context.getString(R.string.bill_pay_label_total_due)
                        if (pastDue != null) {
                            holder.dueDate.text = DATE_FORMAT.format(pastDue)
                            holder.dueDateLabel.visibility = View.VISIBLE
                            holder.dueDate.visibility = View.VISIBLE
                        } else if (UtilMath.isGreaterThanZero(total) || UtilMath.isGreaterThanZero(past)) {
                            holder.dueDate.text = context.getString(R.string.bill_pay_label_due_date_upon_receipt)
                            holder.dueDateLabel.visibility = View.VISIBLE
                            holder.dueDate.visibility = View.VISIBLE
                        }
                        // The message combines the formatted past amount, the "is past due as of"
                        // text and the detail's past-due date, for example "$30.00 <text> <date>".
                        if (pastDueDate != null) {
                            holder.message.visibility = View.VISIBLE
                            holder.message.text = "${UtilCurrency.formatCurrency(past)} ${context.getString(R.string.account_text_is_past_due_as_of)} ${DATE_FORMAT.format(pastDueDate)}"
                            holder.message.setTextColor(ContextCompat.getColor(context, R.color.red))
                        }
                    }
                }
            } else {
                // Setting the guideline to 1f moves it to the far end of the row, since no amount
                // is shown.
                holder.center.setGuidelinePercent(1f)
            }

            // With overrideAccountMessage set, neither the generic message nor the auto-pay
            // message is applied, so only a past-due message set above can remain.
            if(!overrideAccountMessage) {
                // A non-empty generic message takes priority over the auto-pay message and is
                // always shown in red.
                val message = getGenericMessage(account)
                if (!message.isEmpty()) {
                    holder.message.visibility = View.VISIBLE
                    holder.message.text = message
                    holder.message.setTextColor(ContextCompat.getColor(context, R.color.red))
                } else if (UtilAccount.singleAccountWithAutoPay(mutableListOf(account))) {
                    val bankDraftTimestamp = account.summary.bankDraftTimestamp
                    val totalAmtDue = account.summary.totalAmtDue
                    // Only a positive bank draft timestamp produces the auto-pay message; this
                    // code sets no color for it.
                    if (bankDraftTimestamp > 0) {
                        holder.message.visibility = View.VISIBLE
                        holder.message.text = UtilBillPay.getAutoPayMessage(bankDraftTimestamp, totalAmtDue, context)
                    }
                }
            }
            holder.serviceAddress.text = UtilAccount.buildAllAddresses(account)
            // agreementStatus is converted to Int because setTags compares it with plain integer
            // values.
            setTags(account, summary.agreementStatus.toInt(), holder.tagPanel, parent)

            // This must run after setTags, because childCount depends on the tags it just added.
            // The bottom padding is applied only when no message sits under the panel.
            if (holder.message.visibility == View.GONE && holder.tagPanel.childCount > 0) {
                val bottom = context.resources.getDimensionPixelOffset(R.dimen.tag_panel_bottom_padding)
                holder.tagPanel.setPadding(0, 0, 0, bottom)
            } else {
                holder.tagPanel.setPadding(0, 0, 0, 0)
            }
        }

        return view
    }

    /**
     * Rebuilds the panel in a fixed order: past due, uncollectible, auto pay, class code, status,
     * payment extension. When showTags is false the panel is not cleared, so a recycled row keeps
     * its old tags.
     */
    protected open fun setTags(account: Account, status: Int, tagPanel: TagPanel, parent: ViewGroup){

        if(showTags) {

            val classCode = account.summary.consClassCd

            // The panel width is taken from the parent before any tags are added.
            tagPanel.setWidthFromParent(parent)
            tagPanel.clearTags()
            // The past-due tag appears when the account flag is set, or when the detail's past
            // amount is present and above zero.
            if (account.isPastDue || (account.detail.pastAmtDue != null && UtilMath.isGreaterThanZero(account.detail.pastAmtDue))) {
                addTag(R.string.account_tag_past_due, ContextCompat.getColor(context, R.color.chip_red), PAST_DUE_TAG, tagPanel)
            }
            if (account.summary.isUncollectible) {
                addTag(R.string.account_tag_uncollectible, ContextCompat.getColor(context, R.color.chip_gray), UNCOLLECTIBLE_TAG, tagPanel)
            }
            // Needs a recurring payment method that is not canceled. A positive bank draft
            // timestamp marks it active; otherwise it is marked pending.
            if (account.summary.recurringPaymentMethod != null) if (!account.summary.isRecurringPaymentMethodCanceled) {
                if (account.summary.bankDraftTimestamp > 0) {
                    addTag(R.string.account_tag_auto_bill_pay, ContextCompat.getColor(context, R.color.chip_gray), AUTO_BILL_PAY_TAG, tagPanel)
                } else {
                    addTag(R.string.account_tag_auto_bill_pay_pending, ContextCompat.getColor(context, R.color.chip_gray), AUTO_BILL_PAY_PENDING_TAG, tagPanel)
                }
            }
            // At most one class-code tag is added, since the checks form an else-if chain.
            if (ClassCode.PREPAID.classCode == classCode) {
                addTag(R.string.account_tag_prepaid, ContextCompat.getColor(context, R.color.chip_gray), PREPAID_TAG, tagPanel)
            } else if (ClassCode.ANNUAL_SEASONAL.classCode == classCode) {
                addTag(R.string.account_tag_annual_seasonal, ContextCompat.getColor(context, R.color.chip_gray), ANNUAL_SEASONAL_TAG, tagPanel)
            } else if (ClassCode.BUDGET.classCode == classCode) {
                addTag(R.string.account_tag_budget, ContextCompat.getColor(context, R.color.chip_gray), BUDGET_TAG, tagPanel)
            }
            // Status 7 adds pending connect. Status 18 adds disconnected for DNP or prepaid
            // accounts and pending disconnect otherwise. Any status above 18 adds inactive, and
            // other values add no status tag.
            if (status == 7) {
                addTag(R.string.account_tag_pending_connect, ContextCompat.getColor(context, R.color.chip_gray), PENDING_CONNECT_TAG, tagPanel)
            } else if (status == 18) {
                if (account.summary.isDnp || UtilAccount.isAccountPrepaid(account)) {
                    addTag(R.string.account_tag_disconnected, ContextCompat.getColor(context, R.color.chip_gray), DISCONNECTED_TAG, tagPanel)
                } else {
                    addTag(R.string.account_tag_pending_disconnect, ContextCompat.getColor(context, R.color.chip_gray), PENDING_DISCONNECT_TAG, tagPanel)
                }
            } else if (status == 18) {
                if (account.summary.isDnp || UtilAccount.isAccountPrepaid(account)) {
                    addTag(R.string.account_tag_disconnected, ContextCompat.getColor(context, R.color.chip_gray), DISCONNECTED_TAG, tagPanel)
                } else {
                    addTag(R.string.account_tag_pending_disconnect, ContextCompat.getColor(context, R.color.chip_gray), PENDING_DISCONNECT_TAG, tagPanel)
                }
            } else if (status > 18) {
                addTag(R.string.account_tag_inactive, ContextCompat.getColor(context, R.color.chip_gray), INACTIVE_TAG, tagPanel)
            }
            //PAYMENT EXTENSION TAG
            val extensionForAccount = UtilAccount.getPaymentExtensionForAccount(account, paymentExtensions)
            // The extension tag needs showPaymentExtensions, an extension matched to the account,
            // and an installment whose typeService equals the account's provider, ignoring case.
            // The extension's delinquent flag then chooses between the two tags.
            var appliedInstallment: PaymentExtensionInstallment?
            if (extensionForAccount != null && showPaymentExtensions) {
                appliedInstallment = extensionForAccount.installments.find { it.typeService.equals(account.summary.id.provider, true) }
                if (appliedInstallment != null) {
                    if (extensionForAccount.isDelinquent) {
                        addTag(R.string.account_tag_payment_extension_delinquent_extension, ContextCompat.getColor(context, R.color.chip_gray), PAYMENT_EXTENSION_DELINQUENT_TAG, tagPanel)
                    } else {
                        addTag(R.string.account_tag_payment_extension_payment_extension, ContextCompat.getColor(context, R.color.chip_gray), PAYMENT_EXTENSION_CURRENT_TAG, tagPanel)
                    }
                }
            }
        }
    }

    /**
     * Resolves the string resource and adds a TagPanel.Tag that carries the given color and
     * integer id.
     */
    protected fun addTag(label: Int, color: Int, tag: Int, tagPanel: TagPanel){
        tagPanel.addTag(TagPanel.Tag(context.getString(label), color, tag))
    }

    /**
     * Keeps each extension whose accountNumber equals the account number as a string. A null
     * account or a null list gives an empty list.
     */
    private fun getPaymentExtensionsForAccount(account: Account?, all: List<PaymentExtension>?): List<PaymentExtension> {
        val accountPaymentExtensions = mutableListOf<PaymentExtension>()
        if (account == null || all == null) return accountPaymentExtensions
        for (extension in all) {
            if (UtilString.equals(extension.accountNumber, account.summary.id.acctNbr.toString())) {
                accountPaymentExtensions.add(extension)
            }
        }
        return accountPaymentExtensions
    }

    /**
     * Roll-up mode formats the raw account number into a resource string; otherwise UtilAccount
     * builds the number text.
     */
    open fun getDescription(account: Account): String {
        return if(rollUpAccounts) context.getString(R.string.payment_extension_account_label, account.summary.id.acctNbr) else UtilAccount.buildAccountNumber(account)
    }

    /**
     * An empty result means getDataView falls through to the auto-pay check.
     */
    fun getGenericMessage(account: Account): String {
        return UtilAccount.buildAccountMessage(account)
    }

    /**
     * The reified type allows a checked cast; an item of another type, or a null item, returns
     * null without throwing.
     */
    inline fun <reified T> getItemOrNull(position: Int): T? = getItem(position) as? T

    /**
     * Each child view is looked up once at inflation, so rebinding a recycled row does no further
     * findViewById calls.
     */
    class ViewHolder (private val view: View) {
        var description: TextView = view.findViewById(R.id.description)
        var amountDueLbl: TextView = view.findViewById(R.id.balance_label)
        var amountDue: TextView = view.findViewById(R.id.amount_due)
        var dueDate: TextView = view.findViewById(R.id.due_date)
        var tagPanel: TagPanel = view.findViewById(R.id.tag_panel)
        var serviceAddress: TextView = view.findViewById(R.id.service_address)
        val message: TextView = view.findViewById(R.id.message)
        val dueDateLabel: TextView = view.findViewById(R.id.due_date_label)
        val center: Guideline = view.findViewById(R.id.center)
        val accountItemCont: ViewGroup = view.findViewById(R.id.account_item_cont)
    }

    /**
     * Holds only the title, which getHeaderView rewrites on every bind.
     */
    class HeaderViewHolder(private val view: View) {
        var title: TextView = view.findViewById(R.id.title)
    }

    /**
     * These are the integer ids passed in each TagPanel.Tag, and each one is distinct. This
     * class's setTags adds only ids 1 through 14; 15 to 23 are not added here.
     */
    companion object {
        const val PAST_DUE_TAG = 1
        const val AUTO_BILL_PAY_TAG = 2
        const val AUTO_BILL_PAY_PENDING_TAG = 3
        const val PREPAID_TAG = 5
        const val ANNUAL_SEASONAL_TAG = 6
        const val BUDGET_TAG = 7
        const val UNCOLLECTIBLE_TAG = 8
        const val PENDING_CONNECT_TAG = 9
        const val PENDING_DISCONNECT_TAG = 10
        const val DISCONNECTED_TAG = 11
        const val INACTIVE_TAG = 12
        const val PAYMENT_EXTENSION_CURRENT_TAG = 13
        const val PAYMENT_EXTENSION_DELINQUENT_TAG = 14
        const val PAYMENT_EXTENSION_ELIGIBLE_TAG = 15
        const val PAYMENT_EXTENSION_INELIGIBLE_TAG = 16
        const val ROUND_UP_ENROLLED_TAG = 17
        const val ROUND_UP_NOT_ENROLLED_TAG = 18
        const val ROUND_UP_NOT_ELIGIBLE_TAG = 19
        const val BUDGET_BILLING_ENROLLED_TAG = 20
        const val BUDGET_BILLING_NOT_ENROLLED_TAG = 21
        const val BUDGET_BILLING_NOT_ELIGIBLE_ENROLL_TAG = 22
        const val BUDGET_BILLING_NOT_ELIGIBLE_UNENROLL_TAG = 23
    }
}
