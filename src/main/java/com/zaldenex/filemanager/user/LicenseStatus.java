/*
 * Stores the current licence and the free-trial start in a private preferences file, and answers
 * premium, paid and subscription questions from it on each call. A licence exists once saveLicense
 * has written a product id, and a later save replaces the whole record. The free trial is
 * independent of the licence and can start only once. Expiry is compared against the device clock,
 * so the answers change over time without any write.
 */
package com.zaldenex.filemanager.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import com.garretra.power_battery.App;

import commons.billing.inapp.lib.core.server.PaymentLicense;

import java.util.Date;
import java.util.concurrent.TimeUnit;

/**
 * The licence the licence server granted and the free trial, kept in preferences. Premium means a
 * running free trial, a one-time licence or a subscription licence that has not expired.
 */
public class LicenseStatus {

    private static final String PREFS_NAME = "license_status";
    private static final String KEY_PRODUCT_ID = "product_id";
    private static final String KEY_PRODUCT_TYPE = "product_type";
    private static final String KEY_EXPIRE_TIME = "expire_time";
    private static final String KEY_SUBSCRIPTION_TRIAL = "subscription_trial";
    private static final String KEY_PAID = "paid";
    private static final String KEY_FREE_TRIAL_START = "free_trial_start";

    /**
     * Matches ProductType.ONETIME's store value; any other saved type is treated as a
     * subscription.
     */
    private static final String PRODUCT_TYPE_ONETIME = "inapp";
    private static final long FREE_TRIAL_MILLIS = TimeUnit.DAYS.toMillis(7);

    private static SharedPreferences prefs(Context context) {
        // Uses the application context, so the same file is used whichever context is passed.
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences prefs() {
        return prefs(App.getContext());
    }

    /** Kept as granted: paid for a purchase, not paid for a coupon. */
    public static void saveLicense(PaymentLicense license, boolean paid) {
        // All fields are written in one edit, so a reader never sees a mix of two licences.
        prefs().edit()
                .putString(KEY_PRODUCT_ID, license.productId)
                .putString(KEY_PRODUCT_TYPE, license.productType)
                .putLong(KEY_EXPIRE_TIME, license.expireTime)
                .putBoolean(KEY_SUBSCRIPTION_TRIAL, license.trial)
                .putBoolean(KEY_PAID, paid)
                .apply();
    }

    private static boolean hasLicense() {
        return prefs().contains(KEY_PRODUCT_ID);
    }

    public static boolean isPremium() {
        // Example: a subscription that expired yesterday is not premium unless the free trial
        // still runs, while a one-time licence is premium whatever its expiry.
        return isFreeTrial() || (hasLicense()
                && (isOnetime() || System.currentTimeMillis() < prefs().getLong(KEY_EXPIRE_TIME, 0)));
    }

    public static boolean isPaid() {
        return hasLicense() && prefs().getBoolean(KEY_PAID, false);
    }

    public static boolean isOnetime() {
        return hasLicense() && PRODUCT_TYPE_ONETIME.equals(prefs().getString(KEY_PRODUCT_TYPE, null));
    }

    public static boolean isSubscriptionTrial() {
        return hasLicense() && prefs().getBoolean(KEY_SUBSCRIPTION_TRIAL, false);
    }

    public static boolean hasSubscriptionSku() {
        // Any saved licence that is not one-time counts as a subscription here.
        return hasLicense() && !isOnetime();
    }

    public static String getSubscriptionSku() {
        // Returns the stored product id whatever its type, or null when no licence is saved.
        return prefs().getString(KEY_PRODUCT_ID, null);
    }

    public static boolean isFreeTrial() {
        long start = prefs().getLong(KEY_FREE_TRIAL_START, 0);
        // 0 means never started. Example: a trial started at time T stays true until T plus 7
        // days, and is false from that instant on.
        return start != 0 && System.currentTimeMillis() < start + FREE_TRIAL_MILLIS;
    }

    /** The free trial is given once. */
    public static boolean canStartFreeTrial() {
        // Checks presence, not value, so a trial that has ended still blocks a new one.
        return !prefs().contains(KEY_FREE_TRIAL_START);
    }

    public static void startFreeTrial(Context context) {
        if (canStartFreeTrial()) {
            prefs(context).edit().putLong(KEY_FREE_TRIAL_START, System.currentTimeMillis()).apply();
        }
    }

    /** The end of the free trial while it runs, else the licence's expiry. */
    public static String getExpireDateString(Context context) {
        // With no trial running and no licence saved, the time is 0, so the epoch start is
        // formatted.
        long expireTime = isFreeTrial()
                ? prefs().getLong(KEY_FREE_TRIAL_START, 0) + FREE_TRIAL_MILLIS
                : prefs().getLong(KEY_EXPIRE_TIME, 0);
        return DateFormat.getDateFormat(context).format(new Date(expireTime));
    }
}
