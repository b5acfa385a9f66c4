package com.telvinex.traviankingdoms.ui.fragment.content.mapcell

import com.telvinex.traviankingdoms.util.PlayerId

/**
 * Fixes one player id at construction and reports its menu as opened to the fragment's view model
 * on each call.
 */
class PlayerMenuAction(private val fragment: MapCellDetailRobberCampRallyContentFragment,
                       private val id: PlayerId)
{
    suspend operator fun invoke() {
        fragment.viewModel.togglePlayerExpanded(id)
    }
}
