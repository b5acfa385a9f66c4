/*
 * Converters from generated game models to UI models, an estimate of a new village's population, a
 * building lookup by level, and TravianApplication entry points that pass population warnings to
 * the playground activity's manager. When there is no playground activity or manager, the entry
 * points do nothing and the action is not run.
 */
/*
 * Decides whether to show a population warning popup before an action that would push the player's
 * population across the limit in TravianConstants.noobProtectionConfig.populationLimit, and otherwise
 * runs the action directly. onStart registers a listener for the current village's buildings and
 * queue, the player and the settings. While the player has noob protection, coroutines fill
 * per-village and per-settle-target loader maps through startLoadingVillageData and
 * startLoadingMapDetails. Ticker flows restart the derived StateFlows so pending population and
 * load state follow those maps. The public show methods call requireStarted, so onStart must come
 * first, and onStop tears everything down.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.TravianApplication
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.BuildingQueue
import com.telvinex.traviankingdoms.model.gen.MapDetails
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Quest
import com.telvinex.traviankingdoms.model.gen.Troops
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import com.telvinex.traviankingdoms.connection.util.LoaderCallbackWithFlow
import com.telvinex.traviankingdoms.connection.util.LoaderCallbackWithFlowAndCustomModel
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.extensions.rewardsAsList
import com.telvinex.traviankingdoms.model.gen.Settings
import com.telvinex.traviankingdoms.model.helper.BuildingModelHelper
import com.telvinex.traviankingdoms.ui.custom.popup.PopulationWarningPopup
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.and
import com.telvinex.traviankingdoms.util.delayUntil
import com.telvinex.traviankingdoms.util.waitUntilThen
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

internal fun buildingQueueToModel(buildingQueue: BuildingQueue): BuildingQueueModel {
	val entries =
			buildingQueue.queues?.get(BuildingQueue.BuildingQueueType.MASTER_BUILDER)?.map {
				BuildingQueueModel.BuildingQueueModelEntry(it.locationId)
			} ?: emptyList()
	return BuildingQueueModel(entries)
}

internal fun buildingToModel(building: Building): BuildingModel {
	return BuildingModel(building.buildingType, building.locationId, building.lvl, building.lvlNext)
}

internal fun calculateNewVillagePopulation(resourceDistribution: Int): Int {
	// Starts from the main building's supply, or 0 if it is not configured, then adds each
	// resource building's supply times its field count.
	var population = (TravianConstants.buildingConfig.buildings[Building.BuildingType.MAIN_BUILDING.type] as TravianConstants.BuildingConfiguration.BuildingData?)?.supply ?: 0
	// Each digit of the distribution is the field count of wood, clay and iron in that order
	val resourcePopulation = resourceDistribution.toString().chunked(1).map(String::toInt)
	listOf(
			Building.BuildingType.WOOD,
			Building.BuildingType.CLAY,
			Building.BuildingType.IRON
	).forEach {
		// The digit list is indexed by building type minus one; for distribution 435 the digits
		// are [4, 3, 5], and a type 2 building reads index 1, which is 3. A type larger than the
		// number of digits throws IndexOutOfBoundsException.
		population += ((TravianConstants.buildingConfig.buildings[it.type] as TravianConstants.BuildingConfiguration.BuildingData?)?.supply
				?: 0) * resourcePopulation[it.type - 1]
	}
	return population
}

internal fun List<Building>.getBuildingByTypeAndLevel(buildingType: Building.BuildingType, minLevel: Int, maxLevel: Int): Building? {
	var building: Building? = null
	// minLevel is inclusive and maxLevel exclusive, and levels of 100 or more never match. Among
	// matches the lowest level wins, and the strict comparison keeps the first one found on ties;
	// for levels 5, 3, 3 in range 1 to 10, the first level-3 building is returned.
	var currentLevel = 100
	forEach {
		if (it.buildingType == buildingType && it.lvl >= minLevel && it.lvl < maxLevel && it.lvl < currentLevel) {
			building = it
			currentLevel = it.lvl
		}
	}
	return building
}

fun TravianApplication.showPopulationWarningIfNecessary(quest: Quest, action: () -> Unit) {
	playgroundActivity?.populationWarningManager?.showWarningForQuestIfNecessary(quest, action)
}

internal fun Player.toPlayerModel(): PlayerModel {
	return PlayerModel(population, hasNoobProtection, villages)
}

internal fun troopsToModel(troops: Troops): TroopsModel? {
	// Null when the troops have no movement, so the troops loader can receive null models.
	return troops.movement?.let { movement ->
		TroopsModel(movement.movementType, movement.villageIdTarget)
	}
}

fun TravianApplication.showPopulationWarningIfNecessary(mapDetails: MapDetails, action: () -> Unit) {
	playgroundActivity?.populationWarningManager?.showWarningForSettlersIfNecessary(mapDetails, action)
}

fun TravianApplication.showPopulationWarningIfNecessary(additionalPopulation: Int, action: () -> Unit) {
	playgroundActivity?.populationWarningManager?.showWarningIfNecessary(additionalPopulation, action)
}

/**
 * Class which shows the population warning popup, if enabled in the settings, before an action
 * that would raise the player's population past the limit.
 * To use:
 * 1. Call PopulationWarningManager#onStart/onStop from activity lifecycle onStart/onStop.
 * 2. Call PopulationWarningManager#showForBuildingUpgradeIfNecessary(Building, action) where you want to show the warning for an upgrade.
 * OR.
 * 3. Call PopulationWarningManager#showWarningIfNecessary(Int (additional pop), action) where you want to show the warning.
 *
 * @see com.telvinex.traviankingdoms.ui.custom.popup.PopulationWarningPopup
 */
