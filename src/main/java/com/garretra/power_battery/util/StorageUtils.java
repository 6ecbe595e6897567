/*
 * Reports the total and used bytes of the partition holding the data directory, using a fresh
 * StatFs on each call.
 */
package com.garretra.power_battery.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

public class StorageUtils {

    private static StatFs getDataStatFs() {
        return new StatFs(Environment.getDataDirectory().getPath());
    }

    public static long getTotalSize(Context context) {
        return getDataStatFs().getTotalBytes();
    }

    public static long getUsedTotalSize(Context context) {
        StatFs statFs = getDataStatFs();
        // Used is total minus available; e.g. 64 GB total with 20 GB available gives 44 GB.
        return statFs.getTotalBytes() - statFs.getAvailableBytes();
    }
}
