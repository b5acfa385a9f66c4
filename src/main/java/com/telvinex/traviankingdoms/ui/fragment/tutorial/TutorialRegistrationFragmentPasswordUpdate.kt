/*
 * Forwards every edit of the password field to the view model as a plain string.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import android.text.Editable

internal suspend fun TutorialRegistrationFragment.handlePasswordTextChanged(
    editable: Editable
) {
    viewModel.onPasswordUpdated(editable.toString())
}
