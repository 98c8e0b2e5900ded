/*
 * ReadingSummary holds one meter channel's reads together with its metrics, industry, unit and
 * rate schedule details. Gson maps the JSON keys meterId and parentMeterId onto it, and it can be
 * passed between Android components as a Parcelable. writeToParcel and the private Parcel
 * constructor must handle the fields in the same order. Each nullable enum or object gets an int
 * flag (1 or 0) ahead of its value, and the reads list is written as its size followed by each
 * Read.
 */
package coop.nisc.android.core.pojo.reading

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.meter.ReadingSummaryId
import coop.nisc.android.core.pojo.usage.RateType
import com.google.gson.annotations.SerializedName

data class ReadingSummary(
    @SerializedName("meterId") var meterNumber: String,
    @SerializedName("parentMeterId") var parentMeterNumber: String,
    var channel: Int,
    var flowDirection: FlowDirection?,
    var profile: PresentmentProfile?,
    var reads: MutableList<Read> = mutableListOf(),
    var metrics: ReadingMetrics,
    var industry: Industry,
    var unitOfMeasure: UnitsOfMeasure,
    var rateScheduleRefType: RateType?,
    var rateScheduleName: String?,
    var color: String?
): Parcelable {
    /**
     * Builds an empty summary from an id, with a blank parent number, no reads, default metrics
     * and a null profile, schedule name and color.
     */
    constructor(readingSummaryId: ReadingSummaryId)
        : this(
        meterNumber = readingSummaryId.meterNumber,
        parentMeterNumber = "",
        channel = readingSummaryId.channel,
        flowDirection = readingSummaryId.flowDirection,
        profile = null,
        reads = mutableListOf(),
        metrics = ReadingMetrics(),
        industry = readingSummaryId.industry,
        unitOfMeasure = readingSummaryId.unitsOfMeasure,
        rateScheduleRefType = readingSummaryId.rateType,
        rateScheduleName = null,
        color = null
    )
    /**
     * Reads fields in exactly the order writeToParcel writes them, so any mismatch shifts every
     * later read; the !! on required strings throws if one comes back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        if (parcel.readInt() != 0) FlowDirection.valueOf(parcel.readString()!!) else null,
        if (parcel.readInt() != 0) PresentmentProfile.CREATOR.createFromParcel(parcel) else null,
        (0 until parcel.readInt()).map { Read.CREATOR.createFromParcel(parcel) }.toMutableList(),
        ReadingMetrics.CREATOR.createFromParcel(parcel),
        Industry.valueOf(parcel.readString()!!),
        UnitsOfMeasure.valueOf(parcel.readString()!!),
        if (parcel.readInt() != 0) RateType.valueOf(parcel.readString()!!) else null,
        parcel.readString(),
        parcel.readString(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(meterNumber)
        parcel.writeString(parentMeterNumber)
        parcel.writeInt(channel)
        // let returns the Unit from writeString, which is non-null, so the elvis 0 is written only
        // when flowDirection is null.
        flowDirection?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        profile?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, 0)
        } ?: parcel.writeInt(0)
        parcel.writeInt(reads.size)
        reads.forEach { it.writeToParcel(parcel, 0) }
        metrics.writeToParcel(parcel, 0)
        // Enums are stored by name and rebuilt with valueOf, which throws on an unknown name.
        parcel.writeString(industry.name)
        parcel.writeString(unitOfMeasure.name)
        rateScheduleRefType?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        // These nullable strings need no flag, because writeString accepts null and readString
        // returns it.
        parcel.writeString(rateScheduleName)
        parcel.writeString(color)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android framework looks up this companion, named CREATOR, to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<ReadingSummary> {
        override fun createFromParcel(parcel: Parcel): ReadingSummary {
            return ReadingSummary(parcel)
        }

        override fun newArray(size: Int): Array<ReadingSummary?> {
            return arrayOfNulls(size)
        }
    }
}
