/*
 * Keeps one shared set of androidx loaders, one per model type, and passes their results to
 * registered listeners. A caller asks for types through loadModels. Requests that need a village
 * or kingdom id are parked until setCurrentVillageId or setCurrentKingdomId supplies a non-zero
 * id; otherwise registerListener adds the listener per type and starts a loader only for that
 * type's first listener. Each loader is built by createModelLoader from the ids current at that
 * moment, and its result is cached so later listeners get it at once. Per-listener tracking counts
 * delivered types and calls onAllLoadersFinished once every requested type has arrived. init must
 * supply a LoaderManager before any request, and changing an id destroys and recreates the
 * affected loaders.
 */
package com.telvinex.traviankingdoms.loader

import android.os.Bundle
import androidx.loader.app.LoaderManager
import androidx.loader.content.Loader
import com.evralin.log.RABLog
import com.telvinex.traviankingdoms.connection.SessionManager
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.controllers.extensions.getAuctionCollectionBidden
import com.telvinex.traviankingdoms.connection.controllers.extensions.getAuctionCollectionHighestBidder
import com.telvinex.traviankingdoms.connection.controllers.extensions.getAuctionCollectionRunning
import com.telvinex.traviankingdoms.connection.controllers.extensions.getBidsCollectionOwn
import com.telvinex.traviankingdoms.connection.controllers.extensions.getBuildingCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getBuildingQueue
import com.telvinex.traviankingdoms.connection.controllers.extensions.getCardGameRolls
import com.telvinex.traviankingdoms.connection.controllers.extensions.getCelebrationQueue
import com.telvinex.traviankingdoms.connection.controllers.extensions.getDualSittedGameWorlds
import com.telvinex.traviankingdoms.connection.controllers.extensions.getDualSittingGameWorlds
import com.telvinex.traviankingdoms.connection.controllers.extensions.getFieldMarkerGlobal
import com.telvinex.traviankingdoms.connection.controllers.extensions.getGameWorld
import com.telvinex.traviankingdoms.connection.controllers.extensions.getGroupInvitation
import com.telvinex.traviankingdoms.connection.controllers.extensions.getHasVoucherByPlayerId
import com.telvinex.traviankingdoms.connection.controllers.extensions.getHero
import com.telvinex.traviankingdoms.connection.controllers.extensions.getHeroFace
import com.telvinex.traviankingdoms.connection.controllers.extensions.getHeroItemCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getKingdom
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMapMarkers
import com.telvinex.traviankingdoms.connection.controllers.extensions.getMerchants
import com.telvinex.traviankingdoms.connection.controllers.extensions.getNotifications
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPersonalFieldMarkerCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayer
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPlayerProfile
import com.telvinex.traviankingdoms.connection.controllers.extensions.getPrivileges
import com.telvinex.traviankingdoms.connection.controllers.extensions.getQuestCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getReportFavoritesCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getResearch
import com.telvinex.traviankingdoms.connection.controllers.extensions.getResourceBuildingCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getSession
import com.telvinex.traviankingdoms.connection.controllers.extensions.getSettings
import com.telvinex.traviankingdoms.connection.controllers.extensions.getSilverChangeLastWeek
import com.telvinex.traviankingdoms.connection.controllers.extensions.getSittedGameWorlds
import com.telvinex.traviankingdoms.connection.controllers.extensions.getSittingGameWorlds
import com.telvinex.traviankingdoms.connection.controllers.extensions.getSocietyCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getStatsWeeklyTopKingdom
import com.telvinex.traviankingdoms.connection.controllers.extensions.getStatsWeeklyTopPlayer
import com.telvinex.traviankingdoms.connection.controllers.extensions.getTradeOfferCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getTradeRouteCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getTroopsCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getUnitQueue
import com.telvinex.traviankingdoms.connection.controllers.extensions.getUnitResearchQueue
import com.telvinex.traviankingdoms.connection.controllers.extensions.getVillage
import com.telvinex.traviankingdoms.connection.controllers.extensions.getVillageBuildingCollection
import com.telvinex.traviankingdoms.connection.controllers.extensions.getVillageCollection
import com.telvinex.traviankingdoms.loader.base.ModelLoader
import com.telvinex.traviankingdoms.map.KingdomsMapBridge
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.enums.NotificationDisplayType
import com.telvinex.traviankingdoms.model.enums.TroopsCollectionType
import com.telvinex.traviankingdoms.model.enums.VillageCollectionType
import com.telvinex.traviankingdoms.model.gen.Group
import com.telvinex.traviankingdoms.model.helper.VillageModelHelper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Singleton reached through instance. Register, unregister, reload and the loader callbacks hold
 * the monitor of listenersByType. JVM monitors are reentrant, so the nested synchronized calls
 * between these methods do not deadlock.
 */
