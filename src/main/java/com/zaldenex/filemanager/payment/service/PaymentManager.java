/*
 * Serves as the single shared entry point for payments. It binds the store's billing service,
 * wraps the binder it gets in a BillingClient, and exposes one licence-server client and one
 * purchase decoder. Granted licences are stored through LicenseStatus. A purchase flow goes: bind,
 * build a client from the binder passed to onServiceConnected, read purchases, verify them with
 * the licence server, then save the signed result.
 */
package com.zaldenex.filemanager.payment.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.socialnmobile.commons.inapppurchase.billing.datatypes.InAppPurchaseDataSigned;
import com.socialnmobile.commons.inapppurchase.billing.datatypes.SignedResult;
import com.zaldenex.filemanager.license.components.LicenseServerClient;
import com.zaldenex.filemanager.license.components.PurchaseDataDecoder;
import com.zaldenex.filemanager.license.datatypes.LicenseByCoupon;
import com.zaldenex.filemanager.user.LicenseStatus;

import commons.billing.inapp.lib.core.client.BillingClient;
import commons.billing.inapp.lib.core.exceptions.BillingException;
import commons.billing.inapp.lib.core.server.LicenseServer;
import commons.billing.inapp.lib.core.server.PaymentLicense;

import java.util.ArrayList;

/**
 * Reaches the store's billing service and the licence server, and keeps the licences granted.
 */
public class PaymentManager {

    /**
     * Created eagerly with the class, so every caller shares one client and one decoder.
     */
    private static final PaymentManager instance = new PaymentManager();

    private final LicenseServerClient licenseServer = new LicenseServerClient(new LicenseServer());
    private final PurchaseDataDecoder decoder = new PurchaseDataDecoder();

    public static PaymentManager getInstance() {
        return instance;
    }

    /** The connection gets the store's billing service in onServiceConnected. */
    public void bindBillingService(Context context, ServiceConnection connection) {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Pinning the package means only that store app can answer the bind intent.
        intent.setPackage("com.android.vending");
        // BIND_AUTO_CREATE starts the service if needed; the caller must later unbind with the
        // same connection.
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    public BillingClient createBillingClient(IBinder service) {
        return new BillingClient(service);
    }

    public LicenseServerClient getLicenseServer() {
        return licenseServer;
    }

    public PurchaseDataDecoder getDecoder() {
        return decoder;
    }

    public ArrayList<InAppPurchaseDataSigned> getPurchases(BillingClient billingClient)
            throws BillingException {
        return billingClient.getPurchases();
    }

    public void saveLicense(SignedResult<? extends PaymentLicense> result) {
        // Coupon licences are stored as not paid; every other licence counts as paid.
        LicenseStatus.saveLicense(result.data, !(result.data instanceof LicenseByCoupon));
    }
}
