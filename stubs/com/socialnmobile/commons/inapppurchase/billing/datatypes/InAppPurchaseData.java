// Stand-in for com.socialnmobile.commons.inapppurchase.billing.datatypes.InAppPurchaseData (in-app
// purchase library, not served): the fields of the store's purchase data that are read here.
package com.socialnmobile.commons.inapppurchase.billing.datatypes;

public class InAppPurchaseData {

    public final String productId;
    /** 0 purchased, 1 cancelled, 2 refunded. */
    public final int purchaseState;

    public InAppPurchaseData(String productId, int purchaseState) {
        this.productId = productId;
        this.purchaseState = purchaseState;
    }
}
