/*
 * Works out a selected player's fealty level and progress, and exposes it as a view state together
 * with a separate state for which info panel is open. Selecting a player and every global tick
 * both run updateFealtyPoints, which computes FealtyData off the main thread and stores it in
 * fealtyDataFlow. The state flow combines the player and that data into Loaded only once both are
 * set. The panel state starts at Loading and turns Default on the first full emission. From
 * Default, requestFealtyUpgrade and reload open one of two info panels, and dismiss goes back to
 * Default.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.extensions.currentFealtyPoints
import com.telvinex.traviankingdoms.model.extensions.getCurrentFealtyProductionPerDay
import com.telvinex.traviankingdoms.model.extensions.isFealtyDeactivated
import com.telvinex.traviankingdoms.model.extensions.isOnVacation
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.ui.compose.fealty.FealtyLevelState
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IKingdomFealtyViewModel
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.ui.ViewState
import java.lang.ref.WeakReference
import kotlin.math.floor
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class KingdomFealtyViewModel(
    globalTick: GlobalTick,
) : ViewModel(), IKingdomFealtyViewModel, GlobalTick.OnTickListener {

    /**
     * Only a weak reference is kept; if the tick is already collected at init, no listener is
     * registered and only onPlayerSelected updates the data.
     */
    private val globalTickRef = WeakReference(globalTick)

    /**
     * Null until onPlayerSelected; while null, state stays Loading and updateFealtyPoints returns
     * at once.
     */
    private val playerFlow = MutableStateFlow<Player?>(null)
    /**
     * Written only by the coroutine in updateFealtyPoints and never reset to null.
     */
    private val fealtyDataFlow = MutableStateFlow<FealtyData?>(null)

    /**
     * Exposed as fealtyBonusState; every write goes through updateFealtyUiState.
     */
    private val fealtyUiState =
        MutableStateFlow<IKingdomFealtyViewModel.UIState>(IKingdomFealtyViewModel.UIState.Loading)

    /**
     * Eagerly starts collecting at construction, so the Loading-to-Default switch below runs even
     * with no collector.
     */
    override val state: StateFlow<ViewState<IKingdomFealtyViewModel.Data>> =
        combine(
            playerFlow,
            fealtyDataFlow,
        ) { player, fealtyData ->
            player ?: return@combine ViewState.Loading
            fealtyData ?: return@combine ViewState.Loading

            // Only Loading is switched, so later emissions on each tick leave an open info panel
            // as it is.
            if (fealtyUiState.value is IKingdomFealtyViewModel.UIState.Loading) {
                updateFealtyUiState(IKingdomFealtyViewModel.UIState.Loaded.Default)
            }

            val isMaxLevel = fealtyData.fealtyLevel == TravianConstants.kingdomConfig.maxFealtyLevel

            // Order decides precedence: a deactivated player at max level shows Unavailable, and a
            // vacationing player at max level shows MaxLevel.
            val fealtyLevelState = when {
                player.isFealtyDeactivated -> FealtyLevelState.Unavailable
                isMaxLevel -> FealtyLevelState.MaxLevel
                player.isOnVacation -> FealtyLevelState.Available.Inactive(
                    fealtyLevel = fealtyData.fealtyLevel,
                    currentPoints = fealtyData.currentPoints,
                    nextLevelPoints = fealtyData.nextLevelPoints,
                )

                else -> FealtyLevelState.Available.Active(
                    fealtyLevel = fealtyData.fealtyLevel,
                    pointsPerDay = fealtyData.pointsPerDay,
                    nextLevelAt = fealtyData.nextLevelAt,
                    currentPoints = fealtyData.currentPoints,
                    nextLevelPoints = fealtyData.nextLevelPoints,
                )
            }

            ViewState.Loaded(
                IKingdomFealtyViewModel.Data(
                    fealtyLevel = fealtyData.fealtyLevel,
                    prestigeLevel = player.level,
                    fealtyLevelState = fealtyLevelState,
                ),
            )
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            ViewState.Loading,
        )

    /**
     * Reads the player once, computes on Dispatchers.Default and writes on viewModelScope, which
     * keeps the flow writes off the worker thread.
     */
    private fun updateFealtyPoints() {
        val player = playerFlow.value ?: return
        viewModelScope.launch {
            val data = withContext(Dispatchers.Default) {
                val currentFealtyPoints = player.currentFealtyPoints
                val fealtyLevel =
                    TravianConstants.kingdomConfig.getFealtyLevelFor(currentFealtyPoints)

                val isMaxLevel =
                    fealtyLevel == TravianConstants.kingdomConfig.maxFealtyLevel

                // Point thresholds of the current and next level bound the progress shown for this
                // level.
                val startAtPoints = TravianConstants.kingdomConfig.getFealtyBonusForLevel(fealtyLevel)
                val endzAtPoints =
                    TravianConstants.kingdomConfig.getFealtyBonusForLevel(fealtyLevel + 1)

                // At max level there is no next threshold, so 0 is used.
                val nextLevelPoints = if (isMaxLevel) {
                    0
                } else {
                    TravianConstants.kingdomConfig.getFealtyBonusForLevel(fealtyLevel + 1)
                }

                val currentFealtyPoints1 = player.currentFealtyPoints

                val fealtyProductionPerDay = player.getCurrentFealtyProductionPerDay()
                val totalPointsToAchieveNextLevel = endzAtPoints - startAtPoints
                // Progress within the level, capped at the level's span. With thresholds 100 and
                // 300 and 250.7 points, this is min(200, 150.7) = 150.7, which floors to 150.
                val pointsToNextLevel =
                    min(
                        totalPointsToAchieveNextLevel.toFloat(),
                        currentFealtyPoints1 - startAtPoints,
                    )
                // nextLevelAt divides daily production by 86,400,000 ms to get points per ms, then
                // divides the remaining points by that. With 300 needed, 250 held and 100 per day,
                // this gives 43,200,000 ms, which is 12 hours after server time. nextLevelPoints
                // holds the level's span (200 here), not the absolute threshold.
                FealtyData(
                    fealtyLevel = fealtyLevel,
                    currentPoints = floor(pointsToNextLevel)
                        .coerceAtLeast(0F), // .floor() because we have decimal fealty points
                    pointsPerDay = fealtyProductionPerDay,
                    nextLevelAt = TravianDate(TravianDate().serverTimeUTC + ((nextLevelPoints - currentFealtyPoints1) / (fealtyProductionPerDay / (24 * 60 * 60 * 1000))).toLong()),
                    nextLevelPoints = totalPointsToAchieveNextLevel,
                )
            }
            // Identity check drops a result computed for a player who has since been replaced by
            // another onPlayerSelected call.
            if (playerFlow.value === player) fealtyDataFlow.value = data
        }
    }

    /**
     * Runs after state is initialized because property initializers above run first in declaration
     * order.
     */
    init {
        globalTickRef.get()?.addWeakRefOnTickListener(this)
    }

    /**
     * Recomputing on each tick keeps the points, which grow over time, current; nothing happens
     * before a player is selected.
     */
    override fun onGlobalTick(globalTick: GlobalTick) {
        updateFealtyPoints()
    }

    override fun onPlayerSelected(player: Player) {
        // Must be set before updateFealtyPoints, which reads playerFlow.value.
        playerFlow.value = player
        updateFealtyPoints()
    }

    override val fealtyBonusState: MutableStateFlow<IKingdomFealtyViewModel.UIState>
        get() = fealtyUiState

    /**
     * Only changes the panel state: it acts when data is Loaded and no panel is open, and maps the
     * current level state to the matching info state.
     */
    override fun requestFealtyUpgrade() {
        state.value.let { state ->
            if (state is ViewState.Loaded && fealtyUiState.value is IKingdomFealtyViewModel.UIState.Loaded.Default) {
                updateFealtyUiState(
                    IKingdomFealtyViewModel.UIState.Loaded.ShowingYourFealtyLevelInfo(
                        when (state.data.fealtyLevelState) {
                            is FealtyLevelState.Available.Active -> IKingdomFealtyViewModel.UIState.Loaded.ShowingYourFealtyLevelInfo.State.ACTIVE

                            is FealtyLevelState.Available.Inactive -> IKingdomFealtyViewModel.UIState.Loaded.ShowingYourFealtyLevelInfo.State.INACTIVE

                            FealtyLevelState.MaxLevel -> IKingdomFealtyViewModel.UIState.Loaded.ShowingYourFealtyLevelInfo.State.MAX_LEVEL

                            FealtyLevelState.Unavailable -> IKingdomFealtyViewModel.UIState.Loaded.ShowingYourFealtyLevelInfo.State.UNAVAILABLE
                        },
                    ),
                )
            }
        }
    }

    /**
     * Closes either info panel; in Loading or Default it does nothing.
     */
    override fun dismiss() {
        if (fealtyUiState.value is IKingdomFealtyViewModel.UIState.Loaded.ShowingYourFealtyLevelInfo || fealtyUiState.value is IKingdomFealtyViewModel.UIState.Loaded.ShowingFealtyBonusEffectsInfo) {
            updateFealtyUiState(IKingdomFealtyViewModel.UIState.Loaded.Default)
        }
    }

    /**
     * Opens the bonus effects panel, but only from Default.
     */
    override fun reload() {
        if (fealtyUiState.value is IKingdomFealtyViewModel.UIState.Loaded.Default) {
            updateFealtyUiState(IKingdomFealtyViewModel.UIState.Loaded.ShowingFealtyBonusEffectsInfo)
        }
    }

    private fun updateFealtyUiState(uiState: IKingdomFealtyViewModel.UIState) {
        fealtyUiState.value = uiState
    }

    /**
     * currentPoints is progress inside the current level, not the player's total points.
     */
    private data class FealtyData(
        val fealtyLevel: Int,
        val currentPoints: Float,
        val pointsPerDay: Float,
        val nextLevelAt: TravianDate,
        val nextLevelPoints: Int,
    )
}
