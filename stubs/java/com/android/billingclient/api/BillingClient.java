// Stand-in for Google Play Billing 3.x com.android.billingclient.api.BillingClient (billing 3.0.3 is not served on
// Maven Central). There is no Play Store behind it: a purchase flow is never shown and every launch answers
// BILLING_UNAVAILABLE, so nothing is bought. Only a test's own call (payNextFlow) makes the next flow end in a
// purchase, which the client then reports to its PurchasesUpdatedListener as the store does.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

public class BillingClient {

    /** Response codes of billing calls (the values the store uses). */
    public interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int DEVELOPER_ERROR = 5;
    }

    private final PurchasesUpdatedListener listener;
    private Purchase nextPurchase;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** For tests: the next purchase flow ends with this purchase (the store's JSON and signature). */
    public void payNextFlow(String purchaseJson, String signature) {
        nextPurchase = new Purchase(purchaseJson, signature);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (activity == null || params == null || params.getSkuDetails() == null) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "An activity and flow params are required");
        }
        Purchase purchase = nextPurchase;
        nextPurchase = null;
        if (purchase == null) {
            return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                    "Google Play billing is not available on this device");
        }
        BillingResult ok = new BillingResult(BillingResponseCode.OK, "");
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchasesUpdated(ok, Collections.singletonList(purchase)));
        return ok;
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }
}
