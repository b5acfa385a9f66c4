/*
 * For a GetPreparedFireworks event, only its villageId is read, and that id is what is passed on
 * to loadPreparedFireworks.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel

internal fun FireFireworksContentFragment.onInitViewModelGetPreparedFireworks(fireworks: IFireFireworksViewModel.GetPreparedFireworks) {
    loadPreparedFireworks(fireworks.villageId)
}
