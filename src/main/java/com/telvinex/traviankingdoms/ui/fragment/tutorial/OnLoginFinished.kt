/*
 * Passes a finished login result straight to runLoginFinished on the same fragment.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishLogin

internal suspend fun TutorialFinishSocialRegistrationFragment.onLoginFinished(finishLogin: FinishLogin) {
    runLoginFinished(finishLogin)
}
