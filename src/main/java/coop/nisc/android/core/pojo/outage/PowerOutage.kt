/*
 * Holds one power outage's account, times, location and meter numbers, and converts it to and from
 * an Android Parcel. writeToParcel writes the fields in a fixed order that
 * Creator.createFromParcel reads back in the same order, so adding or moving a field means
 * changing both together. The nullable restore time is sent as a flag followed by the value, and
 * the meter set as a count followed by its strings.
 */
package coop.nisc.android.core.pojo.outage

import android.os.Parcel
import android.os.Parcelable

class PowerOutage(
    var account: String = "",
    var timeOff: Long = 0,
    var timeOn: Long? = null,
    var etrDateTime: Long = 0,
    var hasSmartHubNote: Boolean = false,
    var serviceLocationNumber: String = "",
    var serviceAddress: String = "",
    var outageNumber: String = "",
    var typeCode: String = "",
    var meterNumbers: Set<String> = HashSet()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeLong(timeOff)
        val timeOnToWrite = timeOn
        // A flag of 0 means null and no long follows; 1 means the value follows, which the read
        // side checks.
        if (timeOnToWrite == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(timeOnToWrite)
        }
        parcel.writeLong(etrDateTime)
        // The boolean goes out as an int, and any nonzero int reads back as true.
        parcel.writeInt(if (hasSmartHubNote) 1 else 0)
        parcel.writeString(serviceLocationNumber)
        parcel.writeString(serviceAddress)
        parcel.writeString(outageNumber)
        parcel.writeString(typeCode)
        // The count comes first so the reader knows how many strings follow; two meters write 2,
        // then both numbers.
        parcel.writeInt(meterNumbers.size)
        for (meterNumber in meterNumbers) {
            parcel.writeString(meterNumber)
        }
    }

    class Creator : Parcelable.Creator<PowerOutage> {
        override fun createFromParcel(parcel: Parcel): PowerOutage {
            val account = parcel.readString()
            val timeOff = parcel.readLong()
            val timeOn: Long? = if (parcel.readInt() != 0) parcel.readLong() else null
            val etrDateTime = parcel.readLong()
            val hasSmartHubNote = parcel.readInt() != 0
            val serviceLocationNumber = parcel.readString()
            val serviceAddress = parcel.readString()
            val outageNumber = parcel.readString()
            val typeCode = parcel.readString()
            val meterCount = parcel.readInt()
            // LinkedHashSet keeps the meter numbers in the order they were read.
            val meterNumbers: MutableSet<String?> = LinkedHashSet(meterCount)
            for (index in 0 until meterCount) {
                meterNumbers.add(parcel.readString())
            }
            // The unchecked cast hands the set, typed for nullable reads, to the constructor as
            // Set<String>.
            @Suppress("UNCHECKED_CAST")
            return PowerOutage(
                account!!,
                timeOff,
                timeOn,
                etrDateTime,
                hasSmartHubNote,
                serviceLocationNumber!!,
                serviceAddress!!,
                outageNumber!!,
                typeCode!!,
                meterNumbers as Set<String>
            )
        }

        override fun newArray(size: Int): Array<PowerOutage?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PowerOutage> = Creator()
    }
}
