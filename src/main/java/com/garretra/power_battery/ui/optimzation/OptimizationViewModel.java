/*
 * Builds the list of battery-draining settings for the optimize screen, then applies the ones the
 * user left checked. getOptimizeOptions reads the current device state through DeviceSetting on
 * every call. optimize takes that same list back after the UI has set isChecked, and writes the
 * reduced values. Each constant serves both as the draining threshold and as the target value
 * written back.
 */
package com.garretra.power_battery.ui.optimzation;

import android.Manifest;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.garretra.power_battery.R;
import com.garretra.power_battery.ui.optimzation.OptimizeOptionAdapter.OptimizeOption;
import com.garretra.power_battery.ui.optimzation.OptimizeOptionAdapter.SettingTag;
import com.garretra.power_battery.util.DeviceSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the device settings that drain the battery and turns the chosen ones off or down.
 */
public class OptimizationViewModel extends AndroidViewModel {

    // A manual brightness above this percent or a timeout above these seconds drains the battery;
    // optimizing sets them to these values.
    private static final int BRIGHTNESS_PERCENT = 50;
    /**
     * Seconds; getScreenTimeout is compared against it in milliseconds, hence the * 1000 below.
     */
    private static final int SCREEN_TIMEOUT_SECONDS = 30;

    public OptimizationViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * One option per draining setting, in the order of the checking steps; empty when there is
     * nothing to optimize.
     */
    public ArrayList<OptimizeOption> getOptimizeOptions() {
        Context context = getApplication();
        ArrayList<OptimizeOption> options = new ArrayList<>();
        if (DeviceSetting.checkBlueToothState()) {
            options.add(new OptimizeOption(context.getString(R.string.bluetooth), context.getString(R.string.optimize_bluetooth_desc), SettingTag.BLUETOOTH));
        }
        // Brightness counts only in manual mode: with auto brightness on, no percent is flagged.
        // Example: manual at 70 % gives 70 > 50, so the option is added; manual at exactly 50 % is
        // not.
        if (!DeviceSetting.getBrightnessAutoEnabled(context) && DeviceSetting.getBrightnessPersent(context) > BRIGHTNESS_PERCENT) {
            options.add(new OptimizeOption(context.getString(R.string.screen_brightness), context.getString(R.string.optimize_brightness_desc), SettingTag.SCREEN_BRIGHT));
        }
        if (DeviceSetting.checkSyncState()) {
            options.add(new OptimizeOption(context.getString(R.string.sync), context.getString(R.string.optimize_sync_desc), SettingTag.AUTO_SYNC));
        }
        // Example: a 60 s timeout reads as 60000 ms, which exceeds 30000, so the option is added;
        // exactly 30 s is not.
        if (DeviceSetting.getScreenTimeout(context) > SCREEN_TIMEOUT_SECONDS * 1000) {
            options.add(new OptimizeOption(context.getString(R.string.screen_timeout), context.getString(R.string.optimize_timeout_desc), SettingTag.SCREEN_TIMEOUT));
        }
        return options;
    }

    /**
     * Applies the checked options; each is skipped silently when its permission is not held.
     */
    public void optimize(List<OptimizeOption> options) {
        Context context = getApplication();
        // An empty list does nothing; options are applied in list order, each on its own.
        for (OptimizeOption option : options) {
            // Unchecked options stay in the list the UI returns and are skipped here.
            if (!option.isChecked) continue;
            switch (option.tag) {
                case BLUETOOTH:
                    // Bluetooth and sync each need their own manifest permission; brightness and
                    // timeout share the write-settings check below.
                    if (DeviceSetting.checkPermission(context, Manifest.permission.BLUETOOTH_ADMIN)) {
                        DeviceSetting.setBluetoothState(false);
                    }
                    break;
                case AUTO_SYNC:
                    if (DeviceSetting.checkPermission(context, Manifest.permission.WRITE_SYNC_SETTINGS)) {
                        DeviceSetting.setSyncState(false);
                    }
                    break;
                case SCREEN_BRIGHT:
                    if (DeviceSetting.checkWriteSettingsPermission(context)) {
                        // Sets manual brightness to the same 50 % that serves as the threshold
                        // above.
                        DeviceSetting.setScreenBrightness(context, BRIGHTNESS_PERCENT);
                    }
                    break;
                case SCREEN_TIMEOUT:
                    if (DeviceSetting.checkWriteSettingsPermission(context)) {
                        // Passes seconds, whereas getScreenTimeout is read in milliseconds.
                        DeviceSetting.setScreenTimeout(context, SCREEN_TIMEOUT_SECONDS);
                    }
                    break;
            }
        }
    }
}
