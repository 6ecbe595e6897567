/*
 * Room's open helper drives everything here. On a new file it calls createAllTables and onCreate.
 * On every open it checks the stored identity hash, validates the saver_mode layout with
 * onValidateSchema, then runs onOpen, which keeps the database and starts the invalidation
 * tracker. saverModeDAO builds its single DAO on first use under a lock, and later calls return
 * that same object. clearAllTables empties the one table inside a transaction, then checkpoints
 * the write-ahead log and compacts the file.
 */
package com.garretra.power_battery.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * The RoomDatabase subclass Room.databaseBuilder instantiates by name. It creates and validates the
 * saver_mode table with the columns SaverModeDAO_Impl reads and writes, runs the builder's
 * callbacks, and hands out one SaverModeDAO_Impl. The identity hash is the MD5 of the table's create
 * statement; type converters and auto migrations keep RoomDatabase's empty defaults.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SaverModeDatabase_Impl extends SaverModeDatabase {
  // Volatile, so the unlocked read in saverModeDAO sees a fully built DAO once another thread has
  // set it inside the lock.
  private volatile SaverModeDAO _saverModeDAO;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // The 1 is the schema version. The hash passed after the delegate is the same string
    // createAllTables writes, so a file stored with a different hash is treated as another schema
    // and the open fails.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // This column list must match onValidateSchema exactly. Only name and description may be
        // null, and the boolean settings are stored as INTEGER.
        db.execSQL("CREATE TABLE IF NOT EXISTS `saver_mode` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `description` TEXT, `can_edit` INTEGER NOT NULL, `screen_brightness` INTEGER NOT NULL, `screen_timeout` INTEGER NOT NULL, `vibrate` INTEGER NOT NULL, `wifi` INTEGER NOT NULL, `bluetooth` INTEGER NOT NULL, `sync` INTEGER NOT NULL, `haptic_feedback` INTEGER NOT NULL, `is_current_mode` INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id 42 with INSERT OR REPLACE keeps room_master_table at one row holding the
        // current hash.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '65548cd87f3e06f944a57771055d7076')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Room calls this during a destructive migration, so every saved mode is lost before the
        // callbacks are told.
        db.execSQL("DROP TABLE IF EXISTS `saver_mode`");
        // The callback list is copied to a local so the null check and the loop use the same list.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is set before the tracker and the callbacks run, since both may use the open
        // database.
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
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
        // Each entry gives the name, the SQL type, NOT NULL, and the primary-key position (1 for
        // id, 0 for the rest), with no default.
        final HashMap<String, TableInfo.Column> _columnsSaverMode = new HashMap<String, TableInfo.Column>(12);
        _columnsSaverMode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaverMode.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaverMode.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaverMode.put("can_edit", new TableInfo.Column("can_edit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaverMode.put("screen_brightness", new TableInfo.Column("screen_brightness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaverMode.put("screen_timeout", new TableInfo.Column("screen_timeout", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaverMode.put("vibrate", new TableInfo.Column("vibrate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaverMode.put("wifi", new TableInfo.Column("wifi", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaverMode.put("bluetooth", new TableInfo.Column("bluetooth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaverMode.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaverMode.put("haptic_feedback", new TableInfo.Column("haptic_feedback", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSaverMode.put("is_current_mode", new TableInfo.Column("is_current_mode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSaverMode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSaverMode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSaverMode = new TableInfo("saver_mode", _columnsSaverMode, _foreignKeysSaverMode, _indicesSaverMode);
        // Reads the table as it exists on disk. equals compares columns, foreign keys and indices,
        // so an extra index also fails validation.
        final TableInfo _existingSaverMode = TableInfo.read(db, "saver_mode");
        if (!_infoSaverMode.equals(_existingSaverMode)) {
          // Returning false makes RoomOpenHelper fail the open with this expected-versus-found
          // text.
          return new RoomOpenHelper.ValidationResult(false, "saver_mode(com.garretra.power_battery.database.SaverMode).\n"
                  + " Expected:\n" + _infoSaverMode + "\n"
                  + " Found:\n" + _existingSaverMode);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "65548cd87f3e06f944a57771055d7076");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Only saver_mode is tracked, so queries that observe it are rerun after any write to that
    // table.
    return new InvalidationTracker(this, "saver_mode");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `saver_mode`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally, so they happen even if the delete fails. VACUUM
      // is skipped inside an outer transaction because SQLite refuses it there.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public SaverModeDAO saverModeDAO() {
    // Double-checked locking: the common path skips the lock, and the second null check stops two
    // threads from each building a DAO.
    if (_saverModeDAO != null) {
      return _saverModeDAO;
    } else {
      synchronized(this) {
        if(_saverModeDAO == null) {
          _saverModeDAO = new SaverModeDAO_Impl(this);
        }
        return _saverModeDAO;
      }
    }
  }
}
