package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure

/**
 * Stores a unit of measure by its name, the form the providers bind in their queries.
 */
class UnitsOfMeasureStringTypeConverter {
    @TypeConverter
    fun fromUnitsOfMeasure(value: UnitsOfMeasure?): String? {
        return value?.name
    }

    @TypeConverter
    fun toUnitsOfMeasure(value: String?): UnitsOfMeasure? {
        return value?.let { UnitsOfMeasure.valueOf(it) }
    }
}
