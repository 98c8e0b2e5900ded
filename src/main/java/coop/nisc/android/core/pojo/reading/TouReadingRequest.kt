package coop.nisc.android.core.pojo.reading

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.pojo.meter.MeterId

/**
 * The time-of-use readings of one meter of a service location for a range and view type. The
 * billing periods of the range go along to the server; they are not part of equality, so a
 * request keeps its identity when they are set later.
 */
data class TouReadingRequest(
    val accountNumber: String,
    val serviceLocationNumber: String,
    val meterId: MeterId?,
    val startDate: Long,
    val endDate: Long,
    val viewType: ViewTypes
) : Parcelable {

    private var periods: List<Read> = emptyList()

    val billingPeriods: List<Read>
        get() = periods

    constructor(
        accountNumber: String,
        serviceLocationNumber: String,
        meterId: MeterId?,
        startDate: Long,
        endDate: Long,
        viewType: ViewTypes,
        billingPeriods: List<Read>
    ) : this(accountNumber, serviceLocationNumber, meterId, startDate, endDate, viewType) {
        periods = billingPeriods
    }

    fun setBillingPeriods(billingPeriods: List<Read>) {
        periods = billingPeriods
    }

    /**
     * Whether one of the billing periods covers the start of the range.
     */
    fun hasBillingPeriodForStartDate(): Boolean {
        return periods.any { it.interval != null && it.interval.start <= startDate && startDate <= it.interval.end }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accountNumber)
        parcel.writeString(serviceLocationNumber)
        parcel.writeParcelable(meterId, flags)
        parcel.writeLong(startDate)
        parcel.writeLong(endDate)
        parcel.writeString(viewType.name)
        parcel.writeTypedList(periods)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TouReadingRequest> {
            override fun createFromParcel(parcel: Parcel): TouReadingRequest {
                return TouReadingRequest(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readParcelable(MeterId::class.java.classLoader),
                    parcel.readLong(),
                    parcel.readLong(),
                    ViewTypes.valueOf(parcel.readString()!!),
                    parcel.createTypedArrayList(Read.CREATOR)!!
                )
            }

            override fun newArray(size: Int): Array<TouReadingRequest?> = arrayOfNulls(size)
        }
    }
}
