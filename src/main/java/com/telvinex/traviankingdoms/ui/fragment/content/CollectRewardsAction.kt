/*
 * Suspends while the fragment's view model collects the pending rewards.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

class CollectRewardsAction(
    private val fragment: CardGameContentFragment
) {

    suspend fun run() {
        fragment.viewModel.collectRewards()
    }
}
