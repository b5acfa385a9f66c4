package com.telvinex.traviankingdoms.ui.fragment.tutorial

/**
 * Only the raw ID token is forwarded. onGoogleRegistrationFinished gets no network argument.
 */
internal suspend fun TutorialRegistrationFragment.onGoogleSignInSuccess(idToken: String) =
    viewModel.onGoogleRegistrationFinished(idToken)
