/*
 * Takes a snapshot of RAM use from RamUtils and formats it two ways: as a percentage with a
 * half-size percent sign and as used/total sizes. getCurrentInfo fills all three fields, and the
 * formatting methods only read them.
 */
package com.garretra.power_battery.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.garretra.power_battery.util.RamUtils;
import com.garretra.power_battery.util.Utils;

public class RamInfo {
    public long totalSize;
    public long usageSize;
    public int usagePercent;

    public static RamInfo getCurrentInfo(Context context) {
        RamInfo info = new RamInfo();
        info.totalSize = RamUtils.getRamCapacity(context);
        info.usageSize = RamUtils.getUsedRam(context);
        // Truncates toward zero, e.g. 1.5 GB used of 4 GB is 37.5 and becomes 37; a total of 0
        // gives NaN or Infinity, which cast to 0 or Integer.MAX_VALUE.
        info.usagePercent = (int) ((double) info.usageSize / (double) info.totalSize * 100);

        return info;
    }

    public CharSequence getUsagePercentString() {
        String label = usagePercent + "%";
        SpannableString spannableString = new SpannableString(label);
        // The span start equals the digit count, so only the percent sign is shrunk.
        if (usagePercent < 10) {
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 1, label.length(), 0);
        } else if (usagePercent < 100) {
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 2, label.length(), 0);
        } else {
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 3, label.length(), 0);
        }

        return spannableString;
    }

    public String getUsageDetails(Context context) {
        // Both sizes go through the same short file-size formatter, giving used/total text.
        return Utils.formatShortFileSize(context, usageSize) + "/" + Utils.formatShortFileSize(context, totalSize);
    }
}
