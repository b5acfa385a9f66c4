/*
 * Delegates opening description editing to the fragment's view model, from a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

private suspend fun KingdomInfoContentFragment.openEditDescriptionForUpdateKings() {
    viewModel.openEditDescription()
}
