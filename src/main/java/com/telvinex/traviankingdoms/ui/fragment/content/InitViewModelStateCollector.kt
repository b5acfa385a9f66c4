/*
 * Splits each emitted state pair and lets the fragment update its views for the change from the
 * previous state to the current one.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameStatePair
import kotlinx.coroutines.flow.FlowCollector

class InitViewModelStateCollector(private val fragment: CardGameContentFragment) : FlowCollector<CardGameStatePair> {
    override suspend fun emit(value: CardGameStatePair) {
        // The first component is taken as the previous state and the second as the current,
        // matching the argument order of updateForState.
        val (previous, current) = value
        fragment.updateForState(previous, current)
    }
}
