/*
 * Creates the app's view models, passing each the App instance, and the home model also gets the
 * battery-info LiveData from App's receiver. One factory is shared through double-checked locking
 * in getInstance, and destroyInstance clears it so the next call builds a new one. Unknown classes
 * fall through to NewInstanceFactory's no-argument creation.
 */
package com.garretra.power_battery;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.garretra.power_battery.ui.cleaner.CleanUpViewModel;
import com.garretra.power_battery.ui.home.HomeViewModel;
import com.garretra.power_battery.ui.optimzation.OptimizationViewModel;
import com.garretra.power_battery.ui.saver_mode.SaverModeViewModel;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {

    private static volatile ViewModelFactory INSTANCE;

    private final App mApplication;

    public static ViewModelFactory getInstance(Application application) {

        if (application == null) {
            throw new NullPointerException("Application must not be NULL");
        }

        if (INSTANCE == null) {
            synchronized (ViewModelFactory.class) {
                if (INSTANCE == null) {
                    // Throws ClassCastException unless the application is an App. Only the first
                    // call's application is kept; later arguments are ignored.
                    INSTANCE = new ViewModelFactory((App) application);
                }
            }
        }

        return INSTANCE;
    }

    public static void destroyInstance() {
        INSTANCE = null;
    }

    private ViewModelFactory(App application) {
        mApplication = application;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        if (modelClass.isAssignableFrom(HomeViewModel.class)) {
            // Goes through getBatteryChangedReceiver so a receiver cleared on low memory is
            // re-registered before its LiveData is handed over.
            return (T) new HomeViewModel(mApplication, mApplication.getBatteryChangedReceiver().getBatteryInfoLiveData());

        } else if (modelClass.isAssignableFrom(SaverModeViewModel.class)) {
            return (T) new SaverModeViewModel(mApplication);

        } else if (modelClass.isAssignableFrom(CleanUpViewModel.class)) {
            return (T) new CleanUpViewModel(mApplication);

        } else if (modelClass.isAssignableFrom(OptimizationViewModel.class)) {
            return (T) new OptimizationViewModel(mApplication);
        }
        return super.create(modelClass);
    }
}
