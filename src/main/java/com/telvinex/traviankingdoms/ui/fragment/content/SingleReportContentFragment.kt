/*
 * Shows one full report from the report id, collection type and security code passed as fragment
 * arguments. Each time the fragment starts it requests the full report from the server and hands
 * the response, or null on any error, to a view model. The view model's state is collected and
 * rendered by switching among a loading indicator, a not-found text and the report view, so
 * exactly one of the three is visible. onCreate must run before onStart, because the request reads
 * the fields it sets, and the binding exists only between onCreateView and onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.connection.errors.ResponseError
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.BaseRequest
import com.telvinex.traviankingdoms.connection.request.BaseRequestListener
import com.telvinex.traviankingdoms.databinding.FrCoSingleReportBinding
import com.telvinex.traviankingdoms.model.gen.HeroFace
import com.telvinex.traviankingdoms.model.enums.CollectionType
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.responses.reports.GetFullReportResponse
import com.telvinex.traviankingdoms.ui.compose.reports.LoadingSingleReportIndeterminateProgressView
import com.telvinex.traviankingdoms.ui.compose.reports.Report
import com.telvinex.traviankingdoms.ui.compose.reports.SingleReportView
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseReportContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.SingleReportViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.ISingleReportViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.SingleReportViewModelFactory
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.VillageId
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.services.NameService
import kotlinx.coroutines.launch

class SingleReportContentFragment : BaseReportContentFragment<ISingleReportViewModel>() {

    companion object

    /**
     * These three are set once in onCreate from the arguments and read by the request in onStart.
     */
    private lateinit var reportId: String
    private lateinit var collectionHeader: CollectionType
    private lateinit var securityCode: String

    private var binding: FrCoSingleReportBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so every view getter below has
     * the same window.
     */
    private val bindingND
        get() = binding!!

    override val reportView: SingleReportView
        get() = bindingND.reportView

    private val loadingProgressBar: LoadingSingleReportIndeterminateProgressView
        get() = bindingND.loadingProgressBar
    private val reportDoesNotExistTextView: TextView
        get() = bindingND.reportDoesNotExist

    override lateinit var viewModel: ISingleReportViewModel

    private var reportRequest: BaseRequest<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = requireArguments()
        // A missing id fails fast with an IllegalStateException instead of producing a request
        // with no id.
        reportId = bundle.getString("extra_report_header_id")
            ?: error("extra_report_header_id has to be set as an argument!")
        // This only checks that the key exists, so a key stored with a null value passes here and
        // then throws a NullPointerException at the !! below.
        if (!bundle.containsKey("extra_collection_header")) {
            error("extra_collection_header has to be set as an argument!")
        }
        collectionHeader =
            CollectionType.fromValue(bundle.getString("extra_collection_header")!!)
        securityCode = bundle.getString("extra_security_code")
            ?: error("extra_security_code has to be set as an argument!")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        binding = FrCoSingleReportBinding.inflate(inflater, container, false)
        initViews()
        initViewModel()
        return bindingND.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The when covers every state, so each emission sets all three views' visibility.
     */
    private fun renderState(state: ISingleReportViewModel.State) {
        when (state) {
            ISingleReportViewModel.State.Loading -> {
                showLoading()
            }
            is ISingleReportViewModel.State.Loaded -> {
                showReport(state.report, state.playerNames, state.villageNames, state.heroFaces)
            }
            ISingleReportViewModel.State.NoReport -> {
                showNotFound()
            }
        }
    }

    private fun showReport(
        report: Report,
        playerNames: Map<Int, NameService.Name.Player>,
        villageNames: Map<Int, NameService.Name.Village>,
        heroFaces: Map<Int, HeroFace>
    ) {
        loadingProgressBar.visibility = View.GONE
        reportDoesNotExistTextView.visibility = View.GONE
        reportView.visibility = View.VISIBLE
        // The name and hero-face maps are set together with the report so the view can resolve the
        // player and village ids it contains.
        reportView.report = report
        reportView.playerNames = playerNames
        reportView.villageNames = villageNames
        reportView.heroFaces = heroFaces
    }

    private fun showLoading() {
        loadingProgressBar.visibility = View.VISIBLE
        reportDoesNotExistTextView.visibility = View.GONE
        reportView.visibility = View.GONE
    }

    private fun showNotFound() {
        loadingProgressBar.visibility = View.GONE
        reportDoesNotExistTextView.visibility = View.VISIBLE
        reportView.visibility = View.GONE
    }

    override fun onStart() {
        super.onStart()
        // A new request is sent on every start, so returning to the fragment fetches the report
        // again. The handle is kept so onStop can clean it up.
        reportRequest = TravianController.getReportsController().getFullReport(
            reportId, collectionHeader, securityCode
        ).executeAsync(object : BaseRequestListener<GetFullReportResponse> {
            override fun onResponse(response: GetFullReportResponse) {
                // The view model is called from a coroutine in the fragment's lifecycleScope, so
                // it is not called after that scope is cancelled.
                lifecycleScope.launch {
                    viewModel.loadReport(response)
                }
            }

            override fun onErrorResponse(errors: List<ResponseError>) {
                lifecycleScope.launch {
                    // Both error callbacks pass null, so a server error and a global failure reach
                    // the view model the same way as a missing report.
                    viewModel.loadReport(null)
                }
            }

            override fun onGlobalErrorResponse() {
                lifecycleScope.launch {
                    viewModel.loadReport(null)
                }
            }
        })
    }

    override fun onStop() {
        super.onStop()
        // Cleans up the request started in onStart so that its listener is released when the
        // fragment stops.
        reportRequest?.cleanup()
    }

    private fun initViews() {
        // Gives the report view the current player's id, taken from PlayerHelper when the view is
        // created.
        reportView.playerId = PlayerId(PlayerHelper.getPlayer().playerId)
    }

    private fun initViewModel() {
        // The view model is scoped to this fragment and created through the factory, so the same
        // instance is reused while the fragment lives.
        viewModel = ViewModelProvider(this, SingleReportViewModelFactory())[SingleReportViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            // renderState runs for every state the view model emits, including Loading, which
            // shows the progress bar.
            this@SingleReportContentFragment.collectWhileStarted(viewModel.state) { renderState(it) }
        }
    }
}
