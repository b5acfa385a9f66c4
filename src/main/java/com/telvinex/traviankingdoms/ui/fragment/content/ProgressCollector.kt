/*
 * Sends each emitted Float progress value to the fragment's top bar through setProgress, one call
 * per emission.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import kotlinx.coroutines.flow.FlowCollector

internal class ProgressCollector(
    private val fragment: CardGameContentFragment
) : FlowCollector<Float> {
    override suspend fun emit(value: Float) {
        fragment.topBar.setProgress(value)
    }
}
