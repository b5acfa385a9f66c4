/*
 * Sets up the auction overlay for buying: it looks up HeroBuyViewModel from the
 * HeroBuyContentFragment found in the parent card fragment.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import com.telvinex.traviankingdoms.ui.fragment.content.HeroBuyContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HeroBuyViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHeroBuyViewModel

class BuyAuctionItemOverlayFragment : AuctionItemOverlayFragment<IHeroBuyViewModel, HeroBuyViewModel, HeroBuyContentFragment>() {
    override fun getContentFragmentClass() = HeroBuyContentFragment::class.java
    override fun getViewModelClass() = HeroBuyViewModel::class.java
}
