/*
 * Defines one row of the saver_mode table: a named profile holding screen brightness, screen
 * timeout and on/off flags for vibrate, Wi-Fi, Bluetooth, sync and haptic feedback, plus whether
 * the mode may be edited and whether it is the current one. Room maps each public field to the
 * column named in its annotation. The reading code builds each instance with the no-argument
 * constructor and then fills the fields. prePopulate supplies the fixed starting modes that the
 * database writes when it is first created.
 */
package com.garretra.power_battery.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import com.garretra.power_battery.R;

import java.util.ArrayList;
import java.util.List;

@Entity(tableName = "saver_mode")
public class SaverMode {

    /**
     * With autoGenerate, the insert statement turns an id of 0 into NULL so SQLite picks the next
     * key, while any other id targets that exact row.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    public int id;

    @ColumnInfo(name = "name")
    public String name;

    @ColumnInfo(name = "description")
    public String desc;

    @ColumnInfo(name = "can_edit")
    public boolean canEdit;

    @ColumnInfo(name = "screen_brightness")
    public int screenBrightness;

    @ColumnInfo(name = "screen_timeout")
    public int screenTimeout;

    @ColumnInfo(name = "vibrate")
    public boolean vibrate;

    @ColumnInfo(name = "wifi")
    public boolean wifi;

    @ColumnInfo(name = "bluetooth")
    public boolean bluetooth;

    @ColumnInfo(name = "sync")
    public boolean sync;

    @ColumnInfo(name = "haptic_feedback")
    public boolean hapticFeedback;

    /**
     * Stored as 0 or 1 like every boolean column here; no code in this class sets it, so new modes
     * start as false.
     */
    @ColumnInfo(name = "is_current_mode")
    public boolean isCurrent;

    public SaverMode(){}

    /**
     * Sets every column except isCurrent, which stays false; name and desc come last here, unlike
     * the field order, so callers must pass them at the end.
     */
    public SaverMode(int id, boolean canEdit, int screenBrightness, int screenTimeout, boolean vibrate, boolean wifi, boolean bluetooth, boolean sync, boolean hapticFeedback, String name, String desc) {
        this.id = id;
        this.canEdit = canEdit;
        this.screenBrightness = screenBrightness;
        this.screenTimeout = screenTimeout;
        this.vibrate = vibrate;
        this.wifi = wifi;
        this.bluetooth = bluetooth;
        this.sync = sync;
        this.hapticFeedback = hapticFeedback;
        this.name = name;
        this.desc = desc;
    }

    @NonNull
    @Override
    public String toString() {
        return name;
    }

    /**
     * Builds three unsaved modes: prolong, general and sleep, in that list order. Their names and
     * descriptions are read from the given context's string resources, so the text follows that
     * context's locale. All three are marked non-editable and none as current.
     */
    public static List<SaverMode> prePopulate(Context context){

        // Prepare data
        SaverMode prolongMode = new SaverMode();
        prolongMode.id = 0;
        prolongMode.name = context.getString(R.string.prolong);
        prolongMode.desc = context.getString(R.string.prolong_mode_desc);
        prolongMode.vibrate = false;
        prolongMode.wifi = true;
        prolongMode.hapticFeedback = false;
        prolongMode.sync = false;
        prolongMode.bluetooth = false;
        prolongMode.screenBrightness = 5;
        prolongMode.screenTimeout = 15;
        prolongMode.canEdit = false;
        SaverMode normalMode = new SaverMode();
        prolongMode.id = 1;
        normalMode.name = context.getString(R.string.general);
        normalMode.desc = context.getString(R.string.general_mode_desc);
        normalMode.vibrate = false;
        normalMode.wifi = true;
        normalMode.hapticFeedback = false;
        normalMode.sync = false;
        normalMode.bluetooth = true;
        normalMode.screenBrightness = 15;
        normalMode.screenTimeout = 30;
        normalMode.canEdit = false;
        SaverMode sleepMode = new SaverMode();
        prolongMode.id = 2;
        sleepMode.name = context.getString(R.string.sleep);
        sleepMode.desc = context.getString(R.string.sleep_mode_desc);
        sleepMode.vibrate = false;
        sleepMode.wifi = false;
        sleepMode.hapticFeedback = false;
        sleepMode.sync = false;
        sleepMode.bluetooth = false;
        sleepMode.screenBrightness = 10;
        sleepMode.screenTimeout = 15;
        sleepMode.canEdit = false;

        List<SaverMode> preMode = new ArrayList<>();
        preMode.add(prolongMode);
        preMode.add(normalMode);
        preMode.add(sleepMode);
        return preMode;
    }
}
