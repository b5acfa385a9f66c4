/*
 * Each name emitted by the collected flow goes through setNameText; a value arriving while the
 * fragment's _binding is null is discarded rather than queued for later.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

/** Shows the collected name in the name input while the view binding exists. */
class NameTextCollector(
    private val fragment: MarketPlaceCreateTradeRouteContentFragment,
) : FlowCollector<String> {
    override suspend fun emit(value: String) {
        setNameText(value)
    }

    private suspend fun setNameText(name: String) {
        if (fragment._binding != null) {
            fragment.nameInput.setValue(name)
        }
    }
}
