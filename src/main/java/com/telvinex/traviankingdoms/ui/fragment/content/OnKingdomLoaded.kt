package com.telvinex.traviankingdoms.ui.fragment.content

suspend fun onKingdomLoaded(fragment: EmbassyKingdomContentFragment) {
    // Always passes null, so no kingdom object reaches loadKingdom from this callback.
    fragment.viewModel.loadKingdom(null)
}
