/*
 * Exposes the imported Boolean-flow `and` extension as a two-argument function object.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.and
import kotlinx.coroutines.flow.Flow

internal object BooleanFlowAnd : (Flow<Boolean>, Flow<Boolean>) -> Flow<Boolean> {
    override fun invoke(flow: Flow<Boolean>, otherFlow: Flow<Boolean>) = flow.and(otherFlow)
}
