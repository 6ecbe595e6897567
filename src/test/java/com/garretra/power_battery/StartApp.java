/*
 * Fakes a device's battery, storage permission, memory and data storage, then starts the launcher
 * activity named in the manifest. It lets the activity's work settle and prints every visible
 * non-empty text on the screen in view-tree order. Nothing is asserted, so only a crash or a
 * missing class fails the run.
 */
package com.garretra.power_battery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * Starts the app in Robolectric, its host here: the host's part only. Not a test (the test run does
 * not pick it up); the README's start command runs it:
 * mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Everything below is set on this application before the launcher starts, so the app's
        // first reads see the faked state.
        Application app = RuntimeEnvironment.getApplication();
        // The device's battery state, as the system's sticky broadcast gives it.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 76).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 312).putExtra(BatteryManager.EXTRA_VOLTAGE, 4120)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_PRESENT, true));
        // Lets storage reads that check READ_EXTERNAL_STORAGE go ahead.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // The device's memory and data storage: 4 GB of RAM with 1.5 GB free, 32 GB with 20 GB free.
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 4_000_000_000L;
        memory.availMem = 1_500_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        // 8 000 000 blocks of the shadow's 4096 bytes make about 32 GB, and 5 000 000 free and
        // available blocks make about 20 GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 8_000_000, 5_000_000, 5_000_000);

        // This is the intent a launcher would use; its component may name an activity-alias rather
        // than a class.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        ActivityInfo info = app.getPackageManager().getActivityInfo(launch.getComponent(), 0);
        // For an alias, targetActivity holds the real activity class, which Class.forName needs; a
        // plain activity has no target, so its own name is used.
        String name = info.targetActivity != null ? info.targetActivity : info.name;
        System.out.println("Launcher entry " + launch.getComponent().getClassName() + " -> " + name);

        @SuppressWarnings("unchecked")
        Class<? extends Activity> activityClass = (Class<? extends Activity>) Class.forName(name);
        // setup() takes the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
        // Fifty rounds of idling with 20 ms real sleeps, about one second in all, let background
        // threads post their results and the main looper run them.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Screen " + activity.getClass().getSimpleName() + ":");
        print(activity.getWindow().getDecorView());
    }

    /**
     * Walks the tree depth first. An invisible view hides its whole subtree, and a view that is
     * neither a non-empty TextView nor a group prints nothing.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
