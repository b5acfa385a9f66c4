/*
 * Connects in-app billing to a native backend through one shared controller that owns a billing
 * helper tied to the current context. The controller fetches the product catalogue as JSON from
 * native code, matches it against store SKU details and reports the results through listeners.
 * Billing setup runs asynchronously, so a product load requested before setup finishes is stored
 * and replayed once setup succeeds. Each completed purchase, whether new or found unconsumed in
 * the inventory, is sent with price and player metadata to native setReceipt. It is consumed only
 * when the reply status is non-negative and not 500. initInstance must be called before
 * getInstance.
 */
package com.telvinex.traviankingdoms.jni;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import com.crashlytics.android.Crashlytics;
import com.telvinex.traviankingdoms.connection.SessionManager;
import com.telvinex.traviankingdoms.model.helper.PlayerHelper;
import com.telvinex.traviankingdoms.util.TRLog;
import com.telvinex.traviankingdoms.util.billing.IabHelper;
import com.telvinex.traviankingdoms.util.billing.IabResult;
import com.telvinex.traviankingdoms.util.billing.Inventory;
import com.telvinex.traviankingdoms.util.billing.Purchase;
import com.telvinex.traviankingdoms.util.billing.SkuDetails;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SAIController {

    /**
     * The one shared instance, created lazily by initInstance. releaseInstance drops its helper
     * and context but never clears this field.
     */
    private static SAIController _instance;

    private Context context;

    private IabHelper mIabHelper;
    /**
     * Reset before each new setup and set only from the setup callback, so the operations that
     * check it wait until the billing service has answered.
     */
    private boolean mSetupDone = false;

    /**
     * Each successful inventory query replaces this list through mSAIListener rather than adding
     * to it.
     */
    List<ShopProduct> mSAIProducts = new ArrayList<ShopProduct>();

    /**
     * Holds a load request made while setup is not done. The setup callback replays the products
     * and listener below, and they are cleared when a load actually starts.
     */
    boolean mLoadProductsScheduled = false;
    List<Product> mLoadProductsScheduledProducts = new ArrayList<Product>();
    SAIControllerListener mLoadProductsScheduledListener = null;

    /**
     * Internal listener that caches products and reports receipts. It runs before any
     * caller-supplied listener for inventory and purchase events.
     */
    SAIControllerListener mSAIListener = new SAIControllerListener() {

        @Override
        public void onQueryInventoryFinished(List<ShopProduct> products) {
            mSAIProducts = products;
        }

        @Override
        public void onIabPurchaseFinished(ShopProduct product, Purchase purchase) {
            String android_id = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            Uri gameworldUrl = Uri.parse(SessionManager.getSelectedGameWorld().getGameWorldUrl());

            // Without a valid player the receipt is not reported and the purchase is not consumed,
            // so it stays owned and is reported again by the next successful loadProducts.
            if (!PlayerHelper.isValid()) {
                return;
            }

            // A failed put is swallowed, so the metadata may be sent only partly filled.
            JSONObject json_data = new JSONObject();

            try {
                json_data.put("gameId", 30);
                json_data.put("gameWorld", gameworldUrl.getHost());
                json_data.put("avatarId", SessionManager.getAvatarIdentifier());
                json_data.put("shopId", 2);
                json_data.put("userId", PlayerHelper.getPlayer().getPlayerId());
                // Store prices are in micros, so 1990000 micros becomes 1.99.
                json_data.put("price", product.detail.getPriceAmountMicros().doubleValue() / 1000000);
                json_data.put("currency", product.detail.getPriceCurrencyCode());
                json_data.put("deviceId", android_id);
            } catch (JSONException ex) {
            }

            // Synchronous native call. A null response, which comes from an unparseable reply,
            // leaves the purchase unconsumed.
            ReceiptResponse response = SAIController.getInstance().doSetReceipt(
                    purchase.getOriginalJson(),
                    json_data.toString(),
                    purchase.getSignature());

            if (response != null) {
                // Status 500 and negative statuses leave the purchase owned. Any other value from
                // zero up consumes it, including the 0 that optInt yields when status is absent.
                if (response.status == 500) {
                    // server error: the purchase is left unconsumed
                } else if (response.status >= 0) {
                    SAIController.getInstance().startConsume(purchase, null);
                }
            }
        }
    };

    //Singleton -> private constructor
    private SAIController(Context context) {
        this.context = context;
    }

    public List<ShopProduct> getShopProducts() {
        return mSAIProducts;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Reuses the single instance and sets billing up again only when a different context is
     * passed, so repeated calls with the same context do no billing work.
     */
    public static final SAIController initInstance(Context context) {
        if (_instance == null) {
            _instance = new SAIController(null);
        }

        SAIController controller = _instance;

        if (controller.context != context) {
            controller.context = context;

            controller.setupBilling();
        }

        Log.d("SAIController.initInstance() ", _instance.getClass().toString());

        return _instance;
    }

    /**
     * Throws instead of creating an instance, because billing setup needs a context.
     */
    public static final SAIController getInstance() {
        if (_instance == null) {
            throw (new RuntimeException("You have to initialize the SAIController with SAIController.initInstance() before calling SAIController.getInstance()!!"));
        }

        Log.d("SAIController.getInstance() ", _instance.getClass().toString());

        return _instance;
    }

    public static final boolean isInitalized() {
        return _instance != null;
    }

    /**
     * Disposes billing and drops the context but keeps the instance, so isInitalized stays true.
     * Because the context is now null, a later initInstance with any non-null context sets billing
     * up again.
     */
    public void releaseInstance() {
        try {
            if (mIabHelper != null) {
                mIabHelper.dispose();
            }
        } catch (IllegalArgumentException ex) {
            Crashlytics.logException(ex);
        }

        mIabHelper = null;

        mSetupDone = false;

        context = null;
    }

    /**
     * A dispose failure with IllegalArgumentException is only logged, so setup still goes on with
     * a fresh helper.
     */
    protected void setupBilling() {
        try {
            if (mIabHelper != null) {
                mIabHelper.dispose();
            }
        } catch (IllegalArgumentException ex) {
            Crashlytics.logException(ex);
        }

        mSetupDone = false;

        // Returning here leaves the previous helper in the field, so later calls pass their null
        // check and are then held back by isSetupDone.
        if (context == null) {
            TRLog.d(this, "In-app Billing setup skipped: NULL context");
            return;
        }

        mIabHelper = new IabHelper(context, "YOUR_BASE64_ENCODED_PUBLIC_KEY");
        mIabHelper.enableDebugLogging(true);

        mIabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {

            @Override
            public void onIabSetupFinished(IabResult result) {
                if (!result.isSuccess()) {
                    TRLog.d(this, "In-app Billing setup failed: " + result);
                } else {
                    TRLog.d(this, "In-app Billing setup OK");
                }

                // A scheduled load is replayed only on success. After a failed setup the stored
                // request remains until a later setup succeeds.
                mSetupDone = result.isSuccess();

                if (mSetupDone && mLoadProductsScheduled) {
                    loadProducts(mLoadProductsScheduledProducts, mLoadProductsScheduledListener);
                }
            }
        });
    }


    public boolean isSetupDone() {
        return mSetupDone;
    }

    /**
     * Purchase results come back through the activity, which must forward them here. mIabHelper
     * must already exist when this is called.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return mIabHelper.handleActivityResult(requestCode, resultCode, data);
    }

    /**
     * When billing is ready, queries store details and owned purchases for the products' package
     * ids. Otherwise it stores the request to run after setup, and each further call before setup
     * replaces the stored one.
     */
    public void loadProducts(final List<Product> products, final SAIControllerListener listener) {
        if (mIabHelper == null) {
            return;
        }

        final List<String> product_ids_list = new ArrayList<String>();
        for (Product product : products) {
            product_ids_list.add(product.packageId);
        }

        if (isSetupDone() && mIabHelper.isServiceConnected()) {

            mLoadProductsScheduled = false;
            mLoadProductsScheduledProducts = new ArrayList<Product>();
            mLoadProductsScheduledListener = null;

            // Clears any async operation still marked as running so the helper accepts the new
            // query.
            mIabHelper.flagEndAsync();

            mIabHelper.queryInventoryAsync(true, product_ids_list, new IabHelper.QueryInventoryFinishedListener() {

                @Override
                public void onQueryInventoryFinished(IabResult result, Inventory inv) {
                    // A failed query reaches no listener and leaves mSAIProducts unchanged.
                    if (!result.isSuccess()) {
                        TRLog.d(this, "In-app Billing query inventory failed: " + result);
                    } else {
                        TRLog.d(this, "In-app Billing query inventory OK");

                        List<ShopProduct> products_list = new ArrayList<ShopProduct>();

                        // Products without store details are dropped, so the result can be shorter
                        // than the request. Owned products are reported as purchases before the
                        // product list is delivered.
                        for (Product product : products) {
                            if (inv.hasDetails(product.packageId)) {
                                ShopProduct shopProduct = new ShopProduct(product, inv.getSkuDetails(product.packageId));
                                products_list.add(shopProduct);

                                if (inv.hasPurchase(product.packageId)) {
                                    Purchase purchase = inv.getPurchase(product.packageId);
                                    mSAIListener.onIabPurchaseFinished(shopProduct, purchase);
                                    if (listener != null) {
                                        listener.onIabPurchaseFinished(shopProduct, purchase);
                                    }
                                }
                            }
                        }

                        mSAIListener.onQueryInventoryFinished(products_list);
                        if (listener != null) {
                            listener.onQueryInventoryFinished(products_list);
                        }
                    }
                }

            });
        } else {
            mLoadProductsScheduled = true;
            mLoadProductsScheduledProducts = products;
            mLoadProductsScheduledListener = listener;
        }
    }

    /**
     * The context must be an Activity. When billing is not ready, the request is dropped rather
     * than scheduled.
     */
    public void startPurchase(final ShopProduct product) {
        if (mIabHelper == null) {
            return;
        }

        if (product == null) {
            return;
        }

        if (isSetupDone() && mIabHelper.isServiceConnected()) {
            mIabHelper.flagEndAsync();

            // The result of this flow arrives through handleActivityResult, matched by request
            // code 10001.
            mIabHelper.launchPurchaseFlow((Activity) context,
                    product.product.packageId, 10001,
                    new IabHelper.OnIabPurchaseFinishedListener() {
                        @Override
                        public void onIabPurchaseFinished(IabResult result, Purchase info) {
                            if (!result.isSuccess()) {
                                TRLog.d(this, "In-app Billing purchase failed: " + result);
                            } else {
                                TRLog.d(this, "In-app Billing purchase OK");

                                // Only the internal listener hears new purchases. It reports the
                                // receipt and may then consume the purchase.
                                mSAIListener.onIabPurchaseFinished(product, info);
                            }
                        }
                    });
        }
    }

    /**
     * Consumption is tried only when billing is ready. Otherwise the purchase stays owned and
     * shows up again in the next inventory query.
     */
    public void startConsume(final Purchase purchase, final SAIControllerListener listener) {
        if (mIabHelper == null) {
            return;
        }

        if (purchase == null) {
            return;
        }

        if (isSetupDone() && mIabHelper.isServiceConnected()) {
            mIabHelper.flagEndAsync();

            mIabHelper.consumeAsync(purchase,
                    new IabHelper.OnConsumeFinishedListener() {
                        public void onConsumeFinished(Purchase purchase, IabResult result) {
                            if (!result.isSuccess()) {
                                TRLog.d(this, "In-app Billing consume failed: " + result);
                            } else {
                                TRLog.d(this, "In-app Billing consume OK");
                            }
                        }
                    });
        }
    }

    /**
     * Parses the synchronous native reply as a JSON array, skipping entries that are not objects,
     * then starts or schedules the store lookup through loadProducts. If the reply is not a valid
     * array, the list is empty and no lookup is started.
     */
    public List<Product> doGetProducts(int avatarId, int language, SAIControllerListener listener) {
        String json = getProducts(avatarId, language);
        List<SAIController.Product> list = new ArrayList<SAIController.Product>();
        JSONArray array;
        try {
            array = new JSONArray(json);

            for (int i = 0; i < array.length(); ++i) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    list.add(new SAIController.Product(object));
                }
            }

            loadProducts(list, listener);
        } catch (JSONException ex) {
        }

        return list;
    }


    /**
     * Returns null when the native reply cannot be parsed as a JSON object.
     */
    public ReceiptResponse doSetReceipt(String orderReceipt, String metaData, String signature) {
        String json = setReceipt(orderReceipt, metaData, signature);
        ReceiptResponse response;
        JSONObject object;

        try {
            object = new JSONObject(json);
            response = new ReceiptResponse(object);

            return response;
        } catch (JSONException ex) {
        }

        return null;
    }

    /**
     * These are implemented in native code, so the native library must be loaded before they are
     * called.
     */
    native static String getProducts(int avatarId, int language);

    native static String setReceipt(String orderReceipt, String metaData, String signature);

    public interface SAIControllerListener {
        public void onQueryInventoryFinished(List<ShopProduct> products);

        public void onIabPurchaseFinished(ShopProduct product, Purchase purchase);
    }

    /**
     * optInt yields 0 for missing or non-numeric fields, so a reply without a status counts as
     * status 0.
     */
    public static class ReceiptResponse {
        public Integer status;
        public JSONObject returnReceipt;
        public Integer bookProductStatus;

        public ReceiptResponse(JSONObject object) {
            status = object.optInt("status");
            returnReceipt = object.optJSONObject("returnReceipt");
            bookProductStatus = object.optInt("bookProductStatus");
        }
    }

    /**
     * Fields missing from the JSON default to 0, false or an empty string. With a null object
     * every field stays null.
     */
    public static class Product {
        public Integer identifier;
        public Integer credit;
        public String packageId;
        public String unit;
        public String text;
        public Boolean promo;
        public Integer creditOld;
        public Integer validFrom;
        public Integer validTo;
        public String unitOld;

        public Product(JSONObject object) {
            if (object != null) {
                identifier = object.optInt("dentifier");
                credit = object.optInt("credit");
                packageId = object.optString("packageId");
                unit = object.optString("unit");
                text = object.optString("text");
                promo = object.optBoolean("promo");
                creditOld = object.optInt("creditOld");
                validFrom = object.optInt("validFrom");
                validTo = object.optInt("validTo");
                unitOld = object.optString("unitOld");
            }
        }
    }

    /**
     * As an inner class it needs an enclosing controller. It pairs a server product with the store
     * SKU details whose price goes into the receipt metadata.
     */
    public class ShopProduct {
        public Product product;
        public SkuDetails detail;

        public ShopProduct(Product product, SkuDetails detail) {
            this.product = product;
            this.detail = detail;
        }
    }
}
