// Stand-in for commons.billing.inapp.lib.core.exceptions.response.GeneralErrorException (in-app billing library, not
// served): the store failed.
package commons.billing.inapp.lib.core.exceptions.response;

import commons.billing.inapp.lib.core.client.BillingClient;
import commons.billing.inapp.lib.core.exceptions.BillingResponseException;

public class GeneralErrorException extends BillingResponseException {

    public GeneralErrorException() {
        super(BillingClient.ResponseCode.BILLING_RESPONSE_RESULT_ERROR);
    }
}
