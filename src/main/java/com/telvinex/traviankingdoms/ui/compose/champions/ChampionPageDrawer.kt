/*
 * Draws one pager page of the champion gallery, where the page number picks a champion and a
 * pedestal image is stacked under that champion's portrait. The drawer holds the champion list and
 * the ColumnScope whose weight modifier the box needs, so it must be used inside that column's
 * content.
 */
package com.telvinex.traviankingdoms.ui.compose.champions

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.gen.Champion
import com.telvinex.traviankingdoms.ui.compose.composables.StableImage

internal class ChampionPageDrawer(
    private val champions: List<ChampionsGalleryViewModel.Champion>,
    private val columnScope: ColumnScope,
) {
    @Composable
    @OptIn(ExperimentalFoundationApi::class)
    fun PagerScope.drawChampionPage(page: Int) = with(columnScope) {
        // Pages wrap around the list, so page 10 with 8 champions shows the champion at index 2,
        // and an empty list would make the modulo throw.
        val champion = champions[page % champions.size]

        // weight(1f) gives the box the column's leftover height, and the bottom padding of
        // sheetPeekHeight keeps the images clear of that strip.
        Box(
            Modifier.fillMaxWidth().weight(1f).padding(bottom = sheetPeekHeight),
            Alignment.Center
        ) {
            // Box draws its children in order, so the pedestal drawn first sits behind the
            // portrait.
            StableImage(
                R.drawable.champion_pedestal, Modifier.fillMaxHeight(), ContentScale.Crop
            )

            // The when is an expression with one branch per type and no else, so a new type in
            // Champion.Type will not compile until it gets a portrait here.
            val id = when (champion.type) {
                Champion.Type.CAESAR -> R.drawable.champion_portrait_caesar
                Champion.Type.CLEOPATRA -> R.drawable.champion_portrait_cleopatra
                Champion.Type.VERCINGETORIX -> R.drawable.champion_portrait_vercingetorix
                Champion.Type.EDITHE -> R.drawable.champion_portrait_edithe
                Champion.Type.INCITATUS -> R.drawable.champion_portrait_incitatus
                Champion.Type.ARLENO -> R.drawable.champion_portrait_arleno
                Champion.Type.GALEN -> R.drawable.champion_portrait_galen
                Champion.Type.TEUTOBOD -> R.drawable.champion_portrait_teutobod
            }

            StableImage(id, Modifier.fillMaxHeight(), ContentScale.Crop)
        }
    }
}
