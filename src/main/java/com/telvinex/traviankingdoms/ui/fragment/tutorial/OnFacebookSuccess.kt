/*
 * Sends a successful Facebook login's token and non-null permissions, as a set, to the view model.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.facebook.login.LoginResult

internal suspend fun TutorialRegistrationFragment.onFacebookSuccess(result: LoginResult) {
    viewModel.onFacebookRegistrationFinished(
        result.accessToken.token,
        result.accessToken.permissions.filterNotNull().toSet()
    )
}
