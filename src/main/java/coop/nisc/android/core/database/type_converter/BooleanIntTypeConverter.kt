/*
 * Maps booleans to SQLite integers: true is stored as 1, and any nonzero integer reads back as
 * true.
 */
package coop.nisc.android.core.database.type_converter

import androidx.room.TypeConverter

class BooleanIntTypeConverter {
    @TypeConverter
    fun fromBoolean(value: Boolean): Int {
        return if (value) 1 else 0
    }

    @TypeConverter
    fun toBoolean(value: Int): Boolean {
        return value != 0
    }
}
