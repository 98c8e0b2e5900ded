/*
 * Carries out MeterDAO's SQL on the meters table as blocking calls. Writes use statement holders
 * built once in the constructor: insert and update adapters that share bindMeter for the twelve
 * columns, and reusable statements for the two flag updates and the clear. Reads bind their
 * arguments through bindStrings and pass the query to queryMeters, which maps rows back to Meter
 * objects. The three converters translate units, industry and booleans to column values on write
 * and back on read.
 */
package coop.nisc.android.core.database.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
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
import coop.nisc.android.core.database.type_converter.IndustryStringTypeConverter;
import coop.nisc.android.core.database.type_converter.UnitsOfMeasureStringTypeConverter;
import coop.nisc.android.core.pojo.meter.Meter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Room implementation of MeterDAO over the meters table, written in the form Room 2.6.1
 * generates. Every write runs in its own transaction.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MeterDAO_Impl implements MeterDAO {
  // All statements run on this database, and every write is wrapped in one of its transactions.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Meter> __insertionAdapterOfMeter;

  // Its WHERE matches meter_number, external_base_id, unit_of_measure and industry, so those four
  // identify the row being updated.
  private final EntityDeletionOrUpdateAdapter<Meter> __updateAdapterOfMeter;

  // Each shared statement is compiled once and handed out by acquire, so every use must release it
  // afterwards.
  private final SharedSQLiteStatement __preparedStmtOfUpdateNetMeter;

  private final SharedSQLiteStatement __preparedStmtOfUpdateTouMeter;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Stored units and industry are whatever these converters write, so any string compared against
  // those columns must be in the same form.
  private final UnitsOfMeasureStringTypeConverter __unitsOfMeasureStringTypeConverter = new UnitsOfMeasureStringTypeConverter();

  private final IndustryStringTypeConverter __industryStringTypeConverter = new IndustryStringTypeConverter();

  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  public MeterDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMeter = new EntityInsertionAdapter<Meter>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR IGNORE makes SQLite skip a row that would break a uniqueness constraint, so insert
        // neither adds a row nor throws for an existing key.
        return "INSERT OR IGNORE INTO `meters` (`meter_number`,`channel`,`unit_of_measure`,`industry`,`service_location`,`external_base_id`,`own`,`net_meter`,`installation_id`,`install_date`,`tou_meter`,`last_read_dt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Meter entity) {
        bindMeter(statement, entity);
      }
    };
    this.__updateAdapterOfMeter = new EntityDeletionOrUpdateAdapter<Meter>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // OR ABORT: a constraint violation throws and ends the statement. SET and WHERE take the
        // key from the same Meter, so the four key columns keep their values and only the other
        // eight can change.
        return "UPDATE OR ABORT `meters` SET `meter_number` = ?,`channel` = ?,`unit_of_measure` = ?,`industry` = ?,`service_location` = ?,`external_base_id` = ?,`own` = ?,`net_meter` = ?,`installation_id` = ?,`install_date` = ?,`tou_meter` = ?,`last_read_dt` = ? WHERE `meter_number` = ? AND `external_base_id` = ? AND `unit_of_measure` = ? AND `industry` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Meter entity) {
        bindMeter(statement, entity);
        // The key columns again, for the WHERE clause.
        statement.bindString(13, entity.getMeterNumber());
        statement.bindString(14, entity.getExternalBaseId());
        statement.bindString(15, __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(entity.getUnitsOfMeasure()));
        statement.bindString(16, __industryStringTypeConverter.fromIndustry(entity.getIndustry()));
      }
    };
    this.__preparedStmtOfUpdateNetMeter = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE meters SET net_meter = 1 WHERE meter_number = ?";
      }
    };
    this.__preparedStmtOfUpdateTouMeter = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE meters SET tou_meter = 1 WHERE meter_number = ?";
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM meters";
      }
    };
  }

  // Binds the twelve columns in the order the insert and the update list them.
  private void bindMeter(@NonNull final SupportSQLiteStatement statement, @NonNull final Meter entity) {
    statement.bindString(1, entity.getMeterNumber());
    statement.bindLong(2, entity.getChannel());
    statement.bindString(3, __unitsOfMeasureStringTypeConverter.fromUnitsOfMeasure(entity.getUnitsOfMeasure()));
    statement.bindString(4, __industryStringTypeConverter.fromIndustry(entity.getIndustry()));
    // Service location and install date are the nullable columns and bind NULL explicitly; the
    // other strings and numbers are bound as they come.
    if (entity.getServiceLocation() == null) {
      statement.bindNull(5);
    } else {
      statement.bindString(5, entity.getServiceLocation());
    }
    statement.bindString(6, entity.getExternalBaseId());
    statement.bindLong(7, __booleanIntTypeConverter.fromBoolean(entity.getOwn()));
    statement.bindLong(8, __booleanIntTypeConverter.fromBoolean(entity.getNetMeter()));
    statement.bindLong(9, entity.getInstallationId());
    if (entity.getInstallDate() == null) {
      statement.bindNull(10);
    } else {
      statement.bindLong(10, entity.getInstallDate());
    }
    statement.bindLong(11, __booleanIntTypeConverter.fromBoolean(entity.isTou()));
    statement.bindLong(12, entity.getLastReadDT());
  }

  @Override
  public void insertMeter(final Meter meter) {
    // Room's check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Without setTransactionSuccessful, as when insert throws, endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMeter.insert(meter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMeter(final Meter meter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row has this Meter's key, the UPDATE changes nothing and no row is added.
      __updateAdapterOfMeter.handle(meter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNetMeter(final String meterNumber) {
    // Both flag setters share executeForMeterNumber and differ only in the statement passed.
    executeForMeterNumber(__preparedStmtOfUpdateNetMeter, meterNumber);
  }

  @Override
  public void updateTouMeter(final String meterNumber) {
    executeForMeterNumber(__preparedStmtOfUpdateTouMeter, meterNumber);
  }

  // Binds the meter number as the only argument and runs the statement in its own transaction; a
  // null number matches no row. The finally block ends the transaction before releasing the
  // statement, so a failed update still gives it back.
  private void executeForMeterNumber(final SharedSQLiteStatement statement, final String meterNumber) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = statement.acquire();
    if (meterNumber == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, meterNumber);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction opens; the release in finally covers a failing delete too.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Placeholders are appended to match the list's size, e.g. three ids give IN (?,?,?) bound at 1
  // to 3. An empty list gives IN (), which SQLite accepts and which matches no row.
  @Override
  public List<Meter> getMetersForExternalBaseIds(final List<String> externalBaseIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM meters WHERE external_base_id IN (");
    final int _inputSize = externalBaseIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The pooled query is sized by argument count and released by queryMeters.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), _inputSize);
    bindStrings(_statement, 1, externalBaseIds);
    return queryMeters(_statement);
  }

  @Override
  public List<Meter> getMetersForExternalBaseIdsAndIndustry(final List<String> externalBaseIds, final String industry) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM meters WHERE external_base_id IN (");
    final int _inputSize = externalBaseIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND industry = ?");
    // Industry takes the slot after the ids, e.g. two ids bind at 1 and 2 and industry at 3, hence
    // 1 + _inputSize arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_stringBuilder.toString(), 1 + _inputSize);
    bindStrings(_statement, 1, externalBaseIds);
    final int _argIndex = 1 + _inputSize;
    if (industry == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, industry);
    }
    return queryMeters(_statement);
  }

  @Override
  public Meter getMeterForMeterId(final String meterNumber, final String serviceLocation, final String externalBaseId, final String unitsOfMeasure, final String industry) {
    // All five arguments are bound in the order of the placeholders; LIMIT 1 keeps at most one
    // row.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM meters WHERE meter_number = ? AND service_location = ? AND external_base_id = ? AND unit_of_measure = ? AND industry = ? LIMIT 1", 5);
    bindStrings(_statement, 1, Arrays.asList(meterNumber, serviceLocation, externalBaseId, unitsOfMeasure, industry));
    final List<Meter> _result = queryMeters(_statement);
    // An empty result gives null, as the interface's nullable return type allows.
    return _result.isEmpty() ? null : _result.get(0);
  }

  // Binds values from index on; a null binds NULL, which `=` and IN never match.
  private static void bindStrings(final RoomSQLiteQuery statement, final int index, final List<String> values) {
    // index is where the caller's placeholders start; each value takes the next one in list order.
    int _argIndex = index;
    for (String _item : values) {
      if (_item == null) {
        statement.bindNull(_argIndex);
      } else {
        statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
  }

  // Takes ownership of the bound query: it maps every row to a new Meter, then closes the cursor
  // and releases the query in finally, even when mapping throws.
  private List<Meter> queryMeters(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once, before the loop; a missing column throws here
      // before any row is read.
      final int _cursorIndexOfMeterNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "meter_number");
      final int _cursorIndexOfChannel = CursorUtil.getColumnIndexOrThrow(_cursor, "channel");
      final int _cursorIndexOfUnitsOfMeasure = CursorUtil.getColumnIndexOrThrow(_cursor, "unit_of_measure");
      final int _cursorIndexOfIndustry = CursorUtil.getColumnIndexOrThrow(_cursor, "industry");
      final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
      final int _cursorIndexOfExternalBaseId = CursorUtil.getColumnIndexOrThrow(_cursor, "external_base_id");
      final int _cursorIndexOfOwn = CursorUtil.getColumnIndexOrThrow(_cursor, "own");
      final int _cursorIndexOfNetMeter = CursorUtil.getColumnIndexOrThrow(_cursor, "net_meter");
      final int _cursorIndexOfInstallationId = CursorUtil.getColumnIndexOrThrow(_cursor, "installation_id");
      final int _cursorIndexOfInstallDate = CursorUtil.getColumnIndexOrThrow(_cursor, "install_date");
      final int _cursorIndexOfIsTou = CursorUtil.getColumnIndexOrThrow(_cursor, "tou_meter");
      final int _cursorIndexOfLastReadDT = CursorUtil.getColumnIndexOrThrow(_cursor, "last_read_dt");
      // Sized to the row count so the list does not grow while it fills.
      final List<Meter> _result = new ArrayList<Meter>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Meter _item = new Meter();
        _item.setMeterNumber(_cursor.getString(_cursorIndexOfMeterNumber));
        _item.setChannel(_cursor.getInt(_cursorIndexOfChannel));
        // Stored strings go back through the converters that bindMeter used to write them.
        _item.setUnitsOfMeasure(__unitsOfMeasureStringTypeConverter.toUnitsOfMeasure(_cursor.getString(_cursorIndexOfUnitsOfMeasure)));
        _item.setIndustry(__industryStringTypeConverter.toIndustry(_cursor.getString(_cursorIndexOfIndustry)));
        _item.setServiceLocation(_cursor.getString(_cursorIndexOfServiceLocation));
        _item.setExternalBaseId(_cursor.getString(_cursorIndexOfExternalBaseId));
        _item.setOwn(__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfOwn)));
        _item.setNetMeter(__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfNetMeter)));
        _item.setInstallationId(_cursor.getLong(_cursorIndexOfInstallationId));
        // Cursor leaves getLong's result for NULL to the implementation, so isNull keeps an unset
        // install date null rather than a number.
        if (_cursor.isNull(_cursorIndexOfInstallDate)) {
          _item.setInstallDate(null);
        } else {
          _item.setInstallDate(_cursor.getLong(_cursorIndexOfInstallDate));
        }
        _item.setTou(__booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfIsTou)));
        _item.setLastReadDT(_cursor.getLong(_cursorIndexOfLastReadDT));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
