/*
 * Lists the card game modes: one valid card with its number, the four-of-five mode, or none.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.cardgame.CardGameCard

sealed class CardGameMode {

    class Single(val cardNumber: Int, val card: CardGameCard.ValidCard) : CardGameMode()

    object FourOfFive : CardGameMode()

    object None : CardGameMode()
}
