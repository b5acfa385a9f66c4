/*
 * Wraps the fetched card game result in a CardGameResultResponse before handing it to the
 * fragment's view model, which takes the wrapper rather than the raw response.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.responses.CardGameResultResponse
import com.telvinex.traviankingdoms.model.responses.player.GetCardgameResultResponse

internal class CardGameResultAction(
    private val fragment: CardGameContentFragment,
    private val response: GetCardgameResultResponse,
) {
    suspend fun run() = with(fragment) {
        viewModel.onResultReceived(CardGameResultResponse(response))
    }
}
