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
        // The pageCount terms cancel, leaving currentPage plus index, so index 3 from page 400
        // scrolls to page 403; a match at index 0 leaves the pager where it is.
        if (index != 0) pagerState.scrollToPage(
            (pageCount / 2) - ((pageCount / 2) - pagerState.currentPage) + index
        )
    }
}
