/*
 * Sets up a card overlay's slider and action button, with the title and button style chosen by the
 * ExchangeTypes value. setExchangeData and setState queue their view changes on lifecycleScope
 * until the fragment is created, so callers may invoke them before the views exist. The type is
 * stored immediately, so getCurrentType reflects it while view updates are still pending.
 */
package com.telvinex.traviankingdoms.ui.fragment.card.overlay

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenCreated
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.controllers.extensions.ExchangeTypes
import com.telvinex.traviankingdoms.ui.custom.widget.slider.TravianSlider
import com.telvinex.traviankingdoms.util.localization.Loca
import kotlinx.coroutines.launch

class ExchangeOfficeOverlayFragment : AbstractSimpleCardOverlayFragment() {

    /**
     * Null until the first setState call, so that call always reports a change.
     */
    private var currentType: ExchangeTypes? = null

    fun getCurrentType(): ExchangeTypes? {
        return currentType
    }

    fun setExchangeData(maxAmount: Int, currentAmount: Int, valueFactor: Int) {
        lifecycleScope.launch {
            whenCreated {
                // If the slider view is absent, these values are dropped rather than kept for
                // later.
                val slider: TravianSlider? = slider
                if (slider != null) {
                    slider.max = maxAmount
                    slider.value = currentAmount
                    slider.stepSize = valueFactor
                }

            }
        }
    }

    // Returns true when the exchange type differs from the previous one.
    fun setState(type: ExchangeTypes): Boolean {
        lifecycleScope.launch {
            whenCreated {
                // Any type other than GOLD gets the silver title and the default button
                // background.
                if (type == ExchangeTypes.GOLD) {
                    setTitleRes(R.string.exchangeOfficeOverlayFragment_stateGold)
                    actionButton?.let {
                        it.setText(Loca.getString(R.string.exchangeOfficeOverlayFragment_title))
                    }

                    actionButton?.let {
                        it.setBackgroundResource(R.drawable.sel_btn_gold)
                    }
                } else {
                    setTitleRes(R.string.exchangeOfficeOverlayFragment_stateSilver)
                    actionButton?.let {
                        it.setText(Loca.getString(R.string.exchangeOfficeOverlayFragment_title))
                    }

                    actionButton?.let {
                        it.setBackgroundResource(R.drawable.sel_btn_default)
                    }
                }
            }
        }

        // Computed before the queued view update runs; for example GOLD after GOLD gives false,
        // while GOLD after null gives true.
        val changed: Boolean = currentType !== type
        currentType = type
        return changed
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (actionButton != null) {
            // The label is set here too, so the button has text even if setState is never called.
            actionButton!!.setText(Loca.getString(R.string.exchangeOfficeOverlayFragment_title))
        }
    }
}
