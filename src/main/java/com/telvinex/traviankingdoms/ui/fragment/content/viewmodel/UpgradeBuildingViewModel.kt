/*
 * Backs an upgrade-building screen. Callers push in the player, building queue, voucher and
 * building list through the suspend setters, and each value goes into its own MutableStateFlow.
 * `state` combines those flows and stays Loading until all four inputs are non-null; after that it
 * builds max-level, being-destructed or default building details. Instant completion takes two
 * steps. onInstantUpgradeClicked either emits a FinishBuildingNow at once when the price is 0, or
 * opens a popup that carries the price. finishBuildingInstantly then emits only while that popup's
 * price still matches the current one, and hideFinishInstantPopup closes the popup.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.enums.BuildingState
import com.telvinex.traviankingdoms.model.extensions.hasState
import com.telvinex.traviankingdoms.model.gen.BuildingQueue
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Voucher
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.modules.tutorial.TutorialManager
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IUpgradeBuildingViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IUpgradeBuildingViewModel.Building
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IUpgradeBuildingViewModel.FinishBuildingNow
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IUpgradeBuildingViewModel.UIState
import com.telvinex.traviankingdoms.util.LoadableModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

class UpgradeBuildingViewModel(
    private val initialBuilding: com.telvinex.traviankingdoms.model.gen.Building,
) : ViewModel(), IUpgradeBuildingViewModel {

    /**
     * Each input starts as null, so state reads Loading until its setter has run at least once.
     * Setting any of the four back to null returns state to Loading.
     */
    private val playerFlow = MutableStateFlow<Player?>(null)
    private val queueFlow = MutableStateFlow<BuildingQueue?>(null)
    private val buildingWrapperFlow = MutableStateFlow<BuildingWrapper?>(null)
    private val voucherFlow = MutableStateFlow<Voucher?>(null)
    /**
     * This is the only input that starts with a usable value. It holds whether the instant-finish
     * popup is showing and at what price.
     */
    private val uiStateFlow = MutableStateFlow<UIState>(UIState.Default)

    /**
     * State is recomputed whenever any of the five flows changes. Eagerly starting it in
     * viewModelScope keeps state.value current even with no collector, which the click handlers
     * below depend on.
     */
    override val state: StateFlow<IUpgradeBuildingViewModel.State> = combine(
        playerFlow, queueFlow, buildingWrapperFlow, voucherFlow, uiStateFlow
    ) { player, buildingQueue, buildingWrapper, voucher, state ->
        if (player == null || buildingQueue == null || buildingWrapper == null || voucher == null) {
            IUpgradeBuildingViewModel.State.Loading
        } else {
            val building = buildingWrapper.building
            // Max-level states are checked before destruction, so they win when both apply. These
            // two branches always report UIState.Default rather than the value in uiStateFlow.
            if ((building.hasState(BuildingState.MAX_LEVEL) || building.hasState(BuildingState.UPGRADE_TO_MAX_LEVEL))) {
                IUpgradeBuildingViewModel.State.Default(
                    UIState.Default, Building.MaxLevel(building.lvl, getBuildingDescription(building))
                )
            } else if (building.hasState(BuildingState.DESTRUCTION_IN_PROGRESS)) {
                IUpgradeBuildingViewModel.State.Default(
                    UIState.Default, Building.BeingDestructed(building.lvl, getBuildingDescription(building))
                )
            } else {
                val effectState = getEffectState(building)

                // A next level is offered only when the building is not at max level and either
                // there are no effects or at least one effect has no texts. If every effect has
                // texts, nextLevel is null.
                val nextLevel = if (
                    (
                            effectState == Building.EffectState.None || (effectState is Building.EffectState.Effects && effectState.effects
                                .any { it.effectTexts is Building.EffectState.Effects.EffectTexts.None })
                            ) && !building.isMaxLvl
                ) {
                    building.lvlNext
                } else {
                    null
                }

                // A queues map without a VILLAGE entry gives an empty list rather than null.
                val villageQueue = buildingQueue.queues?.get(BuildingQueue.BuildingQueueType.VILLAGE) ?: listOf()

                val masterBuilderQueue = buildingQueue.queues?.get(
                    BuildingQueue.BuildingQueueType.MASTER_BUILDER
                )?.toMutableList() ?: mutableListOf()

                // Village entries come first, then resource entries. The master-builder queue is
                // kept apart and passed to both queue helpers alongside this combined list.
                val allQueues = villageQueue.toMutableList().apply {
                    addAll(buildingQueue.queues?.get(BuildingQueue.BuildingQueueType.RESOURCES) ?: listOf())
                }

                // With no queues map at all, both queue states are None and neither helper is
                // called.
                val topItemQueue = if (buildingQueue.queues != null) {
                    getVillageQueueState(building, allQueues, masterBuilderQueue)
                } else Building.QueueState.None

                val masterBuilderTopItemQueue = if (buildingQueue.queues != null) {
                    getMasterBuilderQueueState(building, allQueues, masterBuilderQueue)
                } else Building.QueueState.None

                val instantCompletionButtonState = getInstantCompletionButtonState(
                    building, player, buildingQueue, voucher
                )

                // Vacation and tutorial status are read only when this lambda runs. A change in
                // either appears only after one of the five flows emits.
                IUpgradeBuildingViewModel.State.Default(
                    state,
                    Building.Default(
                        building.lvl,
                        getDescriptionWithUsability(building),
                        nextLevel,
                        effectState,
                        topItemQueue,
                        masterBuilderTopItemQueue,
                        instantCompletionButtonState,
                        PlayerHelper.isOnVacation(),
                        !TutorialManager.getInstance().isTutorialActive()
                    )
                )
            }
        }
    }.stateIn(
        viewModelScope, SharingStarted.Eagerly, IUpgradeBuildingViewModel.State.Loading
    )


    /**
     * Set only by onBuildingsUpdated and never reset to None here.
     */
    override val buildingModelFlow = MutableStateFlow<LoadableModel<com.telvinex.traviankingdoms.model.gen.Building>>(
        LoadableModel.None
    )

    /**
     * A MutableSharedFlow with no replay or buffer: with no collector an emitted event is lost,
     * and with collectors emit suspends until each has received it.
     */
    override val finishBuildingNowEvents = MutableSharedFlow<FinishBuildingNow>()
    override val noBuildingEvents = MutableSharedFlow<Unit>()

    override suspend fun setVoucher(voucher: Voucher?) {
        voucherFlow.value = voucher
    }

    /**
     * Does nothing unless the popup is showing, the building is Default and the button is
     * EnabledWithUpgrade.
     */
    override suspend fun finishBuildingInstantly() {
        (state.value as? IUpgradeBuildingViewModel.State.Default)?.let { state ->
            val uiState = state.uiState
            val buildingState = state.building

            if (uiState is UIState.ShowingFinishInstantPopup && buildingState is Building.Default) {
                // Comparing prices stops a stale confirmation. If the popup opened at 5 and the
                // price is now 7, nothing is emitted and the popup stays open.
                when (val instantCompletion = buildingState.instantCompletionButtonState) {
                    is Building.InstantCompletionButtonState.Visible -> {
                        (instantCompletion.enabledState as? Building.InstantCompletionButtonState.Visible.EnabledState.EnabledWithUpgrade)
                            ?.let { enabledState ->
                                if (enabledState.price == uiState.price) {
                                    finishBuildingNowEvents.emit(
                                        FinishBuildingNow(enabledState.villageId, enabledState.queueType, enabledState.price)
                                    )
                                }
                            }
                    }

                    else -> Unit
                }
            }
        }
    }

    override suspend fun setBuildingQueue(buildingQueue: BuildingQueue?) {
        queueFlow.value = buildingQueue
    }

    /**
     * Only the first building at the initial location counts.
     */
    override suspend fun onBuildingsUpdated(buildings: List<com.telvinex.traviankingdoms.model.gen.Building>) {
        // If no building matches, or the slot now holds a different building type,
        // noBuildingEvents fires and the last wrapper and model are kept.
        buildings.firstOrNull {
            it.locationId == initialBuilding.locationId
        }?.let { building ->
            // Check if the building type has changed.
            if (building.buildingType == initialBuilding.buildingType) {
                // Because StateFlow skips values equal to the current one, an update whose
                // building and state equal the previous wrapper does not recompute state.
                buildingWrapperFlow.value = BuildingWrapper(building, building.state)
                buildingModelFlow.value = LoadableModel.Model(building)
                return
            }
        }
        noBuildingEvents.emit(Unit)
    }

    override suspend fun onInstantUpgradeClicked() {
        (state.value as? IUpgradeBuildingViewModel.State.Default)?.let { state ->
            val uiState = state.uiState
            val buildingState = state.building

            // Acts only from the default UI state with Default building details, so a second click
            // while the popup is showing is ignored.
            if (uiState is UIState.Default && buildingState is Building.Default) {
                when (val instantCompletion = buildingState.instantCompletionButtonState) {
                    is Building.InstantCompletionButtonState.Visible -> {
                        (instantCompletion.enabledState as? Building.InstantCompletionButtonState.Visible.EnabledState.EnabledWithUpgrade)
                            ?.let { enabledState ->
                                if (enabledState.price == 0) {
                                    finishBuildingNowEvents.emit(
                                        FinishBuildingNow(enabledState.villageId, enabledState.queueType, 0)
                                    )
                                } else {
                                    // The price stored here is what finishBuildingInstantly later
                                    // compares against.
                                    uiStateFlow.value = UIState.ShowingFinishInstantPopup(enabledState.price)
                                }
                            }
                    }

                    else -> Unit
                }
            }
        }
    }

    override suspend fun setPlayer(player: Player?) {
        playerFlow.value = player
    }

    /**
     * Checks the derived state rather than uiStateFlow. In the max-level and destruction branches
     * uiState always reads Default, so nothing is reset there.
     */
    override suspend fun hideFinishInstantPopup() {
        (state.value as? IUpgradeBuildingViewModel.State.Default)?.let { state ->
            if (state.uiState is UIState.ShowingFinishInstantPopup) {
                uiStateFlow.value = UIState.Default
            }
        }
    }

    /**
     * Pairs the building with its state value so the pair is compared by data-class equality when
     * written to buildingWrapperFlow.
     */
    private data class BuildingWrapper(
        val building: com.telvinex.traviankingdoms.model.gen.Building,
        val buildingState: Int?,
    )
}
