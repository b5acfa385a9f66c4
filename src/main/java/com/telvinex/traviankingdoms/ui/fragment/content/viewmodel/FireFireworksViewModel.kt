/*
 * Drives a fireworks screen whose behaviour depends on whether night peace is active. Raw inputs
 * sit in private MutableStateFlows: the night-truce flag, the hero's fireworks, the warning
 * setting, prepared fireworks per village, a UI state machine, requests in flight and the chosen
 * amount. finalUIState combines them to clamp or close overlays, and state combines that again
 * into the public State. User actions and outside callbacks write these flows and emit requests on
 * shared flows, which a collector must handle and answer through sendFireworksToVillage,
 * onFireworksDistributed or reportFireworksResult. State stays Loading until updateHeroItems,
 * applySettings and a prepared-fireworks setter have each run.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import com.telvinex.traviankingdoms.config.TravianConstants
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.connection.controllers.PlayerController
import com.telvinex.traviankingdoms.connection.controllers.extensions.createChangeSettingsNewSettings
import com.telvinex.traviankingdoms.model.extensions.id2Coord
import com.telvinex.traviankingdoms.model.gen.HeroItem
import com.telvinex.traviankingdoms.model.gen.Settings
import com.telvinex.traviankingdoms.model.responses.custom.PreparedFireworks
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel.AddFireworks
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel.DistributeFireworks
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel.FireworksType
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel.GetPreparedFireworks
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel.State
import com.telvinex.traviankingdoms.util.TravianDate
import kotlin.ranges.coerceAtMost
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Each getter reads the clock anew (the server's, as the night peace is the world's), so
 * successive reads can describe different night-peace windows.
 */
internal val fireworksStartTime: Long
    get() = TravianConstants.nightPeaceConfig.getNightPeaceStart(TravianDate().time)

/**
 * End of the night-peace window, computed from the current clock on every read.
 */
internal val fireworksEndTime: Long
    get() = TravianConstants.nightPeaceConfig.getNightPeaceEnd(TravianDate().time)

/**
 * True while the current clock falls inside night peace; read for initial values and by
 * onGlobalTick.
 */
internal val isFireworksActive: Boolean
    get() = TravianConstants.nightPeaceConfig.isNightPeace(TravianDate().time)

/**
 * onGlobalTick must be called regularly, because the night-truce flag is only re-read there.
 */
class FireFireworksViewModel : ViewModel(), IFireFireworksViewModel {

    // Sources
    private val nightTruceFlow = MutableStateFlow(isFireworksActive)
    // Null until updateHeroItems runs, which keeps state at Loading.
    private val fireworksState: MutableStateFlow<Fireworks?> = MutableStateFlow(null)
    // Null until applySettings runs; onDistributeFireworksButtonClicked treats null like true and
    // shows the confirmation dialog.
    private val showDistributionWarning: MutableStateFlow<Boolean?> = MutableStateFlow(null)
    // Null until the first prepared data arrives via sendFireworksToVillage,
    // onFireworksDistributed or hidePreparedFireworks.
    private val preparedFireworks = MutableStateFlow<PreparedFireworks?>(null)
    // Raw state written by the actions. finalUIState is its corrected view; only
    // onOverlayAddFireworksButtonClicked reads that corrected view.
    private val uiState = MutableStateFlow<UIState>(
        UIState.NotNightTruce.Default
    )
    // Ids of villages with an add request in flight. An id is added on the overlay button click
    // and removed by sendFireworksToVillage, selectVillage or a failed reportFireworksResult.
    private val runningRequests = MutableStateFlow<Set<Int>>(setOf())
    // Unclamped amount picked in the overlay; finalUIState clamps it, and it is reset to 0
    // whenever the overlay closes.
    private val fireworksAmount: MutableStateFlow<Int> = MutableStateFlow(0)

    // Granular Events
    override val addFireworksEvents: MutableSharedFlow<AddFireworks> = MutableSharedFlow()
    // Carries a village id after a successful add, or null when night truce flips. Without replay
    // or buffer, emit suspends until subscribers receive the value, and it is dropped if none are
    // subscribed.
    override val preparedFireworksRequests: MutableSharedFlow<GetPreparedFireworks> =
        MutableSharedFlow()
    // Carries the item type to distribute to all villages; the collector answers via
    // onFireworksDistributed or dismissDialog.
    override val distributeFireworksEvents: MutableSharedFlow<DistributeFireworks> =
        MutableSharedFlow()
    // Emitted when the user ticks the do-not-show-again box in the confirmation dialog.
    override val settingsChangeEvents: MutableSharedFlow<PlayerController.ChangeSettingsNewSettings> =
        MutableSharedFlow()

