// Stand-in for commons.billing.inapp.lib.core.exceptions.BillingResponseException (in-app billing
// library, not served): the store answered with a failing response code (BillingClient.ResponseCode).
package commons.billing.inapp.lib.core.exceptions;

public class BillingResponseException extends BillingResultException {

    public final int responseCode;

    public BillingResponseException(int responseCode) {
        super("Billing response code " + responseCode);
        this.responseCode = responseCode;
    }
}
