/*
 * Refreshes in-app purchase product data by collecting real-money product codes and passing their
 * store details to the paynet controller. The Activity variant decides where the codes come from.
 * GameWorld reads them from its premium shop data manager. Lobby requests them from the lobby
 * payment controller for the current locale. The work runs in the activity's lifecycle scope, so
 * it is tied to that activity's lifecycle.
 */
package com.telvinex.traviankingdoms.util.billing

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope

import com.telvinex.traviankingdoms.connection.lobby.base.LobbyController
import com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.getRealMoneyProductCodes
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.lobby.responses.payment.GetRealMoneyProductCodesResponse
import com.telvinex.traviankingdoms.model.lobby.responses.extensions.getStatus
import com.telvinex.traviankingdoms.model.lobby.responses.extensions.GetRealMoneyProductCodesStatus
import com.telvinex.traviankingdoms.paynet.IPaynetController
import com.telvinex.traviankingdoms.util.getCurrentLocalePOSIXCode
import com.telvinex.traviankingdoms.util.delayUntil
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.ui.IPremiumShopDataManager

@Deprecated("")
class InAppPurchasesRefreshHelper(
    private val activity: InAppPurchasesRefreshHelper.Activity,
    private val paynetController: IPaynetController
) {

    /**
     * Starts a coroutine that begins only once the activity is at least CREATED; if no codes can
     * be obtained, it logs an error and stops before querying product details.
     */
    fun refreshPurchases() {
        with(activity.activity) {
            lifecycleScope.launchWhenCreated {
                val productCodes = when (val param = activity) {
                    // in the game world the product codes are read from the premium shop data manager
                    is InAppPurchasesRefreshHelper.Activity.GameWorld -> {
                        // This is written inside the delayUntil lambda, which returns true only
                        // once the manager's value is non-null, so codes is non-null when the wait
                        // ends.
                        var codes: List<String>? = null
                        // wait until the product codes are available
                        delayUntil(10L) {
                            codes = param.premiumShopDataManager.realMoneyProductCodes.value
                            codes != null
                        }
                        codes
                    }
                    // if we are on the lobby, we need to fetch data
                    is InAppPurchasesRefreshHelper.Activity.Lobby -> {
                        val locale = param.activity.getCurrentLocalePOSIXCode()
                        val controller = LobbyController.paymentController()
                        // Both error results and any status other than Success end as null, which
                        // the null check below treats as a failure.
                        val result = when (val response = controller.getRealMoneyProductCodes(locale).execute()) {
                            is RequestResult.Error -> null
                            RequestResult.GlobalError -> null
                            is RequestResult.Success -> (response.response as GetRealMoneyProductCodesResponse).getStatus()
                        }
                        (result as? GetRealMoneyProductCodesStatus.Success)?.productCodes
                    }
                }

                if (productCodes == null) {
                    TRLog.e(InAppPurchasesRefreshHelper::class.java, "Couldn't get product ids")
                    return@launchWhenCreated
                }

                // Details are forwarded only when the query returns some; an empty result for an
                // empty code list is expected and not logged.
                paynetController.queryProductDetails(productCodes).let { productDetails ->
                    if (productDetails.isNotEmpty()) {
                        paynetController.refreshPurchases(productDetails)
                    } else {
                        if (productCodes.isNotEmpty()) {
                            TRLog.e(InAppPurchasesRefreshHelper::class.java, "Couldn't get products")
                        }
                    }
                }
            }
        }
    }

    /**
     * Each variant carries the activity whose lifecycle scope runs the refresh.
     */
    sealed interface Activity {
        val activity: FragmentActivity

        data class Lobby(override val activity: FragmentActivity) : Activity
        data class GameWorld(
            override val activity: FragmentActivity,
            val premiumShopDataManager: IPremiumShopDataManager
        ) : Activity
    }
}
