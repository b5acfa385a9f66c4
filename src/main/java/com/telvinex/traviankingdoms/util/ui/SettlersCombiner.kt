/*
 * Sums two Int flows into one running total, such as pending settlers from separate sources.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

object SettlersCombiner : (Flow<Int>, Flow<Int>) -> Flow<Int> {
    override fun invoke(flow: Flow<Int>, otherFlow: Flow<Int>): Flow<Int> =
        flow.combine(otherFlow) { one, two -> one + two }
}
