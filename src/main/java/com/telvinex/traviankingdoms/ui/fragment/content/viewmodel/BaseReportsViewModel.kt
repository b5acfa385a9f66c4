/*
 * Keeps a paged, filterable list of game reports for one collection and turns it into one view
 * state for the UI. Page requests are emitted on observeFilters for an outside collector, and the
 * results come back through onLoadedLastReports. That callback merges the headers under a mutex
 * and moves the page offset forward. Opening a report emits a full-report request on
 * observeOpenReports, and onFullReportLoaded stores the returned body so the row gains its
 * content. The state stays Loading until favorites are non-null, and onReadyToLoad starts the
 * first page and requests the default report once.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.enums.NotificationType
import com.telvinex.traviankingdoms.model.extensions.id
import com.telvinex.traviankingdoms.model.gen.report.ReportBody
import com.telvinex.traviankingdoms.model.gen.report.ReportHeader
import com.telvinex.traviankingdoms.model.responses.reports.GetFullReportResponse
import com.telvinex.traviankingdoms.model.responses.reports.GetLastReportsResponse
import com.telvinex.traviankingdoms.ui.compose.reports.Report
import com.telvinex.traviankingdoms.ui.compose.reports.ReportFilterType
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.BaseReportViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportsViewModel
import com.telvinex.traviankingdoms.util.DynamicVariable
import com.telvinex.traviankingdoms.util.ModelSet
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import org.json.JSONObject

/**
 * The collection is sent with every page request, additionalFilters is added to every filter list
 * when it is non-null, and defaultReportId starts out open and is requested once.
 */
