/*
 * Shows the culture point and slot breakdown of the village that owns the building passed in the
 * arguments. onCreate reads the building. onCreateView inflates the binding and starts collecting
 * the view model's state. onStart launches a single fetch of culture point data and hands the
 * result to the view model. While started, the fragment also listens to the activity's global tick
 * and asks the view model to refresh on each tick. onStop cancels the fetch and removes the
 * listener.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.connection.base.TravianController
import com.telvinex.traviankingdoms.connection.request.RequestResult
import com.telvinex.traviankingdoms.databinding.FrCaResidenceCulturePointsBinding
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.responses.building.GetCpDataResponse
import com.telvinex.traviankingdoms.ui.activity.base.AbstractTravianActivity
import com.telvinex.traviankingdoms.ui.compose.composables.ResidenceCulturePointsView
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.ResidenceCulturePointsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IResidenceCulturePointsViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.ResidenceCulturePointsViewModelFactory
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class ResidenceCulturePointsContentFragment : BaseContentFragment(), GlobalTick.OnTickListener {

    companion object

    private var _binding: FrCaResidenceCulturePointsBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; reading it outside that window throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private val culturePointsView: ResidenceCulturePointsView
        get() = binding.culturePointsView

    private val loadingProgressBar: ProgressBar
        get() = binding.loadingProgressBar

    /**
     * Kept so onStop can cancel a fetch that is still running.
     */
    private var loadJob: Job? = null

    private lateinit var viewModel: IResidenceCulturePointsViewModel

    private lateinit var building: Building

    /**
     * Loading shows the progress bar and hides the content; Loaded hands off to showLoaded.
     */
    private fun showState(state: ViewState<IResidenceCulturePointsViewModel.Data>) {
        when (state) {
            ViewState.Loading -> {
                loadingProgressBar.visibility = View.VISIBLE
                culturePointsView.visibility = View.GONE
            }

            is ViewState.Loaded -> showLoaded(state)
        }
    }

    /**
     * Swaps the progress bar for the view and copies every field of the loaded data onto it.
     */
    private fun showLoaded(state: ViewState.Loaded<IResidenceCulturePointsViewModel.Data>) {
        val data = state.data
        loadingProgressBar.visibility = View.GONE
        culturePointsView.apply {
            visibility = View.VISIBLE
            villageCount = data.villageCount
            townCount = data.townCount
            slotsInUseByVillage = data.slotsInUseByVillage
            slotsInUseByTown = data.slotsInUseByTown
            usedSlotsTotal = data.usedSlotsTotal
            pointsPerDayActiveVillage = data.pointsPerDayActiveVillage
            pointsPerDayOtherVillages = data.pointsPerDayOtherVillages
            pointsPerDayHero = data.pointsPerDayHero
            pointsPerDayTotal = data.pointsPerDayTotal
            slots = data.slots
            // The tab's page may load while off screen (detached), where the compose view measured
            // 0x0 and kept that size once shown (the tab stayed empty); it measures again once
            // attached.
            post { requestLayout() }
        }
    }

    private fun initViewModel() {
        val factory = ResidenceCulturePointsViewModelFactory()
        // Runs from onCreateView, so viewModel is set before onStart and onGlobalTick use it.
        viewModel = ViewModelProvider(this, factory)[ResidenceCulturePointsViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            this@ResidenceCulturePointsContentFragment.collectWhileStarted(viewModel.state) { state ->
                showState(state)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val building = requireArguments().get("EXTRA_BUILDING")
        // A null value passes this check and is rejected below with IllegalStateException; any
        // other non-Building value fails here with ClassCastException.
        if (building !is Building?) {
            throw ClassCastException("Argument with key EXTRA_BUILDING is not of type ${Building::class.simpleName}")
        }
        this.building = building
            ?: throw IllegalStateException("EXTRA_BUILDING must be given as argument!")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FrCaResidenceCulturePointsBinding.inflate(inflater, container, false)
        initViewModel()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding lets the destroyed view hierarchy be released; the binding getter
        // throws until the next onCreateView.
        _binding = null
    }

    override fun onGlobalTick(globalTick: GlobalTick) {
        // Ticks only arrive while the listener is registered, which is from onStart to onStop.
        viewModel.refresh()
    }

    override fun onStart() {
        super.onStart()
        loadJob = lifecycleScope.launch(Dispatchers.IO) {
            // Fetches by the building's village id; any result other than Success is dropped and
            // leaves the current state unchanged.
            val response = TravianController.getBuildingController().getCpData(building.villageId).execute()
            if (response is RequestResult.Success) {
                viewModel.onCulturePointsLoaded(response.response as GetCpDataResponse)
            }
        }
        (activity as AbstractTravianActivity).globalTick.addWeakRefOnTickListener(this)
    }

    override fun onStop() {
        super.onStop()
        // Cancels the fetch if it is still running; the next onStart launches a new one.
        loadJob?.cancel()
        (activity as AbstractTravianActivity).globalTick.removeWeakRefOnTickListener(this)
    }
}
