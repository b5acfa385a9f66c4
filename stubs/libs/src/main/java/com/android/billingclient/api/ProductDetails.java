// Stand-in for Play Billing (com.android.billingclient:billing 7.1.1, see BillingClient): a product of
// the store's catalog with its one-time offer (price in micros, currency, price as shown).
package com.android.billingclient.api;

import org.json.JSONObject;

public final class ProductDetails {

    private final JSONObject json;
    private final OneTimePurchaseOfferDetails offer;

    ProductDetails(JSONObject json) {
        this.json = json;
        // An offer is made for every product, subscriptions included, and it reads its price from
        // the product's own keys. The library gives null when a product has no one-time offer.
        this.offer = new OneTimePurchaseOfferDetails(json);
    }

    public String getProductId() {
        return json.optString("productId");
    }

    public String getProductType() {
        return json.optString("type");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getName() {
        return json.optString("name");
    }

    public String getDescription() {
        return json.optString("description");
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ProductDetails && ((ProductDetails) other).json.toString().equals(json.toString());
    }

    @Override
    public int hashCode() {
        return json.toString().hashCode();
    }

    @Override
    public String toString() {
        return "ProductDetails{" + json + "}";
    }

    public static final class OneTimePurchaseOfferDetails {
        private final JSONObject json;

        OneTimePurchaseOfferDetails(JSONObject json) {
            this.json = json;
        }

        public long getPriceAmountMicros() {
            return json.optLong("priceAmountMicros");
        }

        public String getPriceCurrencyCode() {
            return json.optString("priceCurrencyCode");
        }

        public String getFormattedPrice() {
            return json.optString("formattedPrice");
        }
    }
}
