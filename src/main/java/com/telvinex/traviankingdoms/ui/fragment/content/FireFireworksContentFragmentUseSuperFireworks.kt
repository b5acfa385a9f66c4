package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel

/**
 * Asks the view model to use a super fireworks
 */
internal suspend fun FireFireworksContentFragment.useSuperFireworks() {
    // Passes the super type; useFireworks differs only in this argument.
    viewModel.onDistributeFireworksButtonClicked(IFireFireworksViewModel.FireworksType.SUPER_FIREWORKS)
}
