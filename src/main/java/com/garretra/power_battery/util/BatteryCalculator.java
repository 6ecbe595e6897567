/*
 * Estimates battery times from fixed tables rather than from device measurements: a base capacity
 * chosen by Android SDK level, a charge rate chosen by charger type, and a drain weight chosen by
 * activity. getChargeRemainTime divides the uncharged share of the base capacity by the charge
 * rate. getBatteryRemainTime divides the base capacity by an activity weight, scales the result by
 * the current charge level, then adds bonus minutes earned from the device's current settings,
 * read through DeviceSetting. Both return a two-element array holding hours, then minutes.
 */
package com.garretra.power_battery.util;

import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;

import com.garretra.power_battery.database.Brightness;
import com.garretra.power_battery.database.ScreenLock;

public class BatteryCalculator {

    /**
     * Amount charged per hour on an AC charger; every other chargerState value, including
     * unplugged, uses the USB rate.
     */
    public static final int ONE_HOUR_CHARGE_AC = 950;
    public static final int ONE_HOUR_CHARGE_USB = 700;
    public static final int ANDROID_OS_2_2_BASE_BATTERY = 1200;
    public static final int ANDROID_OS_2_3_BASE_BATTERY = 1400;
    public static final int ANDROID_OS_3_0_BASE_BATTERY = 2400;
    public static final int ANDROID_OS_4_0_BASE_BATTERY = 1800;
    public static final int ANDROID_OS_4_1_BASE_BATTERY = 2100;
    public static final int ANDROID_OS_4_2_BASE_BATTERY = 2300;
    public static final int ANDROID_OS_4_3_BASE_BATTERY = 2400;
    public static final int ANDROID_OS_4_4_BASE_BATTERY = 2700;
    public static final int ANDROID_OS_5_0_BASE_BATTERY = 3000;
    public static final int ANDROID_OS_5_1_BASE_BATTERY = 3100;
    public static final int ANDROID_OS_6_0_BASE_BATTERY = 3200;

    /**
     * Activity ids passed to getBatteryRemainTime; each one maps to a weight in getProcessWeight.
     */
    public static final int BATTERY_INFO_ID_STANDBY = 0;
    public static final int BATTERY_INFO_ID_PHONE = 1;
    public static final int BATTERY_INFO_ID_BROWSING = 2;
    public static final int BATTERY_INFO_ID_VIDEO = 3;
    public static final int BATTERY_INFO_ID_AUDIO = 4;
    public static final int BATTERY_INFO_ID_2D_GAME = 5;
    public static final int BATTERY_INFO_ID_3D_GAME = 6;
    public static final int BATTERY_INFO_ID_READING = 7;
    public static final int BATTERY_INFO_ID_GPS = 8;
    public static final int BATTERY_INFO_ID_PHOTO_TAKING = 9;
    public static final int BATTERY_INFO_ID_VIDEO_RECORD = 10;
    public static final int BATTERY_INFO_ID_BOOT_REMAIN = 11;

    /**
     * chargerState is compared with BatteryManager.BATTERY_PLUGGED_AC, and persent is read as a
     * level out of 100.
     */
    public static Integer[] getChargeRemainTime(int chargerState, int persent) {
        Integer[] remainTime = new Integer[2];
        int baseBattery = getBaseBattery();
        int hoursCharged;
        if (chargerState == BatteryManager.BATTERY_PLUGGED_AC) {
            hoursCharged = ONE_HOUR_CHARGE_AC;
        } else {
            hoursCharged = ONE_HOUR_CHARGE_USB;
        }

        // Worked example with base 3200, 40 percent and AC: remaining is 3200*60/100 = 1920, hours
        // are 1920/950 = 2, and minutes are (20/950)*60 ≈ 1.26, truncated to 1, giving [2, 1]; a
        // level of 100 gives [0, 0].
        int remainMah = (int) ((float) baseBattery * (100 - persent) / 100);
        remainTime[0] = remainMah / hoursCharged;
        remainTime[1] = (int) ((float) (remainMah % hoursCharged) / hoursCharged * 60);

        return remainTime;
    }

    public static Integer[] getBatteryRemainTime(Context context, int currentBattery, int maxBattery, int batteryInfoId) {
        Integer[] remainTime = new Integer[2];
        // Base capacity divided by the activity weight gives the hours on a full battery, for
        // example 3200/62 ≈ 51.6 for standby.
        float everyPersentBatteryCanUseTime =  ((float) getBaseBattery() / getProcessWeight(batteryInfoId));
        // At a level of 50 out of 100 that is ≈ 25.8 hours, stored as 25 hours and 48 minutes,
        // both truncated.
        float haveTestedTime = everyPersentBatteryCanUseTime * ((float) currentBattery / maxBattery);
        remainTime[0] = (int) haveTestedTime;
        remainTime[1] = (int) ((haveTestedTime - remainTime[0]) * 60);

        int settingRemainTime = getSettingRemainTime(context);
        int hours = settingRemainTime / 60;
        int mins = settingRemainTime % 60;
        remainTime[0] = remainTime[0] + hours;
        // Carries minute overflow into the hours, so 48 + 30 = 78 becomes one more hour and 18
        // minutes; one carry is enough because each part is already below 60.
        if(remainTime[1] + mins >= 60){
            remainTime[0] = remainTime[0] +1;
            remainTime[1] = remainTime[1] + mins -60;
        }else {
            remainTime[1] = remainTime[1] + mins;
        }
        return remainTime;
    }

