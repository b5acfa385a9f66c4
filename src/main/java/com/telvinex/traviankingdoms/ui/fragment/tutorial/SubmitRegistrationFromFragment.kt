/*
 * Forwards registration submission from the fragment to its view model, suspending until
 * onFinishRegistrationButtonClicked returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun TutorialFinishSocialRegistrationFragment.submitRegistrationFromFragment() {
    viewModel.onFinishRegistrationButtonClicked()
}
