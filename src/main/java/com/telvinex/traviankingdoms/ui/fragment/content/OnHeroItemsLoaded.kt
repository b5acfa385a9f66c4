/*
 * Hands the loaded hero item list to the fragment's view model as is, without filtering it here.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.HeroItem

suspend fun onHeroItemsLoaded(fragment: EmbassyKingdomContentFragment, heroItems: List<HeroItem>) {
    fragment.viewModel.updateHeroItems(heroItems)
}
