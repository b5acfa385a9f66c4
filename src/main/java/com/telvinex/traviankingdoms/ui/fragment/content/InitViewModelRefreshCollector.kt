/*
 * Reloads the player through the fragment each time the flow emits; the Unit value carries no
 * data.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

class InitViewModelRefreshCollector(private val fragment: CardGameContentFragment) : FlowCollector<Unit> {
    override suspend fun emit(value: Unit) {
        fragment.reloadPlayer()
    }
}
