/*
 * Routes a back press from the fragment to its view model's suspending onBackPressed handler.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun TutorialFinishSocialRegistrationFragment.backPressedFromFragment() {
    viewModel.onBackPressed()
}
