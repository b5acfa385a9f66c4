package com.telvinex.traviankingdoms.util.billing;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in (see IabHelper): a product's details as the store's JSON gives them: the formatted
 * price, the price in micros and the currency code.
 */
public class SkuDetails {
    private final String mPrice;
    private final Long mPriceAmountMicros;
    private final String mPriceCurrencyCode;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        JSONObject o = new JSONObject(jsonSkuDetails);
        mPrice = o.optString("price");
        mPriceAmountMicros = o.optLong("price_amount_micros");
        mPriceCurrencyCode = o.optString("price_currency_code");
    }

    public String getPrice() { return mPrice; }

    public Long getPriceAmountMicros() { return mPriceAmountMicros; }

    public String getPriceCurrencyCode() { return mPriceCurrencyCode; }
}
