// Stand-in for com.socialnmobile.commons.inapppurchase.billing.datatypes.SignedResult (in-app purchase
// library, not served): what the licence server grants, with the server's signature.
package com.socialnmobile.commons.inapppurchase.billing.datatypes;

public class SignedResult<T> {

    public final T data;
    public final String signature;

    public SignedResult(T data, String signature) {
        this.data = data;
        this.signature = signature;
    }
}
