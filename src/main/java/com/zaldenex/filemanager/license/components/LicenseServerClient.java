/*
 * Wraps the licence server. Each public method sends one named request with string parameters,
 * parses the JSON reply and turns it into a catalog, a payload or a signed licence. call is the
 * single path to the server, and license requires licence replies to carry a license object.
 * Fetching the catalog also records each product's type in ProductCatalogImpl. getCatalog must
 * therefore run before anything asks ProductCatalogImpl for a type.
 */
package com.zaldenex.filemanager.license.components;

import com.socialnmobile.commons.inapppurchase.billing.datatypes.InAppPurchaseDataSigned;
import com.socialnmobile.commons.inapppurchase.billing.datatypes.SignedResult;
import com.socialnmobile.commons.inapppurchase.billing.datatypes.Sku;
import com.socialnmobile.commons.inapppurchase.billing.datatypes.SkuDetail;
import com.zaldenex.filemanager.license.datatypes.LicenseByCoupon;
import com.zaldenex.filemanager.license.datatypes.ProductCatalogImpl;
import com.zaldenex.filemanager.license.datatypes.ProductCatalogImpl.ProductType;
import com.zaldenex.filemanager.payment.catalog.SkuCatalog;

import commons.billing.inapp.lib.core.server.InvalidResponseException;
import commons.billing.inapp.lib.core.server.LicenseServer;
import commons.billing.inapp.lib.core.server.LicenseServerException;
import commons.billing.inapp.lib.core.server.PaymentLicense;
import commons.billing.inapp.lib.core.server.UnexpectedResponseException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Asks the licence server for the items on sale, the payload of a purchase and the licence of a
 * purchase or a promo code. The server's replies are JSON; a refusal is a LicenseServerException.
 */
public class LicenseServerClient {

    /**
     * Carries every request; all of them go through call.
     */
    private final LicenseServer server;

    public LicenseServerClient(LicenseServer server) {
        this.server = server;
    }

    public SkuCatalog getCatalog() throws IOException, InvalidResponseException, LicenseServerException {
        // The catalog request sends no parameters.
        JSONObject reply = call("catalog", Collections.<String, String>emptyMap());
        // Each of the four slots comes from one named reply field; a missing field leaves that
        // slot null.
        return new SkuCatalog(sku(reply, "yearly", ProductType.SUBSCRIPTION),
                sku(reply, "yearly_discount", ProductType.SUBSCRIPTION),
                sku(reply, "onetime", ProductType.ONETIME),
                sku(reply, "onetime_discount", ProductType.ONETIME));
    }

    public String getDeveloperPayload(SkuDetail sku)
            throws IOException, InvalidResponseException, LicenseServerException {
        // A missing payload field yields an empty string rather than an error.
        return call("payload", Collections.singletonMap("productId", sku.productId)).optString("payload");
    }

    public SignedResult<LicenseByCoupon> registerCoupon(String couponCode) throws IOException,
            InvalidResponseException, UnexpectedResponseException, LicenseServerException {
        JSONObject reply = call("coupon", Collections.singletonMap("code", couponCode));
        JSONObject license = license(reply);
        // Missing licence fields default to empty strings and 0. The signature is read from the
        // top of the reply, beside license, not from inside it.
        return new SignedResult<>(new LicenseByCoupon(license.optString("productId"),
                license.optString("productType"), license.optLong("expireTime")),
                reply.optString("signature"));
    }

    public SignedResult<PaymentLicense> verifyPurchase(String productType, InAppPurchaseDataSigned purchase)
            throws IOException, InvalidResponseException, UnexpectedResponseException,
            LicenseServerException {
        // The product type comes from the caller, not from the server's reply.
        Map<String, String> params = new HashMap<>();
        params.put("productType", productType);
        params.put("purchaseData", purchase.purchaseData);
        params.put("signature", purchase.signature);
        JSONObject reply = call("verify", params);
        JSONObject license = license(reply);
        // The stored product type is the one requested; the other fields come from the license
        // object, with trial defaulting to false when absent.
        return new SignedResult<>(new PaymentLicense(license.optString("productId"), productType,
                license.optLong("expireTime"), license.optBoolean("trial")),
                reply.optString("signature"));
    }

    private JSONObject call(String method, Map<String, String> params)
            throws IOException, InvalidResponseException, LicenseServerException {
        String reply = server.request(method, params);
        try {
            // A reply that is not a JSON object becomes InvalidResponseException carrying the
            // parser's message.
            return new JSONObject(reply);
        } catch (JSONException e) {
            throw new InvalidResponseException(e.getMessage());
        }
    }

    /** A product the reply names is added to the product types. */
    private static Sku sku(JSONObject reply, String name, ProductType type) {
        // The null fallback makes an absent field return null, which leaves the catalog slot
        // empty.
        String productId = reply.optString(name, null);
        if (productId == null) {
            return null;
        }
        // Registration happens as a side effect of parsing, so every product a catalog names can
        // later be looked up by type.
        ProductCatalogImpl.addProduct(productId, type);
        return new Sku(productId, type.value);
    }

    private static JSONObject license(JSONObject reply) throws UnexpectedResponseException {
        // A license field that is missing, or is not an object, gives null here and so throws.
        JSONObject license = reply.optJSONObject("license");
        if (license == null) {
            throw new UnexpectedResponseException("No licence in the reply");
        }
        return license;
    }
}
