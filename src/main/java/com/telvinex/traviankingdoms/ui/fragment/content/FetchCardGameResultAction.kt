/*
 * Wraps a fetched card game result and passes it to the fragment's view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.responses.CardGameResultResponse
import com.telvinex.traviankingdoms.model.responses.player.GetCardgameResultResponse

class FetchCardGameResultAction(
    private val fragment: CardGameContentFragment,
    private val response: GetCardgameResultResponse
) {
    suspend fun run() {
        val model = fragment.viewModel
        // The view model receives the wrapped CardGameResultResponse, not the raw
        // GetCardgameResultResponse, so the conversion happens here.
        val result = CardGameResultResponse(response)
        model.onResultReceived(result)
    }
}
