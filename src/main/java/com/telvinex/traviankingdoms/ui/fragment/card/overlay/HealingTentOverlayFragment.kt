/*
 * Shows the heal cost, amount slider and heal button for the healing tent card as an overlay on
 * its content. It takes the view model owned by the card's HealingTentHealingContentFragment, so
 * the overlay and the content share one state. Slider moves, heal taps and the two navigation
 * buttons are sent to that view model as coroutine calls. Each ShowingTroops state it emits back
 * redraws the unit name, the wood, clay and iron cells, the duration cell, the slider and the
 * button. Text colours are resolved in onCreate, and views are wired before state collection
 * starts.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.OvRecruitUnitResourcesBinding
import com.telvinex.traviankingdoms.ui.custom.widget.TravianInfoTable
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseCardFragment
import com.telvinex.traviankingdoms.ui.fragment.content.HealingTentHealingContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.HealingTentHealingViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IHealingTentHealingViewModel
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlin.properties.Delegates
import kotlinx.coroutines.launch

class HealingTentOverlayFragment : Fragment() {

    private var _binding: OvRecruitUnitResourcesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Table cells 0 to 2 hold wood, clay and iron. getCellText can return null, so callers use
     * safe calls and skip missing cells.
     */
    private val firstResourceText: TextView?
        get() = binding.resourceTable.getCellText(0)

    private val secondResourceText: TextView?
        get() = binding.resourceTable.getCellText(1)

    private val thirdResourceText: TextView?
        get() = binding.resourceTable.getCellText(2)

    private val resourceTable: TravianInfoTable
        get() = binding.resourceTable

    private val slider: TravianSlider
        get() = binding.slider

    private val executeButton: RequestButton
        get() = binding.executeButton

    /**
     * Delegates.notNull throws if a colour is read before onCreate assigns it.
     */
    private var defaultTextColor by Delegates.notNull<Int>()
    private var negativeTextColor by Delegates.notNull<Int>()

    private lateinit var viewModel: IHealingTentHealingViewModel

    private fun initViewModel() {
        // The overlay must sit inside a BaseCardFragment that already holds a
        // HealingTentHealingContentFragment. Otherwise the cast or the !! throws.
        val parentFragment = requireParentFragment() as BaseCardFragment
        val contentFragment =
            parentFragment.getFirstContentFragment(HealingTentHealingContentFragment::class.java)!!
        // Scoping to the content fragment returns the same view model instance that fragment uses,
        // not a new one for the overlay.
        viewModel = ViewModelProvider(contentFragment)[HealingTentHealingViewModel::class.java]
        viewLifecycleOwner.lifecycleScope.launch {
            // States other than ShowingTroops are ignored, so the views keep the last troop data
            // drawn.
            collectWhileStarted(viewModel.state) { state ->
                if (state is IHealingTentHealingViewModel.State.Loaded.ShowingTroops) {
                    applyShowingTroops(state)
                }
            }
        }
    }

    private fun initViews() {
        binding.extraSection.visibility = View.GONE

        slider.min = 1
        slider.setOnValueChangeListener(object : TravianSlider.OnValueChangeListener {
            override fun onValueChanged(value: Int, byUser: Boolean) {
                if (byUser) {
                    lifecycleScope.launch { viewModel.onAmountChanged(value) }
                }
            }
        })
        slider.showZeroOutOfZeroProgressAsFull = true

        executeButton.setOnClickListener {
            lifecycleScope.launch { viewModel.onHealButtonClicked() }
        }

        binding.residenceButton.setOnClickListener {
            lifecycleScope.launch { viewModel.toResidenceContent() }
        }

        binding.mapButton.setOnClickListener {
            lifecycleScope.launch { viewModel.toMapForUnitMovement() }
        }

        // Cell 3 becomes the duration cell with a clock icon. Cells 4 and 5 are unused here and
        // hidden.
        resourceTable.setCellIcon(3, R.drawable.ic_time)
        resourceTable.setCellVisible(4, false)
        resourceTable.setCellVisible(5, false)
    }

    private fun applyShowingTroops(state: IHealingTentHealingViewModel.State.Loaded.ShowingTroops) {
        binding.title.text = Loca.getUnitNameForUnitId(state.unitId)

        firstResourceText?.bindResourceText(state.resourceTextStates.wood)
        secondResourceText?.bindResourceText(state.resourceTextStates.clay)
        thirdResourceText?.bindResourceText(state.resourceTextStates.iron)

        resourceTable.setCellText(3, state.resourceTextStates.time.text)

        // state.units must contain state.unitId, or first throws. A Researched unit with amount 0
        // counts as not available, the same as an unresearched one.
        val targetUnitResearched = state.units.first { unit -> unit.unitType == state.unitId }
            .let { unit ->
                unit is IHealingTentHealingViewModel.Unit.Researched && unit.wounded > 0
            }

        slider.apply {
            if (targetUnitResearched) {
                max = state.unitMaxAmount
                value = state.unitSelectedAmount
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
                max = 1
                value = 1
            }
        }

        // For NotEnoughResources the text is a template whose "time" placeholder is filled with
        // the wait time. Every other state shows its text as given.
        when (val healButtonState = state.healButtonState) {
            is IHealingTentHealingViewModel.HealButtonState.Disabled.NotEnoughResources -> {
                executeButton.text =
                    Loca.getString(healButtonState.stringId, "time", healButtonState.timeFinished)
            }
            else -> {
                executeButton.text = Loca.getString(healButtonState.stringId)
            }
        }
        // Only Enabled turns the button on. Every other state, including NotEnoughResources,
        // leaves it disabled.
        executeButton.isEnabled =
            state.healButtonState is IHealingTentHealingViewModel.HealButtonState.Enabled
    }

    /**
     * The colour follows the state variant: Default gets the normal font colour and Negative gets
     * red.
     */
    private fun TextView.bindResourceText(resourceTextState: IHealingTentHealingViewModel.ResourceTextState) {
        text = resourceTextState.text
        setTextColor(
            when (resourceTextState) {
                is IHealingTentHealingViewModel.ResourceTextState.Negative -> {
                    negativeTextColor
                }
                else -> {
                    defaultTextColor
                }
            }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        defaultTextColor = ResourcesCompat.getColor(
            resources,
            R.color.font_default,
            null
        )
        negativeTextColor = ResourcesCompat.getColor(
            resources,
            R.color.font_red_negative,
            null
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = OvRecruitUnitResourcesBinding.inflate(inflater, container, false)

        initViews()
        // Listeners and fixed cells are set before collection starts, so incoming states only
        // change dynamic values.
        initViewModel()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped here to stop it holding
        // destroyed views.
        _binding = null
    }

}
