/*
 * Drives a multi-step account deletion screen as a state machine held in one StateFlow. Step1 to
 * Step3 advance on the positive button and go back on a back press. Step4 carries the typed-text
 * match and failure flags, and its positive button starts DeletingAccount with a 30-second
 * timeout. Outcome callbacks move DeletingAccount to AccountDeleted or back to Step4. Every state
 * change runs under one mutex so concurrent callbacks update state in turn, while one-shot UI
 * events go out through four shared flows.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.viewmodel.base.IDeleteAccountViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class DeleteAccountViewModel(private val deleteString: String) : ViewModel(), IDeleteAccountViewModel {
    /**
     * Set only by onEditTextChanged as an exact comparison with deleteString, and cleared on
     * failure or when a back press leaves Step4.
     */
    private var textMatches = false
    /**
     * Only ever set to true, so after one failed deletion every later Step4 is built with failed =
     * true.
     */
    private var failed = false
    override val state: MutableStateFlow<IDeleteAccountViewModel.State> =
        MutableStateFlow(IDeleteAccountViewModel.State.Step1)

    override val dialogs = MutableSharedFlow<Unit>()
    override val navigationEvents = MutableSharedFlow<Unit>()
    override val warnings = MutableSharedFlow<Unit>()
    override val messages = MutableSharedFlow<Unit>()

    /**
     * True in every state except Step1; for example, Step2 maps to true. It is started eagerly
     * with false, so it holds a value before any collector arrives.
     */
    override val deletionResults: SharedFlow<Boolean> =
        state.map {
            it !is IDeleteAccountViewModel.State.Step1
        }.stateIn(
            viewModelScope,
            SharingStarted.Eagerly,
            false
        )

    private val stateMutex = Mutex()

    private var timeoutJob: Job? = null

    /**
     * Runs from the timeout job. If deletion is still in progress after the delay, it switches to
     * the variant built with true; otherwise it leaves the state as it is, so an earlier success
     * or failure wins.
     */
    private suspend fun checkIfShouldShowTimeoutMessage() {
        stateMutex.withLock {
            state.value = when (state.value) {
                is IDeleteAccountViewModel.State.DeletingAccount ->
                    IDeleteAccountViewModel.State.DeletingAccount(true)
                else -> state.value
            }
        }
    }

    /**
     * The flags change before the lock, so a DeletingAccount state becomes Step4(false, true). In
     * any other state, only the flag changes and the warning take effect.
     */
    override suspend fun onDeleteAccountFailure() {
        warnings.emit(Unit)
        textMatches = false
        failed = true

        stateMutex.withLock {
            state.value = when (state.value) {
                is IDeleteAccountViewModel.State.DeletingAccount ->
                    IDeleteAccountViewModel.State.Step4(
                        textMatches,
                        failed
                    )
                else -> state.value
            }
        }
    }

    override suspend fun onBackPressed() {
        stateMutex.withLock {
            // Each branch yields the next state; branches that only emit an event return the
            // current value, so the assignment leaves the state unchanged.
            state.value = when (state.value) {
                IDeleteAccountViewModel.State.Step1 -> {
                    dialogs.emit(Unit)
                    state.value
                }
                IDeleteAccountViewModel.State.Step2 -> IDeleteAccountViewModel.State.Step1
                IDeleteAccountViewModel.State.Step3 -> IDeleteAccountViewModel.State.Step2
                is IDeleteAccountViewModel.State.Step4 -> {
                    warnings.emit(Unit)
                    textMatches = false

                    IDeleteAccountViewModel.State.Step3
                }
                is IDeleteAccountViewModel.State.DeletingAccount ->
                    state.value
                IDeleteAccountViewModel.State.AccountDeleted -> {
                    navigationEvents.emit(Unit)
                    state.value
                }
            }
        }
    }

    override suspend fun onDeleteAccountSuccess() {
        stateMutex.withLock {
            state.value = when (state.value) {
                is IDeleteAccountViewModel.State.DeletingAccount ->
                    IDeleteAccountViewModel.State.AccountDeleted
                else -> state.value
            }
        }
    }

    override suspend fun onPositiveButtonClicked() {
        stateMutex.withLock {
            // Binding currentState gives smart casts for the Step4 and DeletingAccount properties
            // read below.
            state.value = when (val currentState = state.value) {
                IDeleteAccountViewModel.State.Step1 -> IDeleteAccountViewModel.State.Step2
                IDeleteAccountViewModel.State.Step2 -> IDeleteAccountViewModel.State.Step3
                IDeleteAccountViewModel.State.Step3 ->
                    IDeleteAccountViewModel.State.Step4(textMatches, failed)
                is IDeleteAccountViewModel.State.Step4 -> {
                    // A disabled button keeps Step4 unchanged and starts no timer.
                    if (!currentState.positiveButtonEnabled) {
                        currentState
                    } else {
                        messages.emit(Unit)

                        // After 30 seconds a still running deletion shows the timeout message
                        timeoutJob?.cancel()
                        timeoutJob = viewModelScope.launch(Dispatchers.Default) {
                            delay(30_000)

                            checkIfShouldShowTimeoutMessage()
                        }

                        IDeleteAccountViewModel.State.DeletingAccount(false)
                    }
                }
                is IDeleteAccountViewModel.State.DeletingAccount ->
                    if (currentState.showTimeoutMessageAndButton) {
                        navigationEvents.emit(Unit)

                        currentState
                    } else {
                        currentState
                    }
                IDeleteAccountViewModel.State.AccountDeleted -> {
                    navigationEvents.emit(Unit)

                    currentState
                }
            }
        }
    }

    override suspend fun deleteAccount() {
        // Reads state without the mutex and emits a dialog in every state except DeletingAccount.
        when (state.value) {
            is IDeleteAccountViewModel.State.DeletingAccount -> { }
            else -> dialogs.emit(Unit)
        }
    }

    override suspend fun onEditTextChanged(text: String) {
        // Updated in every state, so text typed before Step4 is carried into the Step4 that Step3
        // builds; only Step4 itself is rebuilt here.
        textMatches = text == deleteString

        stateMutex.withLock {
            state.value = when (state.value) {
                is IDeleteAccountViewModel.State.Step4 ->
                    IDeleteAccountViewModel.State.Step4(
                        textMatches,
                        failed
                    )
                else -> state.value
            }
        }
    }
}
