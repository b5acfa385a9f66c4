package com.telvinex.traviankingdoms.ui.custom.popup

import android.view.View
import com.telvinex.traviankingdoms.R
import com.telvinex.traviankingdoms.connection.controllers.PlayerController
import com.telvinex.traviankingdoms.connection.controllers.extensions.createChangeSettingsNewSettings
import com.telvinex.traviankingdoms.util.localization.Loca

/**
 * Warning popup shown before settlers are sent out while the player is still under noob
 * protection
 */
class SettlingWarningPopup(
    parent :View,
    listener :NoobProtectionEndWarningPopup.Listener
):NoobProtectionEndWarningPopup(
    parent,
    listener,
    Loca.getString(R.string.Population_Warning_Header),
    R.string.Population_Warning_Message_Settlers,
) {

    override fun createSettingsRequest():PlayerController.ChangeSettingsNewSettings {
        // The "don't show again" choice for this popup is expressed by clearing showSettleWarning.
        return createChangeSettingsNewSettings(showSettleWarning = false)
    }
}
