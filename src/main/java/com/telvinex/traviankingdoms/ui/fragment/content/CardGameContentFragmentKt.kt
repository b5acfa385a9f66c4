package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.databinding.FrCoCardGameBinding
import com.telvinex.traviankingdoms.ui.custom.widget.CardGameCardView

/** The five card views of the card game layout, in order. */
internal fun getCardViews(binding: FrCoCardGameBinding): List<CardGameCardView> =
    listOf(
        binding.card1,
        binding.card2,
        binding.card3,
        binding.card4,
        binding.card5
    )
