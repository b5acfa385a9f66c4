/*
 * Turns a VK sign-in result into view model calls: success passes the token, email and user id on,
 * while failure reports VK as aborted.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork
import com.vk.api.sdk.auth.VKAuthenticationResult

internal suspend fun TutorialRegistrationFragment.handleVkAuthResult(
    result: VKAuthenticationResult
) {
    when (result) {
        is VKAuthenticationResult.Success -> {
            val vkToken = result.token
            // A token without an email is passed on with an empty string instead of null.
            viewModel.onVKRegistrationFinished(
                vkToken.accessToken,
                vkToken.email ?: "",
                vkToken.userId.value
            )
        }

        is VKAuthenticationResult.Failed -> {
            viewModel.onSocialLoginAborted(
                SocialNetwork.VK
            )
        }
    }
}
