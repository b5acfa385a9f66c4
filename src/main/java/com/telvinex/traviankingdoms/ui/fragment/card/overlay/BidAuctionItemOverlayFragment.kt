/*
 * Sets up the auction overlay for bids: it looks up HeroBidsViewModel from the
 * HeroBidsContentFragment found in the parent card fragment.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import com.telvinex.traviankingdoms.ui.fragment.content.HeroBidsContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HeroBidsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHeroBidsViewModel

class BidAuctionItemOverlayFragment : AuctionItemOverlayFragment<IHeroBidsViewModel, HeroBidsViewModel, HeroBidsContentFragment>() {
    override fun getContentFragmentClass() = HeroBidsContentFragment::class.java
    override fun getViewModelClass() = HeroBidsViewModel::class.java
}
