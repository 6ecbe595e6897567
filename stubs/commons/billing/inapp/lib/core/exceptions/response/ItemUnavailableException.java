// Stand-in for commons.billing.inapp.lib.core.exceptions.response.ItemUnavailableException (in-app billing library, not
// served): the item is not for sale.
package commons.billing.inapp.lib.core.exceptions.response;

import commons.billing.inapp.lib.core.client.BillingClient;
import commons.billing.inapp.lib.core.exceptions.BillingResponseException;

public class ItemUnavailableException extends BillingResponseException {

    public ItemUnavailableException() {
        super(BillingClient.ResponseCode.BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE);
    }
}
