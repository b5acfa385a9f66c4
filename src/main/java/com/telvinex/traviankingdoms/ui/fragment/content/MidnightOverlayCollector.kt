/*
 * Collects midnight dates and hands each one to the fragment to update its midnight overlay, in
 * the order they are emitted.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.TravianDate
import kotlinx.coroutines.flow.FlowCollector

internal class MidnightOverlayCollector(
    private val fragment: CardGameContentFragment
) : FlowCollector<TravianDate> {
    override suspend fun emit(value: TravianDate) {
        fragment.updateMidnightOverlay(value)
    }
}
