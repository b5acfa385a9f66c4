/*
 * Delegates card observation to the view model that getViewModelOf returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun CardGameContentFragment.observeCards() {
    getViewModelOf().observeCards()
}
