package com.telvinex.traviankingdoms.ui.fragment.content

/**
 * Even when fetching fails, the requested village is still selected; villageId may be null.
 */
internal fun FireFireworksContentFragment.onGetPreparedFireworksError(villageId: Int?) {
    viewModel.selectVillage(villageId)
}
