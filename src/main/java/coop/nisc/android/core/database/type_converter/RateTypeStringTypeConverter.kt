package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter
import coop.nisc.android.core.pojo.usage.RateType

class RateTypeStringTypeConverter {
    @TypeConverter
    fun fromRateType(value: RateType?): String? {
        return value?.label
    }

    @TypeConverter
    fun toRateType(value: String?): RateType {
        // A null column is looked up as an empty label (NO_TYPE) instead of being returned as null;
        // an unknown label is NO_TYPE too.
        return RateType.getRateByLabel(value ?: "") ?: RateType.NO_TYPE
    }
}
