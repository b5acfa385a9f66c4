package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IMarketPlaceCreateTradeRouteViewModel

// Erhalt des Tags des angetippten Element und weiterreichen an das VM
suspend fun onTradeItemSelected(viewModel: IMarketPlaceCreateTradeRouteViewModel, tag: Int) {
    // The tag is forwarded unchanged; no range check happens here.
    viewModel.onScheduleButtonClicked(tag)
}
