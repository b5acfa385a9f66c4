/*
 * Merges two flows of target IDs into a single flow of their union.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

object SettleTargetsCombiner : (Flow<HashSet<Int>>, Flow<HashSet<Int>>) -> Flow<HashSet<Int>> {
    override fun invoke(flow: Flow<HashSet<Int>>, otherFlow: Flow<HashSet<Int>>): Flow<HashSet<Int>> =
        flow.combine(otherFlow) { one, two -> HashSet(one.union(two)) }
}
