package coop.nisc.android.core.pojo.reading

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import coop.nisc.android.core.graph.view.ViewType
import coop.nisc.android.core.graph.view.ViewTypes

/**
 * How a meter's usage may be presented: which ranges may be shown (monthly bars in the year view,
 * daily bars in the month and week views, actual intervals in the day view) and whether usage,
 * demand and cost are available for it. Stored once per meter number.
 */
@Entity(tableName = PresentmentProfile.TABLE_NAME)
class PresentmentProfile(
    @PrimaryKey @ColumnInfo(name = "ami_meter_id") var amiMeterId: String,
    @ColumnInfo(name = "service_location") var serviceLocation: String,
    @ColumnInfo(name = "show_usage") var showUsage: Boolean,
    @ColumnInfo(name = "show_demand") var showDemand: Boolean,
    @ColumnInfo(name = "show_cost") var showCost: Boolean,
    @ColumnInfo(name = "monthly") var monthly: ReadingType?,
    @ColumnInfo(name = "daily") var daily: ReadingType?,
    @ColumnInfo(name = "actual") var actual: ReadingType?,
    @ColumnInfo(name = "last_updated") var lastUpdated: Long
) : Parcelable {

    /**
     * Takes other's values, except that a range already resolved to INTERVAL stays so unless other
     * says NEVER_SHOW: each download resolves only the ranges its view type shows and leaves the
     * others unresolved.
     */
    fun mergePresentmentProfiles(other: PresentmentProfile) {
        serviceLocation = other.serviceLocation
        showUsage = other.showUsage
        showDemand = other.showDemand
        showCost = other.showCost
        monthly = mergeReadingType(monthly, other.monthly)
        daily = mergeReadingType(daily, other.daily)
        actual = mergeReadingType(actual, other.actual)
        lastUpdated = other.lastUpdated
    }

    private fun mergeReadingType(current: ReadingType?, update: ReadingType?): ReadingType? {
        return if (current == ReadingType.INTERVAL && update != ReadingType.NEVER_SHOW) current else update
    }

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
        const val TABLE_NAME = "presentment_profiles"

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

    /**
     * Whether the view's bars may be opened into the next smaller view: a year's months into daily
     * bars, a month's or week's days into the day's intervals.
     */
    fun canGoDown(viewType: ViewType): Boolean {
        return when (viewType.viewType) {
            ViewTypes.Year -> daily != ReadingType.NEVER_SHOW
            ViewTypes.Month, ViewTypes.Week -> actual != ReadingType.NEVER_SHOW
            else -> false
        }
    }

    /**
     * Whether the view may be shown: the year as monthly bars, a month or week as daily bars, a
     * day as its intervals.
     */
    fun supportsViewType(viewType: ViewType): Boolean {
        return when (viewType.viewType) {
            ViewTypes.Year -> monthly != ReadingType.NEVER_SHOW
            ViewTypes.Month, ViewTypes.Week -> daily != ReadingType.NEVER_SHOW
            ViewTypes.Day -> actual != ReadingType.NEVER_SHOW
            else -> false
        }
    }
}
