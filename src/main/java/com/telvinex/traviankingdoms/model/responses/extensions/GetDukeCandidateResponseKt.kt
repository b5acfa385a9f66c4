/*
 * A duke candidate is valid only when both the player id and the player name are non-null.
 */
package com.telvinex.traviankingdoms.model.responses.extensions

import com.telvinex.traviankingdoms.model.responses.kingdom.GetDukeCandidateResponse

fun GetDukeCandidateResponse.isValid(): Boolean {
    return playerId != null && playerName != null
}
