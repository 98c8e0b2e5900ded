/*
 * Parcels an account field by field. writeToParcel writes the summary, the detail, the past-due
 * flag and the service locations in a fixed order, and CREATOR reads them back in the same order
 * into new AccountSummary, AccountDetail and Account objects. BigDecimals and booleans go through
 * EnhancedParcel, nullable Longs through writeValue, and service locations as a typed list.
 */
package coop.nisc.android.core.pojo.account

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.util.EnhancedParcel
import java.math.BigDecimal

/**
 * A member's utility account as the server sends it: the summary (number, amounts, dates and
 * status), the detail (customer and past-due values) and the account's service locations.
 */
class Account(
    var summary: AccountSummary = AccountSummary(),
    var detail: AccountDetail = AccountDetail(),
    var isPastDue: Boolean = false,
    var serviceLocations: List<ServiceLocation> = ArrayList()
) : Parcelable {

    /**
     * Past due by the server's flag or by a positive past amount.
     */
    fun shouldShowAsPastDue(): Boolean {
        // A null pastAmtDue counts as 0, so it never marks the account past due. For example,
        // 12.50 has signum 1 and shows as past due, while -3 has signum -1 and shows only if the
        // flag is set.
        return isPastDue || (detail.pastAmtDue?.signum() ?: 0) > 0
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The summary and detail are written flat, in the order createFromParcel reads them.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The wrapper writes to the same parcel, so writes made through ep and through parcel
        // interleave in one stream.
        val ep = EnhancedParcel(parcel)
        parcel.writeString(summary.id.acctNbr)
        parcel.writeString(summary.id.provider)
        // writeValue keeps a null timestamp, and the matching readValue is cast back to Long?.
        parcel.writeValue(summary.totalDueTimestamp)
        ep.writeBigDecimal(summary.totalAmtDue)
        ep.writeBigDecimal(summary.accountBalance)
        parcel.writeLong(summary.bankDraftTimestamp)
        parcel.writeInt(summary.agreementStatus)
        parcel.writeInt(summary.consClassCd)
        ep.writeBoolean(summary.isUncollectible)
        parcel.writeString(summary.recurringPaymentMethod)
        ep.writeBoolean(summary.isRecurringPaymentMethodCanceled)
        ep.writeBoolean(summary.isDnp)
        parcel.writeString(detail.custName)
        parcel.writeString(detail.email)
        parcel.writeValue(detail.pastDueTimestamp)
        ep.writeBigDecimal(detail.pastAmtDue)
        ep.writeBoolean(isPastDue)
        // Read back with createTypedArrayList and ServiceLocation.CREATOR.
        parcel.writeTypedList(serviceLocations)
    }

    companion object {
        val SERVICE_TYPE_ELECTRIC = "ELECTRIC"

        @JvmField
        val CREATOR: Parcelable.Creator<Account> = object : Parcelable.Creator<Account> {
            override fun createFromParcel(parcel: Parcel): Account {
                val ep = EnhancedParcel(parcel)
                // The account number is read with !!, so a null one throws NullPointerException.
                val summary = AccountSummary(
                    id = AccountId(parcel.readString()!!, parcel.readString()),
                    totalDueTimestamp = parcel.readValue(Long::class.java.classLoader) as Long?,
                    totalAmtDue = ep.readBigDecimal(),
                    accountBalance = ep.readBigDecimal(),
                    bankDraftTimestamp = parcel.readLong(),
                    agreementStatus = parcel.readInt(),
                    consClassCd = parcel.readInt(),
                    isUncollectible = ep.readBoolean(),
                    recurringPaymentMethod = parcel.readString(),
                    isRecurringPaymentMethodCanceled = ep.readBoolean(),
                    isDnp = ep.readBoolean()
                )
                val detail = AccountDetail(
                    custName = parcel.readString(),
                    email = parcel.readString(),
                    pastDueTimestamp = parcel.readValue(Long::class.java.classLoader) as Long?,
                    pastAmtDue = ep.readBigDecimal()
                )
                // The past-due flag is read after the detail, as it was written, and a null list
                // from createTypedArrayList throws at !!.
                return Account(summary, detail, ep.readBoolean(), parcel.createTypedArrayList(ServiceLocation.CREATOR)!!)
            }

            override fun newArray(size: Int): Array<Account?> {
                return arrayOfNulls(size)
            }
        }
    }
}

/**
 * consClassCd compares with ClassCode.classCode; agreementStatus 7 is pending connect, 18 pending
 * disconnect and above 18 inactive.
 */
class AccountSummary(
    var id: AccountId = AccountId(),
    var totalDueTimestamp: Long? = null,
    var totalAmtDue: BigDecimal = BigDecimal.ZERO,
    var accountBalance: BigDecimal = BigDecimal.ZERO,
    var bankDraftTimestamp: Long = 0,
    var agreementStatus: Int = 0,
    var consClassCd: Int = 0,
    var isUncollectible: Boolean = false,
    var recurringPaymentMethod: String? = null,
    var isRecurringPaymentMethodCanceled: Boolean = false,
    var isDnp: Boolean = false
)

/**
 * The account number is text, so leading zeros survive.
 */
class AccountId(
    var acctNbr: String = "",
    var provider: String? = null
)

/**
 * Every field may be null, and a null pastAmtDue means no past amount to shouldShowAsPastDue.
 */
class AccountDetail(
    var custName: String? = null,
    var email: String? = null,
    var pastDueTimestamp: Long? = null,
    var pastAmtDue: BigDecimal? = null
)
