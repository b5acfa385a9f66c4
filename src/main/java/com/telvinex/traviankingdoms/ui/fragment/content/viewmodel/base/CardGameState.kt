/*
 * A sealed hierarchy of card game screen states, held by the StateFlow in ICardGameViewModel, so a
 * `when` over it can be exhaustive. It covers loading phases for initial and next-round cards, a
 * resting Default state, four-of-five steps, gold spend confirmations, card detail views, info and
 * not-won outcomes. Several branches come in pairs, an initial-cards variant and a next-round
 * variant, so one UI step can tell which round it belongs to. Confirmation, detail and not-won
 * states carry the ValidCard they concern.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.cardgame.CardGameCard

sealed class CardGameState {
    // ── Initial ──
    object Initial : CardGameState()
    object InitialCardsLoadingGame : CardGameState()
    object InitialCardsIn : CardGameState()

    object NextRoundCardsLoadingGame : CardGameState()
    object NextRoundCardsIn : CardGameState()

    // ── Default ──
    sealed class Default(
        val hasFreeRolls: Boolean,
    ) : CardGameState() {
        /**
         * Default carries hasFreeRolls, so the resting state alone tells the UI whether a roll
         * needs no gold.
         */
        class InitialCards(
            hasFreeRolls: Boolean,
        ) : Default(hasFreeRolls)

        class NextRoundCards(
            hasFreeRolls: Boolean,
        ) : Default(hasFreeRolls)
    }

    object FourOfFiveCards : CardGameState()
    object FourOfFiveCardsWaitForBackend : CardGameState()
    object FourOfFiveCardsOut : CardGameState()

    sealed class SpendGoldConfirmation : CardGameState() {
        sealed class FourOfFiveConfirmation : SpendGoldConfirmation() {
            object InitialCardsConfirmation4of5 : FourOfFiveConfirmation()
            object NextRoundCardsConfirmation4of5 : FourOfFiveConfirmation()
        }

        /**
         * Single confirmations keep the card the gold would be spent on, while four-of-five
         * confirmations carry no card.
         */
        sealed class SingleConfirmation(
            val card: CardGameCard.ValidCard,
        ) : SpendGoldConfirmation() {
            class InitialCardsConfirmationSingle(
                card: CardGameCard.ValidCard,
            ) : SingleConfirmation(card)

            class NextRoundCardsConfirmationSingle(
                card: CardGameCard.ValidCard,
            ) : SingleConfirmation(card)
        }
    }

    sealed class ShowCardDetail(
        val card: CardGameCard.ValidCard,
    ) : CardGameState() {
        class SingleShowCard(
            card: CardGameCard.ValidCard,
        ) : ShowCardDetail(card)

        class Show4of5Card(
            card: CardGameCard.ValidCard,
        ) : ShowCardDetail(card)

        class ShowCardNotWon(
            card: CardGameCard.ValidCard,
        ) : ShowCardDetail(card)
    }

    object ShowInfo : CardGameState()

    /**
     * True for only four states: FourOfFiveCards, its wait-for-backend and out steps, and
     * Show4of5Card. The FourOfFiveConfirmation states return false.
     */
    val isFourOfFive: Boolean
        get() = this is FourOfFiveCards || this is ShowCardDetail.Show4of5Card || this is FourOfFiveCardsWaitForBackend || this is FourOfFiveCardsOut

    class CardsNotWon(
        val card: CardGameCard.ValidCard,
    ) : CardGameState()

    object CardsNotWonOut : CardGameState()
}