class TravianLoaderManager private constructor() {
    /**
     * Public request keys. Each constant's ordinal plus 1000 becomes its loader id, so inserting
     * or reordering constants shifts the ids of all later ones. A constant with no branch in
     * createModelLoader makes onCreateLoader throw.
     */
    enum class ModelType : IModelType {
        PLAYER, PLAYER_PROFILE, HERO, HERO_FACE, HERO_ITEMS, QUESTS, DAILY_QUESTS, NOTIFICATIONS, NOTIFICATIONS_TIMED, ALL_NOTIFICATIONS, CURRENT_VILLAGE, CURRENT_QUEUE_BUILDING, CURRENT_QUEUE_UNIT_RESEARCH, CURRENT_QUEUE_UNITS, CURRENT_EXPANSION, CURRENT_QUEUE_CELEBRATION, CURRENT_BUILDINGS_ALL,
        CURRENT_BUILDINGS_VILLAGE,
        CURRENT_BUILDINGS_RESOURCE,
        CURRENT_BUILDINGS_VILLAGE_CACHED,
        CURRENT_TROOPS_LOCAL,
        CURRENT_TROOPS_TRAPPED,
        CURRENT_TROOPS_WOUNDED,
        CURRENT_TROOPS_ELSEWHERE,
        CURRENT_TROOPS_MOVING,
        CURRENT_TROOPS_LOCAL_CACHED,
        CURRENT_RESEARCH,
        CURRENT_MERCHANTS,
        CURRENT_OFFERS_OWN,
        CURRENT_FAVORITE_REPORTS,
        MAPMARKER,
        AUCTIONS_RUNNING,
        AUCTIONS_BIDDEN,
        AUCTIONS_HIGHESTBIDDER,
        OWN_BIDS,
        SOCIETIES,
        KINGDOM_INVITATIONS,
        SILVERCHANGE_COLLECTION,
        STATS_TOP10_PLAYER,
        STATS_TOP10_KINGDOM,
        LOBBY_PLAYER, LOBBY_AVATAR_INFORMATION, LOBBY_GAMEWORLD, VOUCHER,
        SITTER_SITTING,
        SITTER_SITTED,
        DUALS_SITTING,
        DUALS_SITTED,
        SESSION,
        TRADE_ROUTES,
        KINGDOM, FIELD_MARKER_GLOBAL, FIELD_MARKER_PERSONAL, CARD_GAME_ROLLS, SETTINGS, GAME_WORLD, PRIVILEGES
    }

    /**
     * use these only, if no other ModelType is able to choose
     * although these types cant be requested outside this class
     * they still behave like real ModelTypes
     */
    private enum class PrivateModelType : IModelType {
        /**
         * Requested only through registerVillageCollectionListener; its loader id is 2000.
         */
        VILLAGE_COLLECTION_OWN
    }

    /**
     * Common marker so the public and private enums share the same maps, ids and loader paths.
     */
    interface IModelType

