/*
 * Hands the last cached entry to the view model as the selected player. An empty list, or a last
 * entry that is not a Player, throws.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Player

private suspend fun onPlayerLoadedCoroutine(fragment: MapCellDetailRobberCampRallyContentFragment, data: MutableList<CacheModel>) {
    fragment.viewModel.onPlayerSelected(data.last() as Player)
}
