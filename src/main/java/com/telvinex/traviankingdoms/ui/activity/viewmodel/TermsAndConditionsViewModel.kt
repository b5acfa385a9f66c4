/*
 * Runs the terms-and-conditions screen as a two-state machine. A click in Default emits
 * acceptEvents and moves to Accepting. The caller reports the outcome through onAcceptResponse:
 * failure emits a false progress event and returns to Default so the user can retry, while success
 * emits true and then a navigation event. Cancel emits false progress and navigation without
 * changing state.
 */
package com.telvinex.traviankingdoms.ui.activity.viewmodel

import androidx.lifecycle.ViewModel
import com.telvinex.traviankingdoms.ui.activity.viewmodel.base.ITermsAndConditionsViewModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

class TermsAndConditionsViewModel : ViewModel(), ITermsAndConditionsViewModel {

    override val state: MutableStateFlow<ITermsAndConditionsViewModel.State> =
        MutableStateFlow(ITermsAndConditionsViewModel.State.Default)
    override val acceptEvents = MutableSharedFlow<Unit>()

    override val progressEvents = MutableSharedFlow<Boolean>()
    override val navigateEvents = MutableSharedFlow<Unit>()

    override suspend fun onAcceptButtonClicked() {
        // Only a click from the default state starts accepting; otherwise the state is kept.
        state.value = when (val current = state.value) {
            is ITermsAndConditionsViewModel.State.Default -> {
                if (!state.compareAndSet(current, ITermsAndConditionsViewModel.State.Accepting)) return
                // These flows have no replay or buffer, so emit suspends until every collector has
                // taken the event and drops it if none is collecting; the state turns Accepting
                // before that, so further clicks keep the state.
                acceptEvents.emit(Unit)
                ITermsAndConditionsViewModel.State.Accepting
            }
            else -> current
        }
    }

    override suspend fun onCancelButtonClicked() {
        progressEvents.emit(false)
        navigateEvents.emit(Unit)
    }

    override suspend fun onAcceptResponse(success: Boolean) {
        progressEvents.emit(success)

        if (!success) {
            state.value = ITermsAndConditionsViewModel.State.Default
            return
        }

        navigateEvents.emit(Unit)
    }
}
