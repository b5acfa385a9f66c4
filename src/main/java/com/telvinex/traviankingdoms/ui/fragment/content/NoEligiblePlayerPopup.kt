/*
 * Dismisses the no-eligible-player popup by delegating to the view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun KingdomInfoContentFragment.noEligiblePlayerPopup() = viewModel.dismissNoEligiblePlayerPopup()
