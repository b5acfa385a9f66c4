/*
 * Upgrades the current session's account with the entered email and password, then hands the
 * result to the result handler on the main thread.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialRegistrationViewModel
import com.telvinex.traviankingdoms.util.KeyChain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TutorialRegistrationFragment.registerPlayerWith(
    registration: ITutorialRegistrationViewModel.Registration
) {
    val controller = MellonController.getInstance()
    // Throws if the key chain holds no session id, so a session must exist before registration
    // runs.
    val sessionId = KeyChain.getInstance()["MELLON_SESSIONID"]!!
    val result = controller.upgradeAccount(
        sessionId,
        registration.password,
        registration.email,
        ""
    )

    withContext(Dispatchers.Main) {
        handleRegistrationResult(result)
    }
}
