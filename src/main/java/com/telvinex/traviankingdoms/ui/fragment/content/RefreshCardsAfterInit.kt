/*
 * Triggers the view model's refreshCards; refreshCardsOnResume makes the identical call.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun CardGameContentFragment.refreshCardsAfterInit() {
    getViewModelOf().refreshCards()
}
