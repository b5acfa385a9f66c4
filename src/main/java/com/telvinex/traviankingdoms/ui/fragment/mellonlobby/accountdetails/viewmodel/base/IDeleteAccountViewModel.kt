/*
 * Contract for a step-by-step account deletion screen: the view collects state and the one-shot
 * flows, and advances or leaves the flow by calling the suspend actions.
 */
package com.telvinex.traviankingdoms.ui.fragment.mellonlobby.accountdetails.viewmodel.base

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IDeleteAccountViewModel {
    val state: StateFlow<State>
    val dialogs: SharedFlow<Unit>
    val warnings: SharedFlow<Unit>
    val messages: SharedFlow<Unit>

    suspend fun onPositiveButtonClicked()
    suspend fun onBackPressed()
    suspend fun deleteAccount()
    suspend fun onDeleteAccountSuccess()

    suspend fun onEditTextChanged(text: String)
    suspend fun onDeleteAccountFailure()
    val navigationEvents : SharedFlow<Unit>

    val deletionResults: SharedFlow<Boolean>

    /**
     * Sealed, so a when over State must cover every step, the deleting phase and the deleted case.
     */
    sealed interface State {
        object Step1 : State
        object Step2 : State
        object Step3 : State
        data class Step4(
            val positiveButtonEnabled: Boolean,
            val showWarning: Boolean
        ) : State

        data class DeletingAccount(
            val showTimeoutMessageAndButton: Boolean
        ) : State

        object AccountDeleted : State
    }
}
