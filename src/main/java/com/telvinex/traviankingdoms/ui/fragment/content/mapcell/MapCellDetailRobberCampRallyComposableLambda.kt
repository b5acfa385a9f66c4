/*
 * Defines the composable item lambda for each SpinnerVillage row. A full-width, padded Box wraps a
 * full-width Text holding the village name. The caller's modifier is extended with width and
 * padding, not replaced.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import com.telvinex.traviankingdoms.ui.compose.composables.LayoutValues
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel

// Spinner entry that shows a village name across the full row width.
internal val MapCellDetailRobberCampRallyComposableLambda: @Composable LazyItemScope.(IMapCellDetailRobberCampRallyViewModel.SpinnerVillage, Modifier) -> Unit =
    { village, modifier ->
        Box(
            modifier = modifier.fillMaxWidth().padding(LayoutValues.mediumSpacing),
            contentAlignment = Alignment.Center
        ) {
            // The Text takes a fresh Modifier rather than the passed-in one, so the caller's
            // modifier and the medium-spacing padding apply only once, on the Box.
            Text(
                text = village.name,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start
            )
        }
    }
