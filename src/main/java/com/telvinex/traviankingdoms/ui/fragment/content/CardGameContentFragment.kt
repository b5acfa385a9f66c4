/*
 * Runs the card game screen. It inflates the layout, gets a view model from a factory fed with the
 * activity's global tick, and collects the view model's flows on the view's lifecycle scope. Each
 * new state goes to updateForState, which picks a branch by the state's type and uses the previous
 * state to choose the transition to animate. Card taps, buttons and payment popups call back into
 * the view model. Server requests made through TravianController pass their responses back to the
 * view model, and roll data comes in through a loader listener that is registered in onStart and
 * removed in onStop.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.cardgame.CardGameAnimationHelper
import com.telvinex.traviankingdoms.cardgame.CardGameAnimationHelper.OutAnimationTarget
import com.telvinex.traviankingdoms.cardgame.CardGameCard.ValidCard
import com.telvinex.traviankingdoms.cardgame.CardGameReward
import com.telvinex.traviankingdoms.cardgame.createOutAnimations
import com.telvinex.traviankingdoms.cardgame.createOutAnimationsForRewards
import com.telvinex.traviankingdoms.cardgame.createOutAnimationsForViewModels
import com.telvinex.traviankingdoms.cardgame.getCardView
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.cardgame4of5
import com.telvinex.traviankingdoms.connection.controllers.extensions.cardgameSingle
import com.telvinex.traviankingdoms.connection.controllers.extensions.cardgameRollsLoader
import com.telvinex.traviankingdoms.connection.controllers.extensions.playerLoader
import com.telvinex.traviankingdoms.connection.request.SimpleRequestListener
import com.telvinex.traviankingdoms.connection.util.LoaderResetIgnoringLoaderCallbacks
import com.telvinex.traviankingdoms.databinding.CardGameCardFrontDetailBinding
import com.telvinex.traviankingdoms.databinding.FrCoCardGameBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.CardgameRolls
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.responses.CardGameResultResponse
import com.telvinex.traviankingdoms.model.responses.extensions.asCardGameResultResponse
import com.telvinex.traviankingdoms.model.responses.player.GetCardgameResultResponse
import com.telvinex.traviankingdoms.model.responses.premiumfeature.BookFeatureResponse
import com.telvinex.traviankingdoms.rating.AppRatingManager
import com.telvinex.traviankingdoms.ui.activity.AbstractPlaygroundActivity
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopup
import com.telvinex.traviankingdoms.ui.custom.popup.payment.PaymentPopupFactory
import com.telvinex.traviankingdoms.ui.custom.widget.CardGameTopBar
import com.telvinex.traviankingdoms.ui.custom.widget.textview.CountdownTextView
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.CardGameViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameCardViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameMode
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CardGameState
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.ICardGameViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.CardGameViewModelFactory
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.launch

/**
 * Keeps no game state of its own. Card models and the current state are always read back from
 * viewModel, so the views only mirror what the view model last emitted.
 */
class CardGameContentFragment : BaseContentFragment() {

    /**
     * Assigned in onCreateView. Reading binding before then throws, so every getter and listener
     * below depends on the view existing.
     */
    private var _binding: FrCoCardGameBinding? = null
    internal val binding: FrCoCardGameBinding get() = _binding!!

    /**
     * Built from the binding and the fragment's lifecycleScope. Every card move, flip and overlay
     * animation goes through it.
     */
    private lateinit var animationHelper: CardGameAnimationHelper
    internal lateinit var viewModel: ICardGameViewModel

    /**
     * These getters look up the binding on every call, so they always reach the current view
     * hierarchy.
     */
    private val bottomButton: AppCompatButton get() = binding.bottomButton
    private val noFreePlaysText: TextView get() = binding.noFreePlaysText
    private val textBubble: TextView get() = binding.textBubble

    internal val topBar: CardGameTopBar get() = binding.topBar

