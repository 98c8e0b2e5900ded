package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter
import coop.nisc.android.core.pojo.reading.FlowDirection

/**
 * Stores a flow direction by its name, the form the providers bind in their queries.
 */
class FlowDirectionStringTypeConverter {
    @TypeConverter
    fun fromFlowDirection(value: FlowDirection?): String? {
        return value?.name
    }

    @TypeConverter
    fun toIndustry(value: String?): FlowDirection? {
        return value?.let { FlowDirection.valueOf(it) }
    }
}
