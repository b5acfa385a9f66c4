/*
 * Hands only the first hero face to the view model; an empty list throws.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.model.gen.HeroFace

suspend fun PlayerInfoContentFragment.applyFirstHeroFace(data: List<HeroFace>) {
    viewModel.onHeroFaceLoaded(data.first())
}
