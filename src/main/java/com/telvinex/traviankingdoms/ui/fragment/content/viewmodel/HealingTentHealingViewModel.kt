/*
 * Drives the healing tent's healing screen. Callers push troops, the tent's unit queue, the
 * recruit list and the village in through the update methods, and user actions change a few small
 * input flows. A chain of combined flows, each held with stateIn, derives from these inputs the
 * unit list, the selected unit, resource availability, the maximum healable amount, the cost texts
 * and the button states. These merge into one screen state that stays Loading until every input it
 * depends on is non-null. Heal requests leave through the shared flow returned by healUnits.
 * setVillage must run before the convert dialog opens, because that state asserts the stored
 * village is non-null.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.UnitQueue
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.model.responses.building.GetRecruitListResponse
import com.telvinex.traviankingdoms.model.responses.extensions.RecruitObject
import com.telvinex.traviankingdoms.model.responses.extensions.getBuildableRecruitObjects
import com.telvinex.traviankingdoms.model.responses.extensions.getNotResearchedRecruitObjects
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel
import com.telvinex.traviankingdoms.util.LoadableModel
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.merge
import com.telvinex.traviankingdoms.util.reduceOrDefault
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import java.util.Date

/**
 * villageId and locationId are copied unchanged into every HealUnits request this class emits.
 */
