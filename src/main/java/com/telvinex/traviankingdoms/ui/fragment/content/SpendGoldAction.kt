/*
 * Suspending action that has the fragment's view model spend gold.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

class SpendGoldAction(
    private val fragment: CardGameContentFragment
) {

    suspend fun run() {
        fragment.viewModel.spendGold()
    }
}
