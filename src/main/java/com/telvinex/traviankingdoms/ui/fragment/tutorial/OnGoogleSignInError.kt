/*
 * Reports a failed Google sign-in to the view model as an aborted social login.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork

internal suspend fun TutorialRegistrationFragment.onGoogleSignInError() =
    viewModel.onSocialLoginAborted(SocialNetwork.GOOGLE)
