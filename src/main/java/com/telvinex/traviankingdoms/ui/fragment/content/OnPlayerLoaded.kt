/*
 * Hands the loaded Player to the fragment's view model with no checks or changes here.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.Player

suspend fun onPlayerLoaded(fragment: EmbassyKingdomContentFragment, player: Player) {
    fragment.viewModel.updatePlayer(player)
}
