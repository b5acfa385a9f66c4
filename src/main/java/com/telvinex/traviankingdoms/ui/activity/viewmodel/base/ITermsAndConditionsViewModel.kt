/*
 * Declares the contract the terms screen observes: a state flow that is either Default or
 * Accepting, three one-shot event streams, and suspending callbacks for both buttons and for the
 * accept result.
 */
package com.telvinex.traviankingdoms.ui.activity.viewmodel.base

import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface ITermsAndConditionsViewModel {
    val state: StateFlow<State>
    val acceptEvents: SharedFlow<Unit>
    val progressEvents: SharedFlow<Boolean>
    val navigateEvents: SharedFlow<Unit>

    suspend fun onAcceptButtonClicked()
    suspend fun onCancelButtonClicked()
    suspend fun onAcceptResponse(success: Boolean)

    sealed interface State {
        object Default : State
        object Accepting : State
    }
}
