/*
 * Sums a map's Int values; reduce throws if the map is empty.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel

import androidx.lifecycle.ViewModel
import com.telvinex.traviankingdoms.model.gen.Troops
import com.telvinex.traviankingdoms.model.responses.troops.MoveTroopsHomeResponse
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IRallyPointSendTroopsBackViewModel
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IRallyPointSendTroopsBackViewModel.SendTroopsBack
import com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base.IRallyPointSendTroopsBackViewModel.State
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

fun Map<*, Int>.totalUnits() = values.reduce(Int::plus)

/*
 * Runs the rally-point screen for sending troops back as a state machine held in one StateFlow.
 * The screen moves between an overview with no unit selected, an overlay for one selected unit, a
 * sending state and a confirmation dialog. Every UI callback takes the mutex and builds the next
 * state from the current variant, so two callbacks never interleave their read and write. A send
 * click emits a SendTroopsBack request on effects. Whoever carries out that request must pass the
 * result to onSendTroopsBackResult, which emits a navigate-back event, shows the confirmation
 * dialog, or returns to the overview on null.
 */
class RallyPointSendTroopsBackViewModel(private val troops: Troops) : ViewModel(), IRallyPointSendTroopsBackViewModel {

    /**
     * The screen starts with every unit of the troops marked to send, and the send button is
     * enabled only when their total is above zero.
     */
    override val state = MutableStateFlow<State>(
        State.NoUnitSelected(
            unitsToSend = troops.units,
            isSendBackButtonEnabled = troops.units.totalUnits() > 0
        )
    )

    /**
     * Both flows have no replay and no buffer, so emit suspends until current collectors take the
     * value, and a value emitted with no collector is dropped.
     */
    private val sendTroopsBackRequests = MutableSharedFlow<IRallyPointSendTroopsBackViewModel.SendTroopsBack?>()
    private val navigateBackEvents = MutableSharedFlow<Unit>()
    private val mutex = Mutex()

    override val events: MutableSharedFlow<Unit>
        get() = navigateBackEvents

    override val effects: MutableSharedFlow<IRallyPointSendTroopsBackViewModel.SendTroopsBack?>
        get() = sendTroopsBackRequests

    override suspend fun onPopupDismissed() {
        mutex.withLock {

            // dismissing the confirmation dialog returns to the unit overview
            state.update {
                when (it) {
                    is State.SendingTroopsBack,
                    is State.NoUnitSelected,
                    is State.ShowOverlayForSelectedUnit -> it

                    is State.ShowConfirmationDialog -> State.NoUnitSelected(
                        unitsToSend = it.unitsToSend,
                        isSendBackButtonEnabled = it.unitsToSend.totalUnits() > 0
                    )
                }
            }
        }
    }

    override suspend fun onUnitAmountChanged(amount: Int) {
        mutex.withLock {
            val currentState = state.value
            // Amount changes are ignored unless an overlay is open, because only that state
            // carries a selected unit id.
            if (currentState !is State.ShowOverlayForSelectedUnit) return

            val unitId = currentState.selectedUnitId

            // The stored amount is clamped to the range zero to the count available for that unit;
            // with 10 available, 15 becomes 10 and -3 becomes 0.
            val newUnitsToSend = state.value.unitsToSend.toMutableMap().apply {
                this[unitId] = amount
                    .coerceAtLeast(0)
                    .coerceAtMost(troops.units[unitId]!!)
            }

            // The button flag is derived again from the new totals, so setting every amount to
            // zero disables sending.
            state.value = currentState.copy(
                unitsToSend = newUnitsToSend,
                isSendBackButtonEnabled = newUnitsToSend.totalUnits() > 0
            )
        }
    }

    override suspend fun onOverlayButtonClicked() {
        mutex.withLock {
            state.update {
                // Closing the overlay keeps the button flag as it stands, since
                // onUnitAmountChanged already kept it in step with the amounts.
                when (it) {
                    is State.NoUnitSelected,
                    is State.SendingTroopsBack,
                    is State.ShowConfirmationDialog -> it

                    is State.ShowOverlayForSelectedUnit -> State.NoUnitSelected(
                        unitsToSend = it.unitsToSend,
                        isSendBackButtonEnabled = it.isSendBackButtonEnabled
                    )
                }
            }
        }
    }

