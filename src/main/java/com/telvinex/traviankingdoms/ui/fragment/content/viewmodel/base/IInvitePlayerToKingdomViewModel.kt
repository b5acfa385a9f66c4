package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.responses.kingdom.GetPlayersForInvitationResponse
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.TravianDate
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Exposes a screen state that can always be read, plus a separate stream of the villages the
 * player chose to open.
 */
interface IInvitePlayerToKingdomViewModel {
    val state: StateFlow<State>
    val villageEvents: SharedFlow<VillageId>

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
             * is eligible. deniedUntil is the game world's kingdomChangeDenied, the time the
             * denial lasts until.
             */
            data class KingdomChangeDenied(
                val isKingdomUnion: Boolean,
                val deniedUntil: TravianDate
            ) : Loaded {
                /**
                 * A denial that ends at a time still ahead is temporary.
                 */
                fun isTemporary(): Boolean = deniedUntil.after(TravianDate())
            }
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
    suspend fun dismissProfile()
    suspend fun setGameWorld(gameWorld: Gameworld)
    suspend fun selectVillage(villageId: VillageId)
    suspend fun showPlayerProfile(playerId: PlayerId)
    suspend fun showKingdomProfile(kingdomId: KingdomId)
    suspend fun setInvitations(invitations: List<GroupInvitation>)
    suspend fun setInvitablePlayers(invitablePlayers: List<GetPlayersForInvitationResponse.Candidates>)
}
