/*
 * Passes a meter the member may read between screens as a Parcelable that has no fields.
 * writeToParcel writes nothing and CREATOR returns a new instance without reading, so the two stay
 * in step.
 */
package coop.nisc.android.core.pojo.reading

import android.os.Parcel
import android.os.Parcelable

/**
 * A meter whose reading the member may enter, handed to the meter-reading screen.
 */
class ConsumerReadMeterSummary : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ConsumerReadMeterSummary> = object : Parcelable.Creator<ConsumerReadMeterSummary> {
            override fun createFromParcel(parcel: Parcel): ConsumerReadMeterSummary {
                return ConsumerReadMeterSummary()
            }

            override fun newArray(size: Int): Array<ConsumerReadMeterSummary?> {
                return arrayOfNulls(size)
            }
        }
    }
}
