/*
 * Pairs every emitted CardGameCardViewModel with the fixed card Card3 and passes both to the
 * fragment's updateCardView, so this collector must only receive the flow meant for Card3.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.cardgame.CardGameCard
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameCardViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class Card3Collector(
    private val fragment: CardGameContentFragment
) : FlowCollector<CardGameCardViewModel> {
    override suspend fun emit(value: CardGameCardViewModel) {
        fragment.updateCardView(value, CardGameCard.ValidCard.Card3)
    }
}
