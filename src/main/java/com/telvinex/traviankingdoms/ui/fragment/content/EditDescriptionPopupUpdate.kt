/*
 * Keeps the description text passed at construction and, when invoked inside a coroutine, hands
 * that text to the view model's description-change handler.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal class EditDescriptionPopupUpdate(
        private val fragment: KingdomInfoContentFragment,
        private val newDescription: String
) {

    suspend operator fun invoke() {
        fragment.viewModel.onDescriptionChanged(newDescription)
    }
}
