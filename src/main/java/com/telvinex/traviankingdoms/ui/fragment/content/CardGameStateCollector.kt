/*
 * Collects card game state pairs and splits each into its first and second part for the fragment's
 * updateForState, so every emitted pair updates the fragment once.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameStatePair
import kotlinx.coroutines.flow.FlowCollector

internal class CardGameStateCollector(
    private val fragment: CardGameContentFragment
) : FlowCollector<CardGameStatePair> {
    override suspend fun emit(value: CardGameStatePair) {
        fragment.updateForState(value.state, value.oldState)
    }
}
