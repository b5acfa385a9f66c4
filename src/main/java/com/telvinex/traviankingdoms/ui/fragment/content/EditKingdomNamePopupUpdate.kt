/*
 * Keeps the kingdom name passed at construction and, when invoked inside a coroutine, hands that
 * name to the view model's name-change handler.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal class EditKingdomNamePopupUpdate(
        private val fragment: KingdomInfoContentFragment,
        private val newKingdomName: String
) {

    suspend operator fun invoke() {
        fragment.viewModel.onKingdomNameChanged(newKingdomName)
    }
}
