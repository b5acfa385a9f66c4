/*
 * Pushes each emitted progress value unchanged to the fragment's top bar, with no clamping or
 * scaling here.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

class InitViewModelProgressCollector(private val fragment: CardGameContentFragment) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        fragment.topBar.setProgress(value)
    }
}
