/*
 * Contract for a world wonder ranking list. A ranking response fills the state flow with
 * WorldWonderVillage rows. Picking a player or a kingdom, or receiving a kingdom name, goes out
 * through its own shared flow for the screen to collect.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.util.ui.ViewState
import com.telvinex.traviankingdoms.model.responses.ranking.GetRankingResponse
import com.telvinex.traviankingdoms.util.KingdomId
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IStatisticsWorldWonderViewModel {
    val state: StateFlow<ViewState<List<WorldWonderVillage>>>

    val effects: SharedFlow<PlayerId>

    val navigationEvents: SharedFlow<KingdomId>

    val messages: SharedFlow<KingdomId>

    fun onRankingLoaded(data: GetRankingResponse)
    fun selectKingdom(kingdomId: Int)
    fun selectPlayer(playerId: Int)
    /**
     * Takes a kingdom name resolved by NameService, unlike selectKingdom, which takes only an Int
     * id.
     */
    fun onKingdomName(name: NameService.Name.Kingdom)

    /** Single row in the world wonders list. */
    data class WorldWonderVillage(
        val rank: Int,
        val name: String,
        val playerName: String,
        val playerId: PlayerId?,
        val kingdomName: String?,
        val kingdomId: KingdomId?,
        val bonus: Int,
        val level: Int,
    )
}
