/*
 * Hands the last cached entry to the view model as the hero. An empty list, or a last entry that
 * is not a Hero, throws.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Hero

private suspend fun onHeroLoadedCoroutine(fragment: MapCellDetailRobberCampRallyContentFragment, data: MutableList<CacheModel>) {
    fragment.viewModel.setHero(data.last() as Hero)
}
