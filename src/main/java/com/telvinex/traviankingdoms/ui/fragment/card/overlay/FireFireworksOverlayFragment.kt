/*
 * Shows an overlay for choosing how many fireworks to fire, driven by a view model borrowed from a
 * content fragment inside the parent card fragment. onCreateView inflates the binding, wires the
 * cancel, add and slider listeners, then subscribes to view model state. Only the
 * ShowingFireworksAmountOverlay state updates the views; every other state is ignored. User
 * actions go back to the view model as coroutines launched on the fragment's lifecycle scope.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.OvFireFireworksBinding
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseCardFragment
import com.telvinex.traviankingdoms.ui.fragment.content.FireFireworksContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.FireFireworksViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel
import com.telvinex.traviankingdoms.util.collectWhileStarted
import kotlinx.coroutines.launch

class FireFireworksOverlayFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window.
     */
    private var binding: OvFireFireworksBinding? = null

    private val addFireworksButton: Button
        get() = requireBinding().addButton

    private val slider: TravianSlider
        get() = requireBinding().slider

    private lateinit var viewModel: IFireFireworksViewModel

    private fun requireBinding() = binding!!

    /**
     * The icon and the description text are both picked by fireworks type, so a new type needs a
     * branch in each of these two when expressions.
     */
    private fun showFireworksAmountOverlay(state: IFireFireworksViewModel.State.Loaded.NotNightTruce.ShowingFireworksAmountOverlay) {
        requireBinding().icon.setImageResource(
            when (state.fireworksType) {
                IFireFireworksViewModel.FireworksType.FIREWORKS -> R.drawable.ic_fireworks
                IFireFireworksViewModel.FireworksType.SUPER_FIREWORKS -> R.drawable.ic_super_fireworks
            }
        )
        requireBinding().descriptionText.setText(
            when (state.fireworksType) {
                IFireFireworksViewModel.FireworksType.FIREWORKS -> R.string.fire_fireworks_fireworks_description
                IFireFireworksViewModel.FireworksType.SUPER_FIREWORKS -> R.string.fire_fireworks_super_fireworks_description
            }
        )
        slider.value = state.selectedAmount
        slider.max = state.maxAmount
        addFireworksButton.isEnabled = state.isAddFireworksButtonEnabled
    }

    private fun initViewModel() {
        // Scoping the view model to the parent card's FireFireworksContentFragment makes overlay
        // and content share one instance and its state. This throws if the parent is not a
        // BaseCardFragment or holds no such content fragment.
        viewModel = ViewModelProvider(
            (requireParentFragment() as BaseCardFragment)
                .getFirstContentFragment(FireFireworksContentFragment::class.java)!!
        ).get(FireFireworksViewModel::class.java)
        // Uses the view lifecycle scope, so collection is cancelled with the view and cannot reach
        // a cleared binding.
        viewLifecycleOwner.lifecycleScope.launch {
            this@FireFireworksOverlayFragment.collectWhileStarted(viewModel.state) {
                when (it) {
                    is IFireFireworksViewModel.State.Loaded.NotNightTruce.ShowingFireworksAmountOverlay -> showFireworksAmountOverlay(
                        it
                    )

                    else -> Unit
                }
            }
        }
    }

    private fun initViews() {
        requireBinding().cancelButton.setOnClickListener {
            // Cancel does not close the overlay itself; it only calls refreshState, and the views
            // follow whichever state comes back.
            lifecycleScope.launch {
                viewModel.refreshState()
            }
        }
        addFireworksButton.setOnClickListener {
            lifecycleScope.launch {
                viewModel.onOverlayAddFireworksButtonClicked()
            }
        }
        slider.min = 0
        slider.setOnValueChangeListener(object : TravianSlider.OnValueChangeListener {
            override fun onValueChanged(value: Int, fromUser: Boolean) {
                // Only user changes are forwarded; otherwise setting slider.value in
                // showFireworksAmountOverlay would send the same amount back to the view model.
                if (fromUser)
                    lifecycleScope.launch {
                        viewModel.updateSelectedAmount(value)
                    }
            }
        })
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OvFireFireworksBinding.inflate(inflater, container, false)
        // Listeners are set before viewModel is assigned, which works because they read the
        // lateinit field only when a click or slider event fires.
        initViews()
        initViewModel()
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
