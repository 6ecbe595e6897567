/*
 * Answers three payment switches by reading the current Remote Config values on every call, so a
 * newly activated config takes effect at once; the shared instance keeps no state of its own.
 */
package com.zaldenex.filemanager.user;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The payment settings of the app's remote config, 1 for on; a key it does not hold is off.
 */
public class RemoteSettings {

    private static final RemoteSettings instance = new RemoteSettings();

    public static RemoteSettings getInstance() {
        return instance;
    }

    public boolean isDiscountActive() {
        // Only exactly 1 counts as on; a value such as 2 or -1 reads as off.
        return FirebaseRemoteConfig.getInstance().getLong("payment_discount_active") == 1;
    }

    public boolean isOnetimeEnabled() {
        return FirebaseRemoteConfig.getInstance().getLong("payment_onetime_enabled") == 1;
    }

    public boolean isPurchaseDisabled() {
        return FirebaseRemoteConfig.getInstance().getLong("payment_purchase_disabled") == 1;
    }
}
