/*
 * Shows a card overlay for choosing how many units of one resource to send, using the title,
 * slider and action button from AbstractSimpleCardOverlayFragment. setData stores the resource and
 * its extra allowance, then sets the slider's maximum and value. A null resource resets the
 * overlay to an empty title and a 0..0 slider. This work waits until the fragment is started.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.ui.fragment.content.MarketPlaceSendContentFragment
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.Job
import kotlin.math.max
import kotlin.math.min

class SendResourcesOverlayFragment : AbstractSimpleCardOverlayFragment() {

	private var dataJob: Job? = null

	private var resourceToSend: MarketPlaceSendContentFragment.ResourceToSend? = null
	/**
	 * This is the amount that may still be added beyond the current amount. The slider's cap uses
	 * the sum of the two.
	 */
	private var maxAdditionalResources: Long = 0
	private var resourceAmount: Long = 0

	// The slider never goes below the current amount; above it, it is limited by the stock
	private fun refreshSliderMax() {
		resourceToSend?.let {
			// For example, with stock 500, amount 100 and extra 300, the cap is min(500, 400) =
			// 400. With stock 50, the result is max(100, 50) = 100.
			val maxStorage = min(it.storedAmount.toLong(), (resourceAmount + maxAdditionalResources).toInt().toLong())
			val sliderMax = max(resourceAmount, maxStorage)
			slider!!.max = sliderMax.toInt()
		}
	}

	fun setData(resourceToSend: MarketPlaceSendContentFragment.ResourceToSend?,
				maxAdditionalResources: Long) {

		// Cancelling the earlier job stops a call that was queued before start from overwriting
		// newer data.
		dataJob?.cancel()
		dataJob = lifecycleScope.launchWhenStarted {
			resourceToSend?.let {
				this@SendResourcesOverlayFragment.resourceToSend = it
				setTitle(Loca.getResourceName(it.type))

				this@SendResourcesOverlayFragment.maxAdditionalResources = maxAdditionalResources
				// Both fields must be stored before refreshSliderMax, which reads them.
				resourceAmount = this@SendResourcesOverlayFragment.resourceToSend!!.sendAmount.toLong()

				refreshSliderMax()

				slider!!.value = it.sendAmount
			} ?: kotlin.run {
				setTitle("")
				slider!!.max = 0
				slider!!.value = 0
			}
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		val view = super.onCreateView(inflater, container, savedInstanceState)

		actionButton!!.setText(R.string.ok)
		setPrimaryButtonVisible(false)

		return view
	}
}
