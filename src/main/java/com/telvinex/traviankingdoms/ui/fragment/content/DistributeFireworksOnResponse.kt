/*
 * Handles a successful fireworks distribution: the list of DistributeFireworksResponse is turned
 * into one PreparedFireworks by PreparedFireworks.fromDistributeFireworksResponse, and that result
 * goes to the view model's onFireworksDistributed.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.responses.custom.PreparedFireworks
import com.telvinex.traviankingdoms.model.responses.hero.DistributeFireworksResponse

/**
 * The response is passed on unchecked to the converter.
 */
internal fun FireFireworksContentFragment.onDistributeFireworksResponse(response: List<DistributeFireworksResponse>) {
    viewModel.onFireworksDistributed(
        PreparedFireworks.fromDistributeFireworksResponse(
            response
        )
    )
}
