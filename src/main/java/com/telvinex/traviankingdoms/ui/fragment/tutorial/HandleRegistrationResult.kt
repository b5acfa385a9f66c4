package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.connection.mellon.MellonController

internal suspend fun TutorialRegistrationFragment.handleRegistrationResult(
    result: MellonController.MellonResult<Unit>
) {
    when (result) {
        is MellonController.MellonResult.Success -> {
            // Only a successful upgrade moves on to the email permission step.
            viewModel.requestEmailPermission()
        }
        // ErrorWithoutCode is a single object, matched by equality, and reaches the same handler
        // as a coded error with null as its code.
        MellonController.MellonResult.ErrorWithoutCode -> {
            viewModel.handleErrorCode(null)
        }
        is MellonController.MellonResult.ErrorWithCode -> {
            viewModel.handleErrorCode(result.errorCode)
        }
    }
}
