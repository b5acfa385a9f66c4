/*
 * Combines two boolean flows into a single boolean flow through the project's and extension
 * for flows.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.util.and
import kotlinx.coroutines.flow.Flow

object MapDetailsLoadedCombiner {
    operator fun invoke(
        flow: Flow<Boolean>,
        otherFlow: Flow<Boolean>
    ): Flow<Boolean> {
        return flow.and(otherFlow)
    }
}
