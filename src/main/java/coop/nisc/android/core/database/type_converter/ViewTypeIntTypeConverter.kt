package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter
import coop.nisc.android.core.graph.view.ViewTypes

/**
 * Stores a view type as its value, the form the providers bind in their queries.
 */
class ViewTypeIntTypeConverter {
    @TypeConverter
    fun fromIndustry(value: ViewTypes): Int {
        return value.value
    }

    @TypeConverter
    fun toIndustry(value: Int): ViewTypes {
        return ViewTypes.getViewTypeForValue(value)
    }
}
