/*
 * Backs the form for creating or editing a recurring merchant trade route, turning village
 * storage, merchant data, per-resource amounts and an hourly schedule into StateFlows that the
 * screen observes. Inputs arrive through setters such as setTargetVillage, setMerchants,
 * applySettings and onTargetChecked, are combined eagerly in viewModelScope into totals, limits
 * and button state, and are read back through the getters. The schedule is a 24-bit mask of hours,
 * and correctedTimes spaces the selected hours apart by the travel offset and writes the matching
 * grid states back into _scheduleStates. Destination checks and submitted requests leave through
 * two shared flows that the caller must collect, and the caller reports results back through
 * onTargetChecked and onTradeRouteRequestFailed.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.model.custom.AutocompleteSearchResult
import com.telvinex.traviankingdoms.model.custom.time.VillageStorageWrapper
import com.telvinex.traviankingdoms.model.extensions.timeZoneOffsetSeconds
import com.telvinex.traviankingdoms.model.gen.Merchants
import com.telvinex.traviankingdoms.model.gen.Resources
import com.telvinex.traviankingdoms.model.gen.Settings
import com.telvinex.traviankingdoms.model.gen.TradeRoute
import com.telvinex.traviankingdoms.model.gen.Village
import com.telvinex.traviankingdoms.model.helper.MerchantModelHelper
import com.telvinex.traviankingdoms.model.responses.trade.CheckTargetResponse
import com.telvinex.traviankingdoms.ui.adapter.TradeRoutesGridAdapter
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CheckTarget
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.CurrentMaxPair
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IMarketPlaceCreateTradeRouteViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.SelectedResource
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.SelectedResourceAmount
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.TradeRouteRequest
import com.telvinex.traviankingdoms.util.and
import com.telvinex.traviankingdoms.util.format.AbsoluteTimeFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * A non-null selectedTradeRoute seeds resources, times, recurrences and destination, and
 * submission then produces an Update; with null the seeds fall back to zero, one recurrence or -1,
 * and submission produces a Create.
 */
