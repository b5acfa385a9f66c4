/*
 * Suspends while passing the gameworld, null included, on to the view model's loadGameworld.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.Gameworld

suspend fun PlayerInfoContentFragment.loadGameworldFromDataModel(gameworld: Gameworld?) {
    viewModel.loadGameworld(gameworld)
}
