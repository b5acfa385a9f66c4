/*
 * Sends the VK network to the view model as a social-button click.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork

suspend fun TutorialRegistrationFragment.registerVkAction() {
    viewModel.onSocialButtonClicked(SocialNetwork.VK)
}
