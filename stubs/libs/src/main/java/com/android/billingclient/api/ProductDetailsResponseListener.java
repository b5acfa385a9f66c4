// Stand-in for Play Billing (com.android.billingclient:billing 7.1.1, see BillingClient): hears the
// store's product details.
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {

    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetails);
}
