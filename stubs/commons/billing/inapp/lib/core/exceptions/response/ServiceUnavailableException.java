// Stand-in for commons.billing.inapp.lib.core.exceptions.response.ServiceUnavailableException (in-app billing library, not
// served): the network is down.
package commons.billing.inapp.lib.core.exceptions.response;

import commons.billing.inapp.lib.core.client.BillingClient;
import commons.billing.inapp.lib.core.exceptions.BillingResponseException;

public class ServiceUnavailableException extends BillingResponseException {

    public ServiceUnavailableException() {
        super(BillingClient.ResponseCode.BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE);
    }
}
