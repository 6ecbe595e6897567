/*
 * Holds the home screen's three data streams. Battery info is passed in by whoever builds the
 * model, while the RAM and storage holders are created and filled here. Nothing is read until
 * start() is called, and each call posts a fresh snapshot of both with setValue, so it must run on
 * the main thread.
 */
package com.garretra.power_battery.ui.home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.garretra.power_battery.model.BatteryInfo;
import com.garretra.power_battery.model.RamInfo;
import com.garretra.power_battery.model.StorageInfo;

public class HomeViewModel extends AndroidViewModel {


    private LiveData<BatteryInfo> batteryInfo;
    private MutableLiveData<RamInfo> ramUsageInfo;
    private MutableLiveData<StorageInfo> storageUsageInfo;

    /**
     * The battery LiveData is updated elsewhere. The RAM and storage holders start with no value.
     */
    public HomeViewModel(@NonNull Application application,LiveData<BatteryInfo> batteryInfo) {
        super(application);
        this.batteryInfo=batteryInfo;
        ramUsageInfo = new MutableLiveData<>();
        storageUsageInfo = new MutableLiveData<>();
    }

    public LiveData<BatteryInfo> getBatteryInfo() {

        return batteryInfo;
    }

    public MutableLiveData<StorageInfo> getStorageUsageInfo() {
        return storageUsageInfo;
    }

    public LiveData<RamInfo> getRamUsageInfo() {
        return ramUsageInfo;
    }

    public void start() {
        getRamInfo();
        getStorageInfo();

    }

    private void getStorageInfo() {
        storageUsageInfo.setValue(StorageInfo.getCurrentInfo(getApplication()));

    }

    private void getRamInfo() {
        ramUsageInfo.setValue(RamInfo.getCurrentInfo(getApplication()));
    }
}
