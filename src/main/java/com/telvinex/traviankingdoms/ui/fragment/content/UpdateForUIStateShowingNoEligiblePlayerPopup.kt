/*
 * Forwards this popup-state update to the view model's popup dismissal.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun KingdomInfoContentFragment.updateForUIStateShowingNoEligiblePlayerPopup() = viewModel.dismissNoEligiblePlayerPopup()
