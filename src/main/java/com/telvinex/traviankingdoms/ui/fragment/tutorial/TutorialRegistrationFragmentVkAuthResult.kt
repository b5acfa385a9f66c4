package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork
import com.vk.api.sdk.auth.VKAuthenticationResult

internal suspend fun TutorialRegistrationFragment.handleVkAuthResult(
    result: VKAuthenticationResult
) {
    when (result) {
        is VKAuthenticationResult.Success -> {
            val vkToken = result.a()
            // The three values passed on all come from the token in the Success result.
            viewModel.completeSocialLogin(
                vkToken.b(),
                vkToken.c(),
                vkToken.e().a()
            )
        }

        is VKAuthenticationResult.Failed -> {
            // A failed VK authentication starts the VK social login again; no error is reported
            // here.
            viewModel.loginWithSocialNetwork(
                SocialNetwork.VK
            )
        }
    }
}
