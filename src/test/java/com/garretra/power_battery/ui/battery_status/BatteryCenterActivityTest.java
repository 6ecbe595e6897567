/*
 * Fixes the screen settings that the battery estimates read and sends sticky battery broadcasts.
 * It checks that BatteryCenterActivity lists eleven usage rows whose times match
 * BatteryCalculator, shows status, health, plug type and full-charge time, and rebuilds the rows
 * on a new reading. Two further tests call BatteryCalculator directly and compare the minutes that
 * brightness and screen-timeout settings add or take away.
 */
package com.garretra.power_battery.ui.battery_status;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.garretra.power_battery.R;
import com.garretra.power_battery.util.BatteryCalculator;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BatteryCenterActivityTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The default view-model factory keeps the first test's application for the whole JVM;
        // a process has only one, so each test starts it afresh.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        factory.set(null, null);
        // A manual brightness of 128 and a 30 s timeout are the baseline every estimate here
        // starts from; a test that changes them is undone by the next setUp.
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 30000);
    }

    private void sendBattery(int level, int scale) {
        Intent intent = new Intent(Intent.ACTION_BATTERY_CHANGED);
        // These literal keys are the values of BatteryManager's EXTRA_ constants; temperature 285
        // means 28.5 °C, and voltage is in millivolts.
        intent.putExtra("present", true);
        intent.putExtra("level", level);
        intent.putExtra("scale", scale);
        intent.putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING);
        intent.putExtra("health", BatteryManager.BATTERY_HEALTH_GOOD);
        intent.putExtra("plugged", BatteryManager.BATTERY_PLUGGED_AC);
        intent.putExtra("temperature", 285);
        intent.putExtra("voltage", 4200);
        intent.putExtra("technology", "Li-ion");
        // Because the broadcast is sticky, an activity that registers its receiver later still
        // gets this reading at once.
        app.sendStickyBroadcast(intent);
        // Idling delivers the reading to receivers that are already registered.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String rowTime(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        // Binds a fresh holder of view type 0 at the position, so a row can be read without the
        // list being scrolled or laid out.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recyclerView, 0);
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tv_remain_time)).getText().toString();
    }

    private String expectedTime(int percent, int usage) {
        // With a scale of 100, the percent passes through as the level unchanged.
        Integer[] time = BatteryCalculator.getBatteryRemainTime(app, percent, 100, usage);
        return time[0] + " h " + time[1] + " min";
    }

    private static int minutes(Integer[] time) {
        // For example, {3, 25} gives 205 minutes.
        return time[0] * 60 + time[1];
    }

    @Test
    public void batteryCenterListsElevenUsagesAndDetailsForTheBroadcast() {
        sendBattery(50, 100);
        BatteryCenterActivity activity = Robolectric.buildActivity(BatteryCenterActivity.class).setup().get();
        // Runs what setup posted to the main looper before the views are read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView recyclerView = activity.findViewById(R.id.rv_battery_usage);
        assertEquals(11, recyclerView.getAdapter().getItemCount());
        // Row i must match the calculator's estimate for usage index i at 50 %.
        for (int usage = 0; usage < 11; usage++) {
            assertEquals(expectedTime(50, usage), rowTime(recyclerView, usage));
        }
        assertEquals("Status: Charging", ((TextView) activity.findViewById(R.id.tv_battery_status)).getText().toString());
        assertEquals("Health: Good", ((TextView) activity.findViewById(R.id.tv_battery_health)).getText().toString());
        assertEquals("Plug type: AC", ((TextView) activity.findViewById(R.id.tv_plug_type)).getText().toString());
        // 3200 * 50 / 100 = 1600 left on AC at 950 per hour: 1 h and 650 / 950 * 60 = 41 min.
        TextView chargeTime = activity.findViewById(R.id.tv_charge_time);
        assertEquals(View.VISIBLE, chargeTime.getVisibility());
        assertEquals("Full charge in 1 h 41 min", chargeTime.getText().toString());

        // A new reading rebuilds the list with that level's estimates.
        String standbyAtHalf = rowTime(recyclerView, 0);
        sendBattery(20, 100);
        // Row 0 now holds the 20 % estimate, and it differs from the 50 % one, so the list was
        // rebuilt rather than kept.
        assertEquals(expectedTime(20, 0), rowTime(recyclerView, 0));
        assertNotEquals(standbyAtHalf, rowTime(recyclerView, 0));
        // Level 150 of 200 is 75 %, whatever the scale.
        sendBattery(150, 200);
        assertEquals(expectedTime(75, 0), rowTime(recyclerView, 0));
    }

    @Test
    public void brightnessSettingChangesTheEstimateByItsBucket() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 25); // 9 %
        int dim = minutes(BatteryCalculator.getBatteryRemainTime(app, 50, 100, 0));
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255); // 100 %
        int bright = minutes(BatteryCalculator.getBatteryRemainTime(app, 50, 100, 0));
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
        int auto = minutes(BatteryCalculator.getBatteryRemainTime(app, 50, 100, 0));
        // At 50 % and usage 0, 9 % brightness lasts 32 minutes longer than full brightness, and
        // automatic mode lasts 10 minutes longer even though the stored value is still 255.
        assertEquals(37 - 5, dim - bright);
        assertEquals(15 - 5, auto - bright);
    }

    @Test
    public void screenTimeoutBucketsEndAtTheirBounds() {
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15000);
        int sec15 = minutes(BatteryCalculator.getBatteryRemainTime(app, 50, 100, 0));
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 15001);
        int sec30 = minutes(BatteryCalculator.getBatteryRemainTime(app, 50, 100, 0));
        Settings.System.putInt(app.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, 1800000);
        int longer = minutes(BatteryCalculator.getBatteryRemainTime(app, 50, 100, 0));
        // 15 000 ms still counts in the first bucket, and one millisecond more moves to the next
        // bucket, 3 minutes shorter; 1 800 000 ms, thirty minutes, gives 39 minutes less than 15
        // s.
        assertEquals(41 - 38, sec15 - sec30);
        assertEquals(41 - 2, sec15 - longer);
    }
}
