/*
 * Combines two Boolean flows through the util `and` extension, packaged as a reusable two-argument
 * function object.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.and
import kotlinx.coroutines.flow.Flow

object AndFlowCombiner : Function2<Flow<Boolean>, Flow<Boolean>, Flow<Boolean>> {
    override fun invoke(flow: Flow<Boolean>, otherFlow: Flow<Boolean>): Flow<Boolean> {
        return flow.and(otherFlow)
    }
}
