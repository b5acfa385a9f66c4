/*
 * Popup listener that wraps a plain lambda instead of an Action, calling it each time the warning
 * popup is confirmed.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.ui.custom.popup.NoobProtectionEndWarningPopup

class CallbackConfirmListener(
    private val action: () -> Unit
) : NoobProtectionEndWarningPopup.Listener {

    override fun onConfirmed() {
        action()
    }
}
