/*
 * Passes the entered kingdom tag to the view model's found-kingdom handler.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

private suspend fun submitFoundKingdom(fragment: EmbassyKingdomContentFragment, kingdomTag: String) {
    fragment.viewModel.onFoundKingdomPopupButtonClicked(kingdomTag)
}
