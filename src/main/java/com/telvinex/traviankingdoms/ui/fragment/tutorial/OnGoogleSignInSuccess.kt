package com.telvinex.traviankingdoms.ui.fragment.tutorial

/**
 * Only the raw ID token is forwarded. submitToken gets no network argument.
 */
internal suspend fun TutorialRegistrationFragment.onGoogleSignInSuccess(idToken: String) =
    viewModel.submitToken(idToken)
