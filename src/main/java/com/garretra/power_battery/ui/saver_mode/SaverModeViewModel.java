/*
 * Loads all saver modes from the database on background threads and publishes them through a
 * LiveData that the screen observes. start triggers a load. removeSaverMode deletes one mode and
 * then reloads, so observers receive the list without the deleted mode.
 */
package com.garretra.power_battery.ui.saver_mode;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.garretra.power_battery.database.SaverMode;
import com.garretra.power_battery.database.SaverModeDatabase;

import java.util.ArrayList;

public class SaverModeViewModel extends AndroidViewModel {

    private SaverModeDatabase database;
    private ArrayList<SaverMode> saverModes;
    /**
     * Created with the ViewModel and not reassigned, so observers registered once keep receiving
     * every later load.
     */
    private MutableLiveData<ArrayList<SaverMode>> saverModesData = new MutableLiveData<>();

    public SaverModeViewModel(@NonNull Application application) {
        super(application);
        database = SaverModeDatabase.getInstance(getApplication());
    }

    public MutableLiveData<ArrayList<SaverMode>> getSaverModesData() {
        return (saverModesData == null) ? new MutableLiveData<>() : saverModesData;
    }

    public void start() {
        getSaverModesFromDatabase();
    }

    /**
     * Each call starts its own thread, and postValue hands that thread's own result to main-thread
     * observers. Overlapping calls may post in either order.
     */
    private void getSaverModesFromDatabase() {
        saverModes = new ArrayList<>();
        Thread thread = new Thread(new Runnable() {
            public void run()
            {
                ArrayList<SaverMode> modes = (ArrayList<SaverMode>) database.saverModeDAO().getAllMode();
                saverModes = modes;
                saverModesData.postValue(modes);
            }
        });
        thread.start();
    }

    public void removeSaverMode(final SaverMode saverMode) {
        Thread thread = new Thread(new Runnable() {
            public void run()
            {
                // The delete finishes before the reload thread is started, so the reload's query
                // no longer finds this mode.
                database.saverModeDAO().deleteSaverMode(saverMode);

                getSaverModesFromDatabase();
            }
        });
        thread.start();
    }
}
