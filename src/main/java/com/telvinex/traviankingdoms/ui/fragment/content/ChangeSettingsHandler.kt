/*
 * Wraps the fragment's changeSettings in a suspending callable object, so new player settings are
 * applied by invoking it.
 */
package com.telvinex.traviankingdoms.ui.fragment.content

import com.telvinex.traviankingdoms.connection.controllers.PlayerController

class ChangeSettingsHandler(
    private val fragment: FireFireworksContentFragment
) {
    suspend operator fun invoke(settings: PlayerController.ChangeSettingsNewSettings) {
        fragment.changeSettings(settings)
    }
}
