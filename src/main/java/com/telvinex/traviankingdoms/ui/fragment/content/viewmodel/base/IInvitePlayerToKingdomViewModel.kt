package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.PlayerId
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes a screen state that can always be read, plus a separate stream of one-off events typed
 * as Any, so collectors must check each event's type.
 */
interface IInvitePlayerToKingdomViewModel {
    val state: StateFlow<State>
    val events: SharedFlow<Any>

    data class InvitablePlayer(
        val playerId: Int,
        val playerName: String,
        val villageId: Int,
        val kingdomId: Int?,
        val kingdomName: String?,
        val canBeInvited: Boolean
    )

    sealed interface State {
        object Loading : State
        sealed interface Loaded : State {
            /**
             * Changing kingdom is denied, which is a separate state from the case where no player
             * is eligible.
             */
            data class KingdomChangeDenied(
                val isKingdomUnion: Boolean
            ) : Loaded
            data class NoEligiblePlayers(
                val isKingdomUnion: Boolean
            ) : Loaded
            /**
             * Every Players state carries the list and the size-limit flag, so opening or closing
             * a profile keeps both.
             */
            sealed interface Players : Loaded {
                val kingdomSizeLimitReached: Boolean
                val invitablePlayers: List<InvitablePlayer>
                data class Default(
                    override val invitablePlayers: List<InvitablePlayer>,
                    val isKingdomUnion: Boolean,
                    override val kingdomSizeLimitReached: Boolean
                ) : Players
                /**
                 * Shows a player's profile on top of the list.
                 */
                data class ShowingPlayerProfile(
                    override val invitablePlayers: List<InvitablePlayer>,
                    val isKingdomUnion: Boolean,
                    override val kingdomSizeLimitReached: Boolean,
                    val playerId: PlayerId
                ) : Players
                data class ShowingKingdomProfile(
                    override val invitablePlayers: List<InvitablePlayer>,
                    val isKingdomUnion: Boolean,
                    override val kingdomSizeLimitReached: Boolean,
                    val kingdomId: KingdomId
                ) : Players
            }
        }
    }

    // Events
    suspend fun refresh()
    suspend fun setGameWorld(gameWorld: Gameworld)
    suspend fun selectVillage(villageId: Int)
    suspend fun showPlayerProfile(playerId: Int)
    suspend fun showKingdomProfile(kingdomId: Int)
    /**
     * Takes the full InvitablePlayer entries, not bare ids.
     */
    suspend fun sendInvitations(invitations: List<InvitablePlayer>)
    suspend fun setInvitablePlayers(invitablePlayers: List<InvitablePlayer>)
}
