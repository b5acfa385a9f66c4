/*
 * Suspending action that tells the fragment's view model that the user accepted the terms.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import kotlinx.coroutines.CoroutineScope

class AcceptTermsAction(
        private val fragment: TutorialFinishSocialRegistrationFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.acceptTerms()
    }
}
