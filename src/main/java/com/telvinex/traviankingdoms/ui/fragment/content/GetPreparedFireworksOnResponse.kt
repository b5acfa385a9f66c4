/*
 * Routes a prepared-fireworks response by whether a village id came with it. With an id, the
 * response is converted to PreparedFireworks and sent to that village through
 * sendFireworksToVillage. Without one, the converted fireworks go to hidePreparedFireworks
 * instead.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.responses.custom.PreparedFireworks
import com.telvinex.traviankingdoms.model.responses.village.GetPreparedFireworksResponse

internal fun FireFireworksContentFragment.onGetPreparedFireworksResponse(
    villageId: Int?,
    response: List<GetPreparedFireworksResponse>
) {
    villageId?.let {
        viewModel.sendFireworksToVillage(
            preparedFireworks = PreparedFireworks.fromPreparedFireworksResponse(response),
            villageId = it
        )
    } ?: run {
        viewModel.hidePreparedFireworks(
            preparedFireworks = PreparedFireworks.fromPreparedFireworksResponse(response),
        )
    }
}
