package com.garretra.power_battery.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {

    @Test
    public void batteryLowAndChargeBroadcastsReachTheirReceivers() {
        assertEquals(BatteryLowReceiver.class.getName(), receiverOf(Intent.ACTION_BATTERY_LOW));
        assertEquals(ChargeReceiver.class.getName(), receiverOf(Intent.ACTION_POWER_CONNECTED));
        assertEquals(ChargeReceiver.class.getName(), receiverOf(Intent.ACTION_POWER_DISCONNECTED));
    }

    private static String receiverOf(String action) {
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(new Intent(action), 0);
        assertEquals(1, receivers.size());
        return receivers.get(0).activityInfo.name;
    }
}
