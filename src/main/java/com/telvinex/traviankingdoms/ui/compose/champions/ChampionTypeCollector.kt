/*
 * Forwards every champion type a flow emits to the onType callback inline, one call per value, so
 * the flow waits for each call to return.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import com.telvinex.traviankingdoms.model.gen.Champion
import kotlinx.coroutines.flow.FlowCollector

internal class ChampionTypeCollector(private val onType: (Champion.Type) -> Unit) : FlowCollector<Champion.Type> {
    override suspend fun emit(value: Champion.Type) = emitChampionType(value)

    private suspend fun emitChampionType(type: Champion.Type) = onType(type)
}
