/*
 * Passes each emitted Boolean straight to the fragment's selectCards, with one call per emission.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

internal class SelectCardsCollector(
    private val fragment: CardGameContentFragment
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.selectCards(value)
    }
}
