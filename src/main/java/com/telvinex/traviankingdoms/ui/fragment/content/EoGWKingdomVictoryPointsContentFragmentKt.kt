/*
 * Supplies helpers for the kingdom victory-points screen: mapping a kingdom rank to a background
 * drawable, and filling one of four duke slots in its binding. bindDuke forwards to bindDukeSlot,
 * which picks the hero view, name text and group for the slot. It then makes the group visible,
 * shows the hero image and fills in the name asynchronously.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.FrEogwKingdomBinding
import com.telvinex.traviankingdoms.model.gen.Ranking
import com.telvinex.traviankingdoms.util.services.NameService

/**
 * Ranks 0, 1 and 2 map to the three ranking backgrounds, e.g. rank 1 gives
 * bg_eog_kingdom_ranking2; any other rank returns 0, which the caller treats as no image.
 */
private fun getRankDrawableResId(kingdomRank: Int): Int {
    return when (kingdomRank) {
        0 -> R.drawable.bg_eog_kingdom_ranking1
        1 -> R.drawable.bg_eog_kingdom_ranking2
        2 -> R.drawable.bg_eog_kingdom_ranking3
        else -> 0
    }
}

private fun bindDukeSlot(
    binding: FrEogwKingdomBinding,
    index: Int,
    duke: Ranking.Members
) {
    // Any slot number outside 1 to 4 falls back to the fourth slot's views, here and in the two
    // selections below.
    val container = when (index) {
        1 -> binding.duke1HeroView
        2 -> binding.duke2HeroView
        3 -> binding.duke3HeroView
        4 -> binding.duke4HeroView
        else -> binding.duke4HeroView
    }

    val nameText = when (index) {
        1 -> binding.duke1Name
        2 -> binding.duke2Name
        3 -> binding.duke3Name
        4 -> binding.duke4Name
        else -> binding.duke4Name
    }

    val constraint = when (index) {
        1 -> binding.duke1Group
        2 -> binding.duke2Group
        3 -> binding.duke3Group
        4 -> binding.duke4Group
        else -> binding.duke4Group
    }

    constraint.visibility = View.VISIBLE

    container.showHeroImage(duke.playerId)

    // The name is set later, on the UI thread, once the service returns it.
    NameService.getPlayerNameWithUIThreadCallback(duke.playerId) { _, name, _ ->
        nameText.text = name
    }
}

fun getRankBackground(kingdomRank: Int): Int {
    return getRankDrawableResId(kingdomRank)
}

fun FrEogwKingdomBinding.bindDuke(slot: Int, duke: Ranking.Members){
    bindDukeSlot(this, slot, duke)
}
