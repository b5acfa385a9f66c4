/*
 * Keeps a row of champion items in step with a pager by folding each emitted page number onto a
 * slot, storing it and scrolling it into view.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import kotlinx.coroutines.flow.FlowCollector

internal class ChampionIndexScrollCollector(
    private val champions: List<ChampionsGalleryViewModel.Champion>,
    private val listState: LazyListState,
    private val currentPage: MutableIntState,
    private val championsState: State<List<Int>>
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) = scrollToIndex(value)

    private suspend fun scrollToIndex(index: Int) {
        // Folds the unbounded page number onto the list, so page 203 with 8 champions gives slot
        // 3; champions must not be empty.
        val page = index % champions.size
        currentPage.intValue = page
        // currentPage is set before this check, so it updates even when the row does not scroll.
        if (page in championsState.value) return
        listState.animateScrollToItem(page)
    }
}
