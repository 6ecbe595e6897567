// Stand-in for commons.billing.inapp.lib.core.exceptions.BillingResultException (in-app billing library,
// not served): the store's result of a purchase flow is a failure or carries no purchase.
package commons.billing.inapp.lib.core.exceptions;

public class BillingResultException extends BillingException {

    public BillingResultException(String message) {
        super(message);
    }
}
