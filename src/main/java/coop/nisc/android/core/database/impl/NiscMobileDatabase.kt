package coop.nisc.android.core.database.impl

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import coop.nisc.android.core.pojo.weather.TemperatureSummary
import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * The app's SQLite database outside Room: it holds the temperature summaries that
 * TemperatureSummary.fromCursor reads. Opened once for the process.
 */
class NiscMobileDatabase private constructor(context: Context, databaseName: String) :
    SQLiteOpenHelper(context, databaseName, null, DATABASE_VERSION) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE ${TemperatureSummary.TABLE_NAME} (" +
                    "${TemperatureSummary.COLUMN_NAME_ID} INTEGER PRIMARY KEY AUTOINCREMENT, " +
                    "${TemperatureSummary.COLUMN_NAME_DATE_TIME} INTEGER NOT NULL, " +
                    "${TemperatureSummary.COLUMN_NAME_AVG_TMP} REAL, " +
                    "${TemperatureSummary.COLUMN_NAME_LOW_TMP} REAL, " +
                    "${TemperatureSummary.COLUMN_NAME_HIGH_TMP} REAL, " +
                    "${TemperatureSummary.COLUMN_NAME_ZIP_CODE} TEXT NOT NULL, " +
                    "${TemperatureSummary.COLUMN_NAME_VIEW_TYPE} INTEGER NOT NULL, " +
                    "${TemperatureSummary.COLUMN_NAME_REQUEST_DATE_TIME} INTEGER NOT NULL)"
        )
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        // Only downloaded data lives here, so an old schema is dropped rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS ${TemperatureSummary.TABLE_NAME}")
        onCreate(db)
    }

    companion object {
        private const val DATABASE_VERSION = 1

        val databaseName = "readings.db"

        val executor: Executor by lazy { Executors.newSingleThreadExecutor() }

        @Volatile
        private var instance: NiscMobileDatabase? = null

        /**
         * Only context and databaseName are used: this database keeps nothing of the Room one.
         */
        @Suppress("UNUSED_PARAMETER")
        fun getInstance(
            executor: Executor,
            databaseName: String,
            roomDatabase: NiscMobileRoomDatabase,
            context: Context
        ): NiscMobileDatabase {
            return instance ?: synchronized(this) {
                instance ?: NiscMobileDatabase(context.applicationContext, databaseName).also { instance = it }
            }
        }
    }
}
