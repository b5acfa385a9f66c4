/*
 * Maps a village that has fireworks onto its card layout. Both buttons follow the village's own
 * canUse checks while it has room, and once it is full the buttons are hidden and the full label
 * shows instead. Two guidelines mark fill levels as fractions of max, one for super fireworks
 * alone and one for the combined total, so the two bars stack.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.databinding.CcFireworksVillageBinding
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IFireFireworksViewModel
import com.telvinex.traviankingdoms.util.localization.Loca

// Fills the village card: buttons, fill guidelines and the amount label.
fun CcFireworksVillageBinding.applyVillageState(village: IFireFireworksViewModel.FireworksVillage.HasFireworks) {
    fireworksButton.isEnabled = village.canUseFireworks()
    superFireworksButton.isEnabled = village.canUseSuperFireworks()

    // INVISIBLE rather than GONE keeps the buttons' space, so the card layout does not shift when
    // the village fills.
    fireworksButton.visibility = if (village.isFull) View.INVISIBLE else View.VISIBLE
    superFireworksButton.visibility = if (village.isFull) View.INVISIBLE else View.VISIBLE

    fullLabel.visibility = if (village.isFull) View.VISIBLE else View.GONE

    val fireworksAmount = village.fireworks + village.superFireworks

    // Converting to Float makes the division fractional; with 20 super, 30 regular and max 100,
    // the guidelines sit at 0.2 and 0.5 and the label reads 50 of 100.
    superFireworksGuideline.setGuidelinePercent(village.superFireworks.toFloat().div(village.max))
    fireworksGuideline.setGuidelinePercent(fireworksAmount.toFloat().div(village.max))
    amountText.text = Loca.getString(
        R.string.CC_village_left_to_be_filled_kt,
        "amount", fireworksAmount, "max", village.max
    )
}
