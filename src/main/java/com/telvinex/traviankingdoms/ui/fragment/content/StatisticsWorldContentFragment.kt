/*
 * Shows world statistics in a StatisticsWorldContentView. Each onStart launches a coroutine on the
 * main dispatcher that requests the world stats and passes a successful result to the view. onStop
 * cancels that job, and the view reference is cleared in onDestroyView.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.model.responses.ranking.GetWorldStatsResponse
import com.telvinex.traviankingdoms.ui.compose.statistics.StatisticsWorldContentView
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class StatisticsWorldContentFragment : BaseContentFragment() {

    private var view: StatisticsWorldContentView? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val contentView get() = view!!

    private var loadJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        view = StatisticsWorldContentView(context = requireContext())
        return contentView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        view = null
    }

    override fun onStart() {
        super.onStart()
        // Cancels any earlier load, so at most one job started here is active at a time.
        loadJob?.cancel()
        loadJob = lifecycleScope.launch(Dispatchers.Main) {
            val result = TravianController.getRankingController()
                .getWorldStats()
                .execute()

            // Error and GlobalError results leave the view unchanged, so it keeps whatever data it
            // already shows.
            when (result) {
                is RequestResult.Error -> {}
                RequestResult.GlobalError -> {}
                is RequestResult.Success<*> -> {
                    contentView.data = result.response as GetWorldStatsResponse
                }
            }
        }
    }

    override fun onStop() {
        super.onStop()
        // Cancels the pending load; clearing the reference lets the next onStart begin with no
        // job.
        loadJob?.cancel()
        loadJob = null
    }
}
