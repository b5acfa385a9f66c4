/*
 * Fills one village row from a HasFireworks village: enables the two buttons, swaps them for a
 * spinner while loading, and places two guidelines to draw a stacked progress bar with an "amount
 * of max" label.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.CcFireworksVillageBinding
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Binds this fireworks village to the actual view
 */
fun CcFireworksVillageBinding.bindFireworksVillage(village: IFireFireworksViewModel.FireworksVillage.HasFireworks) {
    fireworksVillageFireworksButton.isEnabled = village.isFireworksButtonEnabled
    fireworksVillageSuperFireworksButton.isEnabled = village.isSuperFireworksButtonEnabled

    // Show or hide the content
    fireworksVillageFireworksButton.visibility = when {
        // INVISIBLE keeps the buttons' space while loading, so the row does not shift when the
        // spinner appears.
        village.showLoadingIndicator -> View.INVISIBLE
        else -> View.VISIBLE
    }
    fireworksVillageSuperFireworksButton.visibility = when {
        village.showLoadingIndicator -> View.INVISIBLE
        else -> View.VISIBLE
    }

    // Show or hide the loading indicator
    loadingProgressBar.visibility = when {
        // GONE removes the spinner from the layout when idle.
        village.showLoadingIndicator -> View.VISIBLE
        else -> View.GONE
    }

    // Setup the progress bar
    val total = village.fireworks + village.superFireworks
    // Both guidelines are fractions of max: with 2 super, 3 regular and max 10 they sit at 0.2 and
    // 0.5, stacking regular after super.
    fireworksVillageSuperFireworksGuideline.setGuidelinePercent(
        village.superFireworks.toFloat().div(village.max)
    )
    fireworksVillageFireworksGuideline.setGuidelinePercent(
        total.toFloat().div(village.max)
    )
    fireworksVillageAmount.text = Loca.getString(
        resourceId = R.string.fire_fireworks_progress,
        formatArgs = arrayOf(
            "amount", total,
            "max", village.max
        )
    )
}