    /**
     * Set by init; startLoader throws IllegalStateException while it is null.
     */
    private var loaderManager: LoaderManager? = null
    /**
     * Zero means no village chosen yet; requests containing village-dependent types are deferred
     * while it is zero.
     */
    private var currentVillageId = 0
    /**
     * Zero means no kingdom chosen yet; requests containing KINGDOM are deferred while it is zero.
     */
    private var currentKingdomId = 0
    /**
     * Read only when the lobby avatar loader is created; assigning it alone does not restart an
     * existing loader.
     */
    var currentExpansionId = 0
    /**
     * Read only when the lobby game world loader is created, and set only through
     * setCurrentGameWorldId.
     */
    private var currentGameWorldId = 0
    /**
     * Listeners per type. An empty or absent list means no loader is running for that type. This
     * map's monitor also serves as the lock for the other maps.
     */
    private var listenersByType: MutableMap<IModelType, CopyOnWriteArrayList<TravianLoaderListener>> =
        HashMap()
    /**
     * Last result per type, handed at once to listeners that register after the loader finished;
     * dropped when the type's last listener leaves.
     */
    private var loadedDataByType: MutableMap<IModelType, List<CacheModel>> = HashMap()
    /**
     * Distinct types already delivered to each listener, compared with requestedTypesByListener to
     * detect completion.
     */
    private var loadedTypesByListener: MutableMap<TravianLoaderListener, MutableList<IModelType>> =
        HashMap()
    /**
     * Whole request arrays waiting for a non-zero village id; a later deferred request from the
     * same listener replaces the earlier one.
     */
    private var pendingVillageRequests: MutableMap<TravianLoaderListener, Array<IModelType>> =
        HashMap()
    /**
     * Types each listener last asked for through registerListener; the entry is removed once all
     * of them have been delivered.
     */
    private var requestedTypesByListener: MutableMap<TravianLoaderListener, Array<IModelType>> =
        HashMap()
    /**
     * Request arrays waiting for a non-zero kingdom id, replayed by setCurrentKingdomId.
     */
    private var pendingKingdomRequests: MutableMap<TravianLoaderListener, Array<IModelType>> =
        HashMap()
    /**
     * Types whose loaders read currentVillageId. A village change reloads exactly these, and a
     * request containing any of them is deferred while no village is set.
     */
    private val villageDependentTypes = listOf(
        ModelType.CURRENT_VILLAGE,
        ModelType.CURRENT_QUEUE_BUILDING,
        ModelType.CURRENT_QUEUE_UNITS,
        ModelType.CURRENT_QUEUE_UNIT_RESEARCH,
        ModelType.CURRENT_QUEUE_CELEBRATION,
        ModelType.CURRENT_BUILDINGS_ALL,
        ModelType.CURRENT_BUILDINGS_VILLAGE,
        ModelType.CURRENT_BUILDINGS_RESOURCE,
        ModelType.CURRENT_TROOPS_LOCAL,
        ModelType.CURRENT_TROOPS_TRAPPED,
        ModelType.CURRENT_TROOPS_WOUNDED,
        ModelType.CURRENT_TROOPS_ELSEWHERE,
        ModelType.CURRENT_TROOPS_MOVING,
        ModelType.CURRENT_RESEARCH,
        ModelType.CURRENT_MERCHANTS,
        ModelType.CURRENT_OFFERS_OWN
    )

    /**
     * Hook the loader callbacks call once per listener after delivering data; it feeds completion
     * tracking.
     */
    private interface MultiLoaderListener {
        fun onDataLoaded(listener: TravianLoaderListener, data: List<CacheModel>)
    }

    /**
     * Uses initLoader, which reuses an existing loader with the same id instead of building a new
     * one. Callers therefore destroy the old loader before its inputs change.
     */
    private fun startLoader(
        modelType: IModelType,
        multiLoaderListener: MultiLoaderListener?
    ) {
        loaderManager?.initLoader(
            getLoaderId(modelType),
            null,
            createLoaderCallbacks(modelType, multiLoaderListener)
        )
            ?: throw IllegalStateException("call TravianLoaderManager::init(LoaderManager) first!")
    }

    /**
     * Records that a type reached the listener and fires onAllLoadersFinished when the distinct
     * count equals the requested count. Example: requested [PLAYER, HERO]. PLAYER arrives and the
     * count is 1 of 2; HERO arrives and the count is 2, so the callback fires and the request
     * record is dropped. Later deliveries then find modelTypes null and return.
     */
    private fun trackLoadedType(
        type: IModelType?,
        modelTypes: Array<IModelType>?,
        listener: TravianLoaderListener?
    ) {
        if (type == null || modelTypes == null || listener == null) return
        var typeList = loadedTypesByListener[listener]
        if (typeList == null) {
            typeList = ArrayList()
            loadedTypesByListener[listener] = typeList
        }
        // Stops onAllLoadersFinished from firing a second time for a request that has already
        // completed.
        if (typeList.size == modelTypes.size) return
        if (!typeList.contains(type)) typeList.add(type)
        if (typeList.size == modelTypes.size) {
            listener.onAllLoadersFinished()
            requestedTypesByListener.remove(listener)
        }
    }

