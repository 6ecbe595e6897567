// Stand-in for commons.billing.inapp.lib.core.exceptions.response.ItemAlreadyOwnedException (in-app billing library, not
// served): the user owns the item already.
package commons.billing.inapp.lib.core.exceptions.response;

import commons.billing.inapp.lib.core.client.BillingClient;
import commons.billing.inapp.lib.core.exceptions.BillingResponseException;

public class ItemAlreadyOwnedException extends BillingResponseException {

    public ItemAlreadyOwnedException() {
        super(BillingClient.ResponseCode.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED);
    }
}
