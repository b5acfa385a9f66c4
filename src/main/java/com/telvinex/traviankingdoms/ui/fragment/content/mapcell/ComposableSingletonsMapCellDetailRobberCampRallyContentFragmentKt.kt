/*
 * Holds one shared composable lambda that renders a village entry of the robber-camp rally
 * spinner, so every caller gets the same instance instead of building a new lambda.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.telvinex.traviankingdoms.ui.fragment.content.mapcell.viewmodel.base.IMapCellDetailRobberCampRallyViewModel

internal object ComposableSingletonsMapCellDetailRobberCampRallyContentFragmentKt {

    val `lambda-1`: @Composable LazyItemScope.(IMapCellDetailRobberCampRallyViewModel.SpinnerVillage, Modifier) -> Unit =
        MapCellDetailRobberCampRallyComposableLambda

}
