package com.garretra.power_battery.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.concurrent.Executors;

/**
 * Version 1, schema not exported. Because of fallbackToDestructiveMigration, raising the version
 * drops every row, including edited modes.
 */
@Database(entities = SaverMode.class, version = 1, exportSchema = false)
public abstract class SaverModeDatabase extends RoomDatabase {
    private static final String DATABASE_NAME = "Power Battery DB";
    private static SaverModeDatabase INSTANCE;

    /**
     * synchronized, so concurrent first calls build only one instance.
     */
    public static synchronized SaverModeDatabase getInstance(final Context context){
        if(INSTANCE == null){
            // allowMainThreadQueries lets the blocking DAO calls run on the UI thread. Without it,
            // Room would throw there.
            INSTANCE = Room.databaseBuilder(context, SaverModeDatabase.class, DATABASE_NAME)
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .addCallback(new Callback() {
                        @Override
                        public void onCreate(@NonNull SupportSQLiteDatabase db) {
                            super.onCreate(db);
                            // Seeding runs on another thread while onCreate returns. The insert
                            // uses REPLACE, so a repeat run overwrites rows with matching ids.
                            Executors.newSingleThreadScheduledExecutor().execute(() -> {
                                getInstance(context).saverModeDAO().insertAll(SaverMode.prePopulate(context));
                            });
                        }
                    })
                    .build();
        }
        return INSTANCE;
    }

    public abstract SaverModeDAO saverModeDAO();
}
