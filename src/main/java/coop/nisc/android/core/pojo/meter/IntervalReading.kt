/*
 * Holds one meter reading for a time span and converts it between four forms: an API
 * ReadingSummary and Read pair, an Android Parcel, a database Cursor row, and back to grouped
 * ReadingSummary objects. The secondary constructor flattens one Read, copying summary-level
 * fields into every reading. writeToParcel and Creator must write and read fields in exactly the
 * same order. fromCursor rebuilds a reading from the storage columns named in the companion.
 * toReadingSummaries regroups flat readings under one sorted key per meter, channel, direction,
 * industry, unit, view type and rate type.
 */
package coop.nisc.android.core.pojo.meter

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.graph.view.ViewTypes
import coop.nisc.android.core.pojo.reading.FlowDirection
import coop.nisc.android.core.pojo.reading.Industry
import coop.nisc.android.core.pojo.reading.Interval
import coop.nisc.android.core.pojo.reading.Read
import coop.nisc.android.core.pojo.reading.ReadingMetrics
import coop.nisc.android.core.pojo.reading.ReadingSummary
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure
import coop.nisc.android.core.pojo.usage.RateType
import coop.nisc.android.core.pojo.usage.RevenueMonth
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilIntervalReading
import java.util.Calendar

/**
 * Flat, immutable record of one reading; as a data class its equality covers every field,
 * including id, which is 0 on every path here except restoring from a Parcel.
 */
