/*
 * Runs the registration screen of the tutorial as a state machine held in one StateFlow. The
 * editable states Default, Error and SocialError take email, password and terms input and
 * recompute the register-button flag on each change. Register or social clicks move them to
 * Registering, and outcome callbacks then move Registering on to ActivatingAccount, LoggingIn,
 * FinishingRegistration, Error, SocialError or back to Default. Every transition reads
 * state.value, picks a new state and writes it back under one Mutex, so concurrent callbacks
 * cannot overwrite each other's result. One-off signals for the UI go out on SharedFlows, separate
 * from the state.
 */
package com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialRegistrationViewModel
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.base.ITutorialRegistrationViewModel.Registration
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.EMail
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.FinishRegistration
import com.telvinex.traviankingdoms.ui.fragment.tutorial.viewmodel.model.SocialNetwork
import com.telvinex.traviankingdoms.util.MellonUtils
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Callers must use the interface's suspend methods rather than writing state directly, because
 * every transition relies on the mutex and on the state-by-state when blocks below. Each when
 * lists every State subtype, so adding a subtype forces every handler to decide how it treats that
 * subtype.
 */
internal class TutorialRegistrationViewModel: ViewModel(), ITutorialRegistrationViewModel {

    /**
     * Starts empty, with the terms box unchecked, the hint hidden and the button disabled. That is
     * the same shape onLoginAborted returns to, except that onLoginAborted keeps the email.
     */
    override val state = MutableStateFlow<ITutorialRegistrationViewModel.State>(
        ITutorialRegistrationViewModel.State.Default(
        email = "",
        password = "",
        isTermsCheckBoxChecked = false,
        isPasswordTooShortHintShown = false,
        isRegisterButtonEnabled = false
    ))

    /**
     * All event flows are MutableSharedFlow with default settings: no replay and no buffer. An
     * emit suspends until every current collector has taken the value, and a value emitted while
     * nobody collects is dropped, not kept for a later subscriber.
     */
    override val navigationEvents = MutableSharedFlow<Registration>()

    /**
     * Emitted only from onRegisterButtonClicked, carrying the email of the attempt being started.
     */
    override val errorEvents = MutableSharedFlow<EMail>()

    override val registrationResults = MutableSharedFlow<Any>()

    /**
     * Emitted from onSocialButtonClicked so the UI can start the login flow of the chosen network.
     * The result comes back through the Google, VK or Facebook finish callbacks,
     * onSocialLoginError or onSocialLoginAborted.
     */
    override val socialLoginEvents = MutableSharedFlow<SocialNetwork>()

    /**
     * Emitted by startRegistration with no payload.
     */
    override val toastEvents = MutableSharedFlow<Unit>()

    // Set once a non-empty password was typed; the too-short hint is only shown after that.
    private var passwordEntered = false

    /**
     * Guards every read-modify-write of state. Kotlin's Mutex is not reentrant, so a handler
     * holding it must not call another handler of this class that also locks it.
     */
    private val mutex = Mutex()

    /**
     * The password is a parameter with this.password as its default, because onPasswordUpdated has
     * to test the incoming value before it is copied into the state. Other callers rely on the
     * default. Until passwordEntered is set, this returns false whatever the password is, so the
     * hint never appears on an untouched field. Example: on a fresh screen any password gives
     * false; after "a" has been typed, the result depends only on
     * MellonUtils.isPasswordLongEnough("a").
     */
    private fun ITutorialRegistrationViewModel.State.isPasswordTooShort(
        password: String = this.password
    ): Boolean = passwordEntered && !MellonUtils.isPasswordLongEnough(password)

