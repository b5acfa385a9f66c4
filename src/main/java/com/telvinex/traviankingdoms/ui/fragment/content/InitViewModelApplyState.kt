/*
 * Applies a State from the view model to the fragment by delegating it unchanged to applyState.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel

internal fun FireFireworksContentFragment.onInitViewModelState(state: IFireFireworksViewModel.State) {
    applyState(state)
}
