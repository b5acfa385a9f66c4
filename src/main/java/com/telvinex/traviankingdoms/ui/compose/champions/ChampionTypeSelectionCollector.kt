/*
 * Passes each champion type from the collected flow straight to onType, once per emission and in
 * order, before the next value is taken.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import com.telvinex.traviankingdoms.model.gen.Champion
import kotlinx.coroutines.flow.FlowCollector

internal class ChampionTypeSelectionCollector(private val onType: (Champion.Type) -> Unit) : FlowCollector<Champion.Type> {
    override suspend fun emit(value: Champion.Type) = emitChampionType(value)

    private suspend fun emitChampionType(type: Champion.Type) = onType(type)
}
