// Stand-in for commons.billing.inapp.lib.core.server.PaymentLicense (licence-server client library, not
// served): the licence the licence server grants for a verified purchase.
package commons.billing.inapp.lib.core.server;

public class PaymentLicense {

    public final String productId;
    /** The store's item type: "subs" or "inapp". */
    public final String productType;
    /** Epoch millis; a one-time licence has none. */
    public final long expireTime;
    /** A subscription still in its trial period. */
    public final boolean trial;

    public PaymentLicense(String productId, String productType, long expireTime, boolean trial) {
        this.productId = productId;
        this.productType = productType;
        this.expireTime = expireTime;
        this.trial = trial;
    }
}
