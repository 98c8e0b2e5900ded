package coop.nisc.android.core.pojo.miscellaneousreceivable

import android.os.Parcel
import android.os.Parcelable

/**
 * A miscellaneous-receivable (invoice) customer of the member, handed to the billing screens.
 */
class Customer : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Customer> = object : Parcelable.Creator<Customer> {
            override fun createFromParcel(parcel: Parcel): Customer {
                return Customer()
            }

            override fun newArray(size: Int): Array<Customer?> {
                return arrayOfNulls(size)
            }
        }
    }
}
