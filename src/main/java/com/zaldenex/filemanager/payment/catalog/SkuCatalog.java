/*
 * Holds four premium items, yearly and one-time, each at normal and discount price, fixed once
 * built. LicenseServerClient.getCatalog fills it, and callers check each getter for null before
 * use.
 */
package com.zaldenex.filemanager.payment.catalog;

import com.socialnmobile.commons.inapppurchase.billing.datatypes.Sku;

/**
 * The premium items on sale; one the licence server does not offer is null.
 */
public class SkuCatalog {

    /**
     * getCatalog fills the two yearly slots with subscriptions and the two one-time slots with
     * one-off purchases.
     */
    private final Sku premiumBasicYearly;
    private final Sku premiumBasicYearlyDiscount;
    private final Sku premiumBasicOnetime;
    private final Sku premiumBasicOnetimeDiscount;

    public SkuCatalog(Sku premiumBasicYearly, Sku premiumBasicYearlyDiscount, Sku premiumBasicOnetime,
                      Sku premiumBasicOnetimeDiscount) {
        this.premiumBasicYearly = premiumBasicYearly;
        this.premiumBasicYearlyDiscount = premiumBasicYearlyDiscount;
        this.premiumBasicOnetime = premiumBasicOnetime;
        this.premiumBasicOnetimeDiscount = premiumBasicOnetimeDiscount;
    }

    public Sku getPremiumBasicYearly() {
        return premiumBasicYearly;
    }

    public Sku getPremiumBasicYearlyDiscount() {
        return premiumBasicYearlyDiscount;
    }

    public Sku getPremiumBasicOnetime() {
        return premiumBasicOnetime;
    }

    public Sku getPremiumBasicOnetimeDiscount() {
        return premiumBasicOnetimeDiscount;
    }
}
