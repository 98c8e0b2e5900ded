/*
 * Stores Cpe rows in the wifi_cpes table and reads them back through Room, including one read that
 * loads a Cpe together with its connected devices. The constructor builds four write helpers once:
 * an insert-or-replace adapter, a delete adapter and an update adapter (both matched on cpe_id),
 * and a shared clear statement. Each public write method wraps its helper call in its own
 * transaction. The readers map cursor rows to Cpe objects column by column, using one shared
 * BooleanIntTypeConverter for flag columns. The relation read runs in two stages: it first gathers
 * the parent cpe_id keys, then fills each key's device list from a join through a junction table.
 */
package coop.nisc.android.core.smarthubwifi.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.collection.ArrayMap;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice;
import coop.nisc.android.core.smarthubwifi.pojo.Cpe;
import coop.nisc.android.core.smarthubwifi.pojo.CpeWithConnectedDevices;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Implements CpeDAO on top of a single RoomDatabase. All fields are final and set in the
 * constructor, so the class keeps no per-call state of its own. Each call opens and closes its own
 * cursor, transaction or statement. Bind positions, column names and cursor lookups are spelled
 * out separately in each adapter and reader. A change to the Cpe columns therefore has to be
 * repeated in the insert and update SQL, both bind methods, and all three Cpe readers.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CpeDAO_Impl implements CpeDAO {
  // The database that every public method checks, opens transactions on and queries through. Every
  // adapter below is built against this same instance, so their statements run inside the
  // transactions these methods open.
  private final RoomDatabase __db;

  // Builds and binds the 54-column INSERT OR REPLACE statement. It is used by insertCpe for one
  // entity and by insertCpes for a list.
  private final EntityInsertionAdapter<Cpe> __insertionAdapterOfCpe;

  // Builds and binds the DELETE matched on cpe_id. It is shared by deleteCpe and deleteCpes, and
  // it binds only the entity's id.
  private final EntityDeletionOrUpdateAdapter<Cpe> __deletionAdapterOfCpe;

  // Builds and binds the UPDATE that rewrites all 54 columns of the row matched on cpe_id. That
  // makes 55 bind positions in all.
  private final EntityDeletionOrUpdateAdapter<Cpe> __updateAdapterOfCpe;

  // Holds the reusable DELETE-all statement used only by clear. It is acquired and released around
  // each call rather than rebuilt.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // One converter instance serves every flag bind and every flag read in this class, including
  // ConnectedDevice flags in the relation helper. This keeps the integer encoding of Boolean
  // values identical on the write and read sides.
  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  // Only builds the adapter objects and ties them to the database; no statement is executed here.
  // The class is usable as soon as the constructor returns.
  public CpeDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCpe = new EntityInsertionAdapter<Cpe>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR REPLACE, a new row that collides with an existing row on a uniqueness or
        // primary-key constraint replaces that row instead of failing. This lets insertCpe refresh
        // a row that is already stored. The column order here fixes bind positions 1 through 54 in
        // bind below, so the list and the bind calls must change together.
        return "INSERT OR REPLACE INTO `wifi_cpes` (`cpe_id`,`name`,`deviceId`,`oui`,`productClass`,`serialNumber`,`macAddress`,`lanMacAddress`,`extIpAddress`,`publicIpAddress`,`softwareVersion`,`hardwareVersion`,`vendorName`,`equipmentType`,`secret`,`connectionUsername`,`connectionPassword`,`userField1`,`userField2`,`userField3`,`userField4`,`cacheParams`,`trendParams`,`trendNumDays`,`provCode`,`createTime`,`createTimeStr`,`lastInformTime`,`lastInformTimeStr`,`lastUpdateTime`,`lastUpdateTimeStr`,`lastDiagTime`,`lastDiagTimeStr`,`lastMapperTime`,`lastMapperTimeStr`,`lastBootTime`,`lastBootTimeStr`,`lastProvisionTime`,`lastProvisionTimeStr`,`sbiPort`,`supportedDataModel`,`taskLocked`,`cafSpeedTestCpe`,`cafLatencyTestCpe`,`stunEnable`,`stunUsername`,`stunPassword`,`xmppEnabled`,`udpConnReqAddress`,`natDetected`,`domainName`,`status`,`entitled`,`sub_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Cpe entity) {
        // Position 1 is cpe_id, the key that the delete and update statements match on and that
        // getCpeWithConnectedDevices looks rows up by.
        if (entity.getCpeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCpeId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getDeviceId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDeviceId());
        }
        if (entity.getOui() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOui());
        }
        if (entity.getProductClass() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProductClass());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSerialNumber());
        }
        if (entity.getMacAddress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMacAddress());
        }
        if (entity.getLanMacAddress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLanMacAddress());
        }
        if (entity.getExtIpAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getExtIpAddress());
        }
        if (entity.getPublicIpAddress() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPublicIpAddress());
        }
        if (entity.getSoftwareVersion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSoftwareVersion());
        }
        if (entity.getHardwareVersion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getHardwareVersion());
        }
        if (entity.getVendorName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getVendorName());
        }
        if (entity.getEquipmentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getEquipmentType());
        }
        if (entity.getSecret() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSecret());
        }
        if (entity.getConnectionUsername() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getConnectionUsername());
        }
        if (entity.getConnectionPassword() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getConnectionPassword());
        }
        if (entity.getUserField1() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getUserField1());
        }
        if (entity.getUserField2() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUserField2());
        }
        if (entity.getUserField3() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getUserField3());
        }
        if (entity.getUserField4() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getUserField4());
        }
        // Flags are stored as integers. fromBoolean turns each Boolean into the value given to
        // bindLong, and the readers apply toBoolean to the same columns to turn it back. The
        // columns 22, 23, 42 to 45, 48, 50 and 53 all follow this pattern.
        statement.bindLong(22, __booleanIntTypeConverter.fromBoolean(entity.getCacheParams()));
        statement.bindLong(23, __booleanIntTypeConverter.fromBoolean(entity.getTrendParams()));
        // trendNumDays is bound as a plain number with no null branch. It is read back with
        // getInt, so the column is treated as a number on both sides.
        statement.bindLong(24, entity.getTrendNumDays());
        if (entity.getProvCode() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getProvCode());
        }
        // Each time field is paired with a text twin. The number goes to an even position (26, 28,
        // and so on up to 38) and its string goes to the next odd one. The two are bound
        // independently, so this code does not check that they agree.
        statement.bindLong(26, entity.getCreateTime());
        if (entity.getCreateTimeStr() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getCreateTimeStr());
        }
        statement.bindLong(28, entity.getLastInformTime());
        if (entity.getLastInformTimeStr() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getLastInformTimeStr());
        }
        statement.bindLong(30, entity.getLastUpdateTime());
        if (entity.getLastUpdateTimeStr() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getLastUpdateTimeStr());
        }
        statement.bindLong(32, entity.getLastDiagTime());
        if (entity.getLastDiagTimeStr() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getLastDiagTimeStr());
        }
        statement.bindLong(34, entity.getLastMapperTime());
        if (entity.getLastMapperTimeStr() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getLastMapperTimeStr());
        }
        statement.bindLong(36, entity.getLastBootTime());
        if (entity.getLastBootTimeStr() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getLastBootTimeStr());
        }
        statement.bindLong(38, entity.getLastProvisionTime());
        if (entity.getLastProvisionTimeStr() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getLastProvisionTimeStr());
        }
        // sbiPort at position 40 is bound as a number and read back with getInt.
        statement.bindLong(40, entity.getSbiPort());
        if (entity.getSupportedDataModel() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getSupportedDataModel());
        }
        // Four flags in a row, at positions 42 to 45, each passed through the shared converter.
        statement.bindLong(42, __booleanIntTypeConverter.fromBoolean(entity.getTaskLocked()));
        statement.bindLong(43, __booleanIntTypeConverter.fromBoolean(entity.getCafSpeedTestCpe()));
        statement.bindLong(44, __booleanIntTypeConverter.fromBoolean(entity.getCafLatencyTestCpe()));
        statement.bindLong(45, __booleanIntTypeConverter.fromBoolean(entity.getStunEnable()));
        if (entity.getStunUsername() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getStunUsername());
        }
        if (entity.getStunPassword() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, entity.getStunPassword());
        }
        // xmppEnabled at position 48, using the same converter encoding as the other flags.
        statement.bindLong(48, __booleanIntTypeConverter.fromBoolean(entity.getXmppEnabled()));
        if (entity.getUdpConnReqAddress() == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, entity.getUdpConnReqAddress());
        }
        // natDetected at position 50, converted the same way.
        statement.bindLong(50, __booleanIntTypeConverter.fromBoolean(entity.getNatDetected()));
        if (entity.getDomainName() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, entity.getDomainName());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, entity.getStatus());
        }
        // entitled at position 53, the last flag in the row.
        statement.bindLong(53, __booleanIntTypeConverter.fromBoolean(entity.getEntitled()));
        // sub_id at position 54 is the column that getCpeBySubscriber filters on. A null
        // subscriber id is stored as NULL and cannot be found by that query.
        if (entity.getSubId() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, entity.getSubId());
        }
      }
    };
    // The delete adapter needs only the key. Its handle and handleMultiple calls run one DELETE
    // per entity.
    this.__deletionAdapterOfCpe = new EntityDeletionOrUpdateAdapter<Cpe>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Matches on cpe_id alone, so every other property of the passed Cpe is ignored. An entity
        // whose id matches no row deletes nothing and raises no error.
        return "DELETE FROM `wifi_cpes` WHERE `cpe_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Cpe entity) {
        // A null id binds NULL. Because cpe_id = NULL is never true in SQL, such an entity deletes
        // no row.
        if (entity.getCpeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCpeId());
        }
      }
    };
    // The update adapter rewrites the full row. Positions 1 to 54 carry the new values and
    // position 55 carries the key for the WHERE clause.
    this.__updateAdapterOfCpe = new EntityDeletionOrUpdateAdapter<Cpe>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // With OR ABORT, a constraint violation stops the statement with an error. In updateCpe
        // that error leaves before setTransactionSuccessful, so the whole transaction rolls back.
        // The SET list repeats the insert column order, so positions 1 to 54 line up with the
        // insertion bind.
        return "UPDATE OR ABORT `wifi_cpes` SET `cpe_id` = ?,`name` = ?,`deviceId` = ?,`oui` = ?,`productClass` = ?,`serialNumber` = ?,`macAddress` = ?,`lanMacAddress` = ?,`extIpAddress` = ?,`publicIpAddress` = ?,`softwareVersion` = ?,`hardwareVersion` = ?,`vendorName` = ?,`equipmentType` = ?,`secret` = ?,`connectionUsername` = ?,`connectionPassword` = ?,`userField1` = ?,`userField2` = ?,`userField3` = ?,`userField4` = ?,`cacheParams` = ?,`trendParams` = ?,`trendNumDays` = ?,`provCode` = ?,`createTime` = ?,`createTimeStr` = ?,`lastInformTime` = ?,`lastInformTimeStr` = ?,`lastUpdateTime` = ?,`lastUpdateTimeStr` = ?,`lastDiagTime` = ?,`lastDiagTimeStr` = ?,`lastMapperTime` = ?,`lastMapperTimeStr` = ?,`lastBootTime` = ?,`lastBootTimeStr` = ?,`lastProvisionTime` = ?,`lastProvisionTimeStr` = ?,`sbiPort` = ?,`supportedDataModel` = ?,`taskLocked` = ?,`cafSpeedTestCpe` = ?,`cafLatencyTestCpe` = ?,`stunEnable` = ?,`stunUsername` = ?,`stunPassword` = ?,`xmppEnabled` = ?,`udpConnReqAddress` = ?,`natDetected` = ?,`domainName` = ?,`status` = ?,`entitled` = ?,`sub_id` = ? WHERE `cpe_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Cpe entity) {
        if (entity.getCpeId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getCpeId());
        }
        if (entity.getName() == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.getName());
        }
        if (entity.getDeviceId() == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.getDeviceId());
        }
        if (entity.getOui() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getOui());
        }
        if (entity.getProductClass() == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.getProductClass());
        }
        if (entity.getSerialNumber() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getSerialNumber());
        }
        if (entity.getMacAddress() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getMacAddress());
        }
        if (entity.getLanMacAddress() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLanMacAddress());
        }
        if (entity.getExtIpAddress() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getExtIpAddress());
        }
        if (entity.getPublicIpAddress() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getPublicIpAddress());
        }
        if (entity.getSoftwareVersion() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getSoftwareVersion());
        }
        if (entity.getHardwareVersion() == null) {
          statement.bindNull(12);
        } else {
          statement.bindString(12, entity.getHardwareVersion());
        }
        if (entity.getVendorName() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getVendorName());
        }
        if (entity.getEquipmentType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getEquipmentType());
        }
        if (entity.getSecret() == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.getSecret());
        }
        if (entity.getConnectionUsername() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getConnectionUsername());
        }
        if (entity.getConnectionPassword() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getConnectionPassword());
        }
        if (entity.getUserField1() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getUserField1());
        }
        if (entity.getUserField2() == null) {
          statement.bindNull(19);
        } else {
          statement.bindString(19, entity.getUserField2());
        }
        if (entity.getUserField3() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getUserField3());
        }
        if (entity.getUserField4() == null) {
          statement.bindNull(21);
        } else {
          statement.bindString(21, entity.getUserField4());
        }
        statement.bindLong(22, __booleanIntTypeConverter.fromBoolean(entity.getCacheParams()));
        statement.bindLong(23, __booleanIntTypeConverter.fromBoolean(entity.getTrendParams()));
        statement.bindLong(24, entity.getTrendNumDays());
        if (entity.getProvCode() == null) {
          statement.bindNull(25);
        } else {
          statement.bindString(25, entity.getProvCode());
        }
        statement.bindLong(26, entity.getCreateTime());
        if (entity.getCreateTimeStr() == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.getCreateTimeStr());
        }
        statement.bindLong(28, entity.getLastInformTime());
        if (entity.getLastInformTimeStr() == null) {
          statement.bindNull(29);
        } else {
          statement.bindString(29, entity.getLastInformTimeStr());
        }
        statement.bindLong(30, entity.getLastUpdateTime());
        if (entity.getLastUpdateTimeStr() == null) {
          statement.bindNull(31);
        } else {
          statement.bindString(31, entity.getLastUpdateTimeStr());
        }
        statement.bindLong(32, entity.getLastDiagTime());
        if (entity.getLastDiagTimeStr() == null) {
          statement.bindNull(33);
        } else {
          statement.bindString(33, entity.getLastDiagTimeStr());
        }
        statement.bindLong(34, entity.getLastMapperTime());
        if (entity.getLastMapperTimeStr() == null) {
          statement.bindNull(35);
        } else {
          statement.bindString(35, entity.getLastMapperTimeStr());
        }
        statement.bindLong(36, entity.getLastBootTime());
        if (entity.getLastBootTimeStr() == null) {
          statement.bindNull(37);
        } else {
          statement.bindString(37, entity.getLastBootTimeStr());
        }
        statement.bindLong(38, entity.getLastProvisionTime());
        if (entity.getLastProvisionTimeStr() == null) {
          statement.bindNull(39);
        } else {
          statement.bindString(39, entity.getLastProvisionTimeStr());
        }
        statement.bindLong(40, entity.getSbiPort());
        if (entity.getSupportedDataModel() == null) {
          statement.bindNull(41);
        } else {
          statement.bindString(41, entity.getSupportedDataModel());
        }
        statement.bindLong(42, __booleanIntTypeConverter.fromBoolean(entity.getTaskLocked()));
        statement.bindLong(43, __booleanIntTypeConverter.fromBoolean(entity.getCafSpeedTestCpe()));
        statement.bindLong(44, __booleanIntTypeConverter.fromBoolean(entity.getCafLatencyTestCpe()));
        statement.bindLong(45, __booleanIntTypeConverter.fromBoolean(entity.getStunEnable()));
        if (entity.getStunUsername() == null) {
          statement.bindNull(46);
        } else {
          statement.bindString(46, entity.getStunUsername());
        }
        if (entity.getStunPassword() == null) {
          statement.bindNull(47);
        } else {
          statement.bindString(47, entity.getStunPassword());
        }
        statement.bindLong(48, __booleanIntTypeConverter.fromBoolean(entity.getXmppEnabled()));
        if (entity.getUdpConnReqAddress() == null) {
          statement.bindNull(49);
        } else {
          statement.bindString(49, entity.getUdpConnReqAddress());
        }
        statement.bindLong(50, __booleanIntTypeConverter.fromBoolean(entity.getNatDetected()));
        if (entity.getDomainName() == null) {
          statement.bindNull(51);
        } else {
          statement.bindString(51, entity.getDomainName());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(52);
        } else {
          statement.bindString(52, entity.getStatus());
        }
        statement.bindLong(53, __booleanIntTypeConverter.fromBoolean(entity.getEntitled()));
        if (entity.getSubId() == null) {
          statement.bindNull(54);
        } else {
          statement.bindString(54, entity.getSubId());
        }
        // Position 55 feeds the WHERE clause with the same cpe_id already bound at position 1.
        // Example: an entity with id A and a new name matches row A and sets its cpe_id back to A.
        // So an update cannot move a row to a different id.
        if (entity.getCpeId() == null) {
          statement.bindNull(55);
        } else {
          statement.bindString(55, entity.getCpeId());
        }
      }
    };
    // The DELETE-all is wrapped in a SharedSQLiteStatement so its compiled form can be reused
    // across calls to clear. Each use must be paired with a release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so it removes every row of wifi_cpes. This statement does not touch
        // wifi_cpe_and_connected_devices or wifi_connected_devices.
        final String _query = "DELETE FROM wifi_cpes";
        return _query;
      }
    };
  }

  // Inserts one row inside its own transaction and returns the row id reported for it. If binding
  // or execution throws, setTransactionSuccessful is skipped and endTransaction in the finally
  // block rolls back before the exception reaches the caller.
  @Override
  public long insertCpe(final Cpe cpe) {
    // This is Room's guard against making this blocking call inside a suspending transaction on
    // the same database. The same check opens every public method in this class.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The returned value is SQLite's numeric row id, not the text cpe_id. Callers that need the
      // key should read it from the entity they passed in.
      final long _result = __insertionAdapterOfCpe.insertAndReturnId(cpe);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Writes the whole list in one transaction. Either every row is stored or, if any insert throws,
  // none are. An empty list still opens and commits a transaction with no inserts, and nothing is
  // returned.
  @Override
  public void insertCpes(final List<Cpe> cpes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // insert runs the prepared statement once per element, rebinding it each time, so a long
      // list still uses a single compiled statement.
      __insertionAdapterOfCpe.insert(cpes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes the row keyed by the entity's cpe_id inside its own transaction. The affected-row
  // count from handle is discarded, so a missing row goes unreported.
  @Override
  public void deleteCpe(final Cpe cpe) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCpe.handle(cpe);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every listed entity in one transaction. If one delete throws, none of the deletes in
  // the list take effect.
  @Override
  public void deleteCpes(final List<Cpe> cpes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfCpe.handleMultiple(cpes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Rewrites every column of the row whose cpe_id matches the entity. Unlike insertCpe it never
  // creates a row, so an unknown id changes nothing and raises no error.
  @Override
  public void updateCpe(final Cpe cpe) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCpe.handle(cpe);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates every listed entity in one transaction. A constraint failure on any element aborts and
  // rolls back all of them.
  @Override
  public void updateCpes(final List<Cpe> cpes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfCpe.handleMultiple(cpes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties wifi_cpes in one transaction. The shared statement is acquired before the transaction
  // starts and released in finally after endTransaction, so it is handed back even when the delete
  // throws.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, and this method discards that
      // count.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Reads every row without opening a transaction and maps each one to a new Cpe. An empty table
  // gives an empty list, never null. Because the query has no ORDER BY, the row order is whatever
  // SQLite yields.
  @Override
  public List<Cpe> getAllCpes() {
    final String _sql = "SELECT * FROM wifi_cpes";
    // The query has no bind arguments. The RoomSQLiteQuery comes from a shared pool, which is why
    // the finally block releases it after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The final null means no cancellation signal is attached, so the read cannot be cancelled
    // from outside once it starts.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the row loop. getColumnIndexOrThrow
      // makes the whole read fail with an exception if any expected column is absent, rather than
      // returning half-filled objects.
      final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfOui = CursorUtil.getColumnIndexOrThrow(_cursor, "oui");
      final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfLanMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "lanMacAddress");
      final int _cursorIndexOfExtIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "extIpAddress");
      final int _cursorIndexOfPublicIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "publicIpAddress");
      final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareVersion");
      final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
      final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
      final int _cursorIndexOfEquipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentType");
      final int _cursorIndexOfSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "secret");
      final int _cursorIndexOfConnectionUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionUsername");
      final int _cursorIndexOfConnectionPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionPassword");
      final int _cursorIndexOfUserField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField1");
      final int _cursorIndexOfUserField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField2");
      final int _cursorIndexOfUserField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField3");
      final int _cursorIndexOfUserField4 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField4");
      final int _cursorIndexOfCacheParams = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheParams");
      final int _cursorIndexOfTrendParams = CursorUtil.getColumnIndexOrThrow(_cursor, "trendParams");
      final int _cursorIndexOfTrendNumDays = CursorUtil.getColumnIndexOrThrow(_cursor, "trendNumDays");
      final int _cursorIndexOfProvCode = CursorUtil.getColumnIndexOrThrow(_cursor, "provCode");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStr");
      final int _cursorIndexOfLastInformTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInformTime");
      final int _cursorIndexOfLastInformTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInformTimeStr");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfLastUpdateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTimeStr");
      final int _cursorIndexOfLastDiagTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDiagTime");
      final int _cursorIndexOfLastDiagTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDiagTimeStr");
      final int _cursorIndexOfLastMapperTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMapperTime");
      final int _cursorIndexOfLastMapperTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMapperTimeStr");
      final int _cursorIndexOfLastBootTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBootTime");
      final int _cursorIndexOfLastBootTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBootTimeStr");
      final int _cursorIndexOfLastProvisionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProvisionTime");
      final int _cursorIndexOfLastProvisionTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProvisionTimeStr");
      final int _cursorIndexOfSbiPort = CursorUtil.getColumnIndexOrThrow(_cursor, "sbiPort");
      final int _cursorIndexOfSupportedDataModel = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedDataModel");
      final int _cursorIndexOfTaskLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "taskLocked");
      final int _cursorIndexOfCafSpeedTestCpe = CursorUtil.getColumnIndexOrThrow(_cursor, "cafSpeedTestCpe");
      final int _cursorIndexOfCafLatencyTestCpe = CursorUtil.getColumnIndexOrThrow(_cursor, "cafLatencyTestCpe");
      final int _cursorIndexOfStunEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "stunEnable");
      final int _cursorIndexOfStunUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "stunUsername");
      final int _cursorIndexOfStunPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "stunPassword");
      final int _cursorIndexOfXmppEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "xmppEnabled");
      final int _cursorIndexOfUdpConnReqAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "udpConnReqAddress");
      final int _cursorIndexOfNatDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "natDetected");
      final int _cursorIndexOfDomainName = CursorUtil.getColumnIndexOrThrow(_cursor, "domainName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
      final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_id");
      // The list is pre-sized to the cursor's row count so adding items does not force it to
      // regrow.
      final List<Cpe> _result = new ArrayList<Cpe>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Cpe _item;
        // Each row builds a fresh Cpe through setters in column order. Text columns are copied
        // with getString.
        _item = new Cpe();
        _item.setCpeId(_cursor.getString(_cursorIndexOfCpeId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _item.setOui(_cursor.getString(_cursorIndexOfOui));
        _item.setProductClass(_cursor.getString(_cursorIndexOfProductClass));
        _item.setSerialNumber(_cursor.getString(_cursorIndexOfSerialNumber));
        _item.setMacAddress(_cursor.getString(_cursorIndexOfMacAddress));
        _item.setLanMacAddress(_cursor.getString(_cursorIndexOfLanMacAddress));
        _item.setExtIpAddress(_cursor.getString(_cursorIndexOfExtIpAddress));
        _item.setPublicIpAddress(_cursor.getString(_cursorIndexOfPublicIpAddress));
        _item.setSoftwareVersion(_cursor.getString(_cursorIndexOfSoftwareVersion));
        _item.setHardwareVersion(_cursor.getString(_cursorIndexOfHardwareVersion));
        _item.setVendorName(_cursor.getString(_cursorIndexOfVendorName));
        _item.setEquipmentType(_cursor.getString(_cursorIndexOfEquipmentType));
        _item.setSecret(_cursor.getString(_cursorIndexOfSecret));
        _item.setConnectionUsername(_cursor.getString(_cursorIndexOfConnectionUsername));
        _item.setConnectionPassword(_cursor.getString(_cursorIndexOfConnectionPassword));
        _item.setUserField1(_cursor.getString(_cursorIndexOfUserField1));
        _item.setUserField2(_cursor.getString(_cursorIndexOfUserField2));
        _item.setUserField3(_cursor.getString(_cursorIndexOfUserField3));
        _item.setUserField4(_cursor.getString(_cursorIndexOfUserField4));
        // Flag columns are read as int and turned back into Boolean with toBoolean, the inverse of
        // the fromBoolean used when binding.
        final int _tmp = _cursor.getInt(_cursorIndexOfCacheParams);
        _item.setCacheParams(__booleanIntTypeConverter.toBoolean(_tmp));
        final int _tmp_1 = _cursor.getInt(_cursorIndexOfTrendParams);
        _item.setTrendParams(__booleanIntTypeConverter.toBoolean(_tmp_1));
        // Numeric columns such as trendNumDays, the time fields and sbiPort are read with getInt
        // or getLong. There is no isNull branch, unlike the nullable device fields in the relation
        // helper.
        _item.setTrendNumDays(_cursor.getInt(_cursorIndexOfTrendNumDays));
        _item.setProvCode(_cursor.getString(_cursorIndexOfProvCode));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setCreateTimeStr(_cursor.getString(_cursorIndexOfCreateTimeStr));
        _item.setLastInformTime(_cursor.getLong(_cursorIndexOfLastInformTime));
        _item.setLastInformTimeStr(_cursor.getString(_cursorIndexOfLastInformTimeStr));
        _item.setLastUpdateTime(_cursor.getLong(_cursorIndexOfLastUpdateTime));
        _item.setLastUpdateTimeStr(_cursor.getString(_cursorIndexOfLastUpdateTimeStr));
        _item.setLastDiagTime(_cursor.getLong(_cursorIndexOfLastDiagTime));
        _item.setLastDiagTimeStr(_cursor.getString(_cursorIndexOfLastDiagTimeStr));
        _item.setLastMapperTime(_cursor.getLong(_cursorIndexOfLastMapperTime));
        _item.setLastMapperTimeStr(_cursor.getString(_cursorIndexOfLastMapperTimeStr));
        _item.setLastBootTime(_cursor.getLong(_cursorIndexOfLastBootTime));
        _item.setLastBootTimeStr(_cursor.getString(_cursorIndexOfLastBootTimeStr));
        _item.setLastProvisionTime(_cursor.getLong(_cursorIndexOfLastProvisionTime));
        _item.setLastProvisionTimeStr(_cursor.getString(_cursorIndexOfLastProvisionTimeStr));
        _item.setSbiPort(_cursor.getInt(_cursorIndexOfSbiPort));
        _item.setSupportedDataModel(_cursor.getString(_cursorIndexOfSupportedDataModel));
        final int _tmp_2 = _cursor.getInt(_cursorIndexOfTaskLocked);
        _item.setTaskLocked(__booleanIntTypeConverter.toBoolean(_tmp_2));
        final int _tmp_3 = _cursor.getInt(_cursorIndexOfCafSpeedTestCpe);
        _item.setCafSpeedTestCpe(__booleanIntTypeConverter.toBoolean(_tmp_3));
        final int _tmp_4 = _cursor.getInt(_cursorIndexOfCafLatencyTestCpe);
        _item.setCafLatencyTestCpe(__booleanIntTypeConverter.toBoolean(_tmp_4));
        final int _tmp_5 = _cursor.getInt(_cursorIndexOfStunEnable);
        _item.setStunEnable(__booleanIntTypeConverter.toBoolean(_tmp_5));
        _item.setStunUsername(_cursor.getString(_cursorIndexOfStunUsername));
        _item.setStunPassword(_cursor.getString(_cursorIndexOfStunPassword));
        final int _tmp_6 = _cursor.getInt(_cursorIndexOfXmppEnabled);
        _item.setXmppEnabled(__booleanIntTypeConverter.toBoolean(_tmp_6));
        _item.setUdpConnReqAddress(_cursor.getString(_cursorIndexOfUdpConnReqAddress));
        final int _tmp_7 = _cursor.getInt(_cursorIndexOfNatDetected);
        _item.setNatDetected(__booleanIntTypeConverter.toBoolean(_tmp_7));
        _item.setDomainName(_cursor.getString(_cursorIndexOfDomainName));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        final int _tmp_8 = _cursor.getInt(_cursorIndexOfEntitled);
        _item.setEntitled(__booleanIntTypeConverter.toBoolean(_tmp_8));
        _item.setSubId(_cursor.getString(_cursorIndexOfSubId));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and the pooled query is released second. Both steps run even if
      // mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a single cpe_id or null. Null comes back both for an empty table and for a first row
  // whose cpe_id is NULL, so the result alone does not tell those cases apart. With LIMIT 1 and no
  // ORDER BY, SQLite chooses which row comes first.
  @Override
  public String getFirstCpeId() {
    final String _sql = "SELECT cpe_id FROM wifi_cpes LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // moveToFirst is false only when the query found no row, which is the empty-table case.
      if (_cursor.moveToFirst()) {
        // Index 0 is cpe_id because the query selects that one column.
        _result = _cursor.getString(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Uses the same mapping as getAllCpes, with rows filtered on sub_id. It returns a list of every
  // row with that sub_id, or an empty list when none match.
  @Override
  public List<Cpe> getCpeBySubscriber(final String subscriberId) {
    final String _sql = "SELECT * FROM wifi_cpes WHERE sub_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null subscriberId binds NULL. Because sub_id = NULL is never true in SQL, the result is
    // then always empty, even when some rows store a NULL sub_id.
    if (subscriberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subscriberId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // These lookups and the per-row mapping below repeat getAllCpes line for line. A change to
      // one reader has to be made in the others as well.
      final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
      final int _cursorIndexOfOui = CursorUtil.getColumnIndexOrThrow(_cursor, "oui");
      final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
      final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
      final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
      final int _cursorIndexOfLanMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "lanMacAddress");
      final int _cursorIndexOfExtIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "extIpAddress");
      final int _cursorIndexOfPublicIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "publicIpAddress");
      final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareVersion");
      final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
      final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
      final int _cursorIndexOfEquipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentType");
      final int _cursorIndexOfSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "secret");
      final int _cursorIndexOfConnectionUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionUsername");
      final int _cursorIndexOfConnectionPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionPassword");
      final int _cursorIndexOfUserField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField1");
      final int _cursorIndexOfUserField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField2");
      final int _cursorIndexOfUserField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField3");
      final int _cursorIndexOfUserField4 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField4");
      final int _cursorIndexOfCacheParams = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheParams");
      final int _cursorIndexOfTrendParams = CursorUtil.getColumnIndexOrThrow(_cursor, "trendParams");
      final int _cursorIndexOfTrendNumDays = CursorUtil.getColumnIndexOrThrow(_cursor, "trendNumDays");
      final int _cursorIndexOfProvCode = CursorUtil.getColumnIndexOrThrow(_cursor, "provCode");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
      final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStr");
      final int _cursorIndexOfLastInformTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInformTime");
      final int _cursorIndexOfLastInformTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInformTimeStr");
      final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
      final int _cursorIndexOfLastUpdateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTimeStr");
      final int _cursorIndexOfLastDiagTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDiagTime");
      final int _cursorIndexOfLastDiagTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDiagTimeStr");
      final int _cursorIndexOfLastMapperTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMapperTime");
      final int _cursorIndexOfLastMapperTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMapperTimeStr");
      final int _cursorIndexOfLastBootTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBootTime");
      final int _cursorIndexOfLastBootTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBootTimeStr");
      final int _cursorIndexOfLastProvisionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProvisionTime");
      final int _cursorIndexOfLastProvisionTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProvisionTimeStr");
      final int _cursorIndexOfSbiPort = CursorUtil.getColumnIndexOrThrow(_cursor, "sbiPort");
      final int _cursorIndexOfSupportedDataModel = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedDataModel");
      final int _cursorIndexOfTaskLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "taskLocked");
      final int _cursorIndexOfCafSpeedTestCpe = CursorUtil.getColumnIndexOrThrow(_cursor, "cafSpeedTestCpe");
      final int _cursorIndexOfCafLatencyTestCpe = CursorUtil.getColumnIndexOrThrow(_cursor, "cafLatencyTestCpe");
      final int _cursorIndexOfStunEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "stunEnable");
      final int _cursorIndexOfStunUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "stunUsername");
      final int _cursorIndexOfStunPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "stunPassword");
      final int _cursorIndexOfXmppEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "xmppEnabled");
      final int _cursorIndexOfUdpConnReqAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "udpConnReqAddress");
      final int _cursorIndexOfNatDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "natDetected");
      final int _cursorIndexOfDomainName = CursorUtil.getColumnIndexOrThrow(_cursor, "domainName");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
      final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_id");
      // The list is sized from the filtered row count, which may be zero.
      final List<Cpe> _result = new ArrayList<Cpe>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Cpe _item;
        _item = new Cpe();
        _item.setCpeId(_cursor.getString(_cursorIndexOfCpeId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
        _item.setOui(_cursor.getString(_cursorIndexOfOui));
        _item.setProductClass(_cursor.getString(_cursorIndexOfProductClass));
        _item.setSerialNumber(_cursor.getString(_cursorIndexOfSerialNumber));
        _item.setMacAddress(_cursor.getString(_cursorIndexOfMacAddress));
        _item.setLanMacAddress(_cursor.getString(_cursorIndexOfLanMacAddress));
        _item.setExtIpAddress(_cursor.getString(_cursorIndexOfExtIpAddress));
        _item.setPublicIpAddress(_cursor.getString(_cursorIndexOfPublicIpAddress));
        _item.setSoftwareVersion(_cursor.getString(_cursorIndexOfSoftwareVersion));
        _item.setHardwareVersion(_cursor.getString(_cursorIndexOfHardwareVersion));
        _item.setVendorName(_cursor.getString(_cursorIndexOfVendorName));
        _item.setEquipmentType(_cursor.getString(_cursorIndexOfEquipmentType));
        _item.setSecret(_cursor.getString(_cursorIndexOfSecret));
        _item.setConnectionUsername(_cursor.getString(_cursorIndexOfConnectionUsername));
        _item.setConnectionPassword(_cursor.getString(_cursorIndexOfConnectionPassword));
        _item.setUserField1(_cursor.getString(_cursorIndexOfUserField1));
        _item.setUserField2(_cursor.getString(_cursorIndexOfUserField2));
        _item.setUserField3(_cursor.getString(_cursorIndexOfUserField3));
        _item.setUserField4(_cursor.getString(_cursorIndexOfUserField4));
        // The flag conversion is the same as in getAllCpes: the int goes through toBoolean before
        // reaching the setter.
        final int _tmp = _cursor.getInt(_cursorIndexOfCacheParams);
        _item.setCacheParams(__booleanIntTypeConverter.toBoolean(_tmp));
        final int _tmp_1 = _cursor.getInt(_cursorIndexOfTrendParams);
        _item.setTrendParams(__booleanIntTypeConverter.toBoolean(_tmp_1));
        _item.setTrendNumDays(_cursor.getInt(_cursorIndexOfTrendNumDays));
        _item.setProvCode(_cursor.getString(_cursorIndexOfProvCode));
        _item.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
        _item.setCreateTimeStr(_cursor.getString(_cursorIndexOfCreateTimeStr));
        _item.setLastInformTime(_cursor.getLong(_cursorIndexOfLastInformTime));
        _item.setLastInformTimeStr(_cursor.getString(_cursorIndexOfLastInformTimeStr));
        _item.setLastUpdateTime(_cursor.getLong(_cursorIndexOfLastUpdateTime));
        _item.setLastUpdateTimeStr(_cursor.getString(_cursorIndexOfLastUpdateTimeStr));
        _item.setLastDiagTime(_cursor.getLong(_cursorIndexOfLastDiagTime));
        _item.setLastDiagTimeStr(_cursor.getString(_cursorIndexOfLastDiagTimeStr));
        _item.setLastMapperTime(_cursor.getLong(_cursorIndexOfLastMapperTime));
        _item.setLastMapperTimeStr(_cursor.getString(_cursorIndexOfLastMapperTimeStr));
        _item.setLastBootTime(_cursor.getLong(_cursorIndexOfLastBootTime));
        _item.setLastBootTimeStr(_cursor.getString(_cursorIndexOfLastBootTimeStr));
        _item.setLastProvisionTime(_cursor.getLong(_cursorIndexOfLastProvisionTime));
        _item.setLastProvisionTimeStr(_cursor.getString(_cursorIndexOfLastProvisionTimeStr));
        _item.setSbiPort(_cursor.getInt(_cursorIndexOfSbiPort));
        _item.setSupportedDataModel(_cursor.getString(_cursorIndexOfSupportedDataModel));
        final int _tmp_2 = _cursor.getInt(_cursorIndexOfTaskLocked);
        _item.setTaskLocked(__booleanIntTypeConverter.toBoolean(_tmp_2));
        final int _tmp_3 = _cursor.getInt(_cursorIndexOfCafSpeedTestCpe);
        _item.setCafSpeedTestCpe(__booleanIntTypeConverter.toBoolean(_tmp_3));
        final int _tmp_4 = _cursor.getInt(_cursorIndexOfCafLatencyTestCpe);
        _item.setCafLatencyTestCpe(__booleanIntTypeConverter.toBoolean(_tmp_4));
        final int _tmp_5 = _cursor.getInt(_cursorIndexOfStunEnable);
        _item.setStunEnable(__booleanIntTypeConverter.toBoolean(_tmp_5));
        _item.setStunUsername(_cursor.getString(_cursorIndexOfStunUsername));
        _item.setStunPassword(_cursor.getString(_cursorIndexOfStunPassword));
        final int _tmp_6 = _cursor.getInt(_cursorIndexOfXmppEnabled);
        _item.setXmppEnabled(__booleanIntTypeConverter.toBoolean(_tmp_6));
        _item.setUdpConnReqAddress(_cursor.getString(_cursorIndexOfUdpConnReqAddress));
        final int _tmp_7 = _cursor.getInt(_cursorIndexOfNatDetected);
        _item.setNatDetected(__booleanIntTypeConverter.toBoolean(_tmp_7));
        _item.setDomainName(_cursor.getString(_cursorIndexOfDomainName));
        _item.setStatus(_cursor.getString(_cursorIndexOfStatus));
        final int _tmp_8 = _cursor.getInt(_cursorIndexOfEntitled);
        _item.setEntitled(__booleanIntTypeConverter.toBoolean(_tmp_8));
        _item.setSubId(_cursor.getString(_cursorIndexOfSubId));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Loads the Cpe with the given cpe_id plus its devices as one CpeWithConnectedDevices, or
  // returns null when no row matches. The parent query and the device query share one transaction,
  // so both read the same database state. The transaction is marked successful only after the
  // result object is built.
  @Override
  public CpeWithConnectedDevices getCpeWithConnectedDevices(final String cpeId) {
    final String _sql = "SELECT * FROM wifi_cpes WHERE cpe_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null cpeId binds NULL, which matches no row, so the method then returns null.
    if (cpeId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cpeId);
    }
    __db.assertNotSuspendingTransaction();
    // The transaction opens before the cursor is created. It ends in the outer finally, after the
    // inner finally has closed the cursor and released the query.
    __db.beginTransaction();
    try {
      final Cursor _cursor = DBUtil.query(__db, _statement, true, null);
      try {
        // Parent column lookups use the throwing variant, so a missing wifi_cpes column aborts the
        // read. The device columns in the helper are looked up with the lenient variant instead.
        final int _cursorIndexOfCpeId = CursorUtil.getColumnIndexOrThrow(_cursor, "cpe_id");
        final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
        final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceId");
        final int _cursorIndexOfOui = CursorUtil.getColumnIndexOrThrow(_cursor, "oui");
        final int _cursorIndexOfProductClass = CursorUtil.getColumnIndexOrThrow(_cursor, "productClass");
        final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serialNumber");
        final int _cursorIndexOfMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "macAddress");
        final int _cursorIndexOfLanMacAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "lanMacAddress");
        final int _cursorIndexOfExtIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "extIpAddress");
        final int _cursorIndexOfPublicIpAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "publicIpAddress");
        final int _cursorIndexOfSoftwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "softwareVersion");
        final int _cursorIndexOfHardwareVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "hardwareVersion");
        final int _cursorIndexOfVendorName = CursorUtil.getColumnIndexOrThrow(_cursor, "vendorName");
        final int _cursorIndexOfEquipmentType = CursorUtil.getColumnIndexOrThrow(_cursor, "equipmentType");
        final int _cursorIndexOfSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "secret");
        final int _cursorIndexOfConnectionUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionUsername");
        final int _cursorIndexOfConnectionPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "connectionPassword");
        final int _cursorIndexOfUserField1 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField1");
        final int _cursorIndexOfUserField2 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField2");
        final int _cursorIndexOfUserField3 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField3");
        final int _cursorIndexOfUserField4 = CursorUtil.getColumnIndexOrThrow(_cursor, "userField4");
        final int _cursorIndexOfCacheParams = CursorUtil.getColumnIndexOrThrow(_cursor, "cacheParams");
        final int _cursorIndexOfTrendParams = CursorUtil.getColumnIndexOrThrow(_cursor, "trendParams");
        final int _cursorIndexOfTrendNumDays = CursorUtil.getColumnIndexOrThrow(_cursor, "trendNumDays");
        final int _cursorIndexOfProvCode = CursorUtil.getColumnIndexOrThrow(_cursor, "provCode");
        final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "createTime");
        final int _cursorIndexOfCreateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "createTimeStr");
        final int _cursorIndexOfLastInformTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInformTime");
        final int _cursorIndexOfLastInformTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInformTimeStr");
        final int _cursorIndexOfLastUpdateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTime");
        final int _cursorIndexOfLastUpdateTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastUpdateTimeStr");
        final int _cursorIndexOfLastDiagTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDiagTime");
        final int _cursorIndexOfLastDiagTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastDiagTimeStr");
        final int _cursorIndexOfLastMapperTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMapperTime");
        final int _cursorIndexOfLastMapperTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastMapperTimeStr");
        final int _cursorIndexOfLastBootTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBootTime");
        final int _cursorIndexOfLastBootTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastBootTimeStr");
        final int _cursorIndexOfLastProvisionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProvisionTime");
        final int _cursorIndexOfLastProvisionTimeStr = CursorUtil.getColumnIndexOrThrow(_cursor, "lastProvisionTimeStr");
        final int _cursorIndexOfSbiPort = CursorUtil.getColumnIndexOrThrow(_cursor, "sbiPort");
        final int _cursorIndexOfSupportedDataModel = CursorUtil.getColumnIndexOrThrow(_cursor, "supportedDataModel");
        final int _cursorIndexOfTaskLocked = CursorUtil.getColumnIndexOrThrow(_cursor, "taskLocked");
        final int _cursorIndexOfCafSpeedTestCpe = CursorUtil.getColumnIndexOrThrow(_cursor, "cafSpeedTestCpe");
        final int _cursorIndexOfCafLatencyTestCpe = CursorUtil.getColumnIndexOrThrow(_cursor, "cafLatencyTestCpe");
        final int _cursorIndexOfStunEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "stunEnable");
        final int _cursorIndexOfStunUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "stunUsername");
        final int _cursorIndexOfStunPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "stunPassword");
        final int _cursorIndexOfXmppEnabled = CursorUtil.getColumnIndexOrThrow(_cursor, "xmppEnabled");
        final int _cursorIndexOfUdpConnReqAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "udpConnReqAddress");
        final int _cursorIndexOfNatDetected = CursorUtil.getColumnIndexOrThrow(_cursor, "natDetected");
        final int _cursorIndexOfDomainName = CursorUtil.getColumnIndexOrThrow(_cursor, "domainName");
        final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
        final int _cursorIndexOfEntitled = CursorUtil.getColumnIndexOrThrow(_cursor, "entitled");
        final int _cursorIndexOfSubId = CursorUtil.getColumnIndexOrThrow(_cursor, "sub_id");
        // Maps each cpe_id to the list that will receive that CPE's devices. ArrayMap allows keyAt
        // and valueAt positional access, which the helper's batching loop relies on.
        final ArrayMap<String, ArrayList<ConnectedDevice>> _collectionConnectedDevices = new ArrayMap<String, ArrayList<ConnectedDevice>>();
        // This first pass creates one empty list per distinct cpe_id and builds no Cpe objects
        // yet. A repeated key reuses its existing list. For example, rows with ids A, A give a
        // single entry A.
        while (_cursor.moveToNext()) {
          final String _tmpKey = _cursor.getString(_cursorIndexOfCpeId);
          ArrayList<ConnectedDevice> _tmpConnectedDevicesCollection = _collectionConnectedDevices.get(_tmpKey);
          if (_tmpConnectedDevicesCollection == null) {
            _tmpConnectedDevicesCollection = new ArrayList<ConnectedDevice>();
            _collectionConnectedDevices.put(_tmpKey, _tmpConnectedDevicesCollection);
          }
        }
        // Rewinds to before the first row so the second pass can start with moveToFirst. The
        // device query below uses its own cursor and does not move this one.
        _cursor.moveToPosition(-1);
        // Fills every list in the map in place. Afterwards, a key with no linked devices still
        // maps to its empty list.
        __fetchRelationshipConnectedDevices(_collectionConnectedDevices);
        final CpeWithConnectedDevices _result;
        // Only the first row is turned into the result. Any later rows are used only for
        // collecting keys, above.
        if (_cursor.moveToFirst()) {
          final Cpe _cpe;
          final boolean _tmpIsNull;
          _tmpIsNull = _cursor.isNull(_cursorIndexOfCpeId);
          // If every one of the 54 columns is NULL, the Cpe becomes null instead of an object with
          // all fields empty. The result is then new CpeWithConnectedDevices(null, devices), not a
          // null result.
          if (!(_tmpIsNull && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfDeviceId) && _cursor.isNull(_cursorIndexOfOui) && _cursor.isNull(_cursorIndexOfProductClass) && _cursor.isNull(_cursorIndexOfSerialNumber) && _cursor.isNull(_cursorIndexOfMacAddress) && _cursor.isNull(_cursorIndexOfLanMacAddress) && _cursor.isNull(_cursorIndexOfExtIpAddress) && _cursor.isNull(_cursorIndexOfPublicIpAddress) && _cursor.isNull(_cursorIndexOfSoftwareVersion) && _cursor.isNull(_cursorIndexOfHardwareVersion) && _cursor.isNull(_cursorIndexOfVendorName) && _cursor.isNull(_cursorIndexOfEquipmentType) && _cursor.isNull(_cursorIndexOfSecret) && _cursor.isNull(_cursorIndexOfConnectionUsername) && _cursor.isNull(_cursorIndexOfConnectionPassword) && _cursor.isNull(_cursorIndexOfUserField1) && _cursor.isNull(_cursorIndexOfUserField2) && _cursor.isNull(_cursorIndexOfUserField3) && _cursor.isNull(_cursorIndexOfUserField4) && _cursor.isNull(_cursorIndexOfCacheParams) && _cursor.isNull(_cursorIndexOfTrendParams) && _cursor.isNull(_cursorIndexOfTrendNumDays) && _cursor.isNull(_cursorIndexOfProvCode) && _cursor.isNull(_cursorIndexOfCreateTime) && _cursor.isNull(_cursorIndexOfCreateTimeStr) && _cursor.isNull(_cursorIndexOfLastInformTime) && _cursor.isNull(_cursorIndexOfLastInformTimeStr) && _cursor.isNull(_cursorIndexOfLastUpdateTime) && _cursor.isNull(_cursorIndexOfLastUpdateTimeStr) && _cursor.isNull(_cursorIndexOfLastDiagTime) && _cursor.isNull(_cursorIndexOfLastDiagTimeStr) && _cursor.isNull(_cursorIndexOfLastMapperTime) && _cursor.isNull(_cursorIndexOfLastMapperTimeStr) && _cursor.isNull(_cursorIndexOfLastBootTime) && _cursor.isNull(_cursorIndexOfLastBootTimeStr) && _cursor.isNull(_cursorIndexOfLastProvisionTime) && _cursor.isNull(_cursorIndexOfLastProvisionTimeStr) && _cursor.isNull(_cursorIndexOfSbiPort) && _cursor.isNull(_cursorIndexOfSupportedDataModel) && _cursor.isNull(_cursorIndexOfTaskLocked) && _cursor.isNull(_cursorIndexOfCafSpeedTestCpe) && _cursor.isNull(_cursorIndexOfCafLatencyTestCpe) && _cursor.isNull(_cursorIndexOfStunEnable) && _cursor.isNull(_cursorIndexOfStunUsername) && _cursor.isNull(_cursorIndexOfStunPassword) && _cursor.isNull(_cursorIndexOfXmppEnabled) && _cursor.isNull(_cursorIndexOfUdpConnReqAddress) && _cursor.isNull(_cursorIndexOfNatDetected) && _cursor.isNull(_cursorIndexOfDomainName) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfEntitled) && _cursor.isNull(_cursorIndexOfSubId))) {
            _cpe = new Cpe();
            // This mapping matches the other two readers; the temporaries are numbered from _tmp_1
            // but hold the same conversions.
            _cpe.setCpeId(_cursor.getString(_cursorIndexOfCpeId));
            _cpe.setName(_cursor.getString(_cursorIndexOfName));
            _cpe.setDeviceId(_cursor.getString(_cursorIndexOfDeviceId));
            _cpe.setOui(_cursor.getString(_cursorIndexOfOui));
            _cpe.setProductClass(_cursor.getString(_cursorIndexOfProductClass));
            _cpe.setSerialNumber(_cursor.getString(_cursorIndexOfSerialNumber));
            _cpe.setMacAddress(_cursor.getString(_cursorIndexOfMacAddress));
            _cpe.setLanMacAddress(_cursor.getString(_cursorIndexOfLanMacAddress));
            _cpe.setExtIpAddress(_cursor.getString(_cursorIndexOfExtIpAddress));
            _cpe.setPublicIpAddress(_cursor.getString(_cursorIndexOfPublicIpAddress));
            _cpe.setSoftwareVersion(_cursor.getString(_cursorIndexOfSoftwareVersion));
            _cpe.setHardwareVersion(_cursor.getString(_cursorIndexOfHardwareVersion));
            _cpe.setVendorName(_cursor.getString(_cursorIndexOfVendorName));
            _cpe.setEquipmentType(_cursor.getString(_cursorIndexOfEquipmentType));
            _cpe.setSecret(_cursor.getString(_cursorIndexOfSecret));
            _cpe.setConnectionUsername(_cursor.getString(_cursorIndexOfConnectionUsername));
            _cpe.setConnectionPassword(_cursor.getString(_cursorIndexOfConnectionPassword));
            _cpe.setUserField1(_cursor.getString(_cursorIndexOfUserField1));
            _cpe.setUserField2(_cursor.getString(_cursorIndexOfUserField2));
            _cpe.setUserField3(_cursor.getString(_cursorIndexOfUserField3));
            _cpe.setUserField4(_cursor.getString(_cursorIndexOfUserField4));
            // The flag columns again go through the shared converter's toBoolean.
            final int _tmp_1 = _cursor.getInt(_cursorIndexOfCacheParams);
            _cpe.setCacheParams(__booleanIntTypeConverter.toBoolean(_tmp_1));
            final int _tmp_2 = _cursor.getInt(_cursorIndexOfTrendParams);
            _cpe.setTrendParams(__booleanIntTypeConverter.toBoolean(_tmp_2));
            _cpe.setTrendNumDays(_cursor.getInt(_cursorIndexOfTrendNumDays));
            _cpe.setProvCode(_cursor.getString(_cursorIndexOfProvCode));
            _cpe.setCreateTime(_cursor.getLong(_cursorIndexOfCreateTime));
            _cpe.setCreateTimeStr(_cursor.getString(_cursorIndexOfCreateTimeStr));
            _cpe.setLastInformTime(_cursor.getLong(_cursorIndexOfLastInformTime));
            _cpe.setLastInformTimeStr(_cursor.getString(_cursorIndexOfLastInformTimeStr));
            _cpe.setLastUpdateTime(_cursor.getLong(_cursorIndexOfLastUpdateTime));
            _cpe.setLastUpdateTimeStr(_cursor.getString(_cursorIndexOfLastUpdateTimeStr));
            _cpe.setLastDiagTime(_cursor.getLong(_cursorIndexOfLastDiagTime));
            _cpe.setLastDiagTimeStr(_cursor.getString(_cursorIndexOfLastDiagTimeStr));
            _cpe.setLastMapperTime(_cursor.getLong(_cursorIndexOfLastMapperTime));
            _cpe.setLastMapperTimeStr(_cursor.getString(_cursorIndexOfLastMapperTimeStr));
            _cpe.setLastBootTime(_cursor.getLong(_cursorIndexOfLastBootTime));
            _cpe.setLastBootTimeStr(_cursor.getString(_cursorIndexOfLastBootTimeStr));
            _cpe.setLastProvisionTime(_cursor.getLong(_cursorIndexOfLastProvisionTime));
            _cpe.setLastProvisionTimeStr(_cursor.getString(_cursorIndexOfLastProvisionTimeStr));
            _cpe.setSbiPort(_cursor.getInt(_cursorIndexOfSbiPort));
            _cpe.setSupportedDataModel(_cursor.getString(_cursorIndexOfSupportedDataModel));
            final int _tmp_3 = _cursor.getInt(_cursorIndexOfTaskLocked);
            _cpe.setTaskLocked(__booleanIntTypeConverter.toBoolean(_tmp_3));
            final int _tmp_4 = _cursor.getInt(_cursorIndexOfCafSpeedTestCpe);
            _cpe.setCafSpeedTestCpe(__booleanIntTypeConverter.toBoolean(_tmp_4));
            final int _tmp_5 = _cursor.getInt(_cursorIndexOfCafLatencyTestCpe);
            _cpe.setCafLatencyTestCpe(__booleanIntTypeConverter.toBoolean(_tmp_5));
            final int _tmp_6 = _cursor.getInt(_cursorIndexOfStunEnable);
            _cpe.setStunEnable(__booleanIntTypeConverter.toBoolean(_tmp_6));
            _cpe.setStunUsername(_cursor.getString(_cursorIndexOfStunUsername));
            _cpe.setStunPassword(_cursor.getString(_cursorIndexOfStunPassword));
            final int _tmp_7 = _cursor.getInt(_cursorIndexOfXmppEnabled);
            _cpe.setXmppEnabled(__booleanIntTypeConverter.toBoolean(_tmp_7));
            _cpe.setUdpConnReqAddress(_cursor.getString(_cursorIndexOfUdpConnReqAddress));
            final int _tmp_8 = _cursor.getInt(_cursorIndexOfNatDetected);
            _cpe.setNatDetected(__booleanIntTypeConverter.toBoolean(_tmp_8));
            _cpe.setDomainName(_cursor.getString(_cursorIndexOfDomainName));
            _cpe.setStatus(_cursor.getString(_cursorIndexOfStatus));
            final int _tmp_9 = _cursor.getInt(_cursorIndexOfEntitled);
            _cpe.setEntitled(__booleanIntTypeConverter.toBoolean(_tmp_9));
            _cpe.setSubId(_cursor.getString(_cursorIndexOfSubId));
          } else {
            _cpe = null;
          }
          // The device list is looked up again by this row's cpe_id. Falling back to a new empty
          // list means the result's device list is never null, even if the key were somehow absent
          // from the map.
          ArrayList<ConnectedDevice> _tmpConnectedDevicesCollection_1 = null;
          final String _tmpKey_1 = _cursor.getString(_cursorIndexOfCpeId);
          _tmpConnectedDevicesCollection_1 = _collectionConnectedDevices.get(_tmpKey_1);
          if (_tmpConnectedDevicesCollection_1 == null) {
            _tmpConnectedDevicesCollection_1 = new ArrayList<ConnectedDevice>();
          }
          _result = new CpeWithConnectedDevices(_cpe,_tmpConnectedDevicesCollection_1);
        } else {
          _result = null;
        }
        // This is reached only on the normal path. If any mapping step throws, endTransaction runs
        // without the success mark and the transaction is rolled back.
        __db.setTransactionSuccessful();
        return _result;
      } finally {
        _cursor.close();
        _statement.release();
      }
    } finally {
      __db.endTransaction();
    }
  }

  // Fills each list in _map with the ConnectedDevice rows linked to that cpe_id through
  // wifi_cpe_and_connected_devices. It mutates the passed lists and returns nothing. Because the
  // lists are the caller's own objects, devices loaded in recursive batch calls end up in the
  // caller's map. Each call runs at most one query on its own path.
  private void __fetchRelationshipConnectedDevices(
      @NonNull final ArrayMap<String, ArrayList<ConnectedDevice>> _map) {
    final Set<String> __mapKeySet = _map.keySet();
    // An empty map returns before any SQL is built or run. In that case the caller's lists stay as
    // they were.
    if (__mapKeySet.isEmpty()) {
      return;
    }
    // Split large key sets into batches that stay within SQLite's bind parameter limit
    if (_map.size() > RoomDatabase.MAX_BIND_PARAMETER_CNT) {
      // The batch map is pre-sized to the limit. Its values are the same list objects held by
      // _map, so filling a batch fills the caller's lists directly.
      ArrayMap<String, ArrayList<ConnectedDevice>> _tmpInnerMap = new ArrayMap<String, ArrayList<ConnectedDevice>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
      int _tmpIndex = 0;
      int _mapIndex = 0;
      final int _limit = _map.size();
      // Walks _map by position and flushes a batch through a recursive call each time the counter
      // reaches the limit. With a limit of 999 and 2,500 keys, the loop runs batches of 999 and
      // 999, and the remaining 502 run after it. Each batch is no larger than the limit, so the
      // recursive call skips this branch and goes straight to the query.
      while (_mapIndex < _limit) {
        _tmpInnerMap.put(_map.keyAt(_mapIndex), _map.valueAt(_mapIndex));
        _mapIndex++;
        _tmpIndex++;
        if (_tmpIndex == RoomDatabase.MAX_BIND_PARAMETER_CNT) {
          __fetchRelationshipConnectedDevices(_tmpInnerMap);
          _tmpInnerMap = new ArrayMap<String, ArrayList<ConnectedDevice>>(RoomDatabase.MAX_BIND_PARAMETER_CNT);
          _tmpIndex = 0;
        }
      }
      // Flushes the final partial batch. When the key count is an exact multiple of the limit, the
      // counter is 0 here and no empty query runs.
      if (_tmpIndex > 0) {
        __fetchRelationshipConnectedDevices(_tmpInnerMap);
      }
      // The batches have already filled every list, so this return keeps the code from also
      // running the single unbatched query with all keys.
      return;
    }
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Selects 32 device columns plus the junction row's cpe_id. It joins junction rows to devices
    // on mac_address and keeps only junction rows whose cpe_id is among this batch's keys. A
    // device linked to several of these keys comes back once per link.
    _stringBuilder.append("SELECT `wifi_connected_devices`.`instanceId` AS `instanceId`,`wifi_connected_devices`.`active` AS `active`,`wifi_connected_devices`.`ipAddr` AS `ipAddr`,`wifi_connected_devices`.`addrSource` AS `addrSource`,`wifi_connected_devices`.`interfaceType` AS `interfaceType`,`wifi_connected_devices`.`mac_address` AS `mac_address`,`wifi_connected_devices`.`apMacAddr` AS `apMacAddr`,`wifi_connected_devices`.`lanCpeId` AS `lanCpeId`,`wifi_connected_devices`.`vendor` AS `vendor`,`wifi_connected_devices`.`hostName` AS `hostName`,`wifi_connected_devices`.`leaseTime` AS `leaseTime`,`wifi_connected_devices`.`nickName` AS `nickName`,`wifi_connected_devices`.`deviceType` AS `deviceType`,`wifi_connected_devices`.`typeSetByUser` AS `typeSetByUser`,`wifi_connected_devices`.`orderNum` AS `orderNum`,`wifi_connected_devices`.`hideDevice` AS `hideDevice`,`wifi_connected_devices`.`isPaused` AS `isPaused`,`wifi_connected_devices`.`downlinkRate` AS `downlinkRate`,`wifi_connected_devices`.`uplinkRate` AS `uplinkRate`,`wifi_connected_devices`.`signalStrength` AS `signalStrength`,`wifi_connected_devices`.`band` AS `band`,`wifi_connected_devices`.`standard` AS `standard`,`wifi_connected_devices`.`channel` AS `channel`,`wifi_connected_devices`.`autoChannel` AS `autoChannel`,`wifi_connected_devices`.`maxRate` AS `maxRate`,`wifi_connected_devices`.`reservedIp` AS `reservedIp`,`wifi_connected_devices`.`bytesReceived` AS `bytesReceived`,`wifi_connected_devices`.`bytesSent` AS `bytesSent`,`wifi_connected_devices`.`packetsDropped` AS `packetsDropped`,`wifi_connected_devices`.`packetsRetransmitted` AS `packetsRetransmitted`,`wifi_connected_devices`.`lastUpdateMs` AS `lastUpdateMs`,`wifi_connected_devices`.`createTimeMs` AS `createTimeMs`,_junction.`cpe_id` FROM `wifi_cpe_and_connected_devices` AS _junction INNER JOIN `wifi_connected_devices` ON (_junction.`mac_address` = `wifi_connected_devices`.`mac_address`) WHERE _junction.`cpe_id` IN (");
    final int _inputSize = __mapKeySet.size();
    // Appends one placeholder per key; for example, three keys give ?,?,? inside the IN list. This
    // matches the bind loop below.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the key count because the IN list holds the query's only
    // placeholders.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _stmt = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds keys in key-set iteration order, starting at position 1. A null key binds NULL, which
    // IN never matches, so a list stored under a null key stays empty.
    for (String _item : __mapKeySet) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Opens no transaction of its own. When called from getCpeWithConnectedDevices, it runs inside
    // that method's open transaction.
    final Cursor _cursor = DBUtil.query(__db, _stmt, false, null);
    try {
      // index of _junction.cpe_id
      final int _itemKeyIndex = 32;
      // The key column is read at fixed index 32 because the 32 device columns fill positions 0 to
      // 31 and the junction cpe_id follows them. These lookups use getColumnIndex, which returns
      // -1 for a missing column instead of throwing. Each setter is guarded by a != -1 check, so
      // an absent column just leaves that property unset.
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndex(_cursor, "instanceId");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndex(_cursor, "active");
      final int _cursorIndexOfIpAddr = CursorUtil.getColumnIndex(_cursor, "ipAddr");
      final int _cursorIndexOfAddrSource = CursorUtil.getColumnIndex(_cursor, "addrSource");
      final int _cursorIndexOfInterfaceType = CursorUtil.getColumnIndex(_cursor, "interfaceType");
      final int _cursorIndexOfMacAddr = CursorUtil.getColumnIndex(_cursor, "mac_address");
      final int _cursorIndexOfApMacAddr = CursorUtil.getColumnIndex(_cursor, "apMacAddr");
      final int _cursorIndexOfLanCpeId = CursorUtil.getColumnIndex(_cursor, "lanCpeId");
      final int _cursorIndexOfVendor = CursorUtil.getColumnIndex(_cursor, "vendor");
      final int _cursorIndexOfHostName = CursorUtil.getColumnIndex(_cursor, "hostName");
      final int _cursorIndexOfLeaseTime = CursorUtil.getColumnIndex(_cursor, "leaseTime");
      final int _cursorIndexOfNickName = CursorUtil.getColumnIndex(_cursor, "nickName");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndex(_cursor, "deviceType");
      final int _cursorIndexOfTypeSetByUser = CursorUtil.getColumnIndex(_cursor, "typeSetByUser");
      final int _cursorIndexOfOrderNum = CursorUtil.getColumnIndex(_cursor, "orderNum");
      final int _cursorIndexOfHideDevice = CursorUtil.getColumnIndex(_cursor, "hideDevice");
      final int _cursorIndexOfPaused = CursorUtil.getColumnIndex(_cursor, "isPaused");
      final int _cursorIndexOfDownlinkRate = CursorUtil.getColumnIndex(_cursor, "downlinkRate");
      final int _cursorIndexOfUplinkRate = CursorUtil.getColumnIndex(_cursor, "uplinkRate");
      final int _cursorIndexOfSignalStrength = CursorUtil.getColumnIndex(_cursor, "signalStrength");
      final int _cursorIndexOfBand = CursorUtil.getColumnIndex(_cursor, "band");
      final int _cursorIndexOfStandard = CursorUtil.getColumnIndex(_cursor, "standard");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndex(_cursor, "channel");
      final int _cursorIndexOfAutoChannel = CursorUtil.getColumnIndex(_cursor, "autoChannel");
      final int _cursorIndexOfMaxRate = CursorUtil.getColumnIndex(_cursor, "maxRate");
      final int _cursorIndexOfReservedIp = CursorUtil.getColumnIndex(_cursor, "reservedIp");
      final int _cursorIndexOfBytesReceived = CursorUtil.getColumnIndex(_cursor, "bytesReceived");
      final int _cursorIndexOfBytesSent = CursorUtil.getColumnIndex(_cursor, "bytesSent");
      final int _cursorIndexOfPacketsDropped = CursorUtil.getColumnIndex(_cursor, "packetsDropped");
      final int _cursorIndexOfPacketsRetransmitted = CursorUtil.getColumnIndex(_cursor, "packetsRetransmitted");
      final int _cursorIndexOfLastUpdateMs = CursorUtil.getColumnIndex(_cursor, "lastUpdateMs");
      final int _cursorIndexOfCreateTimeMs = CursorUtil.getColumnIndex(_cursor, "createTimeMs");
      // Each cursor row is one link between a device and a cpe_id. The row's key decides which
      // list receives the new device.
      while (_cursor.moveToNext()) {
        final String _tmpKey = _cursor.getString(_itemKeyIndex);
        // A row whose key is not in this map is skipped. It does not create a new list.
        final ArrayList<ConnectedDevice> _tmpRelation = _map.get(_tmpKey);
        if (_tmpRelation != null) {
          final ConnectedDevice _item_1;
          // A fresh ConnectedDevice is built for every row. A device linked to two CPEs therefore
          // becomes two separate objects in two lists, and changing one does not change the other.
          _item_1 = new ConnectedDevice();
          if (_cursorIndexOfInstanceId != -1) {
            _item_1.setInstanceId(_cursor.getString(_cursorIndexOfInstanceId));
          }
          if (_cursorIndexOfActive != -1) {
            // The non-null active flag goes through the shared converter, as the Cpe flags do.
            final int _tmp = _cursor.getInt(_cursorIndexOfActive);
            _item_1.setActive(__booleanIntTypeConverter.toBoolean(_tmp));
          }
          if (_cursorIndexOfIpAddr != -1) {
            _item_1.setIpAddr(_cursor.getString(_cursorIndexOfIpAddr));
          }
          if (_cursorIndexOfAddrSource != -1) {
            _item_1.setAddrSource(_cursor.getString(_cursorIndexOfAddrSource));
          }
          if (_cursorIndexOfInterfaceType != -1) {
            _item_1.setInterfaceType(_cursor.getString(_cursorIndexOfInterfaceType));
          }
          if (_cursorIndexOfMacAddr != -1) {
            _item_1.setMacAddr(_cursor.getString(_cursorIndexOfMacAddr));
          }
          if (_cursorIndexOfApMacAddr != -1) {
            _item_1.setApMacAddr(_cursor.getString(_cursorIndexOfApMacAddr));
          }
          if (_cursorIndexOfLanCpeId != -1) {
            _item_1.setLanCpeId(_cursor.getString(_cursorIndexOfLanCpeId));
          }
          if (_cursorIndexOfVendor != -1) {
            _item_1.setVendor(_cursor.getString(_cursorIndexOfVendor));
          }
          if (_cursorIndexOfHostName != -1) {
            _item_1.setHostName(_cursor.getString(_cursorIndexOfHostName));
          }
          if (_cursorIndexOfLeaseTime != -1) {
            // Nullable numeric columns check isNull first so that SQL NULL becomes a null Long
            // rather than a number. The same pattern is repeated for the byte, packet and time
            // columns below.
            final Long _tmp_1;
            if (_cursor.isNull(_cursorIndexOfLeaseTime)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getLong(_cursorIndexOfLeaseTime);
            }
            _item_1.setLeaseTime(_tmp_1);
          }
          if (_cursorIndexOfNickName != -1) {
            _item_1.setNickName(_cursor.getString(_cursorIndexOfNickName));
          }
          if (_cursorIndexOfDeviceType != -1) {
            // deviceType is read with getInt and has no null check, unlike the nullable integer
            // columns further down.
            _item_1.setDeviceType(_cursor.getInt(_cursorIndexOfDeviceType));
          }
          if (_cursorIndexOfTypeSetByUser != -1) {
            final Boolean _tmp_2;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfTypeSetByUser)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfTypeSetByUser);
            }
            // Nullable flags bypass the converter. NULL stays null, 0 becomes false, and any other
            // integer becomes true; for example, a stored 2 gives true.
            _tmp_2 = _tmp_3 == null ? null : _tmp_3 != 0;
            _item_1.setTypeSetByUser(_tmp_2);
          }
          if (_cursorIndexOfOrderNum != -1) {
            // orderNum is read as a plain int with no null branch.
            _item_1.setOrderNum(_cursor.getInt(_cursorIndexOfOrderNum));
          }
          if (_cursorIndexOfHideDevice != -1) {
            // hideDevice is a non-null flag and uses the shared converter.
            final int _tmp_4 = _cursor.getInt(_cursorIndexOfHideDevice);
            _item_1.setHideDevice(__booleanIntTypeConverter.toBoolean(_tmp_4));
          }
          if (_cursorIndexOfPaused != -1) {
            // The isPaused column feeds setPaused through the same converter.
            final int _tmp_5 = _cursor.getInt(_cursorIndexOfPaused);
            _item_1.setPaused(__booleanIntTypeConverter.toBoolean(_tmp_5));
          }
          if (_cursorIndexOfDownlinkRate != -1) {
            // Rates, signal strength, band and standard are stored and read as text. This code
            // does not parse them into numbers.
            _item_1.setDownlinkRate(_cursor.getString(_cursorIndexOfDownlinkRate));
          }
          if (_cursorIndexOfUplinkRate != -1) {
            _item_1.setUplinkRate(_cursor.getString(_cursorIndexOfUplinkRate));
          }
          if (_cursorIndexOfSignalStrength != -1) {
            _item_1.setSignalStrength(_cursor.getString(_cursorIndexOfSignalStrength));
          }
          if (_cursorIndexOfBand != -1) {
            _item_1.setBand(_cursor.getString(_cursorIndexOfBand));
          }
          if (_cursorIndexOfStandard != -1) {
            _item_1.setStandard(_cursor.getString(_cursorIndexOfStandard));
          }
          if (_cursorIndexOfChannel != -1) {
            // channel is a nullable Integer: a NULL column gives null and any other value gives
            // the stored integer.
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfChannel)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfChannel);
            }
            _item_1.setChannel(_tmp_6);
          }
          if (_cursorIndexOfAutoChannel != -1) {
            final Boolean _tmp_7;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfAutoChannel)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfAutoChannel);
            }
            // autoChannel follows the same three-way rule as typeSetByUser: null, false for 0,
            // true otherwise.
            _tmp_7 = _tmp_8 == null ? null : _tmp_8 != 0;
            _item_1.setAutoChannel(_tmp_7);
          }
          if (_cursorIndexOfMaxRate != -1) {
            _item_1.setMaxRate(_cursor.getString(_cursorIndexOfMaxRate));
          }
          if (_cursorIndexOfReservedIp != -1) {
            final Boolean _tmp_9;
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfReservedIp)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfReservedIp);
            }
            // reservedIp uses the same null-aware conversion, so an unknown reservation state
            // stays null.
            _tmp_9 = _tmp_10 == null ? null : _tmp_10 != 0;
            _item_1.setReservedIp(_tmp_9);
          }
          if (_cursorIndexOfBytesReceived != -1) {
            // Byte counters are nullable Longs. A NULL counter is kept distinct from a count of
            // zero.
            final Long _tmp_11;
            if (_cursor.isNull(_cursorIndexOfBytesReceived)) {
              _tmp_11 = null;
            } else {
              _tmp_11 = _cursor.getLong(_cursorIndexOfBytesReceived);
            }
            _item_1.setBytesReceived(_tmp_11);
          }
          if (_cursorIndexOfBytesSent != -1) {
            final Long _tmp_12;
            if (_cursor.isNull(_cursorIndexOfBytesSent)) {
              _tmp_12 = null;
            } else {
              _tmp_12 = _cursor.getLong(_cursorIndexOfBytesSent);
            }
            _item_1.setBytesSent(_tmp_12);
          }
          if (_cursorIndexOfPacketsDropped != -1) {
            // Packet counters are nullable Integers, read the same way as the byte counters.
            final Integer _tmp_13;
            if (_cursor.isNull(_cursorIndexOfPacketsDropped)) {
              _tmp_13 = null;
            } else {
              _tmp_13 = _cursor.getInt(_cursorIndexOfPacketsDropped);
            }
            _item_1.setPacketsDropped(_tmp_13);
          }
          if (_cursorIndexOfPacketsRetransmitted != -1) {
            final Integer _tmp_14;
            if (_cursor.isNull(_cursorIndexOfPacketsRetransmitted)) {
              _tmp_14 = null;
            } else {
              _tmp_14 = _cursor.getInt(_cursorIndexOfPacketsRetransmitted);
            }
            _item_1.setPacketsRetransmitted(_tmp_14);
          }
          if (_cursorIndexOfLastUpdateMs != -1) {
            // The timestamp columns are nullable Longs, copied as stored with no unit conversion.
            final Long _tmp_15;
            if (_cursor.isNull(_cursorIndexOfLastUpdateMs)) {
              _tmp_15 = null;
            } else {
              _tmp_15 = _cursor.getLong(_cursorIndexOfLastUpdateMs);
            }
            _item_1.setLastUpdateMs(_tmp_15);
          }
          if (_cursorIndexOfCreateTimeMs != -1) {
            final Long _tmp_16;
            if (_cursor.isNull(_cursorIndexOfCreateTimeMs)) {
              _tmp_16 = null;
            } else {
              _tmp_16 = _cursor.getLong(_cursorIndexOfCreateTimeMs);
            }
            _item_1.setCreateTimeMs(_tmp_16);
          }
          // Appends to the caller-owned list. Devices arrive in cursor order, which this query
          // does not set with ORDER BY.
          _tmpRelation.add(_item_1);
        }
      }
    } finally {
      // Closed in finally so that an exception while mapping a device still frees the cursor.
      _cursor.close();
    }
  }
}
