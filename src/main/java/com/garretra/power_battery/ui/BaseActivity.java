/*
 * Base for the app's activities. It sets up the in-app billing helper, reads the remove-ads
 * purchase, gets Firebase Analytics and colors the navigation bar. Purchase outcomes are stored as
 * the IS_FREE_USER flag through SharedPrefsUtil, written by getPurchaseState and the billing
 * callbacks. purchaseApp acts only after onBillingInitialized has set readyToPurchase, and
 * shouldShowFullscreenAd spaces interstitials by a remote-config interval. onActivityResult hands
 * results to the billing helper first, and onDestroy releases it.
 */
package com.garretra.power_battery.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.PurchaseState;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.codemybrainsout.ratingdialog.RatingDialog;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.garretra.power_battery.R;
import com.garretra.power_battery.util.SharedPrefsUtil;

import timber.log.Timber;

public abstract class BaseActivity extends AppCompatActivity implements BillingProcessor.IBillingHandler {

    public static final String IS_FREE_USER = "IS_FREE_USER";
    private static final String LICENSE_KEY = "YOUR_LICENSE_KEY";
    private static final String PRODUCT_ID = "com.power_battery.remove_ads";

    /**
     * Created in onCreate and released in onDestroy. Every method that uses it assumes onCreate
     * has already run.
     */
    private BillingProcessor bp;
    /**
     * Stays false until the billing helper calls onBillingInitialized.
     */
    protected boolean readyToPurchase = false;

    protected FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        bp = new BillingProcessor(this, LICENSE_KEY, this);
        // Reads the stored purchase details right after the helper is constructed, before
        // onBillingInitialized has fired.
        getPurchaseState();

        if (!BillingProcessor.isIabServiceAvailable(this)) {
            Timber.e("In-app billing service is unavailable, please upgrade Android Market/Play to version >= 3.9.16");
        }

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Window.setNavigationBarColor exists only from API 21, which is Lollipop.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setNavigationBarColor(ContextCompat.getColor(this, R.color.primaryColor));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Pass on the activity result to the helper for handling
        if (!bp.handleActivityResult(requestCode, resultCode, data)) {
            // not handled, so handle it ourselves
            super.onActivityResult(requestCode, resultCode, data);
        }
        Timber.e("onActivityResult");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // bp is null only if onCreate did not reach its construction.
        if (bp != null)
            bp.release();
    }

    public boolean shouldShowFullscreenAd() {
        // Default 0 means no interstitial has been recorded. The time difference is then the whole
        // epoch time, so the interval check passes.
        long lastDisplayTime = SharedPrefsUtil.get("last_time_interstitial_opened", 0L);
        if (shouldShowAds()) {
            // Converts milliseconds to seconds to compare with the remote-config interval.
            // Example: last shown 90,000 ms ago gives 90, which passes an interval of 60. An unset
            // remote long reads as 0, so any time difference passes.
            long timeDiff = (System.currentTimeMillis() - lastDisplayTime) / 1000;
            return timeDiff >= FirebaseRemoteConfig.getInstance().getLong("full_screen_ad_interval");
        } else {
            return false;
        }
    }

    protected void showAppRatingDialog() {
        RatingDialog ratingDialog = new RatingDialog.Builder(this)
                .negativeButtonText(getString(R.string.cancel))
                .positiveButtonText(getString(R.string.rating_submit))
                .title(getString(R.string.rating_title))
                .titleTextColor(R.color.black)
                .ratingBarColor(R.color.colorAccent)
                .session(5)
                .build();
        // Tapping outside cannot dismiss the dialog. Only its buttons close it.
        ratingDialog.setCanceledOnTouchOutside(false);
        ratingDialog.show();
    }

    protected void getPurchaseState() {
        // Null when the helper holds no purchase record for PRODUCT_ID.
        TransactionDetails purchaseTransactionDetails = bp.getPurchaseTransactionDetails(PRODUCT_ID);

        if (purchaseTransactionDetails != null) {
            PurchaseState state = purchaseTransactionDetails.purchaseInfo.purchaseData.purchaseState;
            // Refunded sets the free-user flag to true and PurchasedSuccessfully sets it to false.
            // Canceled and every other state leave the stored flag as it was.
            switch(state) {
                case Refunded:
                    Timber.e("Refunded");
                    SharedPrefsUtil.put(IS_FREE_USER, true);
                    break;
                case Canceled:
                    Timber.e("Canceled");
                    break;
                case PurchasedSuccessfully:
                    Timber.e("PurchasedSuccessfully");
                    SharedPrefsUtil.put(IS_FREE_USER, false);
                    break;
                default:
                    break;
            }
        } else {
            Timber.e("TransactionDetails is null!");
        }
    }

    public void purchaseApp() {
        if (readyToPurchase) {
            // Calls made before billing is ready are dropped without feedback.
            bp.purchase(this, PRODUCT_ID);
        }
    }

    public boolean shouldShowAds() {
        // Returns true in every case, so shouldShowFullscreenAd and the subclasses' ad checks
        // depend only on their other conditions.
        return true;
    }

    // IBillingHandler implementation

    @Override
    public void onBillingInitialized() {
        /*
         * Called when BillingProcessor was initialized and it's ready to purchase
         */
        readyToPurchase = true;
    }

    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        /*
         * Called when requested PRODUCT ID was successfully purchased
         */
        SharedPrefsUtil.put(IS_FREE_USER, false);
        // Uses the application context through showToast, so the toast does not depend on this
        // activity staying alive.
        showToast(getString(R.string.purchase_successfully_notification));
    }

    @Override
    public void onPurchaseHistoryRestored() {
        /*
         * Called when purchase history was restored and the list of all owned PRODUCT ID's
         * was loaded from Google Play
         */
    }

    /**
     * Every billing error, whatever its code, marks the user as free.
     */
    @Override
    public void onBillingError(int errorCode, Throwable error) {
        /*
         * Called when some error occurred.
         */
        SharedPrefsUtil.put(IS_FREE_USER, true);
    }


    protected void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
    }
}