class BaseReportsViewModel(
    private val collection: CollectionType,
    private val additionalFilters: JSONObject?,
    showOtherReportsFilter: Boolean,
    private val defaultReportId: String?,
) : BaseReportViewModel(),
    IBaseReportsViewModel {
    /**
     * Offset of the next page to request; it moves forward by PAGE_SIZE only when a full page
     * arrives, and refresh and filter toggles reset it to 0.
     */
    private var nextStart = 0

    /**
     * Counts the list's resets by refresh and filter toggles; a page requested before the last
     * reset is dropped when it arrives.
     */
    private var listGeneration = 0

    /**
     * Makes sure the default report request goes out only once, even if onReadyToLoad is called
     * many times.
     */
    private var defaultReportRequested = false

    /**
     * Filters offered to the user; onToggledReportFilter ignores any filter that is not in this
     * list.
     */
    private val filterTypes =
        if (showOtherReportsFilter) {
            ReportFilterType.entries
        } else {
            ReportFilterType.entries.filter { it != ReportFilterType.OTHER_REPORTS }
        }

    /**
     * Replaced as a whole with ReportHeaderSet copies, so headers with the same id appear once.
     */
    private val reportHeaders = MutableStateFlow<Set<ReportHeader>>(emptySet())
    /**
     * Keyed by body id; each header finds its body through bodyId.$id, not through its own id.
     */
    private val reportBodies = MutableStateFlow<Map<String, ReportBody>>(emptyMap())

    /**
     * Kept in the order the filters were toggled on.
     */
    private val selectedFilters = MutableStateFlow<List<ReportFilterType>>(emptyList())

    // Translates the selected filter types into the notification types sent with the request
    private val notificationFilters =
        selectedFilters
            .map { filters ->
                mutableListOf<DynamicVariable>().apply {
                    // Each selected filter expands to several notification types; for example,
                    // ATTACK plus SPY gives six entries, and no selection gives an empty list.
                    filters.forEach { filter ->
                        when (filter) {
                            ReportFilterType.ATTACK -> {
                                add(DynamicVariable(NotificationType.REPORT_ATTACKER_LOST.type))
                                add(DynamicVariable(NotificationType.REPORT_ATTACKER_WON_WITH_LOSSES.type))
                                add(DynamicVariable(NotificationType.REPORT_ATTACKER_WON_WITHOUT_LOSSES.type))
                            }

                            ReportFilterType.DEFENSE -> {
                                add(DynamicVariable(NotificationType.REPORT_DEFENDER_LOST_WITH_LOSSES.type))
                                add(DynamicVariable(NotificationType.REPORT_DEFENDER_LOST_WITHOUT_LOSSES.type))
                                add(DynamicVariable(NotificationType.REPORT_DEFENDER_WON_WITH_LOSSES.type))
                                add(DynamicVariable(NotificationType.REPORT_DEFENDER_WON_WITHOUT_LOSSES.type))
                            }

                            ReportFilterType.SPY -> {
                                add(DynamicVariable(NotificationType.REPORT_SPY_SUCCESS_UNDETECTED.type))
                                add(DynamicVariable(NotificationType.REPORT_SPY_SUCCESS_DETECTED.type))
                                add(DynamicVariable(NotificationType.REPORT_SPY_FAILURE.type))
                            }

                            ReportFilterType.DISCOVERED_SCOUTING -> {
                                add(DynamicVariable(NotificationType.REPORT_SPY_DEFENDED.type))
                                add(DynamicVariable(NotificationType.REPORT_SPY_NOT_DEFENDED.type))
                            }

                            ReportFilterType.SHARED_REPORTS -> {
                                add(DynamicVariable(NotificationType.REPORT_SHARED_OWN.type))
                                add(DynamicVariable(NotificationType.REPORT_SHARED_KINGDOM.type))
                                add(DynamicVariable(NotificationType.REPORT_SHARED_SOCIETIES.type))
                                add(DynamicVariable(NotificationType.REPORT_SHARED.type))
                            }

                            ReportFilterType.OTHER_REPORTS -> {
                                add(DynamicVariable(NotificationType.REPORT_SUPPORT_ARRIVED.type))
                                add(DynamicVariable(NotificationType.REPORT_TRADE.type))
                                add(DynamicVariable(NotificationType.REPORT_TRADE_WOOD.type))
                                add(DynamicVariable(NotificationType.REPORT_TRADE_CLAY.type))
                                add(DynamicVariable(NotificationType.REPORT_TRADE_IRON.type))
                                add(DynamicVariable(NotificationType.REPORT_TRADE_CROP.type))
                                add(DynamicVariable(NotificationType.REPORT_CAPTURED_ANIMALS.type))
                                add(DynamicVariable(NotificationType.REPORT_ADVENTURE.type))
                                add(DynamicVariable(NotificationType.TROOPS_RELEASED.type))
                                add(DynamicVariable(NotificationType.REPORT_RELOCATION_SUCCESSFUL.type))
                            }
                        }
                    }

                    // Added whenever it is non-null, so with no filter selected the list still
                    // holds this one entry.
                    if (additionalFilters != null) {
                        add(DynamicVariable(additionalFilters))
                    }
                }
            }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

    /**
     * The default report starts out open, so its row shows as expanded before its body arrives.
     */
    private val openReportIds =
        MutableStateFlow<List<String>>(
            if (defaultReportId != null) listOf(defaultReportId) else emptyList()
        )
    private val isLoadingReports = MutableStateFlow(false)
    /**
     * Pairs the open ids with the loading flag; until the first combination the value is an empty
     * list and false.
     */
    private val openReportsAndIsLoadingReports: SharedFlow<Pair<List<String>, Boolean>> =
        openReportIds
            .combine(isLoadingReports) { openReports, isLoading ->
                openReports to isLoading
            }.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList<String>() to false)

    /**
     * Has no replay, so a page request emitted while nothing collects is dropped rather than kept
     * for later.
     */
    private val lastReportRequests = MutableSharedFlow<IBaseReportsViewModel.GetLastReport>()
    /**
     * replay = 1 lets a collector that subscribes late still receive the most recent full-report
     * request, such as the default report.
     */
    private val openReportRequests =
        MutableSharedFlow<IBaseReportViewModel.ReportRequest>(
            replay = 1,
        )

    private val reports =
        combine(
            reportHeaders,
            reportBodies,
            favorites,
        ) { headers, bodies, favorites ->
            if (favorites == null) {
                // A null favorites value keeps the whole state in Loading.
                return@combine null
            }

            headers.mapNotNull { header ->
                val body = bodies[header.bodyId.`$id`]
                // When the body is missing this checks for a null id, so the report is not marked
                // as a favorite.
                val isFavorite = favorites.contains(body?.id)
                // In the FAVORITE collection, a report is dropped only once its body is loaded and
                // it is not a favorite; reports whose bodies are not loaded yet stay in the list.
                if (collection == CollectionType.FAVORITE && body != null && !isFavorite) {
                    return@mapNotNull null
                }
                Report(header, body, isFavorite)
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, null)

    /**
     * Groups the three lookup maps so that state combines only four flows; each map starts out
     * empty.
     */
    private val namesAndFaces =
        combine(
            playerNamesFlow,
            villageNamesFlow,
            heroFacesFlow,
        ) { playerNames, villageNames, heroFaces ->
            Triple(playerNames, villageNames, heroFaces)
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            Triple(emptyMap(), emptyMap(), emptyMap()),
        )

    override val state: SharedFlow<ViewState<IBaseReportsViewModel.Data>> =
        combine(
            reports,
            selectedFilters,
            openReportsAndIsLoadingReports,
            namesAndFaces,
        ) { reports, filters, openReportsAndLoading, (playerNames, villageNames, heroFaces) ->
            if (reports == null) {
                ViewState.Loading
            } else {
                // hasMoreReports is a plain var read only when some combined flow emits, so
                // changing it alone produces no new state.
                ViewState.Loaded(
                    IBaseReportsViewModel.Data(
                        filters = filterTypes,
                        activeFilters = filters,
                        reports = reports,
                        openReports = openReportsAndLoading.first,
                        playerNames = playerNames,
                        villageNames = villageNames,
                        heroFaces = heroFaces,
                        isLoadingReports = openReportsAndLoading.second,
                        willLoadMoreReports = hasMoreReports,
                    )
                )
            }
        }.stateIn(viewModelScope, SharingStarted.Eagerly, ViewState.Loading)

    /**
     * Set to false by a short page; refresh and filter toggles set it back to true.
     */
    private var hasMoreReports = true
    /**
     * Shared by onToggledReportFilter, refresh and onLoadedLastReports, so a reset and a merge
     * never interleave.
     */
    private var loadMutex = Mutex()

    /**
     * Launches its own coroutine, so callers return at once and the request carries the offset and
     * filters as they are when the coroutine runs.
     */
    private fun loadNextReports() {
        viewModelScope.launch {
            // Set before the request goes out; onLoadedLastReports clears it when the response for
            // the current offset arrives.
            isLoadingReports.value = true
            // This suspends until any collectors have received the request.
            observeFilters().emit(
                IBaseReportsViewModel.GetLastReport(
                    collection = collection,
                    start = nextStart,
                    count = PAGE_SIZE,
                    filters = notificationFilters.value,
                    generation = listGeneration,
                )
            )
        }
    }

    override fun onToggledReportFilter(filter: ReportFilterType) {
        // A filter outside filterTypes changes no selection, but the list is still cleared and
        // reloaded.
        if (filterTypes.contains(filter)) {
            selectedFilters.value =
                if (selectedFilters.value.contains(filter)) {
                    selectedFilters.value - filter
                } else {
                    selectedFilters.value + filter
                }
        }
        // Clears the headers and resets the offset under the lock, then starts page 0 with the new
        // filter list.
        viewModelScope.launch {
            loadMutex.withLock {
                reportHeaders.value = emptySet()
                nextStart = 0
                hasMoreReports = true
                listGeneration++
            }
            loadNextReports()
        }
    }

    override fun observeOpenReports() = openReportRequests

    override fun observeFilters() = lastReportRequests

    override fun onReportToggled(reportHeader: ReportHeader) {
        // Throws if the header has no id.
        val id = reportHeader.id!!
        if (openReportIds.value.contains(id)) {
            openReportIds.value -= id
        } else {
            // The body is requested only if it is not cached; the cache is checked by body id
            // while the request uses the header id.
            if (!reportBodies.value.containsKey(reportHeader.bodyId.`$id`)) {
                viewModelScope.launch {
                    observeOpenReports().emit(
                        IBaseReportViewModel.ReportRequest(
                            IBaseReportViewModel.ReportId(id),
                            collection = reportHeader.collection,
                            securityCode = "",
                        )
                    )
                }
            }

            // Added at once, so the row shows as open while its body is still loading.
            openReportIds.value += id
        }
    }

    override fun loadMoreReports() {
        // Nothing happens once a short page has marked the end of the list.
        if (hasMoreReports) {
            loadNextReports()
        }
    }

    override fun onLoadedLastReports(
        reports: GetLastReportsResponse,
        start: Int,
        generation: Int,
    ) {
        // Runs on Dispatchers.Default; the merge and the offset update happen together under
        // loadMutex.
        viewModelScope.launch(Dispatchers.Default) {
            loadMutex.withLock {
                // A page for the list as it was before a refresh or filter toggle is dropped.
                if (generation != listGeneration) return@withLock
                // Copies into a set that treats headers with the same id as equal, so headers
                // already known are not added again.
                val existingReports = copyToReportHeaderSet(reportHeaders.value)
                // Number of headers that were not already known
                val loadedReports =
                    reports.reports.map { header -> existingReports.add(header) }.count { it }
                // A response for an older offset leaves the loading flag set, because a newer page
                // is still pending.
                if (start == nextStart) {
                    isLoadingReports.value = false
                }
                // A short page ends paging; for example, 7 headers against a PAGE_SIZE of 10 sets
                // hasMoreReports to false and leaves nextStart unchanged.
                if (reports.reports.size < PAGE_SIZE) {
                    hasMoreReports = false
                } else if (start == nextStart) {
                    nextStart += PAGE_SIZE
                }
                reportHeaders.value = existingReports
                // When a page brings fewer than 5 new headers and more pages exist, the next page
                // is fetched at once without waiting for the user to scroll.
                if (hasMoreReports && loadedReports < 5) {
                    loadNextReports()
                }
            }
        }
    }

    /**
     * Like a filter toggle, this sets hasMoreReports back to true and resets the offset and
     * headers under loadMutex, and starts a new list generation.
     */
    override fun refresh() {
        viewModelScope.launch {
            loadMutex.withLock {
                hasMoreReports = true
                nextStart = 0
                reportHeaders.update { emptySet() }
                listGeneration++
            }
            loadNextReports()
        }
    }

    override fun onReadyToLoad() {
        // Loads only if no headers are present, so returning to a list that is already filled does
        // not reload it.
        if (reportHeaders.value.isEmpty()) {
            loadNextReports()
        }
        if (defaultReportId != null && !defaultReportRequested) {
            defaultReportRequested = true
            viewModelScope.launch {
                // Uses this view model's collection, not one taken from a header, because only the
                // id is known here.
                observeOpenReports().emit(
                    IBaseReportViewModel.ReportRequest(
                        id = IBaseReportViewModel.ReportId(defaultReportId),
                        collection = collection,
                        securityCode = "",
                    )
                )
            }
        }
    }

    /**
     * Stores the body under its id, which makes the matching report rows show their content.
     */
    override fun onFullReportLoaded(
        report: GetFullReportResponse,
    ) {
        val id = report.body.id
        // Bodies without an id are ignored completely, including the name prefetch.
        if (id != null) {
            reportBodies.value =
                reportBodies.value.toMutableMap().apply {
                    this[id] = report.body
                }
            // Names are prefetched only when isReportDataLoaded returns false for this body and
            // header.
            if (!isReportDataLoaded(report.body, report.header)) {
                prefetchReportNames(report.body, report.header)
            }
        }
    }

    companion object {
        /**
         * The number of headers per request; a response with fewer than this marks the end of the
         * list.
         */
        private const val PAGE_SIZE = 10

        /**
         * Treats headers as equal by id alone, whatever their other fields hold.
         */
        private val HEADER_COMPARATOR: (ReportHeader, ReportHeader) -> Boolean = { a, b -> a.id == b.id }

        private class ReportHeaderSet : ModelSet<ReportHeader>(HEADER_COMPARATOR)

        /**
         * Builds a new set instead of changing the current one, so the stored value can be
         * replaced with a different instance.
         */
        private fun copyToReportHeaderSet(set: Set<ReportHeader>): ReportHeaderSet =
            ReportHeaderSet().apply {
                for (header in set) {
                    add(header)
                }
            }
    }
}
