/*
 * Connects a report view to a report view model. The view's click callbacks pass straight into
 * view-model methods. Six view-model streams, each collected in its own coroutine, drive server
 * calls, clipboard copying, map cards and hero-face loads. Between onStart and onStop the current
 * favorite reports are loaded through TravianLoaderManager and passed to the view model as
 * ReportFavorites. onCreate must run before the collectors start, because their handlers use the
 * loader manager and the cache queue.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.base

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.loader.app.LoaderManager
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.connection.util.CoroutineCacheLoaderQueue
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.model.gen.ReportFavorites
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.compose.reports.ReportView
import com.telvinex.traviankingdoms.ui.fragment.content.loadHeroFace
import com.telvinex.traviankingdoms.ui.fragment.content.helper.OpenMapCellDetailCardHelper
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IBaseReportViewModel
import com.telvinex.traviankingdoms.util.PlayerId
import com.telvinex.traviankingdoms.util.TRLog
import com.telvinex.traviankingdoms.util.collectWhileStarted
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Subclasses supply viewModel and reportView, and this base wires the two together.
 */
abstract class BaseReportContentFragment<T : IBaseReportViewModel> : BaseContentFragment() {

    companion object

    protected abstract val viewModel: IBaseReportViewModel

    /**
     * Assigned in onCreate. It is read only from handlers started in onViewCreated, which runs
     * later, so it is set by then.
     */
    private lateinit var loaderManager: LoaderManager
    private lateinit var coroutineCacheLoaderQueue: CoroutineCacheLoaderQueue
    /**
     * Keyed by the Int from village events. A new request for a key cancels the job already stored
     * there, so at most one load per key runs.
     */
    private val loadJobs: MutableMap<Int, Job> = mutableMapOf()
    protected abstract val reportView: ReportView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        loaderManager = LoaderManager.getInstance(this)
        coroutineCacheLoaderQueue = CoroutineCacheLoaderQueue(lifecycleScope, 100, loaderManager)
    }


    /**
     * Non-null only while a village card opened by openVillageCard is live. The helper's
     * completion callback sets it back to null.
     */
    private var cardHelper: OpenMapCellDetailCardHelper? = null


    override fun onStart() {
        super.onStart()
        // The listener is registered on every start and removed in onStop, so favorite updates
        // never reach the view model while the fragment is stopped.
        TravianLoaderManager.instance.loadModels(
            arrayOf<TravianLoaderManager.IModelType>(TravianLoaderManager.ModelType.CURRENT_FAVORITE_REPORTS),
            modelDataListener
        )
        cardHelper?.onStart()
    }

    override fun onStop() {
        super.onStop()
        TravianLoaderManager.instance.unregisterAllModels(modelDataListener)
        cardHelper?.onStop()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(reportView) {
            onMarkAsFavoriteButtonClicked = { header, report ->
                viewModel.onMarkAsFavoriteButtonClicked(header, report)
            }
            // The raw code is wrapped in ShareCode before the view model sees it.
            onCopyReportLinkButtonClicked = { code ->
                val shareCode = IBaseReportViewModel.ShareCode(code)
                viewModel.onCopyReportLinkButtonClicked(shareCode)
            }
            onVillageNameClicked = { village ->
                viewModel.onVillageNameClicked(village)
            }
            onPlayerNameClicked = { status ->
                viewModel.onPlayerNameClicked(status)
            }
        }

        // Each stream runs in its own coroutine, so a handler that suspends, such as a network
        // call, only holds back its own stream.
        with(viewLifecycleOwner.lifecycleScope) {
            launch {
                // Each item here is a ReportRequest, whose id, collection and security code go to
                // the favorite request.
                collectWhileStarted(viewModel.observeHeroFaces()) { request ->
                    markAsFavorite(request)
                }
            }
            launch {
                collectWhileStarted(viewModel.observeErrors()) { status ->
                    removeFromFavorites(status.value)
                }
            }
            launch {
                collectWhileStarted(viewModel.observeReportState()) { status ->
                    copyShareCode(status.value)
                }
            }
            launch {
                collectWhileStarted(viewModel.observeShareEvents()) { status ->
                    openVillageCard(status)
                }
            }
            launch {
                collectWhileStarted(viewModel.observeReportPlayers()) { status ->
                    openPlayerInfoCard(status)
                }
            }
            launch {
                collectWhileStarted(viewModel.observeVillageEvents()) { status ->
                    loadHeroFace(status.playerId)
                }
            }
        }
    }

    /**
     * Runs the request on the IO dispatcher. Error and GlobalError results are only logged, with
     * no retry or user message, and any other result is ignored.
     */
    private suspend fun markAsFavorite(request: IBaseReportViewModel.ReportRequest) {
        withContext(Dispatchers.IO) {
            val result = TravianController.getReportsController()
                .markAsFavorite(request.id.value, request.collection, request.securityCode)
                .execute()
            if (result is RequestResult.Error || result is RequestResult.GlobalError) {
                TRLog.e(
                    BaseReportsContentFragment::class.java,
                    "Error marking report as favorite ${request.id}"
                )
            }
        }
    }

    /**
     * Wraps the code in the report tag, for example "abc" becomes "[report:abc]", labels it with
     * the report_link string, then confirms with a short toast. requireContext throws if the
     * fragment is detached.
     */
    private fun copyShareCode(code: String) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(requireContext().getString(R.string.report_link), "[report:$code]")
        clipboard.setPrimaryClip(clip)
        Toast.makeText(requireContext().applicationContext, R.string.success_copy_report_link, Toast.LENGTH_SHORT).show()
    }

    private fun openVillageCard(target: IBaseReportViewModel.Village) {
        // The host activity must be an AbstractTravianActivity, otherwise this cast throws.
        val mainActivity = activity as AbstractTravianActivity
        // Replaces any earlier helper reference. It shares the fragment's loaderManager with the
        // cache queue.
        cardHelper = OpenMapCellDetailCardHelper(
            mainActivity,
            loaderManager,
            69,
            target.villageId,
            target.coordinates,
            420,
        ) { cardHelper = null }
    }

    private val modelDataListener =
        object : TravianLoaderManager.SimpleTravianLoaderListener() {
            override fun onLoadFinished(modelType: TravianLoaderManager.IModelType?, data: List<CacheModel>) {
                // Other model types and null data are ignored. Only ReportFavorites entries are
                // passed on.
                if (TravianLoaderManager.ModelType.CURRENT_FAVORITE_REPORTS == modelType && data != null) {
                    viewModel.onFavoritesChanged(TravianLoaderManager.filterModels(
                        data,
                        ReportFavorites::class.java
                    ))
                }
            }
        }

    private fun loadHeroFace(target: Int) {
        // If two events for id 7 arrive close together, the first job is cancelled. Only the
        // second result reaches onLoadedHeroFace, unless the first has already finished.
        loadJobs[target]?.cancel()
        loadJobs[target] = lifecycleScope.launch(Dispatchers.IO) {
            // loadHeroFace on the queue is the imported extension, not this method, so this line
            // does not recurse.
            viewModel.onLoadedHeroFace(PlayerId(target), coroutineCacheLoaderQueue.loadHeroFace(target))
        }
    }

    private suspend fun removeFromFavorites(reportId: String) {
        withContext(Dispatchers.IO) {
            // Same handling as markAsFavorite: runs on IO and only logs Error or GlobalError for
            // this report id.
            val result = TravianController.getReportsController().removeAsFavorite(reportId).execute()
            if (result is RequestResult.Error || result is RequestResult.GlobalError) {
                TRLog.e(
                    BaseReportsContentFragment::class.java,
                    "Error removing report from favorites $reportId"
                )
            }
        }
    }
}
