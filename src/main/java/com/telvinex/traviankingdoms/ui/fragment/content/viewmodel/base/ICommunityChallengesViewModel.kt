/*
 * Contract for the community challenges screen: selectPlayer and onChallengesLoaded both accept
 * null, while Data pairs a non-null player with a non-null challenge response as the state to
 * show.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.responses.player.GetChallengeStateResponse
import com.telvinex.traviankingdoms.util.ui.ViewState

import kotlinx.coroutines.flow.StateFlow

interface ICommunityChallengesViewModel {
    val state: StateFlow<ViewState<Data>>

    fun selectPlayer(player: Player?)

    fun onChallengesLoaded(challenges: GetChallengeStateResponse?)

    /**
     * @property player Der aktuelle Spieler
     * @property challenges Die Community Challenges
     */
    data class Data(
        val player: Player,
        val challenges: GetChallengeStateResponse,
    )
}
