/*
 * Describes what a game-worlds list screen observes and calls. State moves among Loading,
 * NoGameWorldsFound and Loaded. Loaded carries either one recommended world or worlds grouped by
 * prestige details, and each world is paired with a qualification flag. Callers only read state
 * and drive it through the methods below.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.base

import com.telvinex.traviankingdoms.model.lobby.gen.GameWorld
import com.telvinex.traviankingdoms.model.lobby.gen.PrestigeDetails
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetRecommendedWorldResponse
import kotlinx.coroutines.flow.StateFlow

interface IGameWorldsPagerListViewModel {
    val state: StateFlow<State>

    /**
     * Represents the state of the game worlds screen.
     */
    sealed interface State {
        object Loading : State

        object NoGameWorldsFound : State

        data class Loaded(val data: ListType) : State
    }

    data class GameWorldViewModel(
        val gameWorld: GameWorld,
        val isQualified: Boolean,
    )

    sealed interface ListType {
        data class Recommended(
            val gameWorld: GameWorldViewModel,
        ) : ListType

        /**
         * Each prestige key maps to the list of worlds shown under it.
         */
        data class Others(
            val gameWorlds: Map<String, List<GameWorldViewModel>>,
        ) : ListType
    }

    fun onRecommendedWorldLoaded(response: GetRecommendedWorldResponse)

    fun showPrestigeDetails(prestige: PrestigeDetails)

    fun reload()
}
