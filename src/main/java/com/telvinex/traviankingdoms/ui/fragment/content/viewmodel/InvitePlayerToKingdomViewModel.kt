/*
 * Builds the state for the screen that lists players who can be invited into the given kingdom.
 * The caller pushes the game world, the candidate list and the pending invitations through the
 * setters. combine derives a State from them, plus a local profile-popup state, each time one
 * changes. Opening a profile changes state here, while picking a village is only emitted on
 * villageEvents.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telvinex.traviankingdoms.model.extensions.hasReachedKingdomSizeLimit
import com.telvinex.traviankingdoms.model.gen.Gameworld
import com.telvinex.traviankingdoms.model.gen.GroupInvitation
import com.telvinex.traviankingdoms.model.gen.Kingdom
import com.telvinex.traviankingdoms.model.responses.kingdom.GetPlayersForInvitationResponse
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IInvitePlayerToKingdomViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IInvitePlayerToKingdomViewModel.InvitablePlayer
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IInvitePlayerToKingdomViewModel.State
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.VillageId

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class InvitePlayerToKingdomViewModel(
    private val kingdom: Kingdom,
) : ViewModel(), IInvitePlayerToKingdomViewModel {

    /**
     * Which profile, if any, is open over the list; only one can be open at a time.
     */
    private sealed interface UIState {
        object Default : UIState
        data class ShowingPlayerProfile(val playerId: PlayerId) : UIState
        data class ShowingKingdomProfile(val kingdomId: KingdomId) : UIState
    }

    private val invitations = MutableStateFlow<List<GroupInvitation>?>(null)
    private val invitablePlayers = MutableStateFlow<List<GetPlayersForInvitationResponse.Candidates>?>(null)
    private val gameWorld = MutableStateFlow<Gameworld?>(null)
    private val uiState = MutableStateFlow<UIState>(UIState.Default)

    /**
     * Started eagerly in viewModelScope, with Loading as the value until the inputs arrive.
     */
    private val stateFlow: StateFlow<State> =
        combine(
            invitablePlayers,
            invitations,
            gameWorld,
            uiState,
        ) { invitablePlayers, invitations, gameWorld, uiState ->
            gameWorld ?: return@combine State.Loading
            val isUnitedKingdom = kingdom.kingdomType == Kingdom.KingdomType.UNITED
            // Checked before the two lists are needed, so a positive kingdomChangeDenied yields
            // the denied state even while invitations or candidates are still null.
            if (gameWorld.kingdomChangeDenied > 0) {
                return@combine State.Loaded.KingdomChangeDenied(isUnitedKingdom, TravianDate.create(gameWorld.kingdomChangeDenied))
            }
            invitations ?: return@combine State.Loading
            invitablePlayers ?: return@combine State.Loading
            // Players that already have a pending invitation are left out
            val eligiblePlayers = invitablePlayers
                .filter { player -> invitations.none { it.playerId == player.playerId } }
            // Example: candidates with ids 1, 2 and 3 plus an invitation for 2 leave players 1 and
            // 3; if every candidate is already invited, the empty list gives NoEligiblePlayers.
            if (eligiblePlayers.isEmpty()) {
                return@combine State.Loaded.NoEligiblePlayers(isUnitedKingdom)
            }
            // Computed once from the kingdom and its invitations, so canBeInvited has the same value
            // for every listed player.
            val hasReachedKingdomSizeLimit = kingdom.hasReachedKingdomSizeLimit(invitations)
            val players = eligiblePlayers.map { player ->
                InvitablePlayer(
                    playerId = player.playerId,
                    playerName = player.playerName,
                    villageId = player.villageId,
                    kingdomId = when (player.kingdomId) {
                        // A kingdom id of 0 becomes null, and an empty kingdom name likewise
                        // becomes null, so such a player is shown without a kingdom.
                        0 -> null
                        else -> player.kingdomId
                    },
                    kingdomName = player.kingdomName.takeIf { it.isNotEmpty() },
                    canBeInvited = !hasReachedKingdomSizeLimit
                )
            }
            // Every Players state carries the same list and flags; only the id of the open profile
            // differs.
            when (uiState) {
                is UIState.Default -> State.Loaded.Players.Default(
                    players,
                    isUnitedKingdom,
                    hasReachedKingdomSizeLimit
                )
                is UIState.ShowingKingdomProfile -> State.Loaded.Players.ShowingKingdomProfile(
                    players,
                    isUnitedKingdom,
                    hasReachedKingdomSizeLimit,
                    uiState.kingdomId
                )
                is UIState.ShowingPlayerProfile -> State.Loaded.Players.ShowingPlayerProfile(
                    players,
                    isUnitedKingdom,
                    hasReachedKingdomSizeLimit,
                    uiState.playerId
                )
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, State.Loading)

    override val state: StateFlow<State> get() = stateFlow

    override val villageEvents: MutableSharedFlow<VillageId> = MutableSharedFlow()

    override suspend fun setInvitablePlayers(invitablePlayers: List<GetPlayersForInvitationResponse.Candidates>) {
        this.invitablePlayers.value = invitablePlayers
    }

    override suspend fun setInvitations(invitations: List<GroupInvitation>) {
        this.invitations.value = invitations
    }

    override suspend fun setGameWorld(gameWorld: Gameworld) {
        this.gameWorld.value = gameWorld
    }

    override suspend fun showPlayerProfile(playerId: PlayerId) {
        // A profile opens only from Default; while one is shown, further show requests leave it
        // unchanged until dismissProfile runs.
        this.uiState.value = this.uiState.value.takeIf { it is UIState.Default }
            ?.let { UIState.ShowingPlayerProfile(playerId) }
            ?: this.uiState.value
    }

    override suspend fun showKingdomProfile(kingdomId: KingdomId) {
        this.uiState.value = this.uiState.value.takeIf { it is UIState.Default }
            ?.let { UIState.ShowingKingdomProfile(kingdomId) }
            ?: this.uiState.value
    }

    override suspend fun selectVillage(villageId: VillageId) {
        // The village id is only passed on; emit suspends until current collectors receive it.
        this.villageEvents.emit(villageId)
    }

    override suspend fun dismissProfile() {
        // Resets unconditionally, closing either kind of profile.
        this.uiState.value = UIState.Default
    }
}
