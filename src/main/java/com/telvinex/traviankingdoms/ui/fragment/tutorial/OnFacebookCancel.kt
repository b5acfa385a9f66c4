package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork

/**
 * A cancelled Facebook login calls onSocialLoginAborted, with FACEBOOK as the network.
 */
internal suspend fun TutorialRegistrationFragment.onFacebookCancel() {
    viewModel.onSocialLoginAborted(SocialNetwork.FACEBOOK)
}
