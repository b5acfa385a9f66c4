/*
 * Called like a function from a coroutine, it makes the fragment's view model reload kingdom info.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal class DukeMemberPopupLoadInfo(private val fragment: KingdomInfoContentFragment) {

    suspend operator fun invoke() {
        fragment.viewModel.loadKingdomInfo()
    }
}
