/*
 * Declares the contract a screen uses to drive account activation during the tutorial: one
 * StateFlow holds the current form state, and four SharedFlows carry one-off navigation, toast,
 * dialog and snackbar events. The UI renders the state, collects the events and calls the suspend
 * functions as its inputs. The interface fixes no order for these calls, so the implementation
 * decides every state transition. Every state variant carries the verification code, so moving
 * between variants keeps what the user typed.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base

import com.telvinex.traviankingdoms.tracking.LoginProvider
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.EMail
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Contract for the tutorial account activation flow.
 *
 * Exposes the immutable state, event streams and suspend actions of the activation screen.
 */
interface ITutorialActivateAccountViewModel {

    /**
     * Immutable state for the activation flow.
     *
     * Every state carries the entered verification code. [Activating],
     * [ShowNotificationPermissionRationaleDialog] and [RequestingNotificationPermission]
     * always keep the verify button disabled.
     */
    sealed interface State {
        /**
         * Declared on the sealed interface, so the UI can read the code and button flag from any
         * variant without a when over the subtypes.
         */
        val verificationCode: String
        val isVerifyButtonEnabled: Boolean

        /**
         * Default state; the verify button state is given explicitly.
         */
        data class Default(
            override val verificationCode: String,
            override val isVerifyButtonEnabled: Boolean,
        ) : State

        /**
         * Activation is in progress; the verify button is disabled.
         */
        data class Activating(
            override val verificationCode: String,
        ) : State {
            /**
             * Set in the class body rather than the constructor, so it takes no part in the
             * generated equals, hashCode, copy or toString; two Activating states with the same
             * code are equal.
             */
            override val isVerifyButtonEnabled: Boolean = false
        }

        /**
         * Rationale dialog for the notification permission is shown; the verify button is disabled.
         */
        data class ShowNotificationPermissionRationaleDialog(
            override val verificationCode: String,
        ) : State {
            override val isVerifyButtonEnabled: Boolean = false
        }

        /**
         * The notification permission is being requested; the verify button is disabled.
         */
        data class RequestingNotificationPermission(
            override val verificationCode: String,
        ) : State {
            override val isVerifyButtonEnabled: Boolean = false
        }

        /**
         * Error from a previous attempt, with its error code.
         */
        data class Error(
            override val verificationCode: String,
            val errorCode: Int,
            override val isVerifyButtonEnabled: Boolean,
        ) : State
    }

    /**
     * These are SharedFlows, not StateFlows, so unlike state they need no current value to read
     * back.
     */
    fun getNavigationEvents(): SharedFlow<Unit>

    fun getToastEvents(): SharedFlow<LoginProvider>

    fun getDialogEvents(): SharedFlow<VerificationCode>

    fun getSnackbarEvents(): SharedFlow<EMail>

    /**
     * Always holds exactly one State, and a StateFlow skips a value equal to the one it holds.
     * Data-class equality therefore decides whether a repeated state reaches collectors.
     */
    val state: StateFlow<State>

    /**
     * Inline wrapper around a verification code.
     */
    @JvmInline
    value class VerificationCode(
        val code: String,
    )

    /**
     * @param code Code entered by the user.
     */
    suspend fun onVerificationCodeUpdated(code: String)

    suspend fun resendVerificationCode()

    suspend fun requestNotificationPermission()

    suspend fun onActivationSuccess()

    /**
     * @param errorCode The error code, if any.
     */
    suspend fun onActivationError(errorCode: Int?)

    suspend fun onNotificationPermissionRationaleDialogContinue()

    suspend fun onVerifyButtonClicked()

    suspend fun onPermissionGranted()
}
