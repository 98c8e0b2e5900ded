/*
 * Describes one request for a meter's interval readings and serves as its identity, since a data
 * class treats requests with equal fields as equal. It can also be built from a TouReadingRequest
 * to fetch plain usage over the same range. That constructor takes the unit from the request's
 * meter, or KWH when the meter is absent. The request crosses components as a Parcelable whose
 * CREATOR reads the fields in writeToParcel's order.
 */
package coop.nisc.android.core.pojo.reading

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.pojo.meter.MeterId

/**
 * The readings of one meter of a service location for a range and view type, in one unit of
 * measure. Equal requests ask for the same readings.
 */
data class IntervalReadingRequest(
    val accountNumber: String,
    val serviceLocationNumber: String,
    val meterId: MeterId?,
    val startDate: Long,
    val endDate: Long,
    val viewType: ViewTypes,
    val unitsOfMeasure: UnitsOfMeasure
) : Parcelable {

    /**
     * The usage readings of a TOU request's range, in the meter's unit.
     */
    constructor(request: TouReadingRequest) : this(
        request.accountNumber,
        request.serviceLocationNumber,
        request.meterId,
        request.startDate,
        request.endDate,
        request.viewType,
        request.meterId?.unitsOfMeasure ?: UnitsOfMeasure.KWH
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(serviceLocationNumber)
        // meterId may be null; writeParcelable writes a marker for that, and CREATOR's
        // readParcelable returns null.
        parcel.writeParcelable(meterId, flags)
        parcel.writeLong(startDate)
        parcel.writeLong(endDate)
        // viewType and the unit travel by enum name and come back through valueOf, which throws
        // for a name that no constant has.
        parcel.writeString(viewType.name)
        parcel.writeString(unitsOfMeasure.name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<IntervalReadingRequest> {
            override fun createFromParcel(parcel: Parcel): IntervalReadingRequest {
                return IntervalReadingRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(MeterId::class.java.classLoader),
                    parcel.readLong(),
                    parcel.readLong(),
                    ViewTypes.valueOf(parcel.readString()!!),
                    UnitsOfMeasure.valueOf(parcel.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<IntervalReadingRequest?> = arrayOfNulls(size)
        }
    }
}
