package coop.nisc.android.core.pojo.reading

import android.os.Parcel
import android.os.Parcelable

/**
 * How a meter's usage may be presented: which ranges may be shown (monthly bars in the year view,
 * daily bars in the month and week views, actual intervals in the day view) and whether usage,
 * demand and cost are available for it.
 */
class PresentmentProfile(
    var amiMeterId: String,
    var serviceLocation: String,
    var showUsage: Boolean,
    var showDemand: Boolean,
    var showCost: Boolean,
    var monthly: ReadingType?,
    var daily: ReadingType?,
    var actual: ReadingType?,
    var lastUpdated: Long
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(amiMeterId)
        parcel.writeString(serviceLocation)
        parcel.writeInt(if (showUsage) 1 else 0)
        parcel.writeInt(if (showDemand) 1 else 0)
        parcel.writeInt(if (showCost) 1 else 0)
        parcel.writeString(monthly?.name)
        parcel.writeString(daily?.name)
        parcel.writeString(actual?.name)
        parcel.writeLong(lastUpdated)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PresentmentProfile> {
            override fun createFromParcel(parcel: Parcel): PresentmentProfile {
                return PresentmentProfile(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()?.let { ReadingType.valueOf(it) },
                    parcel.readString()?.let { ReadingType.valueOf(it) },
                    parcel.readString()?.let { ReadingType.valueOf(it) },
                    parcel.readLong()
                )
            }

            override fun newArray(size: Int): Array<PresentmentProfile?> = arrayOfNulls(size)
        }
    }
}
