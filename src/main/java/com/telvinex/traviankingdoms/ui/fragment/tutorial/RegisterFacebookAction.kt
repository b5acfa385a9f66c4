/*
 * Passes FACEBOOK to the view model's social-button handler, the same path the Google and VK
 * actions take.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork

/**
 * Initializes the registration process with Facebook.
 */
suspend fun TutorialRegistrationFragment.registerFacebookAction() {
    viewModel.onSocialButtonClicked(SocialNetwork.FACEBOOK)
}
