package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.responses.ranking.GetKingdomStatsResponse

/**
 * Action that handles kingdom stats response.
 */
class KingdomStatsResponseAction(
    private val fragment: PlayerInfoContentFragment,
    private val response: GetKingdomStatsResponse
) {
    
    /**
     * Execute the action to handle kingdom stats response.
     */
    suspend operator fun invoke() {
        // Each instance carries one response fixed at construction, so invoking it again reapplies
        // that same response.
        with(fragment) {
            viewModel.applyKingdomStats(response)
        }
    }
}
