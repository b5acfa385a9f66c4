// Stand-in for Play Billing (com.android.billingclient:billing 7.1.1, see BillingClient): hears whether
// a purchase was consumed.
package com.android.billingclient.api;

public interface ConsumeResponseListener {

    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
