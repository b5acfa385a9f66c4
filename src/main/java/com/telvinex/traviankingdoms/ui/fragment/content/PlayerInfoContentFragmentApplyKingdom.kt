/*
 * Suspends while passing the own kingdom unchanged to the view model's onKingdomLoaded.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.Kingdom

suspend fun PlayerInfoContentFragment.applyOwnKingdomFromDataModel(ownKingdom: Kingdom) {
    viewModel.onKingdomLoaded(ownKingdom)
}
