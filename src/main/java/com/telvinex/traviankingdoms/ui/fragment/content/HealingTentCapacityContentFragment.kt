/*
 * Shows healing-tent figures for the one building passed in the arguments: its own capacity, the
 * capacity of all healing tents, occupation against that total, and upkeep per hour. The
 * building's locationId is read in onCreate and used to build the view model in onCreateView, so
 * creation must follow that order. Between onStart and onStop, loader results for village
 * buildings, wounded troops and the unit queue are passed to the view model. Its state flow then
 * drives applyViewState, which switches between the progress bar and the content group.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.FrCoHealingTentCapacityBinding
import com.telvinex.traviankingdoms.loader.TravianLoaderManager
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.IModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.ModelType
import com.telvinex.traviankingdoms.loader.TravianLoaderManager.SimpleTravianLoaderListener
import com.telvinex.traviankingdoms.model.cache.CacheModel
import com.telvinex.traviankingdoms.model.gen.Building
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.gen.UnitQueue
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HealingTentCapacityViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentCapacityViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.factory.HealingTentCapacityViewModelFactory
import com.telvinex.traviankingdoms.util.LoadableModel
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.format.TravianNumberFormat
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.ViewState
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

class HealingTentCapacityContentFragment : BaseContentFragment() {
    private lateinit var viewModel: IHealingTentCapacityViewModel
    /**
     * Delegates.notNull throws IllegalStateException if this is read before onCreate assigns it,
     * for example by a view model factory built too early.
     */
    private var locationId: Int by Delegates.notNull()

    private var _binding: FrCoHealingTentCapacityBinding? = null
    /**
     * Non-null view accessor: it throws NullPointerException before onCreateView sets the binding
     * and after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    private val contentGroup: Group
        get() = binding.coHealingTentCapacityContentGroup
    private val healingTentValue: TextView
        get() = binding.healingTentsHealingTentValue
    private val allHealingTentsValue: TextView
        get() = binding.healingTentsAllHealingTentsValue
    private val occupationValue: TextView
        get() = binding.healingTentsOccupationValue
    private val consumptionValue: TextView
        get() = binding.healingTentsConsumptionValue
    private val loadingProgressBar: ProgressBar
        get() = binding.loadingProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The building argument is required and must be a Building
        @Suppress("DEPRECATION")
        val building = requireArguments().get("extra_building")
        if (building != null && building !is Building) {
            throw ClassCastException(
                "Argument with key extra_building is not of type " + Building::class.qualifiedName
            )
        }
        if (building == null) {
            throw IllegalStateException("extra_building must be given as argument!")
        }
        // The two checks above rule out null and wrong types, so this cast cannot fail. Only the
        // locationId is kept, not the Building itself.
        locationId = (building as Building).locationId
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FrCoHealingTentCapacityBinding.inflate(inflater, container, false)
        // This runs after the binding exists, because collected states write straight into the
        // bound views. It also relies on locationId being set in onCreate.
        initViewModel()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view tree while the fragment instance lives on. Any
        // later access through binding throws.
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // All three model types report to one listener. Its when-branches send each result to the
        // matching view-model setter.
        TravianLoaderManager.instance.registerListenerForList(
            listOf(
                ModelType.CURRENT_BUILDINGS_VILLAGE,
                ModelType.CURRENT_TROOPS_WOUNDED,
                ModelType.CURRENT_QUEUE_UNITS
            ), modelDataListener
        )
    }

    override fun onStop() {
        super.onStop()
        // This mirrors the registration in onStart, so no loader results reach the view model
        // while the fragment is stopped.
        TravianLoaderManager.instance.unregisterAllModels(modelDataListener)
    }

    private fun initViewModel() {
        val viewModelFactory = HealingTentCapacityViewModelFactory(locationId)
        val viewModelProvider = ViewModelProvider(this, viewModelFactory)
        // ViewModelProvider hands back the existing instance for this fragment if there is one. In
        // that case the factory's locationId is not applied again.
        viewModel = viewModelProvider.get(HealingTentCapacityViewModel::class.java)
        viewLifecycleOwner.lifecycleScope.launch {
            collectWhileStarted(viewModel.state) {
                applyViewState(it)
            }
        }
    }

    /**
     * Only Loaded and Loading change the screen. Any other ViewState leaves the views as they
     * were.
     */
    private fun applyViewState(state: ViewState<IHealingTentCapacityViewModel.Data>) {
        if (state is ViewState.Loaded) {
            loadingProgressBar.visibility = View.GONE
            contentGroup.visibility = View.VISIBLE

            val data = state.data
            // The tent's own capacity and the total capacity share one format resource and one
            // "capacity" placeholder. Only the value passed in differs.
            healingTentValue.text = Loca.getString(
                R.string.x_plus_y, "capacity", data.currentHealingTentCapacity
            )
            allHealingTentsValue.text = Loca.getString(
                R.string.x_plus_y, "capacity", data.allHealingTentsCapacity
            )
            // Occupation is set against totalCapacity, not the single tent's capacity. For
            // example, occupation 30 with totalCapacity 100 fills currentOccupation=30 and
            // maxCapacity=100.
            occupationValue.text = Loca.getString(
                R.string.x_slash_y, "currentOccupation", data.currentOccupation, "maxCapacity", data.allHealingTentsCapacity
            )
            // Upkeep is formatted with Format_1 before it is inserted, so number formatting is
            // fixed here rather than by the resource.
            consumptionValue.text = Loca.getSpannableString(
                R.string.s_x_per_hour_, "upkeep", TravianNumberFormat.Format_1.format(data.consumptionPerHour)
            )
        } else if (state is ViewState.Loading) {
            loadingProgressBar.visibility = View.VISIBLE
            contentGroup.visibility = View.GONE
        }
    }

    private val modelDataListener = object : SimpleTravianLoaderListener() {
        override fun onLoadFinished(type: IModelType?, data: List<CacheModel>) {
            when (type) {
                ModelType.CURRENT_BUILDINGS_VILLAGE -> {
                    // A null or empty building list is ignored, so the view model keeps the
                    // buildings it last received.
                    if (data != null && data.isNotEmpty()) {
                        val buildings = TravianLoaderManager.filterModels(data, Building::class.java)
                        viewModel.setBuildings(buildings)
                    }
                }
                ModelType.CURRENT_TROOPS_WOUNDED -> {
                    val troops =
                        if (data != null && data.isNotEmpty()) LoadableModel.Model(data.first() as Troops) else LoadableModel.None
                    viewModel.setTroops(troops)
                }
                ModelType.CURRENT_QUEUE_UNITS -> {
                    val unitQueue =
                        if (data != null && data.isNotEmpty()) LoadableModel.Model(data.first() as UnitQueue) else LoadableModel.None
                    viewModel.setUnitQueue(unitQueue)
                }
                else -> Unit
            }
        }
    }

    companion object
}
