package com.garretra.power_battery.ui.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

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
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CleanUpActivityTest {
    private File data;
    private File apk;

    @Before
    public void setUp() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        // The system cache of the app itself, as the package manager's size callback reports it.
        PackageStats stats = new PackageStats(app.getPackageName());
        stats.cacheSize = 1000;
        stats.externalCacheSize = 24;
        shadowOf(pm).addPackage(pm.getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES), stats);
        shadowOf(pm).setApplicationIcon(app.getPackageName(), new ColorDrawable());

        File external = Environment.getExternalStorageDirectory();
        data = new File(external, "Android/data/" + app.getPackageName());
        write(new File(data, "cache/a.tmp"), 300);
        write(new File(data, "cache/sub/b.tmp"), 200);
        write(new File(data, "files/c"), 700);
        write(new File(data, "tmp_small/d"), 100);
        write(new File(data, "other/e"), 5000);
        apk = new File(external, "Download/old.APK");
        write(apk, 4000);
        PackageInfo archive = new PackageInfo();
        archive.packageName = "com.example.old";
        archive.versionName = "1.0";
        archive.applicationInfo = new ApplicationInfo();
        archive.applicationInfo.packageName = archive.packageName;
        archive.applicationInfo.nonLocalizedLabel = "Old";
        shadowOf(pm).setPackageArchiveInfo(apk.getAbsolutePath(), archive);
    }

    @Test
    public void listsTogglesAndCleansJunkThenOpensResult() throws Exception {
        CleanUpActivity activity = Robolectric.buildActivity(CleanUpActivity.class).setup().get();
        waitFor(() -> activity.btnClean.isEnabled());

        List<JunkCategory> categories = ViewModelProviders.of(activity).get(CleanUpViewModel.class)
                .getJunkCategories().getValue();
        assertEquals(1024, categories.get(0).size);
        // cache (500) and files (700); tmp_small (100 bytes) and "other" are left out.
        JunkItem appData = categories.get(1).items.get(0);
        assertEquals(2, appData.junkItems.size());
        assertEquals(1200, categories.get(1).size);
        JunkItem oldApk = categories.get(2).items.get(0);
        assertEquals("Old 1.0", oldApk.name);
        assertEquals(4000, categories.get(2).size);
        waitFor(() -> activity.tvTotalSize.getText().toString().equals(Utils.formatShortFileSize(activity, 6224)));

        // Tapping the app data group opens it; the row and its box each flip the item.
        View group = activity.rvJunkList.getLayoutManager().findViewByPosition(1);
        float x = group.getLeft() + group.getWidth() / 2f, y = group.getTop() + group.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        activity.rvJunkList.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.rvJunkList.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        waitFor(() -> activity.rvJunkList.getLayoutManager().findViewByPosition(2).findViewById(R.id.cb_delete) != null);
        View child = activity.rvJunkList.getLayoutManager().findViewByPosition(2);
        CheckBox box = child.findViewById(R.id.cb_delete);
        child.performClick();
        assertFalse(appData.shouldBeDeleted);
        assertFalse(box.isChecked());
        box.performClick();
        assertTrue(appData.shouldBeDeleted);

        activity.btnClean.performClick();
        // Back is swallowed while the clean animation runs.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertTrue(SharedPrefsUtil.get("last_clean_up", 0L) > 0);
        waitFor(() -> !new File(data, "cache").exists() && !new File(data, "files").exists() && !apk.exists()
                && shadowOf(activity).peekNextStartedActivity() != null);
        assertTrue(new File(data, "tmp_small/d").exists());
        assertTrue(activity.isFinishing());

        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("6.2 KB freed", result.getStringExtra("result_desc"));
        ResultActivity resultActivity = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals(View.GONE, resultActivity.findViewById(R.id.btn_junk_clean).getVisibility());
    }

    private static void write(File file, int size) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
