/*
 * Pushes a loaded Gameworld into the fragment's view model and does nothing else itself.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.Gameworld

suspend fun onGameWorldLoaded(fragment: EmbassyKingdomContentFragment, gameWorld: Gameworld) {
    fragment.viewModel.updateGameworld(gameWorld)
}
