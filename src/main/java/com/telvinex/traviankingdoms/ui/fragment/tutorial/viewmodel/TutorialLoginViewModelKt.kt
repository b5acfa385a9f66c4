/*
 * Decides whether a login may be attempted: the password must pass the MellonUtils length check,
 * and the email must be non-empty and match Android's EMAIL_ADDRESS pattern.
 */
@file:JvmName("TutorialLoginViewModelKt")

package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel

import android.util.Patterns
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialLoginViewModel.State
import com.telvinex.traviankingdoms.util.MellonUtils

internal fun isLoginInputValid(state: State, email: String, password: String) =
    MellonUtils.isPasswordLongEnough(password) && email.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches()
