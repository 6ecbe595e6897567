/*
 * Checks from the manifest that the battery-low, power-connected and power-disconnected actions
 * each resolve to exactly one receiver of the expected class. It then sends battery low and looks
 * for that receiver's log line.
 */
package com.garretra.power_battery.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void batteryLowAndChargeBroadcastsReachTheirReceivers() {
        assertEquals(BatteryLowReceiver.class.getName(), receiverOf(Intent.ACTION_BATTERY_LOW));
        assertEquals(ChargeReceiver.class.getName(), receiverOf(Intent.ACTION_POWER_CONNECTED));
        assertEquals(ChargeReceiver.class.getName(), receiverOf(Intent.ACTION_POWER_DISCONNECTED));

        // The battery-low receiver's job is its log line.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
        // Delivery is queued on the main looper; idling runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("Batter Low!!!")));
    }

    private static String receiverOf(String action) {
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent(action), 0);
        // Requires exactly one match, so a second receiver for the same action also fails the
        // test.
        assertEquals(1, receivers.size());
        // For broadcast resolutions, activityInfo carries the receiver's class name.
        return receivers.get(0).activityInfo.name;
    }
}
