/*
 * Runs the view model's primary king action from the fragment context.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun KingdomInfoContentFragment.updateKingsSecond() = viewModel.performKingAction()
