/*
 * A PaymentLicense whose subscription trial flag is always false; PaymentManager saves it as not
 * paid.
 */
package com.zaldenex.filemanager.license.datatypes;

import commons.billing.inapp.lib.core.server.PaymentLicense;

/**
 * A licence the licence server grants for a promo code: premium, but not paid.
 */
public class LicenseByCoupon extends PaymentLicense {

    public LicenseByCoupon(String productId, String productType, long expireTime) {
        super(productId, productType, expireTime, false);
    }
}
