/*
 * Backs the RAM booster screen. scanMemory gathers running non-system apps on an io thread, merges
 * them by label into JunkItem rows and posts that list to one LiveData, then posts false to the
 * scanning-state LiveData. The UI toggles rows through modifyJunkListLiveData, reads the total
 * marked size from getDeleteSize, and calls clearProcess to cut the list down to the marked rows
 * and kill their packages. Both LiveData fields are created only by their getters, so those
 * getters must run before scanMemory, the toggle or the clear touch them. One list object is
 * shared and changed in place throughout.
 */
package com.garretra.power_battery.ui.memory;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Debug;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.garretra.power_battery.App;
import com.garretra.power_battery.model.junk.JunkItem;
import com.garretra.power_battery.process.ProcessManager;
import com.garretra.power_battery.util.CleanUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import timber.log.Timber;

public class RamBoosterViewModel extends AndroidViewModel {

    /**
     * Holds the scan subscriptions so that onCleared can dispose them.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private MutableLiveData<ArrayList<JunkItem>> junkInfosLiveData;
    private MutableLiveData<Boolean> scanningStateLiveData;

    public RamBoosterViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<ArrayList<JunkItem>> getJunkInfosLiveData() {
        if (junkInfosLiveData == null) {
            junkInfosLiveData = new MutableLiveData<>();
        }
        return junkInfosLiveData;
    }

    /**
     * Flips shouldBeDeleted on the row at index and posts the same list object again. Because
     * RunningAppAdapter.setDataset refreshes only on a new reference, the repost redraws no rows,
     * and the checkbox already shows its toggled state. Throws if the list was never set or if
     * index is out of range.
     */
    public void modifyJunkListLiveData(int index) {
        ArrayList<JunkItem> junkItems = junkInfosLiveData.getValue();
        JunkItem item = junkItems.get(index);
        item.shouldBeDeleted = !item.shouldBeDeleted;
        junkItems.set(index, item);
        junkInfosLiveData.postValue(junkItems);
    }

    public MutableLiveData<Boolean> getScanningStateLiveData() {
        if (scanningStateLiveData == null) {
            scanningStateLiveData = new MutableLiveData<>();
        }
        return scanningStateLiveData;
    }

    /**
     * Picks the source by device. A manufacturer reported as oppo uses getRunningProcesses on
     * Lollipop and later, or getRunningProcessCompat before it. Other devices use
     * getRunningServices from Android N on, and getRunningProcesses otherwise. The work runs on an
     * io thread, so results go out through postValue. The subscriber ignores completion and sends
     * any thrown error to Timber, in which case neither LiveData is posted.
     */
    public void scanMemory() {
        Disposable disposable = Observable.create(emitter -> {
            ArrayList<JunkItem> infos = new ArrayList<>();
            if (Build.MANUFACTURER.equalsIgnoreCase("oppo")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    getRunningProcesses(infos);
                } else {
                    getRunningProcessCompat(infos);
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                getRunningServices(infos);
            } else {
                getRunningProcesses(infos);
            }

            junkInfosLiveData.postValue(infos);
            scanningStateLiveData.postValue(false);
            emitter.onComplete();
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                }, Timber::e);

        compositeDisposable.add(disposable);
    }