class MarketPlaceCreateTradeRouteViewModel(private val selectedTradeRoute: TradeRoute?) :
    ViewModel(), IMarketPlaceCreateTradeRouteViewModel {


    /**
     * Count and per-merchant capacity are both zero until setMerchants runs, and currentMerchants
     * divides by that capacity.
     */
    private val traders = MutableStateFlow(Traders(0, 0))
    /**
     * Stock values come from setTargetVillage and stay zero before it is called.
     */
    private val woodStock: MutableStateFlow<@JvmSuppressWildcards Int> = MutableStateFlow(0)

    private val clayStock: MutableStateFlow<@JvmSuppressWildcards Int> = MutableStateFlow(0)

    private val ironStock: MutableStateFlow<@JvmSuppressWildcards Int> = MutableStateFlow(0)

    private val cropStock: MutableStateFlow<@JvmSuppressWildcards Int> = MutableStateFlow(0)

    /**
     * Starts from the edited route's amount for this type, or zero for a new route or a missing
     * entry; setResourceAmount changes it later.
     */
    private val woodAmount: MutableStateFlow<@JvmSuppressWildcards Int> =
        MutableStateFlow(selectedTradeRoute?.resources?.get(Resources.ResourcesType.WOOD) ?: 0)

    private val clayAmount: MutableStateFlow<@JvmSuppressWildcards Int> =
        MutableStateFlow(selectedTradeRoute?.resources?.get(Resources.ResourcesType.CLAY) ?: 0)

    private val ironAmount: MutableStateFlow<@JvmSuppressWildcards Int> =
        MutableStateFlow(selectedTradeRoute?.resources?.get(Resources.ResourcesType.IRON) ?: 0)

    private val cropAmount: MutableStateFlow<@JvmSuppressWildcards Int> =
        MutableStateFlow(selectedTradeRoute?.resources?.get(Resources.ResourcesType.CROP) ?: 0)

    /**
     * Set by setMerchants to count times capacity. It feeds every resource total and
     * maxAdditionalResources.
     */
    private val merchantCapacity = MutableStateFlow(0)
    /**
     * Set by setMerchants to available merchants times capacity; it is the max side of
     * totalMaxPair.
     */
    private val totalTradeCapacity = MutableStateFlow(0)

    /**
     * Each total is derived from the entered amount, the village stock and merchantCapacity
     * through the flow + operator; buildResources and the selection flows read these totals rather
     * than the raw amounts.
     */
    private val woodTotal = (woodAmount + woodStock + merchantCapacity).toStateFlow(0)
    private val clayTotal = (clayAmount + clayStock + merchantCapacity).toStateFlow(0)
    private val ironTotal = (ironAmount + ironStock + merchantCapacity).toStateFlow(0)
    private val cropTotal = (cropAmount + cropStock + merchantCapacity).toStateFlow(0)

    /**
     * Nested pairwise combines add the four totals, so a change in any one of them recomputes the
     * sum.
     */
    private val currentTotalResources = combine(
        combine(
            combine(woodTotal, clayTotal) { wood, clay -> wood + clay },
            ironTotal
        ) { total, iron -> total + iron },
        cropTotal
    ) { total, crop -> total + crop }.toStateFlow(0)

    /**
     * Room left within merchantCapacity, floored at zero: a capacity of 1500 with a total of 1200
     * gives 300, and a total of 1800 gives 0 rather than -300.
     */
    private val maxAdditionalResources =
        combine(merchantCapacity, currentTotalResources) { capacity, total ->
            (capacity - total).coerceAtLeast(0)
        }.toStateFlow(0)

    /**
     * Rounds up, so a total of 1200 with a capacity of 500 gives ceil(2.4) = 3. Before
     * setMerchants the capacity is 0: a zero total gives NaN, which toInt turns into 0, and a
     * positive total gives Infinity, which toInt turns into Int.MAX_VALUE.
     */
    private val currentMerchants: StateFlow<@JvmSuppressWildcards Int> =
        combine(traders, currentTotalResources) { traders: Traders, currentTotalResources: Int ->
            kotlin.math.ceil(currentTotalResources.toDouble() / traders.carryCapacity.toDouble()).toInt()
        }.toStateFlow(0)
    private val availableTraders: MutableStateFlow<@JvmSuppressWildcards Int> =
        MutableStateFlow(0)

    /**
     * Plain flag set by confirmTradeRoute, so the stored route's destination is sent for checking
     * at most once.
     */
    private var targetSent = false
    /**
     * Set by onTradeRouteButtonClicked and, in this class, cleared only by
     * onTradeRouteRequestFailed; while it is true the button is disabled and further clicks are
     * ignored.
     */
    private val requestInProgress = MutableStateFlow(false)

    /**
     * Travel time from the last successful target check. It feeds offset and therefore the hour
     * spacing in correctedTimes.
     */
    private val durationSeconds: MutableStateFlow<@JvmSuppressWildcards Int> =
        MutableStateFlow(0)
    /**
     * Bit i marks hour i in the unshifted hour space. correctedTimes derives the spaced-out mask
     * that is actually submitted.
     */
    private val times: MutableStateFlow<@JvmSuppressWildcards Int> =
        MutableStateFlow(selectedTradeRoute?.times ?: 0)
    private val mayCreateRoute: MutableStateFlow<@JvmSuppressWildcards Boolean> =
        MutableStateFlow(false)
    private val targetValid: MutableStateFlow<@JvmSuppressWildcards Boolean> =
        MutableStateFlow(false)
    private val durationText = MutableStateFlow("")

    private val destVillageName = MutableStateFlow("")

    /**
     * Pairs the resource total as current with the village stock as max.
     */
    private val woodMaxPair: StateFlow<@JvmSuppressWildcards CurrentMaxPair> =
        woodTotal combineWithMax woodStock

    private val clayMaxPair: StateFlow<@JvmSuppressWildcards CurrentMaxPair> =
        clayTotal combineWithMax clayStock

    private val ironMaxPair: StateFlow<@JvmSuppressWildcards CurrentMaxPair> =
        ironTotal combineWithMax ironStock

    private val cropMaxPair: StateFlow<@JvmSuppressWildcards CurrentMaxPair> =
        cropTotal combineWithMax cropStock

    /**
     * Pairs the sum of all resources with what the available merchants can carry.
     */
    private val totalMaxPair: StateFlow<@JvmSuppressWildcards CurrentMaxPair> =
        currentTotalResources combineWithMax totalTradeCapacity

    /**
     * Pairs the merchants needed for the current load with the merchants available.
     */
    private val merchantMaxPair: StateFlow<@JvmSuppressWildcards CurrentMaxPair> =
        currentMerchants combineWithMax availableTraders

    private val selectedResource: MutableStateFlow<@JvmSuppressWildcards SelectedResource> =
        MutableStateFlow(SelectedResource.None)

    /**
     * The total is read with .value once per selection, so each emission holds the total at the
     * moment the resource was chosen; later changes to that total emit nothing until the selection
     * changes.
     */
    private val selectedResourceAmount =
        selectedResource.flatMapLatest { resource: SelectedResource ->
            when (resource) {
                SelectedResource.None -> flowOf(
                    SelectedResourceAmount(
                        resource = SelectedResource.None,
                        total = 0
                    )
                )

                SelectedResource.Resource.Wood -> flowOf(
                    SelectedResourceAmount(
                        resource = SelectedResource.Resource.Wood,
                        total = woodTotal.value
                    )
                )

                SelectedResource.Resource.Clay -> flowOf(
                    SelectedResourceAmount(
                        resource = SelectedResource.Resource.Clay,
                        total = clayTotal.value
                    )
                )

                SelectedResource.Resource.Iron -> flowOf(
                    SelectedResourceAmount(
                        resource = SelectedResource.Resource.Iron,
                        total = ironTotal.value
                    )
                )

                SelectedResource.Resource.Crop -> flowOf(
                    SelectedResourceAmount(
                        resource = SelectedResource.Resource.Crop,
                        total = cropTotal.value
                    )
                )
            }
        }.toStateFlow(
            SelectedResourceAmount(
                resource = SelectedResource.None,
                total = 0
            )
        )

    /**
     * Upper bound for the selected resource. With current 400, free capacity 300 and stock 600:
     * min(700, 600) = 600, then max(600, 400) = 600. With stock 300: min(700, 300) = 300, then
     * max(300, 400) = 400, so the bound never drops below the current value.
     */
    private val selectedResourceMax = selectedResource.flatMapLatest { resource ->
        when (resource) {
            SelectedResource.None -> flowOf(CurrentMaxPair.empty())
            SelectedResource.Resource.Wood -> woodMaxPair
            SelectedResource.Resource.Clay -> clayMaxPair
            SelectedResource.Resource.Iron -> ironMaxPair
            SelectedResource.Resource.Crop -> cropMaxPair
        }.combine(maxAdditionalResources) { currentMaxPair, maxAdditionalResources ->
            if (currentMaxPair == CurrentMaxPair.empty()) {
                return@combine 0
            }
            max(
                min(
                    currentMaxPair.current + maxAdditionalResources,
                    currentMaxPair.max
                ), currentMaxPair.current
            )
        }
    }.toStateFlow(0)


    /**
     * Stored grid of 24 hour states in the same unshifted hour space as times; scheduleStates
     * presents it shifted by the time-zone offset.
     */
    private val _scheduleStates: MutableStateFlow<@JvmSuppressWildcards List<TradeRoutesGridAdapter.States>> =
        MutableStateFlow(List(24) { TradeRoutesGridAdapter.States.ENABLED })

    /**
     * Whole hours derived from the settings by applySettings.
     */
    private val timeZoneOffsetHours: MutableStateFlow<@JvmSuppressWildcards Int> =
        MutableStateFlow(0)

    /**
     * Defaults to one recurrence for a new route.
     */
    private val recurrenceCount: MutableStateFlow<@JvmSuppressWildcards Int> = MutableStateFlow(
        selectedTradeRoute?.recurrences ?: 1
    )

    /**
     * Display slot it shows stored hour (it - offset) mod 24, so with an offset of 2, slot 0 shows
     * hour 22 and slot 3 shows hour 1. Kotlin's mod keeps the index within 0..23 even when the
     * difference is negative.
     */
    private val scheduleStates =
        _scheduleStates.combine(timeZoneOffsetHours) { states, offsetHours ->
            return@combine MutableList<TradeRoutesGridAdapter.States>(states.size) {
                val targetIndex =
                    (it - offsetHours).mod(24)
                states[targetIndex]
            }
        }.toStateFlow(List(24) { TradeRoutesGridAdapter.States.ENABLED })

    /**
     * Turns true once applySettings has run, before which timeZoneOffsetHours is still 0.
     */
    private val settingsLoaded = MutableStateFlow(false)

    /**
     * Eagerly starts collection in viewModelScope when the property is initialized, so derived
     * values stay current without observers, and defaultValue holds until the upstream first
     * emits.
     */
    private fun <T> Flow<T>.toStateFlow(defaultValue: T): StateFlow<T> =
        stateIn(viewModelScope, SharingStarted.Eagerly, defaultValue)

    /**
     * Pairs each current value with the latest max value; the pair is empty() until both sides
     * have emitted.
     */
    private infix fun Flow<Int>.combineWithMax(max: Flow<Int>): StateFlow<CurrentMaxPair> =
        combine(max) { current, maxValue ->
            CurrentMaxPair(current, maxValue)
        }.toStateFlow(CurrentMaxPair.empty())

    /**
     * Created with no replay or buffer, so emit waits until the collectors take the value, and a
     * value emitted while nobody collects is lost.
     */
    private val checkTargetEvents: MutableSharedFlow<@JvmSuppressWildcards CheckTarget> =
        MutableSharedFlow()
    /**
     * Carries Create or Update requests to the collector, which must report a failure through
     * onTradeRouteRequestFailed.
     */
    private val tradeRouteRequests: MutableSharedFlow<@JvmSuppressWildcards TradeRouteRequest> =
        MutableSharedFlow()

    /**
     * Null means that no error is shown.
     */
    private val errorMessage = MutableStateFlow<String?>(null)

    // duration times recurrences, in whole hours
    private val offset = combine(durationSeconds, recurrenceCount) { durationSeconds, recurrences ->
        if (durationSeconds == 0 || recurrences == 0) {
            // A zero factor means no hour is blocked. The integer divisions truncate: 5400 s with
            // 2 recurrences gives 10800 / 60 = 180, then 180 / 60 = 3 hours, while 1800 s once
            // gives 0.
            return@combine 0
        }
        (durationSeconds * recurrences / 60) / 60
    }.toStateFlow(0)

    // Blocks the hours within the offset around each selected hour and moves
    // selections that fall into a blocked hour to the next free hour.
    private val correctedTimes =
        combine(times, offset) { times, offset ->
            var times = times
            // Counts selections pushed forward out of a blocked window that still wait for a free
            // hour.
            var currentAvailableGaps = 0
            // With an offset of 0 the grid is first passed through normalizeSchedule; otherwise
            // the current grid is kept, including earlier DISABLED marks.
            val currentStates = (if (offset == 0) {
                normalizeSchedule(_scheduleStates.value)
            } else {
                _scheduleStates.value
            }).toMutableList()
            // Example with an offset of 1 and hours {3, 4} selected: hour 3 is checked, hour 2 is
            // disabled, and hour 4 is cleared, disabled and counted as a gap. Hour 4 is then
            // skipped as disabled, and hour 5 takes the gap and disables hour 6, so the result is
            // {3, 5}.
            for (i in 0..23) {
                val bit = times.isBitSet(i)
                // Both flags are read before this iteration changes anything.
                val enabled = currentStates[i] != TradeRoutesGridAdapter.States.DISABLED
                val hasAvailableGap = currentAvailableGaps > 0
                if (bit) {
                    currentStates[i] = TradeRoutesGridAdapter.States.CHECKED
                    val startOffset = i - offset
                    val endOffset = i + offset
                    // The window wraps around midnight, so with an offset of 2 hour 23 also blocks
                    // hours 0 and 1.
                    for (j in startOffset..endOffset) {
                        val normalizedHour = j.mod(24)
                        if (normalizedHour != i) {
                            if (times.isBitSet(normalizedHour)) {
                                // Only later hours are carried forward as gaps; a selected hour
                                // found earlier in the window, such as a wrapped one, is dropped.
                                if (normalizedHour > i) {
                                    currentAvailableGaps++
                                }
                                times = times xor (1 shl (normalizedHour))
                            }
                            currentStates[normalizedHour] =
                                TradeRoutesGridAdapter.States.DISABLED
                        }
                    }
                } else {
                    // Places one deferred selection in the first free hour after the window that
                    // caused it.
                    if (hasAvailableGap && enabled) {
                        currentAvailableGaps--
                        times = times xor (1 shl (i))
                        currentStates[i] =
                            TradeRoutesGridAdapter.States.CHECKED
                        // Unlike the check branch, this window stops at 23 and does not wrap.
                        for (j in (i + 1)..(min(i + offset, 23))) {
                            if (times.isBitSet(j)) {
                                currentAvailableGaps++
                                times = times xor (1 shl (j))
                            }
                            currentStates[j] =
                                TradeRoutesGridAdapter.States.DISABLED
                        }
                    }
                }
            }
            // Writes the corrected grid back into _scheduleStates, which drives scheduleStates.
            // Gaps still pending after hour 23 are discarded, so such selections are dropped.
            _scheduleStates.value = currentStates
            times
        }.toStateFlow(0)

    /**
     * Enabled only when no request is pending, the target is valid, a route may be created, and
     * the corrected times, recurrences and total resources are all positive.
     */
    private val tradeRouteButtonEnabled: StateFlow<@JvmSuppressWildcards Boolean> =
        combine(combine(combine(requestInProgress.map { !it }.and(targetValid).and(mayCreateRoute),
            correctedTimes) { a, b ->
            a && b > 0
        }, recurrenceCount) { a, b ->
            a && b > 0
        }, currentTotalResources) { a, b ->
            a && b > 0
        }.toStateFlow(false)

    /**
     * Stays -1 until setTargetVillage runs.
     */
    private var sourceVillageId = -1

    /**
     * -1 means that no destination is chosen. onSelectedDestVillage and onTargetChecked overwrite
     * it.
     */
    private var destVillageId = selectedTradeRoute?.destVillageId ?: -1

    /**
     * Separate locks keep resource selection, schedule clicks and submit/failure handling each
     * serialized, without one blocking the others.
     */
    private val resourceMutex = Mutex()
    private val scheduleMutex = Mutex()
    private val submitMutex = Mutex()

    /**
     * Sends the derived totals, not the raw amounts the user entered.
     */
    private fun buildResources(): Resources {
        val resources = Resources()
        resources[Resources.ResourcesType.WOOD] = woodTotal.value
        resources[Resources.ResourcesType.CLAY] = clayTotal.value
        resources[Resources.ResourcesType.IRON] = ironTotal.value
        resources[Resources.ResourcesType.CROP] = cropTotal.value
        return resources
    }

    override suspend fun unselectCurrentResource() {
        resourceMutex.withLock {
            selectedResource.value = SelectedResource.None
        }
    }

    /**
     * Exposes the offset-shifted schedule grid.
     */
    override val travelTime: StateFlow<@JvmSuppressWildcards List<TradeRoutesGridAdapter.States>> get() {
        return scheduleStates
    }

    /**
     * Exposes the settingsLoaded flag.
     */
    override val availableMerchants: MutableStateFlow<@JvmSuppressWildcards Boolean> get() {
        return settingsLoaded
    }

    /**
     * The requestInProgress check and set happen under submitMutex, so repeated taps produce at
     * most one request until a failure resets the flag.
     */
    override suspend fun onTradeRouteButtonClicked() {
        submitMutex.withLock {
            if (requestInProgress.value) {
                return@withLock
            }
            requestInProgress.value = true
            // Editing an existing route carries its id in an Update; otherwise a Create is built.
            // Both use correctedTimes, not the raw mask.
            val tradeRouteRequest = selectedTradeRoute.let { tradeRoute ->
                if (tradeRoute != null) {
                    TradeRouteRequest.Update(
                        sourceVillageId, buildResources(), destVillageId, recurrenceCount.value,
                        times = correctedTimes.value, tradeRouteId = tradeRoute.id
                    )
                } else {
                    TradeRouteRequest.Create(
                        sourceVillageId, buildResources(), destVillageId, recurrenceCount.value,
                        times = correctedTimes.value
                    )
                }
            }
            // The emit runs while submitMutex is held, so onTradeRouteRequestFailed waits until
            // the request has been handed over.
            tradeRouteRequests.emit(tradeRouteRequest)
        }
    }

    /**
     * Exposes the destination village name set by onTargetChecked.
     */
    override val recurrences: MutableStateFlow<@JvmSuppressWildcards String> get() {
        return destVillageName
    }

    /**
     * Exposes the recurrences flow.
     */
    override val resourceAmount: MutableStateFlow<@JvmSuppressWildcards Int> get() {
        return recurrenceCount
    }

    override fun setRecurrences(recurrences: Int) {
        this.recurrenceCount.value = recurrences
    }

    override val targetVillage: StateFlow<@JvmSuppressWildcards CurrentMaxPair> get() {
        return ironMaxPair
    }

    override val originVillage: StateFlow<@JvmSuppressWildcards CurrentMaxPair> get() {
        return woodMaxPair
    }

    /**
     * The id is stored at once, and the check result arrives later through onTargetChecked. A null
     * result resets the id and marks the target invalid, so the button stays disabled until a new
     * check succeeds.
     */
    override fun onSelectedDestVillage(result: AutocompleteSearchResult?) {
        if (result != null) {
            destVillageId = result.villageId
            viewModelScope.launch {
                checkTargetEvents.emit(CheckTarget(result.villageId, result.name))
            }
        } else {
            destVillageId = -1
            targetValid.value = false
        }
    }

    override val autocompleteResults: StateFlow<@JvmSuppressWildcards Boolean> get() {
        return tradeRouteButtonEnabled
    }

    /**
     * Integer division truncates toward zero, so 19800 s gives 5 and -12600 s gives -3.
     */
    override fun applySettings(settings: Settings) {
        timeZoneOffsetHours.value = (settings.timeZoneOffsetSeconds / AbsoluteTimeFormat.SECONDS_PER_HOUR)
        settingsLoaded.value = true
    }

    override val distance: StateFlow<@JvmSuppressWildcards CurrentMaxPair> get() {
        return merchantMaxPair
    }

    override val events: MutableSharedFlow<@JvmSuppressWildcards TradeRouteRequest> get() {
        return tradeRouteRequests
    }

    override val capacity: StateFlow<@JvmSuppressWildcards Int> get() {
        return selectedResourceMax
    }

    override val routeStatus: StateFlow<@JvmSuppressWildcards CurrentMaxPair> get() {
        return clayMaxPair
    }

    /**
     * Clicking the already selected resource deselects it.
     */
    override suspend fun onResourceClicked(resource: SelectedResource.Resource) {
        resourceMutex.withLock {
            selectedResource.value =
                if (selectedResource.value == resource) SelectedResource.None else resource
        }
    }

    override val navigationEvents: MutableSharedFlow<@JvmSuppressWildcards CheckTarget> get() {
        return checkTargetEvents
    }

    /**
     * Writes to the amount of the selected resource only; with nothing selected the value is
     * ignored.
     */
    override fun setResourceAmount(amount: Int) {
        when (selectedResource.value) {
            SelectedResource.Resource.Wood -> woodAmount.value = amount
            SelectedResource.Resource.Clay -> clayAmount.value = amount
            SelectedResource.Resource.Iron -> ironAmount.value = amount
            SelectedResource.Resource.Crop -> cropAmount.value = amount
            SelectedResource.None -> {}
        }
    }

    /**
     * With a capacity of 500, 3 available merchants and a count of 5, totalTradeCapacity becomes
     * 1500 and merchantCapacity becomes 2500.
     */
    override fun setMerchants(merchants: Merchants) {
        val traders = merchants.tradersOf()
        this.traders.value = traders
        val availableTraders = MerchantModelHelper.getAmountOfAvailableTraders(merchants).toInt()
        this.availableTraders.value = availableTraders
        this.totalTradeCapacity.value = availableTraders * traders.carryCapacity
        merchantCapacity.value = traders.maxTraders * traders.carryCapacity
    }

    /**
     * Acts only while a request is pending. It re-enables the button and shows the merchants error
     * text.
     */
    override suspend fun onTradeRouteRequestFailed() {
        submitMutex.withLock {
            if (requestInProgress.value) {
                requestInProgress.value = false
                errorMessage.value = Loca.getString(R.string.TrMerchants_NotEnoughMerchants)
            }
        }
    }

    /**
     * Only an edited route triggers this check, and targetSent limits it to one emission.
     */
    override suspend fun confirmTradeRoute() {
        val tradeRoute = selectedTradeRoute
        if (tradeRoute == null || targetSent) {
            return
        }
        targetSent = true
        checkTargetEvents.emit(CheckTarget(tradeRoute.destVillageId, tradeRoute.destVillageName))
    }

    /**
     * Converts a display slot back to a stored hour, so with an offset of 2, slot 1 maps to hour
     * 23.
     */
    override suspend fun onScheduleButtonClicked(itemPosition: Int) {
        scheduleMutex.withLock {
            val offsetHours = timeZoneOffsetHours.value
            val indexWithoutOffset = (itemPosition - offsetHours).mod(24)
            // Toggles the corrected mask rather than the raw one, so earlier corrections become
            // the new base.
            val newTimes = correctedTimes.value xor (1 shl (indexWithoutOffset))
            var currentSchedule = _scheduleStates.value.toMutableList()
            val wasRequested = newTimes.isBitSet(indexWithoutOffset)
            if (wasRequested) {
                currentSchedule[indexWithoutOffset] =
                    TradeRoutesGridAdapter.States.CHECKED
            } else {
                currentSchedule[indexWithoutOffset] =
                    TradeRoutesGridAdapter.States.ENABLED

                currentSchedule = normalizeSchedule(currentSchedule).toMutableList()
            }
            // The grid is stored before times changes, so the correctedTimes recomputation
            // triggered by the new times reads this grid.
            _scheduleStates.value = currentSchedule
            times.value = newTimes
        }
    }

    override val routeDetails: StateFlow<@JvmSuppressWildcards CurrentMaxPair> get() {
        return totalMaxPair
    }

    /**
     * Sets the source village id and the four stock values from that village's storage.
     */
    override fun setTargetVillage(village: Village) {
        this.sourceVillageId = village.villageId
        val currentResources = VillageStorageWrapper.getCurrentStorage(village)
        // The !! throws if the storage lacks an entry for this resource type.
        woodStock.value = currentResources[Resources.ResourcesType.WOOD]!!
        clayStock.value = currentResources[Resources.ResourcesType.CLAY]!!
        ironStock.value = currentResources[Resources.ResourcesType.IRON]!!
        cropStock.value = currentResources[Resources.ResourcesType.CROP]!!
    }

    override val errorText: MutableStateFlow<@JvmSuppressWildcards String?> get() {
        return errorMessage
    }

    override val duration: MutableStateFlow<@JvmSuppressWildcards String> get() {
        return durationText
    }

    override val validationMessages: MutableStateFlow<@JvmSuppressWildcards SelectedResource> get() {
        return selectedResource
    }

    override val carryCapacity: StateFlow<@JvmSuppressWildcards CurrentMaxPair> get() {
        return cropMaxPair
    }

    override val loadingState: StateFlow<@JvmSuppressWildcards SelectedResourceAmount> get() {
        return selectedResourceAmount
    }

    /**
     * A null response marks the target invalid and blocks creation, while the duration, name and
     * error text keep their previous values.
     */
    override fun onTargetChecked(response: CheckTargetResponse?) {
        if (response != null) {
            // The text is formatted with the HHMMSS format. The raw seconds feed offset and,
            // through it, the schedule spacing.
            this.durationText.value = AbsoluteTimeFormat.HHMMSS.formatWithSeconds(response.duration.toLong())
            this.durationSeconds.value = response.duration
            this.destVillageId = response.villageId
            this.destVillageName.value = response.villageName
            this.mayCreateRoute.value = response.mayCreateRoute
            if (response.mayCreateRoute) {
                this.errorMessage.value = null
            } else {
                this.errorMessage.value = Loca.getString(R.string.TrMerchants_NotEnoughMerchants)
            }
            this.targetValid.value = true
        } else {
            this.targetValid.value = false
            this.mayCreateRoute.value = false
        }
    }
}

/**
 * Bounds one Int flow by the other, value by value, each time either of them emits: a resource's
 * total is its entered amount within the village's stock and the merchants' capacity.
 */
private operator fun Flow<Int>.plus(other: Flow<Int>): Flow<Int> = combine(other) { a, b -> minOf(a, b) }

/**
 * Whether bit [bit] of this mask is set; bit i stands for hour i of the schedule.
 */
private fun Int.isBitSet(bit: Int): Boolean = (this shr bit) and 1 == 1

/**
 * Clears the blocks around selected hours: every DISABLED hour becomes ENABLED again, CHECKED
 * hours stay, so the blocks can be worked out anew from the selection.
 */
private fun normalizeSchedule(states: List<TradeRoutesGridAdapter.States>): List<TradeRoutesGridAdapter.States> =
    states.map { if (it == TradeRoutesGridAdapter.States.DISABLED) TradeRoutesGridAdapter.States.ENABLED else it }

/**
 * The village's merchant count and the capacity of one merchant; a missing value counts as 0.
 */
private fun Merchants.tradersOf(): Traders = Traders(max ?: 0, carry ?: 0)
