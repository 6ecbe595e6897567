/*
 * Captures used and total storage from StorageUtils and shows them as a whole percentage with a
 * half-size percent sign, or as used/total text. Call getCurrentInfo to get a filled instance; the
 * two formatting methods read the fields as they stand.
 */
package com.garretra.power_battery.model;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;

import com.garretra.power_battery.util.StorageUtils;
import com.garretra.power_battery.util.Utils;

public class StorageInfo {
    public long usedSize, totalSize;
    public int usagePercent;

    public static StorageInfo getCurrentInfo(Context context) {
        StorageInfo storageInfo = new StorageInfo();
        storageInfo.totalSize = StorageUtils.getTotalSize(context);
        storageInfo.usedSize = StorageUtils.getUsedTotalSize(context);
        // Casting the double ratio drops the fraction, e.g. 30 of 64 units is 46.875 and shows 46;
        // with a total of 0 the division yields NaN or Infinity rather than throwing.
        storageInfo.usagePercent = (int) ((double) storageInfo.usedSize / (double) storageInfo.totalSize * 100);

        return storageInfo;
    }

    public CharSequence getUsagePercentString() {
        String label = usagePercent + "%";
        SpannableString spannableString = new SpannableString(label);
        // The digit count picks the span start, e.g. "100%" shrinks only the character at index 3.
        if (usagePercent < 10) {
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 1, label.length(), 0);
        } else if (usagePercent < 100) {
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 2, label.length(), 0);
        } else {
            spannableString.setSpan(new RelativeSizeSpan(0.5f), 3, label.length(), 0);
        }

        return spannableString;
    }

    public String getUsageDetailsString(Context context) {
        // usedSize comes first, so the text reads used, then total.
        return Utils.formatShortFileSize(context, usedSize) + "/" + Utils.formatShortFileSize(context, totalSize);
    }

}
