/*
 * Derives one pager page's display state from three inputs: the recommended-world response, the
 * player's prestige details and a reload flag. The public methods write those flows, and combine
 * recomputes the state whenever any of them changes. stateIn runs the result eagerly in
 * viewModelScope, starting at Loading. Loaded appears only after a response arrives and, for any
 * world with a prestige requirement, after prestige details arrive too.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.telvinex.traviankingdoms.model.lobby.gen.PrestigeDetails
import com.telvinex.traviankingdoms.model.lobby.responses.mobile.GetRecommendedWorldResponse
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.GameWorldsPagerListFragment
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.viewmodel.base.IGameWorldsPagerListViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class GameWorldsPagerListViewModel(
    val type: GameWorldsPagerListFragment.Type
) : ViewModel(), IGameWorldsPagerListViewModel {

    private val recommendedWorldResponse = MutableStateFlow<GetRecommendedWorldResponse?>(null)
    private val prestigeDetails = MutableStateFlow<PrestigeDetails?>(null)
    private val reloadRequested = MutableStateFlow(false)

    override val state: StateFlow<IGameWorldsPagerListViewModel.State> =
        combine(recommendedWorldResponse, prestigeDetails, reloadRequested) { rec, prestige, reload ->
            if (reload) return@combine IGameWorldsPagerListViewModel.State.NoGameWorldsFound

            when {
                rec == null -> IGameWorldsPagerListViewModel.State.Loading
                else -> {
                    val listType = when (type) {
                        GameWorldsPagerListFragment.Type.RECOMMENDED -> {
                            // A response without a selected server has nothing to recommend.
                            val selectedServer = rec.selectedServer ?: return@combine IGameWorldsPagerListViewModel.State.NoGameWorldsFound
                            // A null result means the world needs prestige that is not known yet,
                            // so the page stays on Loading rather than guessing.
                            val isQualified = selectedServer.entryRestrictionsMet(prestige) ?: return@combine IGameWorldsPagerListViewModel.State.Loading
                            IGameWorldsPagerListViewModel.ListType.Recommended(
                                IGameWorldsPagerListViewModel.GameWorldViewModel(
                                    selectedServer,
                                    isQualified
                                )
                            )
                        }

                        GameWorldsPagerListFragment.Type.ALL -> {
                            // Only an empty map counts here; a map whose lists are all empty still
                            // becomes Loaded.
                            if (rec.others.isEmpty()) return@combine IGameWorldsPagerListViewModel.State.NoGameWorldsFound
                            // The map keys are kept. map and mapValues are inline, so the
                            // return@combine inside them ends the whole computation, and a single
                            // world still waiting on prestige turns the entire page into Loading.
                            val mapped = rec.others.mapValues { (_, list) ->
                                list.map { w ->
                                    val isQualified = w.entryRestrictionsMet(prestige)
                                        ?: return@combine IGameWorldsPagerListViewModel.State.Loading
                                    IGameWorldsPagerListViewModel.GameWorldViewModel(
                                        w,
                                        isQualified
                                    )
                                }
                            }
                            IGameWorldsPagerListViewModel.ListType.Others(mapped)
                        }
                    }
                    IGameWorldsPagerListViewModel.State.Loaded(listType)
                }
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, IGameWorldsPagerListViewModel.State.Loading)

    override fun onRecommendedWorldLoaded(response: GetRecommendedWorldResponse) {
        recommendedWorldResponse.value = response
        // Clearing the flag lets the new response show instead of NoGameWorldsFound.
        reloadRequested.value = false
    }

    override fun showPrestigeDetails(prestige: PrestigeDetails) {
        prestigeDetails.value = prestige
    }

    override fun reload() {
        // The response already held is kept, so clearing the flag later shows it again; a repeated
        // call has no effect because StateFlow ignores an equal value.
        reloadRequested.value = true
    }
}
