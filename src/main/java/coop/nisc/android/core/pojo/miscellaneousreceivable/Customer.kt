package coop.nisc.android.core.pojo.miscellaneousreceivable

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.util.EnhancedParcel
import java.math.BigDecimal

/**
 * A miscellaneous-receivable (invoice) customer of the member, handed to the billing screens:
 * its receivable account numbers and the amount due on its invoices.
 */
class Customer(
    var accountNumbers: List<String> = ArrayList(),
    var amountDue: BigDecimal = BigDecimal.ZERO
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(accountNumbers)
        EnhancedParcel(parcel).writeBigDecimal(amountDue)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Customer> = object : Parcelable.Creator<Customer> {
            override fun createFromParcel(parcel: Parcel): Customer {
                return Customer(parcel.createStringArrayList()!!, EnhancedParcel(parcel).readBigDecimal())
            }

            override fun newArray(size: Int): Array<Customer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
