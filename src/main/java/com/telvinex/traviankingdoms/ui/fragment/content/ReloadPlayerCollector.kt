/*
 * Turns every Unit emission into a call to the fragment's reloadPlayer; the emitted value itself
 * carries nothing.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

internal class ReloadPlayerCollector(
    private val fragment: CardGameContentFragment
) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.reloadPlayer()
    }
}
