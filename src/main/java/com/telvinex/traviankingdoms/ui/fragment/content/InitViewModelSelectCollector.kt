/*
 * Forwards each emitted selection flag unchanged to the fragment's selectCards, whether true or
 * false.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

class InitViewModelSelectCollector(private val fragment: CardGameContentFragment) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        fragment.selectCards(value)
    }
}
