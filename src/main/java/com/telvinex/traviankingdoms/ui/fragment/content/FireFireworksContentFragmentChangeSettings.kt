package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.connection.controllers.PlayerController

/**
 * Passes the changed player settings to the fragment
 */
internal suspend fun FireFireworksContentFragment.handleChangeSettings(
    settings: PlayerController.ChangeSettingsNewSettings
) {
    // Forwards the settings unchanged to the fragment's own changeSettings.
    changeSettings(settings)
}
