/*
 * Hands each TravianDate the flow emits to the fragment's showCountdown, so the countdown follows
 * the latest midnight value.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.util.TravianDate
import kotlinx.coroutines.flow.FlowCollector

class InitViewModelMidnightCollector(private val fragment: CardGameContentFragment) : FlowCollector<TravianDate> {
    override suspend fun emit(value: TravianDate) {
        fragment.showCountdown(value)
    }
}
