/*
 * Moves temperature summaries between database rows, read by fromCursor through the column
 * constants declared here, and Android parcels, where writeToParcel and Creator must agree on
 * field order. The view type is stored as an int in rows but as its enum name in parcels.
 */
package coop.nisc.android.core.pojo.weather

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.database.impl.EnhancedCursor
import coop.nisc.android.core.graph.view.ViewTypes

/**
 * Average, low and high temperature readings for a date, zip code and view type.
 */
data class TemperatureSummary(var dateTime: Long = 0,
                              var avgRead: WeatherReading? = null, var lowRead: WeatherReading? = null, var highRead: WeatherReading? = null,
                              var zipCode: String = "",
                              var viewTypes: ViewTypes,
                              var requestDateTime: Long = 0, var id: Long = 0) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(dateTime)
        // A null reading is written as a null marker, so readParcelable in Creator gives back null
        // for it.
        dest.writeParcelable(avgRead, flags)
        dest.writeParcelable(lowRead, flags)
        dest.writeParcelable(highRead, flags)
        dest.writeString(zipCode)
        // The enum is written by name; ViewTypes.valueOf in Creator throws if the name matches no
        // constant.
        dest.writeString(viewTypes.name)
        dest.writeLong(requestDateTime)
        dest.writeLong(id)
    }

    class Creator : Parcelable.Creator<TemperatureSummary> {
        override fun createFromParcel(source: Parcel): TemperatureSummary {
            // Reads must follow writeToParcel's order exactly; zipCode's non-null assertion holds
            // because a non-null String was written there.
            return TemperatureSummary(
                source.readLong(),
                source.readParcelable<WeatherReading>(TemperatureSummary::class.java.classLoader),
                source.readParcelable<WeatherReading>(TemperatureSummary::class.java.classLoader),
                source.readParcelable<WeatherReading>(TemperatureSummary::class.java.classLoader),
                source.readString()!!,
                ViewTypes.valueOf(source.readString()!!),
                source.readLong(),
                source.readLong()
            )
        }

        override fun newArray(size: Int): Array<TemperatureSummary?> {
            return arrayOfNulls(size)
        }
    }

    companion object {

        const val TABLE_NAME = "temperature_summaries"
        /**
         * Named _id, the name Android's CursorAdapter requires for row ids.
         */
        const val COLUMN_NAME_ID = "_id"
        const val COLUMN_NAME_DATE_TIME = "date_time"
        const val COLUMN_NAME_AVG_TMP = "avg_tmp"
        const val COLUMN_NAME_LOW_TMP = "low_tmp"
        const val COLUMN_NAME_HIGH_TMP = "high_tmp"
        const val COLUMN_NAME_ZIP_CODE = "zip_code"
        const val COLUMN_NAME_VIEW_TYPE = "view_type"
        const val COLUMN_NAME_REQUEST_DATE_TIME = "request_date_time"
        @JvmField
        val CREATOR: Parcelable.Creator<TemperatureSummary> = Creator()

        /**
         * Reads the cursor's current row, so the caller must position it first;
         * getColumnIndexOrThrow throws IllegalArgumentException if a column is missing from the
         * query.
         */
        fun fromCursor(cursor: Cursor): TemperatureSummary
        {
            val enhancedCursor = EnhancedCursor.from(cursor)

            // The view type comes from an int column through getViewTypeForValue. Each reading is
            // always a WeatherReading object here, wrapping whatever getNullableDouble returns,
            // while a parcel may restore null readings.
            return TemperatureSummary(
                zipCode = cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_NAME_ZIP_CODE)),
                viewTypes = ViewTypes.getViewTypeForValue(cursor.getInt(cursor.getColumnIndexOrThrow(COLUMN_NAME_VIEW_TYPE))),
                dateTime = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_DATE_TIME)),
                requestDateTime = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_REQUEST_DATE_TIME)),
                avgRead = WeatherReading(enhancedCursor.getNullableDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_AVG_TMP))),
                lowRead = WeatherReading(enhancedCursor.getNullableDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_LOW_TMP))),
                highRead = WeatherReading(enhancedCursor.getNullableDouble(cursor.getColumnIndexOrThrow(COLUMN_NAME_HIGH_TMP))),
                id = cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_NAME_ID)))

        }
    }
}