    /**
     * Registers the listener for each type, delivers cached data straight away, and starts a
     * loader only when the type had no listeners.
     */
    fun registerListener(
        modelTypes: Array<IModelType>,
        listener: TravianLoaderListener
    ) {
        // Stored before the loop so cached deliveries inside it are already counted against the
        // full request.
        requestedTypesByListener[listener] = modelTypes
        for (modelType in modelTypes) {
            synchronized(listenersByType) {
                var listeners: CopyOnWriteArrayList<TravianLoaderListener>? =
                    listenersByType[modelType]
                var startLoader = false
                // First listener for this type. An empty list left behind by unregisterListener
                // also counts, because its loader was destroyed at that point.
                if (listeners == null || listeners.size == 0) {
                    listeners = CopyOnWriteArrayList()
                    listenersByType[modelType] = listeners
                    startLoader = true
                }
                if (!listeners.contains(listener)) {
                    listeners.add(listener)
                    val data = loadedDataByType[modelType]
                    // The type is already loaded for others and no new load starts here, so
                    // without this the joining listener would wait until the data next changes.
                    if (data != null) {
                        listener.onLoadFinished(modelType, data)
                        trackLoadedType(modelType, requestedTypesByListener[listener], listener)
                    }
                }
                // The tracking hook is bound to this loader and runs for every listener in the
                // type's list, including listeners that join later.
                if (startLoader) {
                    // start loader for model type
                    startLoader(
                        modelType,
                        object : MultiLoaderListener {
                            override fun onDataLoaded(
                                listener: TravianLoaderListener,
                                data: List<CacheModel>
                            ) {
                                trackLoadedType(
                                    modelType,
                                    requestedTypesByListener[listener],
                                    listener
                                )
                            }
                        })
                }
            }
        }
    }

    /**
     * Maps a type to a fixed loader id. For example, PLAYER (ordinal 0) gives 1000 and
     * VILLAGE_COLLECTION_OWN gives 2000. The two ranges stay apart while ModelType has fewer than
     * 1000 constants.
     */
    private fun getLoaderId(modelType: IModelType): Int {
        return when (modelType) {
            is ModelType -> {
                modelType.ordinal + 1000
            }
            is PrivateModelType -> {
                modelType.ordinal + 2000
            }
            else -> {
                -1
            }
        }
    }

