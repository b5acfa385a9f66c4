/*
 * Card game state lives in StateFlows, which always hold a current value; the main one is the
 * pair of the current and the previous CardGameState, and others hold the top bar, the day's
 * progress, the next midnight and the five cards. Events, messages and effects are
 * SharedFlows for one-shot delivery. Actions such as loading, rolling, selecting a card, spending
 * gold and confirming four-of-five are suspend functions, and so are the backend callbacks for
 * rolls and results, so they must be called from a coroutine. Back press, dialog dismissal and
 * resetRound are plain calls.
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
    val state: StateFlow<CardGameStatePair>
    val spendGoldEvents: SharedFlow<Boolean>

    /**
     * Emits once the stored next midnight has passed, so the screen fetches the following one.
     */
    val fetchNextMidnightEvents: SharedFlow<Unit>

    /**
     * True from the moment the day rolled over until the next midnight is known; the screen
     * reloads the player when it turns true.
     */
    val reloadInfoState: StateFlow<Boolean?>

    fun observeCardDetail(): StateFlow<TopBarState>
    fun observeWinState(): StateFlow<Float>
    fun observeEffects(): SharedFlow<CardGameMode>
    fun observeAnimationEvents(): SharedFlow<Unit>
    fun observeMidnight(): StateFlow<TravianDate>

    /**
     * The five card slots, in the order Card1 to Card5; each is null until its rewards are set.
     */
    fun observeHand(): StateFlow<CardGameCardViewModel?>
    fun observeConfirmation(): StateFlow<CardGameCardViewModel?>
    fun observeRolls(): StateFlow<CardGameCardViewModel?>
    fun observeTimer(): StateFlow<CardGameCardViewModel?>
    fun observeGold(): StateFlow<CardGameCardViewModel?>

    suspend fun loadInitialCards()

    suspend fun rollCards()

    // ── Card selection ──────────────────────────────────────────────

    suspend fun showCardDetail(card: CardGameCard.ValidCard)

    suspend fun selectCard(card: CardGameCard.ValidCard)

    suspend fun collectRewards()

    // ── Gold & dialogs ──────────────────────────────────────────────

    suspend fun spendGold()

    fun onBackPressed()

    fun dismissDialog()

    fun resetRound()

    // ── Replay / 4-of-5 ────────────────────────────────────────────

    suspend fun loadNextRound()

    suspend fun confirmFourOfFive()

    suspend fun checkMidnight(midnight: TravianDate)

    // ── Backend-driven actions ──────────────────────────────────────

    suspend fun onRollsReceived(cardGameRolls: CardgameRolls)

    suspend fun onResultReceived(response: CardGameResultResponse)

    suspend fun handleResultResponse(response: CardGameResultResponse)

    /**
     * Takes the result together with the card it belongs to.
     */
    suspend fun processWin(
        response: CardGameResultResponse,
        card: CardGameCard.ValidCard,
    )
}
