/*
 * Suspending action that asks the fragment's view model, fetched through getViewModel, to request
 * email permission.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import kotlinx.coroutines.CoroutineScope

class RequestEmailPermissionAction(
        private val fragment: TutorialFinishSocialRegistrationFragment
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        fragment.getViewModel().requestEmailPermission()
    }
}
