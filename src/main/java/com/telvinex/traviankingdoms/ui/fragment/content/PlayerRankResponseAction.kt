package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.responses.ranking.GetPlayerRankResponse

/**
 * Action that handles player rank response.
 */
class PlayerRankResponseAction(
    private val fragment: PlayerInfoContentFragment,
    private val response: GetPlayerRankResponse
) {
    
    /**
     * Execute the action to handle player rank response.
     */
    suspend operator fun invoke() {
        // The response fixed at construction is passed on unchanged; this action performs no
        // checks of its own.
        with(fragment) {
            viewModel.onPlayerRankLoaded(response)
        }
    }
}