    /**
     * Receives the CARD_GAME_ROLLS model between onStart and onStop. Other model types and empty
     * results are ignored, and only the first item is used. The item is cast to CardgameRolls, so
     * any other type at that position throws.
     */
    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(dataModelType: TravianLoaderManager.IModelType?, items: List<CacheModel>) {
            if (dataModelType == TravianLoaderManager.ModelType.CARD_GAME_ROLLS && !items.isNullOrEmpty()) {
                val rolls = items.first() as CardgameRolls
                // The work is handed to DataModelLoadFinishedAction inside a lifecycleScope
                // coroutine, so it runs on the fragment's lifecycle and not the view's.
                lifecycleScope.launch {
                    DataModelLoadFinishedAction(this@CardGameContentFragment, rolls).run()
                }
            }
        }
    }

    /**
     * Maps the tapped view to its card by identity, so card1..card5 in the layout correspond to
     * Card1..Card5. For example, tapping binding.card3 asks the view model to show the detail of
     * Card3. Attaching this listener to any other view throws on the first tap.
     */
    private val cardViewOnClickListener = View.OnClickListener { view ->
        val card = when (view) {
            binding.card1 -> ValidCard.Card1
            binding.card2 -> ValidCard.Card2
            binding.card3 -> ValidCard.Card3
            binding.card4 -> ValidCard.Card4
            binding.card5 -> ValidCard.Card5
            else -> throw IllegalStateException("this click listener may only be attached to card views")
        }

        lifecycleScope.launch {
            viewModel.showCardDetail(card)
        }
    }

    /**
     * Selects the card. Returning true consumes the long press, so Android does not also deliver a
     * click and open the card's detail.
     */
    private val cardViewOnLongClickListener = View.OnLongClickListener { view ->
        val card = when (view) {
            binding.card1 -> ValidCard.Card1
            binding.card2 -> ValidCard.Card2
            binding.card3 -> ValidCard.Card3
            binding.card4 -> ValidCard.Card4
            binding.card5 -> ValidCard.Card5
            else -> throw IllegalStateException("this click listener may only be attached to card views")
        }

        lifecycleScope.launch {
            viewModel.selectCard(card)
        }

        true
    }

    /**
     * The binding must be inflated first, because the animation helper, the view model collectors
     * and the listeners all read it.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is not attached to the container here. The fragment manager adds the returned
        // root itself.
        _binding = FrCoCardGameBinding.inflate(inflater, container, false)
        animationHelper = CardGameAnimationHelper(binding, lifecycleScope)

        initViewModel()
        initViews()

        return binding.root
    }

    /**
     * Runs on every start, so returning to the screen reloads the rolls and asks the server again
     * for the latest card game result. onStop removes the same listener.
     */
    override fun onStart() {
        super.onStart()
        TravianLoaderManager.instance.loadModels(
            arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.CARD_GAME_ROLLS),
            dataModelListener
        )
        fetchCardGameResult()
    }

    /**
     * Every card gets both listeners: a tap opens its detail, and a long press selects it.
     */
    private fun initViews() {
        getCardViews(binding).forEach {
            it.setOnClickListener(cardViewOnClickListener)
            it.setOnLongClickListener(cardViewOnLongClickListener)
        }
        binding.infoButton.setOnClickListener { viewModel.onBackPressed() }
        bottomButton.setOnClickListener { viewModel.resetRound() }
        // The close button and the info overlay's close action both end in collectRewards.
        binding.closeButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.collectRewards()
            }
        }
        binding.fourOfFiveSelectButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.loadInitialCards()
            }
        }
        // Tick events are ignored. Only the end of the top bar countdown matters, and it reloads
        // the rolls once.
        topBar.setProgressCountdownListener(object: CountdownTextView.OnCountdownListener{
            override fun onCountdownTick(timeLeft: Long) = Unit

            override fun onCountdownFinished() {
                fetchCardGameRollsOnce()
            }
        })
        binding.infoOverlay.setOnCloseClickListener {
            lifecycleScope.launch {
                viewModel.collectRewards()
            }
        }
    }

    /**
     * The activity must be an AbstractTravianActivity, or the cast throws. ViewModelProvider
     * scopes the view model to this fragment, so it outlives a recreated view while the collectors
     * below are started again for each view.
     */
    private fun initViewModel() {
        val factory = CardGameViewModelFactory((activity as AbstractTravianActivity).globalTick)
        viewModel = ViewModelProvider(this, factory).get(CardGameViewModel::class.java)

        // Each flow gets its own coroutine, because collect suspends for as long as the scope
        // lives: the view's, so a recreated view collects once more, not twice.
        viewLifecycleOwner.lifecycleScope.launch {
            // Each emission carries both the new and the previous state. The previous state
            // decides which animation updateForState plays.
            viewModel.state.collect { updateForState(it.state, it.oldState) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeEffects().collect { startGame(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Emits a flag that says whether the current selection has to be sent to the server.
            viewModel.spendGoldEvents.collect { selectCards(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // The five card slots are tied to five view-model flows in a fixed order: hand,
            // confirmation, rolls, timer, gold. getCardViewModel, selectCards and the
            // FourOfFiveCardsOut branch use the same order, so changing it in one place means
            // changing it in all of them.
            viewModel.observeHand().collect { updateCardView(it, ValidCard.Card1) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeConfirmation().collect { updateCardView(it, ValidCard.Card2) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeRolls().collect { updateCardView(it, ValidCard.Card3) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeTimer().collect { updateCardView(it, ValidCard.Card4) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeGold().collect { updateCardView(it, ValidCard.Card5) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeMidnight().collect { showCountdown(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the event matters here, not its value. Each emission triggers a new midnight
            // request.
            viewModel.fetchNextMidnightEvents.collect { fetchNextMidnight() }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.observeCardDetail().collect { topBar.setState(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only an emitted true reloads the player. False or null values pass without effect.
            viewModel.reloadInfoState.collect {
                if (it == true) {
                    reloadPlayer()
                }
            }
        }
    }

    /**
     * Only onResponse is overridden, so a failed request gets whatever SimpleRequestListener does
     * by default. The raw response is wrapped in CardGameResultResponse before it reaches the view
     * model.
     */
    private fun fetchCardGameResult(){
        TravianController.getPlayerController().getCardgameResult().executeAsync(object: SimpleRequestListener<GetCardgameResultResponse>() {
            override fun onResponse(response: GetCardgameResultResponse) {
                lifecycleScope.launch { viewModel.onResultReceived(CardGameResultResponse(response)) }
            }
        })
    }

    /**
     * initLoader reuses a loader that already exists under the same id. Destroying the loader
     * after its first result therefore makes the next call, when the countdown finishes again,
     * create a new loader and query again.
     */
    private fun fetchCardGameRollsOnce() {
        LoaderManager.getInstance(this).initLoader(CARD_GAME_ROLLS_LOADER_ID, null, object : LoaderResetIgnoringLoaderCallbacks<List<CardgameRolls>> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<CardgameRolls>> =
                TravianController.getCacheController().cardgameRollsLoader()

            override fun onLoadFinished(loader: Loader<List<CardgameRolls>>, data: List<CardgameRolls>?) {
                // The loader is destroyed even when the data is null or empty, so a run that finds
                // nothing does not leave the id taken.
                if (!data.isNullOrEmpty()) {
                    lifecycleScope.launch { RollsLoadedAction(this@CardGameContentFragment, data.first()).run() }
                }
                LoaderManager.getInstance(this@CardGameContentFragment).destroyLoader(CARD_GAME_ROLLS_LOADER_ID)
            }
        })
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
    }

    /**
     * The two checks before the chain run for every transition. After them, at most one branch of
     * the chain runs: the first whose type matches. States that no branch names change nothing
     * here. If a ShowInfo state follows another ShowInfo, the overlay is first hidden and then
     * shown again.
     */
    internal suspend fun updateForState(state: CardGameState, oldState: CardGameState?) {
        // The cards layout stays hidden during the greeting and is shown only once the game moves
        // past Initial.
        if (oldState == CardGameState.Initial && state !is CardGameState.Initial) {
            binding.cardsMotionLayout.visibility = View.VISIBLE
        }

        if(oldState is CardGameState.ShowInfo){
            animationHelper.hideInfoOverlay()
        }

        if (state is CardGameState.Initial) {
            showInitialGreeting()

        } else if (state is CardGameState.InitialCardsIn) {
            updateForStateInitialCardsIn()

        } else if (state is CardGameState.Default.InitialCards) {
            showInitialCards(state.hasFreeRolls)

        } else if (state is CardGameState.SpendGoldConfirmation.SingleConfirmation.InitialCardsConfirmationSingle) {
            updateForSingleConfirmationStates()

        } else if (state is CardGameState.SpendGoldConfirmation.FourOfFiveConfirmation.InitialCardsConfirmation4of5) {
            updateFor4of5ConfirmationStates()

        } else if (state is CardGameState.InitialCardsLoadingGame) {
            showLoadingState()

        } else if (state is CardGameState.ShowCardDetail.SingleShowCard) {
            // hideInfoLayer clears any loading indicator left from the request. The tapped card is
            // then flipped and its reward bound into the big card before the detail animation
            // starts.
            val card = state.card
            hideInfoLayer()
            binding.getCardView(card).flipBackToFront()
            bindCardDetail(binding.cardBig, getCardViewModel(card))
            animationHelper.showCardDetail(card)

        } else if (state is CardGameState.CardsNotWon) {
            val card = state.card

            // A detail closing on a losing card swaps the gold start button back to the default
            // style. It also animates that card's reward out and leaves only the card's slot empty
            // (INVISIBLE keeps the layout space). Coming from ShowCardNotWon, only the detail is
            // closed.
            if (oldState is CardGameState.ShowCardDetail.SingleShowCard) {
                animationHelper.hideCardDetail(card)

                bottomButton.setBackgroundResource(R.drawable.sel_btn_default)
                TextViewCompat.setTextAppearance(bottomButton, R.style.TravianButton)

                animationHelper.animateOutCards(
                    createOutAnimationsForRewards(mapOf(card to getCardViewModel(card).reward))
                ) {
                    binding.getCardView(card).visibility = View.INVISIBLE
                }

                textBubble.setText(R.string.lb_cg_game_no_reward)
                bottomButton.setText(R.string.btn_cg_game_next)

                animationHelper.flipAllCardsToFront()

                bottomButton.isEnabled = true

            } else if (oldState is CardGameState.ShowCardDetail.ShowCardNotWon) {
                animationHelper.hideCardDetail(oldState.card)
            }

            // The button is enabled on every path into CardsNotWon, because ShowCardNotWon
            // disables it while its detail is open.
            bottomButton.isEnabled = true

        } else if (state is CardGameState.ShowCardDetail.ShowCardNotWon) {
            bottomButton.isEnabled = false
            bindCardDetail(binding.cardBig, getCardViewModel(state.card))
            animationHelper.showCardDetail(state.card)

        } else if (state is CardGameState.CardsNotWonOut) {
            showGoldStartButton()
            bottomButton.isEnabled = false

            val visibleCards = ValidCard.getAll().filter { binding.getCardView(it).visibility == View.VISIBLE }.toTypedArray()

            animationHelper.animateOutCards(
                createOutAnimations(OutAnimationTarget.BOTTOM, *visibleCards)
            ) {
                visibleCards.forEach { binding.getCardView(it).visibility = View.INVISIBLE }
            }

            viewModel.confirmFourOfFive()

        } else if (state is CardGameState.FourOfFiveCards) {

            // When this state directly follows Initial, the cards have never been animated in.
            // They are shown back side up, made visible and moved by jumpCardsToEnd before the
            // flip.
            if (oldState is CardGameState.Initial) {
                getCardViews(binding).forEach {
                    it.showBack()
                    it.visibility = View.VISIBLE
                }

                animationHelper.jumpCardsToEnd()

                textBubble.setText(R.string.lb_cg_game_45)
                animationHelper.flipAllCardsToFront()
            }

            // Arriving after a game request, the loading indicator and the bottom button are
            // hidden while the player chooses among the five cards.
            if (oldState is CardGameState.InitialCardsLoadingGame || oldState is CardGameState.NextRoundCardsLoadingGame) {
                hideInfoLayer()

                bottomButton.visibility = View.INVISIBLE

                textBubble.setText(R.string.lb_cg_game_45)
                animationHelper.flipAllCardsToFront()
            }

            if (oldState is CardGameState.ShowCardDetail.Show4of5Card) {
                animationHelper.hideCardDetail(oldState.card, true)
            }


        } else if (state is CardGameState.ShowCardDetail.Show4of5Card) {
            val card = state.card
            val cardViewModel = getCardViewModel(card)
            bindCardDetail(binding.cardBig, cardViewModel)
            updateActionButtonText(cardViewModel)

            animationHelper.showCardDetail(card, true)

        } else if (state is CardGameState.FourOfFiveCardsWaitForBackend) {
            if (oldState is CardGameState.ShowCardDetail.Show4of5Card) {
                animationHelper.hideCardDetail(oldState.card, true)
            }
            showInfoLayer()

        } else if (state is CardGameState.FourOfFiveCardsOut) {
            hideInfoLayer()

            // Each slot's model is required here. If any of the five flows holds null, the
            // non-null assertion throws.
            val cardMap = mapOf(
                ValidCard.Card1 to viewModel.observeHand().value!!,
                ValidCard.Card2 to viewModel.observeConfirmation().value!!,
                ValidCard.Card3 to viewModel.observeRolls().value!!,
                ValidCard.Card4 to viewModel.observeTimer().value!!,
                ValidCard.Card5 to viewModel.observeGold().value!!
            )

            // The out animation is derived from each card's model. All five views become INVISIBLE
            // in the block given to animateOutCards.
            animationHelper.animateOutCards(
                createOutAnimationsForViewModels(cardMap)
            ) {
                hideCardViews()
            }

            viewModel.confirmFourOfFive()

        } else if (state is CardGameState.NextRoundCardsIn) {
            textBubble.setText(R.string.lb_cg_game_no_reward_sub)
            animationHelper.animateInCards()
            viewModel.dismissDialog()

        } else if (state is CardGameState.Default.NextRoundCards) {
            showNextRoundCards(state.hasFreeRolls)

        } else if (state is CardGameState.SpendGoldConfirmation.SingleConfirmation.NextRoundCardsConfirmationSingle) {
            updateForSingleConfirmationStates()

        } else if (state is CardGameState.SpendGoldConfirmation.FourOfFiveConfirmation.NextRoundCardsConfirmation4of5) {
            updateFor4of5ConfirmationStates()

        } else if (state is CardGameState.NextRoundCardsLoadingGame) {
            showLoadingState()

        } else if (state is CardGameState.ShowInfo){
            animationHelper.showInfoOverlay()

        }
    }

    /**
     * The greeting text fills the "playerName" placeholder from the current player. Cards, button
     * and free-play hint stay hidden until the cards come in.
     */
    private fun showInitialGreeting() {
        hideCardViews()
        bottomButton.visibility = View.INVISIBLE
        noFreePlaysText.visibility = View.GONE
        textBubble.text = Loca.getString(
            R.string.lb_cg_game_initial,
            "playerName", PlayerHelper.getPlayer().name
        )
    }

    private fun showInitialCards(hasFreeRolls: Boolean) {
        showGoldStartButton()
        updateRollsCost(hasFreeRolls)
    }

    private suspend fun updateForStateInitialCardsIn() {
        animationHelper.animateInCards()
        viewModel.dismissDialog()
    }

    /**
     * Unlike showInitialCards, this also re-enables the button, since showLoadingState disabled it
     * during the previous round's request.
     */
    private fun showNextRoundCards(hasFreeRolls: Boolean) {
        bottomButton.isEnabled = true
        showGoldStartButton()
        updateRollsCost(hasFreeRolls)
    }

    /**
     * The activity's global tick is passed along so the overlay can count down to the next free
     * play.
     */
    internal fun showCountdown(nextFreePlay: TravianDate){
        binding.infoOverlay.showNextFreePlay(
            nextFreePlay,
            (activity as AbstractTravianActivity).globalTick
        )
    }

    internal fun fetchNextMidnight() {
        TravianController.getPlayerController().getMidnight().executeAsync(object: SimpleRequestListener<Int>() {
            override fun onResponse(response: Int) {
                // The response is in seconds and becomes milliseconds. Multiplying by 1000L keeps
                // the arithmetic in Long: for example, 3,000,000 seconds becomes 3,000,000,000 ms,
                // which is larger than the maximum Int.
                lifecycleScope.launch { viewModel.checkMidnight(TravianDate(response * 1000L)) }
            }
        })
    }

    /**
     * Destroying id 42 before initLoader forces a new player loader, because initLoader would
     * otherwise reuse one that already exists. This id and CARD_GAME_ROLLS_LOADER_ID share this
     * fragment's LoaderManager, so they must differ.
     */
    internal fun reloadPlayer() {
        val mgr = LoaderManager.getInstance(this)
        mgr.destroyLoader(42)
        mgr.initLoader(42, null, object : LoaderResetIgnoringLoaderCallbacks<List<Player>> {
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Player>> =
                TravianController.getCacheController().playerLoader(PlayerHelper.getPlayer().playerId)

            override fun onLoadFinished(loader: Loader<List<Player>>, data: List<Player>?) {
                mgr.destroyLoader(42)
            }
        })
    }

    /**
     * Does nothing unless the flag from spendGoldEvents asks for a server call.
     */
    internal fun selectCards(callBackend: Boolean) {
        if (!callBackend) {
            return
        }
        // the backend expects 1 for a selected card and 0 otherwise, in card order
        val selection = listOf(
            viewModel.observeHand().value!!.isSelected,
            viewModel.observeConfirmation().value!!.isSelected,
            viewModel.observeRolls().value!!.isSelected,
            viewModel.observeTimer().value!!.isSelected,
            viewModel.observeGold().value!!.isSelected
        ).map { if (it) 1 else 0 }

        TravianController.getPlayerController().selectCards(selection).executeAsync(object : SimpleRequestListener<Unit>() {
            override fun onResponse(response: Unit) {
                // Rolling starts only after the server has accepted the selection. The rating
                // trigger is skipped when the application, the playground activity or its manager
                // is missing.
                lifecycleScope.launch { viewModel.rollCards() }
                TravianApplication.getInstance()?.playgroundActivity?.appRatingManager
                    ?.registerTrigger(AppRatingManager.Trigger.COLLECTED_CARD_GAME_REWARD)
            }
        })
    }

    /**
     * None starts nothing. Single books one card by its number and passes the result to processWin
     * together with that card. FourOfFive sends the result to handleResultResponse, and in that
     * mode the rating trigger is registered in selectCards instead.
     */
    internal fun startGame(mode: CardGameMode) {
        if (mode == CardGameMode.None) {
            return
        }
        if (mode is CardGameMode.Single) {
            TravianController.getPremiumFeatureController().cardgameSingle(mode.cardNumber)
                .executeAsync(object : SimpleRequestListener<BookFeatureResponse>() {
                    override fun onResponse(response: BookFeatureResponse) {
                        lifecycleScope.launch { viewModel.processWin(response.asCardGameResultResponse(), mode.card) }
                        TravianApplication.getInstance()?.playgroundActivity?.appRatingManager
                            ?.registerTrigger(AppRatingManager.Trigger.COLLECTED_CARD_GAME_REWARD)
                    }
                })
        } else if (mode == CardGameMode.FourOfFive) {
            TravianController.getPremiumFeatureController().cardgame4of5()
                .executeAsync(object : SimpleRequestListener<BookFeatureResponse>() {
                    override fun onResponse(response: BookFeatureResponse) {
                        lifecycleScope.launch { viewModel.handleResultResponse(response.asCardGameResultResponse()) }
                    }
                })
        }
    }

    /**
     * The start button shows the four-of-five price from the gold config. The single-card price
     * appears only in noFreePlaysText.
     */
    private fun showGoldStartButton() {
        bottomButton.visibility = View.VISIBLE
        bottomButton.setBackgroundResource(R.drawable.sel_btn_gold)
        TextViewCompat.setTextAppearance(bottomButton, R.style.TravianButtonGold)
        bottomButton.text = Loca.getSpannableString(
            R.string.btn_cg_game_start,
            "cost", TravianConstants.goldConfig.getGoldValue(TravianConstants.GoldConfiguration.GoldConfig.CARD_GAME_4of5)
        )
    }

    /**
     * The "info layer" is only the loading indicator. These two helpers toggle it between GONE and
     * VISIBLE.
     */
    private fun hideInfoLayer() {
        binding.loadingIndicator.visibility = View.GONE
    }

    private fun showInfoLayer() {
        binding.loadingIndicator.visibility = View.VISIBLE
    }

    /**
     * With free rolls left, the hint is removed from layout. Without them, it shows the
     * single-card gold cost.
     */
    private fun updateRollsCost(hasFreeRolls: Boolean) {
        if (hasFreeRolls) {
            noFreePlaysText.visibility = View.GONE
        } else {
            noFreePlaysText.visibility = View.VISIBLE

            noFreePlaysText.text = Loca.getSpannableString(
                R.string.lb_cg_game_no_free_plays,
                "cost", TravianConstants.goldConfig.getGoldValue(TravianConstants.GoldConfiguration.GoldConfig.CARD_GAME_SINGLE)
            )
        }
    }

    private fun updateActionButtonText(cardViewModel: CardGameCardViewModel) {
        val textResId = if (cardViewModel.isSelected) {
            R.string.lb_cg_game_select
        } else {
            R.string.lb_cg_game_continue
        }

        binding.fourOfFiveSelectButton.setText(textResId)
    }

    /**
     * Confirm and dismiss both run in lifecycleScope, so the view model calls may suspend after
     * the popup closes.
     */
    private fun updateForSingleConfirmationStates() {
        PaymentPopupFactory.createCardGameSinglePopup(
            activity as AbstractPlaygroundActivity,
            binding.root,
            object : PaymentPopup.Listener {
                override fun onConfirm() {
                    lifecycleScope.launch {
                        viewModel.spendGold()
                    }
                }

                override fun onDismiss() {
                    lifecycleScope.launch {
                        viewModel.loadNextRound()
                    }
                }
            }
        )
    }

    private fun updateFor4of5ConfirmationStates() {
        PaymentPopupFactory.createCardGamePopup4of5(
            activity as AbstractPlaygroundActivity,
            binding.root,
            object : PaymentPopup.Listener {
                override fun onConfirm() {
                    lifecycleScope.launch {
                        viewModel.spendGold()
                    }
                }

                override fun onDismiss() {
                    lifecycleScope.launch {
                        viewModel.loadNextRound()
                    }
                }
            }
        )
    }

    /**
     * Disables the button and drops the free-play hint while a game request is running.
     */
    private fun showLoadingState() {
        bottomButton.isEnabled = false
        noFreePlaysText.visibility = View.GONE
        showInfoLayer()
    }

    /**
     * INVISIBLE keeps each card's place in the layout, so later animations start from the same
     * positions.
     */
    private fun hideCardViews() {
        getCardViews(binding).forEach { it.visibility = View.INVISIBLE }
    }

    /**
     * The parameter named binding hides the fragment's property inside this method. The "×" badge
     * appears only when the amount is above one and the reward is not silver, gold or candy. For
     * example, 3 of another reward shows "×3", while 500 silver shows no badge. The description
     * always receives the amount through its "amount" placeholder.
     */
    private fun bindCardDetail(binding: CardGameCardFrontDetailBinding, model: CardGameCardViewModel) {
        binding.icon.setImageResource(model.reward.icon)
        if (model.amount > 1 && model.reward != CardGameReward.SILVER && model.reward != CardGameReward.GOLD && model.reward != CardGameReward.CANDY) {
            binding.amountText.visibility = View.VISIBLE
            binding.amountText.text = "×" + model.amount
        } else {
            binding.amountText.visibility = View.GONE
        }
        binding.nameText.text = resources.getString(model.reward.title)
        binding.descriptionText.text = Loca.getString(model.reward.description, "amount", model.amount)
    }

    internal fun updateCardView(cardModel: CardGameCardViewModel?, card: ValidCard) {
        val cardView = binding.getCardView(card)
        // A null model turns the card to its back. showBack is skipped when the back is already
        // showing.
        if (cardModel == null) {
            if (!cardView.isShowingBack()) {
                cardView.showBack()
            }
            return
        }

        // The state is read at the moment the card model arrives, not passed in, so the card is
        // drawn for whatever state the view model holds now.
        val state = viewModel.state.value.state

        // Only four-of-five states pass the selection flag, so the selection mark is drawn only
        // while the player can change it.
        if (state.isFourOfFive) {
            cardView.setReward(
                cardModel.reward,
                cardModel.amount,
                cardModel.isSelected
            )
        } else {
            cardView.setReward(
                cardModel.reward,
                cardModel.amount
            )
        }
        // If this card is the one open in the four-of-five detail, the select button's text is
        // refreshed to match its new selection.
        if (state is CardGameState.ShowCardDetail.Show4of5Card && card == state.card) {
            updateActionButtonText(cardModel)
        }
    }

    /**
     * Uses the same slot-to-flow mapping as initViewModel. A slot whose flow holds null throws, so
     * callers must only ask for cards that have models.
     */
    private fun getCardViewModel(card: ValidCard): CardGameCardViewModel {
        return when (card) {
            ValidCard.Card1 -> viewModel.observeHand().value
            ValidCard.Card2 -> viewModel.observeConfirmation().value
            ValidCard.Card3 -> viewModel.observeRolls().value
            ValidCard.Card4 -> viewModel.observeTimer().value
            ValidCard.Card5 -> viewModel.observeGold().value
        } ?: throw IllegalStateException("Card view model may not be null!")
    }

    companion object {
        /**
         * This id must not clash with 42, the player loader id used in reloadPlayer.
         */
        private const val CARD_GAME_ROLLS_LOADER_ID = 420
    }
}