    /**
     * Applies only to the three editable states, and the email is stored unchanged, with no
     * trimming or validation here. In the busy states the keystroke is dropped, so the stored
     * email stays the one the running attempt uses.
     */
    override suspend fun onEMailUpdated(email: String) {
        mutex.withLock {
            val state = state.value
            val newState = when (state) {
                is ITutorialRegistrationViewModel.State.Default -> {
                    // The new email is passed separately because state still holds the previous
                    // one. Computing from state alone would make the button flag lag one keystroke
                    // behind.
                    state.copy(
                        email = email,
                        isRegisterButtonEnabled = isRegistrationInputValid(state, email)
                    )
                }

                is ITutorialRegistrationViewModel.State.Error -> {
                    state.copy(
                        email = email,
                        isRegisterButtonEnabled = isRegistrationInputValid(state, email)
                    )
                }

                is ITutorialRegistrationViewModel.State.SocialError -> {
                    state.copy(
                        email = email,
                        isRegisterButtonEnabled = isRegistrationInputValid(state, email)
                    )
                }


                is ITutorialRegistrationViewModel.State.Registering,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.LoggingIn,
                is ITutorialRegistrationViewModel.State.FinishingRegistration -> {
                    // While a registration, activation, login or finishing step runs, the input is
                    // frozen and the state object is kept as it is.
                    state
                }
            }
            // The value is written even when unchanged. StateFlow drops a value equal to the
            // current one, so collectors see nothing in that case.
            this.state.value = newState
        }
    }

    /**
     * Only sends the toast signal. State is not touched and the mutex is not taken.
     */
    override suspend fun startRegistration() {
        toastEvents.emit(Unit)
    }

    /**
     * Starts a social login from any editable state. Repeated taps while busy are ignored, so only
     * one social flow starts per attempt.
     */
    override suspend fun onSocialButtonClicked(socialNetwork: SocialNetwork) {
        mutex.withLock {
            val state = state.value
            val newState = when (state) {
                is ITutorialRegistrationViewModel.State.Default,
                is ITutorialRegistrationViewModel.State.Error,
                is ITutorialRegistrationViewModel.State.SocialError -> {
                    // The emit happens inside the lock and suspends until collectors take it.
                    // Until then, other handlers such as the finish callbacks wait for the mutex
                    // and cannot run before the state has become Registering.
                    socialLoginEvents.emit(socialNetwork)
                    // Registering keeps only email and password. The terms flag and the previous
                    // error are not carried, so states built later from Registering take those
                    // fields from Registering itself.
                    ITutorialRegistrationViewModel.State.Registering(
                        email = state.email,
                        password = state.password
                    )
                }

                is ITutorialRegistrationViewModel.State.Registering,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.LoggingIn,
                is ITutorialRegistrationViewModel.State.FinishingRegistration -> {
                    state
                }
            }
            this.state.value = newState
        }


    }

    /**
     * A successful registration moves to ActivatingAccount only from Registering. A late or
     * duplicate success in any other state leaves that state unchanged.
     */
    override suspend fun onRegistrationSuccess() {
        mutex.withLock {
            val oldState = state.value
            val newState = when (oldState) {
                is ITutorialRegistrationViewModel.State.Registering -> {
                    ITutorialRegistrationViewModel.State.ActivatingAccount(
                        email = oldState.email,
                        password = oldState.password
                    )
                }

                is ITutorialRegistrationViewModel.State.Default,
                is ITutorialRegistrationViewModel.State.Error,
                is ITutorialRegistrationViewModel.State.SocialError,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.FinishingRegistration,
                is ITutorialRegistrationViewModel.State.LoggingIn -> {
                    oldState
                }
            }
            state.value = newState
        }
    }

