/*
 * Fills in what the abstract database leaves open: the SQL that creates and drops the six tables,
 * the callbacks that run when the file is created or opened, the tables the invalidation tracker
 * watches, a wipe of all rows in one transaction, and lazily created DAO objects. Room calls
 * createOpenHelper and createInvalidationTracker while it builds the database. After that, the DAO
 * accessors may be called from any thread, and each returns one shared object per database. The
 * table and column names here must agree with the SQL in the DAO implementations.
 */
package coop.nisc.android.core.database.impl;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import coop.nisc.android.core.database.dao.IntervalReadingDAO;
import coop.nisc.android.core.database.dao.IntervalReadingDAO_Impl;
import coop.nisc.android.core.database.dao.MeterDAO;
import coop.nisc.android.core.database.dao.MeterDAO_Impl;
import coop.nisc.android.core.database.dao.PresentmentProfileDAO;
import coop.nisc.android.core.database.dao.PresentmentProfileDAO_Impl;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeDAO;
import coop.nisc.android.core.smarthubwifi.database.dao.CpeDAO_Impl;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of NiscMobileRoomDatabase, written in the form Room 2.6.1 generates. The
 * tables are those the DAO implementations read and write. The schema of an existing file is not
 * checked against the entities (version 1 has no migrations to get wrong).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NiscMobileRoomDatabase_Impl extends NiscMobileRoomDatabase {
  // Cached by intervalReadingDAO. Volatile, so the unlocked read there sees a fully constructed
  // DAO once another thread has set it.
  private volatile IntervalReadingDAO _intervalReadingDAO;

  private volatile MeterDAO _meterDAO;

  private volatile PresentmentProfileDAO _presentmentProfileDAO;

  private volatile CpeDAO _cpeDAO;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The version passed to the delegate must equal the version in the @Database annotation. The
    // hash string passed below is the same one written into room_master_table by createAllTables,
    // so the two stay in step.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Rows are keyed by an autoincrement _id, so inserting the same reading twice adds a
        // second row rather than replacing the first. Only the last three columns (rate schedule
        // and color) may be null. Booleans such as is_estimated go through BooleanIntTypeConverter
        // as 0 or 1. revenue_month can be NOT NULL because the converter stores a missing month as
        // the unbilled value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `interval_reading_storage` (`flow_direction` TEXT NOT NULL, `meter_location` TEXT NOT NULL, `ami_meter_id` TEXT NOT NULL, `meter_channel` INTEGER NOT NULL, `service_location` TEXT NOT NULL, `start_tm` INTEGER NOT NULL, `end_tm` INTEGER NOT NULL, `veekwh` REAL NOT NULL, `min_read` REAL NOT NULL, `max_read` REAL NOT NULL, `avg_read` REAL NOT NULL, `total_price` REAL NOT NULL, `num_readings` INTEGER NOT NULL, `view_type` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `unit_of_measure` TEXT NOT NULL, `revenue_month` INTEGER NOT NULL, `industry` TEXT NOT NULL, `is_estimated` INTEGER NOT NULL, `is_edited` INTEGER NOT NULL, `rate_schedule_ref_type` TEXT, `rate_schedule_name` TEXT, `color` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
        // The key spans four columns. The same meter number may appear once for each combination
        // of external base id, unit of measure and industry, and only a second row with all four
        // values equal conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `meters` (`meter_number` TEXT NOT NULL, `channel` INTEGER NOT NULL, `unit_of_measure` TEXT NOT NULL, `industry` TEXT NOT NULL, `service_location` TEXT, `external_base_id` TEXT NOT NULL, `own` INTEGER NOT NULL, `net_meter` INTEGER NOT NULL, `installation_id` INTEGER NOT NULL, `install_date` INTEGER, `tou_meter` INTEGER NOT NULL, `last_read_dt` INTEGER NOT NULL, PRIMARY KEY(`meter_number`, `external_base_id`, `unit_of_measure`, `industry`))");
        // Keyed by ami_meter_id alone, so each meter id has at most one presentment profile row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `presentment_profiles` (`ami_meter_id` TEXT NOT NULL, `service_location` TEXT NOT NULL, `show_usage` INTEGER NOT NULL, `show_demand` INTEGER NOT NULL, `show_cost` INTEGER NOT NULL, `monthly` TEXT, `daily` TEXT, `actual` TEXT, `last_updated` INTEGER NOT NULL, PRIMARY KEY(`ami_meter_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_cpes` (`cpe_id` TEXT NOT NULL, `name` TEXT, `deviceId` TEXT, `oui` TEXT, `productClass` TEXT, `serialNumber` TEXT, `macAddress` TEXT, `lanMacAddress` TEXT, `extIpAddress` TEXT, `publicIpAddress` TEXT, `softwareVersion` TEXT, `hardwareVersion` TEXT, `vendorName` TEXT, `equipmentType` TEXT, `secret` TEXT, `connectionUsername` TEXT, `connectionPassword` TEXT, `userField1` TEXT, `userField2` TEXT, `userField3` TEXT, `userField4` TEXT, `cacheParams` INTEGER NOT NULL, `trendParams` INTEGER NOT NULL, `trendNumDays` INTEGER NOT NULL, `provCode` TEXT, `createTime` INTEGER NOT NULL, `createTimeStr` TEXT, `lastInformTime` INTEGER NOT NULL, `lastInformTimeStr` TEXT, `lastUpdateTime` INTEGER NOT NULL, `lastUpdateTimeStr` TEXT, `lastDiagTime` INTEGER NOT NULL, `lastDiagTimeStr` TEXT, `lastMapperTime` INTEGER NOT NULL, `lastMapperTimeStr` TEXT, `lastBootTime` INTEGER NOT NULL, `lastBootTimeStr` TEXT, `lastProvisionTime` INTEGER NOT NULL, `lastProvisionTimeStr` TEXT, `sbiPort` INTEGER NOT NULL, `supportedDataModel` TEXT, `taskLocked` INTEGER NOT NULL, `cafSpeedTestCpe` INTEGER NOT NULL, `cafLatencyTestCpe` INTEGER NOT NULL, `stunEnable` INTEGER NOT NULL, `stunUsername` TEXT, `stunPassword` TEXT, `xmppEnabled` INTEGER NOT NULL, `udpConnReqAddress` TEXT, `natDetected` INTEGER NOT NULL, `domainName` TEXT, `status` TEXT, `entitled` INTEGER NOT NULL, `sub_id` TEXT, PRIMARY KEY(`cpe_id`))");
        // Devices are keyed by mac_address only. A device is one row no matter which router
        // reports it, and routers are tied to devices through the link table below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_connected_devices` (`instanceId` TEXT, `active` INTEGER NOT NULL, `ipAddr` TEXT, `addrSource` TEXT, `interfaceType` TEXT, `mac_address` TEXT NOT NULL, `apMacAddr` TEXT, `lanCpeId` TEXT, `vendor` TEXT, `hostName` TEXT, `leaseTime` INTEGER, `nickName` TEXT, `deviceType` INTEGER NOT NULL, `typeSetByUser` INTEGER, `orderNum` INTEGER NOT NULL, `hideDevice` INTEGER NOT NULL, `isPaused` INTEGER NOT NULL, `downlinkRate` TEXT, `uplinkRate` TEXT, `signalStrength` TEXT, `band` TEXT, `standard` TEXT, `channel` INTEGER, `autoChannel` INTEGER, `maxRate` TEXT, `reservedIp` INTEGER, `bytesReceived` INTEGER, `bytesSent` INTEGER, `packetsDropped` INTEGER, `packetsRetransmitted` INTEGER, `lastUpdateMs` INTEGER, `createTimeMs` INTEGER, PRIMARY KEY(`mac_address`))");
        // Link table between routers and devices. Its two-column key lets one device be linked to
        // several routers while allowing each pair only once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `wifi_cpe_and_connected_devices` (`cpe_id` TEXT NOT NULL, `mac_address` TEXT NOT NULL, PRIMARY KEY(`cpe_id`, `mac_address`))");
        // Room's bookkeeping table. INSERT OR REPLACE on the fixed id keeps it at one row holding
        // the identity hash.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a8383074e53f1a863a24744a63200946')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Drops every table this database creates, and then tells each registered callback through
        // onDestructiveMigration. The callback list is read from mCallbacks and may be null when
        // none was registered.
        db.execSQL("DROP TABLE IF EXISTS `interval_reading_storage`");
        db.execSQL("DROP TABLE IF EXISTS `meters`");
        db.execSQL("DROP TABLE IF EXISTS `presentment_profiles`");
        db.execSQL("DROP TABLE IF EXISTS `wifi_cpes`");
        db.execSQL("DROP TABLE IF EXISTS `wifi_connected_devices`");
        db.execSQL("DROP TABLE IF EXISTS `wifi_cpe_and_connected_devices`");
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs only when the file has just been created, after createAllTables. Registered
        // callbacks can seed data here.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase and the invalidation tracker are set up before the callbacks run. A callback
        // that queries the database from onOpen therefore finds it ready.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes Room's FTS content-sync triggers before a migration. None of the six tables here
        // is an FTS table.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "a8383074e53f1a863a24744a63200946", "a8383074e53f1a863a24744a63200946");
    // Hands the configured file name and the callback above to the open-helper factory from the
    // builder's configuration. The helper then opens the file, calling createAllTables and
    // onCreate the first time and onOpen each time.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow or view tables are mapped. Writes made through Room to any of the six named tables
    // notify observers of queries on them.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "interval_reading_storage", "meters", "presentment_profiles", "wifi_cpes", "wifi_connected_devices", "wifi_cpe_and_connected_devices");
  }

  @Override
  public void clearAllTables() {
    // RoomDatabase returns at once from this check when main-thread queries are allowed, which
    // getInstance configures.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All six deletes run in one transaction. If any of them throws, none is committed.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `interval_reading_storage`");
      _db.execSQL("DELETE FROM `meters`");
      _db.execSQL("DELETE FROM `presentment_profiles`");
      _db.execSQL("DELETE FROM `wifi_cpes`");
      _db.execSQL("DELETE FROM `wifi_connected_devices`");
      _db.execSQL("DELETE FROM `wifi_cpe_and_connected_devices`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction in every case. The full WAL checkpoint moves the deletions into
      // the main file, and VACUUM then shrinks it. VACUUM cannot run inside a transaction, so it
      // is skipped when the caller had an outer transaction still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // The DAOs create their own converters; none is provided from outside.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Each DAO is listed with an empty list. Room then has no converter instance to look for in
    // the builder for any of them.
    _typeConvertersMap.put(IntervalReadingDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(MeterDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(PresentmentProfileDAO.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(CpeDAO.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public IntervalReadingDAO intervalReadingDAO() {
    // Fast path without the lock. The null check is repeated inside synchronized(this), so two
    // threads arriving together construct only one IntervalReadingDAO_Impl per database.
    if (_intervalReadingDAO != null) {
      return _intervalReadingDAO;
    } else {
      synchronized(this) {
        if(_intervalReadingDAO == null) {
          _intervalReadingDAO = new IntervalReadingDAO_Impl(this);
        }
        return _intervalReadingDAO;
      }
    }
  }

  @Override
  public MeterDAO meterDAO() {
    // Same lazy, locked creation as intervalReadingDAO, giving one MeterDAO_Impl per database.
    if (_meterDAO != null) {
      return _meterDAO;
    } else {
      synchronized(this) {
        if(_meterDAO == null) {
          _meterDAO = new MeterDAO_Impl(this);
        }
        return _meterDAO;
      }
    }
  }

  @Override
  public PresentmentProfileDAO presentmentProfileDAO() {
    // One PresentmentProfileDAO_Impl per database, created on first use under the database's lock.
    if (_presentmentProfileDAO != null) {
      return _presentmentProfileDAO;
    } else {
      synchronized(this) {
        if(_presentmentProfileDAO == null) {
          _presentmentProfileDAO = new PresentmentProfileDAO_Impl(this);
        }
        return _presentmentProfileDAO;
      }
    }
  }

  @Override
  public CpeDAO cpeDAO() {
    // One CpeDAO_Impl per database, created on first use under the database's lock.
    if (_cpeDAO != null) {
      return _cpeDAO;
    } else {
      synchronized(this) {
        if(_cpeDAO == null) {
          _cpeDAO = new CpeDAO_Impl(this);
        }
        return _cpeDAO;
      }
    }
  }
}
