package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Kingdom

suspend fun onKingdomListLoaded(fragment: EmbassyKingdomContentFragment, data : List<CacheModel>?) {
    // Only the first cached entry is used. A null or empty list passes null, and a
    // first entry that is not a Kingdom fails the cast.
    fragment.viewModel.onLoadedKingdom(data?.firstOrNull() as Kingdom?)
}
