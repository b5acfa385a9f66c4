/*
 * Checks an email with the MellonController singleton on the caller's dispatcher, then reports the
 * result to the view model on the main thread.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import com.telvinex.traviankingdoms.connection.mellon.MellonController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun TutorialRegistrationFragment.checkEmailWith(email: String) =
    MellonController.getInstance().isEmailValid(email).let { result ->
        withContext<Unit>(Dispatchers.Main) {
            // Success clears the error; failures pass their code, or null when none exists.
            when (result) {
                is MellonController.MellonResult.Success -> viewModel.resetError()
                is MellonController.MellonResult.ErrorWithCode -> viewModel.onIsEMailValidError(result.errorCode)
                MellonController.MellonResult.ErrorWithoutCode -> viewModel.onIsEMailValidError(null)
            }
        }
    }
