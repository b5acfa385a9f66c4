/*
 * Handles an AddFireworks event from the view model by passing it whole to executeAddFireworks; it
 * must be called from a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel

internal suspend fun FireFireworksContentFragment.onInitViewModelAddFireworks(fireworks: IFireFireworksViewModel.AddFireworks) {
    executeAddFireworks(fireworks)
}
