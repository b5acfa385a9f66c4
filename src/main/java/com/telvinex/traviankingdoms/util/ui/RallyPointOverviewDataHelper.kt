/*
 * Loads the troop lists for four rally-point overview tabs through the shared loader manager and
 * reports each list to a Listener. loadDataForTypes maps each overview type to one of four private
 * loader listeners and to the model types to request. Each listener parses the cache models into
 * Troops, filters or merges them, and calls onUpdateCurrentTroops with its tab type. Only the
 * local listener keeps state between callbacks, holding the latest local, trapped and wounded
 * lists. stopDataLoading unregisters all four listeners and empties that state, so a later load
 * starts from empty lists.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.SimpleTravianLoaderListener
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.MovementType
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import com.telvinex.traviankingdoms.ui.fragment.content.RallyPointOverviewContentFragment.OverviewTypes

class RallyPointOverviewDataHelper constructor(
    private val listener: Listener
) {

    /**
     * Each result replaces only its own list, but every callback re-sends the full merge, even for
     * an unmatched model type. Example: local delivers 3 entries, then trapped delivers 2, so the
     * second callback emits 5 entries.
     */
    private val localLoaderListener = object : SimpleTravianLoaderListener() {

        private var localTroops: List<Troops> = arrayListOf()
        private var trappedTroops: List<Troops> = arrayListOf()
        private var woundedTroops: List<Troops> = arrayListOf()

        override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
            if (modelType == ModelType.CURRENT_TROOPS_LOCAL) {
                localTroops = TravianLoaderManager.filterModels(
                    data,
                    Troops::class.java
                )
            }

            if (modelType == ModelType.CURRENT_TROOPS_TRAPPED) {
                trappedTroops = TravianLoaderManager.filterModels(
                    data,
                    Troops::class.java
                )
            }

            if (modelType == ModelType.CURRENT_TROOPS_WOUNDED) {
                woundedTroops = TravianLoaderManager.filterModels(
                    data,
                    Troops::class.java
                )
            }

            // The merge order is always local, then trapped, then wounded. Lists not yet delivered
            // add nothing because they start empty.
            val mergedLocalTroops = arrayListOf<Troops>()
            mergedLocalTroops.addAll(localTroops)
            mergedLocalTroops.addAll(trappedTroops)
            mergedLocalTroops.addAll(woundedTroops)
            listener.onUpdateCurrentTroops(OverviewTypes.LOCAL, mergedLocalTroops)
        }

        // Without this reset, a load after stopDataLoading would merge fresh results with lists
        // left over from the earlier session.
        fun clear() {
            this.localTroops = arrayListOf()
            this.trappedTroops = arrayListOf()
            this.woundedTroops = arrayListOf()
        }
    }

    /**
     * Passes the troops stationed elsewhere through unfiltered and ignores every other model type.
     */
    private val stationedLoaderListener = object : SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
            if (modelType == ModelType.CURRENT_TROOPS_ELSEWHERE) {
                val currentTroops = TravianLoaderManager.filterModels(
                    data,
                    Troops::class.java
                )
                listener.onUpdateCurrentTroops(OverviewTypes.STATIONED, currentTroops)
            }
        }
    }

    /**
     * Keeps only movements whose target is the current village and drops entries with no movement.
     * The current village id is read per element when the callback runs.
     */
    private val inboundLoaderListener = object : SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
            if (modelType == ModelType.CURRENT_TROOPS_MOVING) {
                val currentTroops = TravianLoaderManager.filterModels(
                    data,
                    Troops::class.java
                )
                val filteredCurrentTroops = currentTroops.filter { troops ->
                    troops.movement != null && troops.movement.villageIdTarget == VillageModelHelper.getCurrentVillageId()
                }
                listener.onUpdateCurrentTroops(OverviewTypes.INBOUND, filteredCurrentTroops)
            }
        }
    }

    /**
     * Receives the same moving-troops model as the inbound listener but keeps roughly the
     * complement. An entry stays only if its target is set, the target is not the current village,
     * and the movement is not a return.
     */
    private val outboundLoaderListener = object : SimpleTravianLoaderListener() {
        override fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>) {
            if (modelType == ModelType.CURRENT_TROOPS_MOVING) {
                val currentTroops = TravianLoaderManager.filterModels(
                    data,
                    Troops::class.java
                )

                // Read once per callback. When no player is available, the king rule below is
                // skipped for every entry.
                val localPlayer = PlayerHelper.getPlayer()
                val filteredCurrentTroops = currentTroops.filter { troops ->

                    // A king does not see outbound treasure resource movements.
                    if (localPlayer != null && troops.movement?.movementType != null &&
                        localPlayer.isKing && troops.movement.movementType == MovementType.TREASURE_RESOURCES) {
                        return@filter false
                    }

                    // An entry with a null movement or a null target is dropped here. Example: a
                    // RETURN movement aimed at another village is excluded even though its target
                    // differs.
                    return@filter troops.movement?.villageIdTarget != null && troops.movement.villageIdTarget != VillageModelHelper.getCurrentVillageId() && troops.movement.movementType != MovementType.RETURN
                }
                listener.onUpdateCurrentTroops(OverviewTypes.OUTBOUND, filteredCurrentTroops)
            }
        }
    }

    /**
     * May be called many times per type, once for each loader callback.
     */
    interface Listener {
        fun onUpdateCurrentTroops(type: OverviewTypes, currentTroops: List<Troops>)
    }

    fun loadDataForType(overviewType: OverviewTypes) {
        loadDataForTypes(arrayOf(overviewType))
    }

    /**
     * Requests every enum value in declaration order.
     */
    fun startLoadInAllData() {
        val overviewTypes = OverviewTypes.values()
        loadDataForTypes(overviewTypes)
    }

    /**
     * INBOUND and OUTBOUND request the same model, but each gets its own listener, so each
     * listener applies its own filter to the same data.
     */
    private fun loadDataForTypes(types: Array<OverviewTypes>) {
        types.forEach { type ->
            val setListener = when (type) {
                OverviewTypes.LOCAL -> localLoaderListener
                OverviewTypes.STATIONED -> stationedLoaderListener
                OverviewTypes.INBOUND -> inboundLoaderListener
                OverviewTypes.OUTBOUND -> outboundLoaderListener
            }
            // All three LOCAL model types go to the single local listener, which tells them apart by
            // modelType.
            val loads = when (type) {
                OverviewTypes.LOCAL -> arrayOf<IModelType>(
                    ModelType.CURRENT_TROOPS_LOCAL,
                    ModelType.CURRENT_TROOPS_TRAPPED,
                    ModelType.CURRENT_TROOPS_WOUNDED
                )
                OverviewTypes.STATIONED -> arrayOf<IModelType>(ModelType.CURRENT_TROOPS_ELSEWHERE)
                OverviewTypes.INBOUND, OverviewTypes.OUTBOUND -> arrayOf<IModelType>(ModelType.CURRENT_TROOPS_MOVING)
            }
            val manager = TravianLoaderManager.instance
            manager.loadModels(loads, setListener)
        }
    }

    /**
     * Unregisters all four listeners regardless of which types were loaded. Only the local
     * listener holds lists, so it is the only one cleared.
     */
    fun stopDataLoading() {
        val manager = TravianLoaderManager.instance
        manager.unregisterAllModels(localLoaderListener)
        manager.unregisterAllModels(stationedLoaderListener)
        manager.unregisterAllModels(inboundLoaderListener)
        manager.unregisterAllModels(outboundLoaderListener)

        localLoaderListener.clear()
    }
}
