// Stand-in for Google Play Billing 3.x com.android.billingclient.api.PurchasesUpdatedListener (billing 3.0.3 is
// not served on Maven Central): where the client reports the purchases a flow made.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
