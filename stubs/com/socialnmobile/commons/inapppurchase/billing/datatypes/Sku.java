// Stand-in for com.socialnmobile.commons.inapppurchase.billing.datatypes.Sku (in-app purchase library,
// not served): an item of the store, by its product id and item type ("subs" or "inapp").
package com.socialnmobile.commons.inapppurchase.billing.datatypes;

public class Sku {

    public final String productId;
    public final String type;

    public Sku(String productId, String type) {
        this.productId = productId;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Sku && productId.equals(((Sku) o).productId) && type.equals(((Sku) o).type);
    }

    @Override
    public int hashCode() {
        return productId.hashCode() * 31 + type.hashCode();
    }
}
