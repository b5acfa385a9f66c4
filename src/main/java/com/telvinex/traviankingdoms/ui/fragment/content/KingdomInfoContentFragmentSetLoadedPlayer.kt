/*
 * Forwards the loaded player to the view model's onPlayerLoaded unchanged.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.Player

private suspend fun KingdomInfoContentFragment.setLoadedPlayer(player: Player) {
	viewModel.onPlayerLoaded(player)
}
