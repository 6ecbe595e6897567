/*
 * Turns the purchase data string from the store into an InAppPurchaseData holding its product id
 * and purchase state.
 */
package com.zaldenex.filemanager.license.components;

import com.socialnmobile.commons.inapppurchase.billing.datatypes.InAppPurchaseData;
import com.socialnmobile.commons.inapppurchase.billing.datatypes.InAppPurchaseDataSigned;

import commons.billing.inapp.lib.core.server.SerializationException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the store's purchase data (JSON) without checking its signature.
 */
public class PurchaseDataDecoder implements InAppPurchaseDataSigned.Decoder {

    @Override
    public InAppPurchaseData decode(String purchaseData) throws SerializationException {
        try {
            JSONObject json = new JSONObject(purchaseData);
            // getString and getInt throw when either field is missing or of the wrong type, so
            // incomplete data fails instead of taking defaults.
            return new InAppPurchaseData(json.getString("productId"), json.getInt("purchaseState"));
        } catch (JSONException e) {
            // Every JSON problem surfaces as a SerializationException with the parser's message.
            throw new SerializationException(e.getMessage());
        }
    }
}
