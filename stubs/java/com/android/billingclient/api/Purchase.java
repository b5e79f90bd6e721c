// Stand-in for Google Play Billing 3.x com.android.billingclient.api.Purchase (billing 3.0.3 is not served on
// Maven Central): a purchase as the store reports it, its JSON and the store's signature of that JSON.
package com.android.billingclient.api;

public class Purchase {
    private final String originalJson;
    private final String signature;

    public Purchase(String jsonPurchaseInfo, String signature) {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        return signature;
    }
}
