// Stand-in for commons.billing.inapp.lib.core.exceptions.response.UserCanceledException (in-app billing library, not
// served): the user cancelled the purchase flow.
package commons.billing.inapp.lib.core.exceptions.response;

import commons.billing.inapp.lib.core.client.BillingClient;
import commons.billing.inapp.lib.core.exceptions.BillingResponseException;

public class UserCanceledException extends BillingResponseException {

    public UserCanceledException() {
        super(BillingClient.ResponseCode.BILLING_RESPONSE_RESULT_USER_CANCELED);
    }
}
