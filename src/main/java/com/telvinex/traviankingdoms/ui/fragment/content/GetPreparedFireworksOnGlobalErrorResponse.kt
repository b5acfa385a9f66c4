/*
 * A global error while fetching prepared fireworks is handled the same way as
 * onGetPreparedFireworksError.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

internal fun FireFireworksContentFragment.onGetPreparedFireworksGlobalError(villageId: Int) {
    viewModel.selectVillage(villageId)
}
