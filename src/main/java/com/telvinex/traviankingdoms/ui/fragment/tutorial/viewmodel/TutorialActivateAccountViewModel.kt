/*
 * Drives a tutorial's account-activation step as a state machine held in a StateFlow, and sends
 * one-shot events through four shared flows. Typing updates the verification code in whatever
 * state is current. A verify click moves an enabled, non-Activating state to Activating and emits
 * the code as a dialog event. Success leads to the notification-permission rationale and then to
 * the permission request, while failure returns to Default or Error. Every read-modify-write of
 * the state runs under one mutex, so callbacks that run at the same time cannot overwrite each
 * other's changes.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel

import androidx.lifecycle.ViewModel
import com.telvinex.traviankingdoms.tracking.LoginProvider
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialActivateAccountViewModel
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.EMail
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * The email is used only as the payload of the snackbar event sent by onPermissionGranted.
 */
class TutorialActivateAccountViewModel(private val email: String) : ViewModel(), ITutorialActivateAccountViewModel {

    /**
     * Starts with an empty code and verify disabled, so the verify button does nothing until
     * onVerificationCodeUpdated enables it.
     */
    override val state =
        MutableStateFlow<ITutorialActivateAccountViewModel.State>(
            ITutorialActivateAccountViewModel.State.Default("", false)
        )
    /**
     * Created with no replay and no buffer: emit suspends until every current collector takes the
     * value, and a value emitted while nobody collects is lost.
     */
    private val verificationCodeEvents =
        MutableSharedFlow<ITutorialActivateAccountViewModel.VerificationCode>()

    private val emailEvents = MutableSharedFlow<EMail>()
    private val loginProviderEvents = MutableSharedFlow<LoginProvider>()
    private val completionEvents = MutableSharedFlow<Unit>()

    private val mutex = Mutex()

    /**
     * The mapping is dialog to verification code, navigation to completion, snackbar to email and
     * toast to login provider.
     */
    override fun getDialogEvents() = verificationCodeEvents
    override fun getNavigationEvents() = completionEvents
    override fun getSnackbarEvents() = emailEvents
    override fun getToastEvents() = loginProviderEvents

    override suspend fun onVerifyButtonClicked() {
        mutex.withLock {
            var state = state.value
            // The emit runs inside the lock. A second click therefore waits until the first has
            // set Activating, and is then ignored.
            if (state !is ITutorialActivateAccountViewModel.State.Activating && state.isVerifyButtonEnabled) {
                getDialogEvents().emit(ITutorialActivateAccountViewModel.VerificationCode(state.verificationCode))
                state =
                    ITutorialActivateAccountViewModel.State.Activating(state.verificationCode)
            }
            // Runs even when nothing changed; StateFlow treats an equal value as no change.
            this.state.value = state
        }
    }

    override suspend fun onActivationSuccess() {
        // Emitted before taking the lock and regardless of the current state.
        getToastEvents().emit(LoginProvider.EMAIL)
        mutex.withLock {
            this.state.value = state.value.run {
                if (this is ITutorialActivateAccountViewModel.State.Activating) {
                    ITutorialActivateAccountViewModel.State.ShowNotificationPermissionRationaleDialog(
                        verificationCode
                    )
                } else {
                    this
                }
            }
        }
    }

    override suspend fun onActivationError(errorCode: Int?) {
        mutex.withLock {
            state.value.run {
                // Only a pending activation reacts, so a late error in any other state is ignored.
                // The verify flag is recomputed because the code may have been edited while
                // activating.
                if (this is ITutorialActivateAccountViewModel.State.Activating) {
                    // A null errorCode returns to Default; any other value yields Error carrying
                    // that code.
                    this@TutorialActivateAccountViewModel.state.value = if (errorCode == null) {
                        ITutorialActivateAccountViewModel.State.Default(
                            verificationCode,
                            verificationCode.isVerificationCodeValid()
                        )
                    } else {
                        ITutorialActivateAccountViewModel.State.Error(
                            verificationCode,
                            errorCode,
                            verificationCode.isVerificationCodeValid()
                        )
                    }
                }
            }
        }

    }

    override suspend fun onPermissionGranted() {
        getSnackbarEvents().emit(EMail(email))
    }

    override suspend fun onNotificationPermissionRationaleDialogContinue() {
        mutex.withLock {
            state.value = state.value.run {
                if (this is ITutorialActivateAccountViewModel.State.ShowNotificationPermissionRationaleDialog) {
                    ITutorialActivateAccountViewModel.State.RequestingNotificationPermission(
                        verificationCode
                    )
                } else {
                    this
                }
            }
        }
    }

    /**
     * Sends the same navigation event as resendVerificationCode, so a collector cannot tell the
     * two apart.
     */
    override suspend fun requestNotificationPermission() {
        getNavigationEvents().emit(Unit)
    }

    override suspend fun resendVerificationCode() {
        getNavigationEvents().emit(Unit)
    }

    override suspend fun onVerificationCodeUpdated(code: String) {
        mutex.withLock {
            state.value = state.value.run {
                when (this) {
                    is ITutorialActivateAccountViewModel.State.Activating -> {
                        // Only the code is stored here; validity is recomputed when
                        // onActivationError leaves Activating.
                        copy(verificationCode = code)
                    }

                    is ITutorialActivateAccountViewModel.State.Default -> {
                        // Every keystroke revalidates, so the button follows the current text.
                        copy(verificationCode = code, code.isVerificationCodeValid())
                    }

                    is ITutorialActivateAccountViewModel.State.Error -> {
                        // the error code is kept
                        copy(verificationCode = code, isVerifyButtonEnabled = code.isVerificationCodeValid())
                    }

                    is ITutorialActivateAccountViewModel.State.RequestingNotificationPermission -> {
                        copy(verificationCode = code)
                    }

                    is ITutorialActivateAccountViewModel.State.ShowNotificationPermissionRationaleDialog -> {
                        copy(verificationCode = code)
                    }
                }
            }
        }
    }

}
