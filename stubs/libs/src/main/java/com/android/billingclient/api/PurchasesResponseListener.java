// Stand-in for Play Billing (com.android.billingclient:billing 7.1.1, see BillingClient): hears the
// purchases the store holds for the app.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {

    void onQueryPurchasesResponse(BillingResult billingResult, List<Purchase> purchases);
}
