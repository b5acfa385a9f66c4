/*
 * Auction view model for bids that passes false to the base class and stores each received auction
 * list unchanged as the raw auctions.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.model.gen.Auction
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.AbstractHeroAuctionViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHeroBidsViewModel

class HeroBidsViewModel : AbstractHeroAuctionViewModel<IHeroBidsViewModel>(false), IHeroBidsViewModel {
    override fun setBiddenAuctions(auctions: List<Auction>) {
        rawAuctions.value = auctions
    }
}
