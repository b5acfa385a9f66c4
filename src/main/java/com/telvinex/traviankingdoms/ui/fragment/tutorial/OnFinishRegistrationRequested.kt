/*
 * Forwards a finish-registration request to the fragment's finishRegistration member, passing the
 * registration unchanged.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishRegistration

internal suspend fun TutorialFinishSocialRegistrationFragment.onFinishRegistrationRequested(registration: FinishRegistration) {
    finishRegistration(registration)
}
