package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.responses.custom.PreparedFireworks
import com.telvinex.traviankingdoms.model.responses.hero.DistributeFireworksResponse

/**
 * The response may be null and is passed on unchecked, so the converter must accept null.
 */
internal fun FireFireworksContentFragment.onDistributeFireworksResponse(response: List<DistributeFireworksResponse>?) {
    viewModel.showPreparedFireworks(
        PreparedFireworks.fromDistributeFireworksResponse(
            response
        )
    )
}
