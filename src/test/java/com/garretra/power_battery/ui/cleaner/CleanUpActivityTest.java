/*
 * Builds a fake device, then walks CleanUpActivity through listing junk, opening its groups,
 * toggling items, cleaning and opening the result screen. setUp gives this app system cache and
 * external data folders and puts two APK archives in Download. It also installs a launchable
 * second package with its own system cache and a tiny cache folder, and leaves a cache folder for
 * a package that is not installed. The test checks group sizes, the running total, which files the
 * clean removes or keeps, and the freed amount passed on.
 */
package com.garretra.power_battery.ui.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.text.SpannableString;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.garretra.power_battery.R;
import com.garretra.power_battery.model.junk.JunkCategory;
import com.garretra.power_battery.model.junk.JunkItem;
import com.garretra.power_battery.ui.ResultActivity;
import com.garretra.power_battery.util.SharedPrefsUtil;
import com.garretra.power_battery.util.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The tall screen lets the expanded list lay out every row that row() looks for, because row()
 * searches only attached children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class CleanUpActivityTest {
    /**
     * These files are kept as fields so the test can check afterwards which of them the clean
     * removed.
     */
    private File data;
    private File apk;
    private File newApk;
    private File gameCache;
    private File unlisted;

    @Before
    public void setUp() throws Exception {
        // Marks external storage as mounted, so code that checks the state before scanning goes
        // on.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The system cache of the app itself, as the package manager's size callback reports it.
        PackageStats stats = new PackageStats(app.getPackageName());
        // This gives 1000 + 24 = 1024 bytes of this app's system cache.
        stats.cacheSize = 1000;
        stats.externalCacheSize = 24;
        PackageInfo self = pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES);
        // A label given as a SpannableString, as styled ones are, is no plain String.
        self.applicationInfo.nonLocalizedLabel = new SpannableString("Power Battery");
        // Registering the package together with its stats makes the size query report them.
        shadowOf(pm).addPackage(self, stats);
        shadowOf(pm).setApplicationIcon(app.getPackageName(), new ColorDrawable());

        File external = Environment.getExternalStorageDirectory();
        data = new File(external, "Android/data/" + app.getPackageName());
        // The nested sub/b.tmp counts together with a.tmp, so the cache folder totals 500 bytes.
        write(new File(data, "cache/a.tmp"), 300);
        write(new File(data, "cache/sub/b.tmp"), 200);
        write(new File(data, "files/c"), 700);
        write(new File(data, "tmp_small/d"), 100);
        write(new File(data, "other/e"), 5000);
        // The upper-case .APK is still listed: the archives group below totals 4000 + 2000 = 6000.
        apk = new File(external, "Download/old.APK");
        write(apk, 4000);
        // The archive info supplies the label and the version, which the list shows together as
        // "Old 1.0".
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), packageInfo("com.example.old", "Old", "1.0"));
        newApk = new File(external, "Download/new.apk");
        write(newApk, 2000);
        shadowOf(pm).setPackageArchiveInfo(newApk.getAbsolutePath(), packageInfo("com.example.new", "New", "2.0"));

        // A second launchable app with 800 bytes of system cache; its 50-byte cache folder is too
        // small to list as app data.
        PackageInfo game = packageInfo("com.example.game", "Game", "1");
        PackageStats gameStats = new PackageStats(game.packageName);
        gameStats.cacheSize = 800;
        shadowOf(pm).addPackage(game, gameStats);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = game.packageName;
        launcher.activityInfo.name = "Main";
        // A launcher resolution for the package makes it count as a launchable app.
        shadowOf(pm).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(game.packageName), launcher);
        gameCache = new File(external, "Android/data/com.example.game/cache/x");
        write(gameCache, 50);
        // The cache folder of a package that is not installed is never listed.
        unlisted = new File(external, "Android/data/com.example.gone/cache/y");
        write(unlisted, 500);
    }

    private static PackageInfo packageInfo(String packageName, String label, String versionName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = versionName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        // Only a package flagged installed is listed among the installed applications.
        info.applicationInfo.flags = ApplicationInfo.FLAG_INSTALLED;
        return info;
    }

    @Test
    public void listsTogglesAndCleansTickedJunkThenOpensResult() throws Exception {
        CleanUpActivity activity = Robolectric.buildActivity(CleanUpActivity.class).setup().get();
        // The clean button turning enabled marks the end of the scan.
        waitFor(() -> activity.btnClean.isEnabled());

        // The same owner returns the activity's own view model, so these are the lists it shows.
        List<JunkCategory> categories = ViewModelProviders.of(activity).get(CleanUpViewModel.class)
                .getJunkCategories().getValue();
        // 1000 + 24 bytes of this app plus 800 bytes of the game's system cache.
        assertEquals(1824, categories.get(0).size);
        // cache (500) and files (700); tmp_small (100 bytes) and "other" are left out.
        JunkItem appData = categories.get(1).items.get(0);
        assertEquals(2, appData.junkExtras.size());
        assertEquals(1200, categories.get(1).size);
        assertEquals(6000, categories.get(2).size);
        // With all three groups ticked, the total is 1824 + 1200 + 6000 = 9024 bytes.
        waitFor(() -> activity.tvTotalSize.getText().toString().equals(Utils.formatShortFileSize(activity, 9024)));

        // Tapping each group header opens it, last group first so the headers keep their places.
        for (int group = 2; group >= 0; group--) {
            View header = activity.rvJunkList.getLayoutManager().findViewByPosition(group);
            float x = header.getLeft() + header.getWidth() / 2f, y = header.getTop() + header.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            // Sends a down and, 50 ms later, an up at the header's centre through the list, so its
            // own touch handling sees a tap.
            activity.rvJunkList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            activity.rvJunkList.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
            // Moving the clock 500 ms lets the expansion settle before the next header is looked
            // up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }

        // The row and its box each flip the item.
        View child = row(activity, appData.name, 1200);
        CheckBox box = child.findViewById(R.id.cb_delete);
        // The item starts ticked, so the row click unticks it; the box click ticks it again, and
        // the second row click leaves the app data unticked.
        child.performClick();
        assertFalse(appData.shouldBeDeleted);
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(appData.shouldBeDeleted);
        child.performClick();
        // The old APK row and the game's box untick those two items.
        row(activity, "Old 1.0", 4000).performClick();
        row(activity, "Game", 800).findViewById(R.id.cb_delete).performClick();
        // The unticked 1200, 4000 and 800 bytes leave the total.
        waitFor(() -> activity.tvTotalSize.getText().toString().equals(Utils.formatShortFileSize(activity, 3024)));

        activity.btnClean.performClick();
        // Back is swallowed while the clean animation runs.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        // The clean time is stored at once, before the work ends; the result screen's junk-clean
        // cooldown reads this value.
        assertTrue(SharedPrefsUtil.get("last_clean_up", 0L) > 0);
        // The app's own ticked system cache takes its cache folder; the new APK was ticked.
        waitFor(() -> !new File(data, "cache").exists() && !newApk.exists()
                && shadowOf(activity).peekNextStartedActivity() != null);
        // The unticked app data, the small folder, the old APK, the game's folder and the orphan
        // folder all remain.
        assertTrue(new File(data, "files/c").exists());
        assertTrue(new File(data, "tmp_small/d").exists());
        assertTrue(apk.exists());
        assertTrue(gameCache.exists());
        assertTrue(unlisted.exists());
        assertTrue(activity.isFinishing());

        // The peek above left the intent queued, so it can be taken here.
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // Only this app's 1024-byte system cache and the 2000-byte new APK were removed: 3024
        // bytes, shown as 3.0 kB.
        assertEquals("3.0 kB freed", result.getStringExtra("result_desc"));
        ResultActivity resultActivity = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        // Opened after a clean, the result screen hides its junk-clean button.
        assertEquals(View.GONE, resultActivity.findViewById(R.id.btn_junk_clean).getVisibility());
    }

    private static View row(CleanUpActivity activity, String name, long size) {
        // Searches only the list's attached children; group headers have no junk_type and are
        // skipped.
        for (int i = 0; i < activity.rvJunkList.getChildCount(); i++) {
            View child = activity.rvJunkList.getChildAt(i);
            TextView type = child.findViewById(R.id.junk_type);
            TextView junkSize = child.findViewById(R.id.junk_size);
            // Matching the formatted size as well tells apart rows that share a name in different
            // groups.
            if (type != null && type.getText().toString().equals(name)
                    && junkSize.getText().toString().equals(Utils.formatShortFileSize(activity, size))) {
                return child;
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static void write(File file, int size) throws Exception {
        // Creates any missing parent folders, then fills the file with the given number of zero
        // bytes.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 200 rounds, each moving the main looper's clock 100 ms and sleeping 20 ms of
        // real time for background threads: at most 20 s simulated and about 4 s real.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        // Fails with the condition still false once the rounds run out.
        assertTrue(condition.getAsBoolean());
    }
}
