/*
 * Runs the screen that finishes a social-network registration after the tutorial. One state flow
 * holds the screen state: it starts in Default with the button disabled, moves to
 * FinishingRegistration when an enabled button is pressed, and returns to Default or Error when an
 * error callback arrives. All state changes run under one mutex, so no two handlers can interleave
 * their read-then-write. One-off events go out on shared flows with no replay, so a value emitted
 * while nothing collects is dropped.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel

import androidx.lifecycle.ViewModel
import com.telvinex.traviankingdoms.connection.mellon.MellonController
import com.telvinex.traviankingdoms.tracking.LoginProvider
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialFinishSocialRegistrationViewModel
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialFinishSocialRegistrationViewModel.ErrorType
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialFinishSocialRegistrationViewModel.State
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishLogin
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishRegistration
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.socialNetworkOf
import com.telvinex.traviankingdoms.util.MellonUtils
import com.telvinex.traviankingdoms.util.TRLog
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class TutorialFinishSocialRegistrationViewModel(
        private val registration: FinishRegistration
) : ViewModel(), ITutorialFinishSocialRegistrationViewModel {
    /**
     * The button starts disabled, so only onTermsCheckboxChecked(true) can first enable it.
     */
    private val stateFlow = MutableStateFlow<State>(State.Default(isFinishRegistrationButtonEnabled = false, isTermsCheckboxChecked = false))
    private val finishRegistrationRequests = MutableSharedFlow<FinishRegistration>()
    private val registrationRetries = MutableSharedFlow<FinishRegistration>()
    private val loginProviderSelections = MutableSharedFlow<LoginProvider>()
    private val registrationSuccesses = MutableSharedFlow<Unit>()
    private val registrationStarts = MutableSharedFlow<SocialNetwork>()
    private val loginResults = MutableSharedFlow<FinishLogin>()
    private val finishTriggers = MutableSharedFlow<Unit>()
    /**
     * Serialises every read-modify-write of stateFlow, so two callbacks cannot both see
     * FinishingRegistration and overwrite each other's result.
     */
    private val stateMutex = Mutex()

    override val state: MutableStateFlow<State>
        get() = stateFlow

    override suspend fun onBackPressed() {
        // Emits onto finishTriggers, the flow that getToastEvents returns, and leaves the state
        // unchanged.
        getToastEvents().emit(Unit)
    }

    override suspend fun handleLoginResponse(loginResponse: MellonController.LoginResponse) {
        // The response must carry a session id, because a null sessionId throws here before
        // anything is emitted.
        getSuccessEvents().emit(FinishLogin(mellonSessionId = loginResponse.sessionId!!, shouldShowTermsPopup = MellonUtils.shouldShowPopup(loginResponse)))
    }

    override suspend fun acceptTerms() {
        // Only announces the registration's network on the snackbar flow. The checkbox state
        // changes only through onTermsCheckboxChecked.
        getSnackbarEvents().emit(registration.socialNetworkOf())
    }

    override suspend fun onLoginError(errorCode: Int?) {
        stateMutex.withLock {
            val currentState = stateFlow.value
            // Errors are ignored unless a registration is in progress, so a late or duplicate
            // callback cannot reset a screen that has already left FinishingRegistration.
            stateFlow.value = if (currentState is State.FinishingRegistration) {
                // A null code returns the screen to Default with the box ticked and the button
                // enabled for another try.
                if (errorCode == null) {
                    State.Default(isFinishRegistrationButtonEnabled = true, isTermsCheckboxChecked = true)
                } else {
                    State.Error(isFinishRegistrationButtonEnabled = true, isTermsCheckboxChecked = true, errorType = ErrorType.GenericMellon(errorCode))
                }
            } else {
                currentState
            }
        }
    }

    /**
     * Each getter exposes one private flow whose name differs from it. For example,
     * getLoadingEvents yields registrationSuccesses and getErrorEvents yields registrationRetries.
     */
    override fun getNavigationEvents(): MutableSharedFlow<FinishRegistration> = finishRegistrationRequests
    override fun getErrorEvents(): MutableSharedFlow<FinishRegistration> = registrationRetries
    override fun getSuccessEvents(): MutableSharedFlow<FinishLogin> = loginResults
    override fun getSnackbarEvents(): MutableSharedFlow<SocialNetwork> = registrationStarts
    override fun getLoadingEvents(): MutableSharedFlow<Unit> = registrationSuccesses
    override fun getToastEvents(): MutableSharedFlow<Unit> = finishTriggers
    override fun getDialogEvents(): MutableSharedFlow<LoginProvider> = loginProviderSelections

    override suspend fun onTermsCheckboxChecked(checked: Boolean) {
        stateMutex.withLock {
            val currentState = stateFlow.value
            stateFlow.value = when (currentState) {
                is State.Default -> currentState.copy(isTermsCheckboxChecked = checked, isFinishRegistrationButtonEnabled = checked)
                is State.Error -> currentState.copy(isTermsCheckboxChecked = checked, isFinishRegistrationButtonEnabled = checked)
                // While a registration runs, checkbox changes are ignored.
                State.FinishingRegistration -> currentState
            }
        }
    }

    override suspend fun onFinishRegistrationError(errorCode: Int?) {
        TRLog.d(TutorialFinishSocialRegistrationViewModel::class.java, "### onFinishRegistrationError: $errorCode")
        stateMutex.withLock {
            val currentState = stateFlow.value
            stateFlow.value = if (currentState is State.FinishingRegistration) {
                when (errorCode) {
                    // Code 6006 leaves the screen in FinishingRegistration and sends the
                    // registration on the retry flow. The button stays inert until a later error
                    // callback changes the state.
                    6006 -> {
                        getErrorEvents().emit(registration)
                        currentState
                    }
                    6001 -> {
                        // Code 6001 becomes NoEMailPermission only for VK. Any other network gets
                        // a generic error carrying 6001.
                        if (registration.socialNetworkOf() == SocialNetwork.VK) {
                            State.Error(isFinishRegistrationButtonEnabled = true, isTermsCheckboxChecked = true, errorType = ErrorType.NoEMailPermission(socialNetwork = registration.socialNetworkOf()))
                        } else {
                            State.Error(isFinishRegistrationButtonEnabled = true, isTermsCheckboxChecked = true, errorType = ErrorType.GenericMellon(errorCode))
                        }
                    }
                    // Both 6005 and 58020 map to MissingEMail for the registration's network.
                    6005, 58020
                    -> State.Error(isFinishRegistrationButtonEnabled = true, isTermsCheckboxChecked = true, errorType = ErrorType.MissingEMail(socialNetwork = registration.socialNetworkOf()))
                    else -> {
                        // For example, errorCode 1234 gives Error(GenericMellon(1234)) with the
                        // button enabled, while null gives Default.
                        if (errorCode == null) {
                            State.Default(isFinishRegistrationButtonEnabled = true, isTermsCheckboxChecked = true)
                        } else {
                            State.Error(isFinishRegistrationButtonEnabled = true, isTermsCheckboxChecked = true, errorType = ErrorType.GenericMellon(errorCode))
                        }
                    }
                }
            } else {
                currentState
            }
        }
    }

    override suspend fun onFinishRegistrationSuccess(loginProvider: LoginProvider) {
        // The provider is emitted before the Unit signal, and the state is left unchanged.
        loginProviderSelections.emit(loginProvider)
        registrationSuccesses.emit(Unit)
    }

    override suspend fun onFinishRegistrationButtonClicked() {
        stateMutex.withLock {
            val currentState = stateFlow.value
            stateFlow.value = when (currentState) {
                is State.Default, is State.Error -> {
                    // Pressing a disabled button does nothing. When the button is enabled,
                    // navigation is emitted first and then the state becomes
                    // FinishingRegistration, which blocks further presses and checkbox changes.
                    if (currentState.isFinishRegistrationButtonEnabled) {
                        getNavigationEvents().emit(registration)
                        State.FinishingRegistration
                    } else {
                        currentState
                    }
                }
                State.FinishingRegistration -> currentState
            }
        }
    }
}
