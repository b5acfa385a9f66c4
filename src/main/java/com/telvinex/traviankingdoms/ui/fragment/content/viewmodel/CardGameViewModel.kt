/*
 * Maps each valid card game card to its number, so Card1 through Card5 give 1 through 5.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.cardgame.CardGameCard
import androidx.lifecycle.ViewModel
import com.telvinex.traviankingdoms.model.gen.CardgameRolls
import com.telvinex.traviankingdoms.model.responses.CardGameResultResponse
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameCardViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameMode
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameState
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameStatePair
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.ICardGameViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.TopBarState
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.TravianDate
import java.lang.ref.WeakReference
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

private fun CardGameCard.ValidCard.toCardNumber() =
    when (this) {
        CardGameCard.ValidCard.Card1 -> 1
        CardGameCard.ValidCard.Card2 -> 2
        CardGameCard.ValidCard.Card3 -> 3
        CardGameCard.ValidCard.Card4 -> 4
        CardGameCard.ValidCard.Card5 -> 5
    }

/*
 * Drives a five-card daily game screen as a state machine kept in a StateFlow that holds both the
 * current and the previous state. Server data comes in through onRollsReceived, onResultReceived,
 * checkMidnight and the two result handlers. UI actions come in through methods such as
 * showCardDetail, selectCard, spendGold and collectRewards, and each acts only when the current
 * state allows it. Five per-card flows hold rewards and selection flags, and other flows publish
 * the top bar, the day's progress, game-start requests, gold prompts and animation triggers. The
 * first cards appear only once both rolls and a result response have arrived, and a mutex-guarded
 * flag lets only one game request be pending until a result clears it.
 */
