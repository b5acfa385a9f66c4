package com.telvinex.traviankingdoms.ui.fragment.content

suspend fun onKingdomLoaded(fragment: EmbassyKingdomContentFragment) {
    // Always passes null, so no kingdom object reaches onLoadedKingdom from this callback.
    fragment.viewModel.onLoadedKingdom(null)
}