    /**
     * Builds the loader for a type from the ids current at call time, so a loader keeps those ids
     * until it is destroyed and recreated. Returns null for types without a branch, such as
     * CURRENT_EXPANSION.
     */
    private fun createModelLoader(modelType: IModelType): ModelLoader<*>? {
        val controller = TravianController.getCacheController()
        return when (modelType) {
            // Player-scoped types take the player id from SessionManager, not from fields of this
            // class, so they are not reloaded by the id setters.
            ModelType.PLAYER -> controller.getPlayer(SessionManager.getPlayerId())
            ModelType.PLAYER_PROFILE -> controller.getPlayerProfile(SessionManager.getPlayerId())
            ModelType.HERO -> controller.getHero(SessionManager.getPlayerId())
            ModelType.HERO_FACE -> controller.getHeroFace(SessionManager.getPlayerId())
            ModelType.HERO_ITEMS -> controller.getHeroItemCollection()
            ModelType.QUESTS -> controller.getQuestCollection()
            ModelType.DAILY_QUESTS -> controller.getQuestCollection(true)
            ModelType.NOTIFICATIONS -> controller.getNotifications(NotificationDisplayType.TYPE_NORMAL)
            ModelType.NOTIFICATIONS_TIMED -> controller.getNotifications(NotificationDisplayType.TYPE_TIMED)
            ModelType.ALL_NOTIFICATIONS -> controller.getNotifications()
            PrivateModelType.VILLAGE_COLLECTION_OWN -> controller.getVillageCollection(
                VillageCollectionType.COLLECTION_OWN
            )
            // Village types read currentVillageId, which loadModels keeps non-zero for the types
            // in villageDependentTypes by deferring them.
            ModelType.CURRENT_VILLAGE -> controller.getVillage(currentVillageId)
            ModelType.CURRENT_QUEUE_BUILDING -> controller.getBuildingQueue(currentVillageId)
            ModelType.CURRENT_QUEUE_UNIT_RESEARCH -> controller.getUnitResearchQueue(
                currentVillageId
            )
            ModelType.CURRENT_QUEUE_UNITS -> controller.getUnitQueue(currentVillageId)
            ModelType.CURRENT_QUEUE_CELEBRATION -> controller.getCelebrationQueue(currentVillageId)
            ModelType.CURRENT_BUILDINGS_ALL -> controller.getBuildingCollection(currentVillageId)
            ModelType.CURRENT_BUILDINGS_VILLAGE -> controller.getVillageBuildingCollection(
                currentVillageId
            )
            ModelType.CURRENT_BUILDINGS_RESOURCE -> controller.getResourceBuildingCollection(
                currentVillageId
            )
            // The extra true argument is the only difference from the CURRENT_BUILDINGS_VILLAGE
            // branch; this type is not in villageDependentTypes.
            ModelType.CURRENT_BUILDINGS_VILLAGE_CACHED -> controller.getVillageBuildingCollection(
                currentVillageId,
                true
            )
            ModelType.CURRENT_TROOPS_ELSEWHERE -> controller.getTroopsCollection(
                TroopsCollectionType.COLLECTION_ELSEWHERE, currentVillageId
            )
            ModelType.CURRENT_TROOPS_LOCAL -> controller.getTroopsCollection(
                TroopsCollectionType.COLLECTION_STATIONARY, currentVillageId
            )
            ModelType.CURRENT_TROOPS_TRAPPED -> controller.getTroopsCollection(
                TroopsCollectionType.COLLECTION_TRAPPED, currentVillageId
            )
            ModelType.CURRENT_TROOPS_WOUNDED -> controller.getTroopsCollection(
                TroopsCollectionType.COLLECTION_WOUNDED, currentVillageId
            )
            ModelType.CURRENT_TROOPS_MOVING -> controller.getTroopsCollection(
                TroopsCollectionType.COLLECTION_MOVING, currentVillageId
            )
            ModelType.CURRENT_TROOPS_LOCAL_CACHED -> controller!!.getTroopsCollection(
                TroopsCollectionType.COLLECTION_STATIONARY, currentVillageId, true
            )
            ModelType.CURRENT_RESEARCH -> controller.getResearch(currentVillageId)
            ModelType.MAPMARKER -> controller.getMapMarkers()
            ModelType.AUCTIONS_RUNNING -> controller.getAuctionCollectionRunning()
            ModelType.AUCTIONS_BIDDEN -> controller.getAuctionCollectionBidden()
            ModelType.AUCTIONS_HIGHESTBIDDER -> controller.getAuctionCollectionHighestBidder()
            ModelType.OWN_BIDS -> controller.getBidsCollectionOwn()
            ModelType.SILVERCHANGE_COLLECTION -> controller.getSilverChangeLastWeek()
            ModelType.SOCIETIES -> controller.getSocietyCollection()
            // Kingdom-scoped loaders read currentKingdomId, but setCurrentKingdomId reloads only
            // KINGDOM, and only KINGDOM is deferred while the id is zero.
            ModelType.KINGDOM_INVITATIONS -> controller.getGroupInvitation(
                Group.GroupType.KINGDOM,
                currentKingdomId
            )
            ModelType.CURRENT_FAVORITE_REPORTS -> controller.getReportFavoritesCollection()
            ModelType.CURRENT_MERCHANTS -> controller.getMerchants(currentVillageId)
            ModelType.CURRENT_OFFERS_OWN -> controller.getTradeOfferCollection(
                true,
                currentVillageId
            )
            ModelType.STATS_TOP10_PLAYER -> controller.getStatsWeeklyTopPlayer(
                SessionManager.getPlayerId()
            )
            ModelType.STATS_TOP10_KINGDOM -> controller.getStatsWeeklyTopKingdom(
                currentKingdomId
            )
            // Lobby loaders come from top-level functions of the lobby package and do not go
            // through the cache controller.
            ModelType.LOBBY_PLAYER -> com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.getPlayer(
                SessionManager.getPlayerId()
            )
            ModelType.LOBBY_AVATAR_INFORMATION -> com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.getAvatarInformation(
                currentExpansionId
            )
            ModelType.LOBBY_GAMEWORLD -> {
                com.telvinex.traviankingdoms.connection.lobby.controllers.extensions.getGameWorld(currentGameWorldId)
            }
            ModelType.VOUCHER -> controller.getHasVoucherByPlayerId(SessionManager.getPlayerId())
            ModelType.SITTER_SITTING -> controller.getSittingGameWorlds()
            ModelType.SITTER_SITTED -> controller.getSittedGameWorlds(SessionManager.getAvatarIdentifier())
            ModelType.DUALS_SITTING -> controller.getDualSittingGameWorlds()
            ModelType.DUALS_SITTED -> controller.getDualSittedGameWorlds(SessionManager.getAvatarIdentifier())
            // The !! throws NullPointerException when no session id is set, and that exception
            // surfaces from onCreateLoader.
            ModelType.SESSION -> controller.getSession(SessionManager.getSessionId()!!)
            ModelType.TRADE_ROUTES -> controller.getTradeRouteCollection(currentVillageId)
            ModelType.KINGDOM -> controller.getKingdom(currentKingdomId)
            // The region comes from VillageModelHelper's current village rather than
            // currentVillageId, and this type is not reloaded on a village change.
            ModelType.FIELD_MARKER_GLOBAL -> controller.getFieldMarkerGlobal(
                KingdomsMapBridge.getRegionIdForVillageId(
                    VillageModelHelper.getCurrentVillageId()
                )
            )
            ModelType.FIELD_MARKER_PERSONAL -> controller.getPersonalFieldMarkerCollection()
            ModelType.CARD_GAME_ROLLS -> controller.getCardGameRolls()
            ModelType.SETTINGS -> controller.getSettings(SessionManager.getPlayerId())
            ModelType.GAME_WORLD -> controller.getGameWorld()
            ModelType.PRIVILEGES -> controller.getPrivileges()
            else -> null
        }
    }

