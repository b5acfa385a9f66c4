// Stand-in for the native library travianconnection, its shop part behind
// com.telvinex.traviankingdoms.jni.SAIController (old in-app purchases). Billing is not rebuilt and
// answers "unpaid": there are no products to offer, and a receipt is never confirmed (a negative
// status, on which the caller leaves the purchase unconsumed).
package com.telvinex.stubs.natives;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = ShadowSAIController.CLASS, isInAndroidSdk = false)
public class ShadowSAIController {

    static final String CLASS = "com.telvinex.traviankingdoms.jni.SAIController";

    @Implementation
    protected static String getProducts(int avatarId, int language) {
        return "[]";
    }

    @Implementation
    protected static String setReceipt(String orderReceipt, String metaData, String signature) {
        return "{\"status\":-1}";
    }
}
