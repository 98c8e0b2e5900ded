/*
 * Models a payment extension on an account and passes it between components as a Parcelable.
 * writeToParcel flattens the installments to their typeService strings, and CREATOR rebuilds one
 * installment from each string.
 */
package coop.nisc.android.core.pojo.payment

import android.os.Parcel
import android.os.Parcelable

/**
 * A payment extension granted on an account, with one installment per service type it covers.
 */
class PaymentExtension(
    var accountNumber: String? = null,
    var isDelinquent: Boolean = false,
    var installments: List<PaymentExtensionInstallment> = ArrayList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeInt(if (isDelinquent) 1 else 0)
        // Each installment is reduced to its typeService. A null typeService becomes a null list
        // entry and is rebuilt as an installment whose typeService is null.
        parcel.writeStringList(installments.map { it.typeService })
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentExtension> = object : Parcelable.Creator<PaymentExtension> {
            override fun createFromParcel(parcel: Parcel): PaymentExtension {
                return PaymentExtension(
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.createStringArrayList()!!.map { PaymentExtensionInstallment(it) }
                )
            }

            override fun newArray(size: Int): Array<PaymentExtension?> {
                return arrayOfNulls(size)
            }
        }
    }
}
