/*
 * Suspends while the fragment's view model accepts the terms, forwarding the call unchanged.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun TutorialFinishSocialRegistrationFragment.acceptTermsFromFragment() {
    viewModel.acceptTerms()
}
