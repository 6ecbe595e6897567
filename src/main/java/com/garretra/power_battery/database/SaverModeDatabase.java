/*
 * Holds the single Room database for SaverMode rows and hands out its DAO. getInstance builds it
 * once per process under a lock. When the database file is first created, the callback writes the
 * modes from SaverMode.prePopulate straight into the new table.
 */
package com.garretra.power_battery.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

@Database(entities = SaverMode.class, version = 1, exportSchema = false)
public abstract class SaverModeDatabase extends RoomDatabase {
    /**
     * File name of the database on the device; changing it would open a new, empty database that
     * gets seeded again.
     */
    private static final String DATABASE_NAME = "Power Battery DB";
    private static SaverModeDatabase INSTANCE;

    /**
     * synchronized keeps two threads from each building a database; the context from the first
     * call is the one kept for the seeding text.
     */
    public static synchronized SaverModeDatabase getInstance(final Context context){
        if(INSTANCE == null){
            // allowMainThreadQueries lets the DAO's blocking calls run on the UI thread;
            // fallbackToDestructiveMigration drops all data on a version change that has no
            // migration, and the recreated file is seeded again through onCreate.
            INSTANCE = Room.databaseBuilder(context, SaverModeDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .addCallback(new Callback() {
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            super.onCreate(db);
                            // Seeding runs on db before onCreate returns, so the first query finds the
                            // modes; the DAO can't be used while the database is opening. Same columns,
                            // REPLACE and nullif(?, 0) id rule as SaverModeDAO_Impl's insert.
                            for (SaverMode mode : SaverMode.prePopulate(context)) {
                                db.execSQL("INSERT OR REPLACE INTO `saver_mode` (`id`,`name`,`description`,`can_edit`,`screen_brightness`,`screen_timeout`,`vibrate`,`wifi`,`bluetooth`,`sync`,`haptic_feedback`,`is_current_mode`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)",
                                        new Object[]{mode.id, mode.name, mode.desc, mode.canEdit ? 1 : 0, mode.screenBrightness, mode.screenTimeout, mode.vibrate ? 1 : 0, mode.wifi ? 1 : 0, mode.bluetooth ? 1 : 0, mode.sync ? 1 : 0, mode.hapticFeedback ? 1 : 0, mode.isCurrent ? 1 : 0});
                            }
                        }
                    })
                    .build();
        }
        return INSTANCE;
    }

    /**
     * Room supplies the implementation; the returned DAO runs every statement against this
     * instance.
     */
    public abstract SaverModeDAO saverModeDAO();
}
