/*
 * Identifies one meter channel by meter number, channel, unit, industry and external base id. As a
 * data class, its equals and hashCode compare all five, so it can serve as a key for grouping
 * readings. It crosses components as a Parcelable whose CREATOR reads the fields in
 * writeToParcel's order.
 */
package coop.nisc.android.core.pojo.meter

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure

/**
 * Identifies one meter channel at a meter location; readings are grouped and looked up by it.
 */
data class MeterId(
    val meterNumber: String,
    val channel: Int,
    val unitsOfMeasure: UnitsOfMeasure,
    val industry: Industry,
    val externalBaseId: String
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(meterNumber)
        parcel.writeInt(channel)
        // Enums are written by name and restored with valueOf, which throws for a name that no
        // constant has.
        parcel.writeString(unitsOfMeasure.name)
        parcel.writeString(industry.name)
        parcel.writeString(externalBaseId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MeterId> {
            override fun createFromParcel(parcel: Parcel): MeterId {
                return MeterId(
                    parcel.readString()!!,
                    parcel.readInt(),
                    UnitsOfMeasure.valueOf(parcel.readString()!!),
                    Industry.valueOf(parcel.readString()!!),
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<MeterId?> = arrayOfNulls(size)
        }
    }
}
