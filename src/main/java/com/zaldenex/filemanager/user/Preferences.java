/*
 * Reads the debug switch from the app's default shared preferences on every call; a key that was
 * never written reads as false.
 */
package com.zaldenex.filemanager.user;

import android.content.Context;
import android.preference.PreferenceManager;

public class Preferences {

    private static final String KEY_DEBUG_ENABLED = "debug_enabled";

    public static boolean isDebugEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(KEY_DEBUG_ENABLED, false);
    }
}
