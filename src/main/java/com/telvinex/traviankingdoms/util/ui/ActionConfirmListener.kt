/*
 * Bridges the noob-protection warning popup to an Action, so confirming the popup runs that
 * action's doAction.
 */
package com.telvinex.traviankingdoms.util.ui

import com.telvinex.traviankingdoms.ui.custom.popup.NoobProtectionEndWarningPopup

class ActionConfirmListener(
    private val action: Action
) : NoobProtectionEndWarningPopup.Listener {

    override fun onConfirmed() {
        action.doAction()
    }
}
