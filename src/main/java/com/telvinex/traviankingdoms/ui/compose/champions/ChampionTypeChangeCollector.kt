/*
 * Relays every collected champion type to onType as it arrives, and the flow stays suspended in
 * emit until the callback has returned.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import com.telvinex.traviankingdoms.model.gen.Champion
import kotlinx.coroutines.flow.FlowCollector

internal class ChampionTypeChangeCollector(private val onType: (Champion.Type) -> Unit) : FlowCollector<Champion.Type> {
    override suspend fun emit(value: Champion.Type) = emitChampionType(value)

    private suspend fun emitChampionType(type: Champion.Type) = onType(type)
}
