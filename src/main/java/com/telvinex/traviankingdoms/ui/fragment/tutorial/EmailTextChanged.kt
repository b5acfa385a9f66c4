/*
 * Forwards each edited email text to the view model as a string.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial

import android.text.Editable

internal suspend fun TutorialRegistrationFragment.emailTextChanged(s: Editable) {
    viewModel.onEMailUpdated(s.toString())
}
