/*
 * Asks the system, through ActivityManager and the application context from App, to kill a
 * package's background processes, and does nothing for a null or empty package name.
 */
package com.garretra.power_battery.util;

import android.app.ActivityManager;
import android.content.Context;

import com.garretra.power_battery.App;

public class CleanUtil {
    public static void killAppProcesses(String packageName) {
        if(packageName == null || packageName.isEmpty())
            return;
        ActivityManager activityManager = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            activityManager.killBackgroundProcesses(packageName);
        }
    }
}
