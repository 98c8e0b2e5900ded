package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter
import coop.nisc.android.core.pojo.usage.RevenueMonth
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilIntervalReading

/**
 * Stores a revenue month as its first millisecond in server time, so it compares with the start
 * and end of a request. A read without a revenue month has not been billed yet and is stored under
 * the unbilled month, UNBILLED_YEAR_MILLIS.
 */
class RevenueMonthLongTypeConverter {
    @TypeConverter
    fun fromRevenueMonth(value: RevenueMonth?): Long {
        return value?.asTimestamp(UtilDate.getServerCalendarInstance()) ?: UtilIntervalReading.UNBILLED_YEAR_MILLIS
    }

    @TypeConverter
    fun toRevenueMonth(value: Long): RevenueMonth {
        return RevenueMonth(value, UtilDate.getServerCalendarInstance())
    }
}