    /**
     * Builds the callbacks for one type's loader, capturing the type and tracking hook so nothing
     * has to be read back from the loader id.
     */
    private fun createLoaderCallbacks(
        modelType: IModelType,
        multiLoaderListener: MultiLoaderListener?
    ): LoaderManager.LoaderCallbacks<List<CacheModel>> {
        return object : LoaderManager.LoaderCallbacks<List<CacheModel>> {
            override fun onLoadFinished(
                objectLoader: Loader<List<CacheModel>>,
                data: List<CacheModel>
            ) {
                // Caching and broadcasting happen under the same lock registerListener uses. A
                // concurrently registering listener therefore either finds the cached data or is
                // already in the list.
                synchronized(listenersByType) {
                    val listeners = listenersByType[modelType]
                    loadedDataByType[modelType] = data
                    if (listeners != null) {
                        for (listener in listeners) {
                            listener.onLoadFinished(modelType, data)
                            // Tracking runs after each listener's own callback, so
                            // onAllLoadersFinished comes after the onLoadFinished that completed
                            // the request.
                            multiLoaderListener?.onDataLoaded(listener, data)
                        }
                    }
                }
            }

            /**
             * LoaderManager calls this only when no loader with this id exists; a type without a
             * branch throws IllegalArgumentException here.
             */
            override fun onCreateLoader(id: Int, args: Bundle?): Loader<List<CacheModel>> {
                val loader = createModelLoader(modelType)
                    ?: throw IllegalArgumentException("Can't find loader for model type $modelType")
                @Suppress("UNCHECKED_CAST")
                return loader as Loader<List<CacheModel>>
            }

            /**
             * Forwarded to every listener of the type; cached data in loadedDataByType is left as
             * it is here.
             */
            override fun onLoaderReset(objectLoader: Loader<List<CacheModel>>) {
                synchronized(listenersByType) {
                    val listeners = listenersByType[modelType] ?: return
                    for (listener in listeners) {
                        listener.onLoaderReset()
                    }
                }
            }
        }
    }

    /**
     * Restarts a type's loader with fresh inputs. Every listener is removed, which destroys the
     * loader and drops cached data once the list empties, then each listener is registered again.
     * Re-registering goes through loadModels, so a village type can be parked again while the
     * village id is zero. The listener's request record then becomes this single type.
     */
    private fun reloadModel(modelType: IModelType) {
        synchronized(listenersByType) {
            val listeners = listenersByType[modelType] ?: return
            val listenerArray: List<TravianLoaderListener> = ArrayList(
                listeners
            )
            // The copy keeps the original listeners, because this loop empties the shared list
            // before the next loop runs. unregisterListeners also clears each listener's
            // delivered-types record.
            for (listener in listenerArray) unregisterListeners(
                arrayOf(modelType),
                listener
            )
            for (listener in listenerArray) {
                // The private type cannot go through loadModels' public path, so it is
                // re-registered through its own method.
                if (modelType === PrivateModelType.VILLAGE_COLLECTION_OWN) {
                    registerVillageCollectionListener(listener)
                } else loadModels(
                    arrayOf(
                        modelType
                    ),
                    listener
                )
            }
        }
    }

