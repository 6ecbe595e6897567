// Stand-in for commons.billing.inapp.lib.core.exceptions.response.DeveloperErrorException (in-app billing library, not
// served): the request was malformed.
package commons.billing.inapp.lib.core.exceptions.response;

import commons.billing.inapp.lib.core.client.BillingClient;
import commons.billing.inapp.lib.core.exceptions.BillingResponseException;

public class DeveloperErrorException extends BillingResponseException {

    public DeveloperErrorException() {
        super(BillingClient.ResponseCode.BILLING_RESPONSE_RESULT_DEVELOPER_ERROR);
    }
}
