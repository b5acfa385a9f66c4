/*
 * Contract for a screen that sends troops back home. A single state flow holds the chosen units,
 * whether the send button is enabled and which step the screen is in, while effects and events
 * carry one-off output. Suspend calls select a unit by position, set an amount, hide the overlay,
 * start the send, answer a confirmation and take in the move-home response, which may be null.
 */
package com.telvinex.traviankingdoms.ui.fragment.content.viewmodel.base

import com.telvinex.traviankingdoms.model.enums.ConfirmationType
import com.telvinex.traviankingdoms.model.responses.troops.MoveTroopsHomeResponse
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow

interface IRallyPointSendTroopsBackViewModel {

    val state: StateFlow<State>

    val effects: SharedFlow<SendTroopsBack?>

    val events: SharedFlow<Unit>

    suspend fun onOverlayButtonClicked()

    suspend fun onSendTroopsBackButtonClick(confirmed: Boolean)

    suspend fun onTroopsGridViewItemClicked(position: Int)

    suspend fun onSendTroopsBackResult(response: MoveTroopsHomeResponse?)

    suspend fun onPopupDismissed()

    suspend fun onUnitAmountChanged(amount: Int)

    /**
     * SendingTroopsBack and ShowConfirmationDialog always pass false for isSendBackButtonEnabled,
     * so the button stays disabled while a send runs or awaits an answer. The other two states let
     * the implementation decide.
     */
    sealed class State(
        open val unitsToSend: Map<Int, Int>,
        open val isSendBackButtonEnabled: Boolean,
    ) {
        data class NoUnitSelected(
            override val unitsToSend: Map<Int, Int>,
            override val isSendBackButtonEnabled: Boolean,
        ) : State(unitsToSend, isSendBackButtonEnabled)

        data class ShowOverlayForSelectedUnit(
            override val unitsToSend: Map<Int, Int>,
            val selectedPosition: Int,
            val selectedUnitId: Int,
            override val isSendBackButtonEnabled: Boolean,
        ) : State(unitsToSend, isSendBackButtonEnabled)

        data class SendingTroopsBack(
            override val unitsToSend: Map<Int, Int>,
        ) : State(unitsToSend, isSendBackButtonEnabled = false)

        data class ShowConfirmationDialog(
            override val unitsToSend: Map<Int, Int>,
            val confirmation: ConfirmationType,
        ) : State(unitsToSend, isSendBackButtonEnabled = false)
    }

    /**
     * Bundles a troops id, the units map and the confirmation flag into one value.
     */
    data class SendTroopsBack(val troopsId: Int, val unitsToSend: Map<Int, Int>, val confirmed: Boolean)
}