    /**
     * Removes one listener from one type. When it was the last one, the loader is destroyed and
     * the cached result dropped, so the next registration loads afresh. Null inputs and unknown
     * listeners are ignored.
     */
    private fun unregisterListener(modelType: IModelType?, listener: TravianLoaderListener?) {
        if (modelType == null || listener == null) return
        synchronized(listenersByType) {
            val listeners = listenersByType[modelType] ?: return
            if (!listeners.contains(listener)) return
            listeners.remove(listener)
            if (listeners.size == 0) {
                RABLog.debug("TravianLoader", "destroy loader $modelType")
                loaderManager!!.destroyLoader(getLoaderId(modelType))
                loadedDataByType.remove(modelType)
            }
        }
    }

    /**
     * Null and unchanged ids are ignored. A new id restarts the KINGDOM loader, then replays
     * requests parked while the kingdom id was zero.
     */
    fun setCurrentKingdomId(currentKingdomId: Int?) {
        if (currentKingdomId == null) return
        if (currentKingdomId == this.currentKingdomId) return
        this.currentKingdomId = currentKingdomId
        reloadModel(ModelType.KINGDOM)
        // A replayed request can still be parked in the village map if no village is set; this map
        // is cleared afterwards.
        for (listener in pendingKingdomRequests.keys) {
            loadModels(pendingKingdomRequests[listener], listener)
        }
        pendingKingdomRequests.clear()
    }

    /**
     * Unchanged ids are ignored. Example: going from 0 to 42 destroys and recreates every
     * village-dependent loader so createModelLoader reads 42, then replays requests parked while
     * the id was 0.
     */
    fun setCurrentVillageId(villageId: Int) {
        if (villageId == currentVillageId) return
        currentVillageId = villageId
        for (modelType in villageDependentTypes) {
            reloadModel(modelType)
        }
        for (listener in pendingVillageRequests.keys) {
            loadModels(pendingVillageRequests[listener], listener)
        }
        pendingVillageRequests.clear()
    }

    /**
     * Like reloadModel, but re-registers through registerListener directly, so nothing is
     * deferred. Only the per-type listener entry is removed; the listener's delivered-types record
     * is kept.
     */
    fun refreshModel(modelType: IModelType) {
        val modelTypes = arrayOf(modelType)
        synchronized(listenersByType) {
            val listeners = ArrayList(listenersByType[modelType] ?: return)
            for (listener in listeners) unregisterListener(modelType, listener)
            for (listener in listeners) registerListener(modelTypes, listener)
        }
    }

    /**
     * Also forgets which types the listener has received, so its next request starts counting from
     * zero.
     */
    fun unregisterListeners(modelTypes: Array<IModelType>?, listener: TravianLoaderListener?) {
        if (modelTypes == null || listener == null) return
        for (modelType in modelTypes) unregisterListener(modelType, listener)
        loadedTypesByListener.remove(listener)
    }

    /**
     * Removes the listener from every type and drops both of its tracking records; loaders left
     * without listeners are destroyed.
     */
    fun unregisterAllModels(listener: TravianLoaderListener?) {
        if (listener == null) return
        synchronized(listenersByType) {
            for (modelType in listenersByType.keys) {
                unregisterListener(
                    modelType,
                    listener
                )
            }
            requestedTypesByListener.remove(listener)
            loadedTypesByListener.remove(listener)
        }
    }

    fun unregisterListenerForAllModels(listener: TravianLoaderListener?) = unregisterAllModels(listener)

    fun unsubscribeAll(listener: TravianLoaderListener?) = unregisterAllModels(listener)

    /**
     * Must be called before any request. reset runs first so loaders registered with the previous
     * manager are destroyed through that manager.
     */
    fun init(loaderManager: LoaderManager?) {
        reset()
        this.loaderManager = loaderManager
    }

    /**
     * Reloads only the village-dependent types; other types keep their loaders and cached data.
     */
    fun reloadAllModels() {
        for (modelType in villageDependentTypes) {
            reloadModel(modelType)
        }
    }

