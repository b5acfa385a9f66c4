// Stand-in for Play Billing (com.android.billingclient:billing 7.1.1, see BillingClient): hears how the
// connection to the store's billing service stands.
package com.android.billingclient.api;

public interface BillingClientStateListener {

    void onBillingServiceDisconnected();

    void onBillingSetupFinished(BillingResult billingResult);
}
