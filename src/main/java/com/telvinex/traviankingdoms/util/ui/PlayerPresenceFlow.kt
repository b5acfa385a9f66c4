/*
 * Emits, for each source value, whether a player is present: any PlayerModel gives true, null
 * gives false.
 */
package com.telvinex.traviankingdoms.util.ui

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PlayerPresenceFlow(private val sourceFlow: Flow<PlayerModel?>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        sourceFlow.collect(PlayerPresenceCollector(collector))
    }
}