    // Generated States
    private val finalUIState: StateFlow<UIState> = combine(
        uiState,
        nightTruceFlow,
        fireworksState,
        fireworksAmount,
        preparedFireworks
    ) { stateUIState, stateNightTruce, stateFireworks, selectedAmount, pf ->
        when {
            // Night truce overrides any UI state, but the raw uiState is kept, so the earlier
            // state reappears once truce ends.
            stateNightTruce -> UIState.NightTruce
            stateUIState is UIState.NotNightTruce.ShowingFireworksAmountOverlay -> {
                // How many items of the chosen type the hero holds; a missing item counts as 0.
                val maxUserFireworks = when (stateUIState.fireworksType) {
                    FireworksType.FIREWORKS -> stateFireworks?.fireworks?.amount
                    FireworksType.SUPER_FIREWORKS -> stateFireworks?.superFireworks?.amount
                } ?: 0

                // Free room in the chosen village. For example, max 10 with 3 fireworks and 2
                // super fireworks gives 5; an unknown village gives 0.
                val maxSendableFireworks = run {
                    pf?.villages
                        ?.find { it.villageId == stateUIState.villageId }
                        ?.run { max - (fireworks + superFireworks) }
                        ?: 0
                }

                // With nothing to send or no room, the overlay is shown as Default, while the raw
                // uiState stays the overlay.
                if (maxUserFireworks == 0 || maxSendableFireworks == 0) {
                    UIState.NotNightTruce.Default
                } else {

                    // For example, selected 8 with 6 held and room for 5 gives 5, and maxAmount is
                    // min(6, 5) = 5.
                    val actualSelectedAmount = selectedAmount
                        .coerceAtMost(maxUserFireworks)
                        .coerceAtMost(maxSendableFireworks)

                    stateUIState.copy(
                        selectedAmount = actualSelectedAmount,
                        maxAmount = maxUserFireworks.coerceAtMost(maxSendableFireworks),
                        isAddFireworksButtonEnabled = actualSelectedAmount > 0
                    )
                }
            }


            // Shows the distribution dialog as Default once the hero holds none of the chosen
            // type.
            stateUIState is UIState.NotNightTruce.ShowingDistributeConfirmationDialog
                    && (when (stateUIState.fireworksType) {
                FireworksType.FIREWORKS -> stateFireworks?.fireworks?.amount
                FireworksType.SUPER_FIREWORKS -> stateFireworks?.superFireworks?.amount
            } ?: 0) == 0 -> {
                // Close the alert dialog when all fireworks have been used.
                UIState.NotNightTruce.Default
            }

            else -> {
                // Every other state passes through unchanged.
                stateUIState
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = if (isFireworksActive) UIState.NightTruce else UIState.NotNightTruce.Default
    )


    // Public screen state that adds counts, time and per-village rows to finalUIState.
    override val state: StateFlow<State> = combine(
        fireworksState,
        showDistributionWarning,
        preparedFireworks,
        finalUIState,
        runningRequests
    ) { state, showDistributionWarning, preparedFireworks, uiState, requests ->
        if (state == null || showDistributionWarning == null || preparedFireworks == null) {
            // Stays Loading until hero items, settings and prepared data have all arrived once.
            State.Loading
        } else {
            // The summary row across all villages.
            val allVillagesState = preparedFireworks
                .allVillages
                .toAllVillageState(uiState, state)
            // One row per prepared village; running requests mark rows as updating.
            val villagesState = preparedFireworks
                .villages
                .map {
                    it.toVillageState(
                        uiState,
                        runningRequests = requests,
                        fireworksItems = state
                    )
                }
            // A missing item shows as a count of 0.
            val fireworksCount = state.fireworks?.amount ?: 0
            val superFireworksCount = state.superFireworks?.amount ?: 0

            // Night truce carries the start of the current window and every other state carries
            // its end; both are read from the clock at combine time.
            when (uiState) {
                UIState.NightTruce -> State.Loaded.NightTruce(
                    fireworksStartTime,
                    fireworksCount,
                    superFireworksCount,
                    allVillagesState,
                    villagesState
                )

                UIState.NotNightTruce.Default -> State.Loaded.NotNightTruce.Default(
                    fireworksEndTime,
                    fireworksCount,
                    superFireworksCount,
                    allVillagesState,
                    villagesState
                )

                UIState.NotNightTruce.Loading -> State.Loaded.NotNightTruce.Loading(
                    fireworksEndTime,
                    fireworksCount,
                    superFireworksCount,
                    allVillagesState,
                    villagesState
                )

                is UIState.NotNightTruce.ShowingDistributeConfirmationDialog ->
                    State.Loaded.NotNightTruce.ShowingDistributeConfirmationDialog(
                        fireworksEndTime,
                        fireworksCount,
                        superFireworksCount,
                        allVillagesState,
                        villagesState,
                        uiState.fireworksType
                    )

                is UIState.NotNightTruce.ShowingFireworksAmountOverlay ->
                    State.Loaded.NotNightTruce.ShowingFireworksAmountOverlay(
                        fireworksEndTime,
                        fireworksCount,
                        superFireworksCount,
                        allVillagesState,
                        villagesState,
                        uiState.villageId,
                        uiState.fireworksType,
                        uiState.selectedAmount,
                        uiState.maxAmount,
                        uiState.isAddFireworksButtonEnabled
                    )
            }
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.Lazily,
        initialValue = State.Loading
    )

    // Closes the amount overlay and clears its amount; any other state is kept.
    override suspend fun refreshState() {
        val originalUiState = uiState.value

        uiState.value = when (originalUiState) {
            is UIState.NotNightTruce.ShowingFireworksAmountOverlay -> {
                fireworksAmount.value = 0
                UIState.NotNightTruce.Default
            }

            else -> originalUiState
        }
    }

    // Stores the flag; a non-null value here is one of the three needed to leave Loading.
    override fun applySettings(settings: Settings) {
        showDistributionWarning.value = settings.showFireworksDistributionWarning
    }

    // Acts only while the raw state is the confirmation dialog. The settings event is emitted
    // before the distribution event, and the state then waits in Loading for
    // onFireworksDistributed or dismissDialog.
    override suspend fun onFireworksDistributionConfirmed(doNotShowAgainTicked: Boolean) {
        val originalUiState = uiState.value

        uiState.value = if (originalUiState is UIState.NotNightTruce.ShowingDistributeConfirmationDialog) {
            if (doNotShowAgainTicked) {
                val settings = createChangeSettingsNewSettings(showFireworksDistributionWarning = false)
                settingsChangeEvents.emit(settings)
            }

            distributeFireworksEvents.emit(
                DistributeFireworks(originalUiState.fireworksType.itemType.type)
            )

            UIState.NotNightTruce.Loading
        } else {
            originalUiState
        }
    }

    // Stores fresh prepared data and ends that village's updating mark, re-enabling its add
    // buttons.
    override fun sendFireworksToVillage(
        preparedFireworks: PreparedFireworks,
        villageId: Int
    ) {
        this.preparedFireworks.value = preparedFireworks

        // Loading is done
        val currentRequests = this.runningRequests.value.toMutableSet()
        currentRequests.remove(villageId)
        this.runningRequests.value = currentRequests
    }

    // Only clears the village's updating mark.
    override fun selectVillage(villageId: Int) {
        // Loading is done
        val currentRequests = this.runningRequests.value.toMutableSet()
        currentRequests.remove(villageId)
        this.runningRequests.value = currentRequests
    }

    // Reads finalUIState so that the clamped amount is sent, not the raw fireworksAmount; when the
    // corrected view is not the overlay, uiState is left as it is.
    override suspend fun onOverlayAddFireworksButtonClicked() {
        val originalUiState = finalUIState.value

        uiState.value = when (originalUiState) {
            is UIState.NotNightTruce.ShowingFireworksAmountOverlay -> {
                // Throws IllegalStateException when the hero holds no item of the chosen type.
                val fireworksId = when (originalUiState.fireworksType) {
                    FireworksType.FIREWORKS -> fireworksState.value?.fireworks?.itemId
                    FireworksType.SUPER_FIREWORKS -> fireworksState.value?.superFireworks?.itemId
                } ?: error("Trying to add fireworks that don't exist")

                addFireworksEvents.emit(
                    AddFireworks(
                        fireworksId,
                        originalUiState.selectedAmount,
                        originalUiState.villageId,
                    )
                )

                // Loading villages
                val currentRequests = this.runningRequests.value.toMutableSet()
                // Marks the village as updating, which disables its add buttons until the result
                // is reported.
                currentRequests.add(originalUiState.villageId)
                this.runningRequests.value = currentRequests

                this.fireworksAmount.value = 0
                UIState.NotNightTruce.Default
            }

            else -> uiState.value
        }
    }

    // Opens the overlay only from the raw Default state; any other state ignores the request.
    override fun requestFireworks(villageId: Int, fireworksType: FireworksType) {
        uiState.value = when (uiState.value) {
            is UIState.NotNightTruce.Default -> UIState.NotNightTruce.ShowingFireworksAmountOverlay(
                villageId = villageId,
                fireworksType = fireworksType
            )

            else -> uiState.value
        }
    }

    // Stores the new data and ends the Loading state started by a distribution.
    override fun onFireworksDistributed(preparedFireworks: PreparedFireworks) {
        this.preparedFireworks.value = preparedFireworks

        uiState.value = when (uiState.value) {
            is UIState.NotNightTruce.Loading -> {
                UIState.NotNightTruce.Default
            }

            else -> uiState.value
        }
    }

    // Stores new data without touching the UI state.
    override fun hidePreparedFireworks(preparedFireworks: PreparedFireworks) {
        this.preparedFireworks.value = preparedFireworks
    }

    // Leaves Loading only; dialogs and overlays stay open.
    override fun dismissDialog() {
        uiState.value = when (uiState.value) {
            is UIState.NotNightTruce.Loading -> {
                UIState.NotNightTruce.Default
            }

            else -> uiState.value
        }
    }

    // Only acts from Default. When the warning flag is true or still null, the confirmation dialog
    // opens; when it is false, distribution is requested at once and the state enters Loading.
    override suspend fun onDistributeFireworksButtonClicked(fireworksType: FireworksType) {
        val originalUiState = uiState.value

        uiState.value = if (originalUiState !is UIState.NotNightTruce.Default) {
            originalUiState
        } else if (showDistributionWarning.value != false) {
            UIState.NotNightTruce.ShowingDistributeConfirmationDialog(fireworksType)
        } else {
            distributeFireworksEvents.emit(
                DistributeFireworks(fireworksType.itemType.type)
            )
            UIState.NotNightTruce.Loading
        }
    }

    // The refresh request is emitted before the flag is updated, so it goes out only when the
    // truce status actually changes.
    override suspend fun onGlobalTick() {
        val updatedNightTruce = isFireworksActive

        if (nightTruceFlow.value != updatedNightTruce) {
            preparedFireworksRequests.emit(GetPreparedFireworks(null))
        }

        nightTruceFlow.value = updatedNightTruce
    }

    // Closes the dialog without distributing, but still saves the do-not-show-again choice.
    override suspend fun onFireworksDistributionCancelled(doNotShowAgainTicked: Boolean) {
        val originalUiState = uiState.value

        uiState.value = if (originalUiState is UIState.NotNightTruce.ShowingDistributeConfirmationDialog) {
            if (doNotShowAgainTicked) {
                val settings = createChangeSettingsNewSettings(showFireworksDistributionWarning = false)
                settingsChangeEvents.emit(settings)
            }

            UIState.NotNightTruce.Default
        } else {
            originalUiState
        }
    }

    // On success, fresh data is requested for the village and the updating mark stays; on failure,
    // only the mark is cleared.
    override suspend fun reportFireworksResult(villageId: Int, wasSuccessful: Boolean) {
        if (wasSuccessful) {
            preparedFireworksRequests.emit(GetPreparedFireworks(villageId))
        } else {
            // Loading is done
            val currentRequests = runningRequests.value.toMutableSet()
            currentRequests.remove(villageId)
            runningRequests.value = currentRequests
        }
    }

    // Stored unclamped; finalUIState limits it to what is held and what fits.
    override fun updateSelectedAmount(amount: Int) {
        fireworksAmount.value = amount
    }

    // Takes the first hero item of each type; an absent type becomes a null item and counts as 0.
    override fun updateHeroItems(heroItems: List<HeroItem>) {
        val fireworks = heroItems.firstOrNull { it.itemType == FireworksType.FIREWORKS.itemType.type }
        val superFireworks = heroItems.firstOrNull { it.itemType == FireworksType.SUPER_FIREWORKS.itemType.type }

        val currentUiState = uiState.value
        uiState.value = when (currentUiState) {
            is UIState.NotNightTruce.WithFireworks -> {
                val noFireworksLeft =
                    (when (currentUiState.fireworksType) {
                        FireworksType.FIREWORKS -> fireworks
                        FireworksType.SUPER_FIREWORKS -> superFireworks
                    }?.amount ?: 0) == 0

                if (noFireworksLeft) {
                    // Close the selection dialog after all fireworks are gone.
                    // This also closes the distribution confirmation dialog.
                    UIState.NotNightTruce.Default
                } else {
                    currentUiState
                }
            }

            else -> currentUiState
        }

        // Written after uiState, so the combines see the closed dialog together with the new
        // counts.
        fireworksState.value = Fireworks(
            fireworks = fireworks?.let {
                FireworksItem(
                    amount = it.amount,
                    itemId = it.id
                )
            },
            superFireworks = superFireworks?.let {
                FireworksItem(
                    amount = it.amount,
                    itemId = it.id
                )
            }
        )
    }

    // Adding is allowed only from Default, while room remains, and while the hero holds that item
    // type; the loading flag mirrors a running distribution.
    private fun PreparedFireworks.FireworksVillage.All.toAllVillageState(
        uiState: UIState,
        fireworksItems: Fireworks
    ): IFireFireworksViewModel.FireworksVillage.All {
        // Adding is only possible while idle and the villages are not full yet
        val canAddFireworks = uiState == UIState.NotNightTruce.Default
                && fireworks + superFireworks < max

        return IFireFireworksViewModel.FireworksVillage.All(
            fireworks,
            superFireworks,
            max,
            canAddFireworks && (fireworksItems.fireworks?.amount ?: 0) > 0,
            canAddFireworks && (fireworksItems.superFireworks?.amount ?: 0) > 0,
            uiState == UIState.NotNightTruce.Loading
        )
    }

    // Only prepared villages get counts and add buttons; destroyed or conquered ones carry just id
    // and coordinates.
    private fun PreparedFireworks.FireworksVillage.Default.toVillageState(
        uiState: UIState,
        runningRequests: Set<Int>,
        fireworksItems: Fireworks
    ): IFireFireworksViewModel.FireworksVillage.Village =
        when (status) {
            PreparedFireworks.FireworksStatus.PREPARED -> {
                // A village with an add request in flight cannot take another.
                val isUpdating = villageId in runningRequests
                val canAddFireworks = uiState == UIState.NotNightTruce.Default
                        && !isUpdating
                        && fireworks + superFireworks < max

                IFireFireworksViewModel.FireworksVillage.Default(
                    fireworks,
                    superFireworks,
                    max,
                    villageId,
                    villageName,
                    id2Coord(villageId),
                    canAddFireworks && (fireworksItems.fireworks?.amount ?: 0) > 0,
                    canAddFireworks && (fireworksItems.superFireworks?.amount ?: 0) > 0,
                    isUpdating
                )
            }

            // Destroyed villages expose no counts or actions.
            PreparedFireworks.FireworksStatus.DESTROYED ->
                IFireFireworksViewModel.FireworksVillage.Destroyed(
                    villageId,
                    id2Coord(villageId)
                )

            // Conquered villages are handled the same way as destroyed ones.
            PreparedFireworks.FireworksStatus.CONQUERED ->
                IFireFireworksViewModel.FireworksVillage.Conquered(
                    villageId,
                    id2Coord(villageId)
                )
        }

    // The hero's holdings of each type; null means the hero has no such item.
    private data class Fireworks(
        val fireworks: FireworksItem?,
        val superFireworks: FireworksItem?
    )

    // Count plus the item id sent in AddFireworks.
    private data class FireworksItem(
        val amount: Int,
        val itemId: Int
    )

    // Internal state machine; only finalUIState turns it into what the screen shows.
    private sealed interface UIState {
        object NightTruce : UIState

        sealed interface NotNightTruce : UIState {

            /**
             * States tied to one fireworks type, closed by updateHeroItems when that type runs
             * out.
             */
            sealed interface WithFireworks : NotNightTruce {
                val fireworksType: FireworksType
            }

            object Default : NotNightTruce

            data class ShowingDistributeConfirmationDialog(
                override val fireworksType: FireworksType,
            ) : WithFireworks

            /**
             * selectedAmount, maxAmount and the button flag stay at their defaults in uiState;
             * only finalUIState fills them.
             */
            data class ShowingFireworksAmountOverlay(
                val villageId: Int,
                override val fireworksType: FireworksType,
                val selectedAmount: Int = 0,
                val maxAmount: Int = 0,
                val isAddFireworksButtonEnabled: Boolean = false
            ) : WithFireworks

            /**
             * Distribution in progress; it ends through onFireworksDistributed or dismissDialog.
             */
            object Loading : NotNightTruce
        }
    }

}
