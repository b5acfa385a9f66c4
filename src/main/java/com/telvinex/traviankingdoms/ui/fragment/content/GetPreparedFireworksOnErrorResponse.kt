package com.telvinex.traviankingdoms.ui.fragment.content

/**
 * Even when fetching fails, the requested village is still selected.
 */
internal fun FireFireworksContentFragment.onGetPreparedFireworksError(villageId: Int) {
    viewModel.selectVillage(villageId)
}
