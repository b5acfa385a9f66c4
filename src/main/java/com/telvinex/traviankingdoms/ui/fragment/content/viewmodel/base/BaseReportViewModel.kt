/*
 * Turns report-screen clicks into events on shared flows and caches the player names, village
 * names and hero faces a report needs before it can be drawn. Subclasses call prefetchReportNames
 * to start loads for whatever a report refers to, then call isReportDataLoaded against the same
 * caches to decide whether it can be shown. Each finished load writes a new map into its StateFlow
 * under its own mutex, so collectors of playerNamesFlow, villageNamesFlow and heroFacesFlow see
 * every update. Hero faces are not fetched here: a request goes out on heroFaceRequests and the
 * answer comes back through onLoadedHeroFace. onMarkAsFavoriteButtonClicked does nothing until
 * onFavoritesChanged has supplied the favorites.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.enums.DisplayType
import com.telvinex.traviankingdoms.model.enums.ReportModuleName
import com.telvinex.traviankingdoms.model.extensions.id
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.gen.ReportFavorites
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel.ReportId
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel.ReportRequest
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel.ShareCode
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel.Village
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.services.NameService
import com.telvinex.traviankingdoms.util.services.NameServiceCoroutineQueue
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

abstract class BaseReportViewModel : ViewModel(), IBaseReportViewModel {

    /**
     * Null means the favorites have not been received yet, which is different from an empty list.
     */
    protected val favorites: MutableStateFlow<List<String>?> =
        MutableStateFlow(value = null)

    /**
     * These flows have no replay or buffer, so an emit is only seen by collectors already
     * subscribed at that moment.
     */
    val reportRequests = MutableSharedFlow<ReportRequest>()

    val reportIds = MutableSharedFlow<ReportId>()

    val shareCodes = MutableSharedFlow<ShareCode>()

    val villages = MutableSharedFlow<Village>()

    val playerIds = MutableSharedFlow<PlayerId>()

    /**
     * Keyed by player id and only ever grown by loadPlayerNameIfNeeded; subclasses get the
     * read-only view below.
     */
    private val playerNamesState: MutableStateFlow<Map<Int, NameService.Name.Player>> =
        MutableStateFlow(value = emptyMap())
    protected val playerNamesFlow: StateFlow<Map<Int, NameService.Name.Player>> = playerNamesState

    private val villageNamesState: MutableStateFlow<Map<Int, NameService.Name.Village>> =
        MutableStateFlow(value = emptyMap())
    protected val villageNamesFlow: StateFlow<Map<Int, NameService.Name.Village>> = villageNamesState

    private val heroFacesState: MutableStateFlow<Map<Int, HeroFace>> =
        MutableStateFlow(value = emptyMap())
    protected val heroFacesFlow: StateFlow<Map<Int, HeroFace>> = heroFacesState

    /**
     * loadHeroFaceIfNeeded puts requests here, and observeVillageEvents exposes this flow to
     * whoever loads the faces.
     */
    private val heroFaceRequests = MutableSharedFlow<PlayerId>()

    private val nameQueue: NameServiceCoroutineQueue = NameServiceCoroutineQueue(viewModelScope)
    /**
     * Each mutex serializes the read-then-write `value += ...` on one map, so two loads finishing
     * together cannot drop each other's entry.
     */
    private val playerNameMutex = Mutex()
    private val villageNameMutex = Mutex()
    private val heroFaceMutex = Mutex()

    override fun observeErrors(): SharedFlow<ReportId> = reportIds

    override fun observeReportState(): SharedFlow<ShareCode> = shareCodes

    override fun onPlayerNameClicked(playerId: PlayerId) {
        // emit suspends, so each click handler wraps it in a coroutine on viewModelScope.
        viewModelScope.launch { playerIds.emit(playerId) }
    }

    final override fun onCopyReportLinkButtonClicked(shareCode: ShareCode) {
        viewModelScope.launch { shareCodes.emit(shareCode) }
    }

    override fun onVillageNameClicked(villageId: Village) {
        viewModelScope.launch { villages.emit(villageId) }
    }

    final override fun onFavoritesChanged(favorites: List<ReportFavorites>) {
        // Keeps only each favorite's value string. An empty input gives an empty but non-null
        // list, which is enough to enable onMarkAsFavoriteButtonClicked.
        this.favorites.value = ArrayList<String>(favorites.size).apply {
            favorites.forEach { this.add(it.value) }
        }
    }

    override fun observeReportPlayers(): SharedFlow<PlayerId> = playerIds

    override fun observeShareEvents(): SharedFlow<Village> = villages

    override fun observeHeroFaces(): SharedFlow<ReportRequest> = reportRequests

    override fun observeVillageEvents(): MutableSharedFlow<PlayerId> = heroFaceRequests

    override fun onLoadedHeroFace(playerId: PlayerId, heroFace: HeroFace) {
        viewModelScope.launch {
            heroFaceMutex.withLock {
                // `+=` builds a new map, and assigning it notifies heroFacesFlow collectors; a
                // second face for the same player replaces the first.
                heroFacesState.value += playerId.playerId to heroFace
                TRLog.d(BaseReportViewModel::class.java, "Loaded hero face for player $playerId")
            }
        }
    }

    /**
     * Emits the report's id if the report is already among the favorites, otherwise a
     * report request built from the header. Does nothing while the favorites are not known.
     */
    final override fun onMarkAsFavoriteButtonClicked(reportHeader: ReportHeader, reportBody: ReportBody) {
        // The list is read once here, so the coroutine compares against the favorites as they were
        // at the click.
        val favorites: List<String> = favorites.value ?: return
        viewModelScope.launch {
            // The match uses the body id but the request uses the header id. Example: with
            // favorites ["a", "b"] and body id "b", ReportId("b") goes to reportIds; otherwise a
            // ReportRequest with the header id, its collection and an empty string goes to
            // reportRequests.
            if (favorites.any { it == reportBody.id }) {
                val reportId = ReportId(reportBody.id!!)
                reportIds.emit(reportId)
            } else {
                val reportId = ReportId(reportHeader.id!!)
                val request = ReportRequest(reportId, reportHeader.collection, "")
                reportRequests.emit(request)
            }
        }
    }

    /**
     * Returns whether all player names, village names and hero faces the report refers to
     * have been loaded.
     */
    protected fun isReportDataLoaded(body: ReportBody, header: ReportHeader): Boolean {
        // These are snapshots of the caches; every check below returns false at the first missing
        // entry.
        val playerNames = playerNamesFlow.value
        val villageNames = villageNamesFlow.value
        val heroFaces = heroFacesFlow.value
        body.modules?.let { modules ->
            modules.filter { module ->
                val name = module.name
                // This is a substring match, so any module whose name contains the WOUNDED text
                // counts and needs its player's name.
                name.contains(ReportModuleName.WOUNDED.toString())
            }.let { woundedModules ->
                if (woundedModules.isNotEmpty()) {
                    woundedModules.forEach { module ->
                        val playerId = module.body.playerId
                        if (playerId != null && !playerNames.containsKey(playerId)) {
                            return false
                        }
                    }
                }
            }
        }
        // Farm-list raid reports, finished or not, also need the source player's name.
        if (
            (header.displayType == DisplayType.FARMLIST_RAID ||
                    header.displayType == DisplayType.FARMLIST_RAID_COMPLETE) &&
            !playerNames.containsKey(body.sourcePlayerId)
        ) return false
        // Every target's destination village must be named; null or empty targets add no
        // requirement.
        body.targets?.let { targets ->
            if (targets.isNotEmpty()) {
                for (target in targets) {
                    if (!villageNames.containsKey(target.destVillageId)) return false
                }
            }
        }
        // Robber camp reports need three things for each troops entry: the player's name, the name
        // of the troop's village and the player's hero face.
        if (header.displayType == DisplayType.ROBBER_CAMP) {
            body.troops?.let { troops ->
                if (troops.isNotEmpty()) {
                    troops.forEach { (playerId, troop) ->
                        if (
                            !playerNames.containsKey(playerId) ||
                            !villageNames.containsKey(troop.villageId) ||
                            !heroFaces.containsKey(playerId)
                        ) return false
                    }
                }
            }
        }
        // Example: a report with no modules, no targets and a display type that is neither a
        // farm-list raid nor a robber camp reaches this line at once.
        return true
    }

    /**
     * Starts loading the player names, village names and hero faces that
     * [isReportDataLoaded] checks for.
     */
    protected fun prefetchReportNames(body: ReportBody, header: ReportHeader) {
        // Each loader checks against these snapshots, which hold only loads that have already
        // finished.
        val playerNames = playerNamesFlow.value
        val villageNames = villageNamesFlow.value
        val heroFaces = heroFacesFlow.value
        body.modules?.let { modules ->
            modules.filter { module ->
                val name = module.name
                name.contains(ReportModuleName.WOUNDED.toString())
            }.forEach { module ->
                module.body.playerId?.let { playerId ->
                    loadPlayerNameIfNeeded(playerId, playerNames)
                }
            }
        }
        if (
            (header.displayType == DisplayType.FARMLIST_RAID ||
                    header.displayType == DisplayType.FARMLIST_RAID_COMPLETE)
        ) {
            loadPlayerNameIfNeeded(body.sourcePlayerId!!, playerNames)
        }
        // Mirrors the target check in isReportDataLoaded, so each destination village gets a name
        // load.
        body.targets?.let { targets ->
            targets.forEach { target -> loadVillageNameIfNeeded(target.destVillageId, villageNames) }
        }
        if (header.displayType == DisplayType.ROBBER_CAMP) {
            // Starts the same three loads that isReportDataLoaded checks for each robber camp
            // troops entry.
            body.troops?.forEach { (playerId, troop) ->
                loadPlayerNameIfNeeded(playerId, playerNames)
                loadVillageNameIfNeeded(troop.villageId, villageNames)
                loadHeroFaceIfNeeded(playerId, heroFaces)
            }
        }

    }

    /**
     * The name is fetched outside the mutex, so only the map update is serialized and slow fetches
     * can run side by side.
     */
    private fun loadPlayerNameIfNeeded(playerId: Int, currentPlayerNames: Map<Int, NameService.Name.Player>) {
        if (!currentPlayerNames.containsKey(playerId)) {
            viewModelScope.launch {
                TRLog.d(BaseReportViewModel::class.java, "Loading name for player $playerId")
                val player = nameQueue.getPlayerName(playerId)
                playerNameMutex.withLock {
                    // Writing a new map makes playerNamesFlow emit, which gives subclasses a
                    // chance to check isReportDataLoaded again.
                    playerNamesState.value += playerId to player
                    TRLog.d(BaseReportViewModel::class.java, "Loaded name for player $playerId")
                }
            }
        }
    }

    private fun loadVillageNameIfNeeded(villageId: Int, currentVillageNames: Map<Int, NameService.Name.Village>) {
        if (!currentVillageNames.containsKey(villageId)) {
            viewModelScope.launch {
                TRLog.d(BaseReportViewModel::class.java, "Loading name for village $villageId")
                val village = nameQueue.getVillageName(villageId)
                villageNameMutex.withLock {
                    // As with player names, a new map is assigned so villageNamesFlow collectors
                    // are notified.
                    villageNamesState.value += villageId to village
                    TRLog.d(BaseReportViewModel::class.java, "Loaded name for village $villageId")
                }
            }
        }
    }

    /**
     * No fetch happens here; the face is only stored once something collecting
     * observeVillageEvents calls onLoadedHeroFace.
     */
    private fun loadHeroFaceIfNeeded(playerId: Int, currentHeroFaces: Map<Int, HeroFace>) {
        if (!currentHeroFaces.containsKey(playerId)) {
            viewModelScope.launch {
                TRLog.d(BaseReportViewModel::class.java, "Loading hero face for player $playerId")
                // With no collector subscribed when this runs, the request is not kept, because
                // the flow has no replay.
                observeVillageEvents().emit(PlayerId(playerId))
            }
        }
    }
}
