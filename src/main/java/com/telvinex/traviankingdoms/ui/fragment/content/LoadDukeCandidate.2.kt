package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.RequestResult

internal suspend fun KingdomInfoContentFragment.loadDukeCandidate(
    kingdomId: Int
) {
    val dukeCandidateRequest = TravianController.getKingdomController()
        .dukeCandidateRequest(kingdomId)
    // Only a Success result reaches the view model; any other result is dropped and leaves current
    // candidates unchanged.
    when (val result = dukeCandidateRequest.execute()) {
        is RequestResult.Success -> {
            val response = result.response
            viewModel.onDukeCandidatesLoaded(response)
        }
    }
}