class PopulationWarningManager(private val parent: View, activity: FragmentActivity)
{

    /**
     * Derived StateFlows are collected eagerly in this scope, so they live as long as the
     * activity's lifecycle and not just between onStart and onStop.
     */
    private val lifecycleScope = activity.lifecycleScope
    private val loaderManager = LoaderManager.getInstance(activity)

    /**
     * Holds the loading jobs and the deferred popup checks; it is cancelled in onStop and
     * replaced in onStart, so work launched here ends with each stop.
     */
    private var startStopScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    /**
     * Read by requireStarted; set at the end of onStart and cleared in onStop.
     */
    private var hasStarted: Boolean = false

    /**
     * When false, every public method skips all checks and just runs the action, and
     * onStart/onStop do nothing.
     */
    private var isAtLeast101: Boolean = TravianConstants.isVersionAtLeast(0, 101)
    /**
     * Starts equal to isAtLeast101 and is overwritten by the SETTINGS value once it loads; the
     * popup is only shown while this is true.
     */
    private var shouldShowWarning: Boolean = isAtLeast101
    /**
     * Stays null until the PLAYER model arrives; dataLoaded treats null as not loaded, and the
     * deferred checks wait on it.
     */
    internal val player = MutableStateFlow<PlayerModel?>(null)
    /**
     * Both are filled by dataModelListener; the quest check waits until neither is null before
     * reading them.
     */
    internal var currentVillageBuildings: List<Building>? = null
    internal var currentVillageBuildingQueue: BuildingQueue? = null
    /**
     * Built from the player flow and shared eagerly, starting from an empty set until the player
     * is known.
     */
    internal val playerVillages: StateFlow<HashSet<Int>> = PlayerVillageIdsFlow(player).stateIn(lifecycleScope, SharingStarted.Eagerly, initialValue = hashSetOf())
    /**
     * These three flags go true when their model arrives and never go back to false; they feed
     * into dataLoaded.
     */
    private val settingsLoaded = MutableStateFlow<Boolean>(false)
    private val currentBuildingsLoaded = MutableStateFlow<Boolean>(false)
    private val currentBuildingQueueLoaded = MutableStateFlow<Boolean>(false)

