/*
 * Holds the prepared-fireworks response list and, when invoked, converts it with
 * PreparedFireworks.fromPreparedFireworksResponse and hands the result to the view model, without
 * suspending.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.responses.custom.PreparedFireworks
import com.telvinex.traviankingdoms.model.responses.village.GetPreparedFireworksResponse

class SetPreparedFireworksAction(
    private val fragment: FireFireworksContentFragment,
    private val response: List<GetPreparedFireworksResponse>
) {
    operator fun invoke() {
        fragment.viewModel.setPreparedFireworks(
            PreparedFireworks.fromPreparedFireworksResponse(
                response
            )
        )
    }
}
