/*
 * Delegates saving to the view model's saveChanges with no arguments or checks.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

private suspend fun KingdomInfoContentFragment.saveKingdomName() {
	viewModel.saveChanges()
}
