/*
 * Hosts the auction list inside a classic Android view, so fragment code can drive it through the
 * HeroAuctionsListView interface. Each property is backed by Compose state, so assigning auctions,
 * callbacks or the tick from outside recomposes Content. Nothing is drawn until globalTick is set,
 * because HeroAuctionBids needs a non-null tick.
 */
package com.telvinex.traviankingdoms.ui.compose.composables

import android.content.Context
import android.util.AttributeSet

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AbstractComposeView

import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseHeroAuctionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.BaseHeroAuctionViewModel
import com.telvinex.traviankingdoms.util.GlobalTick

class HeroAuctionBidListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : AbstractComposeView(context, attrs, defStyle),
    BaseHeroAuctionContentFragment.HeroAuctionsListView {
    /**
     * Starts empty, and the callbacks start as no-ops, so the view can be composed before the
     * fragment fills them in.
     */
    override var auctions by mutableStateOf(emptyList<BaseHeroAuctionViewModel.Auction>())
    override var onClick by mutableStateOf<(BaseHeroAuctionViewModel.Auction) -> Unit>({ })
    override var onPlayerNameClick by mutableStateOf<(BaseHeroAuctionViewModel.Auction) -> Unit>({ })
    override var globalTick by mutableStateOf<GlobalTick?>(null)

    @Composable
    override fun Content() {
        globalTick?.let {
            // The scroll state is remembered inside Content, so the scroll position survives
            // recomposition while the tick stays set.
            HeroAuctionBids(
                auctions = auctions,
                onClick = onClick,
                onPlayerNameClick = onPlayerNameClick,
                it,
                rememberScrollState(),
                Modifier.fillMaxHeight()
            )
        }
    }
}
