// Stand-in for the phone's Play Store billing service behind the Play Billing library (see
// BillingClient): answers the client's calls from the store's catalog (play-catalog.json) and keeps the
// app's purchases. A purchase is unpaid (pending) unless a test has set paid.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PlayStore extends BillingClient {

    /** Set by a test alone: the purchase flows that follow are paid. */
    public static volatile boolean paid;

    /** The purchases the store holds for the app, not yet consumed. */
    private static final List<Purchase> owned = new ArrayList<>();
    private static int orders;

    private final Context context;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean connected;

    PlayStore(Context context, PurchasesUpdatedListener purchasesListener) {
        this.context = context;
        this.purchasesListener = purchasesListener;
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        connected = true;
        // Setup reports OK at once, with no service to bind. onBillingServiceDisconnected is never
        // called, unlike the library, whose connection to the store can drop.
        main.post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK)));
    }

    @Override
    public void endConnection() {
        connected = false;
    }

    @Override
    public boolean isReady() {
        return connected;
    }

    @Override
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener listener) {
        if (!connected) {
            listener.onProductDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED), new ArrayList<>());
            return;
        }
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.products) {
            JSONObject entry = catalogEntry(product.productId);
            if (entry != null && entry.optString("type").equals(product.productType)) details.add(new ProductDetails(entry));
        }
        // The listener runs before this method returns, where the library delivers product details
        // asynchronously.
        listener.onProductDetailsResponse(result(BillingResponseCode.OK), details);
    }

    /** The store's purchase screen: the purchase is recorded, unpaid unless paid is set, and reported to the app. */
    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) return result(BillingResponseCode.SERVICE_DISCONNECTED);
        String productId = params.products.get(0).productDetails.getProductId();
        if (catalogEntry(productId) == null) return result(BillingResponseCode.ITEM_UNAVAILABLE);
        Purchase purchase;
        synchronized (PlayStore.class) {
            int order = ++orders;
            try {
                purchase = new Purchase(new JSONObject()
                        .put("orderId", "GPA.stand-in-" + order)
                        .put("packageName", context.getPackageName())
                        .put("productId", productId)
                        .put("purchaseTime", System.currentTimeMillis())
                        // the store's states: 0 purchased, 4 pending (the payment not made)
                        .put("purchaseState", paid ? 0 : 4)
                        .put("purchaseToken", "stand-in-token-" + order)
                        .put("obfuscatedAccountId", params.obfuscatedAccountId)
                        .put("obfuscatedProfileId", params.obfuscatedProfileId)
                        .put("quantity", 1)
                        .put("acknowledged", false)
                        .toString(), "");
            } catch (org.json.JSONException e) {
                throw new IllegalStateException(e);
            }
            owned.add(purchase);
        }
        System.out.println("[play store stand-in] purchase of " + productId + ": " + (paid ? "paid" : "unpaid (pending)"));
        main.post(() -> purchasesListener.onPurchasesUpdated(result(BillingResponseCode.OK), List.of(purchase)));
        return result(BillingResponseCode.OK);
    }

    @Override
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        List<Purchase> purchases;
        synchronized (PlayStore.class) {
            // Every owned purchase is listed, whatever product type the params name, and even with
            // SERVICE_DISCONNECTED. The library gives only purchases of that type, and none when
            // disconnected.
            purchases = new ArrayList<>(owned);
        }
        listener.onQueryPurchasesResponse(result(connected ? BillingResponseCode.OK : BillingResponseCode.SERVICE_DISCONNECTED), purchases);
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        boolean consumed;
        synchronized (PlayStore.class) {
            // Consuming goes ahead after endConnection too, where the library answers
            // SERVICE_DISCONNECTED for a client that is not ready.
            consumed = owned.removeIf(p -> p.getPurchaseToken().equals(params.getPurchaseToken())
                    && p.getPurchaseState() == Purchase.PurchaseState.PURCHASED);
        }
        listener.onConsumeResponse(result(consumed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED), params.getPurchaseToken());
    }

    private static BillingResult result(int code) {
        return BillingResult.newBuilder().setResponseCode(code).build();
    }

    /** The catalog's entry of the product, as the product's details JSON, or null for a product not listed. */
    private static JSONObject catalogEntry(String productId) {
        try (InputStream in = PlayStore.class.getResourceAsStream("play-catalog.json")) {
            JSONArray catalog = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < catalog.length(); i++) {
                if (catalog.getJSONObject(i).getString("productId").equals(productId)) return catalog.getJSONObject(i);
            }
            return null;
        } catch (Exception e) {
            throw new IllegalStateException("the store's catalog cannot be read", e);
        }
    }
}