    /**
     * Lists app processes through AndroidProcesses, skips this app, and sizes each one by the
     * resident set size read from its statm. A failed read skips that process, and any other
     * exception for a process is printed and the process dropped.
     */
    private void getRunningProcesses(ArrayList<JunkItem> infos) {
        ProcessManager.getRunningProcess(getApplication());

        for (AndroidAppProcess process : AndroidProcesses.getRunningAppProcesses()) {
            String packageName = process.getPackageName();

            Timber.e(packageName);
            // skip process of our app
            if (process.getPackageName().equalsIgnoreCase("com.garretra.power_battery")) {
                continue;
            }

            try {

                PackageInfo pInfo = process.getPackageInfo(App.getContext(), PackageManager.GET_ACTIVITIES);
                if (isSystemPackage(pInfo)) {
                    continue;
                }

                JunkItem junkItem = new JunkItem();
                junkItem.packageName = process.getPackageName();

                try {
                    junkItem.size = process.statm().getResidentSetSize();
                    Timber.e(process.getPackageName() + ":" + junkItem.size);
                } catch (IOException exception) {
                    Timber.e(exception.getMessage());
                    exception.printStackTrace();
                    continue;
                }
                junkItem.name = pInfo.applicationInfo.loadLabel(App.getContext().getPackageManager()).toString();

                // Rows merge by case-insensitive label, not by package, so several processes of
                // one app add into the first row with that label. The size floor below applies
                // only to the process that would start a row. Example: an existing row of 5000
                // plus a process of 50 becomes 5050, while a first process of 50 is dropped and a
                // later one of 300 with that label starts the row at 300.
                boolean exists = false;
                for (JunkItem item : infos) {
                    // accumulate the junk size of processes with same name
                    if (item.name.equalsIgnoreCase(junkItem.name)) {
                        item.size += junkItem.size;
                        exists = true;
                        break;
                    }
                }

                if (!exists && junkItem.size > 100) {
                    infos.add(junkItem);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sizes apps from the running services list, which the request caps at 100 entries, making one
     * memory query per distinct pid. Does nothing when the activity manager is unavailable.
     */
    private void getRunningServices(ArrayList<JunkItem> infos) {
        ActivityManager am = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        if (null != am) {
            // First we need to get the running service
            List<ActivityManager.RunningServiceInfo> runningService = am.getRunningServices(100);
            Timber.e("runningService: " + runningService.size());

            PackageManager pm = getApplication().getPackageManager();
            ApplicationInfo applicationInfo;
            // A process that runs several services is counted once.
            Set<Integer> countedPids = new HashSet<>();

            for (ActivityManager.RunningServiceInfo runningServiceInfo : runningService) {
                // add returns false for a pid already seen, so one call both records the pid and
                // skips repeats. This app's services are skipped before their pid is recorded.
                if (runningServiceInfo.service.getPackageName().equalsIgnoreCase("com.garretra.power_battery")
                        || !countedPids.add(runningServiceInfo.pid)) {
                    continue;
                }
                try {

                    // Second, we check whether the package is a system package or not
                    // If it is so, skip this item
                    applicationInfo = pm.getApplicationInfo(runningServiceInfo.service.getPackageName(), 0);
                    if (isSystemPackage(applicationInfo)) {
                        continue;
                    }


                    // Third, we need to get the getProcessMemoryInfo of this item, which contains the memory size
                    // But the question is that how to get the pid and name of this item
                    // The answer is that RunningServiceInfo contains such information
                    Timber.e("process:" + runningServiceInfo.process + "-> Service package name:" + runningServiceInfo.service.getPackageName());
                    JunkItem item = new JunkItem();
                    // Forth, set the required information of this item
                    item.packageName = runningServiceInfo.service.getPackageName();
                    item.name = pm.getApplicationLabel(applicationInfo).toString();

                    // getProcessMemoryInfo returns one entry per requested pid, so index 0 belongs
                    // to this service's process.
                    Debug.MemoryInfo[] memoryInfoArray = am.getProcessMemoryInfo(new int[]{runningServiceInfo.pid});
                    Debug.MemoryInfo memoryInfo = memoryInfoArray[0];
                    // use total PSS (in kB) to count the memory size of this item
                    item.size = memoryInfo.getTotalPss() * 1024;
                    Timber.e(memoryInfo.getTotalPss() + "kB");

                    // Same label merge and size floor as in getRunningProcesses.
                    boolean exists = false;
                    for (JunkItem junkItem : infos) {
                        if (junkItem.name.equalsIgnoreCase(item.name)) {
                            junkItem.size += item.size;
                            exists = true;
                            break;
                        }
                    }

                    if (!exists && item.size > 100) {
                        infos.add(item);
                    }

                } catch (PackageManager.NameNotFoundException e) {
                }
            }

        }
    }

    /**
     * Treats each process name as a package name, so a name that is not an installed package
     * raises NameNotFoundException and is skipped silently. Pids are not deduplicated here; only
     * the label merge joins rows. A null process list adds nothing.
     */
    private void getRunningProcessCompat(ArrayList<JunkItem> infos) {
        ActivityManager activityManager = (ActivityManager) getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procList = activityManager.getRunningAppProcesses();
        if (null != procList) {
            ApplicationInfo applicationInfo;
            PackageManager pm = getApplication().getPackageManager();
            for (ActivityManager.RunningAppProcessInfo processInfo : procList) {

                // skip process of our app
                if (processInfo.processName.contentEquals("com.garretra.power_battery")) {
                    continue;
                }

                try {

                    applicationInfo = pm.getApplicationInfo(processInfo.processName, 0);
                    if (isSystemPackage(applicationInfo)) {
                        continue;
                    }
                    Timber.e("process:" + processInfo.processName);
                    JunkItem item = new JunkItem();
                    item.packageName = processInfo.processName;
                    item.name = pm.getApplicationLabel(applicationInfo).toString();
                    Debug.MemoryInfo[] memoryInfoArray = activityManager.getProcessMemoryInfo(new int[]{processInfo.pid});
                    Debug.MemoryInfo memoryInfo = memoryInfoArray[0];
                    // use total PSS (in kB) to count the memory size of this item
                    item.size = memoryInfo.getTotalPss() * 1024;
                    Timber.e(memoryInfo.getTotalPss() + "kB");

                    boolean exists = false;
                    for (JunkItem junkItem : infos) {
                        if (junkItem.name.equalsIgnoreCase(item.name)) {
                            junkItem.size += item.size;
                            exists = true;
                            break;
                        }
                    }

                    if (!exists && item.size > 100) {
                        infos.add(item);
                    }

                } catch (PackageManager.NameNotFoundException e) {
                }
            }
        }
    }

    /**
     * Tests only the FLAG_SYSTEM bit of the flags mask.
     */
    private boolean isSystemPackage(ApplicationInfo appInfo) {
        return ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
    }

    private boolean isSystemPackage(PackageInfo packageInfo) {
        return false;
    }

    /**
     * Sums size over rows marked shouldBeDeleted, and returns 0 for an unset list or when no row
     * is marked. Example: marked rows of 1000 and 2500 give 3500.
     */
    public long getDeleteSize() {
        long ret = 0;
        ArrayList<JunkItem> junkItems = junkInfosLiveData.getValue();

        if (null != junkItems) {
            for (JunkItem junkItem : junkItems) {
                if (junkItem.shouldBeDeleted) {
                    ret += junkItem.size;
                }
            }
        }

        return ret;
    }

    /**
     * Keeps only the marked rows. It first collects the indexes of unmarked rows in ascending
     * order, then removes them, shifting each index down by the count already removed. Example:
     * flags T,F,T,F on A,B,C,D give positions 1 and 3. Removing 1 leaves A,C,D, then 3-1=2 removes
     * D, leaving A,C.
     */
    public void clearProcess() {
        final ArrayList<JunkItem> junkItems = junkInfosLiveData.getValue();
        if (null == junkItems) return;

        ArrayList<Integer> positions = new ArrayList<>();
        for (int i = 0; i < junkItems.size(); i++) {
            if (!junkItems.get(i).shouldBeDeleted) {
                positions.add(i);
            }
        }

        if (positions.size() > 0) {
            for (int i = 0; i < positions.size(); i++) {
                // The subtraction makes the argument an int, so List.remove(int) by index is
                // chosen rather than remove(Object).
                junkItems.remove(positions.get(i) - i);
            }

            // setValue needs the main thread, so clearProcess must be called there. When every row
            // is marked, nothing is removed and no value is set.
            junkInfosLiveData.setValue(junkItems);
        }

        // Kills the package of each remaining row on a new thread, iterating the same list that
        // now backs the LiveData.
        new Thread(() -> {
            for (JunkItem junkItem : junkItems) {
                CleanUtil.killAppProcesses(junkItem.packageName);
            }
        }).start();
    }

    @Override
    protected void onCleared() {
        // Disposes the scan subscriptions before the ViewModel is destroyed.
        compositeDisposable.clear();
        super.onCleared();
    }

}
