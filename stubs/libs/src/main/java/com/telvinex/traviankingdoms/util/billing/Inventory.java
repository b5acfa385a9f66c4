package com.telvinex.traviankingdoms.util.billing;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in (see IabHelper): the store's product details and owned purchases, by product id.
 */
public class Inventory {
    private final Map<String, SkuDetails> mSkuMap = new HashMap<>();
    private final Map<String, Purchase> mPurchaseMap = new HashMap<>();

    public boolean hasDetails(String sku) { return mSkuMap.containsKey(sku); }

    public SkuDetails getSkuDetails(String sku) { return mSkuMap.get(sku); }

    public boolean hasPurchase(String sku) { return mPurchaseMap.containsKey(sku); }

    public Purchase getPurchase(String sku) { return mPurchaseMap.get(sku); }
}
