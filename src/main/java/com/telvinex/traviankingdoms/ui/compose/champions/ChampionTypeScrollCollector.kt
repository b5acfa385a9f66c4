/*
 * Scrolls a pager to the page of each champion type the flow emits, measuring the target from the
 * pager's current page rather than from page zero.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.pager.PagerState
import com.telvinex.traviankingdoms.model.gen.Champion
import kotlinx.coroutines.flow.FlowCollector

@OptIn(ExperimentalFoundationApi::class)
internal class ChampionTypeScrollCollector(
    private val champions: List<ChampionsGalleryViewModel.Champion>,
    private val pagerState: PagerState,
    private val pageCount: Int
) : FlowCollector<Champion.Type> {
    override suspend fun emit(value: Champion.Type) = scrollToChampion(value)

    private suspend fun scrollToChampion(type: Champion.Type) {
        // Takes the first position in champions whose type matches the emitted one.
        val index = champions.indexOfFirst { it.type == type }
        // Moves to the start of the current run of champions, then forward by index, so the
        // matching champion is shown; a type not in the list leaves the pager where it is.
        if (index != -1) pagerState.scrollToPage(
            pagerState.currentPage - (pagerState.currentPage % champions.size) + index
        )
    }
}
