/*
 * Builds the world wonder ranking list from a ranking response plus kingdom names that arrive one
 * at a time through onKingdomName. onRankingLoaded stores the rankings and emits each kingdom id
 * on messages. The state stays Loading until every non-zero kingdom id has a name, then maps each
 * ranking to a WorldWonderVillage. Player and kingdom selections are forwarded on effects and
 * navigationEvents as no-replay shared flows, so values emitted with no subscriber are dropped.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.gen.Ranking
import com.telvinex.traviankingdoms.model.responses.ranking.GetRankingResponse
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IStatisticsWorldWonderViewModel
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class StatisticsWorldWonderViewModel : ViewModel(), IStatisticsWorldWonderViewModel {
    private val rankingsState = MutableStateFlow<List<Ranking>?>(null)
    /**
     * Replaced by a fresh copy on every update, so the StateFlow sees a value that differs from
     * the old map.
     */
    private val kingdomNamesState = MutableStateFlow<HashMap<Int, String>>(HashMap())

    private val uiState = combine(
        rankingsState,
        kingdomNamesState
    ) { rankings, kingdomNames ->
        if (rankings == null) return@combine ViewState.Loading

        // A null or zero kingdom id needs no name; any other id missing from the map keeps the
        // state Loading.
        if (
            rankings.any { r ->
                val kingdomId = r.kingdomId ?: return@any false
                kingdomId !=0 && !kingdomNames.containsKey(r.kingdomId)
            }
        ) {
            return@combine ViewState.Loading
        }

        // Percentage is the bonus times 100, truncated: a bonus of 0.25 gives 25 and 0.999 gives
        // 99. Missing fields fall back to 0 or an empty string, and a kingdom id of 0 counts as no
        // kingdom.
        val villages = rankings.map {
            IStatisticsWorldWonderViewModel.WorldWonderVillage(
                rank = it.rank ?: 0,
                name = it.name ?: "",
                playerName = it.playerName ?: "",
                playerId = it.playerId?.let { id -> PlayerId(id) },
                kingdomName = kingdomNames[it.kingdomId.takeIf { id -> id != 0 }],
                kingdomId = it.kingdomId.takeIf { id -> id != 0 }?.let { id -> KingdomId(id) },
                bonus = ((it.bonus ?: 0f) * 100f).toInt(),
                level = it.level ?: 0
            )
        }

        ViewState.Loaded(villages)
    }.stateIn(viewModelScope, SharingStarted.Eagerly, ViewState.Loading)

    private val playerClicks = MutableSharedFlow<PlayerId>()
    private val kingdomClicks = MutableSharedFlow<KingdomId>()
    private val rankingKingdomIds = MutableSharedFlow<KingdomId>()

    override val state = uiState
    override val messages: MutableSharedFlow<KingdomId> = rankingKingdomIds
    override val navigationEvents: MutableSharedFlow<KingdomId> = kingdomClicks
    override val effects: MutableSharedFlow<PlayerId> = playerClicks

    override fun selectPlayer(playerId: Int) {
        viewModelScope.launch {
            playerClicks.emit(PlayerId(playerId))
        }
    }

    override fun onRankingLoaded(data: GetRankingResponse) {
        rankingsState.value = data.results
        // Rankings with a null kingdom id are skipped, and a repeated id is emitted once per
        // ranking.
        data.results.forEach { ranking ->
            val kingdomId = ranking.kingdomId ?: return@forEach
            viewModelScope.launch {
                rankingKingdomIds.emit(KingdomId(kingdomId))
            }
        }
    }

    override fun selectKingdom(kingdomId: Int) {
        viewModelScope.launch {
            kingdomClicks.emit(KingdomId(kingdomId))
        }
    }
    private val nameMutex = Mutex()

    override fun onKingdomName(name: NameService.Name.Kingdom) {
        viewModelScope.launch {
            // The lock keeps the copy, put and set steps together, so two names arriving at once
            // cannot drop each other's entry.
            nameMutex.withLock {
                val updated = HashMap(kingdomNamesState.value)
                updated[name.kingdomId] = name.name
                kingdomNamesState.value = updated
            }
        }
    }
}
