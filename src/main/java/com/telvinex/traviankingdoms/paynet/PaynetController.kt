/*
 * Helpers for store purchases and receipt results. The current world's host is read from the
 * session, a missing order id is replaced by fixed text, and a successful receipt result has its
 * SetReceiptResponse data converted while errors pass through unchanged.
 */
package com.telvinex.traviankingdoms.paynet

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayerFresh
import com.telvinex.traviankingdoms.connection.controllers.extensions.setReceipt
import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.setReceipt
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.lobby.responses.extensions.toSetReceiptResponse
import com.telvinex.traviankingdoms.model.lobby.responses.payment.SetReceiptResponse as LobbySetReceiptResponse
import com.telvinex.traviankingdoms.model.responses.extensions.SetReceiptResponseStatus
import com.telvinex.traviankingdoms.model.responses.extensions.getStatus
import com.telvinex.traviankingdoms.model.responses.payment.SetReceiptResponse
import com.telvinex.traviankingdoms.rating.AppRatingManager
import com.telvinex.traviankingdoms.tracking.TrackingManager
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.billing.BillingException
import com.telvinex.traviankingdoms.util.billing.BillingHelper
import com.telvinex.traviankingdoms.util.billing.BillingHelperListener
import com.telvinex.traviankingdoms.util.billing.InAppBillingException
import com.telvinex.traviankingdoms.util.billing.ShopPurchase
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private val currentGameWorldHost: String?
    get() {
        val world: MellonController.IGameWorld? = SessionManager.getSelectedGameWorld()
        // Throws if the session has no game world; the result is null when the URL has no host.
        return Uri.parse(world!!.gameWorldUrl).host
    }

fun Purchase.orderIdOrDefault(): String {
    return orderId ?: "Failed to get orderId"
}

private fun convertReceiptResult(result: RequestResult<LobbySetReceiptResponse>): RequestResult<SetReceiptResponse> = when (result) {
    is RequestResult.Error -> RequestResult.Error(result.errors)
    RequestResult.GlobalError -> RequestResult.GlobalError
    is RequestResult.Success<*> -> RequestResult.Success<SetReceiptResponse>(
        (result.response as LobbySetReceiptResponse).toSetReceiptResponse()
    )
}

/*
 * Connects in-app purchases from the Google Play Billing library to the game's payment servers and
 * tells registered listeners when a purchase has been used up. A purchase starts with
 * startPurchase, which packs the current game world, avatar and player into two encrypted strings
 * handed to BillingHelper. BillingHelper later calls back onPurchaseFinished, which reads those
 * strings back from the purchase's account and profile identifiers, sends the receipt through
 * setReceipt and consumes the purchase only when the server accepts it. The isLobby flag decides
 * whether the current player may be used as a fallback and which server endpoint receives the
 * receipt.
 */

/**
 * Registers itself as the BillingHelper listener when created, so shutdown should be called once
 * billing callbacks are no longer wanted.
 */
