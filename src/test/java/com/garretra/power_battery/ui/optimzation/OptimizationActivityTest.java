/*
 * Tests the optimization screen against faked device settings. setUp turns every draining setting
 * off: Bluetooth, auto-sync, manual brightness at 40 and a 15 second timeout. Each test then turns
 * some back on. The screen lists one ticked option per draining setting and shows the optimize
 * button once the list is ready. Optimizing turns the ticked settings off and leads to the result
 * screen with the optimize time stored. Settings that need a permission the app lacks are either
 * asked for, as with write-settings, or left unchanged.
 */
package com.garretra.power_battery.ui.optimzation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.garretra.power_battery.R;
import com.garretra.power_battery.ui.ResultActivity;
import com.garretra.power_battery.ui.home.HomeActivity;
import com.garretra.power_battery.ui.optimzation.OptimizeOptionAdapter.OptimizeOption;
import com.garretra.power_battery.util.DeviceSetting;
import com.garretra.power_battery.util.SharedPrefsUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class OptimizationActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // A baseline in which nothing drains, so the screen finds nothing to optimize unless a
        // test changes it; the last test relies on this.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        ContentResolver.setMasterSyncAutomatically(false);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 40);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
    }

    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 10 seconds of real time, advancing the main looper 100 ms per round.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Bluetooth, auto-sync and a 10 minute timeout; brightness stays at 40 from setUp.
     */
    private void turnOnDrainingSettings() {
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        ContentResolver.setMasterSyncAutomatically(true);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 600000);
    }

    /**
     * Opens the screen as a user would, by tapping optimize on home, and builds it from the
     * started intent so any extras home adds are present.
     */
    private OptimizationActivity startFromHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.btn_optimize).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OptimizationActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(OptimizationActivity.class, intent).setup().get();
    }

    private static Intent resultOf(OptimizationActivity activity) {
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        // The origin is compared with Class.toString, which includes the "class " prefix.
        assertEquals(OptimizationActivity.class.toString(), result.getStringExtra("from"));
        assertTrue(activity.isFinishing());
        assertTrue(SharedPrefsUtil.get("last_time_optimize", 0L) > 0);
        return result;
    }

    @Test
    public void optimizeTurnsOffTheCheckedDrainingSettingsAndOpensTheResult() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADMIN, Manifest.permission.WRITE_SYNC_SETTINGS, Manifest.permission.WRITE_SETTINGS);
        turnOnDrainingSettings();
        // Full brightness adds the brightness option to the list.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);

        OptimizationActivity activity = startFromHome();
        View button = activity.findViewById(R.id.btn_optimize);
        waitFor(() -> button.getVisibility() == View.VISIBLE);

        RecyclerView list = activity.findViewById(R.id.rv_optimize_options);
        List<OptimizeOption> options = ((OptimizeOptionAdapter) list.getAdapter()).getOptions();
        List<String> titles = new ArrayList<>();
        for (OptimizeOption option : options) titles.add(option.title);
        assertEquals(List.of("Bluetooth", "Screen brightness", "Sync", "Screen timeout"), titles);
        assertEquals(4, list.getChildCount());
        // Every option starts ticked; the brightness one is unticked and must stay as it is.
        list.getChildAt(1).performClick();
        assertFalse(options.get(1).isChecked);
        // Scrolling reuses that row for the ticked sync option and then brings it back: each
        // option keeps its own choice and the box shows it.
        RecyclerView.ViewHolder row = list.getChildViewHolder(list.getChildAt(1));
        // Binding the same holder to position 2 and then back to 1 mimics the view reuse that
        // happens while scrolling.
        list.getAdapter().bindViewHolder(row, 2);
        assertTrue(options.get(2).isChecked);
        list.getAdapter().bindViewHolder(row, 1);
        assertFalse(((CheckBox) row.itemView.findViewById(R.id.checkBox)).isChecked());
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(DeviceSetting.checkBlueToothState());
        assertFalse(DeviceSetting.checkSyncState());
        // Timeout is lowered to 30000 ms. Brightness stays at 255, read as 100 percent, because
        // its option was unticked.
        assertEquals(30000, DeviceSetting.getScreenTimeout(app));
        assertEquals(100, DeviceSetting.getBrightnessPersent(app));

        ResultActivity result = Robolectric.buildActivity(ResultActivity.class, resultOf(activity)).setup().get();
        assertEquals("Optimized", ((TextView) result.findViewById(R.id.tv_result_message)).getText().toString());
        assertEquals("Your battery will last longer", ((TextView) result.findViewById(R.id.tv_rest_time_explain)).getText().toString());
    }

    @Test
    public void writeSettingsIsAskedForAndOtherSettingsWithoutPermissionAreLeftAlone() throws Exception {
        turnOnDrainingSettings();
        AppOpsManager appOps = app.getSystemService(AppOpsManager.class);
        // MODE_ERRORED denies write-settings access, and no permission is granted in this test, so
        // Bluetooth and sync cannot be changed either.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);

        OptimizationActivity activity = Robolectric.buildActivity(OptimizationActivity.class).setup().get();
        View button = activity.findViewById(R.id.btn_optimize);
        waitFor(() -> button.getVisibility() == View.VISIBLE);
        // The ticked screen timeout needs write-settings: its page opens instead of the result.
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, settings.getAction());
        // The package: URI makes the settings page open for this app.
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertFalse(activity.isFinishing());

        RecyclerView list = activity.findViewById(R.id.rv_optimize_options);
        // Without brightness the rows are Bluetooth, Sync and Screen timeout, so row 2 unticks the
        // timeout.
        list.getChildAt(2).performClick();
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Bluetooth and sync stay on for lack of permission and the timeout was unticked, so
        // nothing changes, yet the result still opens.
        assertTrue(DeviceSetting.checkBlueToothState());
        assertTrue(DeviceSetting.checkSyncState());
        assertEquals(600000, DeviceSetting.getScreenTimeout(app));
        resultOf(activity);
    }

    @Test
    public void nothingToOptimizeGoesStraightToTheResult() throws Exception {
        OptimizationActivity activity = Robolectric.buildActivity(OptimizationActivity.class).setup().get();
        // Waits for the screen to finish by itself, with no click.
        waitFor(activity::isFinishing);

        assertEquals(View.GONE, activity.findViewById(R.id.btn_optimize).getVisibility());
        Intent result = resultOf(activity);
        // The all-clear result has Excellent, an empty description and the already-optimized
        // explanation.
        assertEquals("Excellent", result.getStringExtra("result_message"));
        assertEquals("", result.getStringExtra("result_desc"));
        assertEquals(app.getString(R.string.optimized_already), result.getStringExtra("result_rest_explain"));
    }
}
