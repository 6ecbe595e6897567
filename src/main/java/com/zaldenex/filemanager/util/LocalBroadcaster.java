/*
 * Keeps one shared instance that hands each intent to the LocalBroadcastManager of the context
 * returned by App.getContext().
 */
package com.zaldenex.filemanager.util;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.garretra.power_battery.App;

/**
 * Sends broadcasts to the receivers of this process only.
 */
public class LocalBroadcaster {

    private static final LocalBroadcaster instance = new LocalBroadcaster();

    public static LocalBroadcaster getInstance() {
        return instance;
    }

    public void sendBroadcast(Intent intent) {
        // Receivers get the intent later on the main looper, not inside this call.
        LocalBroadcastManager.getInstance(App.getContext()).sendBroadcast(intent);
    }
}
