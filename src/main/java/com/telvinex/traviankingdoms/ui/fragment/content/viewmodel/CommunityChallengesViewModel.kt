/*
 * Builds the community challenges screen state by combining the selected player with the loaded
 * challenge state. Callers push these in through selectPlayer and onChallengesLoaded, in either
 * order, and the screen collects state.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.responses.player.GetChallengeStateResponse
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.ICommunityChallengesViewModel
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class CommunityChallengesViewModel : ViewModel(), ICommunityChallengesViewModel {

    private val playerFlow = MutableStateFlow<Player?>(null)
    private val challengesFlow = MutableStateFlow<GetChallengeStateResponse?>(null)

    override fun selectPlayer(player: Player?) {
        playerFlow.value = player
    }

    override fun onChallengesLoaded(challenges: GetChallengeStateResponse?) {
        challengesFlow.value = challenges
    }

    /**
     * Stays Loading until both inputs are non-null. For example, a player selected before the
     * challenges arrive still gives Loading, and the challenges then switch it to Loaded. Eagerly
     * starts collecting at once in viewModelScope.
     */
    override val state = combine(playerFlow, challengesFlow) { player, challenges ->
        if (player == null) {
            return@combine ViewState.Loading
        }
        if (challenges == null) {
            return@combine ViewState.Loading
        }
        ViewState.Loaded(ICommunityChallengesViewModel.Data(player, challenges))
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ViewState.Loading)

}
