/*
 * Shows the kingdom's area statistics in a merge-adapter list. initContent adds a spacer and a
 * KingdomAreaAdapter, and every onStart requests influence statistics for the kingdom and hands
 * the converted entries to that adapter. The request is kept in a field so onStop can clean it up.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.responses.map.GetKingdomInfluenceStatisticsResponse
import com.telvinex.traviankingdoms.ui.adapter.KingdomAreaAdapter
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseMergeAdapterContentFragment

class SocietyKingdomAreaContentFragment : BaseMergeAdapterContentFragment() {

    private var adapter: KingdomAreaAdapter? = null
    private var request: BaseRequest<*>? = null

    override fun initContent() {
        addSpacer()
        adapter = KingdomAreaAdapter(activity)
        addListAdapter(adapter)
    }

    override fun onStart() {
        super.onStart()
        // A king queries by his own player id; any other player queries by their king's id.
        val playerId = if (PlayerHelper.getPlayer().isKing) PlayerHelper.getPlayer().playerId else PlayerHelper.getPlayer().kingId
        request = TravianController.getMapController().getKingdomInfluenceStatistics(playerId)
            .executeAsync(object :
                SimpleRequestListener<Map<Int, GetKingdomInfluenceStatisticsResponse>>() {
                override fun onResponse(response: Map<Int, GetKingdomInfluenceStatisticsResponse>) {
                    // Each map key is passed into copy on its value, so every list entry carries
                    // the key it was stored under in the response map.
                    val formatted = response.map { it.value.copy(it.key) }
                    // Relies on initContent having created the adapter before the response
                    // arrives.
                    adapter!!.setStatistics(formatted)
                }
            })
    }

    override fun onStop() {
        super.onStop()
        request?.cleanup()
    }
}