class CardGameViewModel(
    globalTick: GlobalTick
) : ViewModel(), ICardGameViewModel, GlobalTick.OnTickListener {
    /**
     * The tick source is held weakly, so the view model does not keep it alive; if it has already
     * been collected, no listener is registered.
     */
    private val globalTickRef = WeakReference(globalTick)

    /**
     * Starts with Initial as both current and previous; changeState always shifts the replaced
     * state into the second slot.
     */
    private val stateFlow = MutableStateFlow(CardGameStatePair(CardGameState.Initial, CardGameState.Initial))
    override val state: MutableStateFlow<CardGameStatePair> get() = stateFlow

    private val topBarStateFlow = MutableStateFlow<TopBarState>(TopBarState.Indeterminate)
    override fun observeCardDetail() = topBarStateFlow

    private val progressFlow = MutableStateFlow(0f)
    override fun observeWinState() = progressFlow

    private val gameModeEvents = MutableSharedFlow<CardGameMode>()
    override fun observeEffects() = gameModeEvents

    private val spendGoldRequests = MutableSharedFlow<Boolean>()
    private val animationEvents = MutableSharedFlow<Unit>()
    override val spendGoldEvents: MutableSharedFlow<Boolean> get() = spendGoldRequests
    override fun observeAnimationEvents() = animationEvents

    private val fetchNextMidnightRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    override val fetchNextMidnightEvents: MutableSharedFlow<Unit> get() = fetchNextMidnightRequests
    private val reloadInfoFlow = MutableStateFlow<Boolean?>(null)
    override val reloadInfoState: MutableStateFlow<Boolean?> get() = reloadInfoFlow

    /**
     * Stays null until onRollsReceived; moveToInitialCardsInState and updateTopBarState both wait
     * for it.
     */
    private var rolls: CardgameRolls? = null
    /**
     * Set only by checkMidnight; until then the top bar stays Indeterminate even if rolls are
     * known.
     */
    private var hasServerTime = false
    private var responseReceived: Boolean = false
    private val serverTimeFlow = MutableStateFlow(TravianDate())
    override fun observeMidnight() = serverTimeFlow
    /**
     * Makes sure onRollsReceived triggers the initial card entry only once, even when rolls are
     * refreshed later.
     */
    private var initialCardsQueued: Boolean = false
    /**
     * Running count of selected cards that feeds TopBarState.FourOfFive; it is reset to 0 only in
     * confirmFourOfFive.
     */
    private var selectedCount = 0
    /**
     * True from the moment a game request is emitted until processWin or handleResultResponse
     * clears it, guarded by gameMutex.
     */
    private var _started = false
    private val gameMutex = Mutex()
    /**
     * Serializes top bar updates, which several suspend paths trigger, so one update's rolls check
     * and write happen together.
     */
    private val topBarMutex = Mutex()

    init {
        // Each tick recomputes the day's progress through onGlobalTick.
        globalTickRef.get()?.addWeakRefOnTickListener(this)
    }

    /**
     * Stores the next midnight that later progress and top bar values are measured from, and marks
     * server time as known.
     */
    override suspend fun checkMidnight(midnight: TravianDate) {
        serverTimeFlow.value = midnight
        hasServerTime = true
        reloadInfoFlow.value = false
        updateProgressFromTime()
        updateTopBarState()
    }

    override fun onGlobalTick(globalTick: GlobalTick) {
        updateProgressFromTime()
        // Once the stored midnight has passed, the player is reloaded and the next midnight
        // requested; checkMidnight ends this until the following day.
        if (hasServerTime && reloadInfoFlow.value != true && TravianDate().serverTimeUTC >= serverTimeFlow.value.serverTimeUTC) {
            reloadInfoFlow.value = true
            fetchNextMidnightRequests.tryEmit(Unit)
        }
    }

    // Share of the day that has passed, measured against the next midnight
    private fun updateProgressFromTime() {
        val midnight = serverTimeFlow.value.serverTimeUTC
        val now = TravianDate().serverTimeUTC
        val millisUntilMidnight = midnight - now
        // With 86,400,000 ms in a day, a midnight 21,600,000 ms away gives (86,400,000 −
        // 21,600,000) / 86,400,000 = 0.75.
        progressFlow.value = (86400000f - millisUntilMidnight) / 86400000f
    }

    override suspend fun onResultReceived(response: CardGameResultResponse) {
        // The old flag is read before it is set, so NO_RESULT triggers the initial cards only on
        // the first response.
        val wasReceived = responseReceived
        responseReceived = true

        when (response.type) {
            CardGameResultResponse.Type.NO_RESULT -> {
                // If rolls are still missing, nothing happens here, and onRollsReceived performs
                // the move once they arrive.
                if (!wasReceived) moveToInitialCardsInState()
            }

            // An ongoing four-of-five round restores its five rewards and shows the selection grid
            // directly, skipping the initial cards.
            CardGameResultResponse.Type.FOUR_OF_FIVE -> {
                setCardRewards(response.rewards)
                changeState(CardGameState.FourOfFiveCards)
                updateTopBarState()
            }

            else -> {
                // A SINGLE result, or any type other than the two above, makes this method throw.
                throw IllegalStateException("SINGLE result not allowed here")
            }
        }
    }

    override suspend fun onRollsReceived(cardGameRolls: CardgameRolls) {
        this.rolls = cardGameRolls
        updateTopBarState()
        // Later roll updates only refresh the top bar and do not restart the entry animation.
        if (initialCardsQueued) return
        initialCardsQueued = true
        moveToInitialCardsInState()
    }

    override suspend fun loadInitialCards() {
        // Acts only while a four-of-five card detail is shown; in that case the shown card's
        // selection is toggled, and in any other state the method returns without doing anything.
        val currentCardDetail = currentState().run {
            if (this is CardGameState.ShowCardDetail.Show4of5Card) card
            else return@loadInitialCards
        }
        toggleCardViewSelectionAndCheckAmount(currentCardDetail)
    }

    override suspend fun selectCard(card: CardGameCard.ValidCard) {
        // Selection is only possible on the four-of-five grid, not while a detail or a
        // confirmation is open.
        if (currentState() != CardGameState.FourOfFiveCards) return
        toggleCardViewSelectionAndCheckAmount(card)
    }

    private suspend fun toggleCardViewSelectionAndCheckAmount(card: CardGameCard.ValidCard) {
        val cardFlow = cardFlowFor(card)
        val current = cardFlow.value!!
        // Keeps the reward and won flag and flips only the selected flag.
        val newCardState = CardGameCardViewModel(current.reward, current.amount, !current.isSelected)
        cardFlow.value = newCardState
        selectedCount += if (newCardState.isSelected) 1 else -1
        updateTopBarState()
        val allCards = listOf(observeHand(), observeConfirmation(), observeRolls(), observeTimer(), observeGold())
        // Counts directly from the five flows instead of using selectedCount; all five must be
        // non-null at this point.
        val selected = allCards.count { it.value!!.isSelected }
        // For example, with three cards selected, selecting a fourth makes the count 4, which asks
        // for the gold prompt and waits for the backend; any other count returns an open detail
        // view to the grid.
        if (selected == 4) {
            spendGoldEvents.emit(true)
            changeState(CardGameState.FourOfFiveCardsWaitForBackend)
        } else (currentState() as? CardGameState.ShowCardDetail.Show4of5Card)?.let {
            changeState(CardGameState.FourOfFiveCards)
        }
    }

    /**
     * Card1 to Card5 map in order to the five card flows that setCardRewards fills from rewards[0]
     * to rewards[4].
     */
    private fun cardFlowFor(card: CardGameCard.ValidCard): MutableStateFlow<CardGameCardViewModel?> {
        return when (card) {
            CardGameCard.ValidCard.Card1 -> observeHand()
            CardGameCard.ValidCard.Card2 -> observeConfirmation()
            CardGameCard.ValidCard.Card3 -> observeRolls()
            CardGameCard.ValidCard.Card4 -> observeTimer()
            CardGameCard.ValidCard.Card5 -> observeGold()
        }
    }

    /**
     * From the plain card row this asks for gold confirmation of a four-of-five game, keeping
     * whether it came from initial or next-round cards; from the not-won view it starts the exit
     * animation.
     */
    override fun resetRound() {
        val state = currentState()
        if (state is CardGameState.Default.InitialCards || state is CardGameState.Default.NextRoundCards) {
            val stateProducer = if (currentState() is CardGameState.Default.InitialCards) {
                CardGameState.SpendGoldConfirmation.FourOfFiveConfirmation.InitialCardsConfirmation4of5
            } else {
                CardGameState.SpendGoldConfirmation.FourOfFiveConfirmation.NextRoundCardsConfirmation4of5
            }
            changeState(stateProducer)
        } else if (state is CardGameState.CardsNotWon) {
            changeState(CardGameState.CardsNotWonOut)
        }
    }

    override suspend fun showCardDetail(card: CardGameCard.ValidCard) {
        val state = currentState()
        if (state is CardGameState.Default.InitialCards || state is CardGameState.Default.NextRoundCards) {
            // single card mode
            if (rolls!!.freeRolls!! > 0) {
                changeState(if (currentState() is CardGameState.Default.InitialCards) {
                    CardGameState.InitialCardsLoadingGame
                } else {
                    CardGameState.NextRoundCardsLoadingGame
                })
                startSingleGame(card)
            } else {
                val stateProducer = if (currentState() is CardGameState.Default.InitialCards) {
                    CardGameState.SpendGoldConfirmation.SingleConfirmation.InitialCardsConfirmationSingle(card)
                } else {
                    CardGameState.SpendGoldConfirmation.SingleConfirmation.NextRoundCardsConfirmationSingle(
                        card
                    )
                }
                changeState(stateProducer)
            }
        } else if (state is CardGameState.CardsNotWon) {
            // In the not-won and four-of-five views, a tap only opens the card's detail and does
            // not start a game.
            changeState(CardGameState.ShowCardDetail.ShowCardNotWon(card))
        } else if (state == CardGameState.FourOfFiveCards) { // 4of5
            changeState(CardGameState.ShowCardDetail.Show4of5Card(card))
        }
    }

    override suspend fun rollCards() {
        // The animation trigger goes out before the state moves to FourOfFiveCardsOut, which
        // confirmFourOfFive later requires.
        observeAnimationEvents().emit(Unit)
        changeState(CardGameState.FourOfFiveCardsOut)
    }

    /**
     * Continues from a gold confirmation: the loading state matches the row it came from, and a
     * single confirmation passes on its stored card.
     */
    override suspend fun spendGold() {
        val state = currentState()
        if (state is CardGameState.SpendGoldConfirmation.SingleConfirmation) {
            changeState(if (state is CardGameState.SpendGoldConfirmation.SingleConfirmation.InitialCardsConfirmationSingle) {
                CardGameState.InitialCardsLoadingGame
            } else {
                CardGameState.NextRoundCardsLoadingGame
            })
            startSingleGame(state.card)
        } else if (state is CardGameState.SpendGoldConfirmation.FourOfFiveConfirmation) {
            changeState(if (state == CardGameState.SpendGoldConfirmation.FourOfFiveConfirmation.InitialCardsConfirmation4of5) {
                CardGameState.InitialCardsLoadingGame
            } else {
                CardGameState.NextRoundCardsLoadingGame
            })
            start4of5Game()
        }
    }

    // Only one game request may be pending at a time
    private suspend fun startSingleGame(card: CardGameCard.ValidCard) {
        gameMutex.withLock {
            // Returning from inside withLock still releases the mutex, so a second request while
            // one is pending is dropped.
            if (_started) return
            observeEffects().emit(CardGameMode.Single(cardNumber(card), card))
            _started = true
        }
    }

    private suspend fun start4of5Game() {
        gameMutex.withLock {
            if (!_started) {
                observeEffects().emit(CardGameMode.FourOfFive)
                _started = true
            }
        }
    }

    /**
     * Each card flow is null until rewards are set and is cleared again by confirmFourOfFive.
     */
    private val card1Flow = MutableStateFlow<CardGameCardViewModel?>(null)
    override fun observeHand(): MutableStateFlow<CardGameCardViewModel?> {
        return card1Flow
    }

    private val card2Flow = MutableStateFlow<CardGameCardViewModel?>(null)
    override fun observeConfirmation(): MutableStateFlow<CardGameCardViewModel?> {
        return card2Flow
    }

    private val card3Flow = MutableStateFlow<CardGameCardViewModel?>(null)
    override fun observeRolls(): MutableStateFlow<CardGameCardViewModel?> {
        return card3Flow
    }

    private val card4Flow = MutableStateFlow<CardGameCardViewModel?>(null)
    override fun observeTimer(): MutableStateFlow<CardGameCardViewModel?> {
        return card4Flow
    }

    private val card5Flow = MutableStateFlow<CardGameCardViewModel?>(null)
    override fun observeGold(): MutableStateFlow<CardGameCardViewModel?> {
        return card5Flow
    }

    private val rollsMutex = Mutex()
    /**
     * Called from both onRollsReceived and onResultReceived, so whichever of the two arrives
     * second performs the move; the Initial check keeps it from firing twice.
     */
    private suspend fun moveToInitialCardsInState() {
        rollsMutex.withLock {
            if (!responseReceived) return
            if (rolls == null) return
            if (currentState() == CardGameState.Initial) {
                changeState(CardGameState.InitialCardsIn)
            }
        }
    }

    override fun onBackPressed() {
        val state = currentState()
        // Opens the info view only from the states where the card rows are idle; collectRewards
        // returns from it to the state before.
        if (state is CardGameState.Default.InitialCards ||
            state is CardGameState.CardsNotWon ||
            state == CardGameState.FourOfFiveCards ||
            state is CardGameState.Default.NextRoundCards
        ) {
            changeState(CardGameState.ShowInfo)
        }
    }

    override suspend fun collectRewards() {
        val state = currentState()
        if (state is CardGameState.ShowCardDetail.SingleShowCard || state is CardGameState.ShowCardDetail.ShowCardNotWon) {
            // The animation event is sent only after a single-card win, not for a card that was
            // not won.
            if (currentState() is CardGameState.ShowCardDetail.SingleShowCard) observeAnimationEvents().emit(Unit)
            val card = currentState().run { this as CardGameState.ShowCardDetail }.card
            changeState(CardGameState.CardsNotWon(card))
        } else if (state is CardGameState.ShowCardDetail.Show4of5Card) {
            changeState(CardGameState.FourOfFiveCards)
        } else if (state == CardGameState.ShowInfo) {
            // Returns to the state that was current before ShowInfo, which changeState kept as the
            // previous state.
            changeState(stateFlow.value.oldState)
        }
    }

    override suspend fun processWin(response: CardGameResultResponse, card: CardGameCard.ValidCard) {
        when (response.type) {
            CardGameResultResponse.Type.SINGLE -> {
                setCardRewards(response.rewards)
                changeState(CardGameState.ShowCardDetail.SingleShowCard(card))
                // Clearing the flag allows the next game request once the single result has been
                // shown.
                gameMutex.withLock {
                    _started = false
                }
            }

            else -> {
                TRLog.e("Expected SINGLE result, but got ${response.type}")
            }
        }
    }

    /**
     * Mirrors processWin for the four-of-five game: it fills the rewards, returns to the grid,
     * refreshes the selection count display and releases the game flag.
     */
    override suspend fun handleResultResponse(response: CardGameResultResponse) {
        when (response.type) {
            CardGameResultResponse.Type.FOUR_OF_FIVE -> {
                setCardRewards(response.rewards)
                changeState(CardGameState.FourOfFiveCards)
                updateTopBarState()
                gameMutex.withLock {
                    _started = false
                }
            }

            else -> {
                TRLog.e("Expected FOUR_OF_FIVE result, but got ${response.type}")
            }
        }
    }

    override suspend fun confirmFourOfFive() {
        val state = currentState()
        // Accepted only after an exit animation state; otherwise it throws.
        if (state != CardGameState.CardsNotWonOut && state != CardGameState.FourOfFiveCardsOut) {
            throw IllegalStateException("onOutAnimationDone called from wrong state: ${currentState()::class.simpleName}")
        }
        card1Flow.value = null
        card2Flow.value = null
        card3Flow.value = null
        card4Flow.value = null
        card5Flow.value = null
        // Clearing all five flows and the count keeps the new round from inheriting earlier
        // selections.
        selectedCount = 0
        changeState(CardGameState.NextRoundCardsIn)
        updateTopBarState()
    }

    override fun dismissDialog() {
        val state = currentState()
        // Runs when an entry animation finishes and settles into the matching card row; the flag
        // passed is whether hasDailyRoll is above zero, and any other state makes it throw.
        val cardsState = if (state == CardGameState.InitialCardsIn) {
            CardGameState.Default.InitialCards(rolls!!.hasDailyRoll!! > 0)
        } else if (state == CardGameState.NextRoundCardsIn) {
            CardGameState.Default.NextRoundCards(rolls!!.hasDailyRoll!! > 0)
        } else {
            throw IllegalStateException("onInAnimationDone called from wrong state: ${currentState()::class.simpleName}")
        }
        changeState(cardsState)
    }

    /**
     * Leaves a gold confirmation without playing and goes back to the card row it was opened from;
     * any other state makes it throw.
     */
    override suspend fun loadNextRound() {
        val state = currentState()
        val cardsState = if (state is CardGameState.SpendGoldConfirmation.SingleConfirmation.InitialCardsConfirmationSingle ||
            state == CardGameState.SpendGoldConfirmation.FourOfFiveConfirmation.InitialCardsConfirmation4of5
        ) {
            CardGameState.Default.InitialCards(rolls!!.hasDailyRoll!! > 0)
        } else if (state is CardGameState.SpendGoldConfirmation.SingleConfirmation.NextRoundCardsConfirmationSingle ||
            state == CardGameState.SpendGoldConfirmation.FourOfFiveConfirmation.NextRoundCardsConfirmation4of5
        ) {
            CardGameState.Default.NextRoundCards(rolls!!.hasDailyRoll!! > 0)
        } else {
            throw IllegalStateException("onSpendGoldDenied called from wrong state: ${currentState()::class.simpleName}")
        }
        changeState(cardsState)
    }

    private suspend fun updateTopBarState() {
        topBarMutex.withLock {
            val _rolls = rolls
            val serverTime = serverTimeFlow
            // Stays Indeterminate until both rolls and server time are known, whichever arrives
            // last.
            if (_rolls == null || !hasServerTime) {
                observeCardDetail().value = TopBarState.Indeterminate
                return
            }

            if (currentState().isFourOfFive) {
                observeCardDetail().value = TopBarState.FourOfFive(selectedCount)
            } else {
                // Outside four-of-five, the bar shows the number of free rolls left, or when none
                // are left the next midnight with the tick source for a countdown.
                observeCardDetail().value = if (_rolls.freeRolls!! > 0) {
                    TopBarState.Default.FreeRolls(_rolls.freeRolls)
                } else {
                    TopBarState.Default.NextFreeRoll(serverTime.value, globalTickRef.get()!!)
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // Unregisters from the tick source if it is still alive, so ticks stop after the view
        // model is cleared.
        globalTickRef.get()?.removeWeakRefOnTickListener(this)
    }

    private fun currentState(): CardGameState {
        return stateFlow.value.state
    }

    private fun changeState(newState: CardGameState) {
        val oldState = stateFlow.value.state
        // The replaced state is kept as the previous one; collectRewards uses it to leave
        // ShowInfo.
        stateFlow.value = CardGameStatePair(newState, oldState)
    }

    /**
     * Needs at least five rewards; a shorter array throws ArrayIndexOutOfBoundsException after the
     * earlier cards have already been set.
     */
    private fun setCardRewards(rewards: Array<CardGameResultResponse.Reward>) {
        card1Flow.value = CardGameCardViewModel(rewards[0])
        card2Flow.value = CardGameCardViewModel(rewards[1])
        card3Flow.value = CardGameCardViewModel(rewards[2])
        card4Flow.value = CardGameCardViewModel(rewards[3])
        card5Flow.value = CardGameCardViewModel(rewards[4])
    }
}

// 1-based position of the card in the row
private fun cardNumber(card: CardGameCard.ValidCard): Int {
    // startSingleGame sends this number together with the card in CardGameMode.Single.
    return when (card) {
        CardGameCard.ValidCard.Card1 -> 1
        CardGameCard.ValidCard.Card2 -> 2
        CardGameCard.ValidCard.Card3 -> 3
        CardGameCard.ValidCard.Card4 -> 4
        CardGameCard.ValidCard.Card5 -> 5
    }
}
