/*
 * Reads and changes system device settings: airplane mode, mobile data, GPS, auto-rotate,
 * brightness, Bluetooth, Wi-Fi, sync, screen timeout, ringer mode and haptic feedback. Readers
 * query the Settings providers or system services and turn a missing setting or a failure into a
 * fixed default such as true, false, 0 or -1. Writers either change the value directly or, on
 * newer SDK levels or when reflection fails, open the matching system settings screen. All methods
 * are static and keep no state, and BatteryCalculator reads several of these values to estimate
 * extra battery time.
 */
package com.garretra.power_battery.util;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class DeviceSetting {

    /**
     * Request code used when opening the location settings screen, so the result can be matched in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_GPS_SETTING = 7;

    // 判断飞行模式是否开启
    public static boolean getPlaneEnabled(Context cx) {
        int state;
        // Before API 17 the airplane flag is read from Settings.System, and from API 17 on from
        // Settings.Global; a missing value counts as off.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            state = Settings.System.getInt(cx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        } else {
            state = Settings.Global.getInt(cx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0);
        }

        return (state != 0);
    }

    // 设置飞行模式
    public static void setPlaneEnabled(Context cx, boolean enable) {
        // enable为true时，为打开飞行模式，反之关闭
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // The write is followed by an ACTION_AIRPLANE_MODE_CHANGED broadcast that carries the
            // new state in a "state" extra, so listeners learn of the change.
            Settings.System.putInt(cx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, enable ? 1 : 0);
            Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
            intent.putExtra("state", enable);
            cx.sendBroadcast(intent);
        } else {
            // From API 17 on nothing is written here: the user is sent to the airplane mode
            // settings screen, and enable is ignored.
            Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
            cx.startActivity(intent);
        }
    }

    // 判断飞行模式选项是否存在
    public static boolean checkPlaneExsit(Context cx) {
        try {
            // Uses the getInt overload without a default, which throws SettingNotFoundException
            // when the key is absent, to test whether the key exists.
            Settings.System.getInt(cx.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 运营商开关检测接口 true/false
     */
    public static boolean getMobileDataEnabledMethod(Context context) {
        boolean enabled = true;

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            // Calls the hidden getMobileDataEnabled method by reflection on the manager's private
            // mService object; any failure, including a null manager or a missing field, yields
            // true, so data is treated as on.
            Class cmClass = Class.forName(connectivityManager.getClass().getName());
            Field iConnectivityManagerField = cmClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
            Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            Method getMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("getMobileDataEnabled");
            getMobileDataEnabledMethod.setAccessible(true);
            enabled= (Boolean) getMobileDataEnabledMethod.invoke(iConnectivityManager);
            return enabled;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * 运营商开关设置接口 true/false
     */
    public static void setMobileDataEnabledMethod(Context context, boolean enable) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            Class cmClass = Class.forName(connectivityManager.getClass().getName());
            Field iConnectivityManagerField = cmClass.getDeclaredField("mService");
            iConnectivityManagerField.setAccessible(true);
            Object iConnectivityManager = iConnectivityManagerField.get(connectivityManager);
            Class iConnectivityManagerClass = Class.forName(iConnectivityManager.getClass().getName());
            Method setMobileDataEnabledMethod = iConnectivityManagerClass.getDeclaredMethod("setMobileDataEnabled", boolean.class);
            setMobileDataEnabledMethod.setAccessible(true);
            setMobileDataEnabledMethod.invoke(iConnectivityManager, enable);
        } catch (Exception e) {
            // When the reflective call fails, the data roaming settings screen is opened so the
            // user can change the setting by hand.
            Intent intent = new Intent();
            intent.setAction("android.settings.DATA_ROAMING_SETTINGS");
            context.startActivity(intent);
        }
    }

    // 判断Mobile Data开关是否存在
    public static boolean checkMobileDataExsit(Context cx) {
        ConnectivityManager cm;
        cm = (ConnectivityManager) cx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only checks that the connectivity service exists, not whether a data switch is present.
        return (cm != null);
    }

    // 检测GPS是否打开
    public static boolean getGpsEnabled(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            // Before API 19, GPS counts as on when the allowed-providers string contains gps.
            String str = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.LOCATION_PROVIDERS_ALLOWED);
            if (str != null) {
                return str.contains("gps");
            } else {
                return false;
            }
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            int locationMode;
            try {
                locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE);
            } catch (Settings.SettingNotFoundException e) {
                return false;
            }
            // From API 19 through 27, only sensors-only and high-accuracy modes count as GPS on;
            // battery-saving mode and a missing setting both give false.
            return locationMode == Settings.Secure.LOCATION_MODE_SENSORS_ONLY || locationMode == Settings.Secure.LOCATION_MODE_HIGH_ACCURACY;
        } else {
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return false;
            } else {
                // From API 28 on, this reports whether location as a whole is enabled, not GPS
                // alone.
                return locationManager.isLocationEnabled();
            }
        }
    }

    public static void setGpsEnabled(FragmentActivity activity, Fragment fragment) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            // Routes the result to the given fragment's onActivityResult under
            // REQUEST_CODE_GPS_SETTING; failures, such as no matching settings screen, are only
            // logged.
            activity.startActivityFromFragment(fragment, intent, REQUEST_CODE_GPS_SETTING);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setGpsEnabled(FragmentActivity activity) {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        try {
            // Same as the fragment variant, except that the result goes to the activity.
            activity.startActivityForResult(intent, REQUEST_CODE_GPS_SETTING);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 检测屏幕方向是否自动旋转是否开启
    public static boolean getOriantationEnabled(Context cx) {

        int state;
        try {
            state = Settings.System.getInt(cx.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // Only a value of 1 counts as auto-rotate on; a missing setting gives false.
        return (state == 1);
    }

    // 设置屏幕自动旋转开启或者关闭
    public static void setOriantationEnabled(Context cx, boolean enable) {
        //enable为true时，开启自动旋转，反之关闭自动旋转
        if (enable) {
            Settings.System.putInt(cx.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 1);
        } else {
            Settings.System.putInt(cx.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
        }
    }

    // 检测自动旋转开关是否存在
    public static boolean checkOriantationExsit(Context cx) {
        try {
            Settings.System.getInt(cx.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * 判断是否开启了自动亮度调节
     */
    public static boolean getBrightnessAutoEnabled(Context context){
        int systemBrightnessMode;
        try {
            systemBrightnessMode = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Any failure reading the mode gives false, which means manual brightness.
        return systemBrightnessMode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    // 获取屏幕亮度
    public static int getScreenBrightness(Context cx){
        int intValue = 0;
        try {
            // Returns the raw value on the 0 to 255 scale, or 0 when the setting is missing.
            intValue = Settings.System.getInt(cx.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return intValue;
    }

    // 获取亮度百分比
    public static int getBrightnessPersent(Context context){
        try {
            int screenValue = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
            // Scales the raw value to a percentage with integer division, for example 128 * 100 /
            // 255 = 50; failures give 0.
            return (screenValue * 100 / 255);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * 自动亮度调节
     */
    public static void setAutoScreenBrightness(Context context){
        // Like the other Settings.System writes, this needs the write-settings grant that
        // checkWriteSettingsPermission checks.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
    }

    // 检测蓝牙开关状态
    public static boolean checkBlueToothState() {
        boolean enabled = false;

        // Reports false when the device has no Bluetooth adapter.
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (null != bluetoothAdapter) {
            enabled = bluetoothAdapter.isEnabled();
        }

        return enabled;
    }

    public static boolean checkSyncState() {
        // Reflects the global automatic sync switch for all accounts, not a per-account setting.
        return ContentResolver.getMasterSyncAutomatically();
    }

    public static int getScreenTimeout(Context context){
        try {
            // Returns the timeout in milliseconds, or -1 when the setting is missing.
            return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        }catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
            return -1;
        }
    }

    // 检测系统设置权限是否已开启
    public static boolean checkWriteSettingsPermission(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 there is no runtime grant for writing settings, so true is returned.
            return true;
        } else {
            return Settings.System.canWrite(context);
        }
    }

    // 设置系统震动反馈
    public static void setHapticFeedbackState(Context context, boolean open) {
        try {
            // Exceptions from the write, such as a denied permission, are caught and logged.
            if(open) {
                Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 1);
            } else {
                Settings.System.putInt(context.getContentResolver(), Settings.System.HAPTIC_FEEDBACK_ENABLED, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setSyncState(boolean open) {
        ContentResolver.setMasterSyncAutomatically(open);
    }

    // 设置铃声模式：震动或正常
    public static void setVibrateState(Context context, boolean isVibrating) {
        try {
            // Only switches between vibrate and normal ringer modes; silent mode is never set
            // here.
            AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                if(isVibrating) {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
                } else {
                    audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 设置Wi-Fi状态
    public static void setWifiState(Application app, boolean open) {
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Does nothing if the Wi-Fi service is unavailable, and the result of setWifiEnabled is
        // not checked.
        if (wifiManager != null) {
            wifiManager.setWifiEnabled(open);
        }
    }

    // 设置蓝牙开关状态
    public static void setBluetoothState(boolean enable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
            return;
        }

        // Calls enable or disable only when the current state differs from the request; a missing
        // adapter makes the call do nothing.
        boolean isEnabled = bluetoothAdapter.isEnabled();
        if (enable && !isEnabled) {
            bluetoothAdapter.enable();
        }else if(!enable && isEnabled){
            bluetoothAdapter.disable();
        }
    }

    // 设置屏幕亮度
    public static void setScreenBrightness(Context context, int brightness){
        // Converts a 0 to 100 percent to the 0 to 255 scale, for example 50 * 255 / 100 = 127, and
        // switches the brightness mode to manual before writing, so the written level is used
        // rather than automatic adjustment.
        brightness = brightness * 255 / 100;
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    public static void setCurrentWindowBrightness(Activity activity, int brightness){
        float progressFloat;
        // Maps a percent to the 0.0 to 1.0 window brightness, capping it at 1 for 100 or more;
        // this changes only this activity's window, not the system setting.
        if (brightness >= 100){
            progressFloat = 1f;
        }else{
            progressFloat = (float) brightness / 100;
        }
        WindowManager.LayoutParams layoutParams = activity.getWindow().getAttributes();
        layoutParams.screenBrightness = progressFloat;
        activity.getWindow().setAttributes(layoutParams);
    }

    public static void setScreenTimeout(Context context, int seconds){
        // Stores the timeout in milliseconds, so 30 seconds becomes 30000.
        Settings.System.putInt(context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, seconds * 1000);
    }

    public static boolean checkPermission(Context context, String permission) {
        // True only when the runtime permission is currently granted.
        return (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }
}
