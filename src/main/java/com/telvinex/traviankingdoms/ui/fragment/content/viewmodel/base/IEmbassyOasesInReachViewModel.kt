package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.OasisTroopRanking
import com.telvinex.traviankingdoms.model.responses.building.GetOasisListResponse
import com.telvinex.traviankingdoms.ui.adapter.OasesInReachAdapter
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The embassy's list of oases in reach: the list state, and the kingdoms whose names must be
 * loaded before it is shown.
 */
interface IEmbassyOasesInReachViewModel {
    val state: StateFlow<ViewState<List<OasesInReachAdapter.OasisViewModel>>>
    val oasisInReachEvents: SharedFlow<KingdomId>

    fun setOasisTroopRanking(oasisTroopRanking: List<OasisTroopRanking>)
    fun onLoadedKingdomName(name: NameService.Name.Kingdom)
    fun onLoadedOasisList(oasisList: GetOasisListResponse)
}
