/*
 * Collects view model updates for one card and redraws the second card slot through the fragment.
 * The other card collectors differ only in the slot they pass.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.cardgame.CardGameCard
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameCardViewModel
import kotlinx.coroutines.flow.FlowCollector

class InitViewModelCard2Collector(private val fragment: CardGameContentFragment) : FlowCollector<CardGameCardViewModel> {
    /**
     * Card2 is fixed here, so every value this collector receives updates only the second card
     * view.
     */
    override suspend fun emit(value: CardGameCardViewModel) {
        fragment.updateCardView(value, CardGameCard.ValidCard.Card2)
    }
}
