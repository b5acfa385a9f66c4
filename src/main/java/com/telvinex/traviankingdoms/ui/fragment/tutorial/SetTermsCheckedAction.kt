/*
 * Passes the terms checkbox state to a view model, either through an action object or through an
 * infix extension.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import kotlinx.coroutines.CoroutineScope

class SetTermsCheckedAction(
        private val fragment: TutorialFinishSocialRegistrationFragment,
        private val isChecked: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.viewModel.onTermsCheckboxChecked(isChecked)
    }
}

/**
 * The infix form works on TutorialRegistrationFragment and calls its view model directly, so no
 * action object is built.
 */
suspend infix fun TutorialRegistrationFragment.setTermsCheckedAction(isChecked: Boolean) {
    this.viewModel.onTermsCheckboxChecked(isChecked)
}