    /**
     * The flag is set before the lock is taken and is never cleared anywhere in this class,
     * onLoginAborted included. Once any non-empty password has been typed, even emptying the field
     * again keeps the too-short check active.
     */
    override suspend fun onPasswordUpdated(password: String) {
        if (!passwordEntered && password.isNotEmpty()) {
            passwordEntered = true
        }
        mutex.withLock {
            val state = state.value
            val newState: ITutorialRegistrationViewModel.State = when (state) {
                is ITutorialRegistrationViewModel.State.Default -> {
                    // The incoming password is passed to both checks, because the copied state
                    // does not exist yet. For example, typing a password that isPasswordLongEnough
                    // rejects shows the hint in the same update that stores it.
                    state.copy(
                        password = password,
                        isPasswordTooShortHintShown = state.isPasswordTooShort(password),
                        isRegisterButtonEnabled = isRegistrationInputValid(
                            state,
                            password = password
                        )
                    )
                }

                is ITutorialRegistrationViewModel.State.Error -> {
                    state.copy(
                        password = password,
                        isPasswordTooShortHintShown = state.isPasswordTooShort(password),
                        isRegisterButtonEnabled = isRegistrationInputValid(
                            state,
                            password = password
                        )
                    )
                }

                is ITutorialRegistrationViewModel.State.SocialError -> {
                    state.copy(
                        password = password,
                        isPasswordTooShortHintShown = state.isPasswordTooShort(password),
                        isRegisterButtonEnabled = isRegistrationInputValid(
                            state,
                            password = password
                        )
                    )
                }

                is ITutorialRegistrationViewModel.State.Registering,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.LoggingIn,
                is ITutorialRegistrationViewModel.State.FinishingRegistration -> {
                    state
                }
            }
            this.state.value = newState
        }

    }

    /**
     * Cancelling a social login returns to Default only from Registering or FinishingRegistration.
     * The typed email, password, hint and terms values are kept, so the user can continue with the
     * email form.
     */
    override suspend fun onSocialLoginAborted(socialNetwork: SocialNetwork) {
        mutex.withLock {
            val oldState = state.value
            val newState = when (oldState) {
                is ITutorialRegistrationViewModel.State.Registering,
                is ITutorialRegistrationViewModel.State.FinishingRegistration -> {
                    // The button flag is recomputed from the old state, not copied from it,
                    // because Registering and FinishingRegistration do not hold a meaningful flag
                    // of their own.
                    ITutorialRegistrationViewModel.State.Default(
                        email = oldState.email,
                        password = oldState.password,
                        isPasswordTooShortHintShown = oldState.isPasswordTooShortHintShown,
                        isTermsCheckBoxChecked = oldState.isTermsCheckBoxChecked,
                        isRegisterButtonEnabled = isRegistrationInputValid(oldState)
                    )
                }

                is ITutorialRegistrationViewModel.State.Default,
                is ITutorialRegistrationViewModel.State.Error,
                is ITutorialRegistrationViewModel.State.SocialError,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.LoggingIn -> {
                    oldState
                }
            }
            state.value = newState
        }
    }

    /**
     * A Google token is accepted only while Registering, and only the first result counts. After
     * the move to FinishingRegistration, a second callback matches the unchanged branch.
     */
    override suspend fun onGoogleRegistrationFinished(token: String) {
        mutex.withLock {
            val oldState = state.value
            val newState = when (oldState) {
                is ITutorialRegistrationViewModel.State.Registering -> {
                    ITutorialRegistrationViewModel.State.FinishingRegistration(
                        email = oldState.email,
                        password = oldState.password,
                        finishingRegistration = FinishRegistration.Google(token)
                    )
                }

                is ITutorialRegistrationViewModel.State.Default,
                is ITutorialRegistrationViewModel.State.Error,
                is ITutorialRegistrationViewModel.State.SocialError,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.FinishingRegistration,
                is ITutorialRegistrationViewModel.State.LoggingIn -> {
                    oldState
                }
            }
            state.value = newState
        }
    }

    /**
     * The email in the state stays the one the user typed. The email reported by VK travels only
     * inside FinishRegistration.VK, together with the token and the numeric user id.
     */
    override suspend fun onVKRegistrationFinished(token: String, email: String, userId: Long) {
        mutex.withLock {
            val oldState = state.value
            val newState = when (oldState) {
                is ITutorialRegistrationViewModel.State.Registering -> {
                    ITutorialRegistrationViewModel.State.FinishingRegistration(
                        email = oldState.email,
                        password = oldState.password,
                        finishingRegistration = FinishRegistration.VK(
                            token = token,
                            email = email,
                            userId = userId
                        )
                    )
                }

                is ITutorialRegistrationViewModel.State.Default,
                is ITutorialRegistrationViewModel.State.Error,
                is ITutorialRegistrationViewModel.State.SocialError,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.FinishingRegistration,
                is ITutorialRegistrationViewModel.State.LoggingIn -> {
                    oldState
                }
            }
            state.value = newState
        }
    }