    /**
     * Keyed by village id and owned here; entries are added and removed in step with LoaderManager
     * loaders in startLoadingVillageData, and all are cleared in stopDataLoading.
     */
    internal val buildingsLoaders = mutableMapOf<Int, LoaderCallbackWithFlowAndCustomModel<Building, BuildingModel>>()
    internal val buildingQueueLoaders = mutableMapOf<Int, LoaderCallbackWithFlowAndCustomModel<BuildingQueue, BuildingQueueModel>>()
    internal val mapDetailsLoaders = mutableMapOf<Int, LoaderCallbackWithFlow<List<MapDetails>>>()
    internal val troopsLoaders = mutableMapOf<Int, LoaderCallbackWithFlowAndCustomModel<Troops, TroopsModel?>>()

    /**
     * The last id sets passed in; each new call is compared to these to find loaders to add or
     * destroy.
     */
    private var currentVillageIds = HashSet<Int>()
    private var currentSettleTargets = HashSet<Int>()
    /**
     * Non-null while a loading coroutine runs, which stops the PLAYER callback from launching a
     * second one.
     */
    private var playerVillagesJob: Job? = null
    private var settleTargetsJob: Job? = null

    /**
     * Each loader map is mutated in place, so its identity never changes; flipping a ticker gives
     * a new distinct value, which makes flatMapLatest rebuild the inner flow over the current map
     * contents.
     */
    private val villagesTicker = MutableStateFlow(false)
    private val targetsTicker = MutableStateFlow(false)

    // region Data Calculation
    private val pendingPopulationBuildings = villagesTicker.transformLatest(
        // Rebuilt after every startLoadingVillageData call; it starts at 0 until the inner flow
        // emits.
        PendingPopulationBuildingsTransform(this)
    ).stateIn(lifecycleScope, SharingStarted.Eagerly, 0)

    /**
     * Uses the current village ids and their queue loaders; it starts as an empty set.
     */
    internal val settleTargets = villagesTicker.transformLatest(
        SettleTargetsTransform(this)
    ).stateIn(lifecycleScope, SharingStarted.Eagerly, hashSetOf())

    /**
     * False until the inner flow reports that the village loaders and settle targets are ready; it
     * is one input of dataLoaded.
     */
    private val villageDataLoaded = villagesTicker.transformLatest(
        VillageDataLoadedTransform(this)
    ).stateIn(lifecycleScope, SharingStarted.Eagerly, false)

    /**
     * Rebuilt after every startLoadingMapDetails call so newly added map-detail loaders are
     * counted.
     */
    private val pendingPopulationSettlers = targetsTicker.transformLatest(
        PendingPopulationSettlersTransform(this)
    ).stateIn(lifecycleScope, SharingStarted.Eagerly, 0)

    /**
     * Reports whether every current map-details loader has delivered; it starts false.
     */
    private val mapDetailsLoaded = targetsTicker.transformLatest(
        MapDetailsLoadedTransform(this)
    ).stateIn(lifecycleScope, SharingStarted.Eagerly, false)

    /**
     * Combines the two pending counts; shouldShowWarning adds this on top of the player's current
     * population.
     */
    private val pendingPopulation = combine(pendingPopulationBuildings, pendingPopulationSettlers) { pendingPopulationBuildings, pendingPopulationSettlers ->
        PendingPopulationSum(pendingPopulationBuildings, pendingPopulationSettlers)
    }.stateIn(lifecycleScope, SharingStarted.Eagerly, 0)
    // endregion

    /**
     * A flow which is true if all the data required to calculate properly has been loaded. False otherwise.
     */
    internal val dataLoaded = player.map { it != null }.and(settingsLoaded).and(currentBuildingsLoaded).and(currentBuildingQueueLoaded).and(villageDataLoaded).and(mapDetailsLoaded)
            .stateIn(lifecycleScope, SharingStarted.Eagerly, false)

