package com.telvinex.traviankingdoms.util.billing;

/**
 * Stand-in (see IabHelper): a purchase as the store reports it, its JSON receipt and the store's
 * signature of it.
 */
public class Purchase {
    private final String mOriginalJson;
    private final String mSignature;

    public Purchase(String jsonPurchaseInfo, String signature) {
        mOriginalJson = jsonPurchaseInfo;
        mSignature = signature;
    }

    public String getOriginalJson() { return mOriginalJson; }

    public String getSignature() { return mSignature; }
}
