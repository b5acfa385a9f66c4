/*
 * Forwards each card view-model state emitted by a flow to the fragment, which redraws the card
 * view; every state is paired with the fixed card Card5.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.cardgame.CardGameCard
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameCardViewModel
import kotlinx.coroutines.flow.FlowCollector

class CardModelCollector(
    private val fragment: CardGameContentFragment
) : FlowCollector<CardGameCardViewModel> {

    /**
     * Delegates to collectCardModel, so flow emissions and direct calls share one path.
     */
    override suspend fun emit(value: CardGameCardViewModel) {
        collectCardModel(value)
    }

    suspend fun collectCardModel(cardState: CardGameCardViewModel) {
        fragment.updateCardView(
            cardState,
            CardGameCard.ValidCard.Card5
        )
    }
}
