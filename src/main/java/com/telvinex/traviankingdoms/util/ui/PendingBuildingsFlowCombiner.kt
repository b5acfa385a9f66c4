/*
 * Zips two Int flows and emits each pair's sum, ending with the shorter flow, so 1,2,3 with 10,20
 * gives 11,22.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.zip

object PendingBuildingsFlowCombiner {
    operator fun invoke(
        flow: Flow<Int>,
        otherFlow: Flow<Int>
    ): Flow<Int> {
        return flow.zip(otherFlow) { flowEntry, flowBuilding ->
            PendingBuildingsFlowSum(flowEntry, flowBuilding)
        }
    }
}
