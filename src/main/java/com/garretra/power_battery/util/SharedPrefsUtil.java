/*
 * Reads and writes simple values in one private preferences file reached through the app's
 * context, so callers need not pass a context. The overloads pick the stored type from the default
 * or value argument. A key read with a different type than it was written with throws
 * ClassCastException.
 */
package com.garretra.power_battery.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.garretra.power_battery.App;

public class SharedPrefsUtil {

    private static final String PREFS_NAME = "power_battery_prefs";

    /**
     * Looked up on every call, so App.getContext must be ready before first use.
     */
    private static SharedPreferences getPrefs() {
        return App.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean get(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static int get(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static long get(String key, long defaultValue) {
        return getPrefs().getLong(key, defaultValue);
    }

    public static void put(String key, boolean value) {
        // apply writes to disk in the background; the new value is readable at once within this
        // process.
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }
}
