/*
 * Keeps one shared interstitial ad loaded and shows it at most once per remote-config interval,
 * and only while the IS_FREE_USER pref is true (default true). init must run first, as App does:
 * it builds the ad, wires a listener and starts the first load. The listener reloads after every
 * close or failed load and stores the opening time in shared prefs, which showInterstitial
 * compares with full_screen_ad_interval. A caller's InterstitialListener.onAdClosed is its single
 * signal to continue: it fires after a shown ad closes, or at once when no ad is shown.
 */
package com.garretra.power_battery;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.garretra.power_battery.util.SharedPrefsUtil;

public class InterstitialManager {

    private InterstitialAd interstitialAd;
    /**
     * Created lazily by getInstance, without a lock.
     */
    private static InterstitialManager shareInstance;
    private boolean isReloaded = false;
    /**
     * Listener from the last showInterstitial call that actually showed an ad; onAdClosed forwards
     * to it.
     */
    private InterstitialListener adListener;

    public static InterstitialManager getInstance() {
        if (shareInstance == null) {
            shareInstance = new InterstitialManager();
        }
        return shareInstance;
    }

    public void init(Context context) {
        MobileAds.initialize(context,
                context.getString(R.string.admod_app_id));
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(context.getString(R.string.fullscreen_ad_id));
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (adListener != null) {
                    adListener.onAdClosed();
                }
                // An interstitial can be shown only once, so a new one is requested as soon as the
                // last closes.
                loadInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // Failed loads retry at once, with no delay or retry limit.
                loadInterstitial();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                isReloaded = false;
                // Stored in milliseconds; showInterstitial subtracts it from the current time to
                // get elapsed seconds.
                SharedPrefsUtil.put("last_time_interstitial_opened", System.currentTimeMillis());
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                isReloaded = true;
            }
        });
        loadInterstitial();
    }

    private void loadInterstitial() {
        // When the pref is false, no ad is requested, so canShowInterstitial stays false.
        boolean isFreeUser = SharedPrefsUtil.get("IS_FREE_USER", true);
        if (isFreeUser) {
            AdRequest adRequest = new AdRequest.Builder().
                    addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    public boolean canShowInterstitial() {
        // interstitialAd is null until init runs, so this returns false rather than throwing.
        return interstitialAd != null && this.interstitialAd.isLoaded()
                && SharedPrefsUtil.get("IS_FREE_USER", true);
    }

    public void showInterstitial(InterstitialListener adListener) {
        showInterstitial(false, adListener);
    }

    public void showInterstitial(boolean override, InterstitialListener adListener) {
        if (canShowInterstitial()) {
            long lastTimeOpened = SharedPrefsUtil.get("last_time_interstitial_opened", 0L);
            // Example: opened 90000 ms ago gives 90 seconds, so with an interval of 60 the ad
            // shows and with 120 it is skipped. If the pref was never written, lastTimeOpened is 0
            // and the elapsed time is huge, so the check passes.
            long secondsPastFromOpening = (System.currentTimeMillis() - lastTimeOpened) / 1000;
            // override skips only the interval check; canShowInterstitial must still hold.
            if (override || secondsPastFromOpening >=
                    FirebaseRemoteConfig.getInstance().getLong("full_screen_ad_interval")) {
                // Stored before show so that onAdClosed reaches this caller's listener.
                this.adListener = adListener;
                this.interstitialAd.show();
            } else {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        } else {
            // No ad ready: start a load for next time and let the caller continue at once.
            loadInterstitial();
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }
    }

    public interface InterstitialListener {
        void onAdClosed();
    }
}
