// Stand-in for Google Play Billing Library: a purchase, read from the JSON the billing service returns.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
    /** The purchase's JSON (productId, purchaseToken, purchaseState, acknowledged). */
    public final JSONObject c;

    public Purchase(String json, String signature) throws JSONException {
        this.c = new JSONObject(json);
    }
}
