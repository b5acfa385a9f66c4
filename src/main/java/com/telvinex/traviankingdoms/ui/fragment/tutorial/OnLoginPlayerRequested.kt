/*
 * Routes a login-player request to runLoginPlayer, handing over the same FinishRegistration it
 * received.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishRegistration

internal suspend fun TutorialFinishSocialRegistrationFragment.onLoginPlayerRequested(registration: FinishRegistration) {
    runLoginPlayer(registration)
}
