package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel

/**
 * Asks the view model to use a fireworks
 */
internal suspend fun FireFireworksContentFragment.useFireworks() {
    // Passes the regular type; useSuperFireworks differs only in this argument.
    viewModel.onDistributeFireworksButtonClicked(IFireFireworksViewModel.FireworksType.FIREWORKS)
}
