/*
 * Builds the embassy list of oases in reach by joining the oasis list, per-oasis troop rankings
 * and kingdom names into one view state. onLoadedOasisList stores the list and emits a KingdomId
 * event for each kingdom whose name is not yet known. Names arriving through onLoadedKingdomName
 * go into a shared map, and the state stays Loading until every needed name is present.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.collection.MutableScatterMap
import androidx.collection.mutableScatterMapOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking
import com.telvinex.traviankingdoms.model.responses.building.GetOasisListResponse
import com.telvinex.traviankingdoms.ui.adapter.OasesInReachAdapter
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IEmbassyOasesInReachViewModel
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.log
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class EmbassyOasesInReachViewModel : ViewModel(), IEmbassyOasesInReachViewModel {

    private val oasisListFlow = MutableStateFlow<GetOasisListResponse?>(null)
    private val oasisTroopRankingFlow = MutableStateFlow<List<OasisTroopRanking>?>(null)
    private val kingdomNamesFlow = MutableStateFlow(mutableScatterMapOf<Int, String>())

    private val stateFlow =
        combine(oasisListFlow, oasisTroopRankingFlow, kingdomNamesFlow) { response, oasisTroopRanking, kingdomNames ->
            if (response == null) return@combine ViewState.Loading
            if (oasisTroopRanking == null) return@combine ViewState.Loading
            // A kingdom id of 0 or below needs no name. Any positive id still missing from the map
            // keeps the whole list Loading, so rows never show with only some names filled in.
            if (response.inReach.any { it.kingdomId > 0 && !kingdomNames.contains(it.kingdomId) }) return@combine ViewState.Loading

            val items = response.inReach.map { oasis ->
                val kingdomName = kingdomNames[oasis.kingdomId] ?: Loca.getString(2131957543)
                // An oasis is matched to the ranking whose oasisId equals its villageId, and gets
                // null if none matches.
                val ranking = oasisTroopRanking.firstOrNull { it.oasisId == oasis.villageId }
                OasesInReachAdapter.OasisViewModel(oasis, kingdomName, ranking)
            }

            ViewState.Loaded(items)
        }.log(this, "state")
        .stateIn(viewModelScope, SharingStarted.Eagerly, ViewState.Loading)

    override val state = stateFlow

    override val oasisInReachEvents = MutableSharedFlow<KingdomId>()

    override fun setOasisTroopRanking(oasisTroopRanking: List<OasisTroopRanking>) {
        oasisTroopRankingFlow.value = oasisTroopRanking
    }

    /**
     * Makes the map copies in onLoadedKingdomName run one at a time across coroutines launched on
     * Dispatchers.Default.
     */
    private val mutex = Mutex()

    override fun onLoadedKingdomName(name: NameService.Name.Kingdom) {
        viewModelScope.launch(Dispatchers.Default) {
            mutex.withLock {
                // Copy into a new map so the state flow sees a new value
                kingdomNamesFlow.update { names ->
                    val map = MutableScatterMap<Int, String>(names.size + 1)
                    map.putAll(names)

                    // An invalid name is stored as the fallback string rather than skipped, so
                    // that kingdom counts as loaded and no longer blocks Loaded.
                    map[name.kingdomId] = if (name.isValid) name.name else Loca.getString(2131957543)

                    map
                }
            }
        }
    }

    override fun onLoadedOasisList(oasisList: GetOasisListResponse) {
        oasisListFlow.value = oasisList
        oasisList.inReach.forEach { oasis ->
            if (oasis.kingdomId > 0 && !this.kingdomNamesFlow.value.contains(oasis.kingdomId)) {
                viewModelScope.launch(Dispatchers.Default) {
                    // MutableSharedFlow built with no arguments keeps no replay, so an event with
                    // no collector yet is lost. emit can suspend, which is why it runs inside
                    // launch.
                    oasisInReachEvents.emit(KingdomId(oasis.kingdomId))
                }
            }
        }
    }

}
