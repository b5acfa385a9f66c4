/*
 * Function object that combines two boolean flows through the and extension from util.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.and
import kotlinx.coroutines.flow.Flow

internal object AndFlows : (Flow<Boolean>, Flow<Boolean>) -> Flow<Boolean> {
    override fun invoke(flow: Flow<Boolean>, otherFlow: Flow<Boolean>): Flow<Boolean> {
        return flow.and(otherFlow)
    }
}
