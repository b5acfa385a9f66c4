/*
 * Shows an overlay for one hero auction, where the player picks an amount on a slider and submits
 * it as a bid. When the view is created, it finds a content fragment of a given class inside the
 * parent card, takes the auction view model from that fragment and renders each state that
 * overlayState emits. An open state sets up the info popup, the slider range and position, the
 * item label and the bid button, whose enabled state is checked again on every slider move. A
 * closed state only detaches the info listener.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.OvAuctionsItemsBinding
import com.telvinex.traviankingdoms.ui.custom.popup.AuctionItemPopup
import com.telvinex.traviankingdoms.ui.custom.widget.button.RequestButton
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider
import com.telvinex.traviankingdoms.ui.fragment.card.base.BaseCardFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.base.BaseHeroAuctionContentFragment
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.AbstractHeroAuctionViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.BaseHeroAuctionViewModel
import com.telvinex.traviankingdoms.util.collectWhileStarted
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Subclasses pass in the concrete content fragment and view model classes as Class objects because
 * type parameters are erased at runtime.
 */
abstract class AuctionItemOverlayFragment<
        ViewModelInterface : BaseHeroAuctionViewModel,
        ViewModelImplementation : AbstractHeroAuctionViewModel<ViewModelInterface>,
        ContentFragment : BaseHeroAuctionContentFragment<ViewModelInterface, ViewModelImplementation>> : Fragment() {
    private val binding: OvAuctionsItemsBinding get() = _binding!!
    private var _binding: OvAuctionsItemsBinding? = null
    private val infoButton: Button get() = binding.infoButton
    private val okButton: RequestButton get() = binding.okButton
    private val slider: TravianSlider get() = binding.slider
    private val auctionsSlider: LinearLayout get() = binding.sliderContainer
    private lateinit var viewModel: BaseHeroAuctionViewModel

    abstract fun getContentFragmentClass(): Class<out BaseContentFragment>
    abstract fun getViewModelClass(): Class<out ViewModelImplementation>

    /**
     * The parent must be a BaseCardFragment that already holds a content fragment of
     * getContentFragmentClass(), or the cast or !! throws. Scoping ViewModelProvider to that
     * content fragment makes the overlay use the view model held in that fragment's store.
     */
    private fun initViewModel() {
        val cardFragment = (requireParentFragment() as BaseCardFragment)
        val contentFragment = cardFragment.getFirstContentFragment(getContentFragmentClass())!!
        viewModel = ViewModelProvider(contentFragment).get(getViewModelClass()) as BaseHeroAuctionViewModel

        viewLifecycleOwner.lifecycleScope.launch {
            this@AuctionItemOverlayFragment.collectWhileStarted(viewModel.overlayState) {
                renderState(it)
            }
        }
    }

    // Enables the OK button only when the selected slider value is a valid bid.
    private fun updateOkButton(openState: BaseHeroAuctionViewModel.OverlayState.Open) {
        // The button starts enabled and is turned off when the minimum price is above the slider
        // maximum. With an own highest bid, a value strictly between minPrice and that bid turns
        // it back on. Example: minPrice 100, maxValue 500, own bid 500, slider at 500 first gives
        // enabled, then the last check disables it.
        okButton.isEnabled = true
        if (openState.minPrice > openState.maxValue) {
            okButton.isEnabled = false
        }

        openState.ownHighestBid?.let { ownHighestBid ->
            if (slider.value > openState.minPrice && slider.value < ownHighestBid) {
                okButton.isEnabled = true
            }

            if (slider.value == openState.maxValue && openState.ownHighestBid == openState.maxValue) {
                okButton.isEnabled = false
            }
        }
    }

    private fun renderState(state: BaseHeroAuctionViewModel.OverlayState) {
        when (state) {
            // The slider, label and buttons keep whatever the last open state set.
            BaseHeroAuctionViewModel.OverlayState.Closed -> {
                infoButton.setOnClickListener(null)
            }
            is BaseHeroAuctionViewModel.OverlayState.Open -> {
                renderOpenState(state)
            }
        }
    }

    private fun renderOpenState(openState: BaseHeroAuctionViewModel.OverlayState.Open) {
        infoButton.setOnClickListener {
            AuctionItemPopup(openState.hero, openState.auctionModel, requireView()).showWithAnimation()
        }

        slider.setRange(openState.minValue, openState.maxValue)
        // The slider starts at the player's own highest bid only when the state asks for it and a
        // bid exists; otherwise it starts at 0.
        if (openState.setSliderToOwnHighestBid && openState.ownHighestBid != null) {
            slider.value = openState.ownHighestBid!!
        } else {
            slider.value = 0
        }
        binding.titleText.text = Loca.getString(R.string.CARD_HERO_ADVENTURES_INFO_REWARD,
            "item", Loca.getHeroItemName(openState.auction.itemTypeId),
            "amount", openState.auction.amount
        )

        // A null end time makes the left side null, which is not false, so an auction with no end
        // time is hidden like an ended one.
        if (openState.auction.timeEnd?.before(Date()) != false) {
            auctionsSlider.visibility = View.GONE
            okButton.visibility = View.GONE
        } else {
            auctionsSlider.visibility = View.VISIBLE
            okButton.visibility = View.VISIBLE
            okButton.setText(
                if (openState.ownHighestBid == null) R.string.CARD_HERO_AUCTIONS_BIDS_PLACEBID
                else R.string.CARD_HERO_AUCTIONS_BIDS_INCREASE
            )
            okButton.setOnClickListener {
                // The slider value is read when the button is tapped, not when the state was
                // rendered.
                lifecycleScope.launch {
                    viewModel.placeBid(openState.auction, slider.value)
                }
            }
            updateOkButton(openState)

            // Each open state replaces the earlier listener, so the checks use the latest prices.
            slider.setOnValueChangeListener(object : TravianSlider.OnValueChangeListener {
                override fun onValueChanged(value: Int, byUser: Boolean) = updateOkButton(openState)
            })
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        this._binding = OvAuctionsItemsBinding.inflate(inflater, container, false)
        initViewModel()
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }
}
