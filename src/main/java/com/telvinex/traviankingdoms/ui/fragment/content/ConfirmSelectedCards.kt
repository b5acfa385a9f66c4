package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun CardGameContentFragment.confirmSelectedCards() {
    // Passes the current card selection on to the view model's rollCards.
    viewModel.rollCards()
}
