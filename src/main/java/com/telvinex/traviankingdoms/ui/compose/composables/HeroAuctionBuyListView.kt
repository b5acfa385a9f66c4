/*
 * Hosts the Compose hero auction list inside a classic Android view hierarchy. Callers assign the
 * auctions, click callbacks and global tick as plain properties, and since each is backed by
 * Compose state, any assignment recomposes Content, which forwards the current values to
 * HeroAuctionList at full size.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseHeroAuctionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.BaseHeroAuctionViewModel
import com.telvinex.traviankingdoms.util.GlobalTick

/**
 * [AbstractComposeView] implementation for [BaseHeroAuctionContentFragment.HeroAuctionsListView].
 *
 * **Note:** All properties have defaults.<br>
 * Make sure to set at least [auctions], [onClick] and [onPlayerNameClick] when using for real.
 */
class HeroAuctionBuyListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AbstractComposeView(context, attrs, defStyleAttr), BaseHeroAuctionContentFragment.HeroAuctionsListView {

    override var auctions by mutableStateOf(emptyList<BaseHeroAuctionViewModel.Auction>())

    override var onClick: (BaseHeroAuctionViewModel.Auction) -> Unit by mutableStateOf({ _: BaseHeroAuctionViewModel.Auction -> })

    override var onPlayerNameClick: (BaseHeroAuctionViewModel.Auction) -> Unit by mutableStateOf({ _: BaseHeroAuctionViewModel.Auction -> })

    /**
     * Not part of the list-view interface, so a caller must hold this concrete type to set it; the
     * default does nothing when the list bottom is reached.
     */
    var onReachedListBottom: () -> Unit by mutableStateOf({})

    override var globalTick: GlobalTick? by mutableStateOf(null)

    @Composable
    override fun Content() {
        // While globalTick is null nothing is drawn; assigning a tick later recomposes and shows
        // the list.
        val currentGlobalTick = globalTick ?: return
        HeroAuctionList(
            auctions = auctions,
            onClick = onClick,
            onPlayerNameClick = onPlayerNameClick,
            onReachedListBottom = onReachedListBottom,
            globalTick = currentGlobalTick,
            modifier = Modifier.fillMaxSize(),
        )
    }
}
