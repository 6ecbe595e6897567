/*
 * Declares the reads and writes on saver_mode: inserts replace any row with the same key, delete
 * and update match rows by id, and the queries return all rows, one row by id, or rows whose name
 * matches a LIKE pattern.
 */
package com.garretra.power_battery.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface SaverModeDAO {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertSaverMode(SaverMode mode);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<SaverMode> modes);

    @Delete
    void deleteSaverMode(SaverMode mode);

    @Update
    void updateSaverMode(SaverMode mode);

    @Query("SELECT * FROM saver_mode")
    List<SaverMode> getAllMode();

    @Query("SELECT * FROM saver_mode where id = :id LIMIT 1")
    SaverMode getModeById(int id);

    @Query("SELECT * FROM saver_mode where name LIKE :name")
    List<SaverMode> getModeByName(String name);

}
