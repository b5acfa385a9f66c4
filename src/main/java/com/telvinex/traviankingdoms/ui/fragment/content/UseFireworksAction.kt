/*
 * Callable action that asks the fragment's view model to use regular fireworks, suspending until
 * useFireworks returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel

class UseFireworksAction(private val fragment: FireFireworksContentFragment) {
    suspend operator fun invoke() {
        fragment.viewModel.useFireworks(IFireFireworksViewModel.FireworksType.FIREWORKS)
    }
}
