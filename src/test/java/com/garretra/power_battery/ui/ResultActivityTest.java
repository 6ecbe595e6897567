/*
 * Drives ResultActivity under Robolectric. It checks which follow-up buttons the screen hides for
 * the screen that opened it and where each button leads, including the already-done result shown
 * during a cooldown. It also checks when back is honoured and that the upgrade button opens
 * nothing.
 */
package com.garretra.power_battery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;


import com.garretra.power_battery.R;
import com.garretra.power_battery.ui.cleaner.CleanUpActivity;
import com.garretra.power_battery.ui.cpu_cooler.CPUCoolerActivity;
import com.garretra.power_battery.ui.memory.RamBoosterActivity;
import com.garretra.power_battery.ui.memory.RamBoosterAnimationActivity;
import com.garretra.power_battery.ui.optimzation.OptimizationActivityTest;
import com.garretra.power_battery.ui.saver_mode.SetSaverModeActivity;
import com.garretra.power_battery.util.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResultActivityTest {

    /**
     * Robolectric gives each test a fresh application, so preferences written in one test are
     * empty in the next.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are the three follow-up buttons that a source screen can hide.
     */
    private static final int[] BUTTONS = {R.id.btn_ram_booster, R.id.btn_junk_clean, R.id.btn_turn_off_gps};

    private static ResultActivity launch(Class<?> from) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultActivity.class);
        // Class.toString gives "class " plus the full name, e.g. "class
        // com.garretra.power_battery.ui.cleaner.CleanUpActivity"; null leaves the extra out.
        if (from != null) intent.putExtra("from", from.toString());
        return Robolectric.buildActivity(ResultActivity.class, intent).setup().get();
    }

    // Idling releases ButterKnife's click debounce for the next click.
    private static Intent click(ResultActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the next started activity off the queue, so each call sees only what its own click
        // started, or null.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertHidden(Class<?> from, int hidden) {
        ResultActivity activity = launch(from);
        for (int id : BUTTONS) {
            // Only the hidden id is GONE; 0 matches no resource id, so passing 0 means all three
            // stay visible.
            assertEquals(id == hidden ? View.GONE : View.VISIBLE, activity.findViewById(id).getVisibility());
        }
    }

    @Test
    public void theFollowUpOfTheToolJustRunIsHidden() {
        // With location on, the cooler's result hides the GPS button; with location off below, all
        // three show even after the cooler.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(true);
        assertHidden(RamBoosterActivity.class, R.id.btn_ram_booster);
        assertHidden(RamBoosterAnimationActivity.class, R.id.btn_ram_booster);
        assertHidden(CleanUpActivity.class, R.id.btn_junk_clean);
        assertHidden(CPUCoolerActivity.class, R.id.btn_turn_off_gps);
        assertHidden(null, 0);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLocationEnabled(false);
        assertHidden(CPUCoolerActivity.class, 0);
    }

    @Test
    public void followUpButtonsOpenTheirToolOrInTheCooldownTheResult() {
        ResultActivity activity = launch(null);
        // A first boost opens the animation screen, and this result screen finishes.
        assertEquals(RamBoosterAnimationActivity.class.getName(), click(activity, R.id.btn_ram_booster).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // A boost timestamped now puts the button in its cooldown: it reopens the result screen
        // with the already-boosted explanation instead of opening the tool.
        SharedPrefsUtil.put("last_ram_booster", System.currentTimeMillis());
        Intent already = click(launch(null), R.id.btn_ram_booster);
        assertEquals(ResultActivity.class.getName(), already.getComponent().getClassName());
        assertEquals(app.getString(R.string.memory_boosted_already), already.getStringExtra("result_rest_explain"));

        assertEquals(CleanUpActivity.class.getName(), click(launch(null), R.id.btn_junk_clean).getComponent().getClassName());
        // Cleaning has the same cooldown, keyed by last_clean_up.
        SharedPrefsUtil.put("last_clean_up", System.currentTimeMillis());
        already = click(launch(null), R.id.btn_junk_clean);
        assertEquals(ResultActivity.class.getName(), already.getComponent().getClassName());
        assertEquals(app.getString(R.string.junk_cleaned_already), already.getStringExtra("result_rest_explain"));

        activity = launch(null);
        assertEquals(SetSaverModeActivity.class.getName(), click(activity, R.id.btn_save_battery_mode).getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The GPS button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, click(launch(null), R.id.btn_turn_off_gps).getAction());

        activity = launch(null);
        assertEquals("market://details?id=com.garretra.power_battery", click(activity, R.id.btn_rate_us).getDataString());
        // From here on, startActivity throws when nothing resolves the intent, so the second rate
        // click starts nothing and the activity shows a toast instead.
        shadowOf(app).checkActivities(true);
        assertNull(click(activity, R.id.btn_rate_us));
        assertEquals("Couldn't find PlayStore on this device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backIsIgnoredUntilTheCheckAnimationHasEnded() throws Exception {
        // Frames then run only as the test moves the clock on.
        ShadowChoreographer.setPaused(true);
        ResultActivity activity = launch(null);
        // The check animation is still frozen, so back is ignored.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());

        View ad = activity.findViewById(R.id.native_ad_container);
        // The ad container turning visible marks the end of the animation; waitFor polls until it
        // does.
        OptimizationActivityTest.waitFor(() -> ad.getVisibility() == View.VISIBLE);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upgradeToPremiumStaysBehindTheBillingCheck() {
        ResultActivity activity = launch(null);
        // The button starts no activity, and the free-user flag reads true, which an unset flag
        // would also give.
        assertNull(click(activity, R.id.btn_upgrade_premium));
        assertTrue(SharedPrefsUtil.get(BaseActivity.IS_FREE_USER, true));
    }
}
