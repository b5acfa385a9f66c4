/*
 * Turns a book feature response into a card game result by passing the whole response to the
 * CardGameResultResponse constructor.
 */
package com.telvinex.traviankingdoms.model.responses.extensions

import com.telvinex.traviankingdoms.model.responses.CardGameResultResponse
import com.telvinex.traviankingdoms.model.responses.premiumfeature.BookFeatureResponse

fun BookFeatureResponse.asCardGameResultResponse(): CardGameResultResponse {
    return CardGameResultResponse(this)
}
