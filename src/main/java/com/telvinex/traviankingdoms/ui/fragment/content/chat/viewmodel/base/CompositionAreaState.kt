/*
 * Lists the states a message composition area can take: banned (optionally until a date), deleted,
 * ignored, a closed conversation with a player id, or default.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.chat.viewmodel.base

import com.telvinex.traviankingdoms.util.TravianDate

sealed interface CompositionAreaState {

    object PlayerBanned : CompositionAreaState
    data class PlayerBannedUntil(val date: TravianDate) : CompositionAreaState
    object PlayerDeleted : CompositionAreaState
    object PlayerIgnored : CompositionAreaState

    data class ConversationClosed(val playerId: Int) : CompositionAreaState

    object Default : CompositionAreaState
}
