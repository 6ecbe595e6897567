/*
 * Carries out each SaverModeDAO call against the Room database with prepared SQLite statements.
 * Writes go through three adapters built once in the constructor, one each for insert, delete and
 * update. Each write runs in its own transaction, which commits only if the statement finishes
 * without throwing. Reads bind their arguments into a pooled query and map every column of each
 * cursor row onto a new SaverMode, turning 0 into false and any other integer into true. They
 * always close the cursor and return the query to the pool in a finally block.
 */
package com.garretra.power_battery.database;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SaverModeDAO_Impl implements SaverModeDAO {
  /**
   * Shared database that every adapter and query runs against; transactions are begun and ended on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused by both insert methods.
   */
  private final EntityInsertionAdapter<SaverMode> __insertionAdapterOfSaverMode;

  /**
   * Delete and update use the same adapter type: it binds the entity into its statement and runs
   * it, and the affected-row count it returns is dropped by the void DAO methods.
   */
  private final EntityDeletionOrUpdateAdapter<SaverMode> __deletionAdapterOfSaverMode;

  private final EntityDeletionOrUpdateAdapter<SaverMode> __updateAdapterOfSaverMode;

  /**
   * Builds the three write adapters once; each holds its SQL text and a bind method that copies
   * one SaverMode's fields into the numbered placeholders.
   */
  public SaverModeDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSaverMode = new EntityInsertionAdapter<SaverMode>(__db) {
      @Override
      public String createQuery() {
        // REPLACE removes any row with the same id before inserting, so re-inserting a mode
        // overwrites it; nullif(?, 0) sends an id of 0 as NULL so SQLite assigns a fresh key.
        // Example: id 0 gets a new key, while id 3 replaces row 3 or creates it.
        return "INSERT OR REPLACE INTO `saver_mode` (`id`,`name`,`description`,`can_edit`,`screen_brightness`,`screen_timeout`,`vibrate`,`wifi`,`bluetooth`,`sync`,`haptic_feedback`,`is_current_mode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaverMode value) {
        // Binds id as is, since the nullif in the SQL handles the 0 case; placeholders are
        // numbered from 1 in the column order of the statement.
        stmt.bindLong(1, value.id);
        // A null name is stored as SQL NULL rather than as text, and reads turn it back into null.
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.desc == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.desc);
        }
        final int _tmp;
        // Booleans are stored as 1 or 0 because SQLite has no boolean type; the reads turn any
        // nonzero value back into true.
        _tmp = value.canEdit ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.screenBrightness);
        stmt.bindLong(6, value.screenTimeout);
        final int _tmp_1;
        _tmp_1 = value.vibrate ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.wifi ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.bluetooth ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.sync ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.hapticFeedback ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isCurrent ? 1 : 0;
        stmt.bindLong(12, _tmp_6);
      }
    };
    this.__deletionAdapterOfSaverMode = new EntityDeletionOrUpdateAdapter<SaverMode>(__db) {
      @Override
      public String createQuery() {
        // Only the id identifies the row, so the other fields of the passed mode are ignored, and
        // a mode whose id matches no row deletes nothing.
        return "DELETE FROM `saver_mode` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaverMode value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfSaverMode = new EntityDeletionOrUpdateAdapter<SaverMode>(__db) {
      @Override
      public String createQuery() {
        // Both SET id and WHERE id take value.id, so the key never changes; OR ABORT makes any
        // constraint failure throw, and a mode whose id matches no row updates nothing.
        return "UPDATE OR ABORT `saver_mode` SET `id` = ?,`name` = ?,`description` = ?,`can_edit` = ?,`screen_brightness` = ?,`screen_timeout` = ?,`vibrate` = ?,`wifi` = ?,`bluetooth` = ?,`sync` = ?,`haptic_feedback` = ?,`is_current_mode` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaverMode value) {
        stmt.bindLong(1, value.id);
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.desc == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.desc);
        }
        final int _tmp;
        _tmp = value.canEdit ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.screenBrightness);
        stmt.bindLong(6, value.screenTimeout);
        final int _tmp_1;
        _tmp_1 = value.vibrate ? 1 : 0;
        stmt.bindLong(7, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.wifi ? 1 : 0;
        stmt.bindLong(8, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.bluetooth ? 1 : 0;
        stmt.bindLong(9, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.sync ? 1 : 0;
        stmt.bindLong(10, _tmp_4);
        final int _tmp_5;
        _tmp_5 = value.hapticFeedback ? 1 : 0;
        stmt.bindLong(11, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.isCurrent ? 1 : 0;
        stmt.bindLong(12, _tmp_6);
        // Placeholder 13 is the WHERE clause, matching the row by the mode's own id.
        stmt.bindLong(13, value.id);
      }
    };
  }

  @Override
  public void insertSaverMode(SaverMode mode) {
    // Fails fast if the caller is inside a suspending Room transaction; every method here runs
    // this check before touching the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
      // the insert back.
      __insertionAdapterOfSaverMode.insert(mode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(List<SaverMode> modes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All modes go in one transaction: if any row fails, none of the list is kept.
      __insertionAdapterOfSaverMode.insert(modes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSaverMode(SaverMode mode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the mode's id and runs the DELETE once.
      __deletionAdapterOfSaverMode.handle(mode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSaverMode(SaverMode mode) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Same commit-or-roll-back pattern as the inserts; an unmatched id still commits, having
      // changed nothing.
      __updateAdapterOfSaverMode.handle(mode);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<SaverMode> getAllMode() {
    final String _sql = "SELECT * FROM saver_mode";
    // acquire takes a query object from Room's shared pool, sized for 0 arguments; release in the
    // finally block returns it, so it must not be used after this method ends.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // rather than reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCanEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "can_edit");
      final int _cursorIndexOfScreenBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_brightness");
      final int _cursorIndexOfScreenTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_timeout");
      final int _cursorIndexOfVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrate");
      final int _cursorIndexOfWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi");
      final int _cursorIndexOfBluetooth = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfHapticFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "haptic_feedback");
      final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_current_mode");
      // Sized from the row count; an empty table yields an empty list, never null.
      final List<SaverMode> _result = new ArrayList<SaverMode>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SaverMode _item;
        _item = new SaverMode();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        // NULL text columns become null fields instead of being read as strings.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _item.desc = null;
        } else {
          _item.desc = _cursor.getString(_cursorIndexOfDesc);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanEdit);
        // Any nonzero value reads as true, so 1 and 5 both give true, matching the 1 or 0 written
        // by insert and update.
        _item.canEdit = _tmp != 0;
        _item.screenBrightness = _cursor.getInt(_cursorIndexOfScreenBrightness);
        _item.screenTimeout = _cursor.getInt(_cursorIndexOfScreenTimeout);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVibrate);
        _item.vibrate = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfWifi);
        _item.wifi = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfBluetooth);
        _item.bluetooth = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSync);
        _item.sync = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHapticFeedback);
        _item.hapticFeedback = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCurrent);
        _item.isCurrent = _tmp_6 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SaverMode getModeById(int id) {
    // LIMIT 1 stops after the first match; since id is the primary key there is at most one row
    // anyway.
    final String _sql = "SELECT * FROM saver_mode where id = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholders are numbered from 1, so the id goes to index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCanEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "can_edit");
      final int _cursorIndexOfScreenBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_brightness");
      final int _cursorIndexOfScreenTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_timeout");
      final int _cursorIndexOfVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrate");
      final int _cursorIndexOfWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi");
      final int _cursorIndexOfBluetooth = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfHapticFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "haptic_feedback");
      final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_current_mode");
      final SaverMode _result;
      // moveToFirst is false when no row has this id, and the method then returns null, so callers
      // must check for it.
      if (_cursor.moveToFirst()) {
        // The row is mapped column by column as in getAllMode, with booleans taken from nonzero
        // integers.
        _result = new SaverMode();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _result.desc = null;
        } else {
          _result.desc = _cursor.getString(_cursorIndexOfDesc);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanEdit);
        _result.canEdit = _tmp != 0;
        _result.screenBrightness = _cursor.getInt(_cursorIndexOfScreenBrightness);
        _result.screenTimeout = _cursor.getInt(_cursorIndexOfScreenTimeout);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVibrate);
        _result.vibrate = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfWifi);
        _result.wifi = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfBluetooth);
        _result.bluetooth = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSync);
        _result.sync = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHapticFeedback);
        _result.hapticFeedback = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCurrent);
        _result.isCurrent = _tmp_6 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SaverMode> getModeByName(String name) {
    // LIKE lets the caller pass % and _ wildcards, and SQLite's LIKE ignores case for ASCII
    // letters, so 'sleep' matches 'Sleep'; several rows can match, hence the list.
    final String _sql = "SELECT * FROM saver_mode where name LIKE ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null name binds NULL, and name LIKE NULL is never true, so the result is an empty list.
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfCanEdit = CursorUtil.getColumnIndexOrThrow(_cursor, "can_edit");
      final int _cursorIndexOfScreenBrightness = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_brightness");
      final int _cursorIndexOfScreenTimeout = CursorUtil.getColumnIndexOrThrow(_cursor, "screen_timeout");
      final int _cursorIndexOfVibrate = CursorUtil.getColumnIndexOrThrow(_cursor, "vibrate");
      final int _cursorIndexOfWifi = CursorUtil.getColumnIndexOrThrow(_cursor, "wifi");
      final int _cursorIndexOfBluetooth = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth");
      final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
      final int _cursorIndexOfHapticFeedback = CursorUtil.getColumnIndexOrThrow(_cursor, "haptic_feedback");
      final int _cursorIndexOfIsCurrent = CursorUtil.getColumnIndexOrThrow(_cursor, "is_current_mode");
      final List<SaverMode> _result = new ArrayList<SaverMode>(_cursor.getCount());
      // Rows map exactly as in getAllMode; a pattern that matches nothing gives an empty list.
      while (_cursor.moveToNext()) {
        final SaverMode _item;
        _item = new SaverMode();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDesc)) {
          _item.desc = null;
        } else {
          _item.desc = _cursor.getString(_cursorIndexOfDesc);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfCanEdit);
        _item.canEdit = _tmp != 0;
        _item.screenBrightness = _cursor.getInt(_cursorIndexOfScreenBrightness);
        _item.screenTimeout = _cursor.getInt(_cursorIndexOfScreenTimeout);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfVibrate);
        _item.vibrate = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfWifi);
        _item.wifi = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfBluetooth);
        _item.bluetooth = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfSync);
        _item.sync = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfHapticFeedback);
        _item.hapticFeedback = _tmp_5 != 0;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfIsCurrent);
        _item.isCurrent = _tmp_6 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
