/*
 * Carries out PresentmentProfileDAO's SQL on presentment_profiles as blocking calls, with
 * ami_meter_id as the update's key. The insert and update adapters share bindPresentmentProfile
 * for the nine columns, while bindReadingType and readReadingType convert the three reading-type
 * columns in each direction. Both reads pass a bound query to queryPresentmentProfiles, which
 * builds each profile through its constructor. The clear reuses one shared DELETE statement.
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
import androidx.sqlite.db.SupportSQLiteStatement;

import coop.nisc.android.core.database.type_converter.BooleanIntTypeConverter;
import coop.nisc.android.core.pojo.reading.PresentmentProfile;
import coop.nisc.android.core.pojo.reading.ReadingType;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of PresentmentProfileDAO over the presentment_profiles table, written in
 * the form Room 2.6.1 generates. Every write runs in its own transaction. Reading types are
 * stored by name.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PresentmentProfileDAO_Impl implements PresentmentProfileDAO {
  private final RoomDatabase __db;

  // Holds INSERT OR REPLACE: a row already keyed by the same ami_meter_id is deleted and the new
  // one written, so every column takes the new profile's values.
  private final EntityInsertionAdapter<PresentmentProfile> __insertionAdapterOfPresentmentProfile;

  // Its WHERE matches ami_meter_id alone, and SET and WHERE take it from the same profile, so the
  // key stays and only the other eight columns change.
  private final EntityDeletionOrUpdateAdapter<PresentmentProfile> __updateAdapterOfPresentmentProfile;

  // One compiled DELETE, handed out by acquire and given back by release after each clear.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final BooleanIntTypeConverter __booleanIntTypeConverter = new BooleanIntTypeConverter();

  public PresentmentProfileDAO_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPresentmentProfile = new EntityInsertionAdapter<PresentmentProfile>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "INSERT OR REPLACE INTO `presentment_profiles` (`ami_meter_id`,`service_location`,`show_usage`,`show_demand`,`show_cost`,`monthly`,`daily`,`actual`,`last_updated`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PresentmentProfile entity) {
        bindPresentmentProfile(statement, entity);
      }
    };
    this.__updateAdapterOfPresentmentProfile = new EntityDeletionOrUpdateAdapter<PresentmentProfile>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "UPDATE OR ABORT `presentment_profiles` SET `ami_meter_id` = ?,`service_location` = ?,`show_usage` = ?,`show_demand` = ?,`show_cost` = ?,`monthly` = ?,`daily` = ?,`actual` = ?,`last_updated` = ? WHERE `ami_meter_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final PresentmentProfile entity) {
        bindPresentmentProfile(statement, entity);
        statement.bindString(10, entity.getAmiMeterId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        return "DELETE FROM presentment_profiles";
      }
    };
  }

  // Binds the nine columns in the order the insert and the update list them.
  private void bindPresentmentProfile(@NonNull final SupportSQLiteStatement statement, @NonNull final PresentmentProfile entity) {
    // Meter id and service location go through bindString, so they must be non-null here, unlike
    // the three reading types.
    statement.bindString(1, entity.getAmiMeterId());
    statement.bindString(2, entity.getServiceLocation());
    statement.bindLong(3, __booleanIntTypeConverter.fromBoolean(entity.getShowUsage()));
    statement.bindLong(4, __booleanIntTypeConverter.fromBoolean(entity.getShowDemand()));
    statement.bindLong(5, __booleanIntTypeConverter.fromBoolean(entity.getShowCost()));
    // Monthly, daily and actual each bind NULL when unset.
    bindReadingType(statement, 6, entity.getMonthly());
    bindReadingType(statement, 7, entity.getDaily());
    bindReadingType(statement, 8, entity.getActual());
    statement.bindLong(9, entity.getLastUpdated());
  }

  // Stores the constant's name(), so renaming a constant leaves rows written under the old name
  // unreadable by readReadingType.
  private static void bindReadingType(@NonNull final SupportSQLiteStatement statement, final int index, final ReadingType value) {
    if (value == null) {
      statement.bindNull(index);
    } else {
      statement.bindString(index, value.name());
    }
  }

  // Reverses bindReadingType: NULL gives null, and any other text goes to valueOf, which throws
  // IllegalArgumentException when no constant has that name.
  private static ReadingType readReadingType(@NonNull final Cursor cursor, final int index) {
    return cursor.isNull(index) ? null : ReadingType.valueOf(cursor.getString(index));
  }

  @Override
  public void insertPresentmentProfile(final PresentmentProfile presentmentProfile) {
    __db.assertNotSuspendingTransaction();
    // An exception skips setTransactionSuccessful, so endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPresentmentProfile.insert(presentmentProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePresentmentProfile(final PresentmentProfile presentmentProfile) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Changes nothing when no row has this ami_meter_id; the profile is not inserted.
      __updateAdapterOfPresentmentProfile.handle(presentmentProfile);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally, so a failing delete still gives the
    // statement back.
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

  @Override
  public List<PresentmentProfile> getPresentmentProfilesForServiceLocation(final String serviceLocation) {
    // A null service location binds NULL, which = never matches, so the list comes back empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM presentment_profiles WHERE service_location = ?", 1);
    if (serviceLocation == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, serviceLocation);
    }
    return queryPresentmentProfiles(_statement);
  }

  @Override
  public PresentmentProfile getPresentmentProfileForMeterNumber(final String meterNumber) {
    // The meter number is compared with ami_meter_id; LIMIT 1 and the empty check below give one
    // profile or null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM presentment_profiles WHERE ami_meter_id = ? LIMIT 1", 1);
    if (meterNumber == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, meterNumber);
    }
    final List<PresentmentProfile> _result = queryPresentmentProfiles(_statement);
    return _result.isEmpty() ? null : _result.get(0);
  }

  // Owns the bound query: it maps each row, then closes the cursor and releases the query in
  // finally, also when mapping throws.
  private List<PresentmentProfile> queryPresentmentProfiles(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once; a missing column throws before any row is read.
      final int _cursorIndexOfAmiMeterId = CursorUtil.getColumnIndexOrThrow(_cursor, "ami_meter_id");
      final int _cursorIndexOfServiceLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "service_location");
      final int _cursorIndexOfShowUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "show_usage");
      final int _cursorIndexOfShowDemand = CursorUtil.getColumnIndexOrThrow(_cursor, "show_demand");
      final int _cursorIndexOfShowCost = CursorUtil.getColumnIndexOrThrow(_cursor, "show_cost");
      final int _cursorIndexOfMonthly = CursorUtil.getColumnIndexOrThrow(_cursor, "monthly");
      final int _cursorIndexOfDaily = CursorUtil.getColumnIndexOrThrow(_cursor, "daily");
      final int _cursorIndexOfActual = CursorUtil.getColumnIndexOrThrow(_cursor, "actual");
      final int _cursorIndexOfLastUpdated = CursorUtil.getColumnIndexOrThrow(_cursor, "last_updated");
      final List<PresentmentProfile> _result = new ArrayList<PresentmentProfile>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        // The constructor takes the nine values by position, so their order here must match its
        // parameters.
        final PresentmentProfile _item = new PresentmentProfile(
            _cursor.getString(_cursorIndexOfAmiMeterId),
            _cursor.getString(_cursorIndexOfServiceLocation),
            __booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfShowUsage)),
            __booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfShowDemand)),
            __booleanIntTypeConverter.toBoolean(_cursor.getInt(_cursorIndexOfShowCost)),
            readReadingType(_cursor, _cursorIndexOfMonthly),
            readReadingType(_cursor, _cursorIndexOfDaily),
            readReadingType(_cursor, _cursorIndexOfActual),
            _cursor.getLong(_cursorIndexOfLastUpdated));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