    /**
     * Starts an email registration from an editable state, but only when the stored button flag
     * allows it. That flag is the one the input handlers last computed, so a click is checked
     * against the same rules the UI shows.
     */
    override suspend fun onRegisterButtonClicked() {
        mutex.withLock {
            val state = state.value

            val newState: ITutorialRegistrationViewModel.State = when (state) {
                is ITutorialRegistrationViewModel.State.Default,
                is ITutorialRegistrationViewModel.State.Error,
                is ITutorialRegistrationViewModel.State.SocialError -> {
                    // A disabled click leaves the state as it is and emits nothing.
                    if (state.isRegisterButtonEnabled) {
                        // Emitted while holding the lock, before the move to Registering, so
                        // collectors receive the email of the attempt that is about to start.
                        errorEvents.emit(EMail(state.email))
                        ITutorialRegistrationViewModel.State.Registering(
                            email = state.email,
                            password = state.password
                        )
                    } else {
                        state
                    }
                }

                is ITutorialRegistrationViewModel.State.Registering,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.LoggingIn,
                is ITutorialRegistrationViewModel.State.FinishingRegistration -> {
                    state
                }
            }
            this.state.value = newState
        }
    }

    /**
     * The result is acted on only while Registering. The permission set decides whether
     * registration can finish.
     */
    override suspend fun onFacebookRegistrationFinished(token: String, permissions: Set<String>) {
        mutex.withLock {
            val state = state.value
            val newState: ITutorialRegistrationViewModel.State = when (state) {
                is ITutorialRegistrationViewModel.State.Registering -> {
                    // Without an "email" entry among the granted permissions, the flow goes to
                    // SocialError with NoEMailPermission for Facebook instead of finishing. For
                    // example, permissions {"public_profile"} fall through to the else branch.
                    if ("email" in permissions) {
                        ITutorialRegistrationViewModel.State.FinishingRegistration(
                            email = state.email,
                            password = state.password,
                            finishingRegistration = FinishRegistration.Facebook(token)
                        )
                    } else {
                        // The hint is recomputed through isPasswordTooShort with its default, the
                        // Registering password, so it matches the password kept for the email
                        // form.
                        ITutorialRegistrationViewModel.State.SocialError(
                            email = state.email,
                            password = state.password,
                            isPasswordTooShortHintShown = state.isPasswordTooShort(),
                            isTermsCheckBoxChecked = state.isTermsCheckBoxChecked,
                            isRegisterButtonEnabled = isRegistrationInputValid(state),
                            socialError = ITutorialRegistrationViewModel.SocialErrorType.NoEMailPermission(
                                socialNetwork = SocialNetwork.FACEBOOK
                            )
                        )
                    }
                }

                is ITutorialRegistrationViewModel.State.Default,
                is ITutorialRegistrationViewModel.State.Error,
                is ITutorialRegistrationViewModel.State.SocialError,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.FinishingRegistration,
                is ITutorialRegistrationViewModel.State.LoggingIn -> {
                    state
                }
            }
            this.state.value = newState
        }
    }

