package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.CardgameRolls

class FetchCardGameRollsOnceAction(
    private val fragment: CardGameContentFragment,
    private val data: List<CardgameRolls>
) {
    suspend fun run() {
        val model = fragment.viewModel
        // Only the first entry is used; an empty list throws NoSuchElementException.
        model.onRollsReceived(data.first())
    }
}