    /**
     * A null list is ignored; otherwise the call behaves the same as loadModels.
     */
    fun registerListenerForList(
        modelTypes: List<IModelType>?,
        listener: TravianLoaderListener?
    ) {
        if (modelTypes == null) return
        loadModels(modelTypes.toTypedArray(), listener)
    }

    /**
     * Entry point for requests. Any village-dependent type parks the whole array while the village
     * id is zero, and the village check wins over the kingdom check. Only KINGDOM counts as
     * kingdom-dependent. Example: [PLAYER, CURRENT_VILLAGE] with no village parks both, so PLAYER
     * also waits for setCurrentVillageId.
     */
    fun loadModels(
        modelTypes: Array<IModelType>?,
        listener: TravianLoaderListener?
    ) {
        if (modelTypes == null || listener == null) return
        var hasVillageDependentType = false
        var hasKingdomDependentType = false
        for (modelType in modelTypes) {
            if (villageDependentTypes.contains(modelType)) {
                hasVillageDependentType = true
                continue
            }
            if (modelType === ModelType.KINGDOM) hasKingdomDependentType = true
        }

        // requests are deferred until the village or kingdom id is known
        if (hasVillageDependentType && currentVillageId == 0) pendingVillageRequests[listener] =
            modelTypes else if (hasKingdomDependentType && currentKingdomId == 0) pendingKingdomRequests[listener] =
            modelTypes else registerListener(modelTypes, listener)
    }

    fun subscribeOrDefer(modelTypes: Array<IModelType>?, listener: TravianLoaderListener?) =
        loadModels(modelTypes, listener)

    /**
     * Public way to request the private village collection type, which skips the deferral checks.
     */
    fun registerVillageCollectionListener(listener: TravianLoaderListener) {
        registerListener(arrayOf(PrivateModelType.VILLAGE_COLLECTION_OWN), listener)
    }

    /**
     * Lets callers implement only onLoadFinished.
     */
    abstract class SimpleTravianLoaderListener : TravianLoaderListener {
        override fun onAllLoadersFinished() {}

        override fun onLoaderReset() {}
    }

    /**
     * Clears the village, kingdom and expansion ids and destroys every loader through the current
     * manager, then replaces all maps; currentGameWorldId is kept.
     */
    fun reset() {
        currentVillageId = 0
        currentKingdomId = 0
        currentExpansionId = 0
        synchronized(listenersByType) {
            for (modelType in listenersByType.keys) {
                loaderManager!!.destroyLoader(getLoaderId(modelType))
            }
        }
        listenersByType = HashMap()
        loadedDataByType = HashMap()
        loadedTypesByListener = HashMap()
        pendingVillageRequests = HashMap()
        requestedTypesByListener = HashMap()
        pendingKingdomRequests = HashMap()
    }

    fun setCurrentGameWorldId(gameWorldId: Int) {
        currentGameWorldId = gameWorldId
    }

    /**
     * onLoadFinished can arrive again after every reload or refresh. onAllLoadersFinished fires
     * once every type of the current request has been delivered at least once.
     */
    interface TravianLoaderListener {
        fun onLoadFinished(modelType: IModelType?, data: List<CacheModel>)
        fun onLoaderReset()
        fun onAllLoadersFinished()
    }

    companion object {
        /**
         * Created on first access; Kotlin's default lazy is synchronized, so only one instance is
         * built.
         */
        private val instanceLazy = lazy { createInstance() }

        @get:JvmName("instanceValue")
        val instance: TravianLoaderManager
            get() = instanceLazy.value

        @JvmStatic
        fun getInstance(): TravianLoaderManager = instance

        private fun createInstance(): TravianLoaderManager {
            return TravianLoaderManager()
        }

        /**
         * Casts a model list to one class, checking only the first element. A null, empty or
         * non-matching first element gives an empty list, and a later element of another class
         * makes cast throw ClassCastException. Example: three models whose first is assignable to
         * clazz give a three-element list.
         */
        @JvmStatic
        fun <T> filterModels(modelList: List<CacheModel>?, clazz: Class<T>?): List<T> {
            val result = ArrayList<T>()
            if (modelList == null || modelList.isEmpty() || clazz == null || !clazz.isAssignableFrom(
                    modelList.get(
                        0
                    )
                        .javaClass
                )
            ) {
                return result
            }
            for (cacheModel in modelList) {
                result.add(clazz.cast(cacheModel))
            }
            return result
        }
    }
}
