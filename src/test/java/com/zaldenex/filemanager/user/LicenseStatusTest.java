/*
 * Checks the static rules in LicenseStatus. A subscription whose time has passed is not premium.
 * An unexpired coupon licence is premium without being paid, yet still counts as a subscription
 * SKU. The free trial can be started only once.
 */
package com.zaldenex.filemanager.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zaldenex.filemanager.license.datatypes.LicenseByCoupon;

import commons.billing.inapp.lib.core.server.PaymentLicense;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LicenseStatusTest {

    @Test
    public void anExpiredSubscriptionIsNotPremiumAndACouponIsNotPaid() {
        // Both licences are timed against the current wall clock: one a second behind it, the
        // other a minute ahead.
        long now = System.currentTimeMillis();
        LicenseStatus.saveLicense(new PaymentLicense("yearly", "subs", now - 1000, false), true);
        assertFalse(LicenseStatus.isPremium());

        LicenseStatus.saveLicense(new LicenseByCoupon("yearly", "subs", now + 60000), false);
        assertTrue(LicenseStatus.isPremium());
        assertFalse(LicenseStatus.isPaid());
        assertTrue(LicenseStatus.hasSubscriptionSku());
    }

    @Test
    public void theFreeTrialIsGivenOnce() {
        assertTrue(LicenseStatus.canStartFreeTrial());
        LicenseStatus.startFreeTrial(RuntimeEnvironment.getApplication());
        assertTrue(LicenseStatus.isFreeTrial());
        assertFalse(LicenseStatus.canStartFreeTrial());
    }
}
