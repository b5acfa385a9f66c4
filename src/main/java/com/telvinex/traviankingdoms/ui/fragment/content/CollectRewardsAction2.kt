/*
 * Runs the view model's reward collection, the same call as CollectRewardsAction.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

class CollectRewardsAction2(
    private val fragment: CardGameContentFragment
) {

    suspend fun run() {
        fragment.viewModel.collectRewards()
    }
}
