/*
 * Card game state lives in StateFlows, which always hold a current value; the main one is the
 * CardGameState, and others hold rolls, gold, timer and the hand. Events, messages and effects are
 * SharedFlows for one-shot delivery. Actions such as loading, rolling, selecting a card, spending
 * gold and confirming four-of-five are suspend functions, and so are the backend callbacks for
 * rolls and results, so they must be called from a coroutine. Back press, dialog dismissal and
 * showInfo are plain calls.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.cardgame.CardGameCard
import com.telvinex.traviankingdoms.model.gen.CardgameRolls
import com.telvinex.traviankingdoms.model.responses.CardGameResultResponse
import com.telvinex.traviankingdoms.util.TravianDate

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * MVVM contract for the Card Game screen.
 */
interface ICardGameViewModel {
    val state: StateFlow<CardGameState>
    val observeRolls: StateFlow<CardgameRolls?>
    val observeWinState: StateFlow<*>

    val observeTimer: StateFlow<*>
    val observeGold: StateFlow<Int>
    /**
     * The hand may be null, and its slots may hold null cards.
     */
    val observeHand: StateFlow<List<CardGameCard?>?>
    val observeCardDetail: StateFlow<*>
    val observeRoundState: StateFlow<*>
    val observeConfirmation: StateFlow<*>

    val observeEvents: SharedFlow<*>

    val observeMessages: SharedFlow<Int?>
    val observeEffects: SharedFlow<*>

    suspend fun loadInitialCards()

    suspend fun rollCards()

    // ── Card selection ──────────────────────────────────────────────

    suspend fun showCardDetail(card: CardGameCard.ValidCard)

    /**
     * Accepts null as well as a valid card.
     */
    suspend fun selectCard(card: CardGameCard.ValidCard?)

    suspend fun collectRewards()

    // ── Gold & dialogs ──────────────────────────────────────────────

    suspend fun spendGold()

    fun onBackPressed()

    fun dismissDialog()

    fun showInfo()

    // ── Replay / 4-of-5 ────────────────────────────────────────────

    suspend fun rollCardsNextRound()

    suspend fun confirmFourOfFive()

    suspend fun checkMidnight(midnight: TravianDate)

    // ── Backend-driven actions ──────────────────────────────────────

    suspend fun onRollsReceived(cardGameRolls: CardgameRolls)

    suspend fun onResultReceived(response: CardGameResultResponse)

    suspend fun onResultFromBackendAvailable(response: CardGameResultResponse)

    /**
     * Takes the result together with the card it belongs to.
     */
    suspend fun onCardResultReceived(
        response: CardGameResultResponse,
        card: CardGameCard.ValidCard,
    )
}
