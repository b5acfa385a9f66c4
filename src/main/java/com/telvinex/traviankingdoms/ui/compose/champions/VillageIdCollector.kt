/*
 * Hands each village id a flow emits to onVillageId inline, one call per value and in order, so
 * the flow waits for each call.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import com.telvinex.traviankingdoms.util.VillageId
import kotlinx.coroutines.flow.FlowCollector

internal class VillageIdCollector(private val onVillageId: (VillageId) -> Unit) : FlowCollector<VillageId> {
    override suspend fun emit(value: VillageId) = emitVillageId(value)

    private suspend fun emitVillageId(villageId: VillageId) = onVillageId(villageId)
}
