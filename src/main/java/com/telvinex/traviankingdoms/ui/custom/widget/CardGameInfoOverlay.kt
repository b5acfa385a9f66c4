/*
 * Builds the card game's info overlay by inflating its layout into this view and filling the
 * single-play and four-of-five descriptions with gold costs read from the gold configuration. The
 * init block also wires the rates list to its own adapter, a RewardItemAnimator and a vertical
 * divider decoration. The two public methods are left for callers: one starts the next-free-play
 * countdown, the other attaches the close button listener.
 */
package com.telvinex.traviankingdoms.ui.custom.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.config.TravianConstants
import com.telvinex.traviankingdoms.databinding.CardGameInfoOverlayBinding
import com.telvinex.traviankingdoms.ui.adapter.CardGameRatesAdapter
import com.telvinex.traviankingdoms.ui.adapter.RewardItemAnimator
import com.telvinex.traviankingdoms.util.GlobalTick
import com.telvinex.traviankingdoms.util.TravianDate
import com.telvinex.traviankingdoms.util.localization.Loca
import com.telvinex.traviankingdoms.util.ui.getNotOnLastItemListDividerDecoration

class CardGameInfoOverlay @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Passing this view as the parent places the layout's views under the overlay itself.
     */
    private val binding = CardGameInfoOverlayBinding.inflate(LayoutInflater.from(context), this)

    private val ratesAdapter = CardGameRatesAdapter()

    init {
        // The "cost" placeholder in the string is replaced by the gold value configured for a
        // single play.
        binding.freePlaysDescription.text = Loca.getSpannableString(R.string.card_game_single_desc, "cost", TravianConstants.goldConfig.getGoldValue(TravianConstants.GoldConfiguration.GoldConfig.CARD_GAME_SINGLE))
        binding.fourOfFiveDescription.text = Loca.getSpannableString(R.string.card_4of5, "cost", TravianConstants.goldConfig.getGoldValue(TravianConstants.GoldConfiguration.GoldConfig.CARD_GAME_4of5))

        binding.ratesRecyclerView.run {
            adapter = ratesAdapter
            layoutManager = LinearLayoutManager(context)

            val itemAnimator = RewardItemAnimator()
            this.itemAnimator = itemAnimator

            addItemDecoration(getNotOnLastItemListDividerDecoration(context, R.drawable.card_game_rates_list_divider_vertical))
        }
    }

    fun showNextFreePlay(midnight: TravianDate, globalTick: GlobalTick) {
        // The countdown runs until the given midnight in server UTC time and is driven by
        // globalTick; the remaining time is shown through the "nextFreePlay" placeholder of
        // card_game_next_free.
        binding.freePlaysCountdown.startResourceCountdown(R.string.card_game_next_free, "nextFreePlay", midnight.serverTimeUTC, globalTick)
    }

    fun setOnCloseClickListener(listener: View.OnClickListener) {
        binding.closeButton.setOnClickListener(listener)
    }
}
