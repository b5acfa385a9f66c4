/*
 * Passes the terms-checked flag unchanged to the fragment's view model and suspends until
 * onTermsCheckboxChecked returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun TutorialFinishSocialRegistrationFragment.setTermsCheckedFromFragment(
    isChecked: Boolean,
) {
    viewModel.onTermsCheckboxChecked(isChecked)
}
