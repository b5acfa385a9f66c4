/*
 * Declares what a kingdom invitations view model offers: suspend functions load, send, decline and
 * remove invitations, while state holds the current result and eventFlow carries the ids of
 * invitations to decline.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.util.InvitationId
import com.telvinex.traviankingdoms.util.PlayerId
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IKingdomInvitationsViewModel {
    val state: StateFlow<State>
    val eventFlow: SharedFlow<InvitationId>

    suspend fun loadInvitations()
    /**
     * removeInvitedPlayer and declineInvitation take plain Int ids, while InvitedPlayer stores the
     * PlayerId and InvitationId types.
     */
    suspend fun removeInvitedPlayer(playerId: Int)
    suspend fun declineInvitation(invitationId: Int)
    suspend fun sendInvitations(invitations: List<GroupInvitation>)

    data class InvitedPlayer(
        val playerId: PlayerId,
        val playerName: String,
        val invitationId: InvitationId
    )

    sealed interface State {
        object Loading : State
        sealed interface Loaded : State {
            /**
             * Both variants here expose invitedPlayers, so a list can be drawn without checking
             * which one is active.
             */
            sealed interface Invitations : Loaded {
                val invitedPlayers: List<InvitedPlayer>

                data class Default(
                    override val invitedPlayers: List<InvitedPlayer>
                ) : Invitations

                /**
                 * Keeps the list next to the chosen playerId, so the invited players are still in
                 * the state while a profile is shown.
                 */
                data class ShowingPlayerProfile(
                    override val invitedPlayers: List<InvitedPlayer>,
                    val playerId: PlayerId
                ) : Invitations
            }

            object NoInvitations : Loaded
        }
    }

}
