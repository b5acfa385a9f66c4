/*
 * Asks the fragment's view model to load the kingdom, from a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun KingdomInfoContentFragment.abdicateLoadKingdom() {
    viewModel.loadKingdom()
}
