/*
 * Receives a broadcast and takes no action, because onReceive has no body.
 */
package com.garretra.power_battery.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ChargeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
