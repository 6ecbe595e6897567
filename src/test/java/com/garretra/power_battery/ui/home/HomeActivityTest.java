/*
 * Drives the home screen under Robolectric with faked system inputs: 4 GB total memory with 1 GB
 * free, 1000 storage blocks with 300 free, a granted storage permission and a sticky battery
 * broadcast. Each test launches the screen through the launcher intent. It then checks the gauges,
 * the charge stage images and the optimize button. It also checks that tiles and drawer items open
 * a tool screen or the result screen, depending on stored timestamps. The helpers share the app,
 * controller and activity fields, so launch must run before any helper that reads views.
 */
package com.garretra.power_battery.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.core.widget.ImageViewCompat;

import com.garretra.power_battery.App;
import com.garretra.power_battery.R;
import com.garretra.power_battery.ViewModelFactory;
import com.garretra.power_battery.ui.ResultActivity;
import com.garretra.power_battery.ui.battery_status.BatteryCenterActivity;
import com.garretra.power_battery.ui.cleaner.CleanUpActivity;
import com.garretra.power_battery.ui.cpu_cooler.CPUCoolerActivity;
import com.garretra.power_battery.ui.memory.RamBoosterActivity;
import com.garretra.power_battery.ui.optimzation.OptimizationActivity;
import com.garretra.power_battery.ui.saver_mode.SetSaverModeActivity;
import com.garretra.power_battery.util.SharedPrefsUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    private Application app;
    /**
     * Set by launch; tests that call pause().resume() on it make the screen redo its resume work
     * on the same instance.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The factory is a process-wide singleton; a fresh one binds this test's App receiver.
        ViewModelFactory.destroyInstance();
        // Used memory is total minus available, 3 GB of 4 GB, which the RAM gauge later shows as
        // 75%.
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = 4_000_000_000L;
        memoryInfo.availMem = 1_000_000_000L;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // 1000 blocks with 300 free and 300 available leaves 700 used, shown as 70%. The byte
        // strings asserted later count each block as 4096 bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 300, 300);
        // Sent before any activity exists. Because the broadcast is sticky, receivers registered
        // later at launch still get it.
        sendBattery(57, BatteryManager.BATTERY_STATUS_CHARGING);
    }

    @After
    public void tearDown() {
        ViewModelFactory.destroyInstance();
    }

    /**
     * Scale is 100, so level is the percent itself. Temperature 285 is in tenths of a degree and
     * shows as 28 °C, and voltage 4200 mV shows as 4.2. Idling the main looper delivers the
     * broadcast before the method returns.
     */
    private void sendBattery(int level, int status) {
        Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("present", true).putExtra("level", level).putExtra("scale", 100)
                .putExtra("temperature", 285).putExtra("voltage", 4200).putExtra("status", status)
                .putExtra("plugged", BatteryManager.BATTERY_PLUGGED_AC);
        app.sendStickyBroadcast(battery);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the app as the launcher does: its LAUNCHER entry is an alias of HomeActivity. */
    private void launch() {
        // Asserts that the launcher entry resolves to an alias whose target is HomeActivity, then
        // builds HomeActivity itself with that launcher intent.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(),
                app.getPackageManager().resolveActivity(launcher, 0).activityInfo.targetActivity);
        controller = Robolectric.buildActivity(HomeActivity.class, launcher).setup();
        activity = controller.get();
        // Runs anything posted to the main looper during setup before the test reads views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Reports the resource id the stage image's drawable was created from, so a test can tell
     * which background a stage shows.
     */
    private int stageResId(int id) {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launcherOpensHomeWithGaugesAndChargeStage() {
        launch();

        assertEquals("57%", text(R.id.tv_battery_percent));
        assertEquals("28 °C", text(R.id.tv_battery_temp));
        assertEquals(activity.getString(R.string.vol, 4.2f), text(R.id.tv_voltage));
        // Each progress bar holds 100 minus the shown percent: battery 57 gives 43, RAM 75 gives
        // 25 and storage 70 gives 30.
        assertEquals(43, activity.batteryPercent.getProgress());
        // 3 GB of 4 GB RAM used, 700 of 1000 storage blocks used.
        assertEquals("75%", text(R.id.tv_ram_usage));
        assertEquals(25, activity.ramUsage.getProgress());
        assertEquals(Formatter.formatShortFileSize(activity, 3_000_000_000L) + "/"
                + Formatter.formatShortFileSize(activity, 4_000_000_000L), text(R.id.tv_ram_details));
        assertEquals("70%", text(R.id.tv_memory_usage));
        assertEquals(30, activity.storageUsage.getProgress());
        // 700 and 1000 blocks at 4096 bytes each are formatted the same way the screen formats
        // them, so the check does not depend on locale units.
        assertEquals(Formatter.formatShortFileSize(activity, 700 * 4096L) + "/"
                + Formatter.formatShortFileSize(activity, 1000 * 4096L), text(R.id.tv_storage_details));
        // The interstitial was shown on resume.
        assertNotEquals(0L, SharedPrefsUtil.get("last_time_interstitial_opened", 0L));

        // Exactly one stage is lit while charging, chosen by percent; none when discharging.
        int[][] cases = {{57, R.id.bg_fast_charge}, {81, R.id.bg_full_charge}, {95, R.id.bg_trickle_charge}};
        int[] stages = {R.id.bg_fast_charge, R.id.bg_full_charge, R.id.bg_trickle_charge};
        assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_charging).getVisibility());
        // Each level arrives as a new broadcast while the screen is open, so this checks that
        // stages update live, not only at launch.
        for (int[] c : cases) {
            sendBattery(c[0], BatteryManager.BATTERY_STATUS_CHARGING);
            for (int stage : stages) {
                assertEquals(stage == c[1] ? R.drawable.arc : R.drawable.bg_fast_charger_item, stageResId(stage));
            }
        }
        // After the last case, 95 percent, the trickle stage icon is tinted green.
        assertEquals(activity.getColor(R.color.green),
                ImageViewCompat.getImageTintList(activity.findViewById(R.id.iv_trickle_charge)).getDefaultColor());
        sendBattery(50, BatteryManager.BATTERY_STATUS_DISCHARGING);
        for (int stage : stages) {
            assertEquals(R.drawable.bg_fast_charger_item, stageResId(stage));
        }
        assertEquals(View.GONE, activity.findViewById(R.id.iv_charging).getVisibility());
    }

    @Test
    public void gaugesFollowTheBatteryAfterLowMemory() {
        // Signalled before launch, so the home screen binds to whatever the app sets up after low
        // memory rather than to the state built in setUp.
        app.onLowMemory();
        launch();
        sendBattery(42, BatteryManager.BATTERY_STATUS_DISCHARGING);
        assertEquals("42%", text(R.id.tv_battery_percent));
        // The receiver built after low memory is registered, so it can be unregistered.
        app.onTerminate();
    }

    @Test
    public void storageAndRamLoadAfterPermissionGrant() {
        // With the permission denied at launch, the gauges stay empty; the RAM text is checked as
        // empty.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        launch();
        assertEquals("", text(R.id.tv_ram_usage));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Calls the result callback directly, because the test host shows no permission dialog.
        // The gauges then fill from the same faked memory and storage.
        activity.onRequestPermissionsResult(HomeActivity.REQUEST_PERMISSIONS, HomeActivity.REQUIRED_PERMISSIONS,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("75%", text(R.id.tv_ram_usage));
        assertEquals("70%", text(R.id.tv_memory_usage));
    }

    /** Clicks a tile, or picks a drawer item, and returns the screen it started. */
    private Intent open(int id) {
        // When no view has the id, it is treated as a navigation menu item and run through the
        // drawer's menu.
        View tile = activity.findViewById(id);
        if (tile != null) {
            tile.performClick();
        } else {
            activity.navigationView.getMenu().performIdentifierAction(id, 0);
        }
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent from the queue, so each open sees only what
        // its own click started, or null when nothing started.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * already is the expected result_rest_explain extra: null when a tool screen opens, or the
     * already-done message when the result screen opens.
     */
    private void assertOpens(Class<?> screen, String already, int... ids) {
        for (int id : ids) {
            Intent intent = open(id);
            assertEquals(screen.getName(), intent.getComponent().getClassName());
            assertEquals(already, intent.getStringExtra("result_rest_explain"));
        }
    }

    @Test
    public void optimizeShowsIssuesOrExcellentAndRoutesByCooldown() {
        launch();
        // -1 means no count was stored, which fails the 1 to 20 range check.
        int issues = SharedPrefsUtil.get("issuesCount", -1);
        assertTrue(issues >= 1 && issues <= 20);
        assertEquals(activity.getString(R.string.optimize), text(R.id.btn_optimize));
        assertEquals(activity.getString(R.string.your_phone_have_issues, issues), text(R.id.tv_issues));
        assertOpens(OptimizationActivity.class, null, R.id.btn_optimize, R.id.phone_cooler_control, R.id.menu_phone_cooler);

        // A run one minute ago is within the cooldown. Pause and resume make the screen read it
        // again, switching the button to Excellent and routing to the result screen.
        SharedPrefsUtil.put("last_time_optimize", System.currentTimeMillis() - 60_000);
        controller.pause().resume();
        assertEquals(activity.getString(R.string.excellent), text(R.id.btn_optimize));
        assertEquals("", text(R.id.tv_issues));
        assertOpens(ResultActivity.class, activity.getString(R.string.optimized_already),
                R.id.btn_optimize, R.id.phone_cooler_control, R.id.menu_phone_cooler);
    }

    @Test
    public void tilesAndDrawerOpenToolsOrResultWithinCooldown() {
        launch();
        Object[][] tools = {
                {"last_clean_up", CleanUpActivity.class, R.string.junk_cleaned_already, R.id.junk_cleaner_control, R.id.menu_junk_cleaner},
                {"last_ram_booster", RamBoosterActivity.class, R.string.memory_boosted_already, R.id.ram_booster_control, R.id.menu_ram_booster},
                {"last_cpu_cool_down", CPUCoolerActivity.class, R.string.cpu_cooled_down_already, R.id.cpu_cooler_control, R.id.menu_cpu_cooler},
        };
        for (Object[] tool : tools) {
            String key = (String) tool[0];
            int tile = (int) tool[3];
            int item = (int) tool[4];
            // DELAY_TIME_IN_MS plus one second ago is just past the cooldown, so the tool screen
            // opens. One minute ago is inside it, so the result screen opens with that tool's
            // already-done message.
            SharedPrefsUtil.put(key, System.currentTimeMillis() - HomeActivity.DELAY_TIME_IN_MS - 1_000);
            assertOpens((Class<?>) tool[1], null, tile, item);
            SharedPrefsUtil.put(key, System.currentTimeMillis() - 60_000);
            assertOpens(ResultActivity.class, activity.getString((int) tool[2]), tile, item);
        }
        // These two tools have no timestamp set in this test and open their own screens with no
        // extra.
        assertOpens(BatteryCenterActivity.class, null, R.id.battery_status_control, R.id.menu_battery_status);
        assertOpens(SetSaverModeActivity.class, null, R.id.save_mode_control, R.id.menu_saver_mode);
    }

    /** The drawer slides while it is drawn; the test host draws nothing by itself. */
    private void settleDrawer() {
        // A 1x1 bitmap canvas is enough to run a draw pass. Eight 100 ms frames give the slide
        // time to finish.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int frame = 0; frame < 8; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void drawerOpensFromToolbarAndSharesOrTranslates() {
        launch();
        ArrayList<View> navButton = new ArrayList<>();
        // The toolbar's navigation button is found by its content description.
        activity.toolbar.findViewsWithText(navButton, activity.getString(R.string.home_open_menu),
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        navButton.get(0).performClick();
        settleDrawer();
        assertTrue(activity.drawerLayout.isDrawerOpen(GravityCompat.START));

        // Nothing takes text/plain yet, so share starts nothing.
        assertNull(open(R.id.menu_share));
        // Registers a package activity that accepts ACTION_SEND with text/plain in the default
        // category, so the share intent has a target and is started.
        ComponentName sharer = new ComponentName("org.example.sharer", "org.example.sharer.Share");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(sharer);
        IntentFilter filter = IntentFilter.create(Intent.ACTION_SEND, "text/plain");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(sharer, filter);
        Intent share = open(R.id.menu_share);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(activity.getString(R.string.share_app_message)));

        Intent translate = open(R.id.menu_translate);
        assertEquals(Intent.ACTION_VIEW, translate.getAction());
        assertEquals("https", translate.getData().getScheme());
        // Picking an item closes the drawer once drawn frames let it slide shut.
        settleDrawer();
        assertFalse(activity.drawerLayout.isDrawerOpen(GravityCompat.START));
    }
}
