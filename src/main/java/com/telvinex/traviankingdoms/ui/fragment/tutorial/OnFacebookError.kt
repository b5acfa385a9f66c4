/*
 * Treats a Facebook login error like a cancellation, reporting an aborted Facebook social login.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork

internal suspend fun TutorialRegistrationFragment.onFacebookError() {
    viewModel.onSocialLoginAborted(SocialNetwork.FACEBOOK)
}
