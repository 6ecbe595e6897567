/*
 * Sets up process-wide services when the application starts and owns the single battery-change
 * receiver that supplies battery data to the rest of the app. onCreate stores the static context,
 * plants Timber logging, starts crash reporting and the interstitial manager, registers the
 * receiver and starts Firebase remote config. onTerminate and onLowMemory unregister the receiver
 * and null it. getBatteryChangedReceiver rebuilds and re-registers it on demand, so callers should
 * go through that getter rather than keep their own reference.
 */
package com.garretra.power_battery;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.multidex.MultiDexApplication;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.garretra.power_battery.receiver.BatteryChangedReceiver;

import io.fabric.sdk.android.Fabric;
import timber.log.Timber;

public class App extends MultiDexApplication {

    /**
     * Set in onCreate and null before then; volatile so a read on another thread sees the stored
     * instance.
     */
    static volatile Context context;

    private BatteryChangedReceiver batteryChangedReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        context = this;
        Timber.plant(new Timber.DebugTree());
        Fabric.with(this, new Crashlytics());
        InterstitialManager.getInstance().init(this);
        batteryChangedReceiver = new BatteryChangedReceiver();
        registerReceiver(batteryChangedReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        FirebaseApp.initializeApp(this);
        // Defaults are set before fetchAndActivate, so getLong reads such as the interstitial
        // interval return the XML default until fetched values are activated.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_default_config);
        FirebaseRemoteConfig.getInstance().fetchAndActivate();
    }

    @Override
    public void onTerminate() {
        // The receiver may already have been unregistered by onLowMemory, and unregistering a
        // receiver twice throws IllegalArgumentException.
        if (batteryChangedReceiver != null) {
            unregisterReceiver(batteryChangedReceiver);
        }
        batteryChangedReceiver = null;
        super.onTerminate();
    }

    @Override
    public void onLowMemory() {
        if (batteryChangedReceiver != null) {
            unregisterReceiver(batteryChangedReceiver);
        }
        batteryChangedReceiver = null;
        super.onLowMemory();
    }

    /**
     * Builds and registers a new receiver if onLowMemory or onTerminate cleared it.
     */
    public BatteryChangedReceiver getBatteryChangedReceiver() {
        if (batteryChangedReceiver == null) {
            batteryChangedReceiver = new BatteryChangedReceiver();
            registerReceiver(batteryChangedReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        }
        return batteryChangedReceiver;
    }

    public static Context getContext() {
        return context;
    }
}
