/*
 * Converts a book-feature response into a card-game result and passes it to the view model's
 * result handling, suspending until that completes.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.responses.extensions.asCardGameResultResponse
import com.telvinex.traviankingdoms.model.responses.premiumfeature.BookFeatureResponse

class HandleResultAction(
    private val fragment: CardGameContentFragment,
    private val response: BookFeatureResponse
) {

    suspend fun run() {
        val model = fragment.viewModel
        val result = response.asCardGameResultResponse()
        model.handleResultResponse(result)
    }
}
