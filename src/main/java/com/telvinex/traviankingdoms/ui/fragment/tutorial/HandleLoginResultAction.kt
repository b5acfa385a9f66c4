package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.connection.mellon.MellonController
import kotlinx.coroutines.CoroutineScope

class HandleLoginResultAction(
        private val result: MellonController.MellonResult<MellonController.LoginResponse>,
        private val fragment: TutorialFinishSocialRegistrationFragment
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val viewModel = fragment.viewModel
        // Both error kinds go to onLoginError, with null when no code exists. Any result
        // matching none of the three branches is ignored.
        if (result is MellonController.MellonResult.ErrorWithCode) {
            viewModel.onLoginError(result.errorCode)
        } else if (result == MellonController.MellonResult.ErrorWithoutCode) {
            viewModel.onLoginError(null)
        } else if (result is MellonController.MellonResult.Success) {
            viewModel.handleLoginResponse(result.result)
        }
    }
}
