/*
 * Hands the loaded game world to the view model's setKingdomChangeDenied unchanged.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.Gameworld

private suspend fun KingdomInfoContentFragment.setLoadedGameWorld(gameWorld: Gameworld) {
	viewModel.setKingdomChangeDenied(gameWorld)
}
