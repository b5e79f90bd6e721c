// Stand-in for Google Play Billing 3.x com.android.billingclient.api.BillingResult (billing 3.0.3 is not served on
// Maven Central): the response code and debug message of a billing call.
package com.android.billingclient.api;

public final class BillingResult {
    private final int responseCode;
    private final String debugMessage;

    BillingResult(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public String getDebugMessage() {
        return debugMessage;
    }
}
