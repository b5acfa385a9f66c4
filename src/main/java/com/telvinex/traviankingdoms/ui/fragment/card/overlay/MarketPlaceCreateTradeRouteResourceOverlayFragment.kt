/*
 * Shows an overlay for picking how much of one resource a trade route carries, with a slider tied
 * to a shared view model. The caller must call setViewModelProvider before the view is created,
 * because initViewModel reads the lateinit provider during onViewCreated. When the user moves the
 * slider, the new amount goes to the view model. Four flows from the view model then update the
 * title, the slider's value and maximum, and the two amount views.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.OvMarketPlaceCreateTradeRouteResourceBinding
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider
import com.telvinex.traviankingdoms.ui.custom.widget.textview.AmountOfTotalView
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.MarketPlaceCreateTradeRouteViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IMarketPlaceCreateTradeRouteViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.SelectedResource

class MarketPlaceCreateTradeRouteResourceOverlayFragment : Fragment() {
	private var _binding: OvMarketPlaceCreateTradeRouteResourceBinding? = null
	/**
	 * Lets this overlay fetch the same view model instance that the provider's owner already
	 * holds, instead of creating its own.
	 */
	private lateinit var viewModelProvider: ViewModelProvider
	private lateinit var viewModel: IMarketPlaceCreateTradeRouteViewModel

	/**
	 * The getter throws if it is read before onCreateView has inflated the layout.
	 */
	private val binding: OvMarketPlaceCreateTradeRouteResourceBinding get() = _binding!!

	private val titleView: TextView get() = binding.title
	private val sliderView: TravianSlider get() = binding.slider
	private val resourceSendTotalView: AmountOfTotalView get() = binding.sendSummary.total
	private val resourceSendTradersView: AmountOfTotalView get() = binding.sendSummary.traders


	fun setViewModelProvider(viewModelProvider: ViewModelProvider) {
		this.viewModelProvider = viewModelProvider
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = OvMarketPlaceCreateTradeRouteResourceBinding.inflate(inflater, container, false)

		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The range stays fixed at 0..0 until the capacity flow sets a real maximum.
		sliderView.setRange(0, 0)

		initViewModel()

		// The listener is registered only after initViewModel, because its lambda reads viewModel.
		sliderView.setOnValueChangeListener(object : TravianSlider.OnValueChangeListener {
			override fun onValueChanged(value: Int, byUser: Boolean) {
				if (byUser) viewModel.setResourceAmount(value)
			}
		})
	}

	private fun initViewModel() {
		viewModel = viewModelProvider[MarketPlaceCreateTradeRouteViewModel::class.java]

		// Each flow gets its own coroutine because collect suspends until its flow ends, so a
		// single coroutine would never reach the later flows.
		viewLifecycleOwner.lifecycleScope.launchWhenCreated {
			viewModel.loadingState.collect {
				// loadingState carries both the resource and its amount, so the title and the
				// slider value always change together.
				applySelectedResource(it.resource)
				sliderView.value = it.total
			}
		}
		viewLifecycleOwner.lifecycleScope.launchWhenCreated {
			viewModel.capacity.collect {
				sliderView.max = it
			}
		}
		viewLifecycleOwner.lifecycleScope.launchWhenCreated {
			viewModel.routeDetails.collect {
				resourceSendTotalView.bindCurrentMax(it)
			}
		}
		viewLifecycleOwner.lifecycleScope.launchWhenCreated {
			viewModel.distance.collect {
				resourceSendTradersView.bindCurrentMax(it)
			}
		}
	}

	/**
	 * None clears the title. Any other value must be a Resource, and the cast asserts this so the
	 * when can cover its four cases without an else.
	 */
	private fun applySelectedResource(resource: SelectedResource) {
		if (resource == SelectedResource.None) {
			titleView.text = ""
		} else {
			resource as SelectedResource.Resource
			titleView.setText(
				when (resource) {
					SelectedResource.Resource.Wood -> R.string.m_lumber
					SelectedResource.Resource.Clay -> R.string.m_clay
					SelectedResource.Resource.Iron -> R.string.m_iron
					SelectedResource.Resource.Crop -> R.string.m_crop
				}
			)
		}
	}
}
