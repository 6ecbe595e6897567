/*
 * Finds reclaimable storage in three groups and deletes what the user leaves ticked. start() runs
 * three background scans: app caches reported through a PackageManager method found by reflection,
 * named folders under external Android/data, and every parsable APK on external storage. Each
 * scan's result arrives on the main thread, goes into the shared categories list at a fixed index,
 * adds its size to the running total and sets that scan's done flag. The UI reads both LiveData
 * values and reports checkbox flips through onJunkItemToggle, and isUpdateDone tells when all
 * three scans have reported. clean() cancels pending work, then runs three background deletions
 * that honor each item's shouldBeDeleted flag.
 */
package com.garretra.power_battery.ui.cleaner;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.IPackageDataObserver;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.Build;
import android.os.Environment;
import android.os.RemoteException;
import android.os.StatFs;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.jaredrummler.android.processes.AndroidProcesses;
import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.garretra.power_battery.App;
import com.garretra.power_battery.model.junk.JunkCategory;
import com.garretra.power_battery.model.junk.JunkExtra;
import com.garretra.power_battery.model.junk.JunkItem;
import com.garretra.power_battery.util.Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import timber.log.Timber;

public class CleanUpViewModel extends AndroidViewModel {
    /**
     * Holds every scan and clean subscription; clean() and onCleared both clear it, which stops
     * pending results from reaching categories or the total.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    private PackageManager mPackageManager;
    /**
     * Invoked once per launchable package in scanSystemCache; each answer arrives later through an
     * IPackageStatsObserver callback on another thread.
     */
    private Method mGetPackageSizeInfoMethod;
    /**
     * Asked to free a byte count equal to the whole data partition; its observer callback is what
     * releases cleanSystemCache's latch.
     */
    private Method mFreeStorageAndNotifyMethod;
    /**
     * Posted with the same categories list each time a scan finishes, so observers see the groups
     * fill in one by one.
     */
    private MutableLiveData<List<JunkCategory>> junkCategories;
    /**
     * Starts at 0 in init and changes only through addTotalSize, so getValue never returns null
     * when unboxed.
     */
    private MutableLiveData<Long> junkTotalSize;
    /**
     * Set only by scanSystemCache's subscriber; like the two flags below it is never reset by this
     * class.
     */
    private boolean updateCacheDone;
    private boolean updateAppCacheDone;
    private boolean updateApkDone;
    /**
     * Order comes from init: 0 app caches, 1 Android/data folders, 2 APK files. Scans and cleans
     * address groups by these indices, and onJunkItemToggle uses the adapter's group number.
     */
    private List<JunkCategory> categories;