    /**
     * The result of an email check decides the next state, and only while Registering. A null code
     * means no error, a non-null code other than the special one becomes an Error state, and every
     * other state ignores the callback.
     */
    override suspend fun onIsEMailValidError(errorCode: Int?) {
        mutex.withLock {
            val state = state.value
            val newState = when (state) {
                is ITutorialRegistrationViewModel.State.Registering -> {
                    // Error 5400 switches from registering to logging in
                    if (errorCode == 5400) {
                        ITutorialRegistrationViewModel.State.LoggingIn(
                            email = state.email,
                            password = state.password
                        )
                    } else if (errorCode == null) {
                        // With no code, the flow returns to the editable Default state with the
                        // input kept and the button flag recomputed.
                        ITutorialRegistrationViewModel.State.Default(
                            email = state.email,
                            password = state.password,
                            isPasswordTooShortHintShown = state.isPasswordTooShort(),
                            isTermsCheckBoxChecked = state.isTermsCheckBoxChecked,
                            isRegisterButtonEnabled = isRegistrationInputValid(state)
                        )
                    } else {
                        // The code is stored so the UI can show it. The input fields stay editable
                        // in this state.
                        ITutorialRegistrationViewModel.State.Error(
                            email = state.email,
                            password = state.password,
                            isPasswordTooShortHintShown = state.isPasswordTooShort(),
                            isTermsCheckBoxChecked = state.isTermsCheckBoxChecked,
                            isRegisterButtonEnabled = isRegistrationInputValid(state),
                            errorCode = errorCode
                        )
                    }
                }

                is ITutorialRegistrationViewModel.State.Default,
                is ITutorialRegistrationViewModel.State.Error,
                is ITutorialRegistrationViewModel.State.SocialError,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.FinishingRegistration,
                is ITutorialRegistrationViewModel.State.LoggingIn -> {
                    state
                }
            }
            this.state.value = newState
        }
    }

    /**
     * Works like onIsEMailValidError without the switch to LoggingIn. Every non-null code,
     * including the one that function treats specially, ends in Error.
     */
    override suspend fun onRegistrationError(errorCode: Int?) {
        mutex.withLock {
            val state = state.value
            val newState = when (state) {
                is ITutorialRegistrationViewModel.State.Registering -> {
                    if (errorCode == null) {
                        ITutorialRegistrationViewModel.State.Default(
                            email = state.email,
                            password = state.password,
                            isPasswordTooShortHintShown = state.isPasswordTooShort(),
                            isTermsCheckBoxChecked = state.isTermsCheckBoxChecked,
                            isRegisterButtonEnabled = isRegistrationInputValid(state)
                        )
                    } else {
                        ITutorialRegistrationViewModel.State.Error(
                            email = state.email,
                            password = state.password,
                            isPasswordTooShortHintShown = state.isPasswordTooShort(),
                            isTermsCheckBoxChecked = state.isTermsCheckBoxChecked,
                            isRegisterButtonEnabled = isRegistrationInputValid(state),
                            errorCode = errorCode
                        )
                    }
                }

                is ITutorialRegistrationViewModel.State.Default,
                is ITutorialRegistrationViewModel.State.Error,
                is ITutorialRegistrationViewModel.State.SocialError,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.FinishingRegistration,
                is ITutorialRegistrationViewModel.State.LoggingIn -> {
                    state
                }
            }
            this.state.value = newState
        }
    }

    /**
     * Emits a Registration built from the current state's email and password, whatever subtype
     * that state is. The state is read without the lock and is not changed.
     */
    override suspend fun resetError() {
        navigationEvents.emit(
            Registration(
                email = state.value.email,
                password = state.value.password
            )
        )
    }

    /**
     * Stores the checkbox value and recomputes the button flag from the new value. The state's own
     * flag still holds the old value until the copy is made.
     */
    override suspend fun onTermsCheckboxChecked(checked: Boolean) {
        mutex.withLock {
            val state = state.value
            val newState: ITutorialRegistrationViewModel.State = when (state) {
                is ITutorialRegistrationViewModel.State.Default -> {
                    state.copy(
                        isTermsCheckBoxChecked = checked,
                        isRegisterButtonEnabled = isRegistrationInputValid(
                            state,
                            termsChecked = checked
                        )
                    )
                }

                is ITutorialRegistrationViewModel.State.Error -> {
                    state.copy(
                        isTermsCheckBoxChecked = checked,
                        isRegisterButtonEnabled = isRegistrationInputValid(
                            state,
                            termsChecked = checked
                        )
                    )
                }

                is ITutorialRegistrationViewModel.State.SocialError -> {
                    state.copy(
                        isTermsCheckBoxChecked = checked,
                        isRegisterButtonEnabled = isRegistrationInputValid(
                            state,
                            termsChecked = checked
                        )
                    )
                }

                is ITutorialRegistrationViewModel.State.Registering,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.LoggingIn,
                is ITutorialRegistrationViewModel.State.FinishingRegistration -> {
                    state
                }
            }
            this.state.value = newState
        }
    }