    /**
     * Sums fixed bonus minutes: one amount for each radio, sync or airplane condition that holds,
     * plus one value from the brightness bucket and one from the screen-timeout bucket; dimmer
     * brightness and shorter timeouts add more minutes.
     */
    private static int getSettingRemainTime(Context context) {
        int min = 0;
        if (!DeviceSetting.checkBlueToothState()) {
            min += 36;
        }

        if (!DeviceSetting.getMobileDataEnabledMethod(context)) {
            min += 96;
        }
        if (!DeviceSetting.getGpsEnabled(context)) {
            min += 72;
        }
        if (!DeviceSetting.checkSyncState()) {
            min += 44;
        }
        if (DeviceSetting.getPlaneEnabled(context)) {
            min += 156;
        }

        if (!DeviceSetting.getOriantationEnabled(context)) {
            min += 0;
        }
        // With Bluetooth off, this check and the first one both apply, adding 58 minutes in all.
        if (!DeviceSetting.checkBlueToothState()) {
            min += 22;
        }

        Brightness brightness = Utils.getBrightnessType(DeviceSetting.getBrightnessAutoEnabled(context), DeviceSetting.getBrightnessPersent(context));
        if (brightness == Brightness.AUTO) {
            min += 15;
        } else if (brightness == Brightness.PERCENT_10) {
            min += 37;
        } else if (brightness == Brightness.PERCENT_50) {
            min += 21;
        } else if (brightness == Brightness.PERCENT_80) {
            min += 10;
        } else {
            min += 5;
        }

        ScreenLock screenLock = Utils.getScreenLockType(DeviceSetting.getScreenTimeout(context));
        if (screenLock == ScreenLock.SEC_15) {
            min += 41;
        } else if (screenLock == ScreenLock.SEC_30) {
            min += 38;
        } else if (screenLock == ScreenLock.MIN_01) {
            min += 31;
        } else if (screenLock == ScreenLock.MIN_02) {
            min += 26;
        } else if (screenLock == ScreenLock.MIN_10) {
            min += 10;
        } else {
            min += 2;
        }
        return min;
    }

    /**
     * Each branch covers SDK levels up to and including its version code, so level 20
     * (KITKAT_WATCH) gives 2700 and every level above LOLLIPOP_MR1 gives 3200.
     */
    private static int getBaseBattery() {
        int baseBattery;
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion <= Build.VERSION_CODES.FROYO) {
            baseBattery = ANDROID_OS_2_2_BASE_BATTERY;
        } else if (sdkVersion <= Build.VERSION_CODES.GINGERBREAD_MR1) {
            baseBattery = ANDROID_OS_2_3_BASE_BATTERY;
        } else if (sdkVersion <= Build.VERSION_CODES.HONEYCOMB_MR2) {
            baseBattery = ANDROID_OS_3_0_BASE_BATTERY;
        } else if (sdkVersion <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            baseBattery = ANDROID_OS_4_0_BASE_BATTERY;
        } else if (sdkVersion <= Build.VERSION_CODES.JELLY_BEAN) {
            baseBattery = ANDROID_OS_4_1_BASE_BATTERY;
        } else if (sdkVersion <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            baseBattery = ANDROID_OS_4_2_BASE_BATTERY;
        } else if (sdkVersion <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            baseBattery = ANDROID_OS_4_3_BASE_BATTERY;
        } else if (sdkVersion <= Build.VERSION_CODES.KITKAT_WATCH) {
            baseBattery = ANDROID_OS_4_4_BASE_BATTERY;
        } else if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP) {
            baseBattery = ANDROID_OS_5_0_BASE_BATTERY;
        } else if (sdkVersion <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            baseBattery = ANDROID_OS_5_1_BASE_BATTERY;
        } else {
            baseBattery = ANDROID_OS_6_0_BASE_BATTERY;
        }
        return baseBattery;
    }

    /**
     * Weights divide the base capacity, so a larger weight means a shorter estimated time; PHONE
     * is 42*100/5 = 840, BROWSING and AUDIO are 62*100/10 = 620, and unknown ids get 0.
     */
    private static int getProcessWeight(int batteryInfoId) {
        int weight;
        switch (batteryInfoId) {
            case BATTERY_INFO_ID_STANDBY:
                weight = 62;
                break;
            case BATTERY_INFO_ID_PHONE:
                weight = 42 * 100 / 5;
                break;
            case BATTERY_INFO_ID_READING:
                weight = 520;
                break;
            case BATTERY_INFO_ID_BROWSING:
                weight = 62 * 100 / 10;
                break;
            case BATTERY_INFO_ID_AUDIO:
                weight = 62 * 100 / 10;
                break;
            case BATTERY_INFO_ID_VIDEO:
                weight = 3600;
                break;
            case BATTERY_INFO_ID_GPS:
                weight = 580;
                break;
            case BATTERY_INFO_ID_2D_GAME:
                weight = 980;
                break;
            case BATTERY_INFO_ID_3D_GAME:
                weight = 1300;
                break;
            case BATTERY_INFO_ID_PHOTO_TAKING:
                weight = 860;
                break;
            case BATTERY_INFO_ID_VIDEO_RECORD:
                weight = 1380;
                break;
            case BATTERY_INFO_ID_BOOT_REMAIN:
                weight = 165;
                break;
            default:
                weight = 0;
                break;
        }
        return weight;
    }
}
