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
import android.content.res.Resources
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.config.TravianConstants.PremiumFeatureConfiguration.PremiumConfig
import com.telvinex.traviankingdoms.model.extensions.EffectsEntry
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper
import com.telvinex.traviankingdoms.model.helper.QueueHelper
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca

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
                    UIState.Default, Building.MaxLevel(building.lvl, buildBuildingDescription(building))
                )
            } else if (building.hasState(BuildingState.DESTRUCTION_IN_PROGRESS)) {
                IUpgradeBuildingViewModel.State.Default(
                    UIState.Default, Building.BeingDestructed(building.lvl, buildBuildingDescription(building))
                )
            } else {
                val effectState = buildEffectState(building)

                // A next level is offered only when the building is not at max level and either
                // there are no effects or at least one effect has no texts. If every effect has
                // texts, nextLevel is null.
                val nextLevel = if (
                    (
                            effectState == Building.EffectState.None || (effectState is Building.EffectState.Effects && effectState.effects
                                .any { it.currentTexts is Building.EffectState.Effects.EffectTexts.None })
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
                        buildDescriptionWithUsability(building),
                        nextLevel,
                        effectState,
                        topItemQueue,
                        masterBuilderTopItemQueue,
                        instantCompletionButtonState,
                        PlayerHelper.isOnVacation(),
                        !TutorialManager.getInstance().isActive()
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
                                        FinishBuildingNow(enabledState.villageId, enabledState.buildingQueueType, enabledState.price)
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
                                        FinishBuildingNow(enabledState.villageId, enabledState.buildingQueueType, 0)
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

/*
 * Turns a Building, the village's build queues, the player and a voucher into the state objects of
 * IUpgradeBuildingViewModel.Building: queue states, the instant-completion button, the description
 * and the effect texts. The queue helpers sort the caller's mutable queue lists in place before
 * filtering them by location, so those lists stay reordered afterwards. The effect helpers pair
 * each current-level effect value with the matching value for the next level and fetch localized
 * formats through Loca. A missing resource (Resources.NotFoundException) falls back to None, null
 * or an empty value instead of propagating.
 */
/**
 * Returns None when the queue is empty or has no entry at this building's locationId; otherwise it
 * returns one QueueItem per matching entry, holding that entry's finish time and the level
 * computed for it.
 */
private fun getVillageQueueState(building: com.telvinex.traviankingdoms.model.gen.Building, villageAndResourcesQueue: MutableList<BuildingQueue.Queues>, masterBuilderQueue: MutableList<BuildingQueue.Queues>): IUpgradeBuildingViewModel.Building.QueueState {
    return if (villageAndResourcesQueue.isEmpty()) {
        IUpgradeBuildingViewModel.Building.QueueState.None
    } else {
        // Sorts the caller's list in place, before filtering, so the matching items come out in
        // the comparator's order.
        villageAndResourcesQueue.sortWith(QueueHelper.FinishTimeComparator())
        val queues = villageAndResourcesQueue.filter { it.locationId == building.locationId }
        if (queues.isNotEmpty()) {
            val queueItems = queues.map { queue ->
                val currentLvl = QueueHelper.getUpgradeLevelForBuildingQueueEntry(queue, building, villageAndResourcesQueue, masterBuilderQueue)
                IUpgradeBuildingViewModel.Building.QueueState.Queued.QueueItem(queue.finished, currentLvl)
            }
            IUpgradeBuildingViewModel.Building.QueueState.Queued(queueItems)
        } else {
            IUpgradeBuildingViewModel.Building.QueueState.None
        }
    }
}

/**
 * Gone when the FINISH_NOW premium feature is not configured, when QueueHelper finds no finishable
 * items, or when this building type cannot be finished instantly; otherwise Visible, either
 * enabled with a queue type and cost or disabled.
 */
private fun getInstantCompletionButtonState(building: com.telvinex.traviankingdoms.model.gen.Building,
                                    player: Player,
                                    queue: BuildingQueue,
                                    voucher: Voucher): IUpgradeBuildingViewModel.Building.InstantCompletionButtonState {
    val finishNow = TravianConstants.premiumFeatureConfig.getFeature(PremiumConfig.FINISH_NOW)
    return if (finishNow != null) {
        val finishAbleBuildings = QueueHelper.getFinishableBuildingItems(queue, player)
        if (finishAbleBuildings.isNotEmpty() && BuildingModelHelper.isInstantlyFinishable(building.buildingType)) {
            // Only entries whose waiting flag is exactly true are dropped; a null flag is kept.
            // Each remaining entry is paired with its finish-now cost, computed from its finish
            // time, the voucher and the feature config.
            val instantCompletionInfos = finishAbleBuildings.filter { it.waiting != true }.map {
                it to BuildingModelHelper.calculateFinishNowCosts(it.finished.time, voucher, finishNow)
            }
            // maxByOrNull keeps the first element with the greatest finished value, so this picks
            // the entry finishing last; the descending cost sort only breaks ties, making the
            // costlier entry win. It is null when every finishable entry was waiting.
            val earliestFinish = instantCompletionInfos.sortedByDescending { it.second }.maxByOrNull { it.first.finished}
            // True only when some entry's cost is exactly zero.
            val hasFreeCompletions = instantCompletionInfos.any { it.second == 0 }
            // Disabled while the player is on vacation or when no non-waiting entry exists.
            // Example: costs [0, 5] give an enabled state with the zero-cost entry's queue type
            // and cost 0; costs [3, 5] use the entry finishing last, with its own cost.
            val instantCompletionBtnState = if (!PlayerHelper.isOnVacation() && earliestFinish != null) {
                if (hasFreeCompletions) {
                    // Takes the first zero-cost entry in list order, which need not be the one
                    // stored in earliestFinish.
                    val queueType = instantCompletionInfos.first { it.second == 0 }.first.queueType
                    IUpgradeBuildingViewModel.Building.InstantCompletionButtonState.Visible.EnabledState.EnabledWithUpgrade(queue.villageId, queueType, 0)
                } else {
                    IUpgradeBuildingViewModel.Building.InstantCompletionButtonState.Visible.EnabledState.EnabledWithUpgrade(queue.villageId, earliestFinish.first.queueType, earliestFinish.second)
                }
            } else {
                IUpgradeBuildingViewModel.Building.InstantCompletionButtonState.Visible.EnabledState.Disabled
            }
            // The drawable depends only on free completions, so a disabled button still gets the
            // default background when one entry is free.
            IUpgradeBuildingViewModel.Building.InstantCompletionButtonState.Visible(instantCompletionBtnState, if (hasFreeCompletions) R.drawable.sel_btn_small_default else R.drawable.sel_btn_premium)
        } else {
            IUpgradeBuildingViewModel.Building.InstantCompletionButtonState.Gone
        }
    } else {
        IUpgradeBuildingViewModel.Building.InstantCompletionButtonState.Gone
    }
}

/**
 * Same logic as the village queue state but over the master builder queue; the in-place sort
 * reorders the caller's master builder list.
 */
private fun getMasterBuilderQueueState(building: com.telvinex.traviankingdoms.model.gen.Building, villageAndResourcesQueue: MutableList<BuildingQueue.Queues>, masterBuilderQueue: MutableList<BuildingQueue.Queues>): IUpgradeBuildingViewModel.Building.QueueState {
    return if (masterBuilderQueue.isEmpty()) {
        IUpgradeBuildingViewModel.Building.QueueState.None
    } else {
        masterBuilderQueue.sortWith(QueueHelper.FinishTimeComparator())
        val queues = masterBuilderQueue.filter { it.locationId == building.locationId }
        if (queues.isNotEmpty()) {
            val queueItems = queues.map { queue ->
                val currentLvl = QueueHelper.getUpgradeLevelForBuildingQueueEntry(queue, building, villageAndResourcesQueue, masterBuilderQueue)
                IUpgradeBuildingViewModel.Building.QueueState.Queued.QueueItem(queue.finished, currentLvl)
            }
            IUpgradeBuildingViewModel.Building.QueueState.Queued(queueItems)
        } else { // queues not empty and not from this building
            IUpgradeBuildingViewModel.Building.QueueState.None
        }
    }
}

/**
 * Appends the production-stopped text after a blank line when the building is not usable. Both
 * lookups sit inside the try, so a failure of either returns null.
 */
private fun buildDescriptionWithUsability(building: com.telvinex.traviankingdoms.model.gen.Building): String? {
    return try {
        var description = Loca.getBuildingDescription(building.buildingType.type, "param", building.descriptionParam)
        if (!BuildingModelHelper.isUsable(building)) {
            description += "\n\n" + Loca.getString(R.string.building_gen_productionStopped)
        }
        description
    } catch (e: Resources.NotFoundException) {
        TRLog.e(building.javaClass, "Error: Building description is null!")
        null
    }
}

private fun buildEffectState(building: com.telvinex.traviankingdoms.model.gen.Building): IUpgradeBuildingViewModel.Building.EffectState {
    // No effect list at all means no effect section.
    val effect = building.effect ?: return IUpgradeBuildingViewModel.Building.EffectState.None

    return when {
        // These four states show no effects, and they are checked before the level test, so they
        // win even when lvl is above zero.
        building.hasState(BuildingState.DESTRUCTION_IN_PROGRESS) -> { IUpgradeBuildingViewModel.Building.EffectState.None }
        building.hasState(BuildingState.MAX_LEVEL) -> { IUpgradeBuildingViewModel.Building.EffectState.None }
        building.hasState(BuildingState.UPGRADE_TO_MAX_LEVEL) -> { IUpgradeBuildingViewModel.Building.EffectState.None }
        building.hasState(BuildingState.NOT_BUILD_YET) -> { IUpgradeBuildingViewModel.Building.EffectState.None }
        building.lvl > 0 -> { // We do have a building with a level
            // Offset from the current entry to the next one. Example: lvl 3 and lvlNext 4 give
            // index 1, so effect[0] is the current level and effect[1] the next; with one upgrade
            // already queued (lvlNext 5) the index is 2.
            val currentLevelArrayIndex = building.lvlNext - building.lvl
            // The next effect is shown only while lvlNext does not exceed lvlMax and the array
            // actually holds an entry at that offset.
            val hasNextEffect = building.lvlNext <= building.lvlMax!! && building.effect.size > currentLevelArrayIndex
            val curEffects = EffectsEntry(effect.first()).getValues()
            val nextEffects = EffectsEntry(effect.getOrNull(currentLevelArrayIndex)).getValues()
            IUpgradeBuildingViewModel.Building.EffectState.Effects(curEffects.mapIndexed { effectIndex, effect ->
                val effectTexts = buildEffectTexts(building, effectIndex, effect)
                val upgradeEffectTexts = if (hasNextEffect) {
                    // Next-level values are read by the current effect's position, so the next
                    // entry must hold at least as many values as the current one.
                    buildUpgradeEffectTexts(building, effectIndex, nextEffects[effectIndex])
                } else {
                    IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts.None
                }
                IUpgradeBuildingViewModel.Building.EffectState.Effects.Effect(effectTexts, upgradeEffectTexts)
            })
        }
        else -> { IUpgradeBuildingViewModel.Building.EffectState.None }
    }
}

/**
 * The same lookup as buildDescriptionWithUsability, without the production-stopped suffix.
 */
private fun buildBuildingDescription(building: com.telvinex.traviankingdoms.model.gen.Building): String? {
    return try {
        Loca.getBuildingDescription(building.buildingType.type, "param", building.descriptionParam)
    } catch (e: Resources.NotFoundException) {
        TRLog.e(building.javaClass, "Error: Building description is null!")
        null
    }
}

/**
 * Looks up the format keyed by effect index with the building type as postfix. An empty format
 * returns None. The value text prefers the long EffectValue key and falls back to
 * EffectValueShort, passing the formatted number as the value parameter. A null val leaves the
 * value empty.
 */
private fun buildEffectTexts(building: com.telvinex.traviankingdoms.model.gen.Building, index: Int, effect: EffectsEntry): IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts {
    try {
        val effectFormat = Loca.getStringWithPostfix("Building_Effect_$index", building.buildingType.type)
        if (effectFormat.isEmpty()) {
            return IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts.None
        }
        var value = ""
        effect.`val`?.let {
            value = try {
                if (Loca.hasStringWithPostfix("Building_EffectValue_$index", building.buildingType.type)) {
                    Loca.getStringWithPostfix("Building_EffectValue_$index", building.buildingType.type, "value", TravianNumberFormat.Format.format(effect.`val`))
                } else {
                    Loca.getStringWithPostfix("Building_EffectValueShort_$index", building.buildingType.type, "value", TravianNumberFormat.Format.format(effect.`val`))
                }
            } catch (e: Resources.NotFoundException) {
                TRLog.e(com.telvinex.traviankingdoms.model.gen.Building::class.java, "Error: Building effect value is null!")
                // A failed value lookup keeps the empty value, so the format text is still shown
                // without a number.
                value
            }

        }
        return IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts.Texts(effectFormat, value)
    } catch (e: Resources.NotFoundException) {
        TRLog.e(building.javaClass, "Error: Building effect is null, just display next level upgrade text!")
        return IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts.None
    }
}

/**
 * Works like buildEffectTexts but for the upgrade line. It returns None early when no level-change
 * description exists for this index and type, and it fills the format's lvl parameter with the
 * formatted lvlNext. The value comes from the next-level entry passed in.
 */
private fun buildUpgradeEffectTexts(building: com.telvinex.traviankingdoms.model.gen.Building, index: Int, effect: EffectsEntry): IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts {
    if (!Loca.hasStringWithPostfix("Building_LvlChangeDescription_$index", building.buildingType.type)) {
        return IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts.None
    }
    try {
        val effectFormat = Loca.getStringWithPostfix("Building_LvlChangeDescription_$index", building.buildingType.type, "lvl", TravianNumberFormat.Format.format(building.lvlNext))
        if (effectFormat.isEmpty()) {
            return IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts.None
        }
        var value = ""
        effect.`val`?.let {
            value = try {
                if (Loca.hasStringWithPostfix("Building_EffectValue_$index", building.buildingType.type)) {
                    Loca.getStringWithPostfix("Building_EffectValue_$index", building.buildingType.type, "value", TravianNumberFormat.Format.format(effect.`val`))
                } else {
                    Loca.getStringWithPostfix("Building_EffectValueShort_$index", building.buildingType.type, "value", TravianNumberFormat.Format.format(effect.`val`))
                }
            } catch (e: Resources.NotFoundException) {
                TRLog.e(com.telvinex.traviankingdoms.model.gen.Building::class.java, "Error: Building upgrade effect value is null!")
                // Falls back to the empty value so the level-change text is still returned.
                value
            }

        }
        return IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts.Texts(effectFormat, value)
    } catch (e: Resources.NotFoundException) {
        TRLog.e(com.telvinex.traviankingdoms.model.gen.Building::class.java, "Error: Building upgrade level is null!")
        return IUpgradeBuildingViewModel.Building.EffectState.Effects.EffectTexts.None
    }

}
