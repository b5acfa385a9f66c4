/*
 * Spends gold via the fragment's view model; execute suspends, so callers need a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

/**
 * Action run when the OK button of a single confirmation state is clicked.
 */
internal class CardGameOkButtonClick(private val fragment: CardGameContentFragment) {

    suspend fun execute() {
        fragment.viewModel.spendGold()
    }

}
