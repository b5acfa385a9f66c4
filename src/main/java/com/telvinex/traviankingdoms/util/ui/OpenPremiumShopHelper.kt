/*
 * Waits in a coroutine on the activity's lifecycle scope until the data manager reports premium
 * shop boosts, then picks the shop tab for a product id and shows it on the main thread. The
 * product id is put in a bundle that goes with the chosen tab.
 */
package com.telvinex.traviankingdoms.util.ui

import android.os.Bundle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.card.type.PremiumShopCardType
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.compose.premiumshop.Boost
import com.telvinex.traviankingdoms.util.delayUntil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Opens the premium shop fragment and to open a second fragment for a given product id.
 * Does all the work to open the shop, wait for the shop data to be available and find the correct
 * second fragment to open!
 */
class OpenPremiumShopHelper(
    private val activity: AbstractPlaygroundActivity,
    private val premiumShopDataManager: IPremiumShopDataManager,
) {
    private val lifecycleScope: LifecycleCoroutineScope = activity.lifecycleScope

    fun openFragmentForProductId(productId: String) {
        // Runs on IO so the waiting does not hold the UI thread; the job is cancelled when the
        // activity's lifecycle scope ends.
        lifecycleScope.launch(Dispatchers.IO) {
            var premiumShopBoosts: List<Boost>? = null

            // The block stores the latest boosts value and returns true only once it is non-null.
            delayUntil(5) {
                premiumShopBoosts = premiumShopDataManager.boosts.value
                premiumShopBoosts != null
            }

            // The non-null assertion throws if delayUntil returns before the block has seen a
            // loaded list.
            val fragmentType =
                // Products listed among the boosts open the boosts tab, everything else the great deals tab
                if (premiumShopBoosts!!.any { it.id == productId }) {
                    PremiumShopCardType.Fragment.BOOSTS
                } else {
                    PremiumShopCardType.Fragment.GREAT_DEALS
                }

            val bundle = Bundle().apply {
                // The product id is passed unchanged under the key productId, whichever tab is
                // chosen.
                putString("productId", productId)
            }

            // Showing the card touches the UI, so it switches back to the main thread.
            withContext(Dispatchers.Main) {
                PremiumShopCardType(
                    fragmentType,
                    bundle,
                ).show(activity)
            }
        }
    }
}
