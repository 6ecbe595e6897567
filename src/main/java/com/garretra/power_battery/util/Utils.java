/*
 * Holds assorted helpers: size formatting in the platform's units, a file extension helper and a
 * folder size helper, a Do Not Disturb check, and the mapping of raw brightness and timeout values
 * to the app's database enums. getCleanInfo chooses its base, 1000 or 1024, by the same platform
 * level as the suffix table. Its split number and unit therefore read like formatShortFileSize's
 * string.
 */
package com.garretra.power_battery.util;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.format.Formatter;

import com.garretra.power_battery.database.Brightness;
import com.garretra.power_battery.database.ScreenLock;
import com.garretra.power_battery.model.CleanInfo;

import java.io.File;

public class Utils {

    // Formatter writes "kB" from O on, where it counts in 1000s, and "KB" before.
    private static final String[] SIZE_SUFFIXES = {"B", Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? "kB" : "KB", "MB", "GB", "TB"};

    public static String formatShortFileSize(Context context, long bytes) {
        return Formatter.formatShortFileSize(context, bytes);
    }

    /**
     * The number and unit of a size apart, in the platform Formatter's units, rounded to one decimal.
     */
    public static CleanInfo getCleanInfo(Context context, long bytes) {
        // Example on O and later: 1500000 bytes becomes 1500 kB, then 1.5 MB, at index 2.
        int unit = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 1000 : 1024;
        float value = bytes;
        int index = 0;
        // Stops at TB, so larger sizes stay in TB with a number above the base.
        while (value >= unit && index < SIZE_SUFFIXES.length - 1) {
            value /= unit;
            index++;
        }
        CleanInfo cleanInfo = new CleanInfo();
        // Rounds to one decimal: 1.46 becomes 14.6, then 15, then 1.5.
        cleanInfo.value = Math.round(value * 10) / 10f;
        cleanInfo.suffix = SIZE_SUFFIXES[index];
        return cleanInfo;
    }

    public static String getFileExtension(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // No dot gives an empty string; otherwise only the part after the last dot is returned,
        // e.g. archive.tar.gz gives gz.
        return dot == -1 ? "" : fileName.substring(dot + 1);
    }

    public static long getFolderSize(File folder) {
        // listFiles returns null for something that is not a directory or cannot be read, and such
        // a folder counts as 0.
        File[] files = folder.listFiles();
        if (files == null) {
            return 0;
        }
        long size = 0;
        for (File file : files) {
            // Recurses into subfolders; only file lengths are summed, so folder entries add
            // nothing of their own.
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    public static boolean isDndModeEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Any filter stricter than ALL, such as priority only or none, counts as Do Not
            // Disturb.
            return notificationManager != null
                    && notificationManager.getCurrentInterruptionFilter() > NotificationManager.INTERRUPTION_FILTER_ALL;
        }
        // Before M, the global zen_mode setting is read, and any non-zero value counts as on.
        return Settings.Global.getInt(context.getContentResolver(), "zen_mode", 0) != 0;
    }

    public static Brightness getBrightnessType(boolean auto, int percent) {
        // Auto wins whatever the percent. Otherwise the percent falls into the first bucket whose
        // upper bound it does not exceed, e.g. 65 gives PERCENT_80.
        if (auto) {
            return Brightness.AUTO;
        } else if (percent <= 10) {
            return Brightness.PERCENT_10;
        } else if (percent <= 50) {
            return Brightness.PERCENT_50;
        } else if (percent <= 80) {
            return Brightness.PERCENT_80;
        }
        return Brightness.PERCENT_100;
    }

    public static ScreenLock getScreenLockType(int timeoutMillis) {
        // Bounds are inclusive: exactly 30000 ms is SEC_30, while 30001 is MIN_01.
        if (timeoutMillis <= 15000) {
            return ScreenLock.SEC_15;
        } else if (timeoutMillis <= 30000) {
            return ScreenLock.SEC_30;
        } else if (timeoutMillis <= 60000) {
            return ScreenLock.MIN_01;
        } else if (timeoutMillis <= 120000) {
            return ScreenLock.MIN_02;
        } else if (timeoutMillis <= 600000) {
            return ScreenLock.MIN_10;
        }
        return ScreenLock.LONGER;
    }
}
