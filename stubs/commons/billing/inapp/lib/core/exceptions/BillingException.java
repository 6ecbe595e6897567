// Stand-in for commons.billing.inapp.lib.core.exceptions.BillingException (in-app billing library, not
// served): a failed call to the store's billing service.
package commons.billing.inapp.lib.core.exceptions;

public class BillingException extends Exception {

    public BillingException(String message) {
        super(message);
    }
}
