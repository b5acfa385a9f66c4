/*
 * Turns a list of group invitations and a small UI mode into one observable State for the kingdom
 * invitations screen. The invited players and the UI mode are two MutableStateFlows, combined and
 * held eagerly in viewModelScope, so every write to either one recomputes state. The list starts
 * as null, which reads as Loading until sendInvitations supplies it. Invitation ids are pushed
 * separately through a shared event flow.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInvitationsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInvitationsViewModel.InvitedPlayer
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomInvitationsViewModel.State
import com.telvinex.traviankingdoms.util.InvitationId
import com.telvinex.traviankingdoms.util.PlayerId

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class KingdomInvitationsViewModel : ViewModel(), IKingdomInvitationsViewModel {

    private sealed interface UIState {
        object Default : UIState
        data class ShowingPlayerProfile(val playerId: PlayerId) : UIState

    }

    /**
     * Null means no list has been supplied yet and maps to Loading, while an empty list maps to
     * NoInvitations.
     */
    private val invitations: MutableStateFlow<List<InvitedPlayer>?> = MutableStateFlow(null)
    private val uiState = MutableStateFlow<UIState>(UIState.Default)

    /**
     * The UI mode only matters when the list is non-empty: with two players and
     * ShowingPlayerProfile(7), the result is Invitations.ShowingPlayerProfile carrying both
     * players and id 7.
     */
    override val state: StateFlow<State> = combine(invitations, uiState) { invitations, state ->
        when {
            invitations == null -> State.Loading
            invitations.isEmpty() -> State.Loaded.NoInvitations
            else -> when (state) {
                UIState.Default -> State.Loaded.Invitations.Default(invitations)
                is UIState.ShowingPlayerProfile -> State.Loaded.Invitations.ShowingPlayerProfile(
                    invitations,
                    state.playerId
                )
            }
        }
    }.stateIn(viewModelScope,
        SharingStarted.Eagerly,
        State.Loading)

    override suspend fun removeInvitedPlayer(playerId: Int) {
        // Only a Default mode is switched to ShowingPlayerProfile for the given id; if a profile
        // is already shown, takeIf yields null and the current value is written back unchanged.
        uiState.value = uiState.value.takeIf{ it == UIState.Default }
            ?.let{
                UIState.ShowingPlayerProfile(PlayerId(playerId))
            } ?: uiState.value
    }

    override suspend fun loadInvitations() {
        // Resets the mode to Default without touching the invitation list.
        uiState.value = UIState.Default
    }

    /**
     * There is no replay or buffer, so emit suspends until current collectors take the id, and the
     * id is dropped if none are collecting.
     */
    private val invitationEvents = MutableSharedFlow<InvitationId>()
    override val eventFlow get() = invitationEvents

    override suspend fun sendInvitations(invitationsList: List<GroupInvitation>) {
        // Keeps only entries invited as governor; if none match, the empty list yields
        // NoInvitations.
        invitations.value = invitationsList
            .filter { it.invitedAs == Kingdom.KingdomRole.GOVERNOR.role }
            .map {
                InvitedPlayer(
                    PlayerId(it.playerId),
                    it.playerName,
                    InvitationId(it.id)
                )
            }
    }

    override suspend fun declineInvitation(invitationId: Int) {
        eventFlow.emit(InvitationId(invitationId))
    }
}
