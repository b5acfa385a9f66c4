/*
 * Declares the contract for completing a registration that began with a social login in the
 * tutorial. One StateFlow holds the terms checkbox and finish button state, and seven SharedFlows
 * carry navigation, toast, dialog, error, snackbar, loading and success events. The UI renders the
 * state and collects the events, then calls the suspend functions. A chosen social provider, a
 * MellonController login response or an error code comes back through these functions and leads to
 * a new state. ErrorType separates failures that carry a numeric code from those that only name
 * the SocialNetwork involved.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base

import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.tracking.LoginProvider
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishLogin
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishRegistration
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the tutorial social registration completion flow.
 *
 * Exposes the immutable state, event streams and suspend actions of the screen.
 */
interface ITutorialFinishSocialRegistrationViewModel {

    /**
     * UI state of the social registration completion screen.
     *
     * - [Default]: terms checkbox and finish button state given explicitly
     * - [Error]: like [Default], plus the [ErrorType] of the failure
     * - [FinishingRegistration]: terms checked, finish button disabled
     */
    sealed interface State {
        /**
         * Kept apart from the button flag: Default and Error take both values freely, so a checked
         * box does not by itself enable the button.
         */
        val isTermsCheckboxChecked: Boolean
        val isFinishRegistrationButtonEnabled: Boolean

        /**
         * Default state.
         */
        data class Default(
            override val isTermsCheckboxChecked: Boolean,
            override val isFinishRegistrationButtonEnabled: Boolean,
        ) : State

        /**
         * Registration is being finished: terms are checked and the finish button is disabled.
         */
        object FinishingRegistration : State {
            /**
             * An object is a single instance, so every FinishingRegistration emission is the same
             * value; a StateFlow that already holds it will not emit it again.
             */
            override val isTermsCheckboxChecked: Boolean = true
            override val isFinishRegistrationButtonEnabled: Boolean = false
        }

        /**
         * Error state after a registration failure.
         */
        data class Error(
            override val isTermsCheckboxChecked: Boolean,
            override val isFinishRegistrationButtonEnabled: Boolean,
            val errorType: ErrorType,
        ) : State
    }

    /**
     * Error types of the social registration.
     */
    sealed interface ErrorType {
        /** Mellon error with its error code. */
        data class GenericMellon(val errorCode: Int) : ErrorType

        /** Social account provided no email. */
        data class MissingEMail(val socialNetwork: SocialNetwork) : ErrorType

        /** No permission to read the email of the social account. */
        data class NoEMailPermission(val socialNetwork: SocialNetwork) : ErrorType
    }

    /**
     * Each event stream is separate, so a collector must subscribe to every flow it needs; events
     * on one flow are not seen on another.
     */
    fun getNavigationEvents(): SharedFlow<FinishRegistration>

    fun getToastEvents(): SharedFlow<Unit>

    fun getDialogEvents(): SharedFlow<LoginProvider>

    fun getErrorEvents(): SharedFlow<FinishRegistration>

    fun getSnackbarEvents(): SharedFlow<SocialNetwork>

    /**
     * Each value is a separate event. A collector sees only the values emitted while it
     * collects, unless the implementation configures replay.
     */
    fun getLoadingEvents(): SharedFlow<Unit>

    fun getSuccessEvents(): SharedFlow<FinishLogin>

    /**
     * Only this flow has a current value, so it is the one to read when a screen needs the present
     * checkbox and button state.
     */
    val state: StateFlow<State>

    /**
     * @param checked Current checkbox state.
     */
    suspend fun onTermsCheckboxChecked(checked: Boolean)

    suspend fun onFinishRegistrationButtonClicked()

    /**
     * @param loginProvider Social provider selected by the user.
     */
    suspend fun onFinishRegistrationSuccess(
        loginProvider: LoginProvider,
    )

    /**
     * @param errorCode The error code, if any.
     */
    suspend fun onFinishRegistrationError(errorCode: Int?)

    /**
     * Takes the whole response object instead of just an error code, so it can also act on a
     * successful login.
     */
    suspend fun handleLoginResponse(
        loginResponse: MellonController.LoginResponse,
    )

    /**
     * @param errorCode The error code, if any.
     */
    suspend fun onLoginError(errorCode: Int?)

    suspend fun onBackPressed()

    /**
     * Unlike setTermsChecked, it takes no argument.
     */
    suspend fun acceptTerms()
}
