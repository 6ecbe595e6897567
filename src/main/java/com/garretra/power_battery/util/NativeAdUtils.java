/*
 * Requests one native ad and, once it arrives, inflates the ad layout and copies the ad's headline
 * and body into it. The filled layout then replaces whatever the container held. Loading is
 * asynchronous: refreshAd returns at once and the container changes later, in the ad callback.
 */
package com.garretra.power_battery.util;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.garretra.power_battery.R;

import timber.log.Timber;

/**
 * Loads one native ad for the app's native ad unit and shows its text in the given container.
 */
public class NativeAdUtils {

    /**
     * On failure the container stays as it is (empty on a fresh screen).
     */
    public static void refreshAd(Activity activity, FrameLayout container) {
        AdLoader adLoader = new AdLoader.Builder(activity, activity.getString(R.string.native_ad_id))
                .forUnifiedNativeAd(nativeAd -> {
                    // Inflated with the container as parent for its layout parameters but left
                    // unattached; it is added below, after the old content is removed.
                    View adView = activity.getLayoutInflater().inflate(R.layout.native_ad_layout, container, false);
                    ((TextView) adView.findViewById(R.id.ad_headline)).setText(nativeAd.getHeadline());
                    ((TextView) adView.findViewById(R.id.ad_body)).setText(nativeAd.getBody());
                    // Clears any previous ad, so repeated refreshes show one ad rather than a
                    // stack of them.
                    container.removeAllViews();
                    container.addView(adView);
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        // Only logged; nothing is shown in place of the ad.
                        Timber.e("Native ad failed to load: %d", errorCode);
                    }
                })
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }
}
