/*
 * Declares the contract for the tutorial login form. A StateFlow holds the entered email, the
 * password and the login button state, and three SharedFlows carry navigation, toast and error
 * events. The UI reports each edit through onEmailChanged and onPasswordChanged and triggers
 * either a login or the forgot-password flow. It then passes back a MellonController login
 * response or an error code. Every State variant carries the email and password, so moving between
 * Default, LoggingIn and Error keeps what the user typed.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base

import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishLogin
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the tutorial login flow.
 *
 * Exposes the immutable state, event streams and suspend actions of the login screen.
 */
interface ITutorialLoginViewModel {

    /**
     * Immutable state for the login form.
     *
     * - [Default]: email and password with the password hint and button state
     * - [LoggingIn]: login in progress, login button disabled
     * - [Error]: like [Default], plus the error code of the failed attempt
     */
    sealed interface State {
        /**
         * Declared on the sealed interface, so the UI can refill the fields from any variant
         * without checking its subtype.
         */
        val inputPassword: String
        val inputEmail: String
        val isLoginButtonEnabled: Boolean

        /**
         * Default state.
         */
        data class Default(
            override val inputEmail: String,
            override val inputPassword: String,
            val showPasswordTooShortHint: Boolean,
            override val isLoginButtonEnabled: Boolean,
        ) : State

        /**
         * Login is in progress; the login button is disabled.
         */
        data class LoggingIn(
            override val inputEmail: String,
            override val inputPassword: String,
        ) : State {
            /**
             * Set in the class body, so it takes no part in the generated equals, hashCode and
             * copy; two LoggingIn states with the same email and password are equal.
             */
            override val isLoginButtonEnabled: Boolean = false
        }

        /**
         * Error from a previous attempt.
         */
        data class Error(
            override val inputEmail: String,
            override val inputPassword: String,
            val showPasswordTooShortHint: Boolean,
            val errorErrorMessageRes: Int,
            override val isLoginButtonEnabled: Boolean,
        ) : State
    }

    /**
     * Login data model containing email and password credentials.
     */
    data class Login(
        val email: String,
        val password: String
    )

    /**
     * A StateFlow conflates equal values, so an edit that leaves the resulting state unchanged
     * emits nothing new.
     */
    val state: StateFlow<State>

    val navigationEvents: SharedFlow<Unit>

    val toastEvents: SharedFlow<Login>

    /**
     * Error events come on their own flow, separate from the Error state; a collector of state
     * alone will not see them.
     */
    val errorEvents: SharedFlow<FinishLogin>

    /**
     * @param email Current email entered by the user.
     */
    suspend fun onEmailChanged(email: String)

    /**
     * @param password Current password entered by the user.
     */
    suspend fun onPasswordChanged(password: String)

    suspend fun onForgotPassword()

    suspend fun onLoginClicked()

    suspend fun handleLoginResponse(loginResponse: MellonController.LoginResponse)

    /**
     * @param errorCode The error code, if any.
     */
    suspend fun handleLoginError(errorCode: Int?)
}