class PaynetController(
    userInformationEncryptionHelper: UserInformationEncryptionHelper,
    private val activity: FragmentActivity,
    private val isLobby: Boolean,
) : IPaynetController, BillingHelperListener {

    private val encryptionHelper: UserInformationEncryptionHelper = userInformationEncryptionHelper
    private val billingHelper: BillingHelper
    /**
     * The device's Settings.Secure ANDROID_ID, sent as the device id with every receipt.
     */
    private val androidId: String
    /**
     * Weak references, so a listener that nobody else holds can be garbage collected without
     * calling removeListener.
     */
    private val listeners: MutableList<WeakReference<IPaynetController.Listener?>>

    init {
        val context = TravianApplication.getInstance()!!
        androidId = Settings.Secure.getString(
            context.contentResolver, Settings.Secure.ANDROID_ID
        )
        billingHelper = context.billingHelper
        listeners = ArrayList()
        billingHelper.setListener(this)
    }

    /**
     * Compares with ==, so equals() on the listener decides whether it counts as a duplicate.
     */
    private fun hasListener(listener: IPaynetController.Listener): Boolean {
        if (listeners.isNotEmpty()) {
            for (listenerRef in listeners) {
                if (listenerRef.get() != null && listenerRef.get() == listener) {
                    return true
                }
            }
        }
        return false
    }

    /**
     * Skips references that have been cleared but leaves them in the list, so only removeListener
     * prunes them.
     */
    private fun notifyListeners(notification: IPaynetController.Listener.() -> Unit) {
        for (listenerReference in listeners) {
            listenerReference.get()?.let { listener ->
                notification.invoke(listener)
            }
        }
    }

    /**
     * Picks the endpoint for the receipt. avatarId must be a numeric string, because it is parsed
     * with toInt before the comparison.
     */
    private suspend fun setReceipt(
        amount: String,
        currency: String,
        avatarId: String,
        deviceId: String,
        receipt: String
    ): RequestResult<out SetReceiptResponse> {
        // In game mode, a purchase for the avatar that is logged in goes to the game world
        // endpoint, which takes no avatar id. Every other case, including every lobby purchase,
        // goes to the lobby endpoint, and that result is converted to the same SetReceiptResponse
        // shape.
        return if (!isLobby && avatarId.toInt() == PlayerHelper.getPlayer().avatarIdentifier) {
            TravianController.getPaymentController()
                .setReceipt(amount, currency, deviceId, receipt).execute()
        } else {
            convertReceiptResult(
                LobbyController.paymentController()
                    .setReceipt(amount, currency, avatarId, deviceId, receipt).execute()
            )
        }
    }

    fun shutdown() {
        billingHelper.removeListener(this)
    }

    /**
     * Fails at once through !! if there is no current game world host or the player has no avatar
     * identifier. The two encrypted values are what onPurchaseFinished later decrypts and unwraps.
     */
    override suspend fun startPurchase(productDetails: ProductDetails, activity: Activity) {
        val gameWorldHost = currentGameWorldHost!!
        val player = PlayerHelper.getPlayer()
        val avatarId = player.avatarIdentifier!!
        val playerId = player.playerId
        billingHelper.startPurchase(
            productDetails, activity,
            encryptionHelper.encrypt(
                GameWorldInformation(gameWorldHost, avatarId).pad()
            ),
            encryptionHelper.encrypt(PlayerId(playerId).pad())
        )
    }

    /**
     * A BillingException is logged and turned into an empty list, so callers cannot tell a failed
     * query from an empty one.
     */
    override suspend fun queryProductDetails(productIds: List<String>): List<ProductDetails> {
        return try {
            billingHelper.queryProducts(productIds)
        } catch (e: BillingException) {
            TRLog.e(PaynetController::class.java, "querying products failed", e)
            emptyList()
        }
    }

    override suspend fun onPurchaseFinished(shopPurchase: ShopPurchase) {
        // Game mode needs a valid player, because the fallbacks below read the current player's
        // world, avatar and player id.
        if (!isLobby && !PlayerHelper.isValid()) {
            return
        }

        // Set when a decryption fails and a fallback is used. It stops the mismatch check further
        // down from dropping the purchase.
        var hasDecryptionErrors = false
        val obfuscatedAccountId = shopPurchase.purchase.getAccountIdentifiers()?.obfuscatedAccountId
        val gameWorldInformation: GameWorldInformation
        if (obfuscatedAccountId != null) {
            val encodedGameWorldInformation = try {
                encryptionHelper.decrypt(obfuscatedAccountId)
            } catch (e: CryptoException) {
                TRLog.e(PaynetController::class.java, "Couldn't decrypt game world information", e)
                hasDecryptionErrors = true
                null
            }

            // When decryption fails, the purchase is credited to the world and avatar of the
            // player who is logged in now.
            gameWorldInformation = if (encodedGameWorldInformation == null) {
                GameWorldInformation(
                    currentGameWorldHost!!, PlayerHelper.getPlayer().avatarIdentifier!!
                )
            } else {
                try {
                    // A decrypted value that cannot be unwrapped ends processing without consuming
                    // the purchase, so the purchase stays pending with the billing library.
                    GameWorldInformation.parse(encodedGameWorldInformation)
                } catch (e: IllegalArgumentException) {
                    TRLog.e(
                        PaynetController::class.java,
                        "Couldn't create game world information from decrypted representation. " +
                                "This purchase was probably made with another account", e
                    )
                    return
                }
            }
        } else {
            // With no account identifier, a lobby purchase is ignored, while game mode credits the
            // active player.
            if (isLobby) return
            // get game world information from active player
            gameWorldInformation = GameWorldInformation(
                currentGameWorldHost!!, PlayerHelper.getPlayer().avatarIdentifier!!
            )
        }

        val obfuscatedProfileId = shopPurchase.purchase.getAccountIdentifiers()?.obfuscatedProfileId
        val playerId: PlayerId
        if (obfuscatedProfileId != null) {
            val encodedPlayerId = try {
                encryptionHelper.decrypt(obfuscatedProfileId)
            } catch (e: CryptoException) {
                TRLog.e(PaynetController::class.java, "Couldn't decrypt player id", e)
                hasDecryptionErrors = true
                null
            }

            playerId = if (encodedPlayerId == null) {
                PlayerId(PlayerHelper.getPlayer().playerId)
            } else {
                try {
                    PlayerId.parse(encodedPlayerId)
                } catch (e: IllegalArgumentException) {
                    TRLog.e(
                        PaynetController::class.java,
                        "Couldn't created playerId from decrypted representation. This purchase was " +
                                "probably made with another account", e
                    )
                    return
                }
            }
        } else {
            if (isLobby) return
            // get player id from active player
            playerId = PlayerId(PlayerHelper.getPlayer().playerId)
        }

        // Exactly one identifier present, with both decryptions successful, means the purchase
        // cannot be linked to one account, so it is logged and left unconsumed. If both are
        // missing, game mode has already fallen back to the active player.
        if ((obfuscatedAccountId == null && obfuscatedProfileId != null ||
                    obfuscatedAccountId != null && obfuscatedProfileId == null) &&
            !hasDecryptionErrors
        ) {
            TRLog.e(
                PaynetController::class.java,
                "Both obfuscatedAccountId and obfuscatedProfileId must be present to attribute purchase",
                InAppBillingException(
                    "couldn't attribute purchase",
                    shopPurchase.purchase.orderIdOrDefault(),
                )
            )
            return
        }

        val details = shopPurchase.productDetails.oneTimePurchaseOfferDetails
        // Requires a one-time purchase offer. Subscription products would fail here on !!.
        val costMicros = details!!.priceAmountMicros
        val currencyCode = details.priceCurrencyCode
        // Turns micros into a two-decimal string. For example, 4990000 micros gives 4.99, written
        // "4.99". Locale.US keeps the decimal separator a dot whatever the device language is.
        val price = String.format(
            Locale.US,
            "%.2f",
            costMicros.toDouble() / 1000000
        )

        // The network call runs on the IO dispatcher. The rest of this method continues on the
        // caller's context once it returns.
        val setReceiptResult = withContext(Dispatchers.IO) {
            setReceipt(
                price,
                currencyCode,
                gameWorldInformation.avatarId.toString(),
                androidId,
                shopPurchase.purchase.originalJson
            )
        }
        // A transport or global error is only logged. The purchase is neither consumed nor
        // reported to listeners.
        when (setReceiptResult) {
            is RequestResult.Error, RequestResult.GlobalError -> {
                TRLog.e(
                    PaynetController::class.java, "setReceipt failed", InAppBillingException(
                        "N/A", shopPurchase.purchase.orderIdOrDefault(),
                        playerId.playerId.toString(), gameWorldInformation.gameWorldHost
                    )
                )
            }
            is RequestResult.Success -> {
                when (val status = (setReceiptResult.response as SetReceiptResponse).getStatus()) {
                    is SetReceiptResponseStatus.Failure.WithCode -> {
                        when (status.code) {
                            // These two codes are handled like success: the purchase is consumed,
                            // the player is reloaded and listeners are notified. The failure is
                            // still logged after that.
                            3012, 3013 -> {
                                billingHelper.consumePurchase(shopPurchase.purchase)
                                reloadPlayer()
                                notifyListeners {
                                    onPurchaseConsumed(shopPurchase.productDetails)
                                }
                            }
                        }
                        TRLog.e(
                            PaynetController::class.java, "setReceipt failed with error code",
                            InAppBillingException(
                                status.message,
                                shopPurchase.purchase.orderIdOrDefault(),
                                playerId.playerId.toString(),
                                gameWorldInformation.gameWorldHost,
                            )
                        )
                    }
                    is SetReceiptResponseStatus.Failure.WithoutCode -> {
                        // A failure without a code is only logged and the purchase stays
                        // unconsumed.
                        TRLog.e(
                            PaynetController::class.java, "setReceipt failed", InAppBillingException(
                                status.message, shopPurchase.purchase.orderIdOrDefault(),
                                playerId.playerId.toString(), gameWorldInformation.gameWorldHost
                            )
                        )
                    }
                    is SetReceiptResponseStatus.Success -> {
                        // Consumption happens only after the server has accepted the receipt, so a
                        // receipt that was rejected can be sent again later.
                        billingHelper.consumePurchase(shopPurchase.purchase)
                        reloadPlayer()
                        notifyListeners {
                            onPurchaseConsumed(shopPurchase.productDetails)
                        }
                        val productName = shopPurchase.productDetails.productId
                        // Matches any product id containing ".gold". The safe calls skip the
                        // trigger when there is no playground activity or rating manager.
                        if (productName.contains(".gold")) {
                            TravianApplication.getInstance()?.playgroundActivity?.appRatingManager
                                ?.registerTrigger(AppRatingManager.Trigger.BOUGHT_GOLD_IN_THE_SHOP)
                        }

                        // Each product in the purchase is tracked one after another, each with the
                        // full offer price and the same order id.
                        shopPurchase.purchase.products.forEach { product ->
                            withContext(Dispatchers.IO) {
                                TrackingManager.Companion.awaitInstance().trackPurchase(
                                    product!!, costMicros.toDouble() / 1000000,
                                    currencyCode, shopPurchase.purchase.orderIdOrDefault()
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only logs the failure, using empty strings when there is no purchase or game world host. It
     * still reads the current player's id.
     */
    override fun onPurchaseFailed(message: String, purchase: Purchase?) {
        TRLog.e(
            PaynetController::class.java, "In-App Billing purchase failed: $message",
            InAppBillingException(
                message,
                purchase?.orderId ?: "",
                PlayerHelper.getPlayer().playerId.toString(),
                currentGameWorldHost ?: ""
            )
        )
    }

    override suspend fun refreshPurchases(productDetails: List<ProductDetails>) {
        billingHelper.refreshPurchases(productDetails)
    }

    /**
     * Does nothing in the lobby. Otherwise it forces the player data to be loaded again from the
     * server so that new purchases show up.
     */
    private fun reloadPlayer() {
        if (isLobby) {
            return
        }
        // Tied to the activity's lifecycleScope, so the reload is cancelled if the activity is
        // destroyed during the short delay.
        activity.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                delay(10)

                withContext(Dispatchers.Main) {
                    // The old loader is destroyed first so that initLoader builds a new fresh
                    // loader instead of handing back the cached one.
                    val loaderManager = LoaderManager.getInstance(activity)
                    // 42123 is the id of the player loader
                    loaderManager.destroyLoader(42123)
                    loaderManager.initLoader(
                        42123, null,
                        object : LoaderResetIgnoringLoaderCallbacks<List<Player>> {
                            override fun onCreateLoader(id: Int, args: Bundle?): ModelLoader<Player> {
                                return TravianController.getCacheController()
                                    .getPlayerFresh(SessionManager.getPlayerId())
                            }

                            override fun onLoadFinished(loader: Loader<List<Player>>, data: List<Player>?) {
                                // The loader is torn down as soon as data arrives, because this
                                // loader exists only to refresh the cache. The result itself is
                                // not used here.
                                loaderManager.destroyLoader(42123)
                            }
                        })
                }
            }
        }
    }

    override fun addListener(listener: IPaynetController.Listener) {
        // Ignores a listener that is already registered, so no listener is notified twice.
        if (!hasListener(listener)) listeners.add(WeakReference(listener))
    }

    /**
     * Collects the matches first and removes them afterwards, which avoids changing the list while
     * iterating over it. References that have already been cleared are removed along the way.
     */
    override fun removeListener(listener: IPaynetController.Listener) {
        val listenersToBeRemoved: MutableList<WeakReference<IPaynetController.Listener?>> =
            ArrayList()
        for (listenerRef in listeners) {
            if (listenerRef.get() == null || listenerRef.get() == listener) {
                listenersToBeRemoved.add(listenerRef)
            }
        }
        listeners.removeAll(listenersToBeRemoved)
    }
}
