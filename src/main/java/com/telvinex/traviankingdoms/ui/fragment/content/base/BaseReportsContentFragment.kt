/*
 * Shows one collection of reports in a ReportsView and connects it to a reports view model. When
 * the view is created, the view model is built from the collection type, the optional reports
 * JSON, the auto-load flag and a default report id taken from the arguments. Three collectors then
 * run: view state is rendered, filter requests fetch report pages, and open-report requests fetch
 * full reports. Fetched data goes back into the view model, and view callbacks send user actions
 * to it, which closes the loop.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.model.responses.reports.GetLastReportsResponse
import com.telvinex.traviankingdoms.model.responses.reports.GetFullReportResponse
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.databinding.FrCoBaseReportsBinding
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.ui.compose.reports.ReportsView
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.BaseReportsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.BaseReportsViewModelFactory
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

abstract class BaseReportsContentFragment protected constructor(
    private val reportsCollectionHeader: CollectionType
) : BaseReportContentFragment<IBaseReportsViewModel>() {
    private var _binding: FrCoBaseReportsBinding? = null
    /**
     * Throws IllegalStateException if read before onCreateView assigns _binding.
     */
    private val binding get() = checkNotNull(_binding)

    override lateinit var viewModel: IBaseReportsViewModel
    private var defaultReportId: String? = null

    /**
     * Read only once, when initViewModel builds the factory, so a subclass must set it before
     * onCreateView runs.
     */
    protected var reportsJson: JSONObject? = null

    private var autoLoad = false

    override val reportView: ReportsView get() = binding.reportsView

    /**
     * Open so subclasses can change it; the value is handed to the factory once, at view creation.
     */
    open val isAutoLoad
        get() = autoLoad

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // Read here because onCreate runs before onCreateView, where the factory needs it; it
            // stays null when there are no arguments or the key is absent.
            defaultReportId = it.getString("defaultReportIdKey")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before the two init calls, since initViews and renderState reach
        // reportView through it.
        _binding = FrCoBaseReportsBinding.inflate(
            inflater,
            container,
            false,
        )

        initViewModel()
        initViews()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Tells the view model every time the fragment starts; it loads the first page if none is
        // loaded yet and opens the default report once.
        viewModel.onReadyToLoad()
    }

    /**
     * Runs the request on the IO dispatcher; on success the data goes to onFullReportLoaded, and
     * on failure it is only logged, with no retry.
     */
    private suspend fun fetchFullReport(request: IBaseReportViewModel.ReportRequest) =
        withContext(Dispatchers.IO) {
            val call = TravianController
                .getReportsController()
                .getFullReport(
                    request.id.value,
                    request.collection,
                    request.securityCode,
                )

            when (val response = call.execute()) {
                is RequestResult.Success<*> -> {
                    viewModel.onFullReportLoaded(response.response as GetFullReportResponse)
                }

                is RequestResult.Error,
                RequestResult.GlobalError -> {
                    TRLog.e(
                        BaseReportsContentFragment::class.java,
                        "Error loading full report ${request.id}"
                    )
                }
            }
        }

    private suspend fun fetchLastReport(request: IBaseReportsViewModel.GetLastReport) =
        withContext(Dispatchers.IO) {
            val call = TravianController
                .getReportsController()
                .getLastReports(
                    request.collection,
                    request.start,
                    request.count,
                    request.filters,
                )

            when (val response = call.execute()) {
                is RequestResult.Success<*> -> {
                    // request.start and request.generation go along with the data so the view model
                    // knows the offset and the list this page was requested for.
                    viewModel.onLoadedLastReports(response.response as GetLastReportsResponse, request.start, request.generation)
                }

                is RequestResult.Error,
                RequestResult.GlobalError -> {
                    TRLog.e(
                        BaseReportsContentFragment::class.java,
                        "Error loading last reports"
                    )
                }
            }
        }

    private fun renderState(state: ViewState<IBaseReportsViewModel.Data>) {
        with(binding) {
            // Any state other than Loading or Loaded hides both the spinner and the reports.
            loadingProgressBar.isVisible = state is ViewState.Loading
            reportView.isVisible = state is ViewState.Loaded

            // The view's properties are set only for Loaded; in other states it keeps its last
            // values.
            if (state is ViewState.Loaded) {
                state.data.run {
                    reportView.filters = filters
                    reportView.activeFilters = activeFilters
                    reportView.reports = reports
                    reportView.playerNames = playerNames
                    reportView.villageNames = villageNames
                    reportView.heroFaces = heroFaces
                    reportView.expandedReports = openReports
                    reportView.isLoadingReports = isLoadingReports
                    reportView.willLoadMoreReports = willLoadMoreReports
                }
            }
        }
    }

    private fun initViewModel() {
        val factory = BaseReportsViewModelFactory(
            reportsCollectionHeader,
            reportsJson,
            isAutoLoad,
            defaultReportId,
        )

        // ViewModelProvider scopes the instance to this fragment and this class, so the factory is
        // used only the first time. A recreated view gets the existing instance with its original
        // arguments.
        viewModel = ViewModelProvider(
            owner = this,
            factory = factory,
        )[BaseReportsViewModel::class.java]

        // Each flow has its own coroutine, so a suspended network fetch in one collector does not
        // hold up rendering in another.
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(
                viewModel.state,
                ::renderState,
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(
                viewModel.observeFilters(),
                ::fetchLastReport,
            )
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(
                viewModel.observeOpenReports(),
                ::fetchFullReport,
            )
        }
    }

    private fun initViews() {
        // The player id is read once, when the view is set up.
        reportView.playerId = PlayerId(PlayerHelper.getPlayer().playerId)
        reportView.onReportToggled = {
            viewModel.onReportToggled(
                it,
            )
        }
        reportView.onReportFilterToggled = {
            viewModel.onToggledReportFilter(
                it,
            )
        }
        // Reaching the last shown report asks the view model for the next page.
        reportView.onLastReportShown = {
            viewModel.loadMoreReports()
        }
    }

    companion object
}
