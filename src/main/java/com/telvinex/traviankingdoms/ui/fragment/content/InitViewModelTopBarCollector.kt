/*
 * Applies every emitted TopBarState to the fragment's top bar, so the bar follows the view model's
 * latest state.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.TopBarState
import kotlinx.coroutines.flow.FlowCollector

class InitViewModelTopBarCollector(private val fragment: CardGameContentFragment) : FlowCollector<TopBarState> {
    override suspend fun emit(value: TopBarState) {
        fragment.topBar.setState(value)
    }
}
