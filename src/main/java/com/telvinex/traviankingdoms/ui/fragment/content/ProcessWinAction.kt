/*
 * Turns a book-feature response into a card-game result and hands it, with the chosen card, to the
 * view model's win processing.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.cardgame.CardGameCard
import com.telvinex.traviankingdoms.model.responses.extensions.asCardGameResultResponse
import com.telvinex.traviankingdoms.model.responses.premiumfeature.BookFeatureResponse
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameMode

class ProcessWinAction(
    private val fragment: CardGameContentFragment,
    private val response: BookFeatureResponse,
    private val mode: CardGameMode
) {

    suspend fun run() {
        val model = fragment.viewModel
        val result = response.asCardGameResultResponse()
        // The mode must be Single; any other mode makes this cast throw ClassCastException before
        // processWin runs.
        val card: CardGameCard.ValidCard = (mode as CardGameMode.Single).card
        model.processWin(result, card)
    }
}
