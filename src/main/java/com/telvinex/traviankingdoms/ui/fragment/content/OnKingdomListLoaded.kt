package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Kingdom

suspend fun onKingdomListLoaded(fragment: EmbassyKingdomContentFragment, data : List<CacheModel>?) {
    // Only the first cached entry is used. A null list passes null, an empty list throws, and a
    // first entry that is not a Kingdom fails the cast.
    fragment.viewModel.onLoadedKingdom(data?.first() as Kingdom?)
}
