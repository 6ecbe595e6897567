/*
 * Describes one device setting row by a type code, an on/off flag and an integer value, and maps
 * the type to a title string resource and an icon drawable. The type is fixed at construction and
 * is read only by getTitle and getIcon, while enable and value are public and may be changed
 * later. Types outside the seven constants get an empty title and an icon of -1.
 */
package com.garretra.power_battery.model;

import android.content.Context;

import com.garretra.power_battery.R;

public class OptionItem {
    public static final int SCREEN_BRIGHTNESS = 0;
    public static final int SCREEN_TIMEOUT = 1;
    public static final int VIBRATE = 2;
    public static final int WIFI = 3;
    public static final int BLUETOOTH = 4;
    public static final int SYNC = 5;
    public static final int HAPTIC_FEEDBACK = 6;

    public boolean enable;
    /**
     * Kept at -3 by the first two constructors; only the three-argument constructor or a direct
     * write replaces it.
     */
    public int value = -3;
    /**
     * Holds one of the constants above and has no setter, so an item keeps its kind.
     */
    private int type;

    public OptionItem(int type) {
        this.type = type;
    }

    public OptionItem(int type, boolean enable) {
        this.type = type;
        this.enable = enable;
    }

    public OptionItem(int type, int value, boolean enable) {
        this.type = type;
        this.value = value;
        this.enable = enable;
    }

    public String getTitle(Context context) {
        switch (type) {
            case OptionItem.SCREEN_BRIGHTNESS:
                return context.getString(R.string.screen_brightness);
            case OptionItem.SCREEN_TIMEOUT:
                return context.getString(R.string.screen_timeout);
            case OptionItem.BLUETOOTH:
                return context.getString(R.string.bluetooth);
            case OptionItem.HAPTIC_FEEDBACK:
                return context.getString(R.string.haptic_feedback);
            case OptionItem.SYNC:
                return context.getString(R.string.sync);
            case OptionItem.WIFI:
                return context.getString(R.string.wifi);
            case OptionItem.VIBRATE:
                return context.getString(R.string.vibrate);
        }

        return "";
    }

    /**
     * Returns a drawable resource id; -1 is not a valid id, so callers must check for it before
     * using the result.
     */
    public int getIcon() {
        switch (type) {
            case OptionItem.SCREEN_BRIGHTNESS:
                return R.drawable.ic_screen_brightness;
            case OptionItem.SCREEN_TIMEOUT:
                return R.drawable.ic_access_time;
            case OptionItem.BLUETOOTH:
                return R.drawable.ic_bluetooth_black_24dp;
            case OptionItem.HAPTIC_FEEDBACK:
                return R.drawable.ic_phone_with_hand;
            case OptionItem.SYNC:
                return R.drawable.ic_sync_black_24dp;
            case OptionItem.WIFI:
                return R.drawable.ic_wifi_white_24dp;
            case OptionItem.VIBRATE:
                return R.drawable.ic_vibration_black_24dp;
        }

        return -1;
    }

    public boolean isEnabled() {
        return enable;
    }

    public int getValue() {
        return value;
    }
}
