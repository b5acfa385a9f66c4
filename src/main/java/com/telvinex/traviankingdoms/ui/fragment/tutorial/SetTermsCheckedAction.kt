package com.telvinex.traviankingdoms.ui.fragment.tutorial

import kotlinx.coroutines.CoroutineScope

/**
 * isChecked is fixed at construction, so each toggle needs a new instance.
 */
class SetTermsCheckedAction(
        private val fragment: TutorialFinishSocialRegistrationFragment,
        private val isChecked: Boolean
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.getViewModel().setTermsChecked(isChecked)
    }
}
