/*
 * Forwards each card view model emitted by a flow to the fragment for display.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.cardgame.CardGameCard
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameCardViewModel

import kotlinx.coroutines.flow.FlowCollector

internal class CardViewCollector(
    private val fragment: CardGameContentFragment,
) : FlowCollector<CardGameCardViewModel> {
    override suspend fun emit(value: CardGameCardViewModel) {
        // Every emitted value goes to the same slot, CardGameCard.ValidCard.Card5, whatever the
        // value holds.
        fragment.updateCardView(value, CardGameCard.ValidCard.Card5)
    }
}
