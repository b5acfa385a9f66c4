/*
 * Maps the result of an account-upgrade call onto the view model's registration success or error
 * callbacks.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.connection.mellon.MellonController

internal suspend fun TutorialRegistrationFragment.handleRegistrationResult(
    result: MellonController.MellonResult<Unit>
) {
    when (result) {
        is MellonController.MellonResult.Success -> {
            viewModel.onRegistrationSuccess()
        }
        // An error without a code is reported with a null code, so the view model's error handler
        // must accept null.
        MellonController.MellonResult.ErrorWithoutCode -> {
            viewModel.onRegistrationError(null)
        }
        is MellonController.MellonResult.ErrorWithCode -> {
            viewModel.onRegistrationError(result.errorCode)
        }
    }
}
