package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.gen.Resources

/**
 * A submitted trade route: Create for a new route, Update for an existing one, which carries its
 * id.
 */
sealed class TradeRouteRequest(
    val sourceVillageId: Int,
    val resources: Resources,
    val destVillageId: Int,
    val recurrences: Int,
    val times: Int
) {
    class Create(sourceVillageId: Int, resources: Resources, destVillageId: Int, recurrences: Int, times: Int) :
        TradeRouteRequest(sourceVillageId, resources, destVillageId, recurrences, times)

    class Update(
        sourceVillageId: Int, resources: Resources, destVillageId: Int, recurrences: Int, times: Int,
        val tradeRouteId: Int
    ) : TradeRouteRequest(sourceVillageId, resources, destVillageId, recurrences, times)
}
