/*
 * Defines a sealed card hierarchy whose only valid cards are five singleton objects.
 */
package com.telvinex.traviankingdoms.cardgame

sealed class CardGameCard {
    sealed class ValidCard : CardGameCard() {
        object Card1 : ValidCard()
        object Card2 : ValidCard()
        object Card3 : ValidCard()
        object Card4 : ValidCard()
        object Card5 : ValidCard()

        companion object {
            /**
             * Lists Card1 through Card5 in order; a new card must also be added here.
             */
            fun getAll() = listOf(Card1, Card2, Card3, Card4, Card5)
        }
    }
}
