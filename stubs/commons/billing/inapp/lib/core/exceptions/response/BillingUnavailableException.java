// Stand-in for commons.billing.inapp.lib.core.exceptions.response.BillingUnavailableException (in-app billing library, not
// served): no billing on this device or account.
package commons.billing.inapp.lib.core.exceptions.response;

import commons.billing.inapp.lib.core.client.BillingClient;
import commons.billing.inapp.lib.core.exceptions.BillingResponseException;

public class BillingUnavailableException extends BillingResponseException {

    public BillingUnavailableException() {
        super(BillingClient.ResponseCode.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE);
    }
}