data class IntervalReading(
    val flowDirection: FlowDirection,
    val externalBaseId: String,
    val meterNumber: String,
    val meterChannel: Int,
    val serviceLocation: String,
    val start: Long,
    val end: Long,
    val total: Double,
    val min: Double,
    val max: Double,
    val avg: Double,
    val totalPrice: Double,
    val numReadings: Long,
    val viewType: ViewTypes,
    val timeStamp: Long,
    val unitsOfMeasure: UnitsOfMeasure,
    val revenueMonth: RevenueMonth?,//revenue month
    val industry: Industry,
    val isEstimated: Boolean,
    val isEdited: Boolean,
    val rateScheduleRefType: RateType?,
    val rateScheduleName: String?,
    val color: String?,
    val id: Long = 0
) : Parcelable {

    /**
     * Copies the meter, channel, unit, industry, rate schedule and color from the summary into
     * each reading so toReadingSummaries can later rebuild the same grouping; UtilIntervalReading
     * derives the estimated and edited flags from the Read.
     */
    constructor(
        readingSummary: ReadingSummary,
        read: Read,
        timeStamp: Long,
        viewType: ViewTypes,
        serviceLocation: String,
        externalBaseId: String
    ) : this(
        flowDirection = readingSummary.flowDirection ?: FlowDirection.FORWARD,//representing missing flow value as FORWARD
        externalBaseId = externalBaseId,
        meterNumber = readingSummary.meterNumber,
        meterChannel = readingSummary.channel,
        serviceLocation = serviceLocation,
        start = read.interval.start,
        end = read.interval.end,
        total = read.metrics.total,
        min = read.metrics.minimum,
        max = read.metrics.maximum,
        avg = read.metrics.average,
        totalPrice = read.metrics.totalPrice,
        numReadings = read.metrics.numReadings,
        viewType = viewType,
        timeStamp = timeStamp,
        unitsOfMeasure = readingSummary.unitOfMeasure,
        revenueMonth = read.revenueMonth,
        industry = readingSummary.industry,
        isEstimated = UtilIntervalReading.isEstimatedRead(read),
        isEdited = UtilIntervalReading.isEditedRead(read),
        rateScheduleRefType = readingSummary.rateScheduleRefType,
        rateScheduleName = readingSummary.rateScheduleName,
        color = readingSummary.color,
        id = 0
    )

    /**
     * Returns 0 because the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enums are written by name, so Creator must use valueOf on the same names; nullable nested
     * values get a 1 or 0 presence marker before any payload.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(flowDirection.name)
        dest.writeString(externalBaseId)
        dest.writeString(meterNumber)
        dest.writeInt(meterChannel)
        dest.writeString(serviceLocation)
        dest.writeLong(start)
        dest.writeLong(end)
        dest.writeDouble(total)
        dest.writeDouble(min)
        dest.writeDouble(max)
        dest.writeDouble(avg)
        dest.writeDouble(totalPrice)
        dest.writeLong(numReadings)
        dest.writeString(viewType.name)
        dest.writeLong(timeStamp)
        dest.writeString(unitsOfMeasure.name)
        // Inside apply, writeToParcel resolves to RevenueMonth's own method because the receiver
        // is the revenue month; apply returns that non-null receiver, so the elvis branch runs
        // only when revenueMonth is null.
        revenueMonth?.apply {
            dest.writeInt(1)
            writeToParcel(dest, 0)
        } ?: dest.writeInt(0)
        dest.writeString(industry.name)
        dest.writeInt(if(isEstimated) 1 else 0)
        dest.writeInt(if(isEdited) 1 else 0)
        // Same marker scheme as revenueMonth: 1 followed by the enum name, or just 0 when there is
        // no rate type.
        rateScheduleRefType?.apply {
            dest.writeInt(1)
            dest.writeString(rateScheduleRefType.name)
        } ?: dest.writeInt(0)
        // These two may be null; Parcel.writeString accepts null and readString returns it back.
        dest.writeString(rateScheduleName)
        dest.writeString(color)
        // Written last, so Creator must read it last.
        dest.writeLong(id)
    }

    /**
     * Reads fields in writeToParcel order; the !! calls hold only for strings that were non-null
     * when written, so a parcel produced any other way can throw.
     */
    class Creator : Parcelable.Creator<IntervalReading> {
        override fun createFromParcel(parcel: Parcel): IntervalReading {
            return IntervalReading(
                flowDirection = FlowDirection.valueOf(parcel.readString()!!),
                externalBaseId = parcel.readString()!!,
                meterNumber = parcel.readString()!!,
                meterChannel = parcel.readInt(),
                serviceLocation = parcel.readString()!!,
                start = parcel.readLong(),
                end = parcel.readLong(),
                total = parcel.readDouble(),
                min = parcel.readDouble(),
                max = parcel.readDouble(),
                avg = parcel.readDouble(),
                totalPrice = parcel.readDouble(),
                numReadings = parcel.readLong(),
                viewType = ViewTypes.valueOf(parcel.readString()!!),
                timeStamp = parcel.readLong(),
                unitsOfMeasure = UnitsOfMeasure.valueOf(parcel.readString()!!),
                revenueMonth = if(parcel.readInt() != 0) RevenueMonth.CREATOR.createFromParcel(parcel) else null,
                industry = Industry.valueOf(parcel.readString()!!),
                isEstimated = parcel.readInt() != 0,
                isEdited = parcel.readInt() != 0,
                rateScheduleRefType = if(parcel.readInt() != 0) RateType.valueOf(parcel.readString()!!) else null,
                rateScheduleName = parcel.readString(),
                color = parcel.readString(),
                id = parcel.readLong()
            )
        }

        /**
         * Returns an empty array of the requested size for Parcel to fill.
         */
        override fun newArray(size: Int): Array<IntervalReading?> = arrayOfNulls(size)
    }

    companion object {

        @JvmField
        val CREATOR = Creator()

        const val TABLE_NAME = "interval_reading_storage"

        const val INDEX_1 = "interval_reading_storage_idx_1"

        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_FLOW_DIRECTION = "flow_direction"
        /**
         * externalBaseId is stored under this column name, not one matching the property.
         */
        const val COLUMN_NAME_EXTERNAL_BASE_ID = "meter_location"
        /**
         * meterNumber is stored under this column name.
         */
        const val COLUMN_NAME_METER_NUMBER = "ami_meter_id"
        const val COLUMN_NAME_CHANNEL = "meter_channel"
        const val COLUMN_NAME_START = "start_tm"
        const val COLUMN_NAME_END = "end_tm"
        /**
         * The total property is stored and read under this column.
         */
        const val COLUMN_NAME_VEEKWH = "veekwh"
        const val COLUMN_NAME_MIN_READ = "min_read"
        const val COLUMN_NAME_MAX_READ = "max_read"
        const val COLUMN_NAME_AVG_READ = "avg_read"
        const val COLUMN_NAME_VIEW_TYPE = "view_type"
        const val COLUMN_NAME_SERVICE_LOCATION = "service_location"
        const val COLUMN_NAME_TIMESTAMP = "timestamp"
        const val COLUMN_NAME_UNIT_OF_MEASURE = "unit_of_measure"
        const val COLUMN_NAME_REVENUE_MONTH = "revenue_month"
        const val COLUMN_NAME_INDUSTRY = "industry"
        const val COLUMN_NAME_TOTAL_PRICE = "total_price"
        const val COLUMN_NAME_NUM_READINGS = "num_readings"
        const val COLUMN_NAME_IS_ESTIMATED = "is_estimated"
        const val COLUMN_NAME_IS_EDITED = "is_edited"
        /**
         * fromCursor reads none of these three columns; readings loaded from a cursor carry null
         * rate type, name and color, so toReadingSummaries groups them under a null rate type.
         */
        const val COLUMN_NAME_RATE_SCHEDULE_REF_TYPE = "rate_schedule_ref_type"
        const val COLUMN_NAME_RATE_SCHEDULE_NAME = "rate_schedule_name"
        const val COLUMN_NAME_COLOR = "color"

        /**
         * Call [Cursor.moveToNext] for each [IntervalReading] before calling [fromCursor]
         */
        fun fromCursor(cursor: Cursor, calendar: Calendar?): IntervalReading {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is missing, and
            // FlowDirection.valueOf and Industry.valueOf throw on names that match no constant.
            val flowDirection = FlowDirection.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_FLOW_DIRECTION)))
            val meterNumber = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_METER_NUMBER))
            val externalBaseId = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_EXTERNAL_BASE_ID))
            val meterChannel = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_CHANNEL))
            val serviceLocation = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_SERVICE_LOCATION))
            val start = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_START))
            val end = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_END))
            val total = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_VEEKWH))
            val min = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_MIN_READ))
            val max = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_MAX_READ))
            val avg = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_AVG_READ))
            val totalPrice = cursor.getDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_TOTAL_PRICE))
            val numReadings = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_NUM_READINGS))
            // The view type is stored as an int and mapped by getViewTypeForValue, unlike the
            // parcel, which stores its name.
            val viewType = ViewTypes.getViewTypeForValue(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_VIEW_TYPE)))
            val timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_TIMESTAMP))
            val unitOfMeasure = UnitsOfMeasure.safeValueOf(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_UNIT_OF_MEASURE)))
            // Unlike the parcel path, the revenue month here is never null; it is built from the
            // stored long and the given calendar, falling back to
            // UtilDate.getServerCalendarInstance() when calendar is null.
            val revenueMonth = RevenueMonth(cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_REVENUE_MONTH)), calendar ?: UtilDate.getServerCalendarInstance())
            val industry = Industry.valueOf(cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_INDUSTRY)))
            // Flags are stored as ints; any value above zero reads as true, so 1 is true and 0 or
            // a negative value is false.
            val isEstimated = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_IS_ESTIMATED)) > 0
            val isEdited = cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_IS_EDITED)) > 0
            // The _id column is not read; id stays 0 as in the API constructor.
            return IntervalReading(
                flowDirection = flowDirection,
                externalBaseId = externalBaseId,
                meterNumber = meterNumber,
                meterChannel = meterChannel,
                serviceLocation = serviceLocation,
                start = start,
                end = end,
                total = total,
                min = min,
                max = max,
                avg = avg,
                totalPrice = totalPrice,
                numReadings = numReadings,
                viewType = viewType,
                timeStamp = timestamp,
                unitsOfMeasure = unitOfMeasure,
                revenueMonth = revenueMonth,
                industry = industry,
                isEstimated = isEstimated,
                isEdited = isEdited,
                rateScheduleRefType = null,
                rateScheduleName = null,
                color = null,
                id = 0
            )
        }

        /**
         * Convert a list of IntervalReadings to a list of ReadingSummaries
         */
        fun toReadingSummaries(intervalReadings: List<IntervalReading>): ArrayList<ReadingSummary> {
            // Readings whose seven key fields give equal ReadingSummaryId keys share one list.
            val map: HashMap<ReadingSummaryId, ArrayList<IntervalReading>> = HashMap()
            intervalReadings.forEach { intervalReading ->
                val readingSummaryId = ReadingSummaryId(
                    meterNumber = intervalReading.meterNumber,
                    flowDirection = intervalReading.flowDirection,
                    channel = intervalReading.meterChannel,
                    industry = intervalReading.industry,
                    unitsOfMeasure = intervalReading.unitsOfMeasure,
                    viewType = intervalReading.viewType,
                    rateType = intervalReading.rateScheduleRefType
                )
                // Get-or-create: the first reading for a key starts a new list, so no group is
                // ever empty, and each list keeps the input order.
                val list = map[readingSummaryId] ?: ArrayList()
                list.add(intervalReading)
                map[readingSummaryId] = list
            }
            // The sorted map orders groups by view type, then meter number, rate type, flow
            // direction, channel, industry and unit; enums compare by ordinal, strings lexically,
            // and a null rate type sorts before any non-null one through compareValues. Keys equal
            // on all seven collapse into one entry.
            return map.toSortedMap(
                compareBy(ReadingSummaryId::viewType)
                    .thenBy(ReadingSummaryId::meterNumber)
                    .thenBy(ReadingSummaryId::rateType)
                    .thenBy(ReadingSummaryId::flowDirection)
                    .thenBy(ReadingSummaryId::channel)
                    .thenBy(ReadingSummaryId::industry)
                    .thenBy(ReadingSummaryId::unitsOfMeasure)
            )
                .map { (readingSummaryId, intervalReadings) ->
                    val readingSummary = ReadingSummary(readingSummaryId)
                    // Rebuilt Read objects for this group, kept in the order the readings arrived.
                    val reads: MutableList<Read> = ArrayList()
                    // Color and rate schedule name are not part of the key, so only the first
                    // reading's values survive when they differ within a group.
                    readingSummary.color = intervalReadings.firstOrNull()?.color
                    readingSummary.rateScheduleName = intervalReadings.firstOrNull()?.rateScheduleName

                    intervalReadings.forEach { intervalReading ->
                        var interval: Interval? = null
                        // A start of 0 means no interval: for start 0 the Read gets a null
                        // interval and hasIntervals false, while for start 1000 and end 2000 it
                        // gets Interval(1000, 2000) and true.
                        if(intervalReading.start != 0L) {
                            interval = Interval(intervalReading.start, intervalReading.end)
                        }

                        // Copies each aggregate and both flags back one-to-one from the flat
                        // reading.
                        val readingsMetrics = ReadingMetrics()
                        readingsMetrics.average = intervalReading.avg
                        readingsMetrics.total = intervalReading.total
                        readingsMetrics.minimum = intervalReading.min
                        readingsMetrics.maximum = intervalReading.max
                        readingsMetrics.totalPrice = intervalReading.totalPrice
                        readingsMetrics.numReadings = intervalReading.numReadings
                        readingsMetrics.isEstimated = intervalReading.isEstimated
                        readingsMetrics.isEdited = intervalReading.isEdited
                        val read = Read()
                        read.interval = interval
                        // Keeps the hasIntervals flag consistent with whether an interval was
                        // attached.
                        read.setHasIntervals(interval != null)
                        read.metrics = readingsMetrics
                        read.revenueMonth = intervalReading.revenueMonth
                        reads.add(read)
                    }
                    // map yields a List, so toCollection below copies the summaries into the
                    // ArrayList the signature promises.
                    readingSummary.reads = reads
                    readingSummary

                }.toCollection(ArrayList())
        }
    }
}
