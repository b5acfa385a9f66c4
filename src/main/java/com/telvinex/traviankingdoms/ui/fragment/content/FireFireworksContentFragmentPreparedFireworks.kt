package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.responses.custom.PreparedFireworks
import com.telvinex.traviankingdoms.model.responses.village.GetPreparedFireworksResponse

/**
 * Passes the prepared fireworks from the response to the view model
 */
internal fun FireFireworksContentFragment.applyPreparedFireworks(
    response: List<GetPreparedFireworksResponse>
) {
    // The raw response list is converted to PreparedFireworks first, so the view model never sees
    // the responses.
    viewModel.hidePreparedFireworks(PreparedFireworks.fromPreparedFireworksResponse(response))
}
