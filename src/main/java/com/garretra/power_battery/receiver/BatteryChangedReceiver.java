/*
 * Turns the battery-changed broadcast's extras into a fresh BatteryInfo and publishes it through a
 * LiveData that callers observe via getBatteryInfoLiveData. Fields are filled only when the
 * battery is reported present. createNotification and createContentIntent build a "Battery low"
 * notification whose tap opens OptimizationActivity.
 */
package com.garretra.power_battery.receiver;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garretra.power_battery.App;
import com.garretra.power_battery.R;
import com.garretra.power_battery.model.BatteryInfo;
import com.garretra.power_battery.ui.optimzation.OptimizationActivity;

import timber.log.Timber;

public class BatteryChangedReceiver extends BroadcastReceiver {
    /**
     * Observers receive each BatteryInfo through this holder. setValue is a main-thread call, and
     * onReceive normally runs on the main thread.
     */
    private MutableLiveData<BatteryInfo> batteryInfoLiveData = new MutableLiveData<>();

    public LiveData<BatteryInfo> getBatteryInfoLiveData() {
        return batteryInfoLiveData;
    }

    private static final String CHANNEL_ID = "com.garretra.power_battery.BATTERY_LOW";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        Timber.e("Batter changed!");
        BatteryInfo batteryInfo = new BatteryInfo();
        // These keys are the string values of the BatteryManager EXTRA_* constants. The -1
        // defaults for level and scale let the percent guard below detect missing values.
        boolean present = intent.getBooleanExtra("present", false);
        String technology = intent.getStringExtra("technology");
        int plugged = intent.getIntExtra("plugged", -1);
        int scale = intent.getIntExtra("scale", -1);
        int health = intent.getIntExtra("health", 0);
        int status = intent.getIntExtra("status", 0);
        int level = intent.getIntExtra("level", -1);
        int voltage = intent.getIntExtra("voltage", 0);
        int temperature = intent.getIntExtra("temperature", 0);
        int percent;
        if (present) {
            // Guards against a missing level and against dividing by a zero or missing scale.
            // Example: level 45 with scale 50 gives 4500 / 50 = 90, and level -1 gives 0.
            if (level >= 0 && scale > 0) {
                percent = (level * 100) / scale;
            } else {
                percent = 0;
            }
            batteryInfo.health = health;
            batteryInfo.technology = technology;
            batteryInfo.percent = percent;
            // percent is already out of 100, so that is the scale it is read against.
            batteryInfo.scale = 100;
            // The extra is in tenths of a degree Celsius. Integer division truncates, so 287
            // becomes 28.
            batteryInfo.temp = temperature/10;
            batteryInfo.voltage = voltage;
            batteryInfo.plugged = plugged;
            batteryInfo.status = status;
            // A reading below 30 percent is only logged here.
            if (percent < 30) {
                Timber.e("Battery Low!!!!");
            }
        }
        // When present is false, the published BatteryInfo keeps its default field values.
        if (batteryInfoLiveData != null) {
            batteryInfoLiveData.setValue(batteryInfo);
        }
    }

    private Notification createNotification() {
        // No receiver context is passed in, so App.getContext() supplies one. The notification is
        // posted under the CHANNEL_ID channel.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(App.getContext(), CHANNEL_ID);
        notificationBuilder
                .setSmallIcon(R.mipmap.ic_launcher)
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .setUsesChronometer(true)
                .setOnlyAlertOnce(true)
                .setContentIntent(createContentIntent())
                .setContentTitle("Battery low")
                .setContentText("Optimize now");
        return notificationBuilder.build();
    }

    private PendingIntent createContentIntent() {
        Intent intent = new Intent(App.getContext(), OptimizationActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // Request code 0 with FLAG_CANCEL_CURRENT cancels any earlier matching PendingIntent
        // before creating a new one. SINGLE_TOP reuses OptimizationActivity if it is already on
        // top.
        return PendingIntent.getActivity(App.getContext(), 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }
}
