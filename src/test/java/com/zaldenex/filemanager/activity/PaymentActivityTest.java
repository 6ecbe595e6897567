/*
 * Robolectric tests of PaymentActivity, the premium-upgrade screen. They cover its bind to the
 * store's billing service, the price load that ends in a server-down snackbar, and the promo-code
 * dialog. Results arrive from other threads, so awaitSnackbar polls the main looper until the
 * expected text appears. enterPromoCode works through the dialog fragment tagged promo, flag reads
 * private state by reflection, and LicenseStatus.isPremium confirms that neither refusal grants
 * premium.
 */
package com.zaldenex.filemanager.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zaldenex.filemanager.user.LicenseStatus;

import io.dcloud.H5E032AB3.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PaymentActivityTest {

    /**
     * Action of the store's billing service: the first test expects it on the bind intent, and the
     * second makes it unbindable.
     */
    private static final String BILLING_BIND = "com.android.vending.billing.InAppBillingService.BIND";

    private static PaymentActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentActivity.class);
        return Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
    }

    /** Idles the main looper until the snackbar shows the text, while the tasks run on their threads. */
    private static String awaitSnackbar(PaymentActivity activity, String expected) throws InterruptedException {
        String shown = null;
        // Runs at most 250 rounds of about 20 ms. It returns the last text seen, null or
        // otherwise, so a failing assert prints what was actually on screen.
        for (int i = 0; i < 250 && !expected.equals(shown); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            // The snackbar text view exists only while a snackbar is attached, hence the null
            // check.
            TextView text = activity.findViewById(com.google.android.material.R.id.snackbar_text);
            shown = text == null ? null : text.getText().toString();
            Thread.sleep(20);
        }
        return shown;
    }

    private static void enterPromoCode(PaymentActivity activity, String code) {
        // Runs the main-looper tasks posted with delays of up to two seconds before the promo
        // button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.subscription_promo_code).performClick();
        // The fragment transaction that shows the promo dialog runs on the looper; without this
        // idle, the lookup below finds nothing.
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment fragment =
                (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("promo");
        AlertDialog dialog = (AlertDialog) fragment.getDialog();
        ((EditText) dialog.findViewById(R.id.promo_code)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void opensUnpaidAndTheLicenceServerRefusesThePrices() throws Exception {
        // As the store would, the bind of its billing service is answered with a binder.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName("com.android.vending", "InAppBillingService"), new Binder());

        PaymentActivity activity = start();

        assertEquals("Upgrade to premium", activity.getSupportActionBar().getTitle().toString());
        // The bind intent is read from the services Robolectric recorded as started.
        Intent bind = shadowOf(activity).getNextStartedService();
        assertEquals(BILLING_BIND, bind.getAction());
        assertEquals("com.android.vending", bind.getPackage());
        assertEquals("The payment server is down. Try again later.",
                awaitSnackbar(activity, "The payment server is down. Try again later."));
        // Without prices, the purchase area stays hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.payment_container).getVisibility());
        assertFalse(LicenseStatus.isPremium());
    }

    @Test
    public void discountCodeShowsTheDiscountAndOtherCodesAreSentAndRefused() throws Exception {
        // No store answers: no price load, only the promo codes reach the licence server.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable(BILLING_BIND);
        PaymentActivity activity = start();

        enterPromoCode(activity, "CXCX-FILE-DISC-OUNT");
        // The discount code sets both private flags and leaves neither a progress indicator nor a
        // snackbar on screen.
        assertTrue(flag(activity, "discountShown") && flag(activity, "discountEligible"));
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
        assertNull(activity.findViewById(com.google.android.material.R.id.snackbar_text));

        // The same code in lower case is not taken as the discount code and ends in the not-found
        // snackbar.
        enterPromoCode(activity, "cxcx-file-disc-ount");
        assertEquals("This promo code was not found",
                awaitSnackbar(activity, "This promo code was not found"));
        assertFalse(LicenseStatus.isPremium());
    }

    /**
     * Reads a private boolean by name; renaming the field makes getDeclaredField throw
     * NoSuchFieldException.
     */
    private static boolean flag(PaymentActivity activity, String name) throws Exception {
        Field field = PaymentActivity.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getBoolean(activity);
    }
}
