package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter
import coop.nisc.android.core.pojo.reading.Industry

/**
 * Stores an industry by its name, the form the providers bind in their queries.
 */
class IndustryStringTypeConverter {
    @TypeConverter
    fun fromIndustry(value: Industry?): String? {
        return value?.name
    }

    @TypeConverter
    fun toIndustry(value: String?): Industry? {
        return value?.let { Industry.valueOf(it) }
    }
}
