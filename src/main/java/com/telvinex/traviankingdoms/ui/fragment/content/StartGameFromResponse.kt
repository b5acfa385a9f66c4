/*
 * Converts a BookFeatureResponse with asCardGameResultResponse and passes the result to the view
 * model's startGame.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.responses.extensions.asCardGameResultResponse
import com.telvinex.traviankingdoms.model.responses.premiumfeature.BookFeatureResponse

internal suspend fun CardGameContentFragment.startGameFromResponse(response: BookFeatureResponse) {
    getViewModelOf().startGame(response.asCardGameResultResponse())
}
