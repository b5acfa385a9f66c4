// Stand-in for Play Billing (com.android.billingclient:billing 7.1.1, see BillingClient): hears the
// outcome of each purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {

    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
