/*
 * Logs each non-null battery-low broadcast it receives. It keeps no state and publishes nothing.
 */
package com.garretra.power_battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import timber.log.Timber;

public class BatteryLowReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) return;
        Timber.e("Batter Low!!!");
    }
}
