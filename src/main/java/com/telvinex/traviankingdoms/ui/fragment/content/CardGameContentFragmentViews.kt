/*
 * Gathers the binding's five card views into one list, in order card1 to card5, so index 0 is
 * card1.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.databinding.FrCoCardGameBinding
import com.telvinex.traviankingdoms.ui.custom.widget.CardGameCardView

/**
 * The list is rebuilt on every read.
 */
private val FrCoCardGameBinding.cardViews: List<CardGameCardView> get() = listOf(
    card1,
    card2,
    card3,
    card4,
    card5,
)
