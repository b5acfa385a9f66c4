/*
 * Hands only the first hero to the view model; an empty list throws.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.Hero

suspend fun PlayerInfoContentFragment.applyFirstHero(data: List<Hero>) {
    viewModel.onHeroLoaded(data.first())
}
