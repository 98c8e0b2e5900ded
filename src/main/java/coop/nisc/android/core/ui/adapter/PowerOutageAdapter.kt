/*
 * Shows a list of power outage records as cards, each a set of label/value rows for reference
 * number, account, service address, report date and restore date. The view holder sets every row's
 * fixed label once, and binding fills or hides the value of each row for the current outage. The
 * service address is looked up by matching the outage's account against the stored accounts from
 * the injected repository. That repository is fetched while creating view holders, so it is set
 * before any bind reads it.
 */
package coop.nisc.android.core.ui.adapter

import android.content.Context
import android.text.TextUtils
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import coop.nisc.android.core.R
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.pojo.servicelocation.GenericAddress
import coop.nisc.android.core.pojo.outage.PowerOutage
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilString

class PowerOutageAdapter(val powerOutages: ArrayList<PowerOutage>, val context: Context) : RecyclerView.Adapter<PowerOutageAdapter.RequestViewHolder>() {

    /**
     * Assigned in onCreateViewHolder; RecyclerView always creates a holder before binding one, so
     * onBindViewHolder never reads it uninitialized.
     */
    lateinit var accountRepository: AccountRepository

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RequestViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.power_outage_object, parent, false)
        accountRepository = SmartHubToothpick.getInjector().getInstance(AccountRepository::class.java)
        return RequestViewHolder(v)
    }

    /**
     * Rows are recycled, so every visibility and padding value is set on both branches rather than
     * relying on the layout's defaults.
     */
    override fun onBindViewHolder(holder: RequestViewHolder, position: Int) {
        // Only the final item gets 30dp of bottom space; dp is converted to pixels with the screen
        // density, e.g. about 90px at 3x density.
        if (position == powerOutages.size - 1) {
            // last one, add padding
            val paddingBottom = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                30f,
                context.resources.displayMetrics
            )
            holder.view.setPadding(0, 0, 0, paddingBottom.toInt())
        } else {
            // Clears padding left over from a holder that was last used for the final item.
            holder.view.setPadding(0, 0, 0, 0)
        }
        val powerOutage = powerOutages[position]
        setIfNotEmptyOtherwiseRemoveView(powerOutage.outageNumber,
            holder.referenceNumber
        )
        setIfNotEmptyOtherwiseRemoveView(powerOutage.account, holder.account)
        // pull the address from the matching stored account
        var serviceLocation = ""
        if (powerOutage.account != null) {
            // Scans every stored account on each bind; the first account whose number matches
            // wins, and no match leaves the address row hidden.
            val accounts = accountRepository.getAccounts(null)
            for (account in accounts) {
                // The stored number goes through Long and back to text before the string
                // comparison with the outage's account.
                if (account.summary.id.acctNbr.toLong().toString() == powerOutage.account) {
                    serviceLocation = UtilAccount.buildAddress(account)
                    break
                }
            }
        }
        setIfNotEmptyOtherwiseRemoveView(serviceLocation, holder.serviceAddress)
        setIfNotEmptyOtherwiseRemoveView(powerOutage.timeOff.toString(), holder.reportDate)
        val timeOff = powerOutage.timeOff
        val timeOn = powerOutage.timeOn
        holder.reportDate.visibility = View.VISIBLE
        val reportDate =
            holder.reportDate.findViewById<TextView>(R.id.value)
        // Formats the off time as month/day/two-digit year, replacing the text set from timeOff
        // above.
        reportDate.text = UtilDate.getDateFromMillis(timeOff, "MM/dd/yy")
        // An outage with no restore time hides the restore row entirely.
        if (timeOn != null) {
            holder.restoreDate.visibility = View.VISIBLE
            val restoreDate =
                holder.restoreDate.findViewById<TextView>(R.id.value)
            restoreDate.text = UtilDate.getDateFromMillis(timeOn, "MM/dd/yy")
        } else {
            holder.restoreDate.visibility = View.GONE
        }
    }

    /**
     * A null or empty value sets the row to GONE so it takes no space; otherwise its value
     * TextView gets the text.
     */
    private fun setIfNotEmptyOtherwiseRemoveView(value: String?, view: View) {
        if (UtilString.isNullOrEmpty(value)) {
            view.visibility = View.GONE
        } else {
            view.visibility = View.VISIBLE
            val valueTv = view.findViewById<TextView>(R.id.value)
            valueTv.text = value
        }
    }

    override fun getItemCount(): Int {
        return powerOutages.size
    }

    /**
     * Each row view holds an identifier TextView for its label and a value TextView filled during
     * binding.
     */
    class RequestViewHolder(var view: View) : RecyclerView.ViewHolder(view) {
        val referenceNumber: View = view.findViewById(R.id.reference_number)
        val account: View = view.findViewById(R.id.account)
        val serviceAddress: View = view.findViewById(R.id.service_address)
        val reportDate: View = view.findViewById(R.id.report_date)
        val restoreDate: View = view.findViewById(R.id.restore_date)

        /**
         * Labels are the same for every outage, so they are set once per holder instead of on each
         * bind.
         */
        init {
            referenceNumber
                .findViewById<TextView>(R.id.identifier)
                .setText(R.string.contact_power_outage_reference_number)
            account.findViewById<TextView>(R.id.identifier)
                .setText(R.string.contact_power_outage_account)
            serviceAddress
                .findViewById<TextView>(R.id.identifier)
                .setText(R.string.contact_power_outage_service_address)
            reportDate.findViewById<TextView>(R.id.identifier)
                .setText(R.string.contact_power_outage_report_date)
            restoreDate
                .findViewById<TextView>(R.id.identifier)
                .setText(R.string.contact_power_outage_restore_date)
        }
    }

    /**
     * Yields "" when the first address line is empty; otherwise builds "addr1\ncity, state zip"
     * with null parts as empty, e.g. "12 Main St\nSpringfield, IL 62701".
     */
    fun formatServiceLocationAddress(address: GenericAddress): String {
        return if (TextUtils.isEmpty(address.addr1)) {
            ""
        } else {
            UtilString.emptyIfNull(address.addr1) + "\n" +
                    UtilString.emptyIfNull(address.city) + ", " +
                    UtilString.emptyIfNull(address.state) + " " +
                    UtilString.emptyIfNull(address.zip)
        }
    }
}
