/*
 * Fetches a kingdom's duke candidate through the kingdom controller and, on success, passes the
 * response to a view model. One version targets the embassy fragment and the other the
 * kingdom-info fragment.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.responses.kingdom.GetDukeCandidateResponse

internal suspend fun loadDukeCandidate(kingdomId: Int, fragment: EmbassyKingdomContentFragment) {
    val request = TravianController.getKingdomController().getDukeCandidate(kingdomId)
    val result = request.execute()
    // Any non-success result is dropped, so the view model gets no update.
    if (result is RequestResult.Success) {
        fragment.viewModel.updateDukeCandidate(result.response as GetDukeCandidateResponse)
    }
}

internal suspend fun KingdomInfoContentFragment.loadDukeCandidate(
    kingdomId: Int
) {
    val dukeCandidateRequest = TravianController.getKingdomController()
        .getDukeCandidate(kingdomId)
    when (val result = dukeCandidateRequest.execute()) {
        is RequestResult.Success -> {
            // The cast expects a GetDukeCandidateResponse; any other response type throws
            // ClassCastException.
            val response = result.response as GetDukeCandidateResponse
            viewModel.setDukeCandidate(response)
        }
        else -> {}
    }
}
