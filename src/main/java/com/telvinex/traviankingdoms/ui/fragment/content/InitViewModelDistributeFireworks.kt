/*
 * For a DistributeFireworks event, only its itemType is read, and that value is what is passed to
 * distributeFireworks.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel

internal fun FireFireworksContentFragment.onInitViewModelDistributeFireworks(fireworks: IFireFireworksViewModel.DistributeFireworks) {
    distributeFireworks(fireworks.itemType)
}
