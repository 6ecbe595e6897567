/*
 * Checks both sides of the interstitial interval. A stored open time 30 or 90 seconds old decides
 * whether the ad manager opens the ad, and BaseActivity's shouldShowFullscreenAd must agree with
 * what the manager did.
 */
package com.garretra.power_battery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garretra.power_battery.ui.cpu_cooler.CPUCoolerActivity;
import com.garretra.power_battery.util.SharedPrefsUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The full-screen ad interval comes from res/xml/remote_default_config.xml (60 s), which App.onCreate
 * hands to Remote Config; InterstitialManager and BaseActivity read it.
 */
@RunWith(RobolectricTestRunner.class)
public class InterstitialIntervalTest {

    private long lastOpened;
    private boolean released;

    /** @return whether the interstitial opened (it stores a new open time) */
    private boolean showAdOpenedSecondsAgo(long seconds) {
        // The interstitial that App.onCreate requested arrives on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        // The ad must be loaded first; otherwise a held-back show could not be told apart from a
        // missing ad.
        assertTrue(InterstitialManager.getInstance().canShowInterstitial());
        lastOpened = System.currentTimeMillis() - seconds * 1000;
        SharedPrefsUtil.put("last_time_interstitial_opened", lastOpened);
        // The activity's check reads the same stored time before the show can change it.
        boolean fullscreenDue = Robolectric.buildActivity(CPUCoolerActivity.class).create().get().shouldShowFullscreenAd();

        InterstitialManager.getInstance().showInterstitial(() -> released = true);

        // The release callback runs whether the ad opened or was held back.
        assertTrue(released);
        // An ad that opens writes a fresh time, so a changed value means it opened.
        boolean opened = SharedPrefsUtil.get("last_time_interstitial_opened", 0L) != lastOpened;
        assertEquals(opened, fullscreenDue);
        return opened;
    }

    @Test
    public void adOpenedWithinTheDefaultIntervalIsHeldBack() {
        assertFalse(showAdOpenedSecondsAgo(30));
        // The loaded ad stays for a later show.
        assertTrue(InterstitialManager.getInstance().canShowInterstitial());
    }

    @Test
    public void adOpenedBeforeTheDefaultIntervalShowsAgain() {
        // 90 s is past the interval, so the ad opens and the activity's check agrees.
        assertTrue(showAdOpenedSecondsAgo(90));
    }
}