    /**
     * Model listener for eager-loading initial data to calculate whether a popup should be shown.
     */
    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        // Null or empty results are ignored, so the related loaded flag stays false until real
        // data comes.
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            if (data != null && !data.isEmpty()) {
                // The model type is matched by reference; a type not in the four branches is
                // ignored.
                if (modelType === TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL) {
                    currentVillageBuildings = TravianLoaderManager.filterModels(data, Building::class.java)
                    currentBuildingsLoaded.value = true
                } else if (modelType === TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING) {
                    // Only the last element is used for the single-model types.
                    currentVillageBuildingQueue = data.last() as BuildingQueue
                    currentBuildingQueueLoaded.value = true
                } else if (modelType === TravianLoaderManager.ModelType.PLAYER) {
                    val playerModel = data.last() as Player
                    player.value = playerModel.toPlayerModel()

                    // Loading per-village data is only needed under noob protection; otherwise all
                    // loading stops, and later checks run actions directly once player.value shows
                    // no protection.
                    if (playerModel.hasNoobProtection) {
                        // The job fields keep repeated PLAYER updates from launching duplicate
                        // loaders.
                        if (playerVillagesJob == null) playerVillagesJob = startStopScope.launch { PlayerVillagesLoader(this@PopulationWarningManager).load() }
                        if (settleTargetsJob == null) settleTargetsJob = startStopScope.launch { SettleTargetsLoader(this@PopulationWarningManager).load() }
                    } else {
                        stopDataLoading()
                    }
                } else if (modelType === TravianLoaderManager.ModelType.SETTINGS) {
                    // Once settings load, this can turn the warning off even when the population
                    // threshold would be crossed.
                    val settings = data.last() as Settings
                    shouldShowWarning = settings.showPopulationWarning
                    settingsLoaded.value = true
                }
            }
        }
    }

    /**
     * Guards the public methods so they are not used before the listener and scope are set up.
     */
    private fun requireStarted() {
        if (!hasStarted) throw IllegalStateException("May only be called after onStart has been called")
    }

    /**
     * Warns only when this action is the one that crosses the limit. Example: insetWidth 200,
     * population 180, pending 10: 190 < 200, and with additionalPopulation 15 the total is 205 >=
     * 200, so it returns true; with 5 the total is 195 and it returns false; if pending already
     * reached 200 it returns false.
     */
    private fun shouldShowWarning(additionalPopulation: Int): Boolean {
        val insetWidth = TravianConstants.noobProtectionConfig.populationLimit
        // Requires player and insetWidth to be non-null; callers only get here after onStart and,
        // when possible, after loading.
        val populationUntilInsetWidth = player.value!!.population + pendingPopulation.value
        return populationUntilInsetWidth < insetWidth!! && (player.value!!.population + pendingPopulation.value + additionalPopulation >= insetWidth)
    }

    /**
     * The popup receives the action as its confirm callback, so the action only runs if the user
     * goes on.
     */
    internal fun showIfNecessary(additionalPopulation: Int, action: Action) {
        if (shouldShowWarning && shouldShowWarning(additionalPopulation)) {
            PopulationWarningPopup(parent) { action.doAction() }.showWithAnimation()
        } else {
            action.doAction()
        }
    }

    /**
     * Makes loaders match the given target set: loaders for targets that were dropped are
     * destroyed, and new targets get a loader. Targets present in both sets are left running.
     */
    internal fun startLoadingMapDetails(targets: HashSet<Int>) {
        val villagesToRemove = currentSettleTargets subtract targets
        villagesToRemove.forEach {
            mapDetailsLoaders[it]?.let { callback ->
                loaderManager.destroyLoader(callback.loaderId) }
            // The map entry is removed even if no loader was found.
            mapDetailsLoaders.remove(it)
        }

        val villagesToAdd = targets subtract currentSettleTargets
        villagesToAdd.forEach {
            val mapDetailLoader = MapDetailsLoaderCallbacks(it)
            mapDetailsLoaders[it] = mapDetailLoader
            loaderManager.initLoader(mapDetailLoader.loaderId, null, mapDetailLoader)
        }

        // The ticker flips only after the map has changed, so the rebuilt flows see the new
        // entries.
        currentSettleTargets = targets
        targetsTicker.value = !targetsTicker.value
    }

    /**
     * Same diffing as startLoadingMapDetails, but each village has three loaders: buildings,
     * building queue and troops.
     */
    internal fun startLoadingVillageData(villageIds: HashSet<Int>) {
        val villagesToRemove = currentVillageIds subtract villageIds
        villagesToRemove.forEach {
            buildingsLoaders[it]?.let { callback -> loaderManager.destroyLoader(callback.loaderId) }
            buildingQueueLoaders[it]?.let { callback -> loaderManager.destroyLoader(callback.loaderId) }
            troopsLoaders[it]?.let { callback -> loaderManager.destroyLoader(callback.loaderId) }

            buildingsLoaders.remove(it)
            buildingQueueLoaders.remove(it)
            troopsLoaders.remove(it)
        }

        val villagesToAdd = villageIds subtract currentVillageIds
        villagesToAdd.forEach {
            // Each village gets its own range of loader ids
            val loaderIdSpacer = 10
            // Ids are spaced by 10 per village, so loaders of different villages don't collide.
            // Example: village 42 gets 420, 421 and 423.
            val buildingLoaderId = it * loaderIdSpacer
            val buildingQueueLoaderId = it * loaderIdSpacer + 1
            val troopsLoaderId = it * loaderIdSpacer + 3

            val buildingLoader = BuildingLoaderCallbacks(buildingLoaderId, it, BuildingModelMapper)
            val buildingQueueLoader = BuildingQueueLoaderCallbacks(buildingQueueLoaderId, it, BuildingQueueToModel)
            val troopsLoader = TroopsLoaderCallbacks(troopsLoaderId, it, TroopsToModel)

            buildingsLoaders[it] = buildingLoader
            buildingQueueLoaders[it] = buildingQueueLoader
            troopsLoaders[it] = troopsLoader

            // initLoader reuses an existing loader with the same id, so a village that is re-added
            // picks up the same id range.
            loaderManager.initLoader(buildingLoaderId, null, buildingLoader)
            loaderManager.initLoader(buildingQueueLoaderId, null, buildingQueueLoader)
            loaderManager.initLoader(troopsLoaderId, null, troopsLoader)
        }

        // The given set is kept by reference as the new baseline for the next diff.
        currentVillageIds = villageIds
        villagesTicker.value = !villagesTicker.value
    }

    /**
     * Called from onStop and when the player has no noob protection; it unregisters the model
     * listener, ends the loading coroutines and destroys every per-village and per-target loader.
     */
    private fun stopDataLoading() {
        TravianLoaderManager.instance.unregisterAllModels(dataModelListener)
        playerVillagesJob?.cancel()
        settleTargetsJob?.cancel()
        // The jobs are cleared so the next PLAYER update can launch fresh loading coroutines.
        playerVillagesJob = null
        settleTargetsJob = null

        buildingsLoaders.values.forEach { loaderManager.destroyLoader(it.loaderId) }
        buildingQueueLoaders.values.forEach { loaderManager.destroyLoader(it.loaderId) }
        mapDetailsLoaders.values.forEach { loaderManager.destroyLoader(it.loaderId) }
        troopsLoaders.values.forEach { loaderManager.destroyLoader(it.loaderId) }

        buildingsLoaders.clear()
        buildingQueueLoaders.clear()
        mapDetailsLoaders.clear()
        troopsLoaders.clear()
        currentVillageIds = HashSet()
        currentSettleTargets = HashSet()
    }

    /**
     * Must be paired with onStop; it recreates the coroutine scope and asks for the four base
     * models.
     */
    fun onStart() {
        if (!isAtLeast101) return
        TRLog.d(PopulationWarningManager::class.java, "onStart")
        // A cancelled scope can't launch, so a new one is always made here.
        startStopScope.cancel()  // should be canceled already but just in case...
        startStopScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        TravianLoaderManager.instance.loadModels(arrayOf(TravianLoaderManager.ModelType.CURRENT_BUILDINGS_ALL,
                TravianLoaderManager.ModelType.CURRENT_QUEUE_BUILDING,
                TravianLoaderManager.ModelType.PLAYER,
                TravianLoaderManager.ModelType.SETTINGS), dataModelListener)
        // Set after loadModels, so requireStarted passes only once the listener has been
        // registered.
        hasStarted = true
    }

    /**
     * Clears hasStarted first, so the public methods refuse to run until the next onStart.
     */
    fun onStop() {
        if (!isAtLeast101) return
        TRLog.d(PopulationWarningManager::class.java, "onStop")
        hasStarted = false
        // Cancelling the scope also cancels anything waiting in waitUntilThen or delayUntil, so
        // deferred actions don't run after a stop.
        startStopScope.cancel()
        stopDataLoading()
    }

    /**
     * The popup check is skipped entirely when isAtLeast101 is false.
     */
    fun showForBuildingUpgradeIfNecessary(building: Building, action: Action) {
        if (isAtLeast101) {
            requireStarted()
            // The sums array is indexed by level; both lookups assert that the level exists.
            val upgradeSupplyUsageSums = BuildingModelHelper.getUpgradeSupplyUsageSums(building.buildingType, building.lvl)
            val upgradeSupplyToNextLvl = upgradeSupplyUsageSums[building.lvlNext]!!
            val upgradeSupplyFromCurrentLvl = upgradeSupplyUsageSums[building.lvl]!!
            // Example: sums[3] = 12 and sums[4] = 15 for lvl 3 going to lvlNext 4 gives 3
            // additional population.
            val additionalPopulation = upgradeSupplyToNextLvl - upgradeSupplyFromCurrentLvl

            showWarningIfNecessary(additionalPopulation, action)
        } else {
            action.doAction()
        }
    }

    /**
     * Takes a plain lambda; only quests with a BUILDING_LEVEL reward are checked, and every other
     * case runs the action at once.
     */
    fun showWarningForQuestIfNecessary(quest: Quest, action: () -> Unit) {
        val rewards = quest.rewardsAsList
        if (isAtLeast101 && rewards.isNotEmpty()) {
            var containsBuildingReward = false
            for (reward in rewards) {
                if (reward.type == Quest.QuestReward.BUILDING_LEVEL) {
                    containsBuildingReward = true
                    break
                }
            }
            // A building reward is included so we need to go through the rewards and check if the
            // buildings will have a pop increase because it's not guaranteed they will
            if (containsBuildingReward) {
                // requireStarted is only reached when a building reward is present.
                requireStarted()
                // Without known noob protection no check is made and the action runs now.
                if (player.value != null && player.value!!.hasNoobProtection) {
                    // The check is deferred because the current village data may not have loaded
                    // yet; cancelling the scope on stop drops it.
                    startStopScope.launch {
                        // Wait until the current village's buildings and building queue have been loaded
                        delayUntil(until = { currentVillageBuildings != null && currentVillageBuildingQueue != null })
                        val buildings = currentVillageBuildings!!
                        var additionalPopulation = 0;
                        for (reward in rewards) {
                            // Rewards without a buildingLevelReward are skipped.
                            val levelReward = reward.buildingLevelReward ?: continue
                            val building = buildings.getBuildingByTypeAndLevel(levelReward.buildingType, levelReward.minLevel, levelReward.rewardedLevel)
                            if (building != null) {
                                val buildingQueue = currentVillageBuildingQueue!!
                                // Counts MASTER_BUILDER queue entries at the same location as the
                                // building.
                                val queue = buildingQueue.queues?.get(BuildingQueue.BuildingQueueType.MASTER_BUILDER)
                                var count = 0
                                if (queue != null && !queue.isEmpty()) {
                                    for (queueEntry in queue) {
                                        // If the queue has the building in it
                                        if (queueEntry.locationId == building.locationId) {
                                            count++
                                        }
                                    }
                                }
                                // Example: lvl 3, lvlNext 4 and two queued upgrades give 6.
                                val postUpgradePossibleLevel = building.lvlNext + count  // To account for when building is also in MB queue

                                val upgradeSupplyUsageSums = BuildingModelHelper.getUpgradeSupplyUsageSums(building.buildingType, building.lvl)
                                val upgradeSupplyToRewardedLevel = upgradeSupplyUsageSums[levelReward.rewardedLevel]!!
                                // Subtracts the sum at one level below postUpgradePossibleLevel;
                                // for the example above, sums[rewardedLevel] minus sums[5].
                                val upgradeSupplyFromLevelThatAllowsUpgrade = upgradeSupplyUsageSums[postUpgradePossibleLevel -1]!!

                                // Adds up across all building rewards that match a building;
                                // rewards without a match add nothing.
                                additionalPopulation += upgradeSupplyToRewardedLevel - upgradeSupplyFromLevelThatAllowsUpgrade
                            }
                        }

                        // Goes through the normal path, so it may wait again for dataLoaded.
                        showWarningIfNecessary(additionalPopulation, action)
                    }
                } else {
                    action()
                }
            } else {
                action()
            }
        } else {
            action()
        }
    }

    /**
     * Treats founding a village on these map details as an action that adds the population from
     * calculateNewVillagePopulation for its resource field type.
     */
    fun showWarningForSettlersIfNecessary(mapDetails: MapDetails, action: Action) {
        if (isAtLeast101) {
            requireStarted()
            val resourceFields = mapDetails.resType
            val additionalPopulation = calculateNewVillagePopulation(resourceFields)
            showWarningIfNecessary(additionalPopulation, action)
        } else {
            action.doAction()
        }
    }

    /**
     * If data is still missing and the player might be protected, the check is deferred. If the
     * player is known to be unprotected, it decides at once.
     */
    fun showWarningIfNecessary(additionalPopulation: Int, action: Action) {
        if (isAtLeast101) {
            requireStarted()
            // If the data isn't loaded yet, wait until it has been before deciding whether to show the popup
            if (!dataLoaded.value && (player.value == null || player.value!!.hasNoobProtection)) {
                // Runs in startStopScope so an onStop cancels the wait and the action is dropped.
                startStopScope.launch {
                    // Waits until everything is loaded, or until the player turns out to have no
                    // noob protection.
                    waitUntilThen(
                            { dataLoaded.value || (player.value?.let { !it.hasNoobProtection } ?: false) }
                    ) {
                        // Checked again after waiting, since the player's protection may have
                        // changed while waiting.
                        if (player.value?.hasNoobProtection == true) {
                            showIfNecessary(additionalPopulation, action)
                        } else {
                            action.doAction()
                        }
                    }
                }
            } else if (player.value?.hasNoobProtection == true) {
                showIfNecessary(additionalPopulation, action)
            } else {
                action.doAction()
            }
        } else {
            action.doAction()
        }
    }

    /**
     * Lambda form of showIfNecessary, used by the overloads that take () -> Unit.
     */
    internal fun showIfNecessary(additionalPopulation: Int, action: () -> Unit) {
        if (shouldShowWarning && shouldShowWarning(additionalPopulation)) {
            PopulationWarningPopup(parent) { action() }.showWithAnimation()
        } else {
            action()
        }
    }

    /**
     * Lambda form of the settlers check; the population is worked out the same way.
     */
    fun showWarningForSettlersIfNecessary(mapDetails: MapDetails, action: () -> Unit) {
        if (isAtLeast101) {
            requireStarted()
            val additionalPopulation = calculateNewVillagePopulation(mapDetails.resType)
            showWarningIfNecessary(additionalPopulation, action)
        } else {
            action()
        }
    }

    /**
     * Lambda form of showWarningIfNecessary with the same deferral and re-check logic.
     */
    fun showWarningIfNecessary(additionalPopulation: Int, action: () -> Unit) {
        if (isAtLeast101) {
            requireStarted()
            // If the data isn't loaded yet, wait until it has been before deciding whether to show the popup
            if (!dataLoaded.value && (player.value == null || player.value!!.hasNoobProtection)) {
                startStopScope.launch {
                    waitUntilThen(
                            { dataLoaded.value || (player.value?.let { !it.hasNoobProtection } ?: false) }
                    ) {
                        if (player.value?.hasNoobProtection == true) {
                            showIfNecessary(additionalPopulation, action)
                        } else {
                            action()
                        }
                    }
                }
            } else if (player.value?.hasNoobProtection == true) {
                showIfNecessary(additionalPopulation, action)
            } else {
                action()
            }
        } else {
            action()
        }
    }
}
