/*
 * Forwards a view model state unchanged to the fragment's applyState; it needs no coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IPlayerInfoViewModel

fun PlayerInfoContentFragment.dispatchStateChange(state: IPlayerInfoViewModel.State) {
    applyState(state)
}
