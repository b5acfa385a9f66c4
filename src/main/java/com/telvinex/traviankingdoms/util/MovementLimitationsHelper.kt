/*
 * Counts the troop movements of the player's villages that fall under movement limits, both as a
 * total and per target village, and checks new movements against the configured limits. onStart
 * requests the player model. The first player load launches a collector that passes each village
 * id set to startLoadingTroops. That method keeps one moving-troops loader per village and flips a
 * ticker, which rebuilds the movementCounts pipeline: every loader's flow is summed into one state
 * that the check methods read synchronously. onStop cancels the collector and unregisters the
 * listener, so a later onStart must run before counts follow village changes again.
 */
package com.telvinex.traviankingdoms.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getTroopsCollection
import com.telvinex.traviankingdoms.connection.util.LoaderCallbackWithFlow
import com.telvinex.traviankingdoms.connection.util.LoaderResetHelper
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType
import com.telvinex.traviankingdoms.model.extensions.PER_TARGET_LIMITED_TROOP_MOVEMENT
import com.telvinex.traviankingdoms.model.extensions.TOTAL_LIMITED_TROOP_MOVEMENT
import com.telvinex.traviankingdoms.model.gen.FarmList
import com.telvinex.traviankingdoms.model.gen.FarmListEntry
import com.telvinex.traviankingdoms.model.gen.Player
import com.telvinex.traviankingdoms.model.gen.Troops
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class MovementLimitationsHelper(owner: Fragment) {

    /**
     * sum counts movements whose type is in TOTAL_LIMITED_TROOP_MOVEMENT. villages maps a target
     * village id to the number of movements with a type in PER_TARGET_LIMITED_TROOP_MOVEMENT
     * heading there.
     */
    data class MovementCounts(
        val sum: Int,
        val villages: Map<Int, Int>
    ) {
        /**
         * @return a MovementCounts object whose sum is the sum of both totals and whose per-village counts are both maps merged by adding up their values
         */
        operator fun plus(other: MovementCounts): MovementCounts {
            // For keys present in both maps, the reduce adds the values. For example, sum 2 plus
            // sum 3 gives 5, and {9:1} plus {9:2, 4:1} gives {9:3, 4:1}.
            return MovementCounts(
                sum + other.sum,
                villages.merge(other.villages) { values -> values.reduce(operation = Int::plus) })
        }
    }

    data class CheckResult(
        val maxTotalReached: Boolean,
        val maxPerTargetReached: Boolean,
        val maxPerTargetNearlyReached: Boolean
    ) {
        /**
         * maxPerTargetNearlyReached does not affect the answer; it only warns.
         */
        fun isAllowed(): Boolean = !maxTotalReached && !maxPerTargetReached
    }

    companion object {
        @JvmStatic
        fun createVillageIdSetForFarmList(entryIds: Set<Int>, entries: List<FarmListEntry>?): Set<Int> = mutableSetOf<Int>().apply {
            entryIds.forEach { id ->
                entries?.find {
                    it.entryId == id
                }?.let { entry ->
                    add(entry.villageId)
                }
            }
        }

        @JvmStatic
        fun createVillageIdSetForFarmLists(selectedFarmLists: Set<Int>, farmLists: List<FarmList>?): Set<Int> = mutableSetOf<Int>().apply {
            selectedFarmLists.forEach { id ->
                farmLists?.find { it.listId == id }?.let { list ->
                    addAll(list.villageIds)
                }
            }
        }
    }

    private val lifecycleScope = owner.lifecycleScope
    /**
     * This is replaced in onStart because a cancelled scope cannot launch new coroutines.
     */
    private var startStopScope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val loaderManager: LoaderManager = LoaderManager.getInstance(owner)

    /**
     * A non-null value means the playerVillages collector is running. The check on it keeps
     * repeated player loads from launching a second collector.
     */
    private var playerVillagesJob: Job? = null
    /**
     * Holds the village ids that currently have loaders in troopsLoaders. New sets are diffed
     * against it.
     */
    private var currentVillageIds: HashSet<Int> = HashSet()

    /**
     * The movementCounts pipeline reads this map only when the ticker emits, so it must be fully
     * updated before the ticker flips.
     */
    internal val troopsLoaders: MutableMap<Int, LoaderCallbackWithFlow<List<Troops>>> = mutableMapOf()

    internal val playerVillages: MutableStateFlow<HashSet<Int>> = MutableStateFlow(HashSet())
    /**
     * The Boolean value has no meaning. Flipping it forces an emission, because a StateFlow drops
     * values equal to its current one.
     */
    private val playerVillagesTicker: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * The flow is shared eagerly in the owner's lifecycleScope, so .value always holds the latest
     * counts. It starts at zero before any loader reports.
     */
    private val movementCounts: StateFlow<MovementCounts> = playerVillagesTicker
        .flatMapLatest {
            // flatMapLatest drops the previous combination, so removed villages stop contributing.
            troopsLoaders.map { (villageId, loader) ->
                loader.flow.map { troops ->
                    fun predicate(troop: Troops) = troop.movement?.let { movement ->
                        val type = movement.movementType
                        // A movement counts only if its type is limited and its target is not the
                        // village itself. For example, a movement from village 12 to village 12 is
                        // ignored.
                        return@let type != null && type in PER_TARGET_LIMITED_TROOP_MOVEMENT && villageId != movement.villageIdTarget
                    } ?: false

                    fun totalPredicate(troop: Troops) = troop.movement?.let { movement ->
                        val type = movement.movementType
                        return@let type != null && type in TOTAL_LIMITED_TROOP_MOVEMENT && villageId != movement.villageIdTarget
                    } ?: false

                    // The !! relies on predicate having already required a non-null movement.
                    MovementCounts(
                        troops.orEmpty().count(::totalPredicate),
                        troops.orEmpty().filter(::predicate).groupingBy { it.movement!!.villageIdTarget }.eachCount()
                    )
                }
            }.reduceOrDefault(
                flowOf(MovementCounts(0, HashMap()))
            ) { flow, otherFlow ->
                combine(flow, otherFlow) { counts, otherCounts -> counts.plus(otherCounts) }
            }
        }
        .stateIn(lifecycleScope, SharingStarted.Eagerly, MovementCounts(0, HashMap()))

    private val dataModelListener = object : TravianLoaderManager.SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
            // Null or empty results are ignored, so the last known village set stays in place.
            if (!data.isNullOrEmpty()) {
                when (modelType) {
                    TravianLoaderManager.ModelType.PLAYER -> {
                        // Only the last Player in the result is used.
                        val player = data.last() as Player
                        playerVillages.value = HashSet(player.villages.map { it.villageId })

                        if (playerVillagesJob == null) {
                            playerVillagesJob = startStopScope.launch {
                                // Every new village set, including the current one, goes to
                                // startLoadingTroops.
                                playerVillages.collect {
                                    startLoadingTroops(it)
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }

            }
        }
    }

    internal fun startLoadingTroops(villageIds: HashSet<Int>) {
        // Destroy all loader for no-longer existing villages
        (currentVillageIds subtract villageIds).forEach {
            troopsLoaders[it]?.let { loader ->
                loaderManager.destroyLoader(loader.loaderId)
            }
            // The entry is removed even if no loader was stored under that village id.
            troopsLoaders.remove(it)
        }

        // Create loader for all new villages
        (villageIds subtract currentVillageIds).forEach { villageId ->
            object: LoaderCallbackWithFlow<List<Troops>>(villageId) {

                // Each loader supplies the moving-troops collection of the village it was created
                // for.
                override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<Troops>> = TravianController.getCacheController()
                    .getTroopsCollection(TroopsCollectionType.COLLECTION_MOVING, villageId = villageId)

                override fun onLoaderReset(loader: Loader<List<Troops>>) {
                    LoaderResetHelper.ignoreReset(this, loader)
                }
            }.let { loaderCallback ->
                troopsLoaders[villageId] = loaderCallback
                // The callback is stored before initLoader so the map already holds it by the time
                // the ticker flip rebuilds the pipeline.
                loaderManager.initLoader(loaderCallback.loaderId, null, loaderCallback)
            }
        }

        // The set is stored by reference, as it was received from playerVillages.
        currentVillageIds = villageIds

        // update movement counts state
        playerVillagesTicker.value = !playerVillagesTicker.value
    }

    /**
     * Returns true if any of the given villages has a per-target count at or above the limit. With
     * a limit of 3, counts {7:3} and ids {7} give true. A missing limit gives false.
     */
    fun anyMaxPerTargetReached(villageIds: Set<Int>): Boolean {
        val maxPerTarget: Int? = TravianConstants.movementLimitationsConfig.maxPerTarget
        return if (maxPerTarget == null || movementCounts.value.villages.isEmpty()) false
        else movementCounts.value.villages.any { (j, i) -> j in villageIds && i >= maxPerTarget!!}
    }

    fun checkMovement(movementType: MovementType, targetVillageId: Int): CheckResult {
        // Types outside the total-limited set are never restricted.
        if (movementType !in TOTAL_LIMITED_TROOP_MOVEMENT) return CheckResult(maxTotalReached = false, maxPerTargetReached = false, maxPerTargetNearlyReached = false)

        val perTargetLimited = movementType in PER_TARGET_LIMITED_TROOP_MOVEMENT
        val maxTotal: Int? = TravianConstants.movementLimitationsConfig.maxTotal
        val maxPerTarget: Int? = TravianConstants.movementLimitationsConfig.maxPerTarget
        // Both limits must be configured. If either is missing, nothing is reported as reached.
        if (maxTotal == null || maxPerTarget == null) return CheckResult(maxTotalReached = false, maxPerTargetReached = false, maxPerTargetNearlyReached = false)

        val maxTotalReached: Boolean = movementCounts.value.sum >= maxTotal
        val villageCount: Int? = movementCounts.value.villages[targetVillageId]
        val maxPerTargetReached: Boolean = perTargetLimited && (villageCount ?: 0) >= maxPerTarget
        // A village with no entry counts as 0. With maxPerTarget 5, a count of 4 sets nearly to
        // true and reached to false. With maxPerTarget 1, an untouched target is already nearly
        // reached.
        val maxPerTargetNearlyReached: Boolean = perTargetLimited && (villageCount ?: 0) == maxPerTarget - 1
        return CheckResult(maxTotalReached = maxTotalReached, maxPerTargetReached = maxPerTargetReached, maxPerTargetNearlyReached = maxPerTargetNearlyReached)
    }

    fun getMaxTotalReached(): Boolean {
        val maxTotal = TravianConstants.movementLimitationsConfig.maxTotal ?: return false
        // With maxTotal 10, a sum of 10 or more returns true.
        return movementCounts.value.sum >= maxTotal
    }

    fun maxPerTargetReached(villageId: Int): Boolean {
        val maxPerTarget = TravianConstants.movementLimitationsConfig.maxPerTarget ?: return false
        // A village with no counted movements returns false whatever the limit is.
        val villageCount = movementCounts.value.villages[villageId] ?: return false
        return villageCount >= maxPerTarget
    }

    fun onStart() {
        // The old scope may already be cancelled by onStop. Cancelling it again has no effect, and
        // a fresh scope is created for the collector.
        startStopScope.cancel()
        startStopScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

        // The result arrives later through dataModelListener, which fills playerVillages.
        TravianLoaderManager.getInstance().loadModels(arrayOf(TravianLoaderManager.ModelType.PLAYER), dataModelListener)
    }

    fun onStop() {
        // Cancelling the scope also stops the collector, but troop loaders and troopsLoaders are
        // left as they are.
        startStopScope.cancel()

        TravianLoaderManager.getInstance().unregisterAllModels(dataModelListener)

        playerVillagesJob?.cancel()
        // Clearing the job lets the next player load after onStart launch a new collector.
        playerVillagesJob = null
    }


}
