/*
 * Reads the device's total and used memory in bytes from the ActivityManager, taking a fresh
 * snapshot on each call.
 */
package com.garretra.power_battery.util;

import android.app.ActivityManager;
import android.content.Context;

public class RamUtils {

    private static ActivityManager.MemoryInfo getMemoryInfo(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Fills memoryInfo in place with the current figures.
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo;
    }

    public static long getRamCapacity(Context context) {
        return getMemoryInfo(context).totalMem;
    }

    public static long getUsedRam(Context context) {
        ActivityManager.MemoryInfo memoryInfo = getMemoryInfo(context);
        // Used is total minus available; e.g. 4 GB total with 1.5 GB available gives 2.5 GB.
        return memoryInfo.totalMem - memoryInfo.availMem;
    }
}
