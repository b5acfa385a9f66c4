/*
 * Declares what a member promotion view model offers: suspend calls load the state, open and close
 * a search popup, search, promote a chosen player and confirm, and state, messages and eventFlow
 * carry the results.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.connection.errors.ResponseError
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IKingdomMemberPromotionViewModel {
    val state: StateFlow<State>
    val messages: SharedFlow<PromotePlayer>
    val eventFlow: SharedFlow<Unit>

    suspend fun loadPromotionState()
    suspend fun openSearchPopup()
    suspend fun closeSearchPopup()
    suspend fun searchPlayers()
    suspend fun promotePlayer(playerId: Int, playerName: String)
    suspend fun confirmPromotion()
    suspend fun showErrors(errors: List<ResponseError>?)

    sealed interface State {
        val offerPromotionButtonEnabled: Boolean

        // Information fixes the offer button as enabled through a constant, while Promotion takes
        // the flag as a field that can be true or false.
        object Information : State {
            private const val OFFER_BUTTON_ENABLED: Boolean = true
            override val offerPromotionButtonEnabled: Boolean get() = OFFER_BUTTON_ENABLED
        }

        // playerId, playerName and errorText are nullable, so a Promotion state can hold no chosen
        // player and no error.
        data class Promotion(
            val playerId: Int?,
            val playerName: String?,
            val errorText: String?,
            val showingPlayerSearchPopup: Boolean,
            override val offerPromotionButtonEnabled: Boolean
        ) : State
    }

    data class PromotePlayer(val playerId: Int, val message: String)
}