    override suspend fun onSendTroopsBackButtonClick(confirmed: Boolean) {
        mutex.withLock {
            // The request is emitted from the confirmation dialog or while the button is enabled
            // (never while sending), and the emit runs while the lock is held, so other callbacks
            // wait until collectors have received it.
            if (state.value is State.ShowConfirmationDialog || state.value.isSendBackButtonEnabled) {
                sendTroopsBackRequests.emit(
                    SendTroopsBack(
                        troopsId = troops.troopId,
                        unitsToSend = state.value.unitsToSend,
                        confirmed = confirmed
                    )
                )
            }

            // switch to the sending state only if the 'Send Back' button was enabled
            state.update {
                // Only an enabled button moves the state to SendingTroopsBack, which keeps the
                // chosen amounts; a disabled button leaves the state as it was.
                if (it.isSendBackButtonEnabled) {
                    when (it) {
                        is State.SendingTroopsBack -> it
                        is State.NoUnitSelected,
                        is State.ShowConfirmationDialog,
                        is State.ShowOverlayForSelectedUnit -> State.SendingTroopsBack(it.unitsToSend)
                    }
                } else {
                    it
                }
            }
        }
    }

    override suspend fun onTroopsGridViewItemClicked(position: Int) {
        mutex.withLock {
            state.update { currentState ->
                // the unit id is the grid position plus one
                when (currentState) {
                    is State.NoUnitSelected -> State.ShowOverlayForSelectedUnit(
                        unitsToSend = currentState.unitsToSend,
                        selectedPosition = position,
                        selectedUnitId = position + 1,
                        isSendBackButtonEnabled = currentState.isSendBackButtonEnabled
                    )

                    is State.ShowConfirmationDialog,
                    is State.SendingTroopsBack -> currentState

                    is State.ShowOverlayForSelectedUnit -> {
                        // Tapping the selected cell again closes the overlay.
                        if (currentState.selectedPosition == position) {
                            State.NoUnitSelected(
                                unitsToSend = currentState.unitsToSend,
                                isSendBackButtonEnabled = currentState.isSendBackButtonEnabled
                            )
                        } else {
                            // Tapping another cell moves the selection and keeps all amounts
                            // chosen so far.
                            currentState.copy(
                                selectedPosition = position,
                                selectedUnitId = position + 1
                            )
                        }
                    }
                }
            }
        }
    }

    override suspend fun onSendTroopsBackResult(response: MoveTroopsHomeResponse?) {
        if (response == null) {
            // no response: leave the sending state and return to the unit overview
            mutex.withLock {
                state.update {
                    when (it) {
                        is State.SendingTroopsBack -> State.NoUnitSelected(
                            unitsToSend = it.unitsToSend,
                            isSendBackButtonEnabled = it.unitsToSend.totalUnits() > 0
                        )

                        is State.NoUnitSelected,
                        is State.ShowOverlayForSelectedUnit,
                        is State.ShowConfirmationDialog -> it
                    }
                }
            }
            // Returning here keeps a null response away from the flag checks below, which read its
            // fields.
            return
        }

        // This branch emits only the navigate-back event and changes no state, so the screen stays
        // in SendingTroopsBack.
        if (response.isUnit) {
            events.emit(Unit)
        } else if (response.isMoveTroopsHomeResponse) {
            val moveTroopsResponse = response.asMoveTroopsHomeResponse

            // show the confirmation dialog for the pending request
            mutex.withLock {
                state.update {
                    // The dialog opens only from the sending state, and its confirmation data
                    // comes from the response, so a result that arrives after the user left that
                    // state is ignored.
                    when (it) {
                        is State.NoUnitSelected -> it

                        is State.SendingTroopsBack -> State.ShowConfirmationDialog(
                            unitsToSend = it.unitsToSend,
                            confirmation = moveTroopsResponse.confirmation
                        )

                        is State.ShowConfirmationDialog,
                        is State.ShowOverlayForSelectedUnit -> it
                    }
                }
            }
        }
    }
}

/**
 * reduce throws NoSuchElementException on an empty map. The sum is an Int and may overflow.
 */
private fun Map<Int, Int>.sumValues(): Int = values.reduce { sum, i -> sum + i }

fun Map<Int, Int>.totalAmount() = sumValues()
