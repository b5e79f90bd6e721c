// Stand-in for Google Play Billing 3.x com.android.billingclient.api.BillingClient (billing 3.0.3 is not served on
// Maven Central). There is no Play Store behind it: a purchase flow is never shown, every launch answers
// BILLING_UNAVAILABLE and nothing is ever bought.
package com.android.billingclient.api;

import android.app.Activity;

public class BillingClient {

    /** Response codes of billing calls (the values the store uses). */
    public interface BillingResponseCode {
        int OK = 0;
        int BILLING_UNAVAILABLE = 3;
        int DEVELOPER_ERROR = 5;
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (activity == null || params == null || params.getSkuDetails() == null) {
            return new BillingResult(BillingResponseCode.DEVELOPER_ERROR, "An activity and flow params are required");
        }
        return new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                "Google Play billing is not available on this device");
    }
}
