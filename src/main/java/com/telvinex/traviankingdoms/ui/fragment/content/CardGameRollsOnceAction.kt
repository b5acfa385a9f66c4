/*
 * Feeds only the last of the received roll sets to the view model; an empty list makes last()
 * throw NoSuchElementException.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.CardgameRolls

internal class CardGameRollsOnceAction(
    private val fragment: CardGameContentFragment,
    private val data: List<CardgameRolls>,
) {
    suspend fun run() {
        fragment.viewModel.onRollsReceived(data.last())
    }
}
