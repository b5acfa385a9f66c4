/*
 * Hands only the first rolls entry to the view model; an empty list makes first() throw
 * NoSuchElementException.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.CardgameRolls

class FetchCardGameRollsOnceAction(
    private val fragment: CardGameContentFragment,
    private val data: List<CardgameRolls>
) {
    suspend fun run() {
        fragment.viewModel.onRollsReceived(data.first())
    }
}
