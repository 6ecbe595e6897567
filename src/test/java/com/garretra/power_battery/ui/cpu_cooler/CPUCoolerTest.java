/*
 * Runs the CPU cooler screen under Robolectric until it starts its next screen. It then checks
 * that the screen hands over to the result screen with the cooled-down message, finishes itself,
 * and stores in shared preferences when cooling ended.
 */
package com.garretra.power_battery.ui.cpu_cooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.garretra.power_battery.R;
import com.garretra.power_battery.ui.ResultActivity;
import com.garretra.power_battery.util.SharedPrefsUtil;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CPUCoolerTest {

    @Test
    public void coolingEndsInTheResultAndStoresItsTime() {
        // Read before the activity is built, so the time stored when cooling ends must be at least
        // this value.
        long before = System.currentTimeMillis();
        CPUCoolerActivity activity = Robolectric.buildActivity(CPUCoolerActivity.class).setup().get();
        // Advances the main looper clock in 100 ms steps, up to 80 steps (8 seconds of simulated
        // time), and stops as soon as a started activity is queued. peek leaves that intent queued
        // for the read below.
        for (int i = 0; i < 80 && shadowOf(activity).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(activity.getString(R.string.cooled_down), next.getStringExtra("result_message"));
        assertTrue(activity.isFinishing());
        assertTrue(SharedPrefsUtil.get("last_cpu_cool_down", 0L) >= before);
    }
}