    /**
     * Calls init() first so the LiveData fields exist before any getter can hand them out, then
     * resolves the two reflected methods.
     */
    public CleanUpViewModel(Application application) {
        super(application);
        init();
        mPackageManager = application.getPackageManager();
        // Both methods are looked up by reflection on the runtime PackageManager class. If a
        // lookup fails, only a stack trace is printed and that field stays null; the scan and
        // clean below then skip the call.
        try {
            mGetPackageSizeInfoMethod = mPackageManager.getClass().getMethod(
                    "getPackageSizeInfo",
                    String.class, IPackageStatsObserver.class);
            mFreeStorageAndNotifyMethod = mPackageManager.getClass().getMethod(
                    "freeStorageAndNotify",
                    long.class, IPackageDataObserver.class);
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
    }

    public LiveData<List<JunkCategory>> getJunkCategories() {
        return junkCategories;
    }

    /**
     * True only after all three scan subscribers have run. If a scan emits nothing, for example
     * when getInstalledApplications returns null, its flag stays false and this never turns true.
     */
    public boolean isUpdateDone() {
        return updateCacheDone && updateAppCacheDone && updateApkDone;
    }

    public LiveData<Long> getJunkTotalSize() {
        return junkTotalSize;
    }

    private void init() {
        junkCategories = new MutableLiveData<>();
        junkTotalSize = new MutableLiveData<>();
        junkTotalSize.setValue(0L);
        categories = new ArrayList<>();
        // Insertion order fixes indices 0, 1 and 2, which every scan and clean relies on.
        categories.add(new JunkCategory(JunkCategory.TYPE_SYSTEM_CACHE));
        categories.add(new JunkCategory(JunkCategory.TYPE_APP_CACHE));
        categories.add(new JunkCategory(JunkCategory.TYPE_OBSOLETE_APK));
    }

    /**
     * The three scans run at once and may finish in any order; each posts the full categories list
     * when it does.
     */
    public void start() {
        scanSystemCache();
        scanAppDataCache();
        scanObsoleteAPKs();
    }

    public void clean() {
        // Disposes any scan still running first, so a late result cannot add items or size to a
        // group while it is being cleaned. The three cleans then run independently.
        compositeDisposable.clear();
        cleanSystemCache();
        cleanAppDataCache();
        cleanObsoleteApks();
    }

    /**
     * JunksAdapter has already flipped the item, so its size leaves or rejoins the total.
     */
    public void onJunkItemToggle(int group, int position) {
        // group indexes categories and position indexes that group's items. For example, an item
        // of 4096 bytes that was just unticked passes -4096.
        JunkItem item = categories.get(group).items.get(position);
        addTotalSize(item.shouldBeDeleted ? item.size : -item.size);
    }

    private void cleanObsoleteApks() {
        Disposable disposable = Observable.create(emitter -> {
            // Index 2 holds the APKs found by scanObsoleteAPKs. An unticked APK or a file already
            // gone is skipped.
            List<JunkItem> list = categories.get(2).items;
            if (null != list) {
                for (JunkItem junkItem : list) {
                    File file = new File(junkItem.path);
                    if (junkItem.shouldBeDeleted && file.exists()) {
                        boolean res = file.delete();
                        Timber.e("Deleted apk: " + junkItem.path + " --> " + res);
                    }
                }
            }
            // Completes without onNext, so the empty subscriber lambda never runs and only an
            // error would be logged; the other clean methods follow the same pattern.
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {

        }, Timber::e);
        compositeDisposable.add(disposable);
    }

    private void cleanAppDataCache() {
        Disposable disposable = Observable.create(emitter -> {
            // Index 1 holds the app data folders found by scanAppDataCache. Each folder of a ticked
            // item is deleted recursively.
            List<JunkItem> items = categories.get(1).items;
            if (null != items) {
                for (JunkItem item : items) {
                    if (!item.shouldBeDeleted) continue;
                    for (JunkExtra junkExtra : item.junkExtras) {
                        // Passing true makes a path that is a plain file count as done without
                        // being deleted; see deleteDirectory.
                        deleteDirectory(new File(junkExtra.path), true);
                    }
                }
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {

        }, Timber::e);
        compositeDisposable.add(disposable);
    }

    private void cleanSystemCache() {
        Disposable disposable = Observable.create(emitter -> {
            try {
                // A count of one holds the worker until the package manager reports the internal
                // clear finished, or it is released at once when that call is not made.
                final CountDownLatch latch = new CountDownLatch(1);
                StatFs statFs = new StatFs(Environment.getDataDirectory().getAbsolutePath());
                // Needs both the CLEAR_APP_CACHE permission and the reflected method; otherwise
                // only the external part below runs.
                if (canCleanInternalCache(getApplication()) && mFreeStorageAndNotifyMethod != null) {
                    long blockSize;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                        // Requests as many bytes as the whole data partition holds, block count
                        // times block size. For example, 1,000,000 blocks of 4096 bytes ask for
                        // 4,096,000,000.
                        blockSize = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
                    } else {
                        // The older getters return int, so both values are widened before
                        // multiplying; 2,000,000 × 4096 would overflow an int.
                        blockSize = (long) statFs.getBlockCount() * (long) statFs.getBlockSize();
                    }

                    IPackageDataObserver.Stub iPackageDataObserver = new IPackageDataObserver.Stub() {
                        @Override
                        public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
                            // Called on a binder thread when the request ends, whatever succeeded
                            // is, and lets latch.await below return.
                            latch.countDown();
                        }
                    };

                    mFreeStorageAndNotifyMethod.invoke(mPackageManager, blockSize, iPackageDataObserver);
                } else {
                    // No callback will come, so the latch is released here; otherwise await would
                    // block forever.
                    latch.countDown();
                }

                if (isExternalStorageWritable()) {
                    File extCacheDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data");
                    String extCachePath = extCacheDir.getAbsolutePath() + "/%s/cache";

                    if (extCacheDir.isDirectory()) {
                        File[] children = extCacheDir.listFiles(); // may be null for a restricted folder
                        if (children == null) {
                            Timber.e("External data listFiles is empty!");
                        } else {
                            for (JunkItem item : categories.get(0).items) {
                                // Builds <external>/Android/data/<package>/cache for each ticked
                                // system-cache app. Apps without a cache directory count as
                                // already deleted.
                                if (!item.shouldBeDeleted) continue;
                                File cache = new File(String.format(extCachePath, item.packageName));
                                // deleteDirectory returns false only when storage is unmounted or
                                // a child could not be deleted.
                                if (!deleteDirectory(cache, true)) {
                                    Timber.e("External storage suddenly becomes unavailable");
                                }
                            }
                        }
                    } else {
                        Timber.e("External data directory is not a directory!");
                    }
                } else {
                    Timber.d("External storage is unavailable");
                }

                // External deletion runs first, then the worker waits here for the internal
                // clear's callback.
                latch.await();

            } catch (InterruptedException e) {
                e.printStackTrace();
            } finally {
                // onComplete sits in finally so the chain ends even after an interrupt.
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {

        }, Timber::e);
        compositeDisposable.add(disposable);
    }

    private void scanObsoleteAPKs() {
        Disposable disposable = Observable.create(emitter -> {
            // Walks the whole external storage tree on the IO thread and emits one list without
            // completing, so the subscriber runs once.
            emitter.onNext(gettingObsoleteApks(Environment.getExternalStorageDirectory().getAbsolutePath()));
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            // The cast is needed because Observable.create is untyped here; the value is always
            // the list from gettingObsoleteApks.
            categories.get(2).addItems((List<JunkItem>) o);
            // Runs on the main thread through observeOn, as addTotalSize's setValue requires.
            addTotalSize(categories.get(2).size);
            updateApkDone = true;
            junkCategories.setValue(categories);
        }, Timber::e);
        compositeDisposable.add(disposable);
    }

    private void scanMemoryJunk() {
        Disposable disposable = Observable.create(emitter -> {
            // Lists running app processes through the AndroidProcesses library, then skips this
            // app's own package, compared ignoring case, and any system package.
            List<AndroidAppProcess> runningAppProcesses = AndroidProcesses.getRunningAppProcesses();
            ArrayList<JunkItem> junkItems = new ArrayList<>();
            for (AndroidAppProcess p : runningAppProcesses) {
                if (p.getPackageName().equalsIgnoreCase("com.garretra.power_battery")) {
                    continue;
                }
                try {
                    PackageInfo packageInfo = p.getPackageInfo(App.getContext(), PackageManager.GET_ACTIVITIES);
                    if (!isSystemPackage(packageInfo)) {
                        long ram;
                        try {
                            // Resident set size read from the process's statm; a process whose
                            // statm cannot be read is left out instead of failing the scan.
                            ram = p.statm().getResidentSetSize();
                        } catch (IOException e) {
                            e.printStackTrace();
                            continue;
                        }
                        junkItems.add(new JunkItem(p.getPackageName(), packageInfo.applicationInfo.loadLabel(mPackageManager).toString(), packageInfo.applicationInfo.loadIcon(mPackageManager), true, true, ram));
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // A process whose package cannot be resolved is skipped.
                    e.printStackTrace();
                }
            }
            emitter.onNext(junkItems);
            emitter.onComplete();
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(o -> {
            categories.get(3).addItems((List<JunkItem>) o);
            addTotalSize(categories.get(3).size);
        }, Timber::e);
        compositeDisposable.add(disposable);
    }

    private boolean isSystemPackage(PackageInfo packageInfo) {
        // A nonzero FLAG_SYSTEM bit counts as a system package.
        return (packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }

    /**
     * Depth-first walk: folders recurse, and files are kept when their extension is "apk",
     * compared ignoring case, and the package manager can parse them. A missing root gives an
     * empty list.
     */
    private List<JunkItem> gettingObsoleteApks(String rootFolder) {
        File root = new File(rootFolder);

        List<JunkItem> apkList = new ArrayList<>();
        if (root.exists()) {
            File[] files = root.listFiles();

            // listFiles gives null for an unreadable folder, which then contributes nothing.
            if (files == null) return apkList;
            for (File file : files) {
                if (file.isDirectory()) {
                    List<JunkItem> subList = gettingObsoleteApks(file.getAbsolutePath());
                    if (subList != null) apkList.addAll(subList);
                } else {
                    String fileExt = Utils.getFileExtension(file.getName());
                    if (!TextUtils.isEmpty(fileExt)) {
                        if (fileExt.equalsIgnoreCase("apk")) {
                            JunkItem junkItem = getApkInfo(file);
                            if (junkItem != null) {
                                apkList.add(junkItem);
                            }
                        }
                    }
                }
            }
        }

        return apkList;
    }

    /**
     * Asks getPackageSizeInfo about every launchable app and collects those reporting a positive
     * cache size into group 0.
     */
    private void scanSystemCache() {
        Disposable disposable = Observable.create(emitter -> {
            Timber.e("Scanning System Cache...");
            List<ApplicationInfo> installedApplications = mPackageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            // Returns without emitting, so updateCacheDone stays false.
            if (installedApplications == null) return;
            List<JunkItem> list = new ArrayList<>();
            // One count per installed app. Each is released at once when skipped or inside its
            // stats callback, so await returns only after every queried app has answered.
            final CountDownLatch latch = new CountDownLatch(installedApplications.size());
            try {
                for (ApplicationInfo applicationInfo : installedApplications) {
                    Intent intentLaunch = mPackageManager.getLaunchIntentForPackage(applicationInfo.packageName);
                    if (intentLaunch == null || mGetPackageSizeInfoMethod == null) {
                        // skip apps that have no launch intent, and all when sizes can't be asked
                        latch.countDown();
                    } else {
                        // The callback arrives on a binder thread, hence the locks on list and
                        // latch.
                        mGetPackageSizeInfoMethod.invoke(mPackageManager, applicationInfo.packageName, new IPackageStatsObserver.Stub() {
                            @Override
                            public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
                                synchronized (list) {
                                    addPackage(list, pStats, succeeded);
                                }
                                synchronized (latch) {
                                    latch.countDown();
                                }
                            }
                        });
                    }
                }
                latch.await();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Emits once without completing; the subscriber adds the list to group 0.
            emitter.onNext(list);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            categories.get(0).addItems((List<JunkItem>) o);
            addTotalSize(categories.get(0).size);
            updateCacheDone = true;
            junkCategories.setValue(categories);
        }, Timber::e);
        compositeDisposable.add(disposable);
    }

    /**
     * For each installed app, looks for qualifying subfolders under
     * <external>/Android/data/<package> and makes one item per app that has any.
     */
    private void scanAppDataCache() {
        Disposable disposable = Observable.create(emitter -> {
            List<ApplicationInfo> applications = mPackageManager.getInstalledApplications(PackageManager.GET_META_DATA);
            // Returns without emitting, so updateAppCacheDone stays false.
            if (applications == null) return;

            String root = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/";
            List<JunkItem> list = new ArrayList<>();
            for (ApplicationInfo info : applications) {
                List<JunkExtra> dataCache = getDataCache(root + info.packageName, info.packageName);
                if (dataCache != null && dataCache.size() > 0) {
                    JunkItem item = new JunkItem();
                    try {
                        // If the package cannot be resolved, icon and name stay unset but the item
                        // is still added with its folders.
                        item.drawableIcon = mPackageManager.getApplicationIcon(info.packageName);
                        item.name = mPackageManager.getApplicationLabel(info).toString();
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    item.junkExtras = dataCache;
                    item.packageName = info.packageName;
                    for (JunkExtra j : dataCache) {
                        // The item's size is the sum of its folders; for example, cache at 300 and
                        // files at 1200 give 1500.
                        item.size += j.size;
                    }
                    list.add(item);
                }
            }
            emitter.onNext(list);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(o -> {
            categories.get(1).addItems((List<JunkItem>) o);
            Timber.e("Post value: App Data " + categories.get(1).size);
            addTotalSize(categories.get(1).size);
            updateAppCacheDone = true;
            junkCategories.setValue(categories);
        }, Timber::e);
        compositeDisposable.add(disposable);
    }

    /**
     * Keeps only direct subfolders, not files, whose Utils.getFolderSize exceeds 100 and whose
     * name contains icon, tmp, files, cache or sticker. The match is a case-sensitive substring
     * test, so "cache" and "tmpdata" qualify while "Cache" and "media" do not. A missing or
     * unreadable root gives an empty list.
     */
    private List<JunkExtra> getDataCache(String rootFolder, String parentPackageName) {
        File rootDir = new File(rootFolder);
        List<JunkExtra> list = new ArrayList<>();
        if (rootDir.exists()) {
            File[] files = rootDir.listFiles();
            if (files == null) return list;
            for (File file : files) {
                if (file.isDirectory() && Utils.getFolderSize(file) > 100L && (file.getName().contains("icon") || file.getName().contains("tmp") || file.getName().contains("files") || file.getName().contains("cache") || file.getName().contains("sticker"))) {
                    JunkExtra junkExtra = new JunkExtra();
                    junkExtra.label = file.getName();
                    junkExtra.path = file.getAbsolutePath();
                    junkExtra.size = Utils.getFolderSize(file);
                    junkExtra.packageName = parentPackageName;
                    list.add(junkExtra);
                }
            }
        }
        return list;
    }

    /**
     * Sums internal and external cache sizes from the stats. A failed query or a total of zero or
     * less adds nothing and returns 0. For example, cacheSize 2048 and externalCacheSize 512 add
     * an item of 2560 and return 2560. A package that cannot be resolved is logged and not added,
     * but its size is still returned.
     */
    final long addPackage(List<JunkItem> list, PackageStats pStats, boolean succeeded) {
        long cacheSize = 0L;
        cacheSize += pStats.externalCacheSize;
        cacheSize += pStats.cacheSize;

        if (!succeeded || cacheSize <= 0) {
            return 0L;
        }

        try {
            ApplicationInfo applicationInfo = mPackageManager.getApplicationInfo(pStats.packageName, PackageManager.GET_META_DATA);
            list.add(new JunkItem(pStats.packageName, mPackageManager.getApplicationLabel(applicationInfo).toString(), applicationInfo.loadIcon(mPackageManager), true, true, cacheSize));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return cacheSize;
    }

    private JunkItem getApkInfo(File file) {
        // Parses the archive without installing it; returns null when it cannot be parsed.
        PackageInfo packageInfo = mPackageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_ACTIVITIES);
        JunkItem item = null;
        if (packageInfo != null) {
            final ApplicationInfo appInfo = packageInfo.applicationInfo;

            // Points the ApplicationInfo at the archive itself so loadLabel and loadIcon read
            // resources from that file.
            appInfo.sourceDir = file.getAbsolutePath();
            appInfo.publicSourceDir = file.getAbsolutePath();

            item = new JunkItem();
            item.path = file.getAbsolutePath();
            item.packageName = packageInfo.packageName;
            // Label, a space, then the archive's versionName.
            item.name = appInfo.loadLabel(mPackageManager).toString() + " " + packageInfo.versionName;
            item.drawableIcon = appInfo.loadIcon(mPackageManager);
            // Size is the file length in bytes.
            item.size = file.length();
        }
        return item;
    }

    private static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when CLEAR_APP_CACHE is granted; cleanSystemCache skips the internal clear otherwise.
     */
    public static boolean canCleanInternalCache(Context context) {
        return hasPermission(context, "android.permission.CLEAR_APP_CACHE");
    }

    /**
     * True when WRITE_EXTERNAL_STORAGE is granted to this app.
     */
    public static boolean canCleanExternalCache(Context context) {
        return hasPermission(context, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Only MEDIA_MOUNTED counts; read-only or unmounted storage makes every deleteDirectory call
     * return false.
     */
    private boolean isExternalStorageWritable() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * Deletes a folder's contents depth-first, then the folder itself. With recursive true, a null
     * or missing path or a plain file counts as done and returns true. Child calls pass false, so
     * files inside are deleted. For example, cache holding a.tmp deletes a.tmp and then cache. The
     * walk stops at the first child that fails and returns false, leaving the rest.
     */
    private boolean deleteDirectory(File pathToDelete, boolean recursive) {
        if (!isExternalStorageWritable()) return false;
        if ((pathToDelete == null) || !pathToDelete.exists() || (recursive && !pathToDelete.isDirectory())) {
            return true;
        }

        if (pathToDelete.isDirectory()) {
            File[] files = pathToDelete.listFiles(); // may be null for a restricted folder
            // With no listing, children are skipped; the folder's own delete then fails if it
            // still has contents.
            if (files != null) {
                for (File child : files) {
                    if (!deleteDirectory(child, false)) {
                        return false;
                    }
                }
            }
        }

        boolean result = pathToDelete.delete();
        if (result) {
            Timber.e("Deleted " + pathToDelete.getAbsolutePath());
        }

        return result;
    }

    /**
     * setValue must run on the main thread. The scan callers here reach it through
     * observeOn(mainThread), and onJunkItemToggle calls it from wherever it is invoked.
     */
    public synchronized void addTotalSize(long byteSize) {
        junkTotalSize.setValue(junkTotalSize.getValue() + byteSize);
    }

    /**
     * Disposes pending scans and cleans when the ViewModel is dropped, so no callback touches its
     * LiveData afterwards.
     */
    @Override
    protected void onCleared() {
        compositeDisposable.clear();
        super.onCleared();
    }

    /**
     * Returns the running total; junkTotalSize is set in init, so the zero fallback is not reached
     * from this class.
     */
    public long getDeleteSize() {
        if (junkTotalSize != null) {
            return junkTotalSize.getValue();
        }
        return 0L;
    }
}
