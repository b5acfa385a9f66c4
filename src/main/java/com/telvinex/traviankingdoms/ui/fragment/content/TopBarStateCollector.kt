/*
 * Applies each emitted TopBarState to the fragment's top bar, so the most recent emission decides
 * what the bar shows.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.TopBarState
import kotlinx.coroutines.flow.FlowCollector

internal class TopBarStateCollector(
    private val fragment: CardGameContentFragment
) : FlowCollector<TopBarState> {
    override suspend fun emit(value: TopBarState) {
        fragment.topBar.setState(value)
    }
}
