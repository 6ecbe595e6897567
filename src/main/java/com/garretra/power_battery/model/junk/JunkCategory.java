/*
 * Groups found junk items under one category type, keeps their running byte total in size, and
 * maps the type to a name string and an icon drawable. A category starts with isScanning true.
 * addItems appends a batch and ends the scan, while addItem appends a single entry and leaves the
 * flag alone. TYPE_AD_JUNK has no name or icon case, so it gets an empty name and -1.
 */
package com.garretra.power_battery.model.junk;

import android.content.Context;

import com.garretra.power_battery.R;

import java.util.ArrayList;
import java.util.List;

public class JunkCategory {
    public static final int TYPE_SYSTEM_CACHE = 0;
    public static final int TYPE_APP_CACHE = 1;
    public static final int TYPE_OBSOLETE_APK = 2;
    public static final int TYPE_FREE_MEMORY = 3;
    public static final int TYPE_JUNK_FILES = 4;
    public static final int TYPE_AD_JUNK = 5;

    public int type;
    public List<JunkItem> items;
    public long size;
    /**
     * Not read by getIcon, which derives its result from type alone.
     */
    public int icon;

    public boolean isScanning;

    /**
     * items is left null here, so addItem and addItems need it assigned before use.
     */
    public JunkCategory() {
        isScanning = true;
    }


    public JunkCategory(int type) {
        isScanning = true;
        this.type = type;
        items = new ArrayList<>();
    }

    public String getName(Context context) {
        switch (type) {
            case TYPE_SYSTEM_CACHE:
                return context.getString(R.string.system_cache);
            case TYPE_APP_CACHE:
                return context.getString(R.string.cache_junk);
            case TYPE_OBSOLETE_APK:
                return context.getString(R.string.obsolete_apks);
            case TYPE_FREE_MEMORY:
                return context.getString(R.string.memory_junk);
            case TYPE_JUNK_FILES:
                return context.getString(R.string.temp_files);
        }

        return "";
    }

    public int getIcon() {
        switch (type) {
            case TYPE_SYSTEM_CACHE:
                return R.drawable.ic_outline_android_24px;
            case TYPE_APP_CACHE:
                return R.drawable.ic_outline_save_24px;
            case TYPE_OBSOLETE_APK:
                return R.drawable.ic_apk_files;
            case TYPE_FREE_MEMORY:
            // Free-memory and junk-file categories share the app-cache icon.
            case TYPE_JUNK_FILES:
                return R.drawable.ic_outline_save_24px;
        }

        return -1;
    }

    public void addItem(JunkItem item) {
        // Null entries are ignored, leaving both the list and size unchanged.
        if (item != null) {
            items.add(item);
            this.size += item.size;
        }
    }

    /**
     * size grows by the sizes of the appended items. isScanning is cleared even when the argument
     * is null.
     */
    public void addItems(List<JunkItem> items) {
        if (items != null) {
            this.items.addAll(items);
            for (JunkItem item : items) {
                this.size += item.size;
            }
        }
        this.isScanning = false;
    }
}
