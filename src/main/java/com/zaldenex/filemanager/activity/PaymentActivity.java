package com.zaldenex.filemanager.activity;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentSender;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import com.google.android.material.snackbar.Snackbar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.zaldenex.filemanager.Analytics;
import com.zaldenex.filemanager.LogUtils;
import com.zaldenex.filemanager.dialog.PromoCodeDialog;
import com.zaldenex.filemanager.license.components.LicenseServerClient;
import com.zaldenex.filemanager.license.components.PurchaseDataDecoder;
import com.zaldenex.filemanager.license.datatypes.LicenseByCoupon;
import com.zaldenex.filemanager.license.datatypes.ProductCatalogImpl;
import com.zaldenex.filemanager.payment.catalog.SkuCatalog;
import com.zaldenex.filemanager.payment.service.PaymentManager;
import com.zaldenex.filemanager.user.LicenseStatus;
import com.zaldenex.filemanager.user.Preferences;
import com.zaldenex.filemanager.user.RemoteSettings;
import com.zaldenex.filemanager.util.CommonUtils;
import com.zaldenex.filemanager.util.LocalBroadcaster;
import com.zaldenex.filemanager.util.PriorityAsyncTask;
import com.zaldenex.filemanager.util.RootUtils;
import com.zaldenex.filemanager.widget.OnSingleClickListener;
import com.socialnmobile.commons.inapppurchase.billing.datatypes.InAppPurchaseDataSigned;
import com.socialnmobile.commons.inapppurchase.billing.datatypes.SignedResult;
import com.socialnmobile.commons.inapppurchase.billing.datatypes.Sku;
import com.socialnmobile.commons.inapppurchase.billing.datatypes.SkuDetail;
import com.socialnmobile.commons.reporter.ReportBuilder;
import com.socialnmobile.commons.reporter.Reporter;

import commons.billing.inapp.lib.core.client.BillingClient;
import commons.billing.inapp.lib.core.exceptions.BillingException;
import commons.billing.inapp.lib.core.exceptions.BillingResponseException;
import commons.billing.inapp.lib.core.exceptions.BillingResultException;
import commons.billing.inapp.lib.core.exceptions.response.BillingUnavailableException;
import commons.billing.inapp.lib.core.exceptions.response.DeveloperErrorException;
import commons.billing.inapp.lib.core.exceptions.response.GeneralErrorException;
import commons.billing.inapp.lib.core.exceptions.response.ItemAlreadyOwnedException;
import commons.billing.inapp.lib.core.exceptions.response.ItemUnavailableException;
import commons.billing.inapp.lib.core.exceptions.response.PurchaseFailedException;
import commons.billing.inapp.lib.core.exceptions.response.ServiceUnavailableException;
import commons.billing.inapp.lib.core.exceptions.response.UserCanceledException;
import commons.billing.inapp.lib.core.server.InvalidResponseException;
import commons.billing.inapp.lib.core.server.LicenseServerException;
import commons.billing.inapp.lib.core.server.PaymentLicense;
import commons.billing.inapp.lib.core.server.SerializationException;
import commons.billing.inapp.lib.core.server.UnexpectedResponseException;

import io.dcloud.H5E032AB3.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.logging.Logger;

/**
 * The activity is its own ServiceConnection for the billing binding and its own listener for codes
 * entered in PromoCodeDialog, so both callbacks land in the methods below.
 */
