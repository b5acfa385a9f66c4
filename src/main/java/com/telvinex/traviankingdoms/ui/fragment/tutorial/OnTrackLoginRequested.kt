/*
 * Forwards the given LoginProvider to runTrackLogin unchanged, as a suspend call from a coroutine.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.tracking.LoginProvider

internal suspend fun TutorialFinishSocialRegistrationFragment.onTrackLoginRequested(loginProvider: LoginProvider) {
    runTrackLogin(loginProvider)
}
