/*
 * Defines what a tutorial registration screen's view model exposes. The UI renders a single
 * observable State and reads one-off events (navigation, registration results, toasts, errors,
 * social login) from separate SharedFlow streams. User actions come back through the suspend
 * intent methods. State variants that hold a form (Default, Error, SocialError) carry every field,
 * while the in-progress variants take only email and password and fix the remaining flags.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base

import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.EMail
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishRegistration
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ITutorialRegistrationViewModel {
    /**
     * A StateFlow always holds a current value, so a new collector gets the latest State at once;
     * events meant to be handled once go through the SharedFlow members instead.
     */
    val state: StateFlow<State>
    val navigationEvents: SharedFlow<Registration>
    val registrationResults: SharedFlow<*>
    val toastEvents: SharedFlow<Unit>
    val errorEvents: SharedFlow<EMail>
    val socialLoginEvents: SharedFlow<SocialNetwork>

    // user intents
    suspend fun onTermsCheckboxChecked(checked: Boolean)
    /**
     * The permissions come as a Set, so one permission name cannot be passed twice.
     */
    suspend fun onFacebookRegistrationFinished(token: String, permissions: Set<String>)
    suspend fun startRegistration()
    suspend fun onLoginAborted()
    /**
     * A null errorCode cannot be stored as-is in State.Error, whose errorCode is a non-null Int.
     */
    suspend fun onRegistrationError(errorCode: Int?)
    suspend fun onIsEMailValidError(errorCode: Int?)
    suspend fun onVKRegistrationFinished(token: String, email: String, userId: Long)
    suspend fun onGoogleRegistrationFinished(token: String)
    suspend fun onRegistrationSuccess()
    suspend fun onPasswordUpdated(password: String)
    suspend fun onEMailUpdated(email: String)
    suspend fun onRegisterButtonClicked()
    suspend fun onSocialLoginAborted(socialNetwork: SocialNetwork)
    suspend fun onSocialButtonClicked(socialNetwork: SocialNetwork)
    fun onNoAccountPopupClosed()
    suspend fun onSocialLoginError(
        socialNetwork: SocialNetwork,
        noAccount: Boolean,
    )

    suspend fun resetError()

    /**
     * As a data class, two Registration values with the same email and password compare equal.
     */
    data class Registration(
        val email: String,
        val password: String,
    )

    /**
     * All variants expose the same five properties, so the form can be drawn without checking the
     * variant. Only the extra fields socialError, errorCode and finishingRegistration need a type
     * check.
     */
    sealed interface State {
        val email: String
        val password: String
        val isTermsCheckBoxChecked: Boolean
        val isPasswordTooShortHintShown: Boolean
        val isRegisterButtonEnabled: Boolean
        data class Default(
            override val email: String,
            override val password: String,
            override val isPasswordTooShortHintShown: Boolean,
            override val isTermsCheckBoxChecked: Boolean,
            override val isRegisterButtonEnabled: Boolean,
        ) : State

        data class SocialError(
            override val email: String,
            override val password: String,
            override val isPasswordTooShortHintShown: Boolean,
            override val isTermsCheckBoxChecked: Boolean,
            val socialError: SocialErrorType,
            override val isRegisterButtonEnabled: Boolean,
        ) : State

        data class Error(
            override val email: String,
            override val password: String,
            override val isPasswordTooShortHintShown: Boolean,
            override val isTermsCheckBoxChecked: Boolean,
            val errorCode: Int,
            override val isRegisterButtonEnabled: Boolean,
        ) : State


        // The fixed flags are declared in the class body, so equals, hashCode and copy use only
        // email and password. With isRegisterButtonEnabled false, the button stays disabled while
        // this step runs.
        data class ActivatingAccount(
            override val email: String,
            override val password: String,
        ) : State {
            override val isPasswordTooShortHintShown: Boolean = false
            override val isTermsCheckBoxChecked: Boolean = true
            override val isRegisterButtonEnabled: Boolean = false
        }


        data class Registering(
            override val email: String,
            override val password: String,
        ) : State {
            override val isPasswordTooShortHintShown: Boolean = false
            override val isTermsCheckBoxChecked: Boolean = true
            override val isRegisterButtonEnabled: Boolean = false
        }

        data class LoggingIn(
            override val email: String,
            override val password: String,
        ) : State {
            override val isPasswordTooShortHintShown: Boolean = false
            override val isTermsCheckBoxChecked: Boolean = true
            override val isRegisterButtonEnabled: Boolean = false
        }

        // This is the only in-progress variant that reports the terms checkbox as unchecked.
        data class FinishingRegistration(
            override val email: String,
            override val password: String,
            val finishingRegistration: FinishRegistration,
        ) : State {
            override val isPasswordTooShortHintShown: Boolean = false
            override val isTermsCheckBoxChecked: Boolean = false
            override val isRegisterButtonEnabled: Boolean = false
        }
    }

    /**
     * Every social error carries the network it came from, so the UI can name the failing
     * provider.
     */
    sealed interface SocialErrorType {
        val socialNetwork: SocialNetwork

        data class NoAccount(override val socialNetwork: SocialNetwork) : SocialErrorType
        data class General(override val socialNetwork: SocialNetwork) : SocialErrorType
        data class NoEMailPermission(override val socialNetwork: SocialNetwork) : SocialErrorType
    }

}
