/*
 * Collects view model updates for one card and redraws the third card slot through the fragment.
 * The other card collectors differ only in the slot they pass.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.cardgame.CardGameCard
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameCardViewModel
import kotlinx.coroutines.flow.FlowCollector

class InitViewModelCard3Collector(private val fragment: CardGameContentFragment) : FlowCollector<CardGameCardViewModel> {
    /**
     * Card3 is fixed here, so every value this collector receives updates only the third card
     * view.
     */
    override suspend fun emit(value: CardGameCardViewModel) {
        fragment.updateCardView(value, CardGameCard.ValidCard.Card3)
    }
}
