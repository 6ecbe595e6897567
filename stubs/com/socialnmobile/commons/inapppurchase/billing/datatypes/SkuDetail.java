// Stand-in for com.socialnmobile.commons.inapppurchase.billing.datatypes.SkuDetail (in-app purchase
// library, not served): an item of the store with its price as the store formats it.
package com.socialnmobile.commons.inapppurchase.billing.datatypes;

public class SkuDetail extends Sku {

    public final String price;

    public SkuDetail(String productId, String type, String price) {
        super(productId, type);
        this.price = price;
    }
}
