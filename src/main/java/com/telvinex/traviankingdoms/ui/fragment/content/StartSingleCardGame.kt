/*
 * Starts a single game on the view model using the converted response and the card held by the
 * mode.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.responses.extensions.asCardGameResultResponse
import com.telvinex.traviankingdoms.model.responses.premiumfeature.BookFeatureResponse
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameMode

internal suspend fun CardGameContentFragment.startSingleCardGame(
    response: BookFeatureResponse,
    mode: CardGameMode,
) {
    // mode must be CardGameMode.Single; any other mode makes this cast throw ClassCastException.
    getViewModelOf().startSingleGame(response.asCardGameResultResponse(), (mode as CardGameMode.Single).card)
}
