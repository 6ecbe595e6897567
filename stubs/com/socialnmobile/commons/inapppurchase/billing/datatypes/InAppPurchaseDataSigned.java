// Stand-in for com.socialnmobile.commons.inapppurchase.billing.datatypes.InAppPurchaseDataSigned (in-app
// purchase library, not served): the store's purchase data with its signature, as the store hands it on.
package com.socialnmobile.commons.inapppurchase.billing.datatypes;

import commons.billing.inapp.lib.core.server.SerializationException;

public class InAppPurchaseDataSigned {

    /** Reads purchase data; the signature is left to the licence server. */
    public interface Decoder {
        InAppPurchaseData decode(String purchaseData) throws SerializationException;
    }

    public final String purchaseData;
    public final String signature;

    public InAppPurchaseDataSigned(String purchaseData, String signature) {
        this.purchaseData = purchaseData;
        this.signature = signature;
    }

    public InAppPurchaseData getUnverifiedPurchaseData(Decoder decoder) throws SerializationException {
        return decoder.decode(purchaseData);
    }
}
