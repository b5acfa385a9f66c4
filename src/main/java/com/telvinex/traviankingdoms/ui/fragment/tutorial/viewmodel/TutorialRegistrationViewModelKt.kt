/*
 * Registration counterpart of the login check: it requires the terms checkbox to be checked, a
 * password long enough per MellonUtils, and a non-empty email matching Android's EMAIL_ADDRESS
 * pattern, evaluated with short-circuiting in that order.
 */
@file:JvmName("TutorialRegistrationViewModelKt")

package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel

import android.util.Patterns
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialRegistrationViewModel.State
import com.telvinex.traviankingdoms.util.MellonUtils

internal fun isRegistrationInputValid(state: State, email: String = state.email, password: String = state.password, termsChecked: Boolean = state.isTermsCheckBoxChecked) =
    termsChecked && MellonUtils.isPasswordLongEnough(password) && email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
