/*
 * Draws one entry of the champion row as a ChampionButton and, when clicked, moves the pager to
 * that champion.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ChampionItemDrawer(
    private val champions: List<ChampionsGalleryViewModel.Champion>,
    private val pagerState: PagerState,
    private val slotIndex: Int,
    private val scope: CoroutineScope,
) {
    @Composable
    @OptIn(ExperimentalFoundationApi::class)
    fun LazyItemScope.drawChampionItem(index: Int) {
        val type = champions[index].type
        val rarity = champions[index].config.rarity
        // True when the pager's current page, folded onto the list, lands on this entry, so page
        // 403 with 8 champions marks index 3.
        val scrollTo = pagerState.currentPage % champions.size == index

        ChampionButton(
            type, rarity, true, scrollTo, slotIndex, { scope.launch { pagerState.scrollToPage(index + 200) } }, Modifier.fillMaxHeight()
        )
    }
}
