// Stand-in for commons.billing.inapp.lib.core.exceptions.response.PurchaseFailedException (in-app
// billing library, not served): the purchase failed with a response code that has no exception of its own.
package commons.billing.inapp.lib.core.exceptions.response;

import commons.billing.inapp.lib.core.exceptions.BillingResponseException;

public class PurchaseFailedException extends BillingResponseException {

    public PurchaseFailedException(int responseCode) {
        super(responseCode);
    }
}
