package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.Player

/**
 * Action that handles player search result.
 */
class PlayerResultAction(
    private val fragment: PlayerInfoContentFragment,
    private val data: List<Player>?
) {
    
    /**
     * Execute the action to handle player result.
     */
    suspend operator fun invoke() {
        // Only the first player is used; a null or empty list passes null to onPlayerLoaded.
        val player = data?.firstOrNull()
        with(fragment) {
            viewModel.onPlayerLoaded(player)
        }
    }
}
