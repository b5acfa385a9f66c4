/*
 * Runs the view model's secondary king action from the fragment context.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun KingdomInfoContentFragment.updateKingsThird() = viewModel.performSecondaryKingAction()
