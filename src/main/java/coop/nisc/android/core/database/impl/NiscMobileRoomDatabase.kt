/*
 * Declares the Room database that holds six tables, the converters that map enum, boolean and
 * revenue-month fields to SQLite columns, and one DAO accessor for each area of data. Callers
 * reach it through getInstance. The first call builds the database on the application context, and
 * later calls return that same object for the rest of the process. Room supplies the
 * implementation of the abstract accessors.
 */
package coop.nisc.android.core.database.impl

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import coop.nisc.android.core.database.dao.IntervalReadingDAO
import coop.nisc.android.core.database.dao.MeterDAO
import coop.nisc.android.core.database.dao.PresentmentProfileDAO
import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter
import coop.nisc.android.core.database.type_converter.FlowDirectionStringTypeConverter
import coop.nisc.android.core.database.type_converter.IndustryStringTypeConverter
import coop.nisc.android.core.database.type_converter.RateTypeStringTypeConverter
import coop.nisc.android.core.database.type_converter.RevenueMonthLongTypeConverter
import coop.nisc.android.core.database.type_converter.UnitsOfMeasureStringTypeConverter
import coop.nisc.android.core.database.type_converter.ViewTypeIntTypeConverter
import coop.nisc.android.core.pojo.meter.IntervalReading
import coop.nisc.android.core.pojo.meter.Meter
import coop.nisc.android.core.pojo.reading.PresentmentProfile
import coop.nisc.android.core.smarthubwifi.database.dao.CpeDAO
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.pojo.Cpe
import coop.nisc.android.core.smarthubwifi.pojo.CpeAndConnectedDevice

/**
 * The app's local store: downloaded readings, the meters and presentment profiles they came with,
 * and the member's WiFi routers. The screens query it on the main thread, so that is allowed.
 */
@Database(
    entities = [IntervalReading::class, Meter::class, PresentmentProfile::class, Cpe::class,
        ConnectedDevice::class, CpeAndConnectedDevice::class],
    version = 1,
    exportSchema = false
)
/**
 * Each listed converter applies to all entities and DAOs of this database. A field of one of these
 * types therefore needs no converter annotation of its own.
 */
@TypeConverters(
    BooleanIntTypeConverter::class, FlowDirectionStringTypeConverter::class, IndustryStringTypeConverter::class,
    RateTypeStringTypeConverter::class, RevenueMonthLongTypeConverter::class, UnitsOfMeasureStringTypeConverter::class,
    ViewTypeIntTypeConverter::class
)
abstract class NiscMobileRoomDatabase : RoomDatabase() {

    abstract fun intervalReadingDAO(): IntervalReadingDAO

    abstract fun meterDAO(): MeterDAO

    abstract fun presentmentProfileDAO(): PresentmentProfileDAO

    abstract fun cpeDAO(): CpeDAO

    companion object {
        /**
         * Room creates or opens a file with this name. A different name would open a new, empty
         * database.
         */
        private const val DATABASE_NAME = "readings_room.db"

        /**
         * Volatile, so a thread that reads a non-null value outside the lock sees the fully built
         * database.
         */
        @Volatile
        private var instance: NiscMobileRoomDatabase? = null

        fun getInstance(context: Context): NiscMobileRoomDatabase {
            return instance ?: synchronized(this) {
                // Checked again inside the lock. If two threads both found null on the first
                // check, only one database is built, and the second thread returns the first
                // thread's instance. Passing the application context keeps the singleton from
                // holding on to the caller's activity or service.
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    NiscMobileRoomDatabase::class.java,
                    DATABASE_NAME
                ).allowMainThreadQueries().build().also { instance = it }
            }
        }
    }
}
