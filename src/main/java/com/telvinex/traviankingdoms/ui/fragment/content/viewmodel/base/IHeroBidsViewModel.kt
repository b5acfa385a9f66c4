package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.Auction

/**
 * The hero auction view model for the auctions the player has bid on; it takes the bidden auctions
 * as they come from the cache.
 */
interface IHeroBidsViewModel : BaseHeroAuctionViewModel {
    fun setBiddenAuctions(auctions: List<Auction>)
}
