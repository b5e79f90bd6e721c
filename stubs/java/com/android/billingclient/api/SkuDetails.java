// Stand-in for Google Play Billing 3.x com.android.billingclient.api.SkuDetails (billing 3.0.3 is not served on
// Maven Central): a product as the store describes it, read from the store's JSON.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject parsedJson;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.parsedJson = new JSONObject(jsonSkuDetails);
    }

    /** The formatted price with its currency sign, e.g. "$4.99". */
    public String getPrice() {
        return parsedJson.optString("price");
    }
}