class HealingTentHealingViewModel(private val villageId: Int, private val locationId: Int) :
    IHealingTentHealingViewModel, ViewModel() {
    /**
     * Held for updateStorage and the convert dialog state; stays null until setVillage runs.
     */
    private var village: Village? = null
    /**
     * Each input flow starts as null, and every derived flow treats null as not loaded yet.
     */
    private val troopsFlow = MutableStateFlow<Troops?>(null)
    private val unitQueueFlow = MutableStateFlow<List<UnitQueueEntry>?>(null)
    private val recruitListFlow = MutableStateFlow<RecruitList?>(null)
    private val storageFlow = MutableStateFlow<Resources?>(null)
    private val productionFlow = MutableStateFlow<Resources?>(null)
    /**
     * Null means no unit is selected. onUnitClicked toggles it, and a successful single heal
     * clears it.
     */
    private val selectedUnitIdFlow = MutableStateFlow<Int?>(null)
    /**
     * The amount the user asked for, which is never clamped here; unitAmountsFlow limits it to the
     * current maximum.
     */
    private val amountFlow = MutableStateFlow(1)
    /**
     * Says which overlay is open over the selected unit, and changes only through stateFlowSetter.
     */
    private val showingTroopsStateFlow = MutableStateFlow<ShowingTroopsState>(ShowingTroopsState.Default)
    /**
     * Null until troops, the queue and the recruit list have all arrived. Researched units come
     * first, sorted by comparing, and unresearched units follow, sorted by id.
     */
    private val unitsFlow: StateFlow<List<IHealingTentHealingViewModel.Unit>?> = combine(
        troopsFlow,
        unitQueueFlow,
        recruitListFlow
    ) { troops, unitQueue, recruitList ->
        if (troops == null || unitQueue == null || recruitList == null) {
            null
        } else {
            val tribeId = PlayerHelper.getTribeId()
            // Each researched unit gets its recruit costs, its count from the troops map, and the
            // first queue entry with the same unit type, if one exists.
            val researchedUnits = recruitList.researched.map { (unitId, recruit) ->
                val queueEntry =
                    unitQueue.find { it.unitType == unitId }?.toQueueInfo()
                // The troops map is keyed by unit number, while the recruit list is keyed by unit
                // id, so the id is converted using the player's tribe. A missing count becomes 0.
                val unitNr = TroopsModelHelper.idToUnitNr(unitId, tribeId)
                IHealingTentHealingViewModel.Unit.Researched(
                    unitId,
                    recruit.costs,
                    troops.units[unitNr] ?: 0,
                    queueEntry
                )
            }.toMutableList().apply {
                this.sortWith { researched1, researched2 ->
                    comparing(researched1, researched2)
                }
            }
            val notResearchedUnits = recruitList.notResearched.map { (unitId, _) ->
                IHealingTentHealingViewModel.Unit.NotResearched(unitId)
            }.sortedBy { it.unitType }
            // Built in this order so researched units always come before unresearched ones.
            ArrayList<IHealingTentHealingViewModel.Unit>().apply {
                this.addAll(researchedUnits)
                this.addAll(notResearchedUnits)
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Null while the recruit list is missing and None when nothing is selected. Otherwise the id
     * is looked up in the researched and unresearched maps together; if the id is in neither map,
     * the non-null assertion throws.
     */
    private val selectedUnitFlow = combine(
        selectedUnitIdFlow,
        recruitListFlow
    ) { selectedUnitId, recruitList ->
        if (recruitList == null) {
            null
        } else {
            selectedUnitId?.let { unitId ->
                val recruit = recruitList.researched.merge(recruitList.notResearched) { it.first() }[unitId]!!
                SelectedUnit.Unit(unitId, recruit.costs, recruit.time, recruit.carryCapacity)
            } ?: SelectedUnit.None
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)
    /**
     * Gives wood, clay and iron availability for one unit of the selected type; crop is not
     * reported here. The result is null while storage or the selected unit is missing.
     */
    private val resourceAvailabilityFlow = combine(
        selectedUnitFlow,
        storageFlow
    ) { selectedUnit, storage ->
        if (storage == null) {
            null
        } else {
            when (selectedUnit) {
                is SelectedUnit.Unit -> {
                    VillageModelHelper.getResourceAvailability(storage, selectedUnit.costs).let { avail ->
                        ResourceAvailability.Default(
                            avail[Resources.ResourcesType.WOOD]!!,
                            avail[Resources.ResourcesType.CLAY]!!,
                            avail[Resources.ResourcesType.IRON]!!
                        )
                    }
                }

                SelectedUnit.None -> ResourceAvailability.None
                null -> null
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Works out how many of the selected unit can be healed at once. Only Default carries a real
     * limit; every other case reports 1.
     */
    private val maxAmountFlow = combine(
        unitsFlow,
        selectedUnitFlow,
        storageFlow
    ) { units: List<IHealingTentHealingViewModel.Unit>?, selectedUnit: SelectedUnit?, storage: Resources? ->
        if (units == null || storage == null || selectedUnit == null) {
            null
        } else {
            when (selectedUnit) {
                is SelectedUnit.Unit -> {
                    val avail = VillageModelHelper.getResourceAvailability(storage, selectedUnit.costs)
                    // Every entry in the availability map must be true, so one short resource
                    // gives NotEnoughResources even if the others are plentiful.
                    if (avail.values.reduce { acc, avl -> acc && avl }) {
                        // The selected id is expected to be in the unit list; first throws if it
                        // is not.
                        units.first {
                            it.unitType == selectedUnit.unitId
                        }.let { unit ->
                            when (unit) {
                                is IHealingTentHealingViewModel.Unit.NotResearched -> MaxAmount.NotResearched
                                is IHealingTentHealingViewModel.Unit.Researched -> {
                                    if (unit.wounded <= 0) {
                                        MaxAmount.NoUnits
                                    } else {
                                        val calced = TroopsModelHelper.calcMaxBuildableUnitAmount(
                                            selectedUnit.costs,
                                            storage
                                        )
                                        // The limit is the lower of what storage can pay for and
                                        // how many units are present; for example, storage for 7
                                        // and 3 units present gives Default(3).
                                        MaxAmount.Default(calced.coerceAtMost(unit.wounded))
                                    }
                                }
                            }
                        }
                    } else {
                        MaxAmount.NotEnoughResources
                    }
                }

                // With nothing selected the result is still non-null, so the flows that depend on
                // it can finish loading.
                SelectedUnit.None -> MaxAmount.NotEnoughResources
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * The requested amount is lowered to the maximum, so 10 requested against Default(4) gives 4.
     * The lower end is not enforced, so 0 or a negative amount passes through unchanged.
     */
    private val unitAmountsFlow = combine(
        maxAmountFlow,
        amountFlow
    ) { maxAmount, amount ->
        maxAmount?.let {
            UnitAmounts(amount.coerceAtMost(it.maxAmount), it)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Builds the cost and time texts for the clamped amount. Any null input keeps the result null.
     */
    private val resourceTextStatesFlow = combine(
        selectedUnitFlow,
        unitAmountsFlow,
        resourceAvailabilityFlow
    ) { selectedUnit, unitAmounts, resourceAvailability ->
        if (selectedUnit == null || unitAmounts == null || resourceAvailability == null) {
            null
        } else {
            when (selectedUnit) {
                is SelectedUnit.Unit -> {
                    // The costs are scaled by the clamped amount, not the raw request, so the
                    // texts match what a heal would send.
                    val resourceCosts = selectedUnit.costs.multiply(unitAmounts.selectedAmount)
                    // Per-unit time × amount × 1000; for example, 30 × 4 × 1000 = 120000,
                    // formatted as hours, minutes and seconds.
                    val time = selectedUnit.time.toLong() * unitAmounts.selectedAmount * 1000
                    val numberFormat = TravianNumberFormat.Format_1
                    val woodString = numberFormat.format(resourceCosts[Resources.ResourcesType.WOOD]!!)
                    val clayString = numberFormat.format(resourceCosts[Resources.ResourcesType.CLAY]!!)
                    val ironString = numberFormat.format(resourceCosts[Resources.ResourcesType.IRON]!!)
                    val timeString = AbsoluteTimeFormat.HHMMSS.format(time)
                    // When availability is None the cast gives null, so all three resource texts
                    // below are shown as Negative.
                    val defaultResourceAvail = resourceAvailability as? ResourceAvailability.Default

                    val wood = if (defaultResourceAvail?.wood == true) {
                        IHealingTentHealingViewModel.ResourceTextState.Default(woodString)
                    } else {
                        IHealingTentHealingViewModel.ResourceTextState.Negative(woodString)
                    }
                    val clay = if (defaultResourceAvail?.clay == true) {
                        IHealingTentHealingViewModel.ResourceTextState.Default(clayString)
                    } else {
                        IHealingTentHealingViewModel.ResourceTextState.Negative(clayString)
                    }
                    val iron = if (defaultResourceAvail?.iron == true) {
                        IHealingTentHealingViewModel.ResourceTextState.Default(ironString)
                    } else {
                        IHealingTentHealingViewModel.ResourceTextState.Negative(ironString)
                    }
                    // The time text is always shown in the Default style, whatever the resources
                    // are.
                    val timeText = IHealingTentHealingViewModel.ResourceTextState.Default(timeString!!)
                    IHealingTentHealingViewModel.ResourceTextStates(
                        wood,
                        clay,
                        iron,
                        timeText
                    )
                }

                // Nothing selected gives empty texts rather than null, so the screen can still
                // load.
                SelectedUnit.None -> IHealingTentHealingViewModel.ResourceTextStates.empty
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Pairs the single-heal button state with the heal-all flag so both travel through stateFlow
     * as one input.
     */
    data class HealButtonStates(val healButtonState: IHealingTentHealingViewModel.HealButtonState, val healAllButtonEnabled: Boolean)

    /**
     * Needs production as well as storage, because a disabled button can show when enough
     * resources will exist.
     */
    private val healButtonStateFlow = combine(
        unitsFlow,
        selectedUnitFlow,
        unitAmountsFlow,
        storageFlow,
        productionFlow
    ) { units, selectedUnit, unitAmounts, storage, prod ->
        if (units == null || selectedUnit == null || unitAmounts == null || storage == null || prod == null) {
            null
        } else {
            when (selectedUnit) {
                is SelectedUnit.Unit -> {
                    when (unitAmounts.maxAmount) {
                        is MaxAmount.Default -> IHealingTentHealingViewModel.HealButtonState.Enabled
                        // No units present or an unresearched unit disables the button without a
                        // wait time.
                        MaxAmount.NoUnits, MaxAmount.NotResearched -> IHealingTentHealingViewModel.HealButtonState.Disabled.Default
                        MaxAmount.NotEnoughResources -> {
                            // If the unit costs crop while crop production is zero or negative,
                            // waiting will never help, so no time is shown.
                            if (selectedUnit.costs[Resources.ResourcesType.CROP]!!.toInt() > 0 && prod[Resources.ResourcesType.CROP]!!.toInt() <= 0) {
                                IHealingTentHealingViewModel.HealButtonState.Disabled.NeverEnoughResources
                            } else {
                                // The wait comes from production, storage and the cost of one
                                // unit, matching the per-unit check that led to
                                // NotEnoughResources.
                                val waitDuration = VillageModelHelper.getMillisecondsTillEnoughResources(prod, storage, selectedUnit.costs)
                                // The absolute time is now plus the wait; for example, a wait of
                                // 60000 ms gives a time one minute from now.
                                val neededTime = Date(Date().time + waitDuration)
                                IHealingTentHealingViewModel.HealButtonState.Disabled.NotEnoughResources(neededTime)
                            }
                        }
                    }
                }

                SelectedUnit.None -> IHealingTentHealingViewModel.HealButtonState.Disabled.Default
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Heal-all is enabled only when at least one researched unit is present and storage covers the
     * wood, clay and iron needed to heal all of them; crop is not checked. For example, two units
     * costing 100 wood each plus one costing 50 need 250 wood.
     */
    private val healAllButtonEnabledFlow = combine(
        unitsFlow,
        storageFlow
    ) { units, storage ->
        if (units == null || storage == null) {
            null
        } else {
            // Unresearched units add no cost, and reduceOrDefault starts from an empty Resources
            // when the list is empty.
            val allCosts = units.mapNotNull {
                when (it) {
                    is IHealingTentHealingViewModel.Unit.NotResearched -> null
                    is IHealingTentHealingViewModel.Unit.Researched -> {
                        it.costs.multiply(it.wounded)
                    }
                }
            }.reduceOrDefault(Resources()) { a, b -> a.add(b) }
            // The total count guards the case where every cost is zero because no units are
            // present.
            val allUnitAmounts = units.map {
                when (it) {
                    is IHealingTentHealingViewModel.Unit.NotResearched -> 0
                    is IHealingTentHealingViewModel.Unit.Researched -> it.wounded
                }
            }.reduceOrDefault(0) { a, b -> a + b }
            val avail = VillageModelHelper.getResourceAvailability(storage, allCosts)
            allUnitAmounts > 0 &&
                    avail[Resources.ResourcesType.WOOD]!! &&
                    avail[Resources.ResourcesType.CLAY]!! &&
                    avail[Resources.ResourcesType.IRON]!!
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Null until both button parts are known.
     */
    private val healButtonStatesFlow = combine(
        healButtonStateFlow,
        healAllButtonEnabledFlow
    ) { healButton, healAllButton ->
        if (healButton == null || healAllButton == null) {
            null
        } else {
            HealButtonStates(healButton, healAllButton)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Pairing these two keeps stateFlow at five inputs, which is the largest typed combine
     * overload.
     */
    private val unitUnitAmountFlow = combine(
        unitsFlow,
        unitAmountsFlow
    ) { units, unitAmounts ->
        if (units == null || unitAmounts == null) {
            null
        } else {
            UnitUnitAmounts(units, unitAmounts)
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), null)

    /**
     * Loading is both the starting value and the result whenever one of the four derived inputs is
     * null. The overlay state matters only while a unit is selected. It is not reset when the unit
     * is deselected, so an open overlay comes back on the next selection.
     */
    private val stateFlow = combine(
        unitUnitAmountFlow,
        selectedUnitFlow,
        resourceTextStatesFlow,
        healButtonStatesFlow,
        showingTroopsStateFlow
    ) { unitsAndAmounts, selectedUnit, resourceTextStates, healButtonStates, showingTroopsState ->
        if (unitsAndAmounts == null || selectedUnit == null || resourceTextStates == null || healButtonStates == null) {
            IHealingTentHealingViewModel.State.Loading
        } else {
            when (selectedUnit) {
                SelectedUnit.None -> {
                    // With no unit selected, only the list and the heal-all flag are exposed.
                    IHealingTentHealingViewModel.State.Loaded.Default(
                        unitsAndAmounts.units,
                        healButtonStates.healAllButtonEnabled
                    )
                }

                is SelectedUnit.Unit -> {
                    when (showingTroopsState) {
                        ShowingTroopsState.Default -> {
                            IHealingTentHealingViewModel.State.Loaded.ShowingTroops.Default(
                                unitsAndAmounts.units,
                                healButtonStates.healAllButtonEnabled,
                                selectedUnit.unitId,
                                resourceTextStates,
                                unitsAndAmounts.unitAmounts.selectedAmount,
                                unitsAndAmounts.unitAmounts.maxAmount.maxAmount,
                                healButtonStates.healButtonState
                            )
                        }

                        // Requires setVillage to have run, because of the non-null assertion on
                        // village. The cost shown is scaled by the clamped amount.
                        ShowingTroopsState.ShowingConvertDialog -> {
                            IHealingTentHealingViewModel.State.Loaded.ShowingTroops.ShowingConvertDialog(
                                unitsAndAmounts.units,
                                healButtonStates.healAllButtonEnabled,
                                selectedUnit.unitId,
                                resourceTextStates,
                                unitsAndAmounts.unitAmounts.selectedAmount,
                                unitsAndAmounts.unitAmounts.maxAmount.maxAmount,
                                village!!,
                                selectedUnit.costs.multiply(unitsAndAmounts.unitAmounts.selectedAmount)
                            )
                        }

                        // The carry capacity comes straight from the recruit data and may be null.
                        ShowingTroopsState.ShowingInfo -> {
                            IHealingTentHealingViewModel.State.Loaded.ShowingTroops.ShowingInfo(
                                unitsAndAmounts.units,
                                healButtonStates.healAllButtonEnabled,
                                selectedUnit.unitId,
                                resourceTextStates,
                                unitsAndAmounts.unitAmounts.selectedAmount,
                                unitsAndAmounts.unitAmounts.maxAmount.maxAmount,
                                selectedUnit.carryCapacity
                            )
                        }
                    }
                }
            }
        }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), IHealingTentHealingViewModel.State.Loading)

    /**
     * This is a MutableSharedFlow with no replay and no buffer. An emit with no active collector
     * is dropped, and an emit with collectors waits until they accept it.
     */
    private val healUnitsEvent = MutableSharedFlow<IHealingTentHealingViewModel.HealUnits>()

    override val state: StateFlow<IHealingTentHealingViewModel.State>
        get() = stateFlow

    private val navigationEvent = MutableSharedFlow<IHealingTentHealingViewModel.Navigation>()

    override val navigation: MutableSharedFlow<IHealingTentHealingViewModel.Navigation> get() = navigationEvent

    override suspend fun toResidenceContent() {
        navigationEvent.emit(IHealingTentHealingViewModel.Navigation.ToResidenceContent)
    }

    override suspend fun toMapForUnitMovement() {
        navigationEvent.emit(IHealingTentHealingViewModel.Navigation.ToMapForUnitMovement)
    }

    /**
     * Replaces storage with the current value worked out from the stored village. It does nothing
     * before setVillage.
     */
    override fun updateStorage() {
        village?.let {
            storageFlow.value = VillageStorageWrapper.getCurrentStorage(it)
        }
    }

    /**
     * Closes the info overlay only if it is the one open.
     */
    override suspend fun closeInfo() {
        stateFlowSetter(showingTroopsStateFlow.value == ShowingTroopsState.ShowingInfo, ShowingTroopsState.Default)
    }

    /**
     * Sends a heal-all request only when the version check passes.
     */
    override suspend fun onHealAllButtonClicked() {
        if (TravianConstants.isVersionAtLeast(0, 104)) {
            val units = unitsFlow.value
            val currentState = state.value
            // Works only from the plain loaded state, meaning no unit is selected, and only when
            // heal-all is enabled. Every researched unit is sent with its full count, including
            // units with a count of zero.
            if (units != null && currentState is IHealingTentHealingViewModel.State.Loaded.Default && currentState.healAllButtonEnabled) {
                healUnitsEvent.emit(
                    IHealingTentHealingViewModel.HealUnits(
                        villageId,
                        locationId,
                        units.filterIsInstance<IHealingTentHealingViewModel.Unit.Researched>().associate {
                            it.unitType to it.wounded
                        }
                    )
                )
            }
        }
    }

    override suspend fun showConvertDialog() {
        // Opens only from the Default overlay state, so one overlay cannot replace another.
        stateFlowSetter(showingTroopsStateFlow.value == ShowingTroopsState.Default, ShowingTroopsState.ShowingConvertDialog)
    }

    override suspend fun showInfo() {
        stateFlowSetter(showingTroopsStateFlow.value == ShowingTroopsState.Default, ShowingTroopsState.ShowingInfo)
    }

    /**
     * Works only while a unit is shown and its button is Enabled. After the emit, the selection is
     * cleared and the amount is set back to 1, so the screen returns to the plain list.
     */
    override suspend fun onHealButtonClicked() {
        val currentState = state.value
        if (currentState is IHealingTentHealingViewModel.State.Loaded.ShowingTroops) {
            if (currentState.healButtonState is IHealingTentHealingViewModel.HealButtonState.Enabled) {
                healUnitsEvent.emit(
                    IHealingTentHealingViewModel.HealUnits(
                        villageId,
                        locationId,
                        mapOf(currentState.unitId to currentState.unitSelectedAmount)
                    )
                )
                selectedUnitIdFlow.value = null
                amountFlow.value = 1
            }
        }
    }

    /**
     * Closes the convert dialog only if it is the one open.
     */
    override suspend fun closeConvertDialog() {
        stateFlowSetter(showingTroopsStateFlow.value == ShowingTroopsState.ShowingConvertDialog, ShowingTroopsState.Default)
    }

    /**
     * Tapping the selected unit deselects it, and tapping any other unit selects that one. The
     * amount is kept across selections and clamped again downstream.
     */
    override suspend fun onUnitClicked(unitType: Int) {
        selectedUnitIdFlow.value.let {
            val newValue = if (it == null || it != unitType) {
                unitType
            } else {
                null
            }
            selectedUnitIdFlow.value = newValue
        }
    }

    /**
     * The amount is stored as given; unitAmountsFlow applies the upper limit.
     */
    override suspend fun onAmountChanged(amount: Int) {
        amountFlow.value = amount
    }

    /**
     * None becomes an empty map, so units show with 0 counts instead of keeping the screen in
     * Loading.
     */
    override fun setTroops(troops: LoadableModel<com.telvinex.traviankingdoms.model.gen.Troops>) {
        troopsFlow.value = when (troops) {
            is LoadableModel.Model -> Troops(troops.model)
            LoadableModel.None -> Troops(emptyMap())
        }
    }

    /**
     * Keeps only the healing tent's entries from the queue. A missing entry or None gives an empty
     * list, which counts as loaded.
     */
    override fun setUnitQueue(unitQueue: LoadableModel<UnitQueue>) {
        unitQueueFlow.value = when (unitQueue) {
            is LoadableModel.Model -> {
                unitQueue.model.buildingTypes[Building.BuildingType.HEALING_TENT.type]?.map {
                    UnitQueueEntry(it)
                } ?: emptyList()
            }

            LoadableModel.None -> emptyList()
        }
    }

    /**
     * Buildable recruit objects count as researched. Both maps keep the keys they were given and
     * change only their values.
     */
    override fun setRecruitList(buildingRecruitList: GetRecruitListResponse) {
        val researched = buildingRecruitList.getBuildableRecruitObjects().mapValues { (_, recruitObject) -> RecruitUnit(recruitObject)}
        val notResearched = buildingRecruitList.getNotResearchedRecruitObjects().mapValues { (_, recruitObject) -> RecruitUnit(recruitObject) }
        recruitListFlow.value = RecruitList(researched, notResearched)
    }

    /**
     * Storage and production are taken directly from the village object. updateStorage can later
     * replace storage with a current value worked out from it.
     */
    override fun setVillage(village: Village) {
        this.village = village
        storageFlow.value = village.storage
        productionFlow.value = village.production
    }

    /**
     * Returns the same instance every time, so all collectors share one event stream.
     */
    override val events: MutableSharedFlow<IHealingTentHealingViewModel.HealUnits> get() = healUnitsEvent

    /**
     * Assigns the value only when the condition holds. Otherwise it writes back the current value,
     * which a StateFlow does not emit again; for example, showInfo while the convert dialog is
     * open changes nothing.
     */
    private fun stateFlowSetter(condition: Boolean, value: ShowingTroopsState) {
        showingTroopsStateFlow.value = if (condition) {
            value
        } else {
            showingTroopsStateFlow.value
        }
    }

    // Queued units first, ordered by next finish time; the rest by unit id.
    private fun comparing(
        researched1: IHealingTentHealingViewModel.Unit.Researched,
        researched2: IHealingTentHealingViewModel.Unit.Researched
    ): Int {
        // The millisecond finish times order two queued units; finish times 5000 ms apart give
        // -1 or 1.
        return if (researched1.queueInfo != null && researched2.queueInfo == null) {
            -1
        } else if (researched1.queueInfo == null && researched2.queueInfo != null) {
            1
        } else if (researched1.queueInfo != null) {
            researched1.queueInfo!!.timeFinishedNext.time.compareTo(researched2.queueInfo!!.timeFinishedNext.time)
        } else {
            // Two units without a queue entry are ordered by ascending id.
            researched1.unitType - researched2.unitType
        }
    }

    /**
     * Maps a unit number to its count, the key that unitsFlow reaches through idToUnitNr.
     */
    internal data class Troops(val units: Map<Int, Int>) {
        constructor(troops: com.telvinex.traviankingdoms.model.gen.Troops) : this(troops.units)
    }

    /**
     * Copies one healing-tent queue entry; toQueueInfo keeps everything except the unit type.
     */
    internal data class UnitQueueEntry(val unitType: Int, val count: Int, val durationPerUnit: Int, val timeFinishedNext: TravianDate, val timeFinishedLast: TravianDate) {
        constructor(unitQueueEntry: UnitQueue.BuildingTypes) : this(
            unitQueueEntry.unitType,
            unitQueueEntry.count,
            unitQueueEntry.durationPerUnit,
            unitQueueEntry.timeFinishedNext,
            unitQueueEntry.timeFinishedLast
        )

        fun toQueueInfo(): IHealingTentHealingViewModel.QueueInfo {
            return IHealingTentHealingViewModel.QueueInfo(
                count,
                durationPerUnit,
                timeFinishedNext,
                timeFinishedLast
            )
        }
    }

    /**
     * Recruit data split by research status, with each map keyed by unit id.
     */
    internal data class RecruitList(val researched: Map<Int, RecruitUnit>, val notResearched: Map<Int, RecruitUnit>)

    /**
     * The carry capacity comes from currentCarry and stays null when that is null.
     */
    internal data class RecruitUnit(val costs: Resources, val time: Int, val carryCapacity: Float?) {
        constructor(recruitObject: RecruitObject) : this(
            recruitObject.costs,
            recruitObject.time,
            recruitObject.currentCarry
        )
    }

    /**
     * The clamped amount together with the limit it was clamped to.
     */
    internal data class UnitAmounts(val selectedAmount: Int, val maxAmount: MaxAmount)

    /**
     * Bundles the unit list with its amounts so stateFlow can take them as a single input.
     */
    internal data class UnitUnitAmounts(val units: List<IHealingTentHealingViewModel.Unit>, val unitAmounts: UnitAmounts)

    /**
     * Every non-Default case reports a maximum of 1, so clamping still leaves a selected amount of
     * at most 1.
     */
    internal sealed interface MaxAmount {
        val maxAmount: Int

        data class Default(override val maxAmount: Int) : MaxAmount

        object NoUnits : MaxAmount {
            override val maxAmount = 1
        }

        object NotResearched : MaxAmount {
            override val maxAmount = 1
        }

        object NotEnoughResources : MaxAmount {
            override val maxAmount = 1
        }
    }

    /**
     * None means no unit is selected, which is different from null, which means storage is not
     * loaded.
     */
    internal sealed interface ResourceAvailability {
        data class Default(val wood: Boolean, val clay: Boolean, val iron: Boolean) : ResourceAvailability
        object None : ResourceAvailability
    }

    /**
     * None is a real value for no selection; null in the holding flow means the recruit list is
     * not loaded.
     */
    internal sealed interface SelectedUnit {
        data class Unit(val unitId: Int, val costs: Resources, val time: Int, val carryCapacity: Float?) : SelectedUnit
        object None : SelectedUnit
    }

    /**
     * Default means no overlay is open; the other two each name the overlay that is shown.
     */
    internal sealed interface ShowingTroopsState {
        object Default : ShowingTroopsState
        object ShowingConvertDialog : ShowingTroopsState
        object ShowingInfo : ShowingTroopsState
    }
}
