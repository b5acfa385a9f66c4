/*
 * Merges two integer flows into one that emits their running sum.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

internal object BuildingsPopulationFlows : (Flow<Int>, Flow<Int>) -> Flow<Int> {
    override fun invoke(
        flow: Flow<Int>,
        otherFlow: Flow<Int>
    ): Flow<Int> = flow.combine(otherFlow) { p, q -> p + q }
}
