/*
 * Sends the temporary Mellon session id from KeyChain and the social token to the matching
 * MellonController upgrade call, then reports the result to the view model on the main thread. The
 * FinishRegistration variant chooses both the upgrade call and, on success, the LoginProvider that
 * is reported.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.connection.mellon.MellonController.MellonResult
import com.telvinex.traviankingdoms.tracking.LoginProvider
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishRegistration
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishRegistration.Facebook
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishRegistration.Google
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishRegistration.VK
import com.telvinex.traviankingdoms.util.KeyChain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TutorialFinishSocialRegistrationFragment.runFinishRegistration(registration: FinishRegistration) {
    // Throws NullPointerException if no session id is stored, so one must exist before this runs.
    val tmpSessionId = KeyChain.getInstance().get("MELLON_SESSIONID")!!
    val availabilityCheckResult = when (registration) {
        is Facebook -> {
            MellonController.getInstance().upgradeFacebook(tmpSessionId, registration.token)
        }

        is Google -> {
            MellonController.getInstance().upgradeGoogle(tmpSessionId, registration.token)
        }

        is VK -> {
            // VK also sends the user id as text, and a null email is sent as an empty string.
            MellonController.getInstance().upgradeVkontakte(tmpSessionId, registration.token, registration.userId.toString(), registration.email ?: "")
        }
    }

    // Only the view-model callbacks switch to Main; the upgrade call above runs in the caller's
    // context.
    withContext(Dispatchers.Main) {
        when (availabilityCheckResult) {
            is MellonResult.ErrorWithCode -> {
                viewModel.onFinishRegistrationError(availabilityCheckResult.errorCode)
            }
            // When the result carries no error code, null is passed on instead.
            MellonResult.ErrorWithoutCode -> {
                viewModel.onFinishRegistrationError(null)
            }
            is MellonResult.Success -> {
                // For example, a VK registration reports LoginProvider.VK.
                val loginProvider = when (registration) {
                    is Facebook -> {
                        LoginProvider.FACEBOOK
                    }
                    is Google -> {
                        LoginProvider.GOOGLE
                    }
                    is VK -> {
                        LoginProvider.VK
                    }
                }
                viewModel.onFinishRegistrationSuccess(loginProvider)
            }
        }
    }
}
