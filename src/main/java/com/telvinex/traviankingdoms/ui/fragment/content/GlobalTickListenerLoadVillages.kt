/*
 * Forwards each global tick to the view model; it is suspend, so it needs a coroutine caller.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal suspend fun FireFireworksContentFragment.globalTickLoadVillages() {
    viewModel.onGlobalTick()
}
