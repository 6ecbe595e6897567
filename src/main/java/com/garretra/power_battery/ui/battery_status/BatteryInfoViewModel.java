/*
 * Hands on the single battery LiveData that App owns rather than registering a receiver of its
 * own.
 */
package com.garretra.power_battery.ui.battery_status;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;

import com.garretra.power_battery.App;
import com.garretra.power_battery.model.BatteryInfo;

/**
 * Battery readings for the battery center, taken from the one receiver that App registers.
 */
public class BatteryInfoViewModel extends AndroidViewModel {

    private LiveData<BatteryInfo> batteryInfoLiveData;

    public BatteryInfoViewModel(@NonNull Application application) {
        super(application);
        // Requires the application class to be App; any other class throws ClassCastException
        // here.
        batteryInfoLiveData = ((App) application).getBatteryChangedReceiver().getBatteryInfoLiveData();
    }

    public LiveData<BatteryInfo> getBatteryInfoLiveData() {
        return batteryInfoLiveData;
    }
}
