/*
 * Shows a card overlay for one troop unit, titled with its localized name and with a slider set to
 * the given range and position. The primary button opens a popup about that unit, and onCreateView
 * labels the action button once the base class has built the view.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.telvinex.traviankingdoms.model.helper.PlayerHelper
import com.telvinex.traviankingdoms.model.helper.TroopsModelHelper
import com.telvinex.traviankingdoms.ui.custom.popup.info.UnitPopup
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.launch

class SendTroopsOverlayFragment : AbstractSimpleCardOverlayFragment() {

    fun setUnitData(unitNr: Int, maxAmount: Int, currentAmount: Int) {
        // Runs in the lifecycle scope on the main thread, so the updates land after this call
        // returns; slider must be non-null by then or the !! throws.
        lifecycleScope.launch {
            setTitle(Loca.getUnitNameForUnitNr(unitNr, PlayerHelper.getTribeId()))
            slider!!.max = maxAmount
            slider!!.value = currentAmount

            primaryButton?.setOnClickListener {
                // The unit id is resolved against the player's tribe when the button is clicked,
                // the same tribe used for the title.
                val unitId = TroopsModelHelper.nrToUnitId(unitNr, PlayerHelper.getTribeId())
                val popup = UnitPopup(
                    unitId,
                    requireView()
                )
                popup.showWithAnimation()
            }
        }

    }

    /**
     * Enables or disables the slider, the action button and the unit info button together.
     */
    fun setOverlayEnabled(enabled: Boolean) {
        slider?.setSliderBarEnabled(enabled)
        setActionEnabled(enabled)
        primaryButton?.isEnabled = enabled
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = super.onCreateView(inflater, container, savedInstanceState)
        // The super call must run first, because actionButton is only set during it.
        actionButton!!.text = Loca.getString(2131955155)
        return v
    }
}
