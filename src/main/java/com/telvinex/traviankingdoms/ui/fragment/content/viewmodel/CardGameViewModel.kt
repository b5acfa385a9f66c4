/*
 * Maps each valid card game card to its number, so Card1 through Card5 give 1 through 5.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.cardgame.CardGameCard

private fun CardGameCard.ValidCard.toCardNumber() =
    when (this) {
        CardGameCard.ValidCard.Card1 -> 1
        CardGameCard.ValidCard.Card2 -> 2
        CardGameCard.ValidCard.Card3 -> 3
        CardGameCard.ValidCard.Card4 -> 4
        CardGameCard.ValidCard.Card5 -> 5
    }