public class PaymentActivity extends AppCompatActivity
        implements ServiceConnection, PromoCodeDialog.OnPromoCodeListener {

    private static final Logger logger = LogUtils.getLogger(PaymentActivity.class);

    /**
     * Analytics category and type labels used only by HandlePurchaseTask's success event; the
     * label is chosen from the license state after the new license is saved.
     */
    private static final String CX_EVENT_CATEGORY = "payment";

    private static final String CX_EVENT_LABEL_SUBSCRIPTION = "subscription";
    private static final String CX_EVENT_LABEL_ONETIME = "onetime";
    private static final String CX_EVENT_LABEL_PROMOCODE = "promocode";

    /**
     * The single code handled without the server: isDiscountCode compares against it exactly, and
     * a match calls showDiscountOffer instead of starting CouponTask.
     */
    private static final String DISCOUNT_CODE = "CXCX-FILE-DISC-OUNT";
    // discount offer is shown only up to this time (epoch millis)
    private static final long DISCOUNT_END_TIME = 1546257600000L;

    /**
     * Passed to startIntentSenderForResult by PurchaseTask and matched in onActivityResult;
     * results with any other request code are ignored there.
     */
    private static final int REQUEST_BUY_INTENT = 30001;

    /**
     * Message codes consumed only by showError's switch; the numbers serve as case labels and
     * carry no order, and GETPRICE and PAYMENT_UNKNOWN end in the same snackbar text.
     */
    private static final int MSG_ERROR_GENERAL = 1;
    private static final int MSG_ERROR_NETWORK = 10;
    private static final int MSG_ERROR_GETPRICE = 40;
    private static final int MSG_ERROR_PAYMENT_UNKNOWN = 20;
    private static final int MSG_ERROR_PAYMENT_SERVER = 30;

    /**
     * Used only when HandlePurchaseTask gets no license back while purchaseRejected is false;
     * unlike the other codes it replaces the payment panel with the error panel and a retry
     * button.
     */
    private static final int MSG_ERROR_PAYMENT_OK_BUT_FAILED = 60;

    private static final int MSG_ERROR_SERVER_RETRY_LATER = 50;
    private static final int MSG_ERROR_PROMO_INVALID_FORMAT = 70;
    private static final int MSG_ERROR_PROMO_NOT_FOUND = 80;

    /**
     * Set by PurchaseTask when requesting the buy intent throws ItemAlreadyOwnedException;
     * PurchaseTask.onPostExecute then rescans owned purchases before the snackbar appears.
     */
    private static final int MSG_ERROR_ALREADY_OWNED = 90;

    /**
     * Billing details for the four catalog SKUs. PremiumPriceLoadTask returns an instance only
     * when all four are non-null, so showSubscriptionPrices and showOnetimePrices read any field
     * without checks.
     */
    private static class SkuPrices {
        SkuDetail yearly;
        SkuDetail yearlyDiscount;
        SkuDetail onetime;
        SkuDetail onetimeDiscount;
    }

    private Toolbar toolbar;

    private Button subscriptionBuyButton;
    private Button subscriptionPromoButton;
    private Button subscriptionTrialButton;

    private TextView subscriptionDescView;
    private TextView subscriptionPriceView;
    private TextView subscriptionOriginalPriceView;

    /**
     * Made visible in every task's onPreExecute and hidden in its onPostExecute; with overlapping
     * tasks, the first to finish hides it.
     */
    private View progressView;
    /**
     * Hidden in onCreate and revealed only once prices load, a premium status is displayed, or
     * purchases are disabled remotely.
     */
    private View paymentContainer;
    private View subscriptionContainer;
    private View onetimeContainer;
    private View expireContainer;
    /**
     * Shown only for MSG_ERROR_PAYMENT_OK_BUT_FAILED, together with the retry button that
     * resubmits pendingPurchase.
     */
    private View errorContainer;

    private View retryButton;
    private View manageSubscriptionButton;

    private Button onetimeBuyButton;
    private Button onetimePromoButton;
    private Button onetimeTrialButton;

    private TextView onetimePriceView;
    private TextView onetimeOriginalPriceView;

    private TextView errorMessageView;

    private TextView expireTitleView;
    private TextView expiredOnView;

    /**
     * Assigned in onServiceConnected. The price load, buy intent and owned-purchase paths all call
     * into it, so they depend on the binding having connected first.
     */
    private BillingClient billingService;

    /**
     * discountShown drives the one-time price display and the one-time SKU choice;
     * discountEligible drives the subscription display and SKU choice. Both start from the remote
     * discount setting and both become true in showDiscountOffer.
     */
    private boolean discountShown;
    private boolean discountEligible;
    /**
     * Null until a PremiumPriceLoadTask succeeds; the buy methods and showDiscountOffer read this
     * field.
     */
    private SkuPrices skuPrices;
    /**
     * True from onServiceConnected until onServiceDisconnected or onDestroy; onDestroy unbinds
     * only while it is true.
     */
    private boolean serviceBound;

    /**
     * The purchase most recently passed to handlePurchase. HandlePurchaseTask reads this field
     * rather than execute arguments, and retryPurchase resubmits it.
     */
    private InAppPurchaseDataSigned pendingPurchase;
    /**
     * Once HandlePurchaseTask sets this, it stays true for the activity's lifetime: every later
     * verification returns null at once and ends in a payment snackbar instead of the retry panel.
     */
    private boolean purchaseRejected;

    /**
     * Both task references are kept only so a start request can see that a task is still RUNNING
     * and return without starting a second one.
     */
    private PurchaseTask purchaseTask;
    private CouponTask couponTask;

    /**
     * Loads the SKU catalog from the license server, then asks billing for the price details of
     * those SKUs. errorCode and error carry the failure reason from the background thread to
     * onPostExecute.
     */
    private class PremiumPriceLoadTask extends PriorityAsyncTask<Void, Integer, SkuPrices> {

        int errorCode;
        Throwable error;

        PremiumPriceLoadTask() {
            super(PriorityAsyncTask.Priority.HIGHER);
        }

        @Override
        protected void onPreExecute() {
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected SkuPrices doInBackground(Void[] pamas) {
            LicenseServerClient licenseServer
                    = PaymentManager.getInstance().getLicenseServer();
            // No license server means no catalog, so this is reported as a price error rather than
            // a network error.
            if(licenseServer == null) {
                errorCode = MSG_ERROR_GETPRICE;
                return null;
            }
            try {
                SkuCatalog catalog
                        = licenseServer.getCatalog();
                // The yearly SKU is required here. The other three may be absent from the catalog
                // at this point, but their details are required further down.
                if(catalog.getPremiumBasicYearly() == null) {
                    errorCode = MSG_ERROR_GETPRICE;
                    return null;
                }
                ArrayList<Sku> skuList
                        = new ArrayList<>();
                Sku sku1 = catalog.getPremiumBasicYearly();
                Sku sku2 = catalog.getPremiumBasicYearlyDiscount();
                Sku sku3 = catalog.getPremiumBasicOnetime();
                Sku sku4 = catalog.getPremiumBasicOnetimeDiscount();
                // Absent SKUs are left out of the billing query; their detail then stays null and
                // fails the completeness check below.
                if(sku1 != null) {
                    skuList.add(sku1);
                }
                if(sku2 != null) {
                    skuList.add(sku2);
                }
                if(sku3 != null) {
                    skuList.add(sku3);
                }
                if(sku4 != null) {
                    skuList.add(sku4);
                }
                // One billing request covers every listed SKU, and the result is keyed by the same
                // Sku objects used for the lookups that follow.
                Map<Sku, SkuDetail> prices = billingService.getSkuDetails(skuList);
                SkuPrices skuPrices = new SkuPrices();
                skuPrices.yearly = prices.get(sku1);
                skuPrices.yearlyDiscount = prices.get(sku2);
                skuPrices.onetime = prices.get(sku3);
                skuPrices.onetimeDiscount = prices.get(sku4);
                // Any missing detail fails the whole load. The report lists which are null; for
                // example "yearly:false,yearlydc:true,onetime:false,onetimedc:false" means only
                // the yearly discount detail is missing.
                if(skuPrices.yearly == null || skuPrices.yearlyDiscount == null
                        || skuPrices.onetime == null || skuPrices.onetimeDiscount == null) {
                    String info = "";
                    info += "yearly:" + (skuPrices.yearly == null);
                    info += ",yearlydc:" + (skuPrices.yearlyDiscount == null);
                    info += ",onetime:" + (skuPrices.onetime == null);
                    info += ",onetimedc:" + (skuPrices.onetimeDiscount == null);
                    ReportBuilder reporter = Reporter
                            .create();
                    reporter.title("Get SkuDetails Error");
                    reporter.extra(info);
                    reporter.send();
                    errorCode = MSG_ERROR_GETPRICE;
                    return null;
                }

                return skuPrices;
            } catch (IOException ex) {
                error = ex;
                errorCode = MSG_ERROR_NETWORK;
                return null;
            } catch (InvalidResponseException ex) {
                error = ex;
                errorCode = MSG_ERROR_GENERAL;
                return null;
            } catch (LicenseServerException ex) {
                error = ex;
                errorCode = getPaymentErrorCode(ex);
                return null;
            } catch (BillingException ex) {
                ReportBuilder reporter = Reporter
                        .create();
                reporter.important();
                reporter.message("BILLING EXCEPTION");
                reporter.exception(ex);
                reporter.send();
                error = ex;
                errorCode = MSG_ERROR_PAYMENT_UNKNOWN;
                return null;
            }
        }

        @Override
        protected void onPostExecute(SkuPrices skuPrices) {
            progressView.setVisibility(View.GONE);
            // The user can become premium while prices load, for example through the
            // owned-purchase check started next to this task. In that case the status panel set by
            // refreshPremiumStatus is left as it is.
            if(LicenseStatus.isPremium()) {
                return;
            }

            if(skuPrices != null) {
                // Stored on the activity so the buy buttons and showDiscountOffer can use the
                // loaded details.
                PaymentActivity.this.skuPrices = skuPrices;
                paymentContainer.setVisibility(View.VISIBLE);
                expireContainer.setVisibility(View.GONE);

                subscriptionContainer.setVisibility(View.VISIBLE);
                if (RemoteSettings.getInstance().isOnetimeEnabled()) {
                    onetimeContainer.setVisibility(View.VISIBLE);
                } else {
                    onetimeContainer.setVisibility(View.GONE);
                }
                showSubscriptionPrices(skuPrices);
                showOnetimePrices(skuPrices);
            } else {
                // The error snackbar is indefinite here because the payment panel is still hidden
                // and offers nothing else to act on.
                showError(errorCode, error, true);
            }

        }
    }

    /**
     * Both flags are set before the time and price checks. Even when those checks return early,
     * any later price display and purchase uses the discount SKUs.
     */
    private void showDiscountOffer() {
        discountShown = true;
        discountEligible = true;
        if(System.currentTimeMillis() > DISCOUNT_END_TIME) {
            return;
        }
        // Without prices yet, the flags alone take effect once PremiumPriceLoadTask's
        // onPostExecute calls the two display methods.
        if(skuPrices == null) {
            return;
        }
        // Analytics and the important report are sent only when the offer is actually drawn,
        // meaning before the end time and with prices loaded.
        Analytics.getInstance()
                .event("general", "show_discount")
                .send();

        ReportBuilder report = Reporter.create();
        report.important();
        report.event("showDiscount");
        report.send();

        showSubscriptionPrices(skuPrices);
        showOnetimePrices(skuPrices);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == REQUEST_BUY_INTENT) {
            if(data != null) {
                try {
                    InAppPurchaseDataSigned result = BillingClient
                            .parsePurchaseResult(data);
                    // reportSuccess is true because this is a fresh purchase, so a successful
                    // verification sends the purchased analytics event.
                    handlePurchase(result, true);
                } catch (UserCanceledException ex) {
                } catch (ServiceUnavailableException ex) {
                    if(resultCode == RESULT_OK) {
                        showError(MSG_ERROR_NETWORK, null, false);
                    }
                } catch(DeveloperErrorException | GeneralErrorException | ItemUnavailableException
                        | BillingUnavailableException ex) {
                    ReportBuilder reporter = Reporter
                            .create();
                    reporter.message("PAYMENT BILLING ERROR");
                    reporter.exception(ex);
                    reporter.send();
                    if(resultCode == RESULT_OK) {
                        showError(MSG_ERROR_GENERAL, null, false);
                    }
                } catch (ItemAlreadyOwnedException ex) {
                    // Handled whatever the resultCode: the owned purchases are rescanned, and an
                    // empty list is reported because reportEmpty is true.
                    checkOwnedPurchases(true);
                } catch (PurchaseFailedException ex) {
                    if(resultCode == RESULT_OK) {
                        showError(MSG_ERROR_GETPRICE, null, false);
                    }
                } catch (BillingResultException ex) {
                    if(resultCode == RESULT_OK) {
                        showError(MSG_ERROR_GENERAL, null, false);
                    }
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All views are looked up first because the branches below and the callbacks that follow
        // write to them directly.
        setContentView(R.layout.activity_payment);
        toolbar = findViewById(R.id.toolbar);
        subscriptionBuyButton = findViewById(R.id.subscription_buy);
        subscriptionPromoButton = findViewById(R.id.subscription_promo_code);
        subscriptionTrialButton = findViewById(R.id.subscription_free_trial);

        subscriptionDescView = findViewById(R.id.subscription_desc);

        onetimeBuyButton = findViewById(R.id.onetime_buy);
        onetimePromoButton = findViewById(R.id.onetime_promo_code);
        onetimeTrialButton = findViewById(R.id.onetime_free_trial);

        errorMessageView = findViewById(R.id.error_message);
        progressView = findViewById(R.id.progress);

        subscriptionPriceView = findViewById(R.id.subscription_price);
        subscriptionOriginalPriceView = findViewById(R.id.subscription_original_price);

        onetimePriceView = findViewById(R.id.onetime_price);
        onetimeOriginalPriceView = findViewById(R.id.onetime_original_price);
        paymentContainer = findViewById(R.id.payment_container);

        retryButton = findViewById(R.id.retry_button);
        errorContainer = findViewById(R.id.error_container);

        subscriptionContainer = findViewById(R.id.subscription_container);
        onetimeContainer = findViewById(R.id.onetime_container);

        expireContainer = findViewById(R.id.payment_expire_container);
        expireTitleView = findViewById(R.id.payment_expire_title);
        expiredOnView = findViewById(R.id.payment_expired_on);

        manageSubscriptionButton = findViewById(R.id.manage_subscription);

        // Both discount flags start equal, taken from the remote setting; only showDiscountOffer
        // changes them after this.
        discountEligible = RemoteSettings.getInstance().isDiscountActive();
        discountShown = discountEligible;

        setSupportActionBar(toolbar);
        if(LicenseStatus.isPremium()) {
            setTitle(R.string.title_premium);
        } else {
            setTitle(R.string.upgrade_to_premium);
        }
        toolbar.setNavigationIcon(R.drawable.ic_clear_material);
        toolbar.setNavigationOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

        // Stays hidden until prices load, the premium status is shown, or the purchase-disabled
        // branch below fills it.
        paymentContainer.setVisibility(View.GONE);

        subscriptionBuyButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                buySubscription();
            }
        });

        // Both promo buttons open the same dialog, and the entered code comes back through
        // onPromoCodeEntered.
        subscriptionPromoButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                showPromoCodeDialog();
            }
        });

        subscriptionTrialButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                startFreeTrial();
            }
        });

        onetimeBuyButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                buyOnetime();
            }
        });

        onetimePromoButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                showPromoCodeDialog();
            }
        });

        onetimeTrialButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                startFreeTrial();
            }
        });

        retryButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                retryPurchase();
            }
        });

        manageSubscriptionButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                openSubscriptionManagement();
            }
        });

        // There are three start states. A free trial shows its status at once without waiting for
        // billing. Remotely disabled purchases get a static panel with the buy buttons disabled.
        // Otherwise the screen stays empty until the service connects.
        if(LicenseStatus.isFreeTrial()) {
            refreshPremiumStatus();
        } else if(RemoteSettings.getInstance().isPurchaseDisabled()){
            // The trial buttons are visible in both branches; canStartFreeTrial only decides
            // whether they stay enabled.
            if (LicenseStatus.canStartFreeTrial()) {
                subscriptionTrialButton.setVisibility(View.VISIBLE);
                subscriptionPromoButton.setVisibility(View.GONE);
                subscriptionBuyButton.setEnabled(false);
                onetimeTrialButton.setVisibility(View.VISIBLE);
                onetimePromoButton.setVisibility(View.GONE);
                onetimeBuyButton.setEnabled(false);
            } else {
                subscriptionTrialButton.setVisibility(View.VISIBLE);
                subscriptionPromoButton.setVisibility(View.GONE);
                subscriptionBuyButton.setEnabled(false);
                subscriptionTrialButton.setEnabled(false);
                onetimeTrialButton.setVisibility(View.VISIBLE);
                onetimePromoButton.setVisibility(View.GONE);
                onetimeBuyButton.setEnabled(false);
                onetimeTrialButton.setEnabled(false);
            }
            paymentContainer.setVisibility(View.VISIBLE);
            expireContainer.setVisibility(View.GONE);

            subscriptionContainer.setVisibility(View.VISIBLE);
            if (RemoteSettings.getInstance().isOnetimeEnabled()) {
                onetimeContainer.setVisibility(View.VISIBLE);
            } else {
                onetimeContainer.setVisibility(View.GONE);
            }
            String desc;

            // These fixed price strings remain until a PremiumPriceLoadTask, started after the
            // service connects for a non-premium user, replaces them with billing prices.
            desc = getString(R.string.payment_subscription_description,
                    "$0.99");
            subscriptionDescView.setText(desc);
            subscriptionPriceView.setText("$0.99");

            onetimePriceView.setText("$3.99");

            // The struck-through original price follows discountShown, matching how
            // showOnetimePrices draws it once real prices arrive.
            if (discountShown) {
                onetimeOriginalPriceView.setPaintFlags(onetimeOriginalPriceView
                        .getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                onetimeOriginalPriceView.setText("$4.99");
                onetimeOriginalPriceView.setVisibility(View.VISIBLE);
            } else {
                onetimeOriginalPriceView.setVisibility(View.INVISIBLE);
            }
        }

        // Binding completes asynchronously, and the rest of the setup continues in
        // onServiceConnected.
        PaymentManager.getInstance().bindBillingService(this, this);
    }

    @Override
    protected void onDestroy() {
        if(serviceBound) {
            unbindService(this);
            serviceBound = false;
        }
        super.onDestroy();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        serviceBound = true;
        billingService = PaymentManager
                .getInstance().createBillingClient(service);
        refreshPremiumStatus();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        serviceBound = false;
    }

    /**
     * Opens the Play Store subscriptions page, adding the package and SKU when a subscription SKU
     * is known. It tries the Play Store app first, then any app handling ACTION_VIEW, and shows a
     * toast if neither can open it.
     */
    void openSubscriptionManagement() {
        Uri managementUri;
        if(LicenseStatus.hasSubscriptionSku()) {
            // Also include package and sku
            managementUri = Uri.parse("https://play.google.com/store/account/subscriptions?" +
                    "package=com.cxinventor.file.explorer&sku=" + LicenseStatus.getSubscriptionSku());
        } else {
            managementUri = Uri.parse("https://play.google.com/store/account/subscriptions");
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(managementUri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage("com.android.vending");
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(managementUri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e1) {
                Toast.makeText(this, R.string.no_application, Toast.LENGTH_LONG).show();
            }
        }

    }

    /**
     * Records the trial, redraws this screen as premium, and sends the local
     * LICENSE_STATUS_CHANGED broadcast through LocalBroadcaster so any registered receivers can
     * update.
     */
    void startFreeTrial() {
        LicenseStatus.startFreeTrial(this);
        refreshPremiumStatus();

        Intent intent
                = new Intent("local.intent.action.LICENSE_STATUS_CHANGED");
        LocalBroadcaster.getInstance().sendBroadcast(intent);

        Analytics.getInstance().event("payment", "payment_free_trial").send();
    }

    /**
     * Ignored while a purchase task is running. Otherwise it builds the request from skuPrices, so
     * it relies on a successful price load.
     */
    void buyOnetime() {
        PriorityAsyncTask.Status status =
                (purchaseTask != null) ?
                        purchaseTask.getStatus() :
                        null;
        if(status == PriorityAsyncTask.Status.RUNNING) {
            return;
        }
        // The one-time SKU follows discountShown, the same flag showOnetimePrices uses to draw the
        // price.
        SkuDetail onetime = (discountShown) ?
                skuPrices.onetimeDiscount :
                skuPrices.onetime;
        purchaseTask = new PurchaseTask(onetime);
        purchaseTask.execute();
    }

    void buySubscription() {
        PriorityAsyncTask.Status status =
                (purchaseTask != null) ?
                        purchaseTask.getStatus() :
                        null;

        if(status == PriorityAsyncTask.Status.RUNNING) {
            return;
        }
        // The subscription SKU follows discountEligible, the same flag showSubscriptionPrices
        // uses.
        SkuDetail subscription = (discountEligible) ?
                skuPrices.yearlyDiscount :
                skuPrices.yearly;
        purchaseTask = new PurchaseTask(subscription);
        purchaseTask.execute();
    }

    /**
     * The retry button appears only from MSG_ERROR_PAYMENT_OK_BUT_FAILED, which follows a
     * HandlePurchaseTask, so pendingPurchase holds the purchase that failed verification.
     */
    void retryPurchase() {
        handlePurchase(pendingPurchase, true);
    }

    /**
     * Redraws the screen from LicenseStatus: premium users get the status panel, and others get a
     * fresh price load and an owned-purchase scan. It is called from onCreate, onServiceConnected,
     * startFreeTrial and the tasks that save a license.
     */
    void refreshPremiumStatus() {
        if(LicenseStatus.isPremium()) {
            setTitle(R.string.title_premium);
            paymentContainer.setVisibility(View.VISIBLE);
            expireContainer.setVisibility(View.VISIBLE);

            expireTitleView.setText(R.string.title_premium);
            subscriptionContainer.setVisibility(View.GONE);
            onetimeContainer.setVisibility(View.GONE);

            progressView.setVisibility(View.GONE);

            // One-time licenses hide both expiry views; every other premium license shows an
            // "expires on" line.
            if(LicenseStatus.isOnetime()) {
                // no expiration date
                expireTitleView.setVisibility(View.GONE);
                expiredOnView.setVisibility(View.GONE);
            } else {
                expiredOnView.setText(getString(R.string.premium_expires_on,
                        LicenseStatus.getExpireDateString(this)));
            }

            // Label precedence: a free trial overrides the title and hides management, a paid
            // subscription shows the manage button, and a paid one-time purchase or any other
            // premium license hides it.
            if(LicenseStatus.isFreeTrial()) {
                setTitle(R.string.payment_free_trial);
                expireTitleView.setText(R.string.payment_free_trial);
                manageSubscriptionButton.setVisibility(View.GONE);
            } else if(LicenseStatus.isPaid()) {
                if (LicenseStatus.isOnetime()) {
                    manageSubscriptionButton.setVisibility(View.GONE);
                } else {
                    if (LicenseStatus.isSubscriptionTrial()) {
                        expireTitleView.setText(R.string.payment_free_trial);
                    }
                    manageSubscriptionButton.setVisibility(View.VISIBLE);
                }
            } else {
                manageSubscriptionButton.setVisibility(View.GONE);
            }

        } else {
            setTitle(R.string.upgrade_to_premium);
            // Load prices
            PremiumPriceLoadTask task = new PremiumPriceLoadTask();
            task.execute();

            // Passes reportEmpty false because an empty purchase list is expected for a user who
            // is not premium, unlike the already-owned paths.
            checkOwnedPurchases(false);
        }
    }

    /**
     * Exact, case-sensitive comparison; a null code simply returns false.
     */
    private boolean isDiscountCode(String code) {
        return DISCOUNT_CODE.equals(code);
    }

    /**
     * A match with the fixed discount code changes only local display and SKU choice; every other
     * string goes to the license server as a coupon.
     */
    @Override
    public void onPromoCodeEntered(String code) {
        if (isDiscountCode(code)) {
            showDiscountOffer();
        } else {
            // Load promo code
            startCouponTask(code);
        }
    }

    /**
     * A code entered while a coupon task is running is dropped, not queued.
     */
    void startCouponTask(String code) {

        PriorityAsyncTask.Status status =
                (couponTask != null) ?
                        couponTask.getStatus() :
                        null;
        if(status == PriorityAsyncTask.Status.RUNNING) {
            return;
        }

        couponTask = new CouponTask(code);
        couponTask.execute();
    }

    /**
     * pendingPurchase is written before the task starts because HandlePurchaseTask reads the
     * field. Each call starts a new task, with no running check.
     */
    void handlePurchase(InAppPurchaseDataSigned result, boolean reportSuccess) {
        pendingPurchase = result;
        HandlePurchaseTask task = new HandlePurchaseTask(reportSuccess);
        task.execute();
    }

    /**
     * Underscores are digit separators, so 503_00 is 50300. 50300 maps to retry-later, 40401 to
     * promo-not-found, and 40003 or 40004 to invalid-format. Any other code is reported as
     * important, with the code attached, and falls back to the general message.
     */
    int getCouponErrorCode(LicenseServerException ex) {
        int serverErrorCode = ex.errorCode;
        if (serverErrorCode == 503_00) {
            return MSG_ERROR_SERVER_RETRY_LATER;
        } else if (serverErrorCode == 404_01) {
            return MSG_ERROR_PROMO_NOT_FOUND;
        } else if (serverErrorCode == 400_03 || serverErrorCode == 400_04) {
            return MSG_ERROR_PROMO_INVALID_FORMAT;
        } else {
            ReportBuilder report = Reporter
                    .create();
            report.important();
            report.message("COUPON LICENSE SERVICE EXCEPTION UNKNOWN");
            report.exception(ex);
            report.extra(ex.errorCode);
            report.send();
            return MSG_ERROR_GENERAL;
        }
    }

    /**
     * 50300 maps to retry-later. 40001 and 40002 are reported under separate messages and both map
     * to MSG_ERROR_PAYMENT_SERVER, whose snackbar prints the server code when the exception is
     * also passed to showError. Anything else is reported and becomes general.
     */
    int getPaymentErrorCode(LicenseServerException ex) {
        int serverErrorCode = ex.errorCode;
        if (serverErrorCode == 503_00) {
            return MSG_ERROR_SERVER_RETRY_LATER;
        } else if (serverErrorCode == 400_01) {
            ReportBuilder report = Reporter
                    .create();
            report.important();
            report.message("PAYMENT BAD SIGNATURE");
            report.exception(ex);
            report.send();
            return MSG_ERROR_PAYMENT_SERVER;
        }  else if (serverErrorCode == 400_02) {
            ReportBuilder report = Reporter
                    .create();
            report.important();
            report.message("PAYMENT ALREADY REVOKED");
            report.exception(ex);
            report.send();
            return MSG_ERROR_PAYMENT_SERVER;
        } else {
            ReportBuilder report = Reporter
                    .create();
            report.important();
            report.message("PAYMENT LIST EXCEPTION");
            report.exception(ex);
            report.send();
            return MSG_ERROR_GENERAL;
        }
    }

    /**
     * Asks billing for the account's purchases and sends the first one whose decoded purchaseState
     * is 0 to handlePurchase with reportSuccess false, so restoring a purchase sends no purchased
     * event. The break sends at most one.
     */
    void checkOwnedPurchases(boolean reportEmpty) {
        try {
            ArrayList<InAppPurchaseDataSigned> alreadyHas
                    = PaymentManager.getInstance()
                    .getPurchases(billingService);

            if(alreadyHas.size() > 0) {
                // has been already bought
                for (InAppPurchaseDataSigned signed : alreadyHas) {
                    try {
                        PurchaseDataDecoder verifier
                                = PaymentManager
                                .getInstance()
                                .getDecoder();
                        if (signed.getUnverifiedPurchaseData(verifier).purchaseState == 0) {
                            handlePurchase(signed, false);
                            break;
                        }
                    } catch (SerializationException ex) {
                        ReportBuilder report = Reporter
                                .create();
                        report.important();
                        report.message("ALREADY PAYED : SERIALIZE ");
                        report.exception(ex);
                        report.extra(signed.purchaseData);
                        report.send();
                    }
                }
            } else if(reportEmpty) {
                ReportBuilder report = Reporter
                        .create();
                report.important();
                report.message("PAYMENT ALREADY OWNED BUT PURCHASES 0");
                report.withStackTrace();
                report.send();
            }
        } catch (BillingException ex) {
            // A billing-unavailable response ends the scan silently; every other billing failure
            // is reported as important.
            if (ex instanceof BillingResponseException) {
                BillingResponseException sex = (BillingResponseException) ex;
                // IGNORE BILLING UNAVAILABLE
                if (sex.responseCode ==
                        BillingClient.ResponseCode.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE) {
                    // Just ignore
                    return;
                }
            }
            ReportBuilder report = Reporter
                    .create();
            report.important();
            report.message("ALREADY PAYED : BILLING");
            report.exception(ex);
            report.send();
        }
    }

    /**
     * Verifies pendingPurchase with the license server and yields a signed license, or null on any
     * failure. Every failure is reported, and onPostExecute uses purchaseRejected to choose the
     * error display.
     */
    class HandlePurchaseTask extends PriorityAsyncTask<InAppPurchaseDataSigned, Integer, SignedResult<PaymentLicense>> {
        boolean reportSuccess;

        HandlePurchaseTask(boolean reportSuccess) {
            super(PriorityAsyncTask.Priority.HIGHER);
            this.reportSuccess = reportSuccess;
        }

        @Override
        protected void onPreExecute() {
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected SignedResult<PaymentLicense> doInBackground(InAppPurchaseDataSigned[] params) {

            // Once rejected, no further verification request is made in this activity.
            if(purchaseRejected) {
                return null;
            }

            LicenseServerClient licenseServer
                    = PaymentManager.getInstance()
                    .getLicenseServer();
            try {
                PurchaseDataDecoder verifier
                        = PaymentManager
                        .getInstance()
                        .getDecoder();
                // The product type comes from the productId in the unverified purchase data,
                // mapped through ProductCatalogImpl, and is sent with the signed purchase.
                return licenseServer.verifyPurchase(
                                ProductCatalogImpl
                                        .getProductTypeStatic(pendingPurchase
                                                .getUnverifiedPurchaseData(verifier).productId).value,
                                pendingPurchase);
            } catch (IOException ex) {
                ex.printStackTrace();
                ReportBuilder report = Reporter
                        .create();
                report.message("HANDLE PURCHASE ERROR 1");
                report.exception(ex);
                report.send();
            } catch (InvalidResponseException ex) {
                ex.printStackTrace();
                ReportBuilder report = Reporter
                        .create();
                report.message("HANDLE PURCHASE ERROR 2");
                report.exception(ex);
                report.send();
            } catch (UnexpectedResponseException ex) {
                ex.printStackTrace();
                ReportBuilder report = Reporter
                        .create();
                report.message("HANDLE PURCHASE ERROR 3");
                report.exception(ex);
                report.send();
            } catch (LicenseServerException ex) {
                ex.printStackTrace();
                String debugInfo = null;
                // Only server code 40001 triggers the device checks and debug info. With one
                // signature hash H the extra reads "rooted:false,sign:H:::". A failed signature
                // lookup is swallowed, so the extra ends at "sign:".
                if (ex.errorCode == 400_01) {
                    if (CommonUtils.isModifiedApp(getApplicationContext()) || RootUtils.isRooted()) {
                        // stop handling further purchases on this device
                        purchaseRejected = true;
                    }
                    debugInfo = "rooted:" +
                            RootUtils.isRooted() + ",sign:";
                    try {
                        PackageInfo info = getPackageManager().getPackageInfo(
                                getPackageName(), PackageManager.GET_SIGNATURES);
                        ArrayList<String> mSignatures = CommonUtils.getSignatureHashes(info.signatures);
                        for (String mSignature : mSignatures) {
                            debugInfo += mSignature + ":::";
                        }

                    } catch (Exception e) {

                    }
                }
                ReportBuilder report = Reporter
                        .create();
                report.message("HANDLE PURCHASE ERROR 4");
                report.exception(ex);
                report.extra(debugInfo);
                report.send();
            } catch (SerializationException ex) {
                ex.printStackTrace();
                ReportBuilder report = Reporter
                        .create();
                report.message("HANDLE PURCHASE ERROR 5");
                report.exception(ex);
                report.send();
            } catch (IllegalStateException ex) {
                ex.printStackTrace();
                ReportBuilder report = Reporter
                        .create();
                report.message("HANDLE PURCHASE ERROR 6");
                report.exception(ex);
                report.send();
            }
            return null;
        }

        @Override
        protected void onPostExecute(SignedResult<PaymentLicense> result) {
            progressView.setVisibility(View.GONE);
            if (result != null) {
                PaymentManager
                        .getInstance().saveLicense(result);
                refreshPremiumStatus();
                if (reportSuccess) {
                    if(LicenseStatus.isPremium()) {
                        String type
                                = LicenseStatus.isPaid()?
                                (LicenseStatus.isOnetime() ?
                                        CX_EVENT_LABEL_ONETIME : CX_EVENT_LABEL_SUBSCRIPTION)
                                : CX_EVENT_LABEL_PROMOCODE;
                        Analytics.EventBuilder event = Analytics
                                .getInstance()
                                .event(
                                        CX_EVENT_CATEGORY,
                                        "payment_purchased"
                                );
                        event.param("type", type);
                        event.send();
                    }
                }
            } else {
                // A rejected device gets a plain payment snackbar; any other failure shows the
                // retry panel, which resubmits pendingPurchase.
                if (purchaseRejected) {
                    showError(MSG_ERROR_GETPRICE, null, false);
                } else {
                    showError(MSG_ERROR_PAYMENT_OK_BUT_FAILED, null, false);
                }
            }
        }
    }

    /**
     * Registers a coupon code with the license server. Success saves the returned license and
     * refreshes the screen; failure shows the mapped snackbar.
     */
    class CouponTask extends PriorityAsyncTask<Void, Integer, SignedResult<LicenseByCoupon>> {

        int errorCode;
        String couponCode;

        CouponTask(String couponCode) {
            super(PriorityAsyncTask.Priority.HIGHER);
            this.couponCode = couponCode;
        }

        @Override
        protected void onPreExecute() {
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected SignedResult<LicenseByCoupon> doInBackground(Void[] pamas) {
            LicenseServerClient licenseServer
                    = PaymentManager.getInstance().getLicenseServer();
            if (licenseServer == null) {
                errorCode = MSG_ERROR_GETPRICE;
                return null;
            }
            // I/O failures become the network message, malformed or unexpected responses become
            // general, and server errors go through getCouponErrorCode.
            try {
                return licenseServer.registerCoupon(couponCode);
            } catch (IOException ex) {
                ex.printStackTrace();
                errorCode = MSG_ERROR_NETWORK;
            } catch (InvalidResponseException ex) {
                ex.printStackTrace();
                errorCode = MSG_ERROR_GENERAL;
            } catch (UnexpectedResponseException ex) {
                ex.printStackTrace();
                errorCode = MSG_ERROR_GENERAL;
            } catch (LicenseServerException ex) {
                ex.printStackTrace();
                errorCode = getCouponErrorCode(ex);
            }
            return null;
        }

        @Override
        protected void onPostExecute(SignedResult<LicenseByCoupon> couponCode) {
            progressView.setVisibility(View.GONE);

            if (couponCode != null) {
                PaymentManager
                        .getInstance().saveLicense(couponCode);
                refreshPremiumStatus();
            } else {
                showError(errorCode, null, false);
            }
        }
    }

    /**
     * Gets a developer payload for the chosen SKU from the license server, then asks billing for a
     * buy intent carrying it. onPostExecute launches that intent, and the purchase result returns
     * to onActivityResult.
     */
    class PurchaseTask extends PriorityAsyncTask<Void, Integer, PendingIntent> {

        SkuDetail sku;
        int errorCode;
        Throwable error;

        PurchaseTask(SkuDetail sku) {
            super(PriorityAsyncTask.Priority.HIGHER);
            this.sku = sku;
        }

        @Override
        protected void onPreExecute() {
            progressView.setVisibility(View.VISIBLE);
        }

        @Override
        protected PendingIntent doInBackground(Void[] params) {
            LicenseServerClient licenseServer
                    = PaymentManager.getInstance().getLicenseServer();
            if(licenseServer == null) {
                errorCode = MSG_ERROR_GETPRICE;
                return null;
            }
            try {
                // The payload is fetched before the intent because getBuyIntent takes it as an
                // argument, so a license server failure stops the purchase before billing is
                // asked.
                String tag = licenseServer.getDeveloperPayload(sku);
                return billingService.getBuyIntent(sku.productId, sku.type, tag);
            } catch (IOException e) {
                error = e;
                errorCode = MSG_ERROR_NETWORK;
            } catch (InvalidResponseException e) {
                error = e;
                errorCode = MSG_ERROR_GENERAL;
            } catch (LicenseServerException ex) {
                error = ex;
                errorCode = getPaymentErrorCode(ex);
            } catch (ItemAlreadyOwnedException ex) {
                error = ex;
                errorCode = MSG_ERROR_ALREADY_OWNED;
            } catch (BillingException ex) {
                error = ex;
                errorCode = MSG_ERROR_PAYMENT_UNKNOWN;
            }
            return null;
        }

        @Override
        protected void onPostExecute(PendingIntent pendingPurchase) {
            progressView.setVisibility(View.GONE);
            if(pendingPurchase != null) {
                IntentSender intent = pendingPurchase.getIntentSender();
                Intent fillIntent = new Intent();

                try {
                    // An empty fill intent and zero flag values launch the billing intent
                    // unchanged, with REQUEST_BUY_INTENT as the request code.
                    startIntentSenderForResult(intent, REQUEST_BUY_INTENT,
                            fillIntent, 0, 0, 0);
                } catch (IntentSender.SendIntentException e1) {
                    showError(MSG_ERROR_PAYMENT_UNKNOWN, null, false);
                }
            } else {
                // The rescan may start a verification of the owned purchase, and the payment
                // snackbar is shown regardless.
                if (errorCode == MSG_ERROR_ALREADY_OWNED) {
                    checkOwnedPurchases(true);
                }
                showError(errorCode, error, false);
            }
        }
    }

    /**
     * longTime selects LENGTH_INDEFINITE, so the bar stays until dismissed or replaced; otherwise
     * it uses LENGTH_LONG. Both overloads anchor to the content root view.
     */
    void showSnackbar(int res, boolean longTime) {
        int duration = longTime ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG;
        Snackbar.make(this.findViewById(android.R.id.content), res, duration)
                .show();
    }

    void showSnackbar(String msg, boolean longTime) {
        int duration = longTime ? Snackbar.LENGTH_INDEFINITE : Snackbar.LENGTH_LONG;
        Snackbar.make(this.findViewById(android.R.id.content), msg, duration)
                .show();
    }

    /**
     * With the discount, the discount price is the main price and the regular price is shown
     * struck through. Without it, the original-price view is made INVISIBLE rather than GONE, so
     * the layout keeps its space.
     */
    private void showSubscriptionPrices(SkuPrices skuPrices) {
        String desc;
        if (discountEligible) {
            desc = getString(R.string.payment_subscription_description,
                    skuPrices.yearlyDiscount.price);
            subscriptionDescView.setText(desc);
            subscriptionPriceView.setText(skuPrices.yearlyDiscount.price);
            subscriptionOriginalPriceView.setText(skuPrices.yearly.price);
            subscriptionOriginalPriceView.setPaintFlags(
                    subscriptionOriginalPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            subscriptionOriginalPriceView.setVisibility(View.VISIBLE);
        } else {
            desc = getString(R.string.payment_subscription_description,
                    skuPrices.yearly.price);
            subscriptionDescView.setText(desc);
            subscriptionPriceView.setText(skuPrices.yearly.price);
            subscriptionOriginalPriceView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps a message code to a display; a code with no case shows nothing. Only
     * MSG_ERROR_PAYMENT_OK_BUT_FAILED changes the panels, and every other case shows a snackbar.
     */
    void showError(int errorType, Throwable t, boolean longTime) {
        switch (errorType) {
            case MSG_ERROR_NETWORK:
                // With debug enabled and a cause present, the network text is followed by " : ",
                // the exception's simple class name, " : ", and its message.
                if (Preferences.isDebugEnabled(this) && t != null) {
                    showSnackbar(getString(R.string.error_network) + " : " + t.getClass().getSimpleName() + " : " + t.getMessage(), longTime);
                } else {
                    showSnackbar(R.string.error_network, longTime);
                }
                break;
            case MSG_ERROR_GETPRICE:
            case MSG_ERROR_PAYMENT_UNKNOWN:
                showSnackbar(R.string.error_payment, longTime);
                break;
            case MSG_ERROR_GENERAL:
                showSnackbar(R.string.error_payment, longTime);
                break;
            case MSG_ERROR_PAYMENT_SERVER:
                // The code shown defaults to 0 when the cause is not a LicenseServerException; a
                // cause with code 40002, for example, displays "40002".
                int serverErrorCode = 0;
                if (t != null && t instanceof LicenseServerException) {
                    LicenseServerException sex = (LicenseServerException) t;
                    serverErrorCode = sex.errorCode;
                }
                showSnackbar(getString(R.string.error_payment_server, String.valueOf(serverErrorCode)), longTime);
                break;
            case MSG_ERROR_PAYMENT_OK_BUT_FAILED:
                retryButton.setVisibility(View.VISIBLE);
                paymentContainer.setVisibility(View.GONE);
                errorContainer.setVisibility(View.VISIBLE);
                errorMessageView.setText(R.string.error_payment_ok_but_failed);
                break;
            case MSG_ERROR_SERVER_RETRY_LATER:
                showSnackbar(R.string.error_payment_server_down, longTime);
                break;
            case MSG_ERROR_PROMO_INVALID_FORMAT:
                showSnackbar(R.string.error_promo_code_invalid, longTime);
                break;
            case MSG_ERROR_PROMO_NOT_FOUND:
                showSnackbar(R.string.error_promo_code_not_found, longTime);
                break;
            case MSG_ERROR_ALREADY_OWNED:
                logger.fine("payment already owned");
                showSnackbar(R.string.error_payment, longTime);
                break;
        }
    }

    /**
     * Does nothing when one-time purchases are disabled, leaving the container hidden by its
     * caller. Otherwise it draws the price the way showSubscriptionPrices does, but keyed on
     * discountShown.
     */
    private void showOnetimePrices(SkuPrices skuPrices) {
        if (RemoteSettings.getInstance().isOnetimeEnabled()) {
            if (discountShown) {
                onetimePriceView.setText(skuPrices.onetimeDiscount.price);
                onetimeOriginalPriceView.setText(skuPrices.onetime.price);
                onetimeOriginalPriceView.setPaintFlags(onetimeOriginalPriceView
                        .getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                onetimeOriginalPriceView.setVisibility(View.VISIBLE);
            } else {
                onetimePriceView.setText(skuPrices.onetime.price);
                onetimeOriginalPriceView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * The activity implements PromoCodeDialog.OnPromoCodeListener, and its onPromoCodeEntered
     * handles the code entered in this dialog.
     */
    void showPromoCodeDialog() {
        PromoCodeDialog promoCodeDialog = new PromoCodeDialog();
        CommonUtils
                .showDialog(getSupportFragmentManager(), promoCodeDialog, "promo", true);
    }

}
