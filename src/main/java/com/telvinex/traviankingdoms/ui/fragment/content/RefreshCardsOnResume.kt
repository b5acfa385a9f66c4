/*
 * Makes the same refreshCards call as refreshCardsAfterInit on the view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun CardGameContentFragment.refreshCardsOnResume() {
    getViewModelOf().refreshCards()
}