    /**
     * This function is not suspend, so it only launches the work in viewModelScope and returns
     * before the state changes. The work is cancelled if the ViewModel is cleared first.
     */
    override fun onNoAccountPopupClosed() {
        viewModelScope.launch {
            mutex.withLock {
                // Only a SocialError whose type is NoAccount is reset to Default. Other
                // SocialError types, such as NoEMailPermission or General, stay on screen after
                // the popup closes.
                state.update { state ->
                    if (state is ITutorialRegistrationViewModel.State.SocialError
                        && state.socialError is ITutorialRegistrationViewModel.SocialErrorType.NoAccount
                    ) {
                        ITutorialRegistrationViewModel.State.Default(
                            email = state.email,
                            password = state.password,
                            isPasswordTooShortHintShown = state.isPasswordTooShortHintShown,
                            isTermsCheckBoxChecked = state.isTermsCheckBoxChecked,
                            isRegisterButtonEnabled = isRegistrationInputValid(state)
                        )
                    } else {
                        state
                    }
                }
            }
        }
    }

    /**
     * A failed social login is recorded as SocialError, and only while Registering. In the other
     * states, a late error is dropped and does not disturb a flow already under way.
     */
    override suspend fun onSocialLoginError(
        socialNetwork: SocialNetwork,
        noAccount: Boolean
    ) {

        mutex.withLock {
            val oldState = state.value
            val newState = when (oldState) {
                is ITutorialRegistrationViewModel.State.Registering -> {
                    // The noAccount flag picks the error type. For example,
                    // onSocialLoginError(FACEBOOK, true) gives NoAccount(FACEBOOK), which
                    // onNoAccountPopupClosed can later clear.
                    val socialError = if (noAccount) {
                        ITutorialRegistrationViewModel.SocialErrorType.NoAccount(
                            socialNetwork = socialNetwork
                        )
                    } else {
                        ITutorialRegistrationViewModel.SocialErrorType.General(
                            socialNetwork = socialNetwork
                        )
                    }
                    // Hint and terms values are taken as they are stored in Registering. Unlike
                    // the Facebook branch, the hint is not recomputed.
                    ITutorialRegistrationViewModel.State.SocialError(
                        email = oldState.email,
                        password = oldState.password,
                        isPasswordTooShortHintShown = oldState.isPasswordTooShortHintShown,
                        isTermsCheckBoxChecked = oldState.isTermsCheckBoxChecked,
                        socialError = socialError,
                        isRegisterButtonEnabled = isRegistrationInputValid(oldState)
                    )
                }

                is ITutorialRegistrationViewModel.State.Error,
                is ITutorialRegistrationViewModel.State.SocialError,
                is ITutorialRegistrationViewModel.State.Default,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.FinishingRegistration,
                is ITutorialRegistrationViewModel.State.LoggingIn -> {
                    oldState
                }
            }
            state.value = newState
        }
    }

    /**
     * An aborted login or finishing step always returns to the initial Default shape. Only the
     * email is kept, and the password, terms box, hint and button are reset.
     */
    override suspend fun onLoginAborted() {
        mutex.withLock {
            val oldState = state.value
            val newState = when (oldState) {
                is ITutorialRegistrationViewModel.State.FinishingRegistration,
                is ITutorialRegistrationViewModel.State.LoggingIn -> {
                    // The button is forced off and the terms box unchecked, so a new registration
                    // needs the password typed and the terms accepted again.
                    ITutorialRegistrationViewModel.State.Default(
                        email = oldState.email,
                        password = "",
                        isPasswordTooShortHintShown = false,
                        isTermsCheckBoxChecked = false,
                        isRegisterButtonEnabled = false
                    )
                }

                is ITutorialRegistrationViewModel.State.Error,
                is ITutorialRegistrationViewModel.State.SocialError,
                is ITutorialRegistrationViewModel.State.Default,
                is ITutorialRegistrationViewModel.State.ActivatingAccount,
                is ITutorialRegistrationViewModel.State.Registering -> {
                    oldState
                }
            }
            state.value = newState
        }
    }
}
