/*
 * Hosts a Compose offers list inside a classic Android view hierarchy. Callers assign offers and a
 * click handler, and both are snapshot state, so each assignment makes Content recompose
 * drawOffersList with the new values.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPremiumShopVIPShopViewModel

class VIPShopOffersListView
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle) {
    // Starts as an empty list until a caller assigns offers.
    var offers by mutableStateOf(emptyList<IPremiumShopVIPShopViewModel.Offer>())
    var onOfferClicked by mutableStateOf<(IPremiumShopVIPShopViewModel.Offer) -> Unit>({})

    @Composable
    override fun Content() {
        drawOffersList(offers = offers, onOfferClicked = onOfferClicked)
    }
}
