/*
 * Drives a login form as a small state machine over Default, Error and LoggingIn, held in a
 * StateFlow that the UI observes. The input callbacks copy the current state with the new text and
 * recompute the short-password hint and whether the button is enabled. onLoginClicked emits a
 * Login request and moves to LoggingIn; after that, edits and clicks are ignored until
 * handleLoginError returns the form to Default or Error. A successful response goes out as a
 * FinishLogin event instead, and forgot-password goes out as a Unit navigation event. A Mutex
 * serializes every read-modify-write of state across concurrent suspend callers.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel

import androidx.lifecycle.ViewModel
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialLoginViewModel
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialLoginViewModel.Login
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialLoginViewModel.State
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishLogin
import com.telvinex.traviankingdoms.util.MellonUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TutorialLoginViewModel(email: String) : ViewModel(), ITutorialLoginViewModel {
    /**
     * Becomes true once any non-empty password has been typed and never resets, so the too-short
     * hint stays hidden until the user has started typing a password.
     */
    private var passwordTouched: Boolean = false

    /**
     * Starts with an empty password, so the button is disabled even when the supplied email is
     * valid, because the length check fails.
     */
    override val state: MutableStateFlow<State> = MutableStateFlow(
        State.Default(
            inputEmail = email,
            inputPassword = "",
            showPasswordTooShortHint = false,
            isLoginButtonEnabled = false
        )
    )
    /**
     * These SharedFlows have no replay and no buffer, so emit suspends until current collectors
     * take the value, and it is dropped when nobody is collecting.
     */
    override val toastEvents = MutableSharedFlow<Login>()
    override val errorEvents = MutableSharedFlow<FinishLogin>()
    override val navigationEvents = MutableSharedFlow<Unit>()
    private val stateMutex = Mutex()

    /**
     * For example, the untouched empty field at start shows no hint, but clearing a password that
     * was already typed shows it.
     */
    private fun isPasswordTooShort(state: State, password: String) = passwordTouched && !MellonUtils.isPasswordLongEnough(password)

    override suspend fun onLoginClicked() = stateMutex.withLock {
        when(val state = state.value) {
            is State.Default,
            is State.Error -> {
                // The emit runs while the mutex is held, so state becomes LoggingIn only after
                // collectors receive the request; a repeated click then lands in the ignore
                // branch.
                if (state.isLoginButtonEnabled) {
                    // Request login.
                    toastEvents.emit(Login(state.inputEmail, state.inputPassword))
                    // Move to loading state.
                    this@TutorialLoginViewModel.state.value =
                        State.LoggingIn(state.inputEmail, state.inputPassword)
                }
            }
            is State.LoggingIn -> { /* Already logging in, ignore */ }
        }
    }

    /**
     * An edit keeps the current Default or Error subtype, so an error message stays visible while
     * the email changes; during LoggingIn the edit is dropped.
     */
    override suspend fun onEmailChanged(email: String) = stateMutex.withLock {
        val newState = when(val currentState = state.value) {
            is State.Default ->
                currentState.copy(
                    inputEmail = email,
                    isLoginButtonEnabled = isLoginInputValid(currentState, email, currentState.inputPassword)
                )
            is State.Error ->
                currentState.copy(
                    inputEmail = email,
                    isLoginButtonEnabled = isLoginInputValid(currentState, email, currentState.inputPassword)
                )
            is State.LoggingIn -> currentState
        }
        state.value = newState
    }

    override suspend fun onPasswordChanged(password: String) {
        // The flag is set before the state update so that isPasswordTooShort already sees it for
        // this same change.
        if (!passwordTouched && password.isNotEmpty()) {
            passwordTouched = true
        }

        stateMutex.withLock {
            val newState = when(val currentState = state.value) {
                is State.Default -> currentState.copy(
                    inputPassword = password,
                    showPasswordTooShortHint = isPasswordTooShort(currentState, password),
                    isLoginButtonEnabled = isLoginInputValid(currentState, currentState.inputEmail, password)
                )
                is State.Error -> currentState.copy(
                    inputPassword = password,
                    showPasswordTooShortHint = isPasswordTooShort(currentState, password),
                    isLoginButtonEnabled = isLoginInputValid(currentState, currentState.inputEmail, password)
                )
                is State.LoggingIn -> currentState
            }
            state.value = newState
        }
    }

    override suspend fun onForgotPassword() {
        navigationEvents.emit(Unit)
    }

    override suspend fun handleLoginResponse(loginResponse: MellonController.LoginResponse) {
        // Only emits the session and popup decision; state is not changed here, so the form
        // remains in LoggingIn.
        errorEvents.emit(FinishLogin(loginResponse.sessionId!!, MellonUtils.shouldShowPopup(loginResponse)))
    }

    /**
     * Acts only from LoggingIn. A null code returns the form to Default, and any other code to
     * Error carrying that code; the hint and button are recomputed from the kept inputs.
     */
    override suspend fun handleLoginError(errorCode: Int?) = stateMutex.withLock {
        when(val stateBefore = state.value) {
            is State.LoggingIn -> {
                if (errorCode == null) {
                    state.value = State.Default(
                        inputEmail = stateBefore.inputEmail,
                        inputPassword = stateBefore.inputPassword,
                        showPasswordTooShortHint = isPasswordTooShort(stateBefore, stateBefore.inputPassword),
                        isLoginButtonEnabled = isLoginInputValid(stateBefore, stateBefore.inputEmail, stateBefore.inputPassword)
                    )
                } else {
                    state.value = State.Error(
                        inputEmail = stateBefore.inputEmail,
                        inputPassword = stateBefore.inputPassword,
                        showPasswordTooShortHint = isPasswordTooShort(stateBefore, stateBefore.inputPassword),
                        errorErrorMessageRes = errorCode,
                        isLoginButtonEnabled = isLoginInputValid(stateBefore, stateBefore.inputEmail, stateBefore.inputPassword)
                    )
                }
            }
            else -> { /* Not loading, ignore */ }
        }
    }
}
