// Stand-in for commons.billing.inapp.lib.core.client.BillingClient (in-app billing library, not served):
// the client of the store's billing service. No store is reached here: it answers as the store does for
// an unpaid user, with no item details, no purchases and no buy intent.
package commons.billing.inapp.lib.core.client;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.IBinder;

import com.socialnmobile.commons.inapppurchase.billing.datatypes.InAppPurchaseDataSigned;
import com.socialnmobile.commons.inapppurchase.billing.datatypes.Sku;
import com.socialnmobile.commons.inapppurchase.billing.datatypes.SkuDetail;

import commons.billing.inapp.lib.core.exceptions.BillingException;
import commons.billing.inapp.lib.core.exceptions.BillingResultException;
import commons.billing.inapp.lib.core.exceptions.response.BillingUnavailableException;
import commons.billing.inapp.lib.core.exceptions.response.DeveloperErrorException;
import commons.billing.inapp.lib.core.exceptions.response.GeneralErrorException;
import commons.billing.inapp.lib.core.exceptions.response.ItemAlreadyOwnedException;
import commons.billing.inapp.lib.core.exceptions.response.ItemUnavailableException;
import commons.billing.inapp.lib.core.exceptions.response.PurchaseFailedException;
import commons.billing.inapp.lib.core.exceptions.response.ServiceUnavailableException;
import commons.billing.inapp.lib.core.exceptions.response.UserCanceledException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingClient {

    /** The response codes of the store's billing service. */
    public static final class ResponseCode {
        public static final int BILLING_RESPONSE_RESULT_OK = 0;
        public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
        public static final int BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE = 2;
        public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
        public static final int BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE = 4;
        public static final int BILLING_RESPONSE_RESULT_DEVELOPER_ERROR = 5;
        public static final int BILLING_RESPONSE_RESULT_ERROR = 6;
        public static final int BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED = 7;
    }

    /** The store's billing service is not called by this stand-in. */
    public BillingClient(IBinder service) {
    }

    /** No item details: the store knows none of the given items. */
    public Map<Sku, SkuDetail> getSkuDetails(List<Sku> skus) throws BillingException {
        return new HashMap<>();
    }

    /** No purchases: the user has bought nothing. */
    public ArrayList<InAppPurchaseDataSigned> getPurchases() throws BillingException {
        return new ArrayList<>();
    }

    /** No buy intent: nothing can be bought here. */
    public PendingIntent getBuyIntent(String productId, String type, String developerPayload)
            throws BillingException {
        throw new BillingUnavailableException();
    }

    /** Reads the store's result of a purchase flow: its response code, purchase data and signature. */
    public static InAppPurchaseDataSigned parsePurchaseResult(Intent data) throws BillingResultException {
        int responseCode = data.getIntExtra("RESPONSE_CODE", ResponseCode.BILLING_RESPONSE_RESULT_OK);
        switch (responseCode) {
            case ResponseCode.BILLING_RESPONSE_RESULT_OK:
                break;
            case ResponseCode.BILLING_RESPONSE_RESULT_USER_CANCELED:
                throw new UserCanceledException();
            case ResponseCode.BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE:
                throw new ServiceUnavailableException();
            case ResponseCode.BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE:
                throw new BillingUnavailableException();
            case ResponseCode.BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE:
                throw new ItemUnavailableException();
            case ResponseCode.BILLING_RESPONSE_RESULT_DEVELOPER_ERROR:
                throw new DeveloperErrorException();
            case ResponseCode.BILLING_RESPONSE_RESULT_ERROR:
                throw new GeneralErrorException();
            case ResponseCode.BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED:
                throw new ItemAlreadyOwnedException();
            default:
                throw new PurchaseFailedException(responseCode);
        }
        String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
        String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
        if (purchaseData == null || signature == null) {
            throw new BillingResultException("No purchase in the result");
        }
        return new InAppPurchaseDataSigned(purchaseData, signature);
    }
}
