/*
 * Splits a MellonController login result three ways and hands each case to the fragment's view
 * model, suspending until the chosen handler returns.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.connection.mellon.MellonController.LoginResponse
import com.telvinex.traviankingdoms.connection.mellon.MellonController.MellonResult

@Suppress("NOTHING_TO_INLINE")
internal suspend inline fun TutorialFinishSocialRegistrationFragment.handleLoginResultForFragment(
    result: MellonResult<LoginResponse>,
) {
    when (result) {
        is MellonResult.ErrorWithCode -> viewModel.onFinishRegistrationError(result.errorCode)
        // ErrorWithoutCode is matched as a single object and reaches the same error handler as a
        // coded error, with null in place of a code.
        MellonResult.ErrorWithoutCode -> viewModel.onFinishRegistrationError(null)
        is MellonResult.Success -> viewModel.handleLoginResponse(result.result)
    }
}
