/*
 * Function object for a switch: it stores the new on/off value in the shared state, then forwards
 * it to the callback.
 */
package com.telvinex.traviankingdoms.ui.compose.premiumshop

import androidx.compose.runtime.MutableState

internal class AutoExtendToggle(private val onAutoExtendSwitchToggled: (Boolean) -> Unit, private val autoExtendActive: MutableState<Boolean>): (Boolean) -> Unit {
    override fun invoke(isOn: Boolean) {
        autoExtendActive.value = isOn
        onAutoExtendSwitchToggled(isOn)
    }
}
